/*
 * Shows a month calendar in which the user marks or unmarks past days as menstrual-period days and
 * keeps each change in sync with a server. onCreate asks the server for the recorded days (ref
 * "view"). When that request fails or returns a result other than "200", the grid, gestures and
 * adapter are still built, so the calendar appears without data. Tapping a day that is not in the
 * future opens an add or cancel dialog, depending on whether timeList already holds that day.
 * After the server answers "200", the local list and the adapter are updated. Buttons and
 * horizontal flings change the static jumpMonth offset and rebuild the CalendarAdapter each time.
 */
package com.ralrirel.wang.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvazo.lotterywheel.interfaceutil.YjDialogClick;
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
import com.ralrirel.wang.calendar.CalendarAdapter;
import com.ralrirel.wang.dialog.NoticeDialog;
import com.ralrirel.wang.dialog.YjRecordDialog;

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
 * Description:月经记录日历
 */
public class YjRecord extends BaseActivity implements GestureDetector.OnGestureListener {
	/**
	 * Stays null until initData runs after the record request completes.
	 */
	private GestureDetector gestureDetector = null;
	/**
	 * Rebuilt rather than updated whenever the shown month changes or a day is removed, and each
	 * new instance has to be given timeList again through setList.
	 */
	private CalendarAdapter calV = null;
	private GridView gridView = null;
	private TextView topText = null;
	/**
	 * These hold today's date as plain numbers, fixed when the activity is constructed, and every
	 * adapter is built from them plus the jump offsets.
	 */
	private int year_c = 0;
	private int month_c = 0;
	private int day_c = 0;
	private String currentDate = "";
	private String session;
	private String token;
	@SuppressWarnings("unused")
	private Bundle bd = null;
	private Bundle bun = null;
	private String state = "";
	private static int jumpMonth = 0; // 每次滑动，增加或减去一个月,默认为0（即显示当前月）
	/**
	 * Passed to every adapter but never changed here, so month navigation rests on jumpMonth
	 * alone; being static, both offsets keep their values across instances of this activity while
	 * the process lives.
	 */
	private static int jumpYear = 0;
	private TextView title, current;
	private YjRecordDialog addDialog, cancelDialog;
	private NoticeDialog noticeDialog;
	/**
	 * Holds the yyyy-MM-dd day last confirmed in a dialog; the asynchronous success callbacks read
	 * it to know which day to add or delete locally, so it must be set before addNet or deleteNet
	 * is called.
	 */
	private String addString;
	/**
	 * Each entry maps "mlt_date" to a yyyy-MM-dd string and "mtl_id" to the server id, which is
	 * empty for days added locally; yjNet replaces this field with a freshly parsed list.
	 */
	private ArrayList<HashMap<String, String>> timeList = new ArrayList<>();

	public YjRecord() {
		// 获取当前日期
		Date date = new Date();
		// The "yyyy-M-d" pattern has no zero padding, so the split parts parse straight to ints,
		// e.g. month 3 and day 7 come out as "3" and "7".
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
		currentDate = sdf.format(date); // 当期日期
		year_c = Integer.parseInt(currentDate.split("-")[0]);
		month_c = Integer.parseInt(currentDate.split("-")[1]);
		day_c = Integer.parseInt(currentDate.split("-")[2]);
	}

