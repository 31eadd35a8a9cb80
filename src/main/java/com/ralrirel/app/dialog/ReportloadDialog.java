/*
 * Shows a loading dialog that the user cannot cancel, animating three views as a growing row of
 * dots. A Timer posts a message every 500 ms, and the main-thread Handler cycles the dots while j
 * counts ticks. When cango is true and j exceeds six, the handler cancels the timer and calls
 * menuClick("", 0). dismiss stops the timer and drops pending messages.
 */
package com.ralrirel.app.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.ralrirel.app.R;
import com.ralrirel.app.dialog.base.NewBaseDialog;
import com.ralrirel.app.interfaces.MenuClick;
import com.ralrirel.app.ui.GifImageview;

import java.util.Timer;
import java.util.TimerTask;

public class ReportloadDialog extends NewBaseDialog{


	private Context context;

	private MenuClick menuClick;

	private Window mWindow;

	private GifImageview gifView;

	private View view1,view2,view3;

	/**
	 * Tick counter, incremented on the timer thread after each message is posted and read by the
	 * handler.
	 */
	private int j;

	private boolean cango;

	public boolean isCango() {
		return cango;
	}

	public void setCango(boolean cango) {
		this.cango = cango;
	}

	public ReportloadDialog(Context context,MenuClick menuClick) {
		super(context);
		this.context = context;
		this.menuClick = menuClick;
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setCanceledOnTouchOutside(true);
		mWindow = getWindow();
		mWindow.setBackgroundDrawable(new ColorDrawable(0));
		// Overrides the earlier true value; together with setCancelable(false), neither an outside
		// touch nor Back closes the dialog.
		this.setCanceledOnTouchOutside(false); // 外部点击不取消
		this.setCancelable(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reportloaddialog);

		view1 = (View) findViewById(R.id.view1);
		view2 = (View) findViewById(R.id.view2);
		view3 = (View) findViewById(R.id.view3);


		loadFlash();
	}

	private Timer timer;
	private void loadFlash(){
		timer = new Timer();
		TimerTask tt = new TimerTask() {
			@Override
			public void run() {
				mHandler.sendEmptyMessage(1);
				j++;
				Log.d("TAG", "------,,,,,,,");
			}
		};
		timer.schedule(tt,0,500);
	}

	private void initWindow() {
		mWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void dismiss() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		// Drops ticks already queued so the handler does not touch the views after dismissal.
		mHandler.removeMessages(1);
		super.dismiss();
	}

	@Override
	public void show() {
		super.show();
		// On the first show, super.show runs onCreate, which has already started a timer, so this
		// check prevents a second one. After dismiss the field is null, so a new timer starts.
		if (timer == null) {
			loadFlash();
		}
	}
	private int flag = 1;
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if(flag == 1){
				view1.setVisibility(View.VISIBLE);
				view2.setVisibility(View.INVISIBLE);
				view3.setVisibility(View.INVISIBLE);
			}
			if(flag == 2){
				view1.setVisibility(View.VISIBLE);
				view2.setVisibility(View.VISIBLE);
				view3.setVisibility(View.INVISIBLE);
			}
			if(flag ==3){
				view1.setVisibility(View.VISIBLE);
				view2.setVisibility(View.VISIBLE);
				view3.setVisibility(View.VISIBLE);
				// flag is incremented below, so 3 wraps to 1 and the dots go one, two, three, then
				// one again.
				flag = 0 ;
			}
			if(cango){
				if(j>6){
					if (timer != null) {
						timer.cancel();
					}
					Log.d("TAG", "准备走了----");
					menuClick.menuClick("" ,0);
				}
			}
			flag++;
		}

	};
}
