/*
 * Plays a short waiting animation, then moves on to the nutrition report. loadFlash starts a Timer
 * that posts one message to mHandler every 500 ms. On the main thread, mHandler hides one of three
 * views in turn and counts ticks through j. Once j reaches 6 it cancels the timer, opens
 * ByYingyangReport and finishes. byfoodNet separately posts the session, an MD5 token and member
 * ID to the routine endpoint and finishes on a "200" result.
 */
package com.ralrirel.wang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ralrirel.app.tools.MD5;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.ralrirel.app.R;
import com.ralrirel.base.BaseActivity;
import com.ralrirel.http.HttpData;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ByyingyangTest extends BaseActivity {
	private TextView title;
	private ImageButton backButton;
	private String menuId,catId,token,session;
	private View view1,view2,view3;
	/**
	 * Tick counter: incremented on the timer thread once per tick and read by mHandler to decide
	 * when to leave.
	 */
	private int j;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.byyingyangtestlayout);
		initView();
		initData();
		loadFlash();
	}
	
	/**
	 * Which of the three views the next message hides: 1, 2 or 3, wrapping back to 1.
	 */
	private int flag = 1;
	
	private void initView() {
		view1 = findViewById(R.id.one);
		view2 = findViewById(R.id.two);	
		view3 = findViewById(R.id.three);
		
		title = (TextView)findViewById(R.id.title);
		backButton = (ImageButton)findViewById(R.id.back);
		// The back button is hidden, so this screen stays until the timer hands over to the
		// report.
		backButton.setVisibility(View.GONE);
	}

	private void initData() {
		title.setText("备孕营养师");
		// Null if the launching intent carries no menuId extra.
		menuId = getIntent().getStringExtra("menuId");
	}
	
		private void byfoodNet(String id) {
			Log.d("TAG", "网络请求----");
			session = HttpData.Session;
			Log.d("TAG", "id："+HttpData.getMemberID());
			// Unlike the tokens on the other two screens, this one puts the member ID between the
			// fixed prefix and the session before hashing.
			token = "<token-salt>" + HttpData.getMemberID() + session;
			token = MD5.getMd5(token);
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("yes", new JSONArray().put(""+System.currentTimeMillis()));
				Log.d("TAG", "瓶装："+jsonObject);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			RequestParams params = new RequestParams();
			params.addBodyParameter("session", session);
			params.addBodyParameter("token", token);
			params.addBodyParameter("member_id", HttpData.getMemberID());
			Log.d("TAG", "id："+HttpData.getMemberID());
			// The body is session, token, member_id and ref=view. On result "200" the activity
			// finishes; other outcomes are only logged.
			params.addBodyParameter("ref", "view");
			HttpUtils http = new HttpUtils();
			http.send(HttpRequest.HttpMethod.POST, "https://api.example/routine",
			params,new RequestCallBack<String>() {
				@Override
				public void onStart() {
					Log.d("TAG", "链接中...:http://api.example/lucky");
				}
				@Override
				public void onLoading(long total, long current,
						boolean isUploading) {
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

		protected void initContentView(Bundle savedInstanceState) {
			
		}

		// 闪动头像
		private Handler mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				// Trace: flag 1 hides view1, 2 hides view2, and 3 hides view3 and sets flag to 0.
				// The increment at the end then gives 1, so the cycle repeats every three ticks
				// (1.5 s).
				if (flag == 1) {
					view1.setVisibility(View.INVISIBLE);
					view2.setVisibility(View.VISIBLE);
					view3.setVisibility(View.VISIBLE);
				}
				if (flag == 2) {
					view1.setVisibility(View.VISIBLE);
					view2.setVisibility(View.INVISIBLE);
					view3.setVisibility(View.VISIBLE);
				}
				if (flag == 3) {
					view1.setVisibility(View.VISIBLE);
					view2.setVisibility(View.VISIBLE);
					view3.setVisibility(View.INVISIBLE);
					flag = 0;
				}
				// The check is for exactly 6. Ticks fire at 0, 500, 1000 ms and so on, so j
				// reaches 6 around the 2500 ms tick. Cancelling stops further messages before the
				// report screen replaces this one.
				if(j == 6){
					timer.cancel();
					startActivity(new Intent(ByyingyangTest.this, ByYingyangReport.class));
					finish();
				}
				// This also runs on the final message, after the j check.
				flag++;
			}
		};

		private Timer timer;

		// 每500毫秒触发一次闪动
		private void loadFlash() {
			timer = new Timer();
			TimerTask tt = new TimerTask() {

				@Override
				public void run() {
					// run executes on the Timer's own thread, so it only posts a message and
					// leaves view changes to mHandler. j is incremented after the post.
					mHandler.sendEmptyMessage(1);
					j++;
					Log.d("TAG", "------,,,,,,,");
				}
			};
			// The first run is immediate, then runs repeat with a fixed 500 ms delay between them.
			timer.schedule(tt, 0, 500);
		}
}
