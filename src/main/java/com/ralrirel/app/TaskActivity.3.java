package com.ralrirel.app;

import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import com.ralrirel.app.adapter.TaskYuejingAdapter;
import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.interfaces.MenuClick;
import com.ralrirel.app.interfaces.RectCallback;
import com.ralrirel.app.onclicklistener.TaskSubmitonTouch;
import com.ralrirel.app.tools.MediaTools;
import com.ralrirel.app.ui.CalendarGridView;
import com.ralrirel.app.ui.RectView;
import com.ralrirel.app.ui.RoundView;
import com.ralrirel.app.ui.WheelView;
import com.ralrirel.app.utils.AllCustomToast;
import com.ralrirel.app.utils.AppSettings;
import com.ralrirel.app.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 选填界面
 */
public class TaskActivity extends BaseActivity {

	/**
	 * 返回按钮
	 */
	private ImageButton backButton;

	/**
	 * 前进按钮
	 */
	private Button aheadButton;

	private int currentFlag = 2;

	// 年龄
	private RelativeLayout nianling_no_layout, nianling_yes_layout;
	private TextView nianling_no_txt, nianling_yes_txt;
	private ImageView nianling_no_xuanzhong, nianling_yes_xuanzhong;
	private Button submit_nianling;
	private ImageButton nianling_no, nianling_yes;
	private int flag_nianling = 3; // 0,选择青春永驻，1，跳过
	private LinearLayout nianlingLayout;

