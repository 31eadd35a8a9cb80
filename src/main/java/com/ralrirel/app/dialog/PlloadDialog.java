/*
 * Shows a transparent, non-cancelable loading dialog with a frame animation and three dots that
 * fill in one at a time, then reports through MenuClick after about three seconds. A
 * java.util.Timer ticks every 500 ms on its own thread. Each tick posts message 1 to mHandler,
 * which updates the dots on the handler's thread, and tickCount counts the ticks. show starts the
 * timer and the animation; dismiss stops both and drops pending ticks.
 */
package com.ralrirel.app.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrirel.app.R;
import com.ralrirel.app.dialog.base.NewBaseDialog;
import com.ralrirel.app.interfaces.MenuClick;

import java.util.Timer;
import java.util.TimerTask;

public class PlloadDialog extends NewBaseDialog{

	
	private Context context;
	private MenuClick menuClick;
	private ImageView gifView;
	private TextView title;

	private AnimationDrawable mAnimation;

	private String titleString;
	
	private View view1,view2,view3;
	
	private Timer timer;
	private boolean cango=true;

	public PlloadDialog(Context context, MenuClick menuClick,String titleString) {
		super(context);
		this.context = context;
		this.menuClick = menuClick;
		this.titleString=titleString;
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setCanceledOnTouchOutside(true);
		mWindow = getWindow();
	        mWindow.setBackgroundDrawable(new ColorDrawable(0));
	        // Overrides the true set above; together with setCancelable(false), neither back
	        // presses nor outside touches close the dialog.
	        setCanceledOnTouchOutside(false);
		setCancelable(false);
	}

	public boolean isCango() {
		return cango;
	}

	public void setCango(boolean cango) {
		this.cango = cango;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reportloaddialog);
		gifView = (ImageView) findViewById(R.id.imagView);
		view1=findViewById(R.id.view1);
		view2=findViewById(R.id.view2);
		view3=findViewById(R.id.view3);
		title=(TextView) findViewById(R.id.title);
		title.setText(titleString);
		// onCreate runs inside the first show, so the timer exists before show checks it and no
		// second timer is made.
		dongHua();
		loadFlash();
	}
	/**
	 * 初始化加载动画
	 */
	private void dongHua(){
		gifView.setBackgroundResource(R.anim.progressload);
		mAnimation=(AnimationDrawable) gifView.getBackground();

	}
	private int tickCount; 
	/**
	 * 定时器：每500毫秒刷新一次加载点
	 */
	private void loadFlash() {
		timer=new Timer();
		TimerTask tt=new TimerTask() {
			
			@Override
			public void run() {
				mHandler.sendEmptyMessage(1);
				tickCount++;
				Log.d("TAG","------,,,,,,,");
			}
		};
		// The first tick fires at once, then one every 500 ms; tickCount passes 6 on the seventh
		// tick, near 3000 ms.
		timer.schedule(tt, 0, 500);
	}
	private int flag=1;
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Ignores ticks still queued after dismiss has nulled the timer.
			if (timer==null) return;
			if (flag==1) {
				view1.setVisibility(View.VISIBLE);
				view2.setVisibility(View.INVISIBLE);
				view3.setVisibility(View.INVISIBLE);
			}
			if (flag==2) {
				view1.setVisibility(View.VISIBLE);
				view2.setVisibility(View.VISIBLE);
				view3.setVisibility(View.INVISIBLE);
			}
			if (flag==3) {
				view1.setVisibility(View.VISIBLE);
				view2.setVisibility(View.VISIBLE);
				view3.setVisibility(View.VISIBLE);
				// Reset to 0 so the increment below restarts the cycle at one dot: 1, 2, 3, 1, and
				// so on.
				flag=0;
			}
			if (tickCount>6) {
				// Stops further ticks but leaves timer non-null, so show will not restart it;
				// closing the dialog is left to the MenuClick listener.
				timer.cancel();
				Log.d("TAG","准备走了----");
				menuClick.menuClick("", 0);
			}
			flag++;
		}
	};
	
	/**
	 * 初始化window
	 */
	private Window mWindow;
    private void initWindow() {
        mWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }
    @Override
	public void dismiss() {
		super.dismiss();
		if(timer!=null){
			timer.cancel();
			timer=null;
		}
		// Drops ticks already posted so the dots and the callback stop with the dialog.
		mHandler.removeMessages(1);
		if(mAnimation!=null)mAnimation.stop();
	}
	@Override
	public void show() {
		super.show();
		// Restarts only after dismiss has nulled the timer.
		if(timer==null)loadFlash();
		
		// Posted to the view's queue so the animation starts once the view is attached.
		gifView.post(new Runnable(){
			@Override
			public void run(){
				mAnimation.start();
				
			}
		});
	}
	

}
