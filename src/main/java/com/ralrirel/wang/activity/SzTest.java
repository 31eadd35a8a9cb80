/*
 * Sets up the ovulation test strip screen. It finds the title, the right-hand button and the strip
 * ListView, labels the title and the button, and handles clicks.
 */
package com.ralrirel.wang.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvirix.tools.MediaTools;
import com.ralrirel.app.R;
import com.ralrirel.base.BaseActivity;

public class SzTest extends BaseActivity implements View.OnClickListener{

	private TextView title;
	private Button right;
	private ListView szlist;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sztest);
		
		initView();
		
		initData();
	}

	private void initView(){
		right=(Button)findViewById(R.id.right);
		title=(TextView)findViewById(R.id.title);
		szlist=(ListView)findViewById(R.id.shizhilist);
	}
	
	private void initData(){
		title.setText("排卵试纸");
		right.setText("帮助");	
	}
	
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// The help button only writes a log line, while back plays the click sound and closes.
		case R.id.right:
			Log.d("TAG", "点击帮助按钮-----");
			break;
		case R.id.back:
			MediaTools.play(R.raw.btn);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void initContentView(Bundle savedInstanceState) {
	}
	
}
