/*
 * Shows an about screen: onCreate sets the layout, binds the views, puts "v" plus the app's
 * version name into banben and attaches listeners. Pressing wangzhi swaps its text color, and
 * clicking it plays a button sound and opens WebviewNewActivity. The back button plays the same
 * sound and closes the screen.
 */
package com.ralrirel.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.tools.AppUtils;
import com.dorvirix.tools.MediaTools;

/**
 * 关于页面Activity<br>
 * 
 */
public class AboutActivity extends BaseActivity{

	
	private TextView banben;
	private TextView wangzhi;
	
	private ImageButton back;//返回btn
	
	

	/**
	 * Left empty because onCreate sets the layout itself.
	 */
	@Override
	protected void initContentView(Bundle savedInstanceState) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newaboutayout);
		// initView must run first, since initData and initListener use the fields it sets and
		// would throw NullPointerException before it.
		initView();
		initData();
		initListener();
	}

	/**
	 * 初始化视图,绑定ID<br>
	 *
	 */
	private void initView() {
		this.banben = (TextView) findViewById(R.id.banben);
		this.wangzhi = (TextView) findViewById(R.id.wangzhi);
		this.back = (ImageButton) findViewById(R.id.back);
	}

	/**
	 * 初始化数据<br>
	 *
	 */
	private void initData() {
		wangzhi.setOnTouchListener(new View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					wangzhi.setTextColor(getResources().getColor(R.color.wangzhi_two));
				}else if(event.getAction()==MotionEvent.ACTION_UP){
					wangzhi.setTextColor(getResources().getColor(R.color.wangzhi_one));
				}
				// Returning false leaves the touch unconsumed, so the click listener below still
				// receives the tap.
				return false;
			}
			
		});
		// A version name of 1.2 shows as "v1.2".
		banben.setText("v"+AppUtils.getVersionName(this));
	}
	
	
	
	/**
	 * 初始化监听器<br>
	 *
	 */
	private void initListener() {
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MediaTools.play(AboutActivity.this, R.raw.btn);
				finish();
			}
		});
		wangzhi.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MediaTools.play(AboutActivity.this, R.raw.btn);
				// Passes the page title, target address and the type "normal" as string extras.
				Intent intent=new Intent(AboutActivity.this,WebviewNewActivity.class);
				intent.putExtra("title", "示例应用官网");
				intent.putExtra("target", "http://official-site.example/index-m.html");
				intent.putExtra("type", "normal");
				startActivity(intent);
			}
		});
	}


}
