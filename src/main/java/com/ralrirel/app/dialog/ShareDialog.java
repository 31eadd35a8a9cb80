/*
 * Builds a full-width sheet pinned to the bottom of the screen in onCreate. Every button closes
 * the dialog before any callback runs, and the cancel button reports nothing to dialogClick.
 */
package com.ralrirel.app.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.ralrirel.app.R;
import com.ralrirel.app.dialog.base.NewBaseDialog;
import com.ralrirel.app.interfaces.DialogClick;

/**
 * 底部“分享到微信”：好友调 dialogOk()，朋友圈调 dialogCancel()。
 */
public class ShareDialog extends NewBaseDialog {
	private DialogClick dialogClick;

	public ShareDialog(Context context, DialogClick dialogClick, int theme) {
		super(context, theme);
		this.dialogClick = dialogClick;
		// This is requested in the constructor because it must come before setContentView in
		// onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sharedialog);
		Window window = getWindow();
		// The transparent window background lets only the layout's own shape show; the width
		// matches the screen and the height wraps the content.
		window.setBackgroundDrawable(new ColorDrawable(0));
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		findViewById(R.id.haoyou).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissing first means the sheet is already closed when the callback starts a
				// share.
				dismiss();
				dialogClick.dialogOk();
			}
		});
		findViewById(R.id.quan).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				dialogClick.dialogCancel();
			}
		});
		findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
