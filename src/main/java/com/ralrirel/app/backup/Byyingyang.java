/*
 * Intro screen that reads menuId and catId from the launching intent. Its confirm button opens
 * FoodChoose with menuId and closes this screen. A touch listener swaps the button's background
 * and text color while it is held down. Only menuId is passed on; catId stays in this activity.
 */
package com.ralrirel.app.backup;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralrirel.app.R;
import com.ralrirel.app.base.BaseActivity;
import com.dorvirix.tools.MediaTools;

public class Byyingyang extends BaseActivity {
	private TextView title;
	private Button ensureButton;
	private String menuId,catId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.byyingyanglayout);
		initView();
		initData();
	}

	@Override
	protected void initContentView(Bundle savedInstanceState) {
	}
	
	private void initData(){
		menuId = getIntent().getStringExtra("menuId");
		catId = getIntent().getStringExtra("catId");
		title.setText("备孕营养师");
	}
	
	private void initView(){
		title = (TextView) findViewById(R.id.title);
		ensureButton = (Button) findViewById(R.id.ensure);
		
		// The listener returns false, so the touch is not consumed and the normal click handling
		// still runs after the color change. Only ACTION_DOWN and ACTION_UP change the look.
		ensureButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				if(motionEvent.getAction() == MotionEvent.ACTION_DOWN){
					ensureButton.setBackgroundResource(R.drawable.yjround_focus);
					ensureButton.setTextColor(getResources().getColor(R.color.titlebg));
				} else if(motionEvent.getAction() == MotionEvent.ACTION_UP){
					ensureButton.setBackgroundResource(R.drawable.round_focuse);
					ensureButton.setTextColor(getResources().getColor(R.color.white));
				}
				return false;
			}
		});
	}
	
	/**
	 * The click sound plays before the switch, so it sounds for every view routed here, including
	 * ids the switch ignores.
	 */
	public void onClick(View v) {
		MediaTools.play(this, R.raw.btn);
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.ensure:
			Intent intent = new Intent(Byyingyang.this,FoodChoose.class);
			intent.putExtra("menuId", menuId);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}
}
