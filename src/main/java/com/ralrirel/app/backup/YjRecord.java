/*
 * Shows a month calendar of recorded period days and lets the user add or remove a day. At start
 * it fetches the member's recorded dates into flagList, and refresh builds one cell per grid
 * position for the displayed month and hands both lists to YuejingAdapter. Tapping a cell refuses
 * dates after the day the screen opened, offers a delete dialog for a recorded date and an add
 * dialog otherwise. A confirmed dialog stores the date in addString and sends the request; on
 * result 200 the callback updates flagList, redraws and closes the dialog.
 */
package com.ralrirel.app.backup;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.ralrirel.app.R;
import com.ralrirel.app.adapter.YuejingAdapter;
import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.config.Config;
import com.ralrirel.app.dialog.NoticeDialog;
import com.ralrirel.app.dialog.YjRecordDialog;
import com.ralrirel.app.interfaces.YjDialogClick;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.tools.MD5;
import com.dorvirix.tools.MediaTools;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YjRecord extends BaseActivity {
	private GridView gridView;
	private ArrayList<HashMap<String, Object>> arrayList = new ArrayList<HashMap<String, Object>>();
	private TextView title, current;
	private ImageButton back, qianmian, houmian;
	private Calendar calendar;
	/**
	 * year and month are the displayed month and change with the arrows; current_year,
	 * current_month and current_day stay at the day the screen opened and bound which dates may be
	 * edited; dayNumber is scratch storage for getDaysOfMonth.
	 */
	private int year, month, day, current_year, current_month, current_day, dayNumber;
	private YuejingAdapter yuejingAdapter;
	private String session, token;
	/**
	 * Recorded days, each a map with mtl_id and mlt_date in yyyy-MM-dd form; these strings are
	 * matched against the c_time of grid cells.
	 */
	private ArrayList<HashMap<String, Object>> flagList = new ArrayList<HashMap<String, Object>>();
	/**
	 * Date of the pending add or delete, set before the request so its callback knows which
	 * flagList entry to change.
	 */
	private String addString;
	private YjRecordDialog cancelDialog, addDialog;
	private NoticeDialog noticeDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yjrecordlayout);
		// Views must be found before listeners are attached and before the fetch started in
		// initData calls refresh.
		initView();
		initListener();
		initData();
	}
	
	/**
	 * Returns true only when current is strictly earlier than choose, meaning the chosen date lies
	 * after today; equal or earlier dates give false.
	 */
	private boolean compareWith(String current, String choose) {
		boolean j = false;
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");// 日期格式
		Calendar c1 = Calendar.getInstance(); // 声明Calendar对象c1
		Calendar c2 = Calendar.getInstance(); // 声明Calendar对象c2
		try {
			c1.setTime(df.parse(current)); // 设置参与比较的calendar时间
			c2.setTime(df.parse(choose));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		int result = c1.compareTo(c2);
		if (result == 0) {
			Log.d("TAG", "c1相等c2");
		} else if (result < 0) {
			j = true;
		} else {
			Log.d("TAG", "c1大于c2");
		}
		return j;
	}
	
	private void initView() {
		title = (TextView) findViewById(R.id.title);
		qianmian = (ImageButton) findViewById(R.id.qianmian);
		houmian = (ImageButton) findViewById(R.id.houmian);
		back = (ImageButton) findViewById(R.id.back);
		current = (TextView) findViewById(R.id.currentData);
		gridView = (GridView) findViewById(R.id.gridView);
		
	}
	
	private void initData() {
		title.setText("月经记录");
		calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH) + 1;
		day = calendar.get(Calendar.DAY_OF_MONTH);
		// 起始日期--来源本地
		current_year = calendar.get(Calendar.YEAR);
		current_month = calendar.get(Calendar.MONTH) + 1;
		current_day = calendar.get(Calendar.DAY_OF_MONTH);
		// The grid is first drawn from yjNet's callback, whether the server returns 200, another
		// result, or the request fails.
		yjNet();
	}
	
	/**
	 * Recreates the adapter and rebuilds arrayList on each call. The leading cells, as many as the
	 * weekday number of the 1st, are blank and the rest carry c_time and day. Example: a 31-day
	 * month starting on Wednesday gives weekday 3, so 34 cells, and cell 3 is day 1 with c_time
	 * year-MM-01.
	 */
	private void refresh() {
		yuejingAdapter = new YuejingAdapter(this);
		gridView.setAdapter(yuejingAdapter);
		yuejingAdapter.setmLists_flag(flagList);
		arrayList.clear();
		for (int i = 0; i < getDaysOfMonth(isLeapYear(year), month) + getWeekdayOfMonth(year, month); i++) {
			HashMap<String, Object> hashMap = new HashMap<String, Object>();
			if (i >= getWeekdayOfMonth(year, month)) {
				hashMap.put("c_time", year + "-" + twoLength(month + "") + "-" + twoLength(i + 1 - getWeekdayOfMonth(year, month) + ""));
				hashMap.put("day", (i + 1) - getWeekdayOfMonth(year, month));
			} else {
				hashMap.put("c_time", "");
				hashMap.put("day", "");
			}
			arrayList.add(hashMap);
		}
		Log.d("TAG", "得到的原始数据：" + arrayList);
		yuejingAdapter.setmLists(arrayList);
		current.setText(year + "年" + month + "月");
	}
	
	/**
	 * Left-pads a one-character string with 0, so 5 becomes 05; longer strings are returned
	 * unchanged.
	 */
	private String twoLength(String string) {
		if (string.length() < 2) {
			string = "0" + string;
		}
		return string;
	}
	
	/**
	 * 获得指定月份的第一天是星期几
	 * @param year
	 * @param month
	 * @return
	 */
	public int getWeekdayOfMonth(int year, int month) {
		// Only year, month and day are set, so the time fields keep the current time; month is
		// converted from 1-based to Calendar's 0-based form.
		Calendar cal = Calendar.getInstance();
		cal.set(year, month - 1, 1);
		// Calendar.DAY_OF_WEEK从1（星期日）开始，减1后星期日为0
		int i = cal.get(Calendar.DAY_OF_WEEK) - 1;
		Log.d("TAG", "星期几：" + i);
		return i;
	}
	
	/**
	 * 判断指定年份是闰年还是平年
	 * @param year
	 * @return
	 */
	public boolean isLeapYear(int year) {
		// A year divisible by 400 is leap, other century years are not, and other years divisible
		// by 4 are; e.g. 2000 is leap, 1900 is not, 2024 is.
		if (year % 100 == 0 && year % 400 == 0) {
			return true;
		} else if (year % 100 != 0 && year % 4 == 0) {
			return true;
		}
		return false;
	}
	
	/**
	 * 根据指定的月份和年份获得一个月多少天
	 * @param isLeapyear
	 * @param month
	 * @return
	 */
	public int getDaysOfMonth(boolean isLeapyear, int month) {
		// Stores the count in the dayNumber field before returning it; a month outside 1 to 12
		// matches no case and returns whatever that field last held.
		switch (month) {
			case 1:
			case 3:
			case 5:
			case 7:
			case 8:
			case 10:
			case 12:
				dayNumber = 31;
				break;
			case 4:
			case 6:
			case 9:
			case 11:
				dayNumber = 30;
				break;
			case 2:
				if (isLeapyear) {
					dayNumber = 29;
				} else {
					dayNumber = 28;
				}
		}
		return dayNumber;
	}
	
	private void initListener() {
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// Each item is a map built in refresh, so a blank padding cell passes an empty
				// c_time.
				HashMap<String, Object> hashMap = (HashMap<String, Object>) arg0.getAdapter().getItem(position);
				Log.d("TAG", "点击的日期:" + hashMap.get("c_time"));
				timer(hashMap.get("c_time") + "");
			}
		});
		qianmian.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MediaTools.play(YjRecord.this, R.raw.btn);
				// Moving back from January wraps to December of the previous year; the forward
				// button mirrors this from December to January.
				if (month == 1) {
					month = 12;
					year -= 1;
				} else {
					month -= 1;
				}
				refresh();
			}
		});
		houmian.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MediaTools.play(YjRecord.this, R.raw.btn);
				if (month == 12) {
					month = 1;
					year += 1;
				} else {
					month += 1;
				}
				refresh();
			}
		});
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MediaTools.play(YjRecord.this, R.raw.btn);
				finish();
			}
		});
	}
	
	private void timer(final String clickString) {
		// Today is rebuilt in the same zero-padded yyyy-MM-dd form as cell dates, so both strings
		// parse alike.
		if (compareWith(current_year + "-" + twoLength(current_month + "") + "-" + twoLength(current_day + ""), clickString)) {
			Toast.makeText(YjRecord.this, "已超出当前日期", Toast.LENGTH_SHORT).show();
		} else {// 在当前日期之内
			// Whether the date is already in flagList decides which dialog opens.
			if (isExsit(clickString)) {// 存在
				// 跳出取消窗口
				cancelDialog = new YjRecordDialog(YjRecord.this, new YjDialogClick() {
					@Override
					public void title(String in_string) {
						
					}
					@Override
					public void okClick() {
						Log.d("TAG", "刪除的時間----：" + clickString);
						try {
							addString = clickString;
							// The ok button only starts the request; the dialog stays open until
							// the server confirms with 200.
							deleteNet(getTimestamp(clickString) + "");
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}
					@Override
					public void cancelClick() {
						cancelDialog.dismiss();
					}
				}, "取消(" + clickString + ")月经记录");
				cancelDialog.show();
			} else {
				// 跳出添加窗口
				addDialog = new YjRecordDialog(YjRecord.this, new YjDialogClick() {
					@Override
					public void title(String in_string) {
						
					}
					@Override
					public void okClick() {
						Log.d("TAG", "添加的時間----：" + clickString);
						try {
							addString = clickString;
							addNet(getTimestamp(clickString) + "");
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}
					@Override
					public void cancelClick() {
						addDialog.dismiss();
					}
				}, "添加(" + clickString + ")为月经期");
				addDialog.show();
			}
		}
	}
	
	/**
	 * Looks for the entry whose mlt_date equals timeString, removes it and redraws; with an empty
	 * list nothing is removed or redrawn.
	 */
	private void delete(String timeString) {
		int num = 0;
		for (int i = 0; i < flagList.size(); i++) {
			if (flagList.get(i).get("mlt_date").equals(timeString)) {
				num = i;
				break;
			}
		}
		if (flagList.size() != 0) {
			flagList.remove(num);
			refresh();
		}
	}
	
	/**
	 * Appends a local entry with an empty mtl_id so the grid marks the day without fetching again.
	 */
	private void add(String timeString) {
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		hashMap.put("mtl_id", "");
		hashMap.put("mlt_date", timeString);
		flagList.add(hashMap);
		Log.d("TAG", "添加前的：" + flagList);
		refresh();
	}
	
	// 是否存在
	private boolean isExsit(String all) {
		boolean z = false;
		for (int i = 0; i < flagList.size(); i++) {
			if (flagList.get(i).get("mlt_date").equals(all)) {
				z = true;
				break;
			}
		}
		return z;
	}
	
	/**
	 * Same absolute millisecond distance from local midnight of 1970-01-01 as in YjManager;
	 * callers cut the result to 10 digits to get seconds.
	 */
	public long getTimestamp(String time) throws ParseException {
		long l;
		Date date1 = new SimpleDateFormat("yyyy-MM-dd").parse(time);
		Date date2 = new SimpleDateFormat("yyyy-MM-dd").parse("1970-01-01");
		if (date1.getTime() - date2.getTime() > 0) {
			l = date1.getTime() - date2.getTime();
		} else {
			l = date2.getTime() - date1.getTime();
		}
		return l;
	}
	
	/**
	 * Fetches all recorded days with ref view; only a 200 result replaces flagList, while any
	 * other result or a failure redraws with the list unchanged.
	 */
	private void yjNet() {
		Log.d("TAG", "网络请求----");
		session = HttpData.Session;
		Log.d("TAG", "id：" + HttpData.getMemberID());
		token = MD5.getMd5(Config.COMKEY + session);
		RequestParams params = new RequestParams();
		params.addBodyParameter("session", session);
		params.addBodyParameter("token", token);
		params.addBodyParameter("member_id", HttpData.getMemberID());
		params.addBodyParameter("ref", "view");
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, Config.DOMAIN + "mlt_date", params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				Log.d("TAG", "链接中...:" + Config.DOMAIN + "lucky");
			}
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				Log.d("TAG", "加载中...");
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					Log.d("TAG", "后台返回：" + new JSONObject(responseInfo.result));
					if (new JSONObject(responseInfo.result).getString("result").equals("200")) {
						flagList = getRecord(new JSONObject(responseInfo.result).getJSONArray("mlt_date"));
						refresh();
					} else {
						refresh();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				Log.d("TAG", "加载失败...");
				Toast.makeText(YjRecord.this, "加载失败", Toast.LENGTH_SHORT).show();
				refresh();
			}
		});
	}
	
	private void deleteNet(String timeString) {
		
		// Keeps the first 10 digits of the millisecond string, giving seconds, e.g. 1700000000000
		// becomes 1700000000.
		final String s = timeString.substring(0, 10);
		Log.d("TAG", "网络请求----");
		session = HttpData.Session;
		Log.d("TAG", "id：" + HttpData.getMemberID());
		token = MD5.getMd5(Config.COMKEY + session);
		RequestParams params = new RequestParams();
		params.addBodyParameter("session", session);
		params.addBodyParameter("token", token);
		params.addBodyParameter("member_id", HttpData.getMemberID());
		params.addBodyParameter("ref", "del");
		params.addBodyParameter("mlt_date", s);
		Log.d("TAG", "刪除的時間------：" + s);
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, Config.DOMAIN + "mlt_date", params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				Log.d("TAG", "链接中...:" + Config.DOMAIN + "lucky");
			}
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				Log.d("TAG", "加载中...");
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					Log.d("TAG", "后台返回：" + new JSONObject(responseInfo.result));
					if (new JSONObject(responseInfo.result).getString("result").equals("200")) {
						// Uses addString instead of s because flagList holds formatted dates,
						// while s is a seconds value.
						delete(addString);
						cancelDialog.dismiss();
						Toast.makeText(YjRecord.this, "刪除成功", Toast.LENGTH_SHORT).show();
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
	
	private void addNet(String timString) {
		// Cut to seconds the same way as in deleteNet before being sent with ref add.
		final String s = timString.substring(0, 10);
		Log.d("TAG", "時間戳：" + s);
		Log.d("TAG", "网络请求----");
		session = HttpData.Session;
		Log.d("TAG", "id：" + HttpData.getMemberID());
		token = MD5.getMd5(Config.COMKEY + session);
		RequestParams params = new RequestParams();
		params.addBodyParameter("session", session);
		params.addBodyParameter("token", token);
		params.addBodyParameter("member_id", HttpData.getMemberID());
		params.addBodyParameter("ref", "add");
		params.addBodyParameter("mlt_date", s);
		Log.d("TAG", "添加的時間：" + s);
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, Config.DOMAIN + "mlt_date", params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
				Log.d("TAG", "链接中...:" + Config.DOMAIN + "lucky");
			}
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				Log.d("TAG", "加载中...");
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					Log.d("TAG", "后台返回：" + new JSONObject(responseInfo.result));
					if (new JSONObject(responseInfo.result).getString("result").equals("200")) {
						// On 200 the day is added locally and the dialog closed; any other result
						// leaves the dialog open and flagList unchanged.
						add(addString);
						addDialog.dismiss();
						Toast.makeText(YjRecord.this, "添加成功", Toast.LENGTH_SHORT).show();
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
	 * Builds the local list from the server array. Entries with an empty mlt_date are skipped, and
	 * the seconds value is turned into yyyy-MM-dd. An entry that throws JSONException is logged
	 * and left out.
	 */
	private ArrayList<HashMap<String, Object>> getRecord(JSONArray jsonArray) {
		ArrayList<HashMap<String, Object>> arrayList = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < jsonArray.length(); i++) {
			HashMap<String, Object> hashMap = new HashMap<String, Object>();
			JSONObject jsonObject;
			try {
				jsonObject = jsonArray.getJSONObject(i);
				if (jsonObject.getString("mlt_date").length() != 0 && !jsonObject.getString("mlt_date").equals("")) {
					hashMap.put("mtl_id", jsonObject.getString("mtl_id"));
					hashMap.put("mlt_date", getTime(Long.parseLong(jsonObject.getString("mlt_date"))));
					arrayList.add(hashMap);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Log.d("TAG", "获取的时间：" + arrayList);
		return arrayList;
	}
	
	// 秒级时间戳转日期
	public String getTime(long time) {
		// Multiplies by 1000 because Date takes milliseconds, then formats in the default time
		// zone, e.g. 86400 gives 1970-01-02 in a UTC zone.
		Date date = new Date(time * 1000);
		SimpleDateFormat simFormat = new SimpleDateFormat("yyyy-MM-dd");
		String dateString = simFormat.format(date);
		return dateString;
	}
	@Override
	protected void initContentView(Bundle savedInstanceState) {
	}
}