	@Override
	protected void initContentView(Bundle savedInstanceState) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yjrecordlayout);
		// initView only finds the header views; the grid, gesture detector and adapter are set up
		// later by yjNet's callbacks, once the records are known.
		initView();
		yjNet();
	}

	/**
	 * 比较两个日期，one早于two时返回true
	 */
	private boolean compareWith(String one, String two) {
		// Returns true only when one is strictly before two, so equal or later dates give false;
		// because timer passes today first, today itself stays selectable and only future days are
		// refused.
		boolean is = false;
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd"); // 设置日期格式
		Calendar c1 = Calendar.getInstance();
		Calendar c2 = Calendar.getInstance();
		try {
			// Both strings are expected in zero-padded yyyy-MM-dd form, like those built by
			// getCurrent and timer.
			c1.setTime(df.parse(one));
			c2.setTime(df.parse(two));
		} catch (java.text.ParseException e) {
			e.printStackTrace();
		}
		int result = c1.compareTo(c2);
		if (result == 0) {
			Log.d("TAG", "c1相等c2");
		} else if (result < 0) {
			is = true;
		} else {
			Log.d("TAG", "c1大于c2");
		}
		return is;
	}

	// 拼接成yyyy-MM-dd格式的日期
	private String getCurrent(String year, String month, String day) {
		// Pads a one-digit month or day with a leading zero, e.g. "3" and "7" become "03" and
		// "07", so the result matches the strings stored in timeList.
		String nmonth = month;
		String nday = day;
		if (nmonth.length() == 1) {
			nmonth = "0" + nmonth;
		}
		if (nday.length() == 1) {
			nday = "0" + nday;
		}
		String date = year + "-" + nmonth + "-" + nday;
		return date;
	}

	private void initView() {
		title = (TextView) findViewById(R.id.title);
		current = (TextView) findViewById(R.id.currentData);
	}

	private void initData() {
		title.setText("月经记录");
		// The detector sends its callbacks, including onFling, back to this activity.
		gestureDetector = new GestureDetector(this);
		calV = new CalendarAdapter(this, getResources(), jumpMonth, jumpYear,
				year_c, month_c, day_c);

		// initListener has to run before setAdapter because it is the only place gridView is
		// looked up, and gridView is null until then.
		initListener();
		gridView.setAdapter(calV);
		// Hands the recorded days to the new adapter so it can mark them.
		calV.setList(timeList);
		updateTime();
	}

	private void updateTime() {
		
		StringBuffer textDate = new StringBuffer();
		// The header shows the adapter's displayed year and month with 年 and 月 after them,
		// followed by a tab.
		textDate.append(calV.getShowYear()).append("年").append(calV.getShowMonth())
				.append("月").append("\t");
		current.setText(textDate);
	}

	public void onClick(View v) {
		int gvFlag = 0;
		// qianmian moves back one month and houmian forward one; each case re-runs initListener to
		// fetch gridView and then replaces the adapter so it is built for the new jumpMonth.
		switch (v.getId()) {
		case R.id.back:
			MediaTools.play(R.raw.btn);
			finish();
			break;
		case R.id.qianmian:
			initListener();
			jumpMonth--;

			calV = new CalendarAdapter(this, getResources(), jumpMonth,
					jumpYear, year_c, month_c, day_c);
			gridView.setAdapter(calV);
			calV.setList(timeList);
			gvFlag++;
			updateTime();
			break;
		case R.id.houmian:
			initListener();
			jumpMonth++;
			Log.d("TAG", "getResources:" + getResources() + "----jumpMonth:"
					+ jumpMonth + "---jumpYear:" + jumpYear + "---year_c:"
					+ year_c + "---month_c:" + month_c + "---day_c:" + day_c);
			calV = new CalendarAdapter(this, getResources(), jumpMonth,
					jumpYear, year_c, month_c, day_c);
			gridView.setAdapter(calV);
			calV.setList(timeList);
			updateTime();
			gvFlag++;
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that arrive before initData has created the detector fall back to the default
		// activity handling.
		if (this.gestureDetector == null) {
			return super.onTouchEvent(event);
		}
		return this.gestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	/**
	 *  e1 表示按下时的事件,e2 表示抬起时的事件
	 *  e1.getX()-e2.getX() 为手指在X轴方向上的移动距离,超过120才切换月份
	 */
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		int gvFlag = 0;
		// A fling that moves the finger left by more than 120 pixels shows the next month, e.g.
		// down at x 400 and up at x 250 gives 150, so jumpMonth goes up by one; any movement
		// between -120 and 120 changes nothing and returns false.
		if (e1.getX() - e2.getX() > 120) { // 像左滑动

			initListener();
			jumpMonth++;
			Log.d("TAG", "getResources:" + getResources() + "----jumpMonth:"
					+ jumpMonth + "---jumpYear:" + jumpYear + "---year_c:"
					+ year_c + "---month_c:" + month_c + "---day_c:" + day_c);
			calV = new CalendarAdapter(this, getResources(), jumpMonth,
					jumpYear, year_c, month_c, day_c);
			gridView.setAdapter(calV);
			calV.setList(timeList);
			updateTime();
			gvFlag++;
			// Returning true marks the fling as consumed.
			return true;
		} else if (e1.getX() - e2.getX() < -120) { // 向右滑动

			initListener();
			jumpMonth--;
			calV = new CalendarAdapter(this, getResources(), jumpMonth,
					jumpYear, year_c, month_c, day_c);
			gridView.setAdapter(calV);
			calV.setList(timeList);
			gvFlag++;
			updateTime();
			return true;
		}

		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	private void initListener() {
		gridView = (GridView) findViewById(R.id.gridView);
		// The grid forwards its touches to the shared detector so flings over the calendar also
		// switch months; when the detector reports an event as unhandled, GridView's own handling
		// runs, which is how item clicks still reach the listener below.
		gridView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return YjRecord.this.gestureDetector != null && YjRecord.this.gestureDetector.onTouchEvent(event);
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				int startPosition = calV.getStartPositon();
				int endPosition = calV.getEndPosition();
				// A tap is acted on only when its position passes both bounds against the
				// adapter's start and end positions, each offset by 7; other cells are ignored.
				if (startPosition <= position + 7
						&& position <= endPosition - 7) {
					// The item's date text is split on "." and only the part before the first dot
					// is used as the day number.
					String scheduleDay = calV.getDateByClickItem(position)
							.split("\\.")[0]; // 这一天的阳历
					String scheduleYear = calV.getShowYear();
					String scheduleMonth = calV.getShowMonth();

					timer(scheduleYear, scheduleMonth, scheduleDay);
					ruzhuTime = scheduleMonth + "月" + scheduleDay + "日";
					lidianTime = scheduleMonth + "月" + scheduleDay + "日";
				}
			}
		});
	}

	private String lidianTime;
	private String ruzhuTime;

	private void timer(String year, String month, String day) {
		String nmonth = month;
		String nday = day;
		if (nmonth.length() == 1) {
			nmonth = "0" + nmonth;
		}
		if (nday.length() == 1) {
			nday = "0" + nday;
		}
		// Zero-padded yyyy-MM-dd, the same form as the timeList entries, so isExsit can match it
		// with plain string equality.
		final String all = year + "-" + nmonth + "-" + nday;
		try {
			Log.d("TAG", "選中的時間戳：" + getTimestamp(all));
			Log.d("TAG", "當前的時間戳：" + System.currentTimeMillis());
		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		// compareWith(today, all) is true only when today is earlier, that is when the tapped day
		// lies in the future, and such a day is refused with a toast.
		if (compareWith(getCurrent(year_c + "", month_c + "", day_c + ""), all)) {
			Toast.makeText(YjRecord.this, "已超出当前日期", Toast.LENGTH_SHORT).show();
		} else {
			// A recorded day offers cancellation and an unrecorded day offers adding; the OK
			// button leaves the dialog open, because only the success callbacks dismiss it.
			if (isExsit(all)) {
				cancelDialog = new YjRecordDialog(this, new YjDialogClick() {
					@Override
					public void title(String title) {

					}

					@Override
					public void okClick() {
						Log.d("TAG", "刪除的時間----：" + all);
						try {
							// Set before the request is sent because the asynchronous callback
							// uses it to update timeList.
							addString = all;
							deleteNet(getTimestamp(all) + "");
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void cancelClick() {
						cancelDialog.dismiss();
					}
				}, "取消(" + nmonth + "月" + nday + "日)月经记录");
				cancelDialog.show();

			} else {
				addDialog = new YjRecordDialog(this, new YjDialogClick() {

					@Override
					public void title(String title) {

					}

					@Override
					public void okClick() {
						Log.d("TAG", "添加的時間----：" + all);
						try {
							addString = all;
							addNet(getTimestamp(all) + "");
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void cancelClick() {
						addDialog.dismiss();
					}
				}, "添加(" + nmonth + "月" + nday + "日)为月经期");
				addDialog.show();
			}
		}
	}

	/**
	 * 删除相对应的item
	 */
	private void delete(String timeString) {
		// 对比日期，找出删除的位置
		int index = 0;
		// A linear search by date string that stops at the first match.
		for (int i = 0; i < timeList.size(); i++) {
			if (timeList.get(i).get("mlt_date").equals(timeString)) {
				index = i;
				break;
			}
		}
		timeList.remove(index); // 删除
		// Unlike add, removal rebuilds the adapter and re-runs initListener before handing over
		// the shortened list.
		calV = new CalendarAdapter(this, getResources(), jumpMonth, jumpYear,
				year_c, month_c, day_c);
		initListener();
		gridView.setAdapter(calV);
		calV.setList(timeList);
	}

	/**
	 * 添加某一天进月经期
	 */
	private void add(String timeString) {
		HashMap<String, String> item = new HashMap<>();
		// The id stays empty because the add request's reply is not read for one.
		item.put("mtl_id", "");
		item.put("mlt_date", timeString);
		timeList.add(item);
		Log.d("TAG", "添加前的：" + timeList);
		// The existing adapter is given the list again instead of being rebuilt.
		calV.setList(timeList);
	}

	/**
	 * 判断time是否存在timeList
	 */
	private boolean isExsit(String timeString) {
		boolean isExsit = false;
		// Matching is by string equality, so both sides need the same zero-padded yyyy-MM-dd form.
		for (int i = 0; i < timeList.size(); i++) {
			if (timeList.get(i).get("mlt_date").equals(timeString)) {
				isExsit = true;
				break;
			}
		}
		return isExsit;
	}

	/**
	 * 获得时间戳（与1970-01-01之间相差的毫秒数）
	 */
	public long getTimestamp(String dateString) throws ParseException {
		// Parses the date as local midnight, then subtracts the local-midnight parse of
		// "1970-01-01" and keeps the absolute difference in milliseconds, so days before 1970 also
		// give a positive number; a malformed string throws ParseException to the caller.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		long l;
		l = sdf.parse(dateString).getTime();
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
		long timeStamp = 0;
		long timeStamp1 = 0;
		timeStamp = l;
		timeStamp1 = sdf1.parse("1970-01-01").getTime();
		if (timeStamp - timeStamp1 > 0) {
			timeStamp = l - timeStamp1;
		} else {
			timeStamp = timeStamp1 - l;
		}
		return timeStamp;
	}

	/**
	 * 获取月经记录列表
	 */
	private void yjNet() {
		Log.d("TAG", "网络请求----");
		session = HttpData.Session;
		Log.d("TAG", "id：" + HttpData.getMemberID());
		// The token is the MD5 of a fixed prefix plus the session; all three requests send the
		// same session, token and member_id to one endpoint and differ only in ref ("view", "add",
		// "del") and mlt_date.
		token = MD5.getMd5("YOUR_TOKEN_SALT" + session);
		RequestParams params = new RequestParams();
		params.addBodyParameter("session", session);
		params.addBodyParameter("token", token);
		params.addBodyParameter("member_id", HttpData.getMemberID());
		params.addBodyParameter("ref", "view");
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST,
				"https://uc.app.example/mlt_date", params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						Log.d("TAG", "链接中...:http://uc.app.example/lucky");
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
									"后台返回：" + new JSONObject(responseInfo.result));
							// Only a "200" result replaces timeList with the parsed records; any
							// other result, like a network failure, still builds the calendar with
							// whatever timeList already held.
							if (new JSONObject(responseInfo.result).getString(
									"result").equals("200")) {
								timeList = getRecord(new JSONObject(
										responseInfo.result)
										.getJSONArray("mlt_date"));
								initView();
								initListener();
								initData();
							} else {
								initView();
								initListener();
								initData();
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Log.d("TAG", "加载失败...");
						initView();
						initListener();
						initData();
					}
				});
	}

	/**
	 * 删除
	 */
	private void deleteNet(final String message) {
		// message is the millisecond value as decimal text, and keeping its first 10 characters
		// drops the last three digits of a 13-digit value, giving seconds, e.g. 1234567890123
		// becomes 1234567890; a string shorter than 10 characters makes substring throw
		// StringIndexOutOfBoundsException.
		String tmp = message.substring(0, 10);
		Log.d("TAG", "网络请求----");
		session = HttpData.Session;
		Log.d("TAG", "id：" + HttpData.getMemberID());
		token = MD5.getMd5("YOUR_TOKEN_SALT" + session);
		RequestParams params = new RequestParams();
		params.addBodyParameter("session", session);
		params.addBodyParameter("token", token);
		params.addBodyParameter("member_id", HttpData.getMemberID());
		params.addBodyParameter("ref", "del");
		params.addBodyParameter("mlt_date", tmp);
		Log.d("TAG", "刪除的時間------：" + tmp);
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST,
				"https://uc.app.example/mlt_date", params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						Log.d("TAG", "链接中...:http://uc.app.example/lucky");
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
									"后台返回：" + new JSONObject(responseInfo.result));
							// Only a "200" result updates the local list and closes cancelDialog;
							// any other result leaves the dialog open without a message.
							if (new JSONObject(responseInfo.result).getString(
									"result").equals("200")) {
								delete(addString);
								cancelDialog.dismiss();
								Toast.makeText(YjRecord.this, "刪除成功",
										Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// A network failure is only logged, so the dialog stays open and timeList
						// is untouched.
						Log.d("TAG", "加载失败...");
					}
				});
	}

	/**
	 * 添加
	 */
	private void addNet(final String message) {
		// Uses the same cut to 10 digits as deleteNet, which turns milliseconds into seconds.
		String tmp = message.substring(0, 10);
		Log.d("TAG", "時間戳：" + tmp);
		Log.d("TAG", "网络请求----");
		session = HttpData.Session;
		Log.d("TAG", "id：" + HttpData.getMemberID());
		token = MD5.getMd5("YOUR_TOKEN_SALT" + session);
		RequestParams params = new RequestParams();
		params.addBodyParameter("session", session);
		params.addBodyParameter("token", token);
		params.addBodyParameter("member_id", HttpData.getMemberID());
		params.addBodyParameter("ref", "add");
		params.addBodyParameter("mlt_date", tmp);
		Log.d("TAG", "添加的時間：" + tmp);
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST,
				"https://uc.app.example/mlt_date", params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						Log.d("TAG", "链接中...:http://uc.app.example/lucky");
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
									"后台返回：" + new JSONObject(responseInfo.result));
							if (new JSONObject(responseInfo.result).getString(
									"result").equals("200")) {
								// Appends the confirmed day to timeList and hands the list to the
								// current adapter.
								add(addString);
								addDialog.dismiss();
								Toast.makeText(YjRecord.this, "添加成功",
										Toast.LENGTH_SHORT).show();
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
	 * 获取记录时间列表
	 */
	private ArrayList<HashMap<String, String>> getRecord(JSONArray jsonArray) {
		ArrayList<HashMap<String, String>> arrayList = new ArrayList<>();
		ArrayList<String> timeList = new ArrayList<>();
		int i = 0;
		// Each element is read on its own, so a JSONException on one element is logged and the
		// loop moves on to the next.
		while (i < jsonArray.length()) {
			HashMap<String, String> item = new HashMap<>();
			try {
				JSONObject obj = jsonArray.getJSONObject(i);
				// 时间戳为空的记录跳过
				if (obj.getString("mlt_date").length() != 0
						&& !obj.getString("mlt_date").equals("")) {
					item.put("mtl_id", obj.getString("mtl_id"));
					item.put("mlt_date",
							getTime(Long.parseLong(obj.getString("mlt_date"))));
					arrayList.add(item);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			i++;
		}
		Log.d("TAG", "获取的时间：" + arrayList);
		return arrayList;

	}

	/**
	 * 将秒级时间戳转为yyyy-MM-dd格式的日期
	 */
	public String getTime(long tmp) {
		// Date takes milliseconds, hence the factor of 1000; the result is formatted in the
		// device's default time zone.
		Date d1 = new Date(tmp * 1000); // 转化为ms

		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
		String times = sdf1.format(d1);
		return times;
	}
}
