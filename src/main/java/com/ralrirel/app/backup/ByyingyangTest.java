/*
 * Plays a short waiting animation and then hands over to ByYingyangReport. A Timer fires every 500
 * ms and posts a message to a main-thread Handler. The Handler rotates which of three views is
 * hidden. Once the handler sees tickCount equal to 6, it cancels the timer, opens the report and
 * finishes. byfoodNet builds a separate POST to the "routine" endpoint and closes the screen on a
 * "200" result.
 */
package com.ralrirel.app.backup;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.ralrirel.app.R;
import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.config.Config;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.tools.MD5;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ByyingyangTest extends BaseActivity {
	private ImageButton backButton;
	private TextView title;
	private String session;
	private String token;
	private String menuId,catId;
	
	private Timer timer;
    /**
     * Written on the timer thread after each send and read by the handler on the main thread.
     */
    private int tickCount;
	private View view1,view2,view3;
	
	/**
	 * Selects which view the next message hides; runs 1, 2, 3, then back to 1.
	 */
	private int flag = 1;
	/**
	 * Created during field initialization on the main thread, so it is bound to the main looper.
	 * Its messages therefore run where view changes are allowed, which is why the timer task goes
	 * through it.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if(flag == 1){
				view1.setVisibility(View.INVISIBLE);
			   	view2.setVisibility(View.VISIBLE);
			   	view3.setVisibility(View.VISIBLE);
			}
		    if(flag == 2){
			   	view1.setVisibility(View.VISIBLE);
		    	view2.setVisibility(View.INVISIBLE);
		    	view3.setVisibility(View.VISIBLE);
		    }
		    if(flag == 3){
		    	view1.setVisibility(View.VISIBLE);
		    	view2.setVisibility(View.VISIBLE);
		    	view3.setVisibility(View.INVISIBLE);
		    	// Reset to 0 so that the flag++ below brings it back to 1. Three messages hide
		    	// view1, view2, view3 in turn, then the cycle repeats.
		    	flag = 0;
		    }
			// With a 500 ms period and the first tick at once, the handler finds tickCount at 6
			// roughly three seconds after start.
			if(tickCount==6){
				timer.cancel();
				startActivity(new Intent(ByyingyangTest.this,ByYingyangReport.class));
				finish();
			}
			flag++;
	    }
	};
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.byyingyangtestlayout);
		initView();
		initData();
		// Must run after initView, because the first tick fires immediately and the handler
		// touches view1 to view3.
		loadFlash();
	}

	@Override
	protected void initContentView(Bundle savedInstanceState) {
	}
	
	private void initView(){
		view1 = findViewById(R.id.one);
		view2 = findViewById(R.id.two);
		view3 = findViewById(R.id.three);
		title = (TextView) findViewById(R.id.title);
		backButton = (ImageButton) findViewById(R.id.back);
		
		// Hidden so the animation cannot be left through the back button.
		backButton.setVisibility(View.GONE);
	}

	private void initData(){
		title.setText("备孕营养师");
		menuId = getIntent().getStringExtra("menuId");
	}
	
	
	private void byfoodNet(String idString){
		Log.d("TAG", "网络请求----");
		session = HttpData.Session;
		Log.d("TAG", "id："+HttpData.getMemberID());
		// This token also includes the member id: MD5 of Config.COMKEY + member id + session.
		token = MD5.getMd5(Config.COMKEY+HttpData.getMemberID()+session);
		//请求input数据
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("yes", new JSONArray().put(""+System.currentTimeMillis()));
			Log.d("TAG", "瓶装："+jsonObject);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		RequestParams params = new RequestParams();//设置请求参数 
		params.addBodyParameter("session", session);
		params.addBodyParameter("token", token);
		params.addBodyParameter("member_id", HttpData.getMemberID());
		Log.d("TAG", "id："+HttpData.getMemberID());
		// Sends only session, token, member_id and ref=view; the JSON built above is not added to
		// the request.
		params.addBodyParameter("ref", "view");
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST,Config.DOMAIN +"routine",params,new RequestCallBack<String>() {
			@Override
			public void onStart() {
				Log.d("TAG", "链接中...:"+Config.DOMAIN+"lucky");
			}
			
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				Log.d("TAG", "加载中...");
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					Log.d("TAG", "后台返回："+new JSONObject(responseInfo.result));
					if(new JSONObject(responseInfo.result).getString("result").equals("200")){
						finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				Log.d("TAG", "加载失败...");
			}
		});
		
	}
	
	//开启定时器
	private void loadFlash() {
	   	timer = new Timer();
	   	TimerTask tt = new TimerTask() {
	    	public void run() {
	    		mHandler.sendEmptyMessage(1);
	    		tickCount++;
	    		Log.d("TAG", "------,,,,,,,");
	    	}
	    };
	    // A delay of 0 runs the first task immediately, then every 500 ms on the Timer's own
	    // thread.
	    timer.schedule(tt, 0, 500);
    }
	
}
