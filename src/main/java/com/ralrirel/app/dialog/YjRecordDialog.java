/*
 * Puts the passed title on the yjrecordchoose layout in onCreate and wires btn_ok to okClick and
 * btn_cancel to cancelClick. Touching outside cancels the dialog without calling either method.
 */
package com.ralrirel.app.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ralrirel.app.R;
import com.ralrirel.app.dialog.base.NewBaseDialog;
import com.ralrirel.app.interfaces.YjDialogClick;

/**
 * 确认添加或删除日历记录。由调用方关闭：cancelClick 时立即关闭，
 * okClick 时等服务器回复后关闭。
 */
public class YjRecordDialog extends NewBaseDialog {
	private YjDialogClick yjDialogClick;
	private String title;

	public YjRecordDialog(Context context, YjDialogClick yjDialogClick, String title) {
		super(context);
		this.yjDialogClick = yjDialogClick;
		this.title = title;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		setCanceledOnTouchOutside(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title is set right after this because findViewById needs the inflated layout; a null
		// title shows as empty text.
		setContentView(R.layout.yjrecordchoose);
		((TextView) findViewById(R.id.title)).setText(title);
		findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button stays enabled while the dialog is open, so repeated taps each call
				// okClick again.
				yjDialogClick.okClick();
			}
		});
		findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				yjDialogClick.cancelClick();
			}
		});
	}
}
