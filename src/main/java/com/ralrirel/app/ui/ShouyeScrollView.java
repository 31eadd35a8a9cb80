/*
 * Scroll view that inspects every touch before normal dispatch to detect a rightward swipe
 * starting at the left edge, and reports it through MenuClick with index 1. The only tracking
 * state is the start x in posotion, and all events still reach ScrollView afterwards.
 */
package com.ralrirel.app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.ralrirel.app.interfaces.MenuClick;

/**
 * 获取外侧的主页滚动框
 */
public class ShouyeScrollView extends ScrollView {
	private View contentView;
	public ShouyeScrollView(Context context) {
		super(context);
	}

	public ShouyeScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	private MenuClick menuClick; //声明接口类;
	//接受外界的回调，方法
	public void setClick(MenuClick menuClick){
		this.menuClick = menuClick;
	}
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (contentView == null)
			return;
	}
	/**
	 * Start x of an edge touch; 0 means no swipe is being tracked.
	 */
	private int posotion = 0;
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {

			Log.d("TAG", "标记X：" + event.getX()+"=====posotion:"+posotion);
		switch (event.getAction()){
			case MotionEvent.ACTION_DOWN:
				Log.d("TAG", "里面的东西X：" + event.getX()+"=====posotion:"+posotion);
				if (event.getX()<80){
					posotion = (int) event.getX();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// Fires once for a drag more than 250 px right of a start between 1 and 79 px:
				// down at 30 and a move to 300 gives 270, so it fires. Resetting posotion stops
				// repeats during the same drag.
				if ((event.getX() - posotion) > 250 && posotion <80 && (posotion>0)) {
					Log.d("TAG", "showAds===========");
					menuClick.menuClick("",1);
					posotion = 0;
					break;
				}
				break;
			case MotionEvent.ACTION_UP:
				posotion = 0;
				break;
			case MotionEvent.ACTION_OUTSIDE:
				Log.d("TAG", "屏幕的左侧");
				break;
			case MotionEvent.ACTION_SCROLL:
				Log.d("TAG", "屏幕的右侧");
				break;
		}

		return super.dispatchTouchEvent(event);
	}

}