	/**
	 * 年龄监听
	 */
	private void initListener_nianling() {
		nianling_no.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				flag_nianling = 0;
				nianling_no_layout
						.setBackgroundResource(R.drawable.task_item_select_round);
				nianling_no_txt.setTextColor(getResources().getColor(
						R.color.yellow));
				nianling_no_xuanzhong.setVisibility(View.VISIBLE);

				nianling_yes_layout
						.setBackgroundResource(R.drawable.task_item_normal_round);
				nianling_yes_txt.setTextColor(getResources().getColor(
						R.color.menutxt));
				nianling_yes_xuanzhong.setVisibility(View.INVISIBLE);
			}
		});
		nianling_yes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				flag_nianling = 1;
				nianling_no_layout
						.setBackgroundResource(R.drawable.task_item_normal_round);
				nianling_no_txt.setTextColor(getResources().getColor(
						R.color.menutxt));
				nianling_no_xuanzhong.setVisibility(View.INVISIBLE);

				nianling_yes_layout
						.setBackgroundResource(R.drawable.task_item_select_round);
				nianling_yes_txt.setTextColor(getResources().getColor(
						R.color.yellow));
				nianling_yes_xuanzhong.setVisibility(View.VISIBLE);
			}
		});

		// submit_nianling
		submit_nianling.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (flag_nianling == 3) { // 没有选择永驻跳过
					AllCustomToast.showShortToast(TaskActivity.this,
							"您有满34岁吗？", Gravity.CENTER);
				} else {

					currentFlag = 3;
					setNumber(currentFlag);
					closeView_nianling(0, -nianlingLayout.getWidth(), 1, 0);

					backButton.setVisibility(View.GONE);
					aheadButton.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	// 身高页面
	private Button submit_shenggao;
	private RectView rectView;
	private TextView kedu_num;
	private ImageView luoli, shunv;
	private LinearLayout shenggaoLayout;
	private int sg;

	private void initView_shenggao() {
		shenggaoLayout = (LinearLayout) findViewById(R.id.shenggao);
		submit_shenggao = (Button) findViewById(R.id.submit_shenggao);

		rectView = (RectView) findViewById(R.id.shengao_kedu);
		kedu_num = (TextView) findViewById(R.id.kedu_num);

		luoli = (ImageView) findViewById(R.id.luoli);
		shunv = (ImageView) findViewById(R.id.shunv);

		rectView.setClick(new RectCallback() {

			@Override
			public void menuClick(String string, int type) {

				kedu_num.setText(string);
				sg = Integer.parseInt(string) * 100;
				Log.d("TAG", "回调身高-----:" + sg);
			}

			@Override
			public void showSpace(int weight, int height, float space, int line) {
				Log.d("TAG", "进来====");
			}
		});

		submit_shenggao.setOnTouchListener(new TaskSubmitonTouch(this,
				submit_shenggao));
	}

	/**
	 * 身高提交按钮监听
	 */
	private void initListener_shenggao() {
		submit_shenggao.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				currentFlag = 4;
				setNumber(currentFlag);
				closeView_shengao(0, -shenggaoLayout.getWidth(), 1, 0);
			}
		});
	}

	// 体重页面
	private Button submit_tizhong;
	private RoundView roundView;
	private int w, h;
	private RelativeLayout tzbtnLayout;
	private TextView tz, tzbmi, type;
	private LinearLayout tizhongLayout;
	private ImageView tz_luoli, tz_shunv;
	private float bmi;

	private void initView_tizhong() {
		tizhongLayout = (LinearLayout) findViewById(R.id.tizhong);
		submit_tizhong = (Button) findViewById(R.id.submit_tizhong);

		roundView = (RoundView) findViewById(R.id.autoListview);

		tzbtnLayout = (RelativeLayout) findViewById(R.id.btn);
		tz = (TextView) findViewById(R.id.tz);
		tzbmi = (TextView) findViewById(R.id.bmi);
		type = (TextView) findViewById(R.id.type);

		tz_luoli = (ImageView) findViewById(R.id.tizhong_luoli);
		tz_shunv = (ImageView) findViewById(R.id.tizhong_shunv);

		ViewTreeObserver vto = tzbtnLayout.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				w = tzbtnLayout.getMeasuredWidth();
				h = w / 2;

				Log.d("TAG", roundView.getMeasuredWidth() + "---:"
						+ tzbtnLayout.getMeasuredHeight());

				tzbtnLayout.getLayoutParams().width = w;
				tzbtnLayout.getLayoutParams().height = h;
				tzbtnLayout.invalidate();
			}
		});
		roundView.setClick(new MenuClick() {

			@Override
			public void menuClick(String string, int type) {

				Log.d("TAG", "回调体重：" + string);
				selectRoundValue(Integer.parseInt(string));

			}
		});
		submit_tizhong.setOnTouchListener(new TaskSubmitonTouch(this,
				submit_tizhong));
	}

	/**
	 * 选择体重按钮监听
	 */
	private void initListener_tizhong() {
		submit_tizhong.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				currentFlag = 5;
				setNumber(currentFlag);
				closeView_tizhong(0, -tizhongLayout.getWidth(), 1, 0);
			}
		});
	}

	// 月经页面
	private int yj_year;
	private int yj_month;
	private int yj_day;
	private int yj_current_month;
	private int yj_current_day;
	private TextView monthView;
	private TextView monthView_bg; // 设置描边
	private Button submit_yuejing;
	private ImageButton leftButton, rightButton;
	private LinearLayout yuejingLayout;
	private WheelView wheelView;
	private List<String> items;

	public Calendar yj_date;
	public Calendar yj_date_day; // 获取十五天前

	private CalendarGridView yuejingGridView;
	private TaskYuejingAdapter taskYuejingAdapter;
	private ArrayList<HashMap<String, Object>> yuejing_arrayList = new ArrayList<HashMap<String, Object>>();

	private String yuejingflag;
	private String yjString;

	private int wheelPosition;
	private int yj_daysOfMonth;

	private void initView_yuejing() {

		Yj_initTime();
		yuejingLayout = (LinearLayout) findViewById(R.id.yuejing);
		submit_yuejing = (Button) findViewById(R.id.submit_yuejing);
		leftButton = (ImageButton) findViewById(R.id.yuejin_left);
		rightButton = (ImageButton) findViewById(R.id.yuejin_right);
		yuejingGridView = (CalendarGridView) findViewById(R.id.yuejing_gridView);
		monthView = (TextView) findViewById(R.id.month);
		monthView_bg = (TextView) findViewById(R.id.month_bg);
		wheelView = (WheelView) findViewById(R.id.wheelview);

		TextPaint tp2 = monthView_bg.getPaint();
		tp2.setStrokeWidth(6);
		tp2.setStyle(Paint.Style.STROKE);
		monthView_bg.setTextColor(getResources().getColor(R.color.yc));

		// 切换后的值
		wheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {

			@Override
			public void onWheelItemSelected(int position) {
				wheelPosition = position;
			}
		});

		// 添加数据
		Yj_initData();

		submit_yuejing.setOnTouchListener(new TaskSubmitonTouch(this,
				submit_yuejing));

		yuejing_refresh();
	}

	/**
	 * 月经时间更新
	 */
	private void yuejing_refresh() {

		taskYuejingAdapter = new TaskYuejingAdapter(this);
		yuejingGridView.setAdapter(taskYuejingAdapter);

		taskYuejingAdapter.setmLists_flag(yuejingflag);

		yuejing_arrayList.clear();

		for (int i = 0; i < getDaysOfMonth(isLeapYear(yj_year), yj_month)
				+ getWeekdayOfMonth(yj_year, yj_month); i++) {

			HashMap<String, Object> hashMap = new HashMap<String, Object>();

			if (i < getWeekdayOfMonth(yj_year, yj_month)) {
				hashMap.put("c_time", "");
				hashMap.put("day", "");
			} else {
				hashMap.put("c_time", yj_year + "-"
						+ twoLength(yj_month + "")
						+ "-"
						+ twoLength(i + 1 - getWeekdayOfMonth(yj_year, yj_month)
								+ ""));
				hashMap.put("day",
						i + 1 - getWeekdayOfMonth(yj_year, yj_month));
			}

			yuejing_arrayList.add(hashMap);
		}

		Log.d("TAG", "得到的原始数据：" + yuejing_arrayList);
		taskYuejingAdapter.setmLists(yuejing_arrayList);

		monthView.setText(yj_year + "年" + yj_month + "月");
		monthView_bg.setText(yj_year + "年" + yj_month + "月");
	}

	/**
	 * 得到某年某月的1号是星期几
	 */
	public int getWeekdayOfMonth(int year, int month) {

		Calendar cal = Calendar.getInstance();
		cal.set(year, month - 1, 1);
		int weekday = cal.get(Calendar.DAY_OF_WEEK) - 1;// 以星期天为第一天

		Log.d("TAG", "星期几：" + weekday);
		return weekday;
	}

	/**
	 * 初始化时间
	 */
	private void Yj_initTime() {
		yj_date = Calendar.getInstance();
		yj_year = yj_date.get(Calendar.YEAR);
		yj_month = yj_date.get(Calendar.MONTH);
		yj_current_month = yj_date.get(Calendar.MONTH) + 1;
		yj_current_day = yj_date.get(Calendar.DATE);

		yj_date_day = Calendar.getInstance();
		yj_date_day.add(Calendar.DAY_OF_MONTH, -15);

		yj_day = yj_date_day.get(Calendar.DAY_OF_MONTH);

		Log.d("TAG", "年份：" + yj_year + "===获得的月份：" + yj_month + "====获得的天数："
				+ yj_day);
	}

	/**
	 * 判断是否是闰年，用这个方法方便一点
	 */
	public boolean isLeapYear(int year) {

		return ((year % 100 == 0 && year % 400 == 0) || (year % 100 != 0 && year % 4 == 0));
	}

	/**
	 * 得到某年某月是多少天
	 */
	public int getDaysOfMonth(boolean isLeapyear, int month) {
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			yj_daysOfMonth = 31;
			break;
		case 4:
		case 6:
		case 9:
		case 11:
			yj_daysOfMonth = 30;
			break;
		case 2:
			if (isLeapyear) {
				yj_daysOfMonth = 29;
			} else {
				yj_daysOfMonth = 28;
			}
		}

		return yj_daysOfMonth;
	}

	private void Yj_initData() {

		items = new ArrayList<String>();

		for (int i = 1; i <= 31; i++) {
			items.add(twoLength(i + ""));
		}
		wheelView.setItems(items);

		handler.sendEmptyMessageDelayed(3, 1 * 1000);

	}

	/**
	 * 天重置
	 */
	private void Yj_initRefresh() {

		items = new ArrayList<String>();

		for (int i = 1; i <= getDaysOfMonth(isLeapYear(yj_year), yj_month); i++) {
			items.add(twoLength(i + ""));
		}
		wheelView.setValue(items);
		wheelView.selectIndex(getDayposition());

	}

	/**
	 * 获得当前日期在天数部分的位置
	 */
	private int getDayposition() {
		int j = 0;

		for (int i = 0; i < items.size(); i++) {

			if (items.get(i).equals(twoLength(yj_day + ""))) {
				j = i;
				return j;
			}
		}

		return j;
	}

	// 月经页面的监听
	private void initListener_yuejing() {

		yuejingGridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				HashMap<String, Object> hashMap = (HashMap<String, Object>) parent
						.getAdapter().getItem(position);
				Log.d("TAG", "position:" + position + "=====多少时间："
						+ hashMap.get("c_time"));
				// 选中得到的天
				yuejingflag = hashMap.get("c_time") + "";

				taskYuejingAdapter.setmLists_flag(yuejingflag);
				taskYuejingAdapter.notifyDataSetChanged();
			}
		});
		submit_yuejing.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(yuejingflag)) {

					AllCustomToast.showShortToast(TaskActivity.this,
							"上次月经哪天来的？", Gravity.CENTER);
				} else {

					Log.d("TAG", "年：" + yj_year + "===月：" + yj_month + "===天数："
							+ twoLength(items.get(wheelPosition)));
					yjString = yj_year + "-" + twoLength(yj_month + "") + "-"
							+ twoLength(items.get(wheelPosition));

					Log.d("TAG", "整体结果：" + yjString);

					String yjStartDay = TimeUtil.getTimeFormMillis(TimeUtil
							.getMillisFormTime(yuejingflag, "yyyy-MM-dd"),
							"yyyy年MM月dd日");

					AppSettings.setPrefString(TaskActivity.this, "shijian",
							yjStartDay);

					currentFlag = 6;
					setNumber(currentFlag);
					closeView_yuejing(0, -yuejingLayout.getWidth(), 1, 0);
				}
			}
		});

		leftButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MediaTools.play(TaskActivity.this, R.raw.btn);
				if (yj_month == 1) {
					yj_month = 12;
					yj_year = yj_year - 1;
				} else {
					yj_month = yj_month - 1;
				}
				yuejing_refresh();
			}
		});
		rightButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MediaTools.play(TaskActivity.this, R.raw.btn);
				if (yj_month == 12) {
					yj_month = 1;
					yj_year = yj_year + 1;
				} else {
					yj_month = yj_month + 1;
				}
				yuejing_refresh();
			}
		});

	}

	// 经期周期页面
	private String jingqi, zhouqi;
	private String jingqitmp, zhouqitmp;
	private SeekBar seekBar_jinqi;
	private SeekBar seekBar_zhouqi;
	private TextView jinqiView, zhouqiView;
	private Button submit_jingqi_zhouqi;
	private LinearLayout jinqizhouqiLayout;

	private void initView_jingqizhouqi() {
		jinqizhouqiLayout = (LinearLayout) findViewById(R.id.jingqi_zhouqi);
		submit_jingqi_zhouqi = (Button) findViewById(R.id.submit_jingqi_zhouqi);
		jinqiView = (TextView) findViewById(R.id.jinqiview);
		seekBar_jinqi = (SeekBar) findViewById(R.id.seekbar_jinqi);
		zhouqiView = (TextView) findViewById(R.id.zhouqiview);
		seekBar_zhouqi = (SeekBar) findViewById(R.id.seekbar_zhouqi);

		submit_jingqi_zhouqi.setOnTouchListener(new TaskSubmitonTouch(this,
				submit_jingqi_zhouqi));
	}

	private void initListener_jingqizhouqi() {

		submit_jingqi_zhouqi.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				currentFlag = 7;
				setNumber(currentFlag);
				closeView_jingqizhouqi(0, -jinqizhouqiLayout.getWidth(), 1, 0);

				AppSettings.setPrefString(TaskActivity.this, "zhouqi",
						zhouqiView.getText().toString());
				AppSettings.setPrefString(TaskActivity.this, "jinqi",
						jinqiView.getText().toString());
			}
		});

		seekBar_jinqi
				.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						Log.d("TAG", "进度：" + progress);

						Log.d("TAG", "百分比：" + (progress + 1) * 13);

						jingqitmp = (progress + 1) * 13 + "";
						if (progress == 0) {
							jingqi = "2";
							jinqiView.setText(jingqi + "天");
						} else if (progress == 99) {
							jingqi = "14";
							jinqiView.setText(jingqi + "天");
						} else if (jingqitmp.length() >= 3) {

							// 去掉末两位
							jingqi = jingqitmp.substring(0,
									jingqitmp.length() - 2);
							jinqiView.setText((Integer.parseInt(jingqi) + 1)
									+ "天");
						}
					}
				});

		seekBar_zhouqi
				.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						Log.d("TAG", "进度：" + progress);

						Log.d("TAG", "百分比：" + (progress + 1) * 36);

						zhouqitmp = (progress + 1) * 36 + "";
						if (progress == 0) {
							zhouqi = "15";
							zhouqiView.setText(zhouqi + "天");
						} else if (progress == 99) {
							zhouqi = "50";
							zhouqiView.setText(zhouqi + "天");
						} else if (zhouqitmp.length() >= 3) {

							zhouqi = zhouqitmp.substring(0,
									zhouqitmp.length() - 2);
							zhouqiView.setText((Integer.parseInt(zhouqi) + 14)
									+ "天");
						}
					}
				});
	}

}
