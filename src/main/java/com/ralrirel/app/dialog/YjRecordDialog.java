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
 * Confirms adding or removing a calendar record. The caller dismisses it: on cancelClick at once,
 * after okClick once the server has answered.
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
		setContentView(R.layout.yjrecordchoose);
		((TextView) findViewById(R.id.title)).setText(title);
		findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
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
