/*
 * Shows a three-dot loading animation while it fetches the member's report list, then hands the
 * data to one of two result screens. onCreate starts a 500 ms Timer whose ticks become Handler
 * messages on the main thread, and at the same time posts the session, an MD5 token and the member
 * id. The request callback stores the parsed list and the raw JSON and sets go. The Handler opens
 * the result screen only once go is true and at least six ticks have been counted. A failed, empty
 * or non-200 reply finishes the screen instead.
 */
package com.ralrirel.wang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.ralrirel.app.jsonparse.JsonParse;
import com.ralrirel.app.utils.AppSettings;
import com.ralrirel.app.tools.MD5;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.ralrirel.app.R;
import com.ralrirel.app.backup.ReportBadActivity;
import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.net.HttpData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportLoading extends BaseActivity {
	private View view1,view2,view3;
	/**
	 * Dot phase from 1 to 3; the Handler wraps it through 0 back to 1.
	 */
	private int flag=1;
	private String token,session;
	private Timer timer;
	private ArrayList<HashMap<String, Object>> arrayList=new ArrayList<HashMap<String, Object>>();
/**
 * Set only after a 200 reply with a nonempty qs_list has been parsed and cached; the success
 * callback and the Handler both read it.
 */
private boolean go=false;
/**
 * Incremented on the timer thread after each message is sent. Six ticks at 500 ms, the first sent
 * at once, keep the animation up for about 2.5 s even when the reply arrives sooner.
 */
private int timerTicks;
	private JSONObject reportJsonObject;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reportloadlayout);
		
		initView();
		initData();
		loadFlash();
		reportNet();
	}

	private void initView(){
		view1=(View)findViewById(R.id.one);
		view2=(View)findViewById(R.id.two);
		view3=(View)findViewById(R.id.three);
	}
	
	private void initData(){
		
	}
	
	/**
	 * The token is the MD5 of a fixed salt joined to the session, and both are sent so the server
	 * gets the pair.
	 */
	private void reportNet() {
		session=HttpData.Session;
		Log.d("TAG", "id："+HttpData.getMemberID());
		token=MD5.getMd5("YOUR_TOKEN_SALT"+session);
		RequestParams params = new RequestParams();
		params.addBodyParameter("session", session);
		params.addBodyParameter("token", token);
		params.addBodyParameter("member_id", HttpData.getMemberID());
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, HttpData.Patient + "rt_log", params, new RequestCallBack<String>() { 
		    @Override
		    public void onStart() {
		        Log.d("TAG", "链接中...:http://api.example/lucky");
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
						if(new JSONObject(responseInfo.result).getJSONArray("qs_list").length()>0){
							arrayList=JsonParse.ReportListHandler(new JSONObject(responseInfo.result).getJSONArray("qs_list"));
							reportJsonObject=new JSONObject(responseInfo.result);
							
							// The whole reply is also kept as a string preference under
							// report_cache.
							AppSettings.setPrefString(ReportLoading.this, "report_cache", ""+new JSONObject(responseInfo.result));
						go=true;
						}
						
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
		    	// Reached for a non-200 result, an empty qs_list or a parse failure, each of which
		    	// leaves go false and closes the screen rather than waiting on the timer.
		    	if(!go){
		    		finish();
		    	}
		    }
		    @Override
		    public void onFailure(HttpException error, String msg) {
		        Log.d("TAG", "加载失败...");
		        finish();
		    }
		});
	}


	@Override
	protected void initContentView(Bundle savedInstanceState) {
	}
	
	private void startReportActivity(){
		Intent intent=null;
		JSONArray jsonArray=new JSONArray();
		try {
			jsonArray=reportJsonObject.getJSONArray("qs_list");
			// Checks the recom arrays of the first four qs_list entries in order. If all are empty
			// it picks ReportGoodActivity, and the first nonempty one stops the check and picks
			// ReportBadActivity. An entry missing while the check is still running throws, and the
			// catch below finishes without opening anything.
			if(jsonArray.getJSONObject(0).getJSONArray("recom").length()==0
					&&jsonArray.getJSONObject(1).getJSONArray("recom").length()==0
					&&jsonArray.getJSONObject(2).getJSONArray("recom").length()==0
					&&jsonArray.getJSONObject(3).getJSONArray("recom").length()==0){
				intent=new Intent(ReportLoading.this, ReportGoodActivity.class);
			}
			else{
				intent=new Intent(ReportLoading.this, ReportBadActivity.class);
			}
			intent.putExtra("un_task", reportJsonObject.getString("un_task"));
			intent.putExtra("state", reportJsonObject.getString("state"));
			intent.putExtra("score", reportJsonObject.getString("score"));
			
		} catch (JSONException e) {
			e.printStackTrace();
			finish();
			return;
		}
		intent.putExtra("arraylist", arrayList);
		intent.putExtra("type", "normal"); // ReportBadActivity 读取的类型(同 FengxianActivity)
		startActivity(intent);
		finish();
	}
	
	private void loadFlash() {
		timer = new Timer();
		TimerTask tt = new TimerTask() {
			@Override
			public void run() {
				mHandler.sendEmptyMessage(1);
				timerTicks++;
				Log.d("TAG", "------,,,,,,,");
			}
		};
		timer.schedule(tt, 0, 500);
	}
	
	// Cycles the three loading dots; opens the report once the data has arrived and enough ticks have passed
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Flags 1, 2 and 3 hide the first, second and third dot. At 3 it is set to 0, so the
			// increment at the end brings it back to 1.
			if(flag==1){
				view1.setVisibility(View.INVISIBLE);
				view2.setVisibility(View.VISIBLE);
				view3.setVisibility(View.VISIBLE);
			}
			if(flag==2){
				view1.setVisibility(View.VISIBLE);
				view2.setVisibility(View.INVISIBLE);
				view3.setVisibility(View.VISIBLE);
			}
			if(flag==3){
				view1.setVisibility(View.VISIBLE);
				view2.setVisibility(View.VISIBLE);
				view3.setVisibility(View.INVISIBLE);
				flag=0;
			}
			if (go&&timerTicks>=6) {
				Log.d("TAG", "准备走了----");
				// Cancelling the timer stops new ticks from queueing more messages once navigation
				// begins.
				timer.cancel();
				startReportActivity();

			}
			flag++;
		}
		
	};
	
	@Override
	protected void onDestroy() {
		// Stops the ticks and drops queued messages so none touch the views after the screen is
		// gone.
		timer.cancel();
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	/**
	 * Consumes the back key without finishing, so the screen closes only through the request
	 * result or the move to a report screen.
	 */
	@Override
	public void onBackPressed() {
		
	};
}
