/*
 * Shows a full-screen dialog in TopDialogStyle from the pltoplayout layout, with a transparent
 * background; touching outside does not close it. initWindow runs after setContentView in
 * onCreate, so the window size is applied once the content exists.
 */
package com.ralrirel.app.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.ralrirel.app.R;
import com.ralrirel.app.dialog.base.NewBaseDialog;
import com.ralrirel.app.interfaces.MenuClick;

public class PlTopDialog extends NewBaseDialog {
	private Context mcontext;
	public MenuClick dialogClick;
	private Window mWindow;


	public PlTopDialog(Context context) {
		super(context, R.style.TopDialogStyle);
		mcontext = context;
		setCanceledOnTouchOutside(false);//外部不可点击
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

	public void initWindow(){
		mWindow = getWindow();
		//设置透明背景
		mWindow.setBackgroundDrawable(new ColorDrawable(0));
		//设置宽高充满屏幕
		mWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
	}

}
