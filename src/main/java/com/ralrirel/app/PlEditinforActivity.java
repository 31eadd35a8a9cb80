/*
 * Edits the last period start date and the cycle length, each chosen in a picker dialog and
 * prefilled from the "shijian" and "zhouqi" preferences. On confirm the date goes to subject 319,
 * and only after that succeeds does the cycle go to 324. Only when both succeed are the new
 * display strings saved to preferences and the screen closed. riqiString and zhouqiString hold
 * what the server receives, and riliTmp and zhouqiTmp hold what is displayed and saved. If the
 * user did not pick, these values come from the stored strings. onResume and onPause report page
 * views to MobclickAgent.
 */
package com.ralrirel.app;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.ralrirel.app.dialog.Pl_PickerDialog_Left_Right;
import com.ralrirel.app.dialog.Pl_PickerDialog_Zq;
import com.ralrirel.app.interfaces.YjDialogClick;
import com.ralrirel.app.net.HttpClient;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.net.HttpResult;
import com.ralrirel.app.net.IHttpResponse;
import com.dorvirix.tools.MediaTools;
import com.ralrirel.app.utils.AllCustomToast;
import com.ralrirel.app.utils.AppSettings;
import com.ralrirel.app.utils.FullDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 经期周期信息编辑
 *
 */
