/*
 * Shows the dialog_demo layout in a Dialog as soon as the activity starts.
 */
package com.ralrirel.demo;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.ralrirel.app.R;

/**
 * 对话框示例：打开即弹出一个对话框，关闭对话框即返回
 */
public class Dialog_Demo extends Activity {

	private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dialog = new Dialog(this);
		dialog.setContentView(R.layout.dialog_demo);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface d) {
				// However the dialog is dismissed, the activity closes with it.
				finish();
			}
		});
		dialog.show();
	}
}
