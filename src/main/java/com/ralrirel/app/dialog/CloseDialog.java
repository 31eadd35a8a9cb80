/*
 * Shows a title-less dialog on a transparent background, built from the closedialog layout, with
 * title text given at construction and two buttons that report clicks to a DialogClick callback. A
 * constructor stores the text and prepares the window. onCreate then inflates the layout, fills
 * the title view and attaches the button listeners. The callback can be passed in or set later
 * through setDialogClick, but it must be present before a button is clicked.
 */
package com.ralrirel.app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ralrirel.app.R;
import com.ralrirel.app.dialog.base.NewBaseDialog;
import com.ralrirel.app.interfaces.DialogClick;

public class CloseDialog extends NewBaseDialog{
	Context context;
	public DialogClick dialogClick;
	private String title;
	Window mWindow;
	private TextView textView;
	Button queding;
	TextView message;
	TextView tishitille;
	View view;

	public CloseDialog(Context context, DialogClick dialogClick,String title) {
		super(context);
		this.context = context;
		this.dialogClick = dialogClick;
		this.title = title;
		mWindow = getWindow();
		// A touch outside the dialog cancels it. The no-title feature is requested before any
		// content is set, since Android rejects that request once content exists.
		mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setCanceledOnTouchOutside(true);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mWindow.setContentView(R.layout.closedialog);
	}
	/**
	 * This constructor leaves dialogClick null, so setDialogClick must be called before either
	 * button is clicked, or the listener throws a NullPointerException.
	 */
	public CloseDialog(Context context,String messages) {
		super(context);
		this.context = context;
		this.title = messages;
		mWindow = getWindow();
		mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setCanceledOnTouchOutside(true);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mWindow.setContentView(R.layout.closedialog);
	}
	public void setDialogClick(DialogClick dialogClick) {
		this.dialogClick = dialogClick;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.closedialog);
		textView=(TextView) findViewById(R.id.title);
		textView.setText(title);
		findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialogClick.dialogCancel();
			}
		});
		findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialogClick.dialogOk();
				
			}
		});
	}

}
