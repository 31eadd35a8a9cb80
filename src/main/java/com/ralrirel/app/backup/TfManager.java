/*
 * Records the user's 同房 feedback for yesterday and sends it to the server. onCreate sets the
 * layout, initView finds the views, and initData fills the texts with yesterday's date. initData
 * also reads menuId and catId from the intent and gives the ensure button a pressed look. onClick
 * opens the TfRecord history screen, finishes, or calls tfbackNet. tfbackNet turns yesterday's
 * date into a seconds timestamp through getYes and getTimestamp and posts it with the session and
 * an MD5 token. The screen closes only when the server's reply has result "200".
 */
package com.ralrirel.app.backup;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TfManager extends BaseActivity{
	
	private TextView title;
	private Button right;
	private TextView ask;
	private Button button;
	private String menuId;//菜单id
	private String catId;//分类id
	
	private String session;
	private String token;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tfmanagerlayout);
		initView();
		initData();
	}
	
	private void initView(){
		title = (TextView) findViewById(R.id.title);
		right = (Button) findViewById(R.id.right);
		ask = (TextView) findViewById(R.id.ask);
		button = (Button) findViewById(R.id.ensure);

	}
	
	private void initData(){
		title.setText("同房反馈");
		right.setText("历史记录");
		ask.setText( getYes_() +"昨天同房了吗？");
		menuId = getIntent().getStringExtra("menuId");
		catId = getIntent().getStringExtra("catId");
		button.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
                // ACTION_DOWN switches to the focused drawable and title colour, and ACTION_UP
                // restores the round drawable and white text. Returning false leaves the event
                // unconsumed, so the button's normal click handling still runs.
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                	button.setBackgroundResource(R.drawable.yjround_focus);
                	button.setTextColor(getResources().getColor(R.color.titlebg));

        		}else if(event.getAction() == MotionEvent.ACTION_UP){
        			button.setBackgroundResource(R.drawable.round_focuse);
        			button.setTextColor(getResources().getColor(R.color.white));

        		}
				return false;
			}
		});
	}
	


	@Override
	protected void initContentView(Bundle savedInstanceState) {

	}

	public void onClick(View v) {
		 // The sound plays for every tap that reaches this method, before the id is checked.
		 MediaTools.play(this, R.raw.btn);
		switch (v.getId()) {
		case R.id.right:
			startActivity(new Intent(this,TfRecord.class));
			
			break;
		case R.id.back:
			finish();
			break;
		case R.id.ensure:
			tfbackNet(menuId);
			break;
			
			
		}
	}
	
	
	 public String getTime() {  //获取当前日期
			long cc = System.currentTimeMillis();
			
			Date d = new Date(cc);
			SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd");
			String dd = sim.format(d);
			return dd;
			
			
		}
	 
	 
	 /**
	  * The pattern ends with a space. getTimestamp parses only the leading date, so the space does
	  * not affect the result.
	  */
	 private String getYes(){  //获取昨天日期
		 
		 Calendar cal = Calendar.getInstance();
		    cal.add(Calendar.DATE, -1);

		    String yesterday = new SimpleDateFormat("yyyy-MM-dd ").format(cal.getTime());
		    System.out.println(yesterday);
		    Log.d("TAG", "昨天的日期："+yesterday);
		    
		    return yesterday;
		 
	 }
	 
	 private String getYes_(){  //获取昨天日期
		 
		 Calendar cal = Calendar.getInstance();
		    cal.add(Calendar.DATE, -1);

		    String yesterday = new SimpleDateFormat("yyyy年MM月dd日 ").format(cal.getTime());
		    System.out.println(yesterday);
		    Log.d("TAG", "昨天的日期："+yesterday);
		    
		    return yesterday;
		 
	 }
	 
	 /**
	  * Both strings are parsed in the default time zone, so the result is the millisecond gap
	  * between two local midnights. The absolute value makes dates before 1970 positive too. For
	  * example, "1970-01-02" gives 86400000.
	  */
	 public long getTimestamp(String time) throws ParseException {  //时间转时间戳

		    Date date1 = new SimpleDateFormat("yyyy-MM-dd").parse(time);
		    Date date2 =  new SimpleDateFormat("yyyy-MM-dd").parse("1970-01-01");
		    long diff;
		    
		    if(date1.getTime() - date2.getTime() > 0){
		    	
		    	 diff = date1.getTime() - date2.getTime();
		    	
		    	
		    }else{
		    	 diff = date2.getTime() - date1.getTime();
		    }
		    
		    Log.d("TAG", "-------------:"+diff);

		    return diff;
		    
		}
	 
	 private void tfbackNet(String idString){
		 
			String timeString = null;
			try {
				timeString = ""+getTimestamp(getYes());//昨天的时间戳
			} catch (ParseException e2) {
				e2.printStackTrace();
			}
			// Keeps the first ten digits of the millisecond count, which turns it into whole
			// seconds while the count has 13 digits. For example, 1600000000000 becomes
			// "1600000000".
			timeString = timeString.substring(0, 10);

			Log.d("TAG", "");
			Log.d("TAG", "网络请求----");
			
			// The session is read again on every send, and the token is the MD5 of Config.COMKEY
			// followed by that session.
			session = HttpData.Session;
			token = MD5.getMd5(Config.COMKEY + session);

			JSONObject jsonObject = new JSONObject();
			try {

				// Builds the payload {"yes":["<seconds>"]}, which is sent as text in nt_cnt.
				jsonObject.put("yes", new JSONArray().put("" + timeString));

				Log.d("TAG", "瓶装：" + jsonObject);

			} catch (JSONException e1) {

				e1.printStackTrace();
			}

			RequestParams params = new RequestParams();
			params.addBodyParameter("session", session);
			params.addBodyParameter("token", token);
			params.addBodyParameter("not_id", "295");
			params.addBodyParameter("member_id", HttpData.getMemberID());
			params.addBodyParameter("ntype", "task");
			params.addBodyParameter("nt_cnt", "" + jsonObject);

			HttpUtils http = new HttpUtils();
			// The send is asynchronous: the request is queued here, and the result arrives later
			// in the callback methods below.
			http.send(HttpRequest.HttpMethod.POST, Config.DOMAIN + "notice",
					params, new RequestCallBack<String>() {

						@Override
						public void onStart() {
							Log.d("TAG", "链接中...:" + Config.DOMAIN+ "lucky");

						}

						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {
							Log.d("TAG", "加载中...");
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {

							try {

								Log.d("TAG", "后台返回："
										+ new JSONObject(responseInfo.result));

								// Only a result of "200" shows the toast and closes the screen;
								// any other value leaves the screen open with no message. A reply
								// that is not JSON, or has no "result" key, ends in the
								// JSONException handler.
								if (new JSONObject(responseInfo.result)
										.getString("result").equals("200")) {
									Toast.makeText(TfManager.this, "同房反馈成功", Toast.LENGTH_SHORT)
									.show();
									finish();

								}

							} catch (JSONException e) {
								e.printStackTrace();
							}

						}

						@Override
						public void onFailure(HttpException error, String msg) {
							// A failed request is only logged, and the user stays on this screen.
							Log.d("TAG", "加载失败...");

						}
					});

		 
		 
	 }
	 
	 
	 
	 /**
	  * Formats today's date like getTime, but with the Chinese year/month/day pattern and no
	  * trailing space.
	  */
	 public String getTime_() {  //获取当前日期
			long cc = System.currentTimeMillis();
			Date d = new Date(cc);
			SimpleDateFormat sim = new SimpleDateFormat("yyyy年MM月dd日");
			String dd = sim.format(d);
			return dd;
		}

	

}
