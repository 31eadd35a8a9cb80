/*
 * Records, for a menu item passed in the Intent, that a period started today, and opens the
 * history screen on request. onCreate binds the views and then reads menuId and catId from the
 * Intent. Tapping confirm calls yjbackNet, which turns today's date into a seconds string and
 * posts it as JSON along with the session, a derived token and the member ID. The screen closes
 * only after the server answers with result "200".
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
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 月经管理
 */
public class YjManager extends BaseActivity {

	private TextView title;// 标题
	private Button right;// 右边按钮
	private TextView ask;// 问

	/**
	 * session and token stay null until the first confirm request, and both are refreshed on every
	 * request.
	 */
	private String session;
	private String token;
	private String menuId;
	private String catId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yjmanagerlayout);
		initView();
		initData();

	}

	private void initView() {
		title = (TextView) findViewById(R.id.title);
		right = (Button) findViewById(R.id.right);
		ask = ((TextView) findViewById(R.id.ask));
	}

	private void initData() {
		title.setText("月经管理");
		right.setText("历史记录");
		// getTime_ formats today's date with the year, month and day markers used in the question
		// text.
		ask.setText(getTime_() + "来月经了？");
		menuId = getIntent().getStringExtra("menuId");
		catId = getIntent().getStringExtra("catId");

	}

	@Override
	protected void initContentView(Bundle savedInstanceState) {

	}

	/**
	 * 获取当前日期(yyyy-MM-dd)
	 */
	public String getTime() {
		java.util.Date date = new java.util.Date(System.currentTimeMillis());
		java.text.SimpleDateFormat simFormat = new java.text.SimpleDateFormat(
				"yyyy-MM-dd");
		String dateString = simFormat.format(date);
		return dateString;
	}

	/**
	 * 日期转时间戳(与1970-01-01相差的毫秒数)
	 * 
	 * @param time
	 *            date
	 * @throws ParseException
	 */
	public long getTimestamp(String time) throws ParseException {
		// Both dates are parsed in the same default time zone, so the offset cancels and the
		// result is a whole number of days in milliseconds, e.g. "1970-01-03" gives 172800000.
		Date date1 = new SimpleDateFormat("yyyy-MM-dd").parse(time);
		Date date2 = new SimpleDateFormat("yyyy-MM-dd").parse("1970-01-01");
		long date;
		// The difference is taken as an absolute value, so dates before 1970 also give a positive
		// count.
		if (date1.getTime() - date2.getTime() > 0) {
			date = date1.getTime() - date2.getTime();
		} else {
			date = date2.getTime() - date1.getTime();
		}
		Log.d("TAG", "-------------:" + date);
		return date;
	}

	public void onClick(View v) {
		// The click sound plays for every click, including ids that fall through to default.
		MediaTools.play(R.raw.btn);
		switch (v.getId()) {
		case R.id.right:// 右边按钮
			startActivity(new Intent(YjManager.this, YjRecord.class));
			break;
		case R.id.back:// 返回键
			finish();
			finish();
			break;
		case R.id.ensure:// 确定
			yjbackNet(menuId);
			break;
		default:
			break;
		}
	}

	/**
	 * 月经反馈，请求网络
	 */
	private void yjbackNet(String menuId) {
		String date = null;
		try {
			date = getTimestamp(getTime()) + "";
		} catch (ParseException e2) {
			e2.printStackTrace();
		}
		// Current-era millisecond counts have 13 digits, so keeping the first 10 drops the last
		// three and gives seconds, e.g. "1700000000000" becomes "1700000000".
		date = date.substring(0, 10);
		Log.d("TAG", "网络请求----");
		session = HttpData.Session;
		// The token is the MD5 of a fixed prefix joined with the current session, so it must be
		// recomputed whenever the session changes.
		token = MD5.getMd5("YOUR_TOKEN_SALT"+session);// token
		JSONObject json = new JSONObject();
		try {
			JSONArray array = new JSONArray();
			array.put("" + date);
			// The payload is sent as {"yes":["<seconds>"]} in the nt_cnt body parameter.
			json.put("yes", array);
			Log.d("TAG", "瓶装：" + json);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("session", session);
		params.addBodyParameter("token", token);
		params.addBodyParameter("not_id", "296");
		params.addBodyParameter("member_id", HttpData.getMemberID());
		params.addBodyParameter("ntype", "task");
		params.addBodyParameter("nt_cnt", "" + json);

		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "https://uc.service.example/notice",
				params, new RequestCallBack<String>() {

					@Override
					public void onStart() {
						Log.d("TAG", "链接中...:http://uc.service.example/lucky");
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						Log.d("TAG", "加载中...");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							JSONObject json = new JSONObject(
									responseInfo.result);
							Log.d("TAG", "后台返回：" + json);
							// Only result "200" shows the toast and closes the screen. Any other
							// value leaves the screen open. A missing key throws a JSONException,
							// which is caught below.
							if (new JSONObject(responseInfo.result).getString(
									"result").equals("200")) {
								Toast.makeText(YjManager.this, "月经反馈成功", 0)
										.show();
								finish();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// A failure is only logged and the user gets no message.
						Log.d("TAG", "加载失败...");
					}
				});
	}

	/**
	 * 获取当前日期(yyyy年MM月dd日)
	 */
	public String getTime_() {
		java.util.Date date = new java.util.Date(System.currentTimeMillis());
		java.text.SimpleDateFormat simFormat = new java.text.SimpleDateFormat(
				"yyyy年MM月dd日");
		String dateString = simFormat.format(date);
		return dateString;
	}
}
