package com.ralrirel.app.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.ralrirel.app.R;
import com.ralrirel.app.dialog.base.NewBaseDialog;

/** Notice of the record calendars (backup TfRecord/YjRecord declare it but never open it). */
public class NoticeDialog extends NewBaseDialog {

	public NoticeDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		setCanceledOnTouchOutside(true);
		setContentView(R.layout.noticedialog);
	}
}
