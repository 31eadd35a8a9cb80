/*
 * Shows a risk report screen built from Intent extras: an animated score, a status line, a count
 * of untested items, and four risk categories that each have an icon, a colored title and a detail
 * list. onCreate binds the views in initView and then fills them in initData. A Timer thread
 * increments the shared counter j and posts to the main-thread handler, which displays j and stops
 * the timer once j equals the score. Clicks go through onClick to close the screen, resume a task
 * on the home screen, or open a confirmation or management dialog. bychooseNet posts a signed
 * notice request and opens FoodChoose when the server answers "200".
 */
package com.ralrirel.wang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvazo.lotterywheel.interfaceutil.DialogClick;
import com.ralrirel.app.tools.MD5;
import com.dorvirix.tools.MediaTools;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.ralrirel.app.Main_Home;
import com.ralrirel.app.R;
import com.ralrirel.base.BaseActivity;
import com.ralrirel.http.HttpData;
import com.ralrirel.task.doctor.TaskDoctorActivity;
import com.ralrirel.wang.adapter.ReportBadAdapter;
import com.ralrirel.wang.dialog.DeleteDialog;
import com.ralrirel.wang.dialog.ReportDialog;
import com.ralrirel.wang.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportBadActivity extends BaseActivity implements View.OnClickListener {
	private ImageView icon_one, icon_two, icon_three, icon_four;
	private TextView title_one, title_two, title_three, title_four;
	private MyListView buyubuyun_list, yunchanqi_list, quexian_list, fayu_list;
	/**
	 * Holds the four category maps in a fixed order and is replaced in initData by the "arraylist"
	 * extra. Each map is read for its "detail" and "level" keys.
	 */
	private ArrayList<HashMap<String, Object>> arrayList = new ArrayList<HashMap<String, Object>>();
	private TextView buyubuyun, yunchanqi, quexian, fayu;
	private ReportBadAdapter reportBadAdapter1, reportBadAdapter2,
			reportBadAdapter3, reportBadAdapter4;
	private TextView score, level, shengyutxt;
	private String scoreString, levelString, session, token, numberString;
	private ReportDialog reportDialog;
	private Timer timer;
	/**
	 * Animated score counter. The timer thread writes it and the handler reads it on the main
	 * thread; it starts at 0 and stops at the parsed score.
	 */
	private int j = 0;
	private DeleteDialog deleteDialog;
	private RelativeLayout bushengyu;
	private LinearLayout shengyu;

	/**
	 * Created on the main thread with no Looper argument, so messages from the timer thread are
	 * handled on the UI thread, where the score TextView can be updated.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Log.d("TAG", "你好哇：" + j);
			// Once the counter reaches the score the timer is cancelled. With a score of "0" the
			// very first message cancels it.
			if (j == Integer.parseInt(scoreString)) {
				timer.cancel();
				score.setText(j + "");
			} else {
				score.setText(j + "");
			}
		}
	};

	/**
	 * Ticks every 50 ms starting at once, so a score of 40 takes about 2 seconds to count up. The
	 * message is sent before the increment, so the value shown depends on when the handler runs
	 * relative to this tick.
	 */
	private void loadFlash() {
		timer = new Timer();
		TimerTask timerTask = new TimerTask() {
			@Override
			public void run() {
				handler.sendEmptyMessage(1);
				// Caps the counter at the score so that the handler's equality check can match and
				// cancel the timer.
				if (j < Integer.parseInt(scoreString)) {
					j++;
				}

			}
		};
		timer.schedule(timerTask, 0, 50);
	}

	/**
	 * Left empty; the layout is set directly in onCreate.
	 */
	@Override
	protected void initContentView(Bundle savedInstanceState) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reportbad);
		// initView must run first because initData writes into the views and adapters that it
		// creates.
		initView();
		initData();

	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		shengyu = (LinearLayout) findViewById(R.id.shengyu);
		bushengyu = (RelativeLayout) findViewById(R.id.bushengyu);
		shengyutxt = (TextView) findViewById(R.id.shengyutxt);
		score = (TextView) findViewById(R.id.score);
		level = (TextView) findViewById(R.id.level);

		// 图标
		icon_one = (ImageView) findViewById(R.id.icon_one);
		icon_two = (ImageView) findViewById(R.id.icon_two);
		icon_three = (ImageView) findViewById(R.id.icon_three);
		icon_four = (ImageView) findViewById(R.id.icon_four);

		// 标题
		title_one = (TextView) findViewById(R.id.title_one);
		title_two = (TextView) findViewById(R.id.title_two);
		title_three = (TextView) findViewById(R.id.title_three);
		title_four = (TextView) findViewById(R.id.title_four);

		buyubuyun = (TextView) findViewById(R.id.buyubuyun_title);
		yunchanqi = (TextView) findViewById(R.id.yunchanqi_title);
		quexian = (TextView) findViewById(R.id.baobaoquexian_title);
		fayu = (TextView) findViewById(R.id.baobaofayuzhangai_title);

		// 列表和adapter
		buyubuyun_list = (MyListView) findViewById(R.id.buyubuyun_list);
		yunchanqi_list = (MyListView) findViewById(R.id.yunchanqi_list);
		quexian_list = (MyListView) findViewById(R.id.baobaoquexian_list);
		fayu_list = (MyListView) findViewById(R.id.baobaofayuzhangai_list);
		// Each of the four lists gets its own adapter, which initData fills from the matching
		// index of the extra list.
		reportBadAdapter1 = new ReportBadAdapter(this);
		reportBadAdapter2 = new ReportBadAdapter(this);
		reportBadAdapter3 = new ReportBadAdapter(this);
		reportBadAdapter4 = new ReportBadAdapter(this);

		buyubuyun_list.setAdapter(reportBadAdapter1);
		yunchanqi_list.setAdapter(reportBadAdapter2);
		quexian_list.setAdapter(reportBadAdapter3);
		fayu_list.setAdapter(reportBadAdapter4);

	}

	/**
	 * 分数 等级 图标设置 标题设置
	 */
	private void initData() {

		// The "score" extra must be a numeric string, because it is parsed here and again on every
		// timer tick and handler message. Negative values are shown as 0.
		scoreString = getIntent().getStringExtra("score");
		Log.d("TAG", "传过来的分数：" + scoreString);
		if (Integer.parseInt(scoreString) < 0) {
			scoreString = "0";
		}
		Log.d("TAG", "处理后分数：" + scoreString);

		// Started only after scoreString has been clamped, because both the task and the handler
		// compare against it.
		loadFlash();
		// 状态
		levelString = getIntent().getStringExtra("state");
		// 管理日常弹窗
		reportDialog = new ReportDialog(this, new DialogClick() {

			@Override
			public void dialogOk() {
				Log.d("TAG", "进入日常管理---");
				Intent intent = new Intent();
				intent.setAction("YY");
				sendBroadcast(intent);
				finish();
			}

			@Override
			public void dialogCancel() {
				Log.d("TAG", "匹配医生---");
				startActivity(new Intent(ReportBadActivity.this,
						TaskDoctorActivity.class));

			}
		}, "0");
		numberString = getIntent().getStringExtra("un_task");
		// A positive "un_task" count shows the remaining-items panel. Zero or less shows the other
		// panel and hides the warning text, although that text is still filled in below.
		if (Integer.parseInt(numberString) > 0) {
			shengyu.setVisibility(View.VISIBLE);
			bushengyu.setVisibility(View.GONE);

		} else {
			shengyu.setVisibility(View.GONE);
			bushengyu.setVisibility(View.VISIBLE);
			shengyutxt.setVisibility(View.GONE);
		}
		shengyutxt.setText("还有" + numberString + "项没有测完，可能存在隐藏的风险导致备孕失败");

		// 图标和之后的list集合
		arrayList = (ArrayList<HashMap<String, Object>>) getIntent()
				.getSerializableExtra("arraylist");
		Log.d("TAG", "那边传过来的东西：" + arrayList);

		level.setText("当前备孕状况：" + levelString);
		reportBadAdapter1.setmLists(arrayList.get(0).get("detail"));
		reportBadAdapter2.setmLists(arrayList.get(1).get("detail"));
		reportBadAdapter3.setmLists(arrayList.get(2).get("detail"));
		reportBadAdapter4.setmLists(arrayList.get(3).get("detail"));
		// Concatenating with "" turns a null level into the string "null". That value matches no
		// branch, so the view is left unchanged.
		setImg(arrayList.get(0).get("level") + "", icon_one);
		setImg(arrayList.get(1).get("level") + "", icon_two);
		setImg(arrayList.get(2).get("level") + "", icon_three);
		setImg(arrayList.get(3).get("level") + "", icon_four);

		setTitle(arrayList.get(0).get("level") + "", title_one);
		setTitle(arrayList.get(1).get("level") + "", title_two);
		setTitle(arrayList.get(2).get("level") + "", title_three);
		setTitle(arrayList.get(3).get("level") + "", title_four);
		setListTitle(arrayList.get(0).get("level") + "", buyubuyun);
		setListTitle(arrayList.get(1).get("level") + "", yunchanqi);
		setListTitle(arrayList.get(2).get("level") + "", quexian);
		setListTitle(arrayList.get(3).get("level") + "", fayu);
	}

	/**
	 * @param level
	 *            等级
	 * @param imageView
	 *            图标
	 */
	private void setImg(String level, ImageView imageView) {
		// Both "高" (high) and "极高" (very high) use the red icon. Any value other than the four
		// levels sets nothing.
		if (level.equals("低")) {
			imageView.setBackgroundResource(R.drawable.icon_green);
		} else if (level.equals("中")) {
			imageView.setBackgroundResource(R.drawable.icon_yellow);
		} else if (level.equals("高")) {
			imageView.setBackgroundResource(R.drawable.icon_red);
		} else if (level.equals("极高")) {
			imageView.setBackgroundResource(R.drawable.icon_red);
		}

	}

	/**
	 * 
	 * @param level
	 *            等级
	 * @param textView
	 *            标题
	 */
	private void setTitle(String level, TextView textView) {
		// Each of the four levels gets its own color resource, and the displayed text is the level
		// itself.
		if (level.equals("低")) {
			textView.setTextColor(getResources().getColor(R.color.one));
			textView.setText(level);
		} else if (level.equals("中")) {
			textView.setTextColor(getResources().getColor(R.color.two));
			textView.setText(level);
		} else if (level.equals("高")) {
			textView.setTextColor(getResources().getColor(R.color.three));
			textView.setText(level);
		} else if (level.equals("极高")) {
			textView.setTextColor(getResources().getColor(R.color.four));
			textView.setText(level);
		}

	}

	/**
	 * 列表的头标题
	 */
	private void setListTitle(String level, TextView textView) {
		// Uses the same color mapping as setTitle, with the level wrapped in parentheses; for
		// example, "中" becomes "(中)".
		if (level.equals("低")) {
			textView.setTextColor(getResources().getColor(R.color.one));
			textView.setText("(" + level + ")");
		} else if (level.equals("中")) {
			textView.setTextColor(getResources().getColor(R.color.two));
			textView.setText("(" + level + ")");
		} else if (level.equals("高")) {
			textView.setTextColor(getResources().getColor(R.color.three));
			textView.setText("(" + level + ")");
		} else if (level.equals("极高")) {
			textView.setTextColor(getResources().getColor(R.color.four));
			textView.setText("(" + level + ")");
		}
	}

	/********* 发送通知，成功后进入食物选择 ************/
	private void bychooseNet() {
		Log.d("TAG", "网络请求----");
		session = HttpData.Session;
		Log.d("TAG", "id：" + HttpData.getMemberID());
		// The token is the MD5 of a fixed prefix joined to the current session, and it is sent
		// alongside the session itself.
		token = MD5.getMd5("YOUR_TOKEN_SALT" + session);
		JSONObject object = new JSONObject();
		try {
			// Builds {"yes":["yes"]}, which is sent in string form as the nt_cnt field.
			object.put("yes", new JSONArray().put("yes"));
			Log.d("TAG", "瓶装：" + object);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		RequestParams params = new RequestParams();
		params.addBodyParameter("session", session);
		params.addBodyParameter("token", token);
		params.addBodyParameter("not_id", "300");
		params.addBodyParameter("member_id", HttpData.getMemberID());
		params.addBodyParameter("ntype", "task");
		params.addBodyParameter("nt_cnt", object + "");
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.service.example/notice",
				params, new RequestCallBack<String>() {

					@Override
					public void onStart() {
						Log.d("TAG", "链接中...:http://api.service.example/lucky");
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
							// Only a "result" of "200" moves on to FoodChoose and closes this
							// screen. Any other result, an unparseable body or a network failure
							// is only logged.
							if (new JSONObject(responseInfo.result).getString(
									"result").equals("200")) {
								// 成功
								startActivity(new Intent(ReportBadActivity.this,
										FoodChoose.class));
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:

			MediaTools.play(R.raw.btn);
			finish();
			break;
		case R.id.cewan:
			// Resumes the task flow through the home screen's static instance before closing this
			// screen.
			Main_Home.instance.taskListView.continueTask();
			finish();
			break;
		// The retest button and the other panel both open the same confirmation dialog.
		case R.id.chongce:
			Log.d("TAG", "重新测一百年-----");
			showdelDialog();
			break;
		case R.id.bushengyu:
			Log.d("TAG", "不剩余---重新测一百年-----");
			showdelDialog();
			break;
		case R.id.guanli:
			if (reportDialog != null) {
				reportDialog.show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 重新测一遍提示弹窗
	 */
	private void showdelDialog() {
		// The dialog is built once and reused on later clicks. Confirming dismisses it and closes
		// the screen, while cancelling only dismisses it.
		if (deleteDialog == null) {
			deleteDialog = new DeleteDialog(this, new DialogClick() {

				@Override
				public void dialogOk() {
					deleteDialog.dismiss();
					finish();
				}

				@Override
				public void dialogCancel() {
					deleteDialog.dismiss();
				}
			});
		}
		deleteDialog.show();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the counting timer so that its thread posts no more messages after the screen is
		// destroyed.
		if (timer != null) {
			timer.cancel();
		}
		timer = null;
	}

}
