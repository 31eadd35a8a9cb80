/*
 * Shows the prize name in a phone-entry dialog and hands a trimmed, validated number to the
 * ShareDialogClick listener. The window options are set in the constructor, before onCreate sets
 * the content, as requestWindowFeature requires. Touches outside the dialog do not close it.
 */
package com.jalvazo.lotterywheel.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvirix.tools.Utils;
import com.dorvirix.uitools.UITools;
import com.ralrirel.app.R;
import com.ralrirel.app.dialog.base.NewBaseDialog;
import com.ralrirel.app.interfaces.ShareDialogClick;

/**
 * 中奖提示: 显示奖品, 填写手机号领取; 确定 → dialogOk(手机号) (分享并提交中奖信息)
 */
public class RewardBaseDialog extends NewBaseDialog {
	private String name;
	private ShareDialogClick dialogClick;

	public RewardBaseDialog(Context context, String name, ShareDialogClick dialogClick) {
		super(context);
		this.name = name;
		this.dialogClick = dialogClick;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rewarddialog);
		((TextView) findViewById(R.id.reward)).setText("恭喜您抽中" + name + "！请填写手机号，分享后领取奖品");
		final EditText phone = (EditText) findViewById(R.id.phone);
		findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String number = phone.getText().toString().trim();
				// 手机号不对不能领奖
				if (!Utils.isMobile(number)) {
					UITools.showMessage(getContext(), "您输入的手机号码不正确!");
					return;
				}
				// The dialog is dismissed before the listener is called. Dismiss does not fire the
				// cancel listener, so the listener receives only dialogOk.
				dismiss();
				dialogClick.dialogOk(number);
			}
		});
		// A back-key cancel is reported as dialogCancel. An invalid number just shows a message
		// and leaves the dialog open.
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dialogClick.dialogCancel();
			}
		});
	}
}
