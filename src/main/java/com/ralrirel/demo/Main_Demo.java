/*
 * Launcher screen for the demos. It inflates main_demo, registers itself as the click listener for
 * four buttons, and onClick opens the demo activity that matches the clicked button.
 */
package com.ralrirel.demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ralrirel.app.R;

public class Main_Demo extends Activity implements View.OnClickListener {

	private Button list_btn;
	private Button dialog_btn;
	private Button viewpage_btn;
	private Button whell_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_demo);
		initView();
	}

	/**
	 * Must run after setContentView, because findViewById looks the buttons up in the inflated
	 * main_demo layout.
	 */
	private void initView() {
		list_btn = (Button) findViewById(R.id.list_btn);
		list_btn.setOnClickListener(this);
		dialog_btn = (Button) findViewById(R.id.dialog_btn);
		dialog_btn.setOnClickListener(this);
		viewpage_btn = (Button) findViewById(R.id.viewpage_btn);
		viewpage_btn.setOnClickListener(this);
		whell_btn = (Button) findViewById(R.id.whell_btn);
		whell_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Buttons are told apart by view id. The dialog, viewpage and whell buttons each start
		// their own activity, and an id with no case does nothing.
		switch (v.getId()) {
		case R.id.dialog_btn:
			startActivity(new Intent(Main_Demo.this, Dialog_Demo.class));
			break;
		case R.id.viewpage_btn:
			startActivity(new Intent(Main_Demo.this, ViewPager_Demo.class));
			break;
		case R.id.whell_btn:
			startActivity(new Intent(Main_Demo.this, Whell_Demo.class));
			break;
		}
	}
}
