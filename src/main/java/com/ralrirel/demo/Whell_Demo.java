/*
 * Fills the WheelView in whell_demo with numbers to choose from.
 */
package com.ralrirel.demo;

import android.app.Activity;
import android.os.Bundle;

import com.ralrirel.app.R;
import com.ralrirel.app.ui.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮示例：拖动滚轮选择一个数
 */
public class Whell_Demo extends Activity {

	private WheelView wheel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.whell_demo);
		wheel = (WheelView) findViewById(R.id.wheel1);
		List<String> items = new ArrayList<String>();
		// The items are the strings "1" through "30".
		for (int i = 1; i <= 30; i++) {
			items.add(String.valueOf(i));
		}
		wheel.setItems(items);
	}
}
