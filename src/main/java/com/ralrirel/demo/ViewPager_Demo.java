/*
 * Fills the ViewPager in viewpager_demo with three centred TextViews.
 */
package com.ralrirel.demo;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ralrirel.app.R;
import com.ralrirel.app.adapter.ViewpagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager示例：左右滑动翻页
 */
public class ViewPager_Demo extends Activity {

	private ViewPager viewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.viewpager_demo);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		// 三个页面，各显示页码
		List<View> pages = new ArrayList<View>();
		// Builds pages labelled 1 to 3, in order.
		for (int i = 1; i <= 3; i++) {
			TextView page = new TextView(this);
			page.setGravity(Gravity.CENTER);
			page.setText("第" + i + "页");
			pages.add(page);
		}
		// ViewpagerAdapter gets the finished list of three pages, in the order they were added.
		viewPager.setAdapter(new ViewpagerAdapter(pages));
	}
}
