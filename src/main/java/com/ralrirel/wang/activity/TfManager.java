/*
 * Asks whether something happened on the previous day and reports a yes answer to the server.
 * initData puts yesterday's date in long form into the prompt and reads menuId and catId from the
 * launching intent. The ensure button calls tfbackNet, which turns yesterday's date into a seconds
 * count, wraps it in a small JSON object and posts it with the session, token and member id. A
 * "200" result shows a toast and closes the screen, and the right button opens the history screen.
 */
package com.ralrirel.wang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrirel.app.tools.MD5;
import com.dorvirix.tools.MediaTools;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.ralrirel.app.R;
import com.ralrirel.base.BaseActivity;
import com.ralrirel.http.HttpData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TfManager extends BaseActivity{

	private TextView title,ask;
	private Button right;
	private String menuId,catId,session,token;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tfmanagerlayout);
		
		initView();
		initData();
	}

	private void initView(){
		title=(TextView)findViewById(R.id.title);
		right=(Button)findViewById(R.id.right);
		
		ask=(TextView)findViewById(R.id.ask);
	}
	
	private void initData(){
		title.setText("同房反馈");
		right.setText("历史记录");
		// getYes_ ends with a space, which separates the date from the question text.
		ask.setText(""+getYes_()+"昨天同房了吗？");
		
		// Both extras come from the caller and are null if it did not put them in the intent.
		menuId=getIntent().getStringExtra("menuId");
		catId=getIntent().getStringExtra("catId");
	}
	
	public void onClick(View view){
		// The sound plays for every click handled here, including ids that match no case.
		MediaTools.play(R.raw.btn);
		switch (view.getId()) {
		case R.id.right:
			startActivity(new Intent(TfManager.this, TfRecord.class));
			break;
		case R.id.back:
			finish();
			break;
		case R.id.ensure:
			tfbackNet(menuId);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Today's date as "yyyy-MM-dd" in the default time zone.
	 */
	public String getTime(){
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat simFormat = new SimpleDateFormat("yyyy-MM-dd");
		String dateString = simFormat.format(date);
		return dateString;
	}
	/**
	 * Returns yesterday as "yyyy-MM-dd " in the default time zone. The trailing space does not
	 * matter to getTimestamp, because parse reads only the leading date.
	 */
	private String getYes(){
		Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, - 1);//把日期往前减少一天，若想把日期向后推一天则将负数改为正数
        String  yesterday =new SimpleDateFormat( "yyyy-MM-dd ").format(cal.getTime());  
        System.out.println(yesterday);
        Log.d("TAG", "昨天的日期："+yesterday);
		return yesterday;
	}
	/**
	 * Same day as getYes, but in the long display form used by the prompt.
	 */
	private String getYes_(){
		Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, - 1);//把日期往前减少一天，若想把日期向后推一天则将负数改为正数
        String  yesterday =new SimpleDateFormat( "yyyy年MM月dd日 ").format(cal.getTime());  
        System.out.println(yesterday);
        Log.d("TAG", "昨天的日期："+yesterday);
		return yesterday;
	}
	
	/**
	 * Parses both strings at midnight in the same default time zone and returns the absolute gap
	 * in milliseconds. A date one day after the base gives 86400000, and a date one day before it
	 * also gives 86400000 rather than a negative value.
	 */
	public long getTimestamp(String time) throws ParseException{ 
		Date date1 =new SimpleDateFormat("yyyy-MM-dd").parse ( time); 
		Date date2 = new SimpleDateFormat( "yyyy-MM-dd").parse("1970-01-01");
	long l;
	 if(date1.getTime()-date2.getTime()>0){
		 l=date1.getTime()-date2.getTime();
	 }
	 else{
		 l=date2.getTime()-date1.getTime();
	 }
	Log.d("TAG", "-------------:"+l);
		return	l;
		 
		 } 
	
	/////////同房反馈

		private void tfbackNet(String idString){
			
			String timeString=null;
			try {
				timeString=""+getTimestamp(getYes());
			} catch (ParseException e2) {
				e2.printStackTrace();
			}
			// Keeping the first ten digits of a thirteen-digit millisecond count drops its last
			// three digits, which turns it into whole seconds.
			timeString = timeString.substring(0, 10);
			Log.d("TAG", "");
			Log.d("TAG", "网络请求----");
			session=HttpData.Session;
			// MD5 of a fixed prefix joined to the session, the same scheme byreportNet uses.
			token=MD5.getMd5("YOUR_TOKEN_SALT"+session);
			
			JSONObject jsonObject=new JSONObject();
			
			try {
				// Builds an object whose yes key holds a one-element array with the seconds value
				// as a string.
				jsonObject.put("yes",new JSONArray().put(""+timeString));
				Log.d("TAG", "瓶装："+jsonObject);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
					
			
			RequestParams params = new RequestParams();
			params.addBodyParameter("session", session);
			params.addBodyParameter("token", token);
			// The notice id and type are sent as fixed values.
			params.addBodyParameter("not_id", "295");
			params.addBodyParameter("member_id", HttpData.getMemberID());
			params.addBodyParameter("ntype", "task");
			// The JSON object travels as its string form in a single field.
			params.addBodyParameter("nt_cnt", jsonObject+"");
		
			
			HttpUtils http = new HttpUtils();
			http.send(HttpRequest.HttpMethod.POST, "https://api.example/notice", params, new RequestCallBack<String>() { 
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
						// Only a "200" result confirms the report. Other results and parse errors
						// leave the screen open with no message.
						if(new JSONObject(responseInfo.result).getString("result").equals("200")){
							Toast.makeText(TfManager.this, "今日已同房", Toast.LENGTH_SHORT).show();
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
		
		/**
		 * Today's date in the same long form as getYes_, taken at call time.
		 */
		public String getTime_(){
			Date date = new Date(System.currentTimeMillis());
			SimpleDateFormat simFormat = new SimpleDateFormat("yyyy年MM月dd日");
			String dateString = simFormat.format(date);
			return dateString;
		}

	@Override
	protected void initContentView(Bundle savedInstanceState) {
	}
}
