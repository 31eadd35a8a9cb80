/*
 * Shows a month calendar grid that marks the days recorded on the server, and lets the user add or
 * remove a record for any day up to today. onCreate binds the views, attaches listeners and then
 * asks the server for the member's recorded days; every reply path of that request calls refresh,
 * which rebuilds the grid for the displayed year and month. Recorded days are kept in flagList as
 * yyyy-MM-dd strings, and grid cells carry the same format in c_time, so checking whether a day is
 * recorded is a plain string match. Tapping a day opens a confirm dialog, and a successful server
 * reply is applied to flagList locally before the grid is redrawn.
 */
package com.ralrirel.app.backup;

import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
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
import com.ralrirel.app.adapter.TongfangAdapter;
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

/**
 * 同房记录页面
 */
public class TfRecord extends BaseActivity implements
		GestureDetector.OnGestureListener {

	private TextView title, current;

	private GridView gridView;

	private ImageButton back, qianmian, houmian;

	/**
	 * Year and 1-based month currently shown in the grid; the previous and next buttons change
	 * them, wrapping the year at the ends.
	 */
	private int year, month, day;

	private Calendar calendar;

	/**
	 * Today's date captured once in initData; it is the cutoff for which days may be edited.
	 */
	private int current_year, current_month, current_day;

	private TongfangAdapter tongfangAdapter;

	private ArrayList<HashMap<String, Object>> arrayList = new ArrayList<HashMap<String, Object>>();

	/**
	 * Recorded days, each a map with "mtl_id" and "mlt_date" (yyyy-MM-dd); handed to the adapter
	 * on every refresh.
	 */
	private ArrayList<HashMap<String, Object>> flagList = new ArrayList<HashMap<String, Object>>();

	private YjRecordDialog addDialog, cancelDialog;

	private String token, session;

	/**
	 * Holds the last result of getDaysOfMonth, so a month outside 1 to 12 returns whatever value
	 * was stored before.
	 */
	private int dayNumber;

	// 添加的時間戳
	private String addString;

	/**
	 * The clicked yyyy-MM-dd date, stored before a request is sent so the success callback knows
	 * which entry to add to or remove from flagList.
	 */
	private NoticeDialog noticeDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tfrecordlayout);

		// Views must be bound before listeners are attached and before data loading can touch
		// them.
		initView();
		initListener();
		// The grid stays empty until the server request answers, because refresh is only called
		// from its callbacks.
		initData();

	}

	/**
	 * Returns true only when current falls strictly before choose, meaning the chosen day lies
	 * after today; equal or earlier dates give false.
	 */
	private boolean compareWith(String current, String choose) {
		boolean ok = false;
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c1 = Calendar.getInstance();
		Calendar c2 = Calendar.getInstance();
		try {
			// A string that fails to parse is only logged, which leaves that calendar at the
			// current instant instead of midnight of a date.
			c1.setTime(df.parse(current));
			c2.setTime(df.parse(choose));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// 比较
		int result = c1.compareTo(c2);
		if (result == 0) {
			ok = false;
			Log.d("TAG", "c1相等c2");
		} else if (result < 0) {
			ok = true;
		} else {
			ok = false;
			Log.d("TAG", "c1大于c2");
		}
		return ok;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ralrirel.app.base.BaseActivity#initContentView(android.os.
	 * Bundle)
	 */
	@Override
	protected void initContentView(Bundle savedInstanceState) {

	}

	private void initView() {
		title = (TextView) findViewById(R.id.title);
		qianmian = (ImageButton) findViewById(R.id.qianmian);
		houmian = (ImageButton) findViewById(R.id.houmian);
		back = (ImageButton) findViewById(R.id.back);
		current = (TextView) findViewById(R.id.currentData);
		gridView = (GridView) findViewById(R.id.gridView);
	}

	/**
	 * Both the displayed month and today start from the same Calendar reading; Calendar.MONTH is
	 * 0-based, hence the +1.
	 */
	private void initData() {
		title.setText("同房记录");

		calendar = Calendar.getInstance();

		year = calendar.get(Calendar.YEAR);

		month = calendar.get(Calendar.MONTH) + 1;

		day = calendar.get(Calendar.DAY_OF_MONTH);

		current_year = calendar.get(Calendar.YEAR);

		current_month = calendar.get(Calendar.MONTH) + 1;

		current_day = calendar.get(Calendar.DAY_OF_MONTH);

		yjNet();

	}

	/**
	 * 刷新
	 */
	private void refresh() {

		// A new adapter is created and attached on every refresh rather than reusing the existing
		// one.
		tongfangAdapter = new TongfangAdapter(this);
		gridView.setAdapter(tongfangAdapter);

		// 來自接口的數據flagList
		tongfangAdapter.setmLists_flag(flagList);

		arrayList.clear();

		// Cell count is the leading blanks plus the days in the month; a 30-day month whose 1st is
		// a Wednesday gives 3 + 30 = 33 cells.
		for (int i = 0; i < getDaysOfMonth(isLeapYear(year), month)
				+ getWeekdayOfMonth(year, month); i++) {

			HashMap<String, Object> hashMap = new HashMap<String, Object>();

			// Leading cells before the first weekday stay blank so day 1 lands under its weekday
			// column.
			if (i < getWeekdayOfMonth(year, month)) {

				hashMap.put("c_time", "");

				hashMap.put("day", "");

			} else {
				// getDaysOfMonth 得到month月份有幾天
				// getWeekdayOfMonth(year,month) 判斷year年month月的1日星期幾
				hashMap.put("c_time",
						year + "-" + twoLength("" + month) + "-"
								+ twoLength("" + (i + 1 - getWeekdayOfMonth(year, month))));
				// With 3 blank cells, i = 3 gives day 1 and c_time ends in "-01"; zero padding
				// keeps the format equal to getTime's output, which isExsit compares with.
				hashMap.put("day", i + 1 - getWeekdayOfMonth(year, month));
			}

			arrayList.add(hashMap);
		}

		Log.d("TAG", "得到的原始数据：" + arrayList);
		tongfangAdapter.setmLists(arrayList);

		// 設置顯示
		current.setText(year + "年" + month + "月");

	}

	private String twoLength(String string) {
		// Pads single-digit values only: "5" becomes "05", while "12" is left unchanged.
		return string.length() < 2 ? "0" + string : string;
	}

	/**
	 * 计算星期几
	 * 
	 * @param year
	 * @param month
	 * @return
	 */
	public int getWeekdayOfMonth(int year, int month) {
		Calendar cal = Calendar.getInstance();
		cal.set(year, month - 1, 1);
		// DAY_OF_WEEK counts Sunday as 1, so the result runs from 0 for Sunday to 6 for Saturday
		// and equals the number of blank cells before day 1.
		int i = cal.get(Calendar.DAY_OF_WEEK) - 1;
		Log.d("TAG", "星期几：" + i);
		return i;
	}

	public boolean isLeapYear(int year) {
		// Gregorian rule: century years are leap only when divisible by 400, so 2000 is leap and
		// 1900 is not, while other years are leap when divisible by 4.
		return (((year % 100 == 0) && (year % 400 == 0)) || ((year % 100 != 0) && (year % 4 == 0)));
	}

	public int getDaysOfMonth(boolean isLeapyear, int month) {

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
		case 2: {
			if (isLeapyear) {
				dayNumber = 29;
			} else {
				dayNumber = 28;
			}
		}
			break;
		case 4:
		case 6:
		case 9:
		case 11:
			dayNumber = 30;
			break;

		}
		return dayNumber;
	}

	private void initListener() {

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Each item is one of the maps built in refresh, so c_time is either a yyyy-MM-dd
				// string or blank.
				HashMap<String, Object> hashMap = (HashMap<String, Object>) parent
						.getAdapter().getItem(position);
				Log.d("TAG", "点击的日期:" + hashMap.get("c_time"));

				timer("" + hashMap.get("c_time"));

			}
		});

		qianmian.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MediaTools.play(TfRecord.this, R.raw.btn);
				// Stepping back from January moves to December of the previous year.
				if (month == 1) {
					month = 12;
					year--;
				} else
					month--;
				refresh();
			}
		});

		houmian.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MediaTools.play(TfRecord.this, R.raw.btn);
				// Stepping forward from December moves to January of the next year.
				if (month == 12) {
					month = 1;
					year++;
				} else
					month++;

				refresh();
			}
		});

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MediaTools.play(TfRecord.this, R.raw.btn);
				finish();
			}
		});

	}

	/**
	 * The gesture callbacks do nothing and return false, so no gesture is consumed here.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	/**
	 * * 判断 1.当前时间是否超出选择时间 2.此天是否存在
	 * 
	 */
	private void timer(final String clickString) {

		// 是否超出时间
		if (compareWith(
				current_year + "-" + twoLength("" + current_month) + "-" + twoLength("" + current_day),
				clickString)) {

			// Days after today are rejected before any dialog opens, so only past days and today
			// can be added or removed.
			Toast.makeText(TfRecord.this, "已超出当前日期", 0).show();
		} else {
			// 是否存在
			if (isExsit(clickString)) {
				// An already recorded day offers removal; an unrecorded day falls to the add
				// dialog below.
				cancelDialog = new YjRecordDialog(TfRecord.this, new YjDialogClick() {

					@Override
					public void title(String string) {

					}

					@Override
					public void okClick() {

						try {
							// The date is saved in the shared field first, because the request
							// callback reads it rather than the argument.
							addString = clickString;
							deleteNet("" + getTimestamp(clickString));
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
				addDialog = new YjRecordDialog(TfRecord.this, new YjDialogClick() {

					@Override
					public void title(String string) {

					}

					@Override
					public void okClick() {
						Log.d("TAG", "添加的時間----：" + clickString);

						try {
							addString = clickString;
							addNet("" + getTimestamp(clickString));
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
	 * 删除
	 */
	private void delete(String timeString) {
		Log.d("TAG", "删除的时间：" + timeString);

		int position = 0;
		for (int i = 0; i < flagList.size(); i++) {

			// Removes the first entry whose mlt_date equals the given date, then redraws.
			if ((flagList.get(i).get("mlt_date")).equals(timeString)) {
				position = i;
				break;
			}

		}
		flagList.remove(position);

		refresh();
	}

	/**
	 * 添加
	 * 
	 * @param timeString
	 */
	private void add(String timeString) {

		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		// Locally added entries have a blank id; only the date is used for matching.
		hashMap.put("mtl_id", "");
		hashMap.put("mlt_date", timeString);

		flagList.add(hashMap);

		Log.d("TAG", "添加前的：" + flagList);

		refresh();

	}

	// 是否存在
	private boolean isExsit(String all) {
		boolean bool = false;
		// mlt_date
		for (int i = 0; i < flagList.size(); i++) {
			// Linear scan by exact string match, so the date must use the same zero-padded
			// yyyy-MM-dd form as the stored entries.
			if ((flagList.get(i).get("mlt_date")).equals(all)) {
				bool = true;
				break;
			}
		}

		return bool;
	}

	// 計算時間戳
	public long getTimestamp(String time) throws ParseException {

		SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd");
		Date date1 = sdr.parse(time);
		Date date2 = sdr.parse("1970-01-01");

		// Milliseconds between the given date and the epoch date, both parsed at local midnight,
		// taken as an absolute value; 1970-01-02 yields 86,400,000.
		return (date1.getTime() - date2.getTime()) > 0 ? date1.getTime() - date2.getTime() : date2
				.getTime() - date1.getTime();
	}

	// ************************************网路请求********************************************//

	/**
	 * 初始化网络加载布料
	 */
	private void yjNet() {

		Log.d("TAG", "网络请求----");
		session = HttpData.Session;
		Log.d("TAG", "id：" + HttpData.getMemberID());

		// The token is the MD5 of the configured key joined with the session, and the same recipe
		// is repeated for the add and delete requests.
		token = MD5.getMd5(Config.COMKEY + session);

		RequestParams params = new RequestParams();
		params.addBodyParameter("session", session);
		params.addBodyParameter("token", token);
		params.addBodyParameter("member_id", HttpData.getMemberID());
		params.addBodyParameter("ref", "view");

		HttpUtils http = new HttpUtils();

		http.send(HttpRequest.HttpMethod.POST, Config.DOMAIN + "sex_date",
				params,
				new RequestCallBack<String>() {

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

							// 获取数组对象
							Log.d("TAG", "后台返回：" + new JSONObject(responseInfo.result));
							// Only a result of "200" replaces flagList; any other result, and a
							// failure below, still redraw the grid with whatever flagList already
							// held.
							if (new JSONObject(responseInfo.result).getString("result").equals(
									"200")) {
								flagList = getRecord(new JSONObject(responseInfo.result)
										.getJSONArray("mlt_date"));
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
						Toast.makeText(TfRecord.this, "加载失败", Toast.LENGTH_SHORT).show();
						refresh();
					}
				});

	}

	/**
	 * 刪除的網絡請求
	 */
	private void deleteNet(String timeString) {
		// The first ten digits of a 13-digit millisecond value are its seconds, so 1000000000000
		// becomes "1000000000"; the server gets seconds.
		String s = timeString.substring(0, 10);

		Log.d("TAG", "网络请求----");
		session = HttpData.Session;
		Log.d("TAG", "id：" + HttpData.getMemberID());

		token = MD5.getMd5(Config.COMKEY + session);

		RequestParams params = new RequestParams();
		params.addBodyParameter("session", session);
		params.addBodyParameter("token", token);
		params.addBodyParameter("member_id", HttpData.getMemberID());
		params.addBodyParameter("ref", "del");
		params.addBodyParameter("sex_date", s);
		Log.d("TAG", "刪除的時間------：" + s);
		HttpUtils http = new HttpUtils();

		http.send(HttpRequest.HttpMethod.POST, Config.DOMAIN + "sex_date",
				params,
				new RequestCallBack<String>() {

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
							// The local list and the dialog change only on "200"; a failed request
							// merely logs, so the dialog stays open and the grid is unchanged.
							if (new JSONObject(responseInfo.result).getString("result").equals(
									"200")) {
								delete(addString);
								cancelDialog.dismiss();
								Toast.makeText(TfRecord.this, "刪除成功", 0).show();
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
	 * 添加的網絡請求
	 */
	private void addNet(String timString) {
		// Same seconds conversion as in deleteNet: the ten leading digits of the millisecond
		// string.
		String s = timString.substring(0, 10);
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
		params.addBodyParameter("sex_date", s);
		Log.d("TAG", "添加的時間：" + s);
		HttpUtils http = new HttpUtils();

		http.send(HttpRequest.HttpMethod.POST, Config.DOMAIN + "sex_date",
				params,
				new RequestCallBack<String>() {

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
							// On "200" the saved date joins flagList and the dialog closes; any
							// other result leaves both as they were.
							if (new JSONObject(responseInfo.result).getString("result").equals(
									"200")) {
								add(addString);
								addDialog.dismiss();
								Toast.makeText(TfRecord.this, "添加成功", 0).show();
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
	 * 解析接口返回的记录，mlt_date 由秒级时间戳转为 yyyy-MM-dd
	 * 
	 * @return
	 */
	private ArrayList<HashMap<String, Object>> getRecord(JSONArray jsonArray) {

		ArrayList<HashMap<String, Object>> arrayList = new ArrayList<HashMap<String, Object>>();

		ArrayList<String> arrayList2 = new ArrayList<String>();

		for (int i = 0; i < jsonArray.length(); i++) {

			HashMap<String, Object> hashMap = new HashMap<String, Object>();

			JSONObject jsonObject = null;
			try {
				jsonObject = jsonArray.getJSONObject(i);

				// Entries with an empty mlt_date are skipped, and an element that throws
				// JSONException is logged and left out of the result.
				if (jsonObject.getString("mlt_date").length() != 0
						&& !jsonObject.getString("mlt_date").equals("")) {

					hashMap.put("mtl_id", jsonObject.getString("mtl_id"));
					// The server sends seconds; getTime turns them into the yyyy-MM-dd form used
					// throughout the screen.
					hashMap.put("mlt_date", getTime(Long.parseLong(jsonObject
							.getString("mlt_date"))));
					arrayList.add(hashMap);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		Log.d("TAG", "获取的时间：" + arrayList);
		return arrayList;
	}

	public String getTime(long time) {

		// Seconds are multiplied by 1000 because Date takes milliseconds, and formatting uses the
		// device's default time zone.
		Date d = new Date(time * 1000);
		SimpleDateFormat simFormat = new SimpleDateFormat("yyyy-MM-dd");
		String dateString = simFormat.format(d);

		return dateString;
	}

}
