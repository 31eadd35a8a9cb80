/*
 * An entry screen for the nutrition flow. It reads menuId and catId from the launching intent.
 * Ensure opens FoodChoose with menuId and closes this screen, and back just closes it. Both
 * buttons play a click sound first.
 */
package com.ralrirel.wang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorvirix.tools.MediaTools;
import com.ralrirel.app.R;
import com.ralrirel.base.BaseActivity;

//备孕营养师
public class Byyingyang extends BaseActivity {
	private TextView title;
	private String menuId,catId;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.byyingyanglayout);
		initView();
		initData();
	}
	
	private void initData() {
		menuId = getIntent().getStringExtra("menuId");
		// catId is read but not passed on. Only menuId is forwarded to FoodChoose.
		catId = getIntent().getStringExtra("catId");
		title.setText("备孕营养师");
	}

	private void initView() {
		title = (TextView)findViewById(R.id.title);
	}

	/**
	 * The sound plays before the switch, so it plays for every click that reaches this method,
	 * including ids that match no case.
	 */
	public void onClick(View view) {
		MediaTools.play(R.raw.btn);
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.ensure:
			Intent foodintent = new Intent(Byyingyang.this,FoodChoose.class);
			foodintent.putExtra("menuId", menuId);
			startActivity(foodintent);
			finish();
			break;
		}
	}

	@Override
	protected void initContentView(Bundle savedInstanceState) {
		
	}

}
