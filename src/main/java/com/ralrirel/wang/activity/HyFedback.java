/*
 * Confirms a pregnancy from a feedback screen: initData sets the title and a question that carries
 * today's date, and it reads the "menuId" and "catId" extras. Pressing the ensure button posts a
 * notice whose content is a JSON object holding the press time. On a "200" result a success mask
 * appears, and its callback finishes the activity.
 */
package com.ralrirel.wang.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.ralrirel.app.tools.MD5;
import com.dorvirix.callback.Callback;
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
import com.ralrirel.view.EggSuccessView_Menu;

import java.sql.Date;
import java.text.SimpleDateFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*****************************************
 * 怀孕反馈
 *****************************************/
public class HyFedback extends BaseActivity {
	private TextView title;
	private TextView ask;
	private String session;
	private String token;
	/**
	 * Read from the launching intent in initData and handed to feedbackNet when ensure is pressed.
	 */
	private String menuId;
	private String catId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hyfedbacklayout);
		
		initView();
		initData();
	}
	
	/**
	 * 初始化控件
	 */
	private void initView() {
		title = (TextView)findViewById(R.id.title);
		ask = (TextView)findViewById(R.id.ask);
	}
	
	/**
	 * 初始化数据
	 */
	private void initData()
	{
		title.setText("怀孕反馈");
		// getTime supplies the date text, formatted as year, month and day with Chinese unit
		// characters.
		ask.setText(getTime() + "怀上了？");
		
		menuId = getIntent().getStringExtra("menuId");
		catId = getIntent().getStringExtra("catId");
	}
	
	/**
	 * 点击事件
	 */
	public void onClick(View view)
	{
		switch (view.getId()) {
		case R.id.back:
			// 返回
			MediaTools.play(R.raw.btn);
			this.finish();
			break;
		case R.id.ensure:
			// 确定
			MediaTools.play(R.raw.btn);
			feedbackNet(menuId);
			break;
		}
	}
	
	/**
	 * 反馈成功后显示提示
	 */
	private void onEggSuccess()
	{
		// The mask's callback closes this activity, so the user goes back to the previous screen
		// once the success view is dismissed.
		addMaskViewCenter(new EggSuccessView_Menu(HyFedback.this, 1, new Callback(){
			@Override
			public void onCallback()
			{
				// 关闭当前Activity，跳回之前页面
				finish();
			}})).show();
	}

	/**
	 * 怀孕反馈网络请求
	 */
	private void feedbackNet(String menuStr)
	{
		Log.d("TAG", "网络请求----");
		session = HttpData.Session;
		// Same token scheme as the other requests: an MD5 hash of a fixed prefix plus the current
		// session.
		token = MD5.getMd5("TOKEN_SALT_PLACEHOLDER" + session);
		JSONObject jsonObject2 = new JSONObject();
		try {
			JSONArray jsonArray = new JSONArray();
			// The press time in epoch milliseconds is stored as a string in a one-element array
			// under "yes", giving nt_cnt the form {"yes":["<millis>"]}.
			jsonArray.put("" + System.currentTimeMillis());
			jsonObject2.put("yes", jsonArray);
			Log.d("TAG", "瓶装：" + jsonObject2);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("session", session);
		params.addBodyParameter("token", token);
		// The notice id and the type "task" are fixed; only the member id, session, token and time
		// vary between calls.
		params.addBodyParameter("not_id", "297");
		params.addBodyParameter("member_id", HttpData.getMemberID());
		params.addBodyParameter("ntype", "task");
		// Concatenation sends the JSON object's string form; if building it failed, an empty "{}"
		// is sent.
		params.addBodyParameter("nt_cnt", "" + jsonObject2);
	
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "https://uc.babyapp.example/notice",params,
				new RequestCallBack<String>() {
					
					@Override
					public void onStart() {
						Log.d("TAG", "链接中...:http://uc.babyapp.example/lucky");
					}
					
					@Override
					public void onLoading(long total, long current,
										  boolean isUploading) {
						Log.d("TAG", "加载中...");
					}
					
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							Log.d("TAG",
									"后台返回："
											+ new JSONObject(responseInfo.result));
							// Only a "200" result shows the success mask; any other code or a
							// parse error leaves the screen as it is.
							if (new JSONObject(responseInfo.result).getString(
									"result").equals("200")) {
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
	
	// 获取当前年月日
	public String getTime()
	{
		// java.sql.Date extends java.util.Date, so SimpleDateFormat formats it in the device's
		// default time zone.
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat simFormat = new SimpleDateFormat("yyyy年MM月dd日");
		String dateString = simFormat.format(date);
		return dateString;
	}

	@Override
	protected void initContentView(Bundle savedInstanceState) {
		
	}
	
}
