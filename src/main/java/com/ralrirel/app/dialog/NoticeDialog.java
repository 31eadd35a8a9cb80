/*
 * A dialog with no title and a transparent background that shows the noticedialog layout and is
 * dismissed by touching outside it.
 */
package com.ralrirel.app.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.ralrirel.app.R;
import com.ralrirel.app.dialog.base.NewBaseDialog;

/** 记录日历的说明（backup TfRecord/YjRecord 声明了它但从不打开） */
public class NoticeDialog extends NewBaseDialog {

	public NoticeDialog(Context context) {
		super(context);
		// Window features must be requested before setContentView, which is why this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		setCanceledOnTouchOutside(true);
		setContentView(R.layout.noticedialog);
	}
}
