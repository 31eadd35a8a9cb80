/*
 * Shows a prompt dialog whose single OK button closes it and then calls the MenuClick callback
 * with "" and 0. The back key and outside taps cannot cancel it. A touch listener swaps the
 * button's background and text colour between press and release.
 */
package com.ralrirel.app.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.ralrirel.app.R;
import com.ralrirel.app.dialog.base.NewBaseDialog;
import com.ralrirel.app.interfaces.MenuClick;

public class TishiDialog extends NewBaseDialog{

	private Context context;
	private MenuClick menuClick;
	private Window mWindow;

	private Button okButton;

	public TishiDialog(Context context, MenuClick menuClick) {
		super(context, R.style.DialogStyleFull);

		this.context = context;
		this.menuClick = menuClick;
		
		// Runs in the constructor, before onCreate sets the content, because window features must
		// be requested before content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setCanceledOnTouchOutside(true);

		mWindow = getWindow();
		mWindow.setBackgroundDrawable(new ColorDrawable(0));

		// This overrides the earlier setCanceledOnTouchOutside(true), and setCancelable(false)
		// also blocks the back key, so OK is the only way to close the dialog.
		setCanceledOnTouchOutside(false);
		setCancelable(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tishilayout);

		okButton = (Button) findViewById(R.id.ok);
		okButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the callback runs.
				dismiss();
				menuClick.menuClick("", 0);
			}
		});
		okButton.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					okButton.setBackgroundResource(R.drawable.round_normal_tishi);
					okButton.setTextColor(context.getResources().getColor(R.color.home));
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					okButton.setBackgroundResource(R.drawable.round_focuse);
					okButton.setTextColor(context.getResources().getColor(R.color.white));
				}
				// Returning false leaves the event unconsumed, so the click listener still fires
				// after the colour change.
				return false;
			}
		});
	}

    private void initWindow() {
		// -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height.
		mWindow.setLayout(-1, -2);
	}
}
