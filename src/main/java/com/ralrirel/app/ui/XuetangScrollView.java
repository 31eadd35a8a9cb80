/*
 * Scroll view that passes each new vertical scroll offset to a MenuClick callback, tagged
 * "scrollView", whenever one has been set with setMenuclick.
 */
package com.ralrirel.app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.ralrirel.app.interfaces.MenuClick;

/**
 * 获取外侧的主页滚动框
 */
public class XuetangScrollView extends ScrollView {

	public XuetangScrollView(Context context) {
		super(context);
	}

	public XuetangScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	private MenuClick menuClick; //声明接口类;
	//接受外界的回调，方法
	public void setMenuclick(MenuClick mymenuClick){
		menuClick=mymenuClick;
	}

	private int posotion = 0;
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);

		// With no callback set, scroll changes are simply not reported.
		if (menuClick!=null){
			menuClick.menuClick("scrollView",t);
		}
	}

}