public class PlEditinforActivity extends Activity {
	private Button button;
	/**
	 * Server form of the date: picker title "05月13日" with year 2013 becomes "2013-05-13".
	 */
	private String riqiString = "";
	/**
	 * Server form of the cycle: "28天" becomes "28".
	 */
	private String zhouqiString = "";
	/**
	 * Display form without the year, such as "05月13日"; the year is prepended when it is saved.
	 */
	private String riliTmp;
	private String zhouqiTmp;
	private TextView riqiTxt, zhouqiTxt;
	private RelativeLayout riqiLayout, zhouqiLayout;
	private Calendar date;
	private int month;
	private int day;
	private FullDialog fullDialog;
	/**
	 * These two values set the starting position of the date picker. A stored "2013年05月13日" gives
	 * riqi_month "05月" and riqi_day "13日"; without a stored date both default to "01".
	 */
	private String riqi_month;
	private String riqi_day;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pleditinforlayout);
		initView();
		initData();
	}

	private void initView() {
		button = (Button) findViewById(R.id.ensure);
		riqiLayout = (RelativeLayout) findViewById(R.id.riqi);
		zhouqiLayout = (RelativeLayout) findViewById(R.id.zhouqi);
		riqiTxt = (TextView) findViewById(R.id.riqi_txt);
		zhouqiTxt = (TextView) findViewById(R.id.zhouqi_txt);
		fullDialog = new FullDialog(this);
	}

	private void initData() {
		button.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					button.setBackgroundResource(R.drawable.round_focuse);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					button.setBackgroundResource(R.drawable.shape_circular_yellow);
				}
				return false;
			}
		});
		date = Calendar.getInstance();
		date.add(Calendar.DAY_OF_MONTH, -15);
		month = date.get(Calendar.MONTH);
		day = date.get(Calendar.DATE);
		// The stored date must contain 年 and 月, as written by zhouqiTask, or these splits go out
		// of range.
		if (AppSettings.getPrefString(this, "shijian", null) != null) {
			riqiTxt.setText(AppSettings.getPrefString(this, "shijian", null)
					.split("年")[1]);
			riqi_month = AppSettings.getPrefString(this, "shijian", null)
					.split("年")[1].split("月")[0] + "月";
			Log.d("TAG", "默认的月：" + riqi_month);
			riqi_day = AppSettings.getPrefString(this, "shijian", null).split(
					"年")[1].split("月")[1];
			Log.d("TAG", riqi_day + "默认的月：" + riqi_month);
		} else {
			riqiTxt.setText("请选择");
			riqi_month = "01" + "月";
			riqi_day = "01" + "日";
		}
		if (AppSettings.getPrefString(this, "zhouqi", null) != null) {
			zhouqiTxt.setText(AppSettings.getPrefString(this, "zhouqi", null));
		} else {
			zhouqiTxt.setText("请选择");
		}
	}

	// 月经开始日期：接口319； 月经周期：接口 324
	// 接口319 参数 mtl_last_date，格式 yyyy-MM-dd
	public void yuejingTask(String choice) {
		// The blocking dialog stays up across both requests and is dismissed on either failure or
		// after the second success.
		fullDialog.show();
		Log.d("TAG", "在这里就可以确定详情了----:" + choice);
		RequestParams params = HttpClient.getRequestParamsUser();
		params.add("mtl_last_date", choice);
		new HttpClient(HttpData.Patient + "v2/subjects/319", params,
				HttpResult.class, new IHttpResponse<HttpResult>() {
					@Override
					public void onHttpResponse(HttpResult result) {
						if (result.isSuccess()) {
							Log.d("TAG", "成功了----");
							// The cycle request starts only after the date is accepted, so the two
							// requests never run at the same time.
							zhouqiTask(zhouqiString);
						} else {
							fullDialog.dismiss();
							AllCustomToast.showShortToast(
									PlEditinforActivity.this,
									"网络繁忙，请稍后重试。", 80);
						}
					}
				});
	}

	// 接口324 参数 mtl_cycle_date（月经周期）
	public void zhouqiTask(String choice) {
		Log.d("TAG", "在这里就可以确定详情了----:" + choice);
		RequestParams params = HttpClient.getRequestParamsUser();
		params.add("mtl_cycle_date", choice);
		new HttpClient(HttpData.Patient + "v2/subjects/324", params,
				HttpResult.class, new IHttpResponse<HttpResult>() {
					@Override
					public void onHttpResponse(HttpResult result) {
						if (result.isSuccess()) {
							Log.d("TAG", "成功了----");
							// Saves "2013" + "年" + "05月13日" = "2013年05月13日", the shape that
							// initData and onClick parse.
							AppSettings.setPrefString(PlEditinforActivity.this,
									"shijian",
									riqiString.split("-")[0] + "年"
											+ riliTmp);
							AppSettings.setPrefString(PlEditinforActivity.this,
									"zhouqi", zhouqiTmp);
							fullDialog.dismiss();
							Toast.makeText(PlEditinforActivity.this, "修改成功",
									Toast.LENGTH_SHORT).show();
							PlEditinforActivity.this.finish();
						} else {
							fullDialog.dismiss();
							AllCustomToast.showShortToast(
									PlEditinforActivity.this,
									"网络繁忙，请稍后重试。", 80);
						}
					}
				});
	}

	public void onClick(View v) {
		// The click sound plays for every handled view, before the switch.
		MediaTools.play(this, R.raw.btn);
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.ensure:
			// Without a fresh pick, the stored date is reused: "2013年05月13日" becomes "2013-05-13"
			// after the three replaces.
			if (riqiString.length() == 0) {
				if (AppSettings.getPrefString(this, "shijian", null) == null) {
					Toast.makeText(this, "请选择上次来月经时间", Toast.LENGTH_SHORT)
							.show();
					return;
				}
				riqiString = AppSettings.getPrefString(this, "shijian", null)
						.replace("年", "-").replace("月", "-").replace("日", "");
				riliTmp = AppSettings.getPrefString(this, "shijian", null)
						.split("年")[1];
			}
			if (zhouqiString.length() == 0) {
				if (AppSettings.getPrefString(this, "zhouqi", null) == null) {
					Toast.makeText(this, "请选择月经周期", Toast.LENGTH_SHORT).show();
					return;
				}

				// "28天" becomes "28" for the server, and the full string stays in zhouqiTmp.
				zhouqiString = AppSettings
						.getPrefString(this, "zhouqi", null).replace("天", "");
				zhouqiTmp = AppSettings.getPrefString(this, "zhouqi", null);
			}
			// 月经开始日期：接口319； 月经周期：接口 324
			yuejingTask(riqiString);
			break;
		case R.id.riqi:
			// The picker opens at riqi_month and riqi_day. Its title callback fills both date
			// forms and the label; OK and cancel do nothing extra.
			new Pl_PickerDialog_Left_Right(this, new YjDialogClick() {

				@Override
				public void title(String title) {
					riliTmp = title;
					riqiString = Pl_PickerDialog_Left_Right.yearOf(title)
							+ "-"
							+ title.replace("月", "-").replace("日", "");
					Log.d("TAG", "日期：" + riqiString);
					riqiTxt.setText(title);

				}

				@Override
				public void okClick() {

				}

				@Override
				public void cancelClick() {

				}
			}, "上次月经开始日期", riqi_month, riqi_day).show();
			break;
		case R.id.zhouqi:
			// The cycle picker preselects the stored cycle, and "15" when none is stored.
			new Pl_PickerDialog_Zq(this, new YjDialogClick() {

				@Override
				public void title(String title) {
					zhouqiTmp = title;
					zhouqiString = title.replace("天", "");
					Log.d("TAG", "周期：" + zhouqiString);
					zhouqiTxt.setText(title);

				}

				@Override
				public void okClick() {

				}

				@Override
				public void cancelClick() {

				}
			}, "设置月经周期",
					AppSettings.getPrefString(PlEditinforActivity.this,
							"zhouqi", "15")).show();
			break;
		}
	}

	/**
	 * Today's date as yyyy-MM-dd in the device's default time zone.
	 */
	public String getTime() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat simFormat = new SimpleDateFormat("yyyy-MM-dd");
		String dateString = simFormat.format(date);
		return dateString;
	}

	/**
	 * Yesterday's date as yyyy-MM-dd. The pattern ends with a space, so the result ends with one
	 * too.
	 */
	private String getYes() {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DAY_OF_MONTH, -1);

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd ");
		String yesday = sdf.format(cal.getTime());
		System.out.println(yesday);
		Log.d("TAG", "昨天的日期：" + yesday);
		return yesday;
	}

	/**
	 * Yesterday's date in year/month/day characters, with the same trailing space.
	 */
	private String getYes_() {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DAY_OF_MONTH, -1);

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 ");
		String yesday = sdf.format(cal.getTime());
		System.out.println(yesday);
		Log.d("TAG", "昨天的日期：" + yesday);
		return yesday;
	}

	/**
	 * Returns the absolute millisecond distance between the date and 1970-01-01, both parsed in
	 * the default zone: "1970-01-02" gives 86400000, and dates before 1970 also give a positive
	 * value. Text that is not yyyy-MM-dd throws ParseException.
	 */
	public long getTimestamp(String times) throws ParseException {
		//设置时间模版
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
		Date date1 = sdf1.parse(times);
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
		//设置1970年时间
		Date date2 = sdf2.parse("1970-01-01");
		//计算1970-date相差时间
		long diff;
		if (date1.getTime() - date2.getTime() > 0) {
			diff = date1.getTime() - date2.getTime();
		} else {
			diff = date2.getTime() - date1.getTime();
		}
		Log.d("TAG","-------------:"+diff);
		return diff;
	}

	// 例：2013年05月13日
	public String getTime_() {
		// 获取现在时间
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat simFormat = new SimpleDateFormat("yyyy年MM月dd日"); // 设置格式
		String dateString = simFormat.format(date);

		return dateString;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The page start and resume here pair with the page end and pause in onPause, so each
		// visit is counted once.
		MobclickAgent.onPageStart(getLocalClassName()); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getLocalClassName());
		MobclickAgent.onPause(this);
	}
}
