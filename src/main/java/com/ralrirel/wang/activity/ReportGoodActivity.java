/*
 * Shows a report screen from Intent extras: a score that counts up from zero, a state line, and
 * four rows with a level icon and a coloured level title, without lists or an unfinished-items
 * section. onCreate binds the views, then initData clamps the score, starts a 50 ms Timer and
 * fills each row from the "arraylist" extra. The Timer thread increments the shared counter j and
 * posts to a main-thread handler, which shows j until it reaches the score and then shows the
 * score itself and cancels the timer. onClick either closes the screen or broadcasts "YY" and
 * closes it, and onDestroy cancels the timer.
 */
package com.ralrirel.wang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrirel.app.tools.MD5;
import com.dorvirix.tools.MediaTools;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.ralrirel.app.R;
import com.ralrirel.app.backup.FoodChoose;
import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.net.HttpData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportGoodActivity extends BaseActivity implements View.OnClickListener {
	private ImageView icon_one, icon_two, icon_three, icon_four;
	private TextView title_one, title_two, title_three, title_four;
	/**
	 * Replaced by the "arraylist" extra, which must contain at least four maps with a "level" key,
	 * since indices 0 to 3 are read directly.
	 */
	private ArrayList<HashMap<String, Object>> arrayList = new ArrayList<HashMap<String, Object>>();
	private TextView score, level;
	private String scoreString, levelString, session, token;
	private Timer timer;
	/**
	 * Counter written by the Timer thread and read by the main-thread handler to drive the
	 * count-up.
	 */
	private int j = 0;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// With score "2", ticks show 0 and 1, and the first message seeing j >= 2 shows "2"
			// and stops; with score "0" the very first message matches and cancels.
			if (j >= Integer.parseInt(scoreString)) {
				timer.cancel();
				score.setText(scoreString); // 计时线程可能已越过分数
			} else {
				score.setText(j + "");
			}
		}
	};

	private void loadFlash() {
		timer = new Timer();
		TimerTask timerTask = new TimerTask() {
			@Override
			public void run() {
				handler.sendEmptyMessage(1);
				// Any non-zero score lets j rise on every tick with no upper bound, which is why
				// the handler compares with >= rather than equality.
				if (Integer.parseInt(scoreString) != 0) {
					j++;
				}

			}
		};
		// No initial delay, then one tick every 50 ms.
		timer.schedule(timerTask, 0, 50);
	}

	/**
	 * Left empty; the layout is set directly in onCreate instead.
	 */
	@Override
	protected void initContentView(Bundle savedInstanceState) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reportgood);
		initView();
		initData();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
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

	}

	/**
	 * 分数 等级 图标设置 标题设置
	 */
	private void initData() {
		scoreString = getIntent().getStringExtra("score");
		// The "score" extra must be an integer string; negatives become "0" before the timer
		// starts reading it.
		if (Integer.parseInt(scoreString) < 0) {
			scoreString = "0";
		}
		loadFlash();

		// 状态
		levelString = getIntent().getStringExtra("state");
		// 图标的集合
		arrayList = (java.util.ArrayList<HashMap<String, Object>>) getIntent()
				.getSerializableExtra("arraylist");
		Log.d("TAG", "那边传过来的东西：" + arrayList);

		level.setText("当前备孕状况：" + levelString);

		// Appending "" turns each level into text, so a missing key becomes "null" and leaves that
		// icon and title unchanged.
		setImg(arrayList.get(0).get("level") + "", icon_one);
		setImg(arrayList.get(1).get("level") + "", icon_two);
		setImg(arrayList.get(2).get("level") + "", icon_three);
		setImg(arrayList.get(3).get("level") + "", icon_four);

		setTitle(arrayList.get(0).get("level") + "", title_one);
		setTitle(arrayList.get(1).get("level") + "", title_two);
		setTitle(arrayList.get(2).get("level") + "", title_three);
		setTitle(arrayList.get(3).get("level") + "", title_four);
	}

	/**
	 * @param level
	 *            等级
	 * @param imageView
	 *            图标
	 */
	private void setImg(String level, ImageView imageView) {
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

	/********* 发送通知，成功后进入食物选择 ************/
	private void bychooseNet() {
		Log.d("TAG", "网络请求----");
		session = HttpData.Session;
		Log.d("TAG", "id：" + HttpData.getMemberID());
		token = MD5.getMd5("YOUR_TOKEN_SALT" + session);
		JSONObject object = new JSONObject();
		try {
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
		httpUtils.send(HttpRequest.HttpMethod.POST, HttpData.Patient + "notice",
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
							// Only a "result" equal to "200" opens FoodChoose and closes this
							// screen; other outcomes are only logged.
							if (new JSONObject(responseInfo.result).getString(
									"result").equals("200")) {
								// 成功
								startActivity(new Intent(ReportGoodActivity.this,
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
		// Broadcasts action "YY" directly, with no confirmation dialog, and then closes this
		// screen.
		case R.id.guanli:
			Log.d("TAG", "进入日常管理---");
			Intent intent = new Intent();
			intent.setAction("YY");
			sendBroadcast(intent);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops the Timer thread from posting further messages after the activity is
		// destroyed.
		if (timer != null) {
			timer.cancel();
		}
		timer = null;
	}
}
