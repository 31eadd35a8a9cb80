/*
 * Asks the user to confirm a pregnancy for today's date and, on confirmation, reports it to the
 * server as a task notice. The touch listener only restyles the confirm button while it is
 * pressed, and onClick handles the press itself. feedbackNet posts the notice with a session
 * token, and a "200" result opens a success overlay whose callback closes the activity.
 */
package com.ralrirel.app.backup;

import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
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
import com.dorvirix.tools.MediaTools;
import com.ralrirel.app.ui.base.EggSuccessView_Menu;

import java.sql.Date;
import java.text.SimpleDateFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//怀孕反馈
public class HyFedback extends BaseActivity{
    private TextView  title;
    private TextView  ask;
    private Button button;
    private String session;
    private String token;
    private String menuId;
    private String catId;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		setContentView(R.layout.hyfedbacklayout);
		initView();
		initData();
	}

	private void initView(){
		title = (TextView) findViewById(R.id.title);
		ask  = (TextView) findViewById(R.id.ask);
		button =(Button) findViewById(R.id.ensure);
		// Swaps the button's background and text colour on press and back on release, giving
		// pressed feedback independent of the click handling.
		button.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN) {
					button.setBackgroundResource(R.drawable.yjround_focus);
					button.setTextColor(getResources().getColor(R.color.titlebg));
				}else if(event.getAction() == MotionEvent.ACTION_UP) {
					button.setBackgroundResource(R.drawable.round_focuse);
					button.setTextColor(getResources().getColor(R.color.white));
				}
				// Returning false leaves the event unconsumed, so the button still gets its normal
				// click and onClick runs.
				return false;
			}
		});
	}
	
	private void initData(){
		title.setText("怀孕反馈");
		// The question reads as today's date followed by the prompt, using getTime's format.
		ask.setText(getTime() + "怀上了？");
		
		menuId = getIntent().getStringExtra("menuId");
		catId = getIntent().getStringExtra("catId");
	}
	
	 public void onClick(View v){
		 switch (v.getId()) {
		 case R.id.back:
			 MediaTools.play(this, R.raw.btn);
			 finish();
			 break;
		 case R.id.ensure:
			 MediaTools.play(this, R.raw.btn);
			 // menuId comes from the launching intent; it is null when the extra was not supplied.
			 feedbackNet(menuId);
			 break;
			default:
				break;
		 }
	 }
	
	@Override
	protected void initContentView(Bundle savedInstanceState) {
		
	}

	private void onEggSuccess() {
		// The overlay's callback finishes this activity, so closing the success view also leaves
		// the feedback screen.
		addMaskViewCenter(new EggSuccessView_Menu(this,1,new com.ralrirel.app.interfaces.Callback() {
					@Override
					public void onCallback() {
						finish();
					}
				})).show();
	}
	
	private void feedbackNet(String id){ 
		Log.d("TAG", "网络请求----");
		session = HttpData.Session;
        // Token is the MD5 of the shared key plus the session, matching the other requests that
        // send session and token.
        token = MD5.getMd5(Config.COMKEY+session);
        JSONObject jsonObject = new JSONObject();
        try {
			// Current epoch milliseconds as a string, so each submission carries a different
			// value, shaped like {"yes":["<millis>"]}.
			jsonObject.put("yes", new JSONArray().put(""+System.currentTimeMillis()));//日期精确到毫秒，每次产生的字符串均不一样
			Log.d("TAG", "瓶装："+ jsonObject);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("session", session);
		params.addBodyParameter("token", token);
		params.addBodyParameter("not_id", "297");
		params.addBodyParameter("member_id", HttpData.getMemberID());
		params.addBodyParameter("ntype", "task");
		// Concatenation turns the JSON object into its compact text form, which is sent as the
		// notice content.
		params.addBodyParameter("nt_cnt", jsonObject + "");
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, Config.DOMAIN + "notice",params, new RequestCallBack<String>() {
					@Override
					public void onStart() {
                        Log.d("TAG", "链接中..." + ":" + Config.DOMAIN + "lucky");
					}
					@Override
					public void onLoading(long total, long current,boolean isUploading) {
						Log.d("TAG", "加载中...");
					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {					
						try {
							Log.d("TAG", "后台返回："+ new JSONObject(responseInfo.result));
							// Only a "result" of "200" shows the success overlay; other results
							// and parse errors leave the screen unchanged apart from a log line.
							if(new JSONObject(responseInfo.result).getString("result").equals("200")){
								onEggSuccess();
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
	
	//获取当前时间
	 public String getTime(){
		 Date  date = new  Date(System.currentTimeMillis());
		 // Formats as four-digit year, two-digit month and two-digit day joined by the 年, 月 and 日
		 // characters, using the device's default time zone.
		 SimpleDateFormat  simFormat  = new SimpleDateFormat("yyyy年MM月dd日");
		 String dateString = simFormat.format(date);
		 
		return dateString;
	 }
}
