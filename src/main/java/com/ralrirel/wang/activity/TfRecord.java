/*
 * Shows a month calendar grid on which the user marks or unmarks past days, keeping the marked
 * days in sync with a remote service. onCreate fires yjNet, whose callback fills timeList from the
 * server and then runs initView, initListener and initData to build the TfCalendarAdapter. This
 * happens when the request fails or its response parses as JSON. Tapping a day goes to timer,
 * which opens an add or remove dialog. Confirming calls addNet or deleteNet, and only a server
 * result of "200" changes timeList through add or delete. The back/forward buttons and horizontal
 * flings change the static jumpMonth and rebuild the adapter for the new month.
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
import com.ralrirel.wang.calendar.TfCalendarAdapter;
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

public class TfRecord extends BaseActivity implements GestureDetector.OnGestureListener {
	private GestureDetector gestureDetector = null;
	/**
	 * Being static, the month offset outlives this activity instance and carries over to the next
	 * one opened in the same process.
	 */
	private static int jumpMonth = 0; // 每次滑动，增加或减去一个月,默认为0（即显示当前月）
	private static int jumpYear = 0; // 滑动跨越一年，则增加或者减去一年,默认为0(即当前年)
	private TfCalendarAdapter calV = null;
	private GridView gridView = null;
	private TextView topText = null;
	private int year_c = 0;
	private int month_c = 0;
	private int day_c = 0;
	private String currentDate = "";
	private Bundle bd = null;
	private Bundle bun = null;
	private TextView title, current;
	private String state = "", token, session;
	private NoticeDialog noticeDialog;
	private YjRecordDialog cancelDialog, addDialog;
	private String ruzhuTime,lidianTime,addString;//入住或离店的时间
	/**
	 * Each entry maps "mtl_id" to a server id and "mlt_date" to a yyyy-MM-dd string. That date
	 * string is what isExsit and delete match against.
	 */
	private ArrayList<HashMap<String, String>> timeList = new ArrayList<>();//记录的日期

	@Override
	protected void initContentView(Bundle savedInstanceState) {

	}

	/**
	 * Today is formatted with "yyyy-M-d" so the parts have no leading zeros before being parsed as
	 * ints. For example, month 3 and day 7 give "3" and "7".
	 */
	public TfRecord() {
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
		currentDate = sdf.format(date); // 当期日期
		year_c = Integer.parseInt(currentDate.split("-")[0]);
		month_c = Integer.parseInt(currentDate.split("-")[1]);
		day_c = Integer.parseInt(currentDate.split("-")[2]);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tfrecordlayout);
		initView();
		// The grid and gesture detector are not created here but in the request callback, so the
		// screen has no calendar until the request finishes.
		yjNet();

	}

	/**
	 * 比较两个日期，选择的时间晚于当前时间时返回true
	 * @param current 为当前系统的时间
	 * @param choose 为选择的时间
	 */
	private boolean compareWith(String current, String choose) {
		// Returns true only when current is strictly earlier than choose. Equal or later dates
		// return false. If a string fails to parse, that Calendar keeps the instant it was created
		// with.
		boolean ok = false;
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");

		Calendar c1 = Calendar.getInstance();
		Calendar c2 = Calendar.getInstance();
		try {
			c1.setTime(df.parse(current));
			c2.setTime(df.parse(choose));

		} catch (ParseException e) {
			e.printStackTrace();
		}
		int result = c1.compareTo(c2);
		if (result == 0)
			Log.d("TAG", "c1相等c2");
		else if (result < 0) {
			ok = true;
		} else
			Log.d("TAG", "c1大于c2");
		return ok;
	}

	/**
	 * 获取当前系统的日期
	 * @param year 为当前的年份
	 * @param month 为当前的月份
	 * @param day 为当前的日期
	 */
	private String getCurrent(String year, String month, String day) {
		// Zero-pads single-digit month and day so the result matches the yyyy-MM-dd form
		// compareWith parses. For example, "3" and "7" become "03" and "07".
		String monthString, dayString;
		if (month.length() == 1) {
			monthString = "0" + month;
		} else {
			monthString = month;
		}
		if (day.length() == 1) {
			dayString = "0" + day;
		} else {
			dayString = day;
		}
		String all = year+"-"+monthString+"-"+dayString;
		return all;
	}

	private void initView() {
		title = (TextView) findViewById(R.id.title);
		current = (TextView) findViewById(R.id.currentData);
	}

	private void initData() {
		title.setText("同房记录");
		// Created only once data has loaded; the touch handlers check for null until then.
		gestureDetector = new GestureDetector(this);
		calV = new TfCalendarAdapter(this, getResources(), jumpMonth, jumpYear,
				year_c, month_c, day_c);

		initListener();
		gridView.setAdapter(calV);
		calV.setList(timeList);

		updateTime();

	}

	/**
	 * 更新时间
	 */
	private void updateTime() {
		// Builds the header from the adapter's shown year and month, so it must run after calV is
		// replaced.
		StringBuffer textDate = new StringBuffer();
		textDate.append(calV.getShowYear()).append("年")
				.append(calV.getShowMonth()).append("月").append("\t");
		current.setText(textDate);
	}

	public void onClick(View view) {
		int gvFlag = 0;
		switch (view.getId()) {
		case R.id.back:
			MediaTools.play(R.raw.btn);
			finish();
			break;
		// initListener runs first so gridView is looked up and its listeners attached before the
		// new adapter is set on it.
		case R.id.qianmian:
			initListener();
			jumpMonth--; // 上一个月
			calV = new TfCalendarAdapter(this, getResources(), jumpMonth,
					jumpYear, year_c, month_c, day_c);
			gridView.setAdapter(calV);
			calV.setList(timeList);
			gvFlag++;
			updateTime();
			break;
		case R.id.houmian:
			initListener();
			jumpMonth++; // 下一个月
			Log.d("TAG", "getResources:" + getResources() + "----jumpMonth:"
					+ jumpMonth + "---jumpYear:" + jumpYear + "---year_c:"
					+ year_c + "---month_c:" + month_c + "---day_c:" + day_c);
			calV = new TfCalendarAdapter(this, getResources(), jumpMonth,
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
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		int gvFlag = 0; // 滑动日历flag
		boolean flag = false;
		// Compares horizontal positions of the fling's start and end. A start x of 400 and end x
		// of 200 gives 200 > 120, so the next month is shown. Moves of 120 pixels or less in
		// either direction are ignored and return false.
		if (e1.getX() - e2.getX() > 120) {
			// 像左滑动
			initListener();
			jumpMonth++; // 下一个月
			Log.d("TAG", "getResources:" + getResources() + "----jumpMonth:"
					+ jumpMonth + "---jumpYear:" + jumpYear + "---year_c:"
					+ year_c + "---month_c:" + month_c + "---day_c:" + day_c);
			calV = new TfCalendarAdapter(this, getResources(), jumpMonth,
					jumpYear, year_c, month_c, day_c);
			gridView.setAdapter(calV);
			calV.setList(timeList);
			updateTime();
			gvFlag++;
			flag = true;
		} else if (e1.getX() - e2.getX() < -120) {
			// 向右滑动
			initListener();
			jumpMonth--; // 上一个月
			calV = new TfCalendarAdapter(this, getResources(), jumpMonth,
					jumpYear, year_c, month_c, day_c);
			gridView.setAdapter(calV);
			calV.setList(timeList);
			gvFlag++;
			updateTime();
			flag = true;
		}
		return flag;
	}

	private void initListener() {

		// The grid is looked up again on every call, and fresh touch and click listeners replace
		// the previous ones.
		gridView = (GridView) findViewById(R.id.gridView);
		gridView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Passing grid touches to the gesture detector lets flings over the grid change
				// the month. Before initData runs the detector is null and touches are not
				// consumed.
				return gestureDetector != null && gestureDetector.onTouchEvent(event);
			}
		});

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
									long arg3) {
				// 点击任何一个item，得到这个item的日期(排除点击的是周日到周六(点击不响应))
				int startPosition = calV.getStartPositon(); // 开始位置
				int endPosition = calV.getEndPosition(); // 结束位置
				// Accepts positions from startPosition - 7 through endPosition - 7. With a start
				// of 10 and an end of 40, positions 3 to 33 respond.
				if (startPosition <= position + 7 && position <= endPosition - 7) {
					// 获取点击的item的日
					String scheduleDay = calV.getDateByClickItem(position)
							.split("\\.")[0]; // 这一天的日期
					String scheduleYear = calV.getShowYear(); // 年份
					String scheduleMonth = calV.getShowMonth(); // 月份
					timer(scheduleYear, scheduleMonth, scheduleDay);
					ruzhuTime = scheduleMonth + "月" + scheduleDay + "日";//对应的时间
					lidianTime = scheduleMonth + "月" + scheduleDay + "日";
				}
			}
		});
	}

	/**
	 * 处理所选日期
	 * @param year 年
	 * @param month 月
	 * @param day 日
	 * 当所选时间在记录中存在则执行删除时间的操作
	 * 如果不存在（执行添加时间的操作）
	 * 但是如果选择的时间超过了当前的时间则提示不能操作
	 */
	private void timer(String year, String month, String day) {
		// Padding makes the date string identical in form to the entries getTime produces, which
		// isExsit relies on for plain string equality.
		String monthString, dayString;
		if (month.length() == 1) {
			monthString = "0" + month;
		} else {
			monthString = month;
		}
		if (day.length() == 1) {
			dayString = "0" + day;
		} else {
			dayString = day;
		}
		final String all = year + "-" + monthString + "-" + dayString;
		try {
			Log.d("TAG", "選中的時間戳：" + getTimestamp(all));
			Log.d("TAG", "當前的時間戳：" + System.currentTimeMillis());
		} catch (ParseException e1) {
			e1.printStackTrace();
		}

		// Today is rebuilt from the constructor's fields and compared with the chosen day. Only
		// days after today are refused, and today itself can be edited.
		if (compareWith(getCurrent(year_c+"", month_c+"", day_c+""), all)) {
			Toast.makeText(TfRecord.this, "已超出当前日期", Toast.LENGTH_SHORT).show();
		} else {
			// A day already in timeList gets a removal dialog; any other day gets an add dialog.
			if (isExsit(all)){
				cancelDialog = new YjRecordDialog(this, new YjDialogClick() {
					@Override
					public void title(String s) {

					}

					@Override
					public void okClick() {
						Log.d("TAG", "刪除的時間----：" + all);
						try {
							// The chosen date is kept in a field because the network callback runs
							// later and needs it to update timeList.
							addString = all;
							deleteNet(getTimestamp(all)+"");
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void cancelClick() {
						cancelDialog.dismiss();
					}
				},"取消("+monthString+"月"+dayString+"日)月经记录");
				cancelDialog.show();
			}else {
				addDialog = new YjRecordDialog(this, new YjDialogClick() {
					@Override
					public void title(String s) {

					}

					@Override
					public void okClick() {
						Log.d("TAG", "添加的時間----：" + all);
						try {
							addString = all;
							addNet(getTimestamp(all)+"");
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void cancelClick() {
						addDialog.dismiss();
					}
				},"添加("+monthString+"月"+dayString+"日)为月经期");
				addDialog.show();
			}
		}

	}

	/**
	 * 开始删除对应的时间
	 * @param timeString 为选择的时间
	 */
	private void delete(String timeString){
		Log.d("TAG", "删除的时间："+timeString);
		// Looks up the first entry whose date equals timeString and removes that index.
		int position = 0;
		for (int i = 0; i < timeList.size(); i++) {
			if (timeList.get(i).get("mlt_date").equals(timeString)){
				position = i;
				break;
			}
		}
		timeList.remove(position);

		// A fresh adapter for the current jumpMonth and jumpYear is built and reattached to show
		// the shortened list.
		calV = new TfCalendarAdapter(this, getResources(), jumpMonth,
				jumpYear, year_c, month_c, day_c);
		initListener();
		gridView.setAdapter(calV);
		calV.setList(timeList);
	}

	/**
	 * 添加对应时间的月经期
	 * @param timeString 所选的时间
	 */
	private void add(String timeString){
		HashMap<String, String> hashMap = new HashMap<>();
		hashMap.put("mtl_id","");
		hashMap.put("mlt_date",timeString);
		// The new entry has an empty id, and the existing adapter is given the list again to
		// redraw.
		timeList.add(hashMap);
		Log.d("TAG", "添加前的："+timeList);
		calV.setList(timeList);
	}

	/**
	 * 判断所选时间是否在列表中存在
	 * @param all 为自己选择的时间
	 * @return
	 */
	private boolean isExsit(String all){
		// Linear scan with string equality, so the date must be in yyyy-MM-dd form to match.
		boolean isHave = false;
		for (int i = 0; i < timeList.size(); i++) {
			if (timeList.get(i).get("mlt_date").equals(all)) {
				isHave = true;
				break;
			}
		}
		return isHave;
	}

	/*
       * 日期转换成时间戳（毫秒）
       *
       * @param time 字符串日期，格式为yyyy-MM-dd
      * @return
      */
	public long getTimestamp(String time) throws ParseException
	{
		// Both dates are parsed in the default time zone, and the result is the absolute
		// millisecond distance from 1970-01-01 local midnight. Dates before 1970 also yield a
		// positive value.
		Date date1 = new SimpleDateFormat("yyyy-MM-dd").parse(time);
		Date date2 = new SimpleDateFormat("yyyy-MM-dd").parse("1970-01-01");
		long time1 = 0;
		if ((date1.getTime() - date2.getTime()) > 0) {
			time1 = (date1.getTime() - date2.getTime());
		}else {
			time1 = (date2.getTime() - date1.getTime());
		}

		return  time1;
	}


	/**
	 * 获得对应列表的时间戳
	 * 并在列表中标记出月经期
	 */
	private void yjNet() {
		Log.d("TAG", "网络请求----");
		session = HttpData.Session;
		Log.d("TAG", "id：" + HttpData.getMemberID());
		// The token is the MD5 of a fixed prefix joined with the session. The same scheme is used
		// by deleteNet and addNet.
		token = MD5.getMd5("YOUR_TOKEN_SALT" + session);
		RequestParams params = new RequestParams();
		params.addBodyParameter("session", session);
		params.addBodyParameter("token", token);
		params.addBodyParameter("member_id", HttpData.getMemberID());
		// "view" asks for the stored list. addNet sends "add" and deleteNet sends "del" to the
		// same endpoint.
		params.addBodyParameter("ref", "view");
		HttpUtils http = new HttpUtils();

		http.send(HttpRequest.HttpMethod.POST, "https://uc.service.example/sex_date", params,
				new RequestCallBack<String>() {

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
							Log.d("TAG", "后台返回：" + new JSONObject(responseInfo.result));
							if (new JSONObject(responseInfo.result)
									.getString("result").equals("200")) {
								// On result "200" the server's "mlt_date" array replaces timeList
								// before the adapter is built. Any other result builds the
								// calendar with the existing list.
								timeList = getRecord(new JSONObject(responseInfo.result).getJSONArray("mlt_date"));
								initView();
								initListener();
								initData();
							}else {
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
						// A failed request still builds the calendar, just without loaded records.
						initView();
						initListener();
						initData();
					}

				});
	}

	/**
	 * 网络请求删除记录
	 * @param timeString 删除时间的时间戳
	 */
	private void deleteNet(String timeString) {
		// The first ten characters turn a 13-digit millisecond value into seconds, so
		// 1700000000000 becomes 1700000000. The input must have at least ten characters or
		// substring throws.
		String s = timeString.substring(0,10);
		Log.d("TAG", "网络请求----");
		session = HttpData.Session;
		Log.d("TAG", "id：" + HttpData.getMemberID());
		token = MD5.getMd5("YOUR_TOKEN_SALT" + session);
		RequestParams params = new RequestParams();
		params.addBodyParameter("session", session);
		params.addBodyParameter("token", token);
		params.addBodyParameter("member_id", HttpData.getMemberID());
		params.addBodyParameter("ref", "del");
		params.addBodyParameter("sex_date",s);
		Log.d("TAG", "刪除的時間------："+s);
		HttpUtils http = new HttpUtils();

		http.send(HttpRequest.HttpMethod.POST, "https://uc.service.example/sex_date", params,
				new RequestCallBack<String>() {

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
							Log.d("TAG", "后台返回：" + new JSONObject(responseInfo.result));
							if (new JSONObject(responseInfo.result)
									.getString("result").equals("200")) {
								// The local list changes and the dialog closes only after the
								// server confirms with "200". On other results the dialog stays
								// open.
								delete(addString);
								cancelDialog.dismiss();
								Toast.makeText(TfRecord.this, "刪除成功",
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
	 * 网络请求添加记录
	 * @param timString 为选择过的添加或删除月经期时间的时间戳
	 */
	private void addNet(String timString) {
		// Same millisecond-to-seconds truncation as deleteNet, so the server receives seconds.
		String s = timString.substring(0,10);
		Log.d("TAG", "時間戳："+s);
		Log.d("TAG", "网络请求----");
		session = HttpData.Session;
		Log.d("TAG", "id：" + HttpData.getMemberID());
		token = MD5.getMd5("YOUR_TOKEN_SALT" + session);
		RequestParams params = new RequestParams();
		params.addBodyParameter("session", session);
		params.addBodyParameter("token", token);
		params.addBodyParameter("member_id", HttpData.getMemberID());
		params.addBodyParameter("ref", "add");
		params.addBodyParameter("sex_date",s);
		Log.d("TAG", "添加的時間："+s);
		HttpUtils http = new HttpUtils();

		http.send(HttpRequest.HttpMethod.POST, "https://uc.service.example/sex_date", params,
				new RequestCallBack<String>() {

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
							Log.d("TAG", "后台返回：" + new JSONObject(responseInfo.result));
							if (new JSONObject(responseInfo.result)
									.getString("result").equals("200")) {
								// addString still holds the date set in the dialog's okClick,
								// which is the day being added.
								add(addString);
								addDialog.dismiss();
								Toast.makeText(TfRecord.this, "添加成功",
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
	 * 数据转换
	 * @param jsonArray
	 * @return
	 */
	private ArrayList<HashMap<String,String>> getRecord(JSONArray jsonArray){
		ArrayList<HashMap<String,String>> arrayList = new ArrayList<>();
		// Entries with an empty "mlt_date" are skipped. An entry that throws JSONException is
		// logged and the loop goes on with the next one.
		ArrayList<String> arrayList1 = new ArrayList<>();
		for (int i = 0; i < jsonArray.length(); i++) {
			HashMap<String,String> hashMap = new HashMap<>();
			try {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				if (jsonObject.getString("mlt_date").length()==0||jsonObject.getString("mlt_date").equals("")){

				}else {
					hashMap.put("mtl_id",jsonObject.getString("mtl_id"));
					// The server sends seconds, which getTime turns into the yyyy-MM-dd string
					// used throughout timeList.
					hashMap.put("mlt_date",getTime(Long.parseLong(jsonObject.getString("mlt_date"))));
					arrayList.add(hashMap);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Log.d("TAG", "获取的时间："+arrayList);
		return arrayList;
	}

	/*
* 时间戳转换成日期格式字符串
* @param time 精确到秒的时间戳
* @return
*/
	public  String getTime(long time) {
		// Seconds are multiplied by 1000 for Date, then formatted in the default time zone. For
		// example, 1700000000 becomes 1700000000000 ms.
		Date date = new Date(time * 1000);
		SimpleDateFormat simFormat = new SimpleDateFormat("yyyy-MM-dd");
		String dateString = simFormat.format(date);
		return dateString;
	}

	// 触摸事件交给手势识别处理，数据加载前手势识别尚未创建
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (gestureDetector == null) {
			return super.onTouchEvent(event);
		}
		return gestureDetector.onTouchEvent(event);
	}

	/**
	 * Of the gesture callbacks, only onFling acts. These others return false or do nothing.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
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

}
