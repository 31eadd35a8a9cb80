/*
 * Shows a confirmation dialog with no title bar on a transparent window. Its text comes from the
 * string passed to a constructor, and its two buttons report through a DialogClick callback. The
 * constructors prepare the window and store the text. onCreate, which runs when the dialog is
 * first shown, inflates the layout, fills in the text and wires both buttons to the callback.
 */
package com.ralrirel.app.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ralrirel.app.R;
import com.ralrirel.app.dialog.base.NewBaseDialog;
import com.ralrirel.app.interfaces.DialogClick;

public class Ok_Cancel_Dialog extends NewBaseDialog {
	Context context;
	public DialogClick dialogClick;
	Window mWindow;
	TextView tishitille;
	View  view;
	TextView message;
	Button queding;
	private String title;
	private TextView textView;

	public Ok_Cancel_Dialog(Context context, DialogClick dialogClick, String title) {
		super(context);
		this.context = context;
		this.dialogClick = dialogClick;
		this.title = title;
		mWindow = getWindow();
		// A color value of 0 is fully transparent, so only the layout's own background shows.
		mWindow.setBackgroundDrawable(new ColorDrawable(0));
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mWindow.setContentView(R.layout.deletedialog);
	}

	/**
	 * This constructor leaves dialogClick null, so setDialogClick must be called before either
	 * button is pressed.
	 */
	public Ok_Cancel_Dialog(Context context,String messages) {
		super(context);
		this.context = context;
		this.title = messages;
		mWindow = getWindow();
		mWindow.setBackgroundDrawable(new ColorDrawable(0));
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mWindow.setContentView(R.layout.deletedialog);
	}

	public void setDialogClick(DialogClick dialogClick) {
        this.dialogClick = dialogClick;
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.deletedialog);
		textView = (TextView)findViewById(R.id.title);
		// The text is read only here, at creation, so later changes to title do not reach the
		// view.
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
