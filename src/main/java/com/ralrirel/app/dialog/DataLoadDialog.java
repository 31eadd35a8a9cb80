/*
 * Shows a loading spinner that a tap outside does not close; its frames come from an
 * AnimationDrawable set as the image background. onCreate builds the view, show starts the
 * animation and dismiss stops it.
 */
package com.ralrirel.app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ralrirel.app.R;
import com.ralrirel.app.dialog.base.NewBaseDialog;

public class DataLoadDialog extends NewBaseDialog{

	private Context context;
	private Window mWindow;
	private ImageView mImageView;
	private AnimationDrawable mAnimation;
	
	public DataLoadDialog(Context context) {
		super(context, R.style.DialogStyleFull);
		this.context = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(false);
		mWindow = getWindow();
		mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dataloadlayout);
		mImageView = (ImageView) findViewById(R.id.imagView);
		// The frame list is set as the background and then read back, so mAnimation is the
		// drawable the view actually draws.
		mImageView.setBackgroundResource(R.anim.circleload);
		mAnimation = (AnimationDrawable) mImageView.getBackground();
	}
	@Override
	public void dismiss() {
		super.dismiss();
		// mAnimation is still null if the dialog is dismissed before it was ever shown, because
		// onCreate has not run yet.
		if(mAnimation != null)
			mAnimation.stop();
	}

	@Override
	public void show(){
		super.show();
		// super.show runs onCreate on the first display, so mImageView exists here. Posting defers
		// the start until the view's queue runs, after the view is attached.
		mImageView.post(new Runnable(){
			@Override
			public void run() {
				mAnimation.start();
			}
		});
	}
	private void initWindow() {
		mWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
	}

	
}
