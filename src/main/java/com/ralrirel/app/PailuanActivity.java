/*
 * Shows a month calendar of day marks with a fading title bar and two buttons that open web pages.
 * onCreate finds the views, starts a loading animation, wires the listeners and then posts a
 * signed request. The reply fills flagList and two pairs of title labels. refresh then builds the
 * day cells for the shared year and month fields into a new PailuanAdapter. The previous and next
 * buttons move those fields and call refresh again, and each reply path that completes swaps the
 * loading layout for the scroll view.
 */
package com.ralrirel.app;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;
import com.ralrirel.app.adapter.PailuanAdapter;
import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.config.Config;
import com.ralrirel.app.interfaces.ScrollviewOnlistener;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.tools.MD5;
import com.dorvirix.tools.MediaTools;
import com.ralrirel.app.ui.CalendarGridView;
import com.ralrirel.app.ui.UserDefineScrollView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PailuanActivity extends BaseActivity{
	private Calendar calendar;
	private CalendarGridView gridView;
	private UserDefineScrollView userDefineScrollView;
	private TextView current,jitian,jieshu,jitian_up,jieshu_up;
	private RelativeLayout top,topall;
	/**
	 * These fields hold the calendar page on display; month is 1-based (1 to 12), unlike
	 * Calendar.MONTH.
	 */
	private int year,month,day;
	private ImageButton back;
	private ImageButton qianmian;
	private ImageButton houmian;
	private Button tiwen;
	private Button shizhi;
	private int dayNumber;//一个月的天数
	private ArrayList<HashMap<String, Object>> arrayList = new ArrayList<HashMap<String, Object>>();//用于保存当前页面所显示天数的数组
	private PailuanAdapter pailuanAdapter;
	/**
	 * Filled from the server reply by getRecord; each entry holds a type and a yyyy-MM-dd c_time.
	 */
	private ArrayList<HashMap<String, Object>> flagList = new ArrayList<HashMap<String, Object>>();//用于保存需要标记的天数时间
	private String session;
	private String token;
	private LinearLayout loadLayout;
	private ImageView load;
	private AnimationDrawable animationDrawable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plrililayout);
		initTitle(Color.parseColor("#FFFEBF56"));
		// initView must come first because showLoad animates the load view that it finds.
		initView();
		showLoad();
		initListener();
		// Starts the request whose callbacks call refresh, so the grid stays empty until a reply
		// or a failure arrives.
		initData();
	}

	private void showLoad() {
		// Setting the animation as the background and reading it back yields the AnimationDrawable
		// that is started here and stopped later.
		load.setBackgroundResource(R.anim.circleload);
		animationDrawable = (AnimationDrawable) load.getBackground();
		animationDrawable.start();
	}

	private void initView() {
		userDefineScrollView = (UserDefineScrollView) findViewById(R.id.definScroll);
		top = (RelativeLayout) findViewById(R.id.top);
		topall = (RelativeLayout) findViewById(R.id.topall);
		load  = (ImageView) findViewById(R.id.load);
		loadLayout  = (LinearLayout) findViewById(R.id.loadLayout);
		gridView = (CalendarGridView) findViewById(R.id.gridView);
		current=(TextView)findViewById(R.id.currentData);
		qianmian=(ImageButton)findViewById(R.id.qianmian);
		houmian=(ImageButton)findViewById(R.id.houmian);
		tiwen=(Button)findViewById(R.id.tiwen);
		shizhi=(Button)findViewById(R.id.shizhi);
		back=(ImageButton)findViewById(R.id.back);
		jitian=(TextView)findViewById(R.id.jitian);
		jieshu=(TextView)findViewById(R.id.jieshu);
		jitian_up=(TextView)findViewById(R.id.jitian_up);
		jieshu_up=(TextView)findViewById(R.id.jieshu_up);
		// Stroke style draws these two labels' glyphs as white outlines, 14 and 10 pixels wide.
		TextPaint tp1=jitian.getPaint();
		tp1.setStrokeWidth(14);
		tp1.setStyle(Paint.Style.STROKE);
		jitian.setTextColor(getResources().getColor(R.color.white));
		TextPaint tp2=jieshu.getPaint();
		tp2.setStrokeWidth(10);
		tp2.setStyle(Paint.Style.STROKE);
		jieshu.setTextColor(getResources().getColor(R.color.white));
	}

	private void initData() {
		calendar=Calendar.getInstance();
		year=calendar.get(Calendar.YEAR);
		month=calendar.get(Calendar.MONTH)+1;//系统时间是从0开始的 月份应加1
		day=calendar.get(Calendar.DAY_OF_MONTH);
		Log.d("TAG", "year："+year+"===month:"+month+"===day:"+day);
		//先进行网络请求
		yjNet();
	}

	/**
	 * Left-pads a one-character string with a zero, for example 7 becomes 07, and returns longer
	 * strings unchanged. This gives the two-digit parts of the yyyy-MM-dd keys.
	 */
	private String twoLength(String string){
		return string.length()<2?"0"+string:string;
	}
	/**
	 * Uses the same cell layout as refresh but prefixes each date key with blank- and reuses the
	 * current adapter, so refresh must already have created pailuanAdapter.
	 */
	private void refresh_blank(){
		arrayList.clear();
		for(int i = 0 ; i < getDaysOfMonth(isLeapYear(year), month) + getWeekdayOfMonth(year, month) ;i++){
			HashMap<String, Object> hashMap = new HashMap<String, Object>();
			if(i<getWeekdayOfMonth(year, month))
			{
				hashMap.put("c_time", "");
				hashMap.put("day", "");
			}else{
				hashMap.put("c_time", "blank-"+year+"-"+twoLength(month+"")+"-"+twoLength((i+1-getWeekdayOfMonth(year, month))+""));
				hashMap.put("day", i+1-getWeekdayOfMonth(year, month));
			}
			arrayList.add(hashMap);
		}
		Log.d("TAG", "得到的原始数据："+arrayList);
		pailuanAdapter.setmLists(arrayList);
		current.setText(year+"年"+month+"月");
	}
	//行事历刷新
	private void refresh(){
		// A new adapter is created and attached on every call, and it receives the marks list
		// before the day cells, so the whole page is rebuilt.
		pailuanAdapter = new PailuanAdapter(PailuanActivity.this);
		gridView.setAdapter(pailuanAdapter);
		pailuanAdapter.setmLists_flag(flagList);
		arrayList.clear();
		// There is one cell per leading blank plus one per day. For example, a 30-day month
		// starting on a Wednesday has 3 blanks and 33 cells, and cell 3 becomes day 1 with key
		// year-MM-01.
		for(int i = 0 ; i < getDaysOfMonth(isLeapYear(year), month) + getWeekdayOfMonth(year, month) ;i++){
			HashMap<String, Object> hashMap = new HashMap<String, Object>();
			if(i<getWeekdayOfMonth(year, month))
			{
				// Leading cells get empty strings, so they carry no date or day number.
				hashMap.put("c_time", "");
				hashMap.put("day", "");
			}else{
				hashMap.put("c_time", year+"-"+twoLength(month+"")+"-"+twoLength((i+1-getWeekdayOfMonth(year, month))+""));
				hashMap.put("day", i+1-getWeekdayOfMonth(year, month));
			}
			arrayList.add(hashMap);
		}
		Log.d("TAG", "得到的原始数据："+arrayList);
		pailuanAdapter.setmLists(arrayList);
		current.setText(year+"年"+month+"月");
	}

	public int getWeekdayOfMonth(int year, int month) {
		// Calendar.DAY_OF_WEEK is 1 for Sunday, so subtracting 1 gives 0 (Sunday) to 6 (Saturday).
		// That is the count of empty cells before day 1 in a Sunday-first grid.
		Calendar cal = Calendar.getInstance();
		// month is 1-based here, so it is shifted back to Calendar's 0-based month.
		cal.set(year, month - 1, 1);
		int i = cal.get(Calendar.DAY_OF_WEEK) - 1;
		Log.d("TAG", "星期几："+i);
		return i;
	}

	//判断是否是闰年
	public boolean isLeapYear(int year) {
		// Century years must divide by 400 and other years by 4; for example, 2000 is leap, 1900
		// is not, and 2024 is.
		return (year % 100 == 0 && year % 400 == 0)|| (year % 100 != 0 && year % 4 == 0);

	}
	//获取一个月的天数
	public int getDaysOfMonth(boolean isLeapyear, int month){
		// Stores the result in the dayNumber field as well as returning it. A month outside 1 to
		// 12 matches no case and returns the previously stored value.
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
	private void goStart(String title,String url){
		// Opens the web page activity with the title, the target address and the type normal as
		// extras.
		Intent intent=new Intent(this,WebviewNewActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("target", url);
		intent.putExtra("type", "normal");
		startActivity(intent);
	}

	private void initListener() {
		qianmian.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MediaTools.play(PailuanActivity.this, R.raw.btn);
				// Going back from January wraps to December of the previous year before the
				// rebuild.
				if(month==1)
				{
					month=12;
					year--;
				}else
				{
					month--;
				}
				refresh();
			}
		});
		houmian.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MediaTools.play(PailuanActivity.this, R.raw.btn);
				// Going forward from December wraps to January of the next year.
				if(month==12)
				{
					month=1;
					year++;
				}else
				{
					month++;
				}
				refresh();
			}
		});
		tiwen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MediaTools.play(PailuanActivity.this, R.raw.btn);
				Log.d("TAG", "调用接口统计体温测试");
				// Reports a type 1 use to the server without waiting and then opens the page; the
				// shizhi button does the same with type 2.
				tongjiNet("1");
				goStart("体温测排卵", "http://url.cn/27szQ5y");
			}
		});
		shizhi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MediaTools.play(PailuanActivity.this, R.raw.btn);
				Log.d("TAG", "调用接口统计试纸测试");
				tongjiNet("2");
				goStart("试纸测排卵", "http://url.cn/27szQ5y");
			}
		});
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MediaTools.play(PailuanActivity.this, R.raw.btn);
		        PailuanActivity.this.finish();
			}
		});
		//滚动监听
		userDefineScrollView.setOnscrollListener(new ScrollviewOnlistener() {
			@Override
			public void scrollView(int l, int t, int oldl, int oldt) {
				// top is the bar alone and topall is the bar plus the header; while the scroll
				// offset is below their height difference, the bar fades in.
				int h1=top.getHeight();
				int h2=topall.getHeight();
				//1个控件的高度	2个控件的高度
				if(t<h2-h1)
				{
					// Alpha grows from 80 as the view scrolls. For example, h2 = 400, h1 = 100 and
					// t = 200 give 200/400 * 255 = 127, plus 80 = 207. Values above 255 are not
					// applied.
					int jindu=(int)((new Float(t)/new Float(h2))*255)+80;
					Log.d("TAG", "进度："+jindu);
					if(jindu<=255)
					{
						//进度超过等于255   就不透明了
						top.getBackground().setAlpha(jindu);
					}
				}else
				{
					// Past that difference the bar is fully opaque.
					top.getBackground().setAlpha(255);
				}
			}
		});
	}
	//表格标记网络请求
	private void yjNet() {
		Log.d("TAG", "网络请求----");
		session = HttpData.Session;
		Log.d("TAG", "id：" + HttpData.getMemberID());
		// The token is the MD5 of the shared key, the member id and the session, joined in that
		// order.
		token = MD5.getMd5(Config.COMKEY + HttpData.getMemberID() + session);
		RequestParams paramsClear = new RequestParams();
		paramsClear.addBodyParameter("session", session);
		paramsClear.addBodyParameter("token", token);
		paramsClear.addBodyParameter("member_id", HttpData.getMemberID());
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, Config.DOMAIN + "v2/ovulate", paramsClear,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						Log.d("TAG", "链接中...:");
					}
					@Override
					public void onLoading(long total, long current, boolean isUploading) {
						Log.d("TAG", "加载中...");
					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							Log.d("TAG", "后台返回：" + new JSONObject(responseInfo.result));
							new JSONObject(responseInfo.result).optJSONArray("ovulate");
							// Only a result of 200 replaces flagList and the title labels;
							// otherwise the grid is drawn with the existing marks, which start
							// empty.
							if(new JSONObject(responseInfo.result).getString("result").equals("200"))
							{
								
								// flagList must be replaced before refresh, which hands it to the
								// new adapter.
								flagList = getRecord(new JSONObject(responseInfo.result).getJSONArray("ovulate"));
								// The same title and subtitle go to both the outlined labels and
								// their _up counterparts.
								jitian.setText(new JSONObject(responseInfo.result).getString("title"));
								jieshu.setText(new JSONObject(responseInfo.result).getString("subtitle"));
								jitian_up.setText(new JSONObject(responseInfo.result).getString("title"));
								jieshu_up.setText(new JSONObject(responseInfo.result).getString("subtitle"));
								refresh();
								if(animationDrawable!=null)
								{
									animationDrawable.stop();
								}
								userDefineScrollView.setVisibility(View.VISIBLE);
								loadLayout.setVisibility(View.GONE);
								// Alpha 0 hides the bar's background until scrolling raises it.
								top.getBackground().setAlpha(0);
								
							}else
							{
								refresh();
								if(animationDrawable!=null)
								{
									animationDrawable.stop();
								}
								userDefineScrollView.setVisibility(View.VISIBLE);
								loadLayout.setVisibility(View.GONE);
								top.getBackground().setAlpha(0);
							}
						} catch (JSONException e) {
							// A malformed reply or a missing key lands here and skips the view
							// switch, so the loading layout stays shown.
							e.printStackTrace();
						}
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						Log.d("TAG", "加载失败...");
						// A failed request still draws the current month with the marks flagList
						// already holds, and reveals the calendar.
						refresh();
						if(animationDrawable!=null)
						{
							animationDrawable.stop();
						}
						userDefineScrollView.setVisibility(View.VISIBLE);
						loadLayout.setVisibility(View.GONE);
						top.getBackground().setAlpha(0);
					}
				});
	}
	//统计网络请求
	private void tongjiNet(String type) {
		Log.d("TAG", "网络请求----:");
		session = HttpData.Session;
		Log.d("TAG", "id：" + HttpData.getMemberID());
		token = MD5.getMd5(Config.COMKEY + HttpData.getMemberID() + session);
		RequestParams paramsClear = new RequestParams();
		paramsClear.addBodyParameter("session", session);
		paramsClear.addBodyParameter("token", token);
		paramsClear.addBodyParameter("member_id", HttpData.getMemberID());
		// type tells the server which button was used: 1 or 2.
		paramsClear.addBodyParameter("type", type);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, Config.DOMAIN + "v2/ovulate/stat", paramsClear,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						Log.d("TAG", "链接中...:");
					}
					@Override
					public void onLoading(long total, long current, boolean isUploading) {
						Log.d("TAG", "加载中...");
					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							// The result is parsed but not acted on; only a JSON error is logged.
							new JSONObject(responseInfo.result).getString("result").equals("200");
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
	 * Builds one mark per array item with its type and its c_time converted to a date key. An item
	 * that lacks either key is logged and skipped.
	 */
	private ArrayList<HashMap<String, Object>> getRecord(JSONArray jsonArray) {
		ArrayList<HashMap<String, Object>> arrayList = new ArrayList<HashMap<String,Object>>();
		for (int i = 0; i < jsonArray.length(); i++) {
			HashMap<String, Object> hashMap = new HashMap<String, Object>();
			try {
				hashMap.put("type",jsonArray.getJSONObject(i).getString("type"));
				hashMap.put("c_time",getTime(Long.parseLong(jsonArray.getJSONObject(i).getString("c_time"))));//时间戳是10位的 
				arrayList.add(hashMap);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Log.d("TAG", "获取的时间："+arrayList);
		return arrayList;
	}
	public String getTime(long time)
	{
		// Takes seconds since the epoch and formats the day in the device's default time zone; for
		// example, 86400 gives 1970-01-02 in UTC. This yyyy-MM-dd form matches the keys refresh
		// builds.
		Date date = new Date(time*1000L); // *1000 是因为转换的毫秒
		SimpleDateFormat simFormat = new SimpleDateFormat("yyyy-MM-dd");
		String dateString = simFormat.format(date);
		return dateString;
	}

	/**
	 * Left empty; the layout is set in onCreate instead.
	 */
	@Override
	protected void initContentView(Bundle savedInstanceState) {

	}
	@Override
	protected void onResume() {
		super.onResume();
		// Page and session tracking start here and end in onPause, keyed by the local class name.
		MobclickAgent.onPageStart(getLocalClassName());
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getLocalClassName());
		MobclickAgent.onPause(this);
	}
}
