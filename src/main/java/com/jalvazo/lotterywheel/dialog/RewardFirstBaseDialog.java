/*
 * Shows one message with an OK button that dismisses the dialog and then, if a listener is set,
 * calls dialogOk with an empty string. The public constructor uses the no-win text and ignores
 * name. Subclasses pass their own text through the package-private constructor.
 */
package com.jalvazo.lotterywheel.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ralrirel.app.R;
import com.ralrirel.app.dialog.base.NewBaseDialog;
import com.ralrirel.app.interfaces.ShareDialogClick;

/**
 * 第一次未中奖: 分享到朋友圈可再获得一次抽奖机会; 确定 → dialogOk (分享)
 * 第二次未中奖、机会用完、分享完成的提示 (一句话 + 确定键) 也用它
 */
public class RewardFirstBaseDialog extends NewBaseDialog {
	private ShareDialogClick dialogClick;
	private String message;

	public RewardFirstBaseDialog(Context context, String name, ShareDialogClick dialogClick) {
		// 未中奖, name 为空
		this(context, dialogClick, "很遗憾，没有抽中奖品。分享到朋友圈，可再获得一次抽奖机会");
	}

	RewardFirstBaseDialog(Context context, ShareDialogClick dialogClick, String message) {
		super(context);
		this.message = message;
		this.dialogClick = dialogClick;
		// The title must be removed before onCreate calls setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.okdialog);
		((TextView) findViewById(R.id.title)).setText(message);
		findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				// RewardShareBaseDialog passes no listener, so there OK only closes the dialog.
				if (dialogClick != null) {
					dialogClick.dialogOk("");
				}
			}
		});
	}
}
