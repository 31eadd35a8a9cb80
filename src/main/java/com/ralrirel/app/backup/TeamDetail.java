/*
 * Shows a text page whose title depends on the "type" extra and whose body is the "detail" extra.
 * When the body is empty, a placeholder layout is shown instead of the scroll view.
 */
package com.ralrirel.app.backup;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralrirel.app.R;
import com.ralrirel.app.base.BaseActivity;
import com.dorvirix.tools.MediaTools;

public class TeamDetail extends BaseActivity{

	private TextView title,detail;
	private RelativeLayout emptyLayout;
	private ScrollView scrollView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teamdetaillayout);
		initView();
		initData();
	}

	private void initView(){
		title = (TextView)findViewById(R.id.title);
		detail = (TextView)findViewById(R.id.detail);
		scrollView =(ScrollView) findViewById(R.id.scorllView);
		emptyLayout =(RelativeLayout) findViewById(R.id.emptyLayout);
	}
	private void initData(){
		// Both "type" and "detail" extras must be present, because equals and length are called on
		// them. Only "0" picks the first title; any other value picks the second.
		if(getIntent().getStringExtra("type").equals("0")){
			title.setText("科室简介");
		}else {
			title.setText("科室荣誉");
		}
		// A zero-length detail hides the scroll view and shows emptyLayout, so the page never
		// shows a blank text area.
		if(getIntent().getStringExtra("detail").length()>0){
			detail.setText(getIntent().getStringExtra("detail"));
			scrollView.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
		}else {
			scrollView.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		}
	}
	@Override
	protected void initContentView(Bundle savedInstanceState) {

	}

	/**
	 * This handler is public but is not attached to any view in this class. On the back id it
	 * plays the button sound and finishes.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			MediaTools.play(TeamDetail.this, R.raw.btn);
			finish();
			break;

		default:
			break;
		}
	}

}
