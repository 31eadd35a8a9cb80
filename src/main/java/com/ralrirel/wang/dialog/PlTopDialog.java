/*
 * Shows the pltoplayout layout as a full-screen dialog with a transparent background that a touch
 * outside does not close.
 */
package com.ralrirel.wang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import com.jalvazo.lotterywheel.interfaceutil.MenuClick;
import com.ralrirel.app.R;

public class PlTopDialog extends Dialog {
	private Window mWindow;
	private Context mcontext;
	public MenuClick dialogClick;


	public PlTopDialog(Context context) {
		super(context,R.style.TopDialogStyle);
		this.mcontext = context;
		setCanceledOnTouchOutside(false);

	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pltoplayout);
		initWindow();
		initView();
	}
	
	private void initView() {
		
	}
	
	
	/**
	 * Called from onCreate after setContentView so the window is stretched to fill the screen.
	 */
	public void initWindow() {
		mWindow = getWindow();
		mWindow.setBackgroundDrawable(new ColorDrawable(0));
		mWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}


}
