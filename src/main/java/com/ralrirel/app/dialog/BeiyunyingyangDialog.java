/*
 * Shows a full-width, untitled popup with a single start button that closes the dialog and then
 * reports dialogOk to the supplied DialogClick. The constructor prepares the window, and onCreate
 * inflates the layout. initView then attaches the press feedback and initListener attaches the
 * click action, so initListener relies on initView having found the button first.
 */
package com.ralrirel.app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.ralrirel.app.R;
import com.ralrirel.app.dialog.base.NewBaseDialog;
import com.ralrirel.app.interfaces.DialogClick;

public class BeiyunyingyangDialog extends NewBaseDialog {

	private Button startButton;
	private Context context;
	private Window mWindow;
	private DialogClick dialogClick;

	public BeiyunyingyangDialog(Context context, DialogClick dialogClick) {
		super(context, R.style.DialogStyleFull);
		this.context = context;
		this.dialogClick = dialogClick;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(true);
		mWindow = getWindow();
		mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.beiyunyingyang_diaopai_layout);
		initView();
		initListener();
	}

	private void initView() {
		startButton = (Button) findViewById(R.id.start);
		// Swaps the button background while it is pressed and restores it on release. Returning
		// false leaves the event unconsumed, so the click listener still fires.
		startButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					startButton.setBackgroundResource(R.drawable.round_focuse);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					startButton
							.setBackgroundResource(R.drawable.shape_circular_yellow);
				}
				return false;
			}
		});
	}

	private void initListener() {
		startButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the callback runs, so the callback runs with this
				// dialog already closing.
				dismiss();
				dialogClick.dialogOk();
			}
		});
	}

	/**
	 * Makes the window span the screen width and fit its content height.
	 */
	private void initWindow() {
		mWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void show() {
		super.show();
	}

	private void closeAnimation() {
	}

}
