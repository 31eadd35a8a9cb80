/*
 * Loads a list of selectable items from the server, lets the user mark some, and submits the
 * choice, then moves on to YingyangFenxiActivity. onCreate stores the instance in a static field,
 * binds the adapter, requests v2/preg/nutrition/list, and wires two tabs plus back and finish
 * buttons. Messages sent to the public handler rewrite a row's flag, and submitData collects the
 * ids of rows flagged "1". Finish posts those ids, or "[]" on the right tab, to
 * v2/preg/nutrition/submit. The reply then decides whether a FeedbackDialog appears before
 * navigation.
 */
package com.ralrirel.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.ralrirel.app.adapter.YingyangjiluAdapter;
import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.config.Config;
import com.ralrirel.app.dialog.FeedbackDialog;
import com.ralrirel.app.interfaces.DialogClick;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.tools.MD5;
import com.dorvirix.tools.MediaTools;
import com.ralrirel.app.ui.MyListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YingyangJiluActivity extends BaseActivity {

	private TextView left, right;
	private Button finish;
	private RelativeLayout clickLayout;
	private ImageButton backButton;
	private MyListView myListView;
	private ScaleAnimation scaleAnimation;
	private YingyangjiluAdapter yingyangjiluAdapter;
	private RelativeLayout empty;
	private View btnline;
	/**
	 * One map per row, holding name, id, icon and flag. The flag is the string "0" or "1" and
	 * starts at "0" in getData.
	 */
	private ArrayList<HashMap<String, Object>> arrayList = new ArrayList<HashMap<String, Object>>();
	/**
	 * Public static reference to the most recently created instance, assigned in onCreate; nothing
	 * in this class resets it.
	 */
	public static YingyangJiluActivity yingyangJiluActivity;
	/**
	 * 0 while the left tab is active and 1 after the right tab is tapped. It starts at 0, so a
	 * finish tap before any tab tap submits the selected ids.
	 */
	private int type;

	@Override
	protected void initContentView(Bundle savedInstanceState) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yingyangjilulayout);
		yingyangJiluActivity = this;
		initView();
		initData();
		initListener();
	}

	private void initView() {
		clickLayout = (RelativeLayout) findViewById(R.id.animation);
		backButton = (ImageButton) findViewById(R.id.back);
		finish = (Button) findViewById(R.id.finish);
		left = (TextView) findViewById(R.id.left);
		right = (TextView) findViewById(R.id.right);
		btnline = findViewById(R.id.btnline);
		empty= (RelativeLayout) findViewById(R.id.empty);
	}

	private void initData() {
		// The adapter is bound before the request is sent, because getData pushes rows into it
		// from the callback.
		yingyangjiluAdapter = new YingyangjiluAdapter(this);
		myListView = (MyListView) findViewById(R.id.yingyangList);
		myListView.setAdapter(yingyangjiluAdapter);
		yingyangJilu();
	}

	/**
	 * Plays a 200 ms linear zoom from half to full size around the centre of the animation layout.
	 * The animation is built on the first tap and reused afterwards.
	 */
	private void clickLayout() {
		if (scaleAnimation == null) {

			scaleAnimation = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			scaleAnimation.setDuration(200);
			scaleAnimation.setInterpolator(new LinearInterpolator());
			scaleAnimation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation arg0) {
				}

				@Override
				public void onAnimationRepeat(Animation arg0) {
				}

				@Override
				public void onAnimationEnd(Animation arg0) {
				}
			});
		}
		clickLayout.startAnimation(scaleAnimation);

	}

	private void getData(JSONArray json) {
		try {
			for (int i = 0; i < json.length(); i++) {
				HashMap<String, Object> hashMap = new HashMap<String, Object>();
				// The server's title is stored under name. A JSONException on a missing key ends
				// the loop, but rows added before it still reach the adapter.
				hashMap.put("name", json.getJSONObject(i).getString("title"));
				hashMap.put("id", json.getJSONObject(i).getString("id"));
				hashMap.put("icon", json.getJSONObject(i).getString("icon"));

				hashMap.put("flag", "0");
				arrayList.add(hashMap);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		yingyangjiluAdapter.setmLists(arrayList);

	}

	private void initListener() {

		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				type = 0;
				left.setBackgroundResource(R.drawable.yundongjilu_left_round_select);
				right.setBackgroundResource(R.drawable.yingyangjilu_right_round);
				left.setTextColor(getResources().getColor(R.color.white));
				right.setTextColor(getResources().getColor(R.color.menutxt));
				// The left tab shows the list and the button line and hides the empty placeholder.
				myListView.setVisibility(View.VISIBLE);
				btnline.setVisibility(View.VISIBLE);
				empty.setVisibility(View.GONE);
			}
		});

		right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				type = 1;
				left.setBackgroundResource(R.drawable.yingyangjilu_left_round);
				right.setBackgroundResource(R.drawable.yundongjilu_right_round_select);
				left.setTextColor(getResources().getColor(R.color.menutxt));
				right.setTextColor(getResources().getColor(R.color.white));
				// The right tab hides the list and shows the empty placeholder. Flags set earlier
				// stay in arrayList but are not submitted while type is 1.
				myListView.setVisibility(View.GONE);
				btnline.setVisibility(View.GONE);
				empty.setVisibility(View.VISIBLE);
			}
		});

		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				MediaTools.play(YingyangJiluActivity.this, R.raw.btn);
				finish();
			}
		});

		finish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				clickLayout();

				// On the left tab, rows flagged "1" with ids 3 and 7 make submitData return [3,
				// 7], and its toString "[3, 7]" is sent as items. With nothing flagged, a toast
				// appears and no request is made. On the right tab, the literal "[]" is sent.
				if (type == 0) {
					if (submitData().size() == 0) {
						Toast.makeText(YingyangJiluActivity.this, "请选择补充的营养", Toast.LENGTH_SHORT).show();
					}else {
						yingyangJilusubmit("" + submitData()+ "");
					}
				}else
					yingyangJilusubmit("" + "[]"+ "");
			}
		});
	}

	/**
	 * Scans rows in list order, so the ids come out in display order. Each row needs a non-null
	 * flag, or equals throws.
	 */
	private ArrayList<String> submitData() {
		ArrayList<String> arrayList1 = new ArrayList<String>();
		for (int i = 0; i < arrayList.size(); i++) {
			if (arrayList.get(i).get("flag").equals("1")) {
				arrayList1.add((String) arrayList.get(i).get("id"));
			}
		}
		return arrayList1;
	}

	// arg1: new flag of the item (0 unselected, 1 selected); arg2: item position
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Each case builds a fresh map that copies img, name, icon and id, sets the flag,
			// replaces the row and pushes the list to the adapter again. An arg1 other than 0 or 1
			// is ignored, and an arg2 outside the list throws.
			switch (msg.arg1) {
			case 0:
				HashMap<String, Object> hashMap = new HashMap<String, Object>();
				hashMap.put("img", arrayList.get(msg.arg2).get("img"));
				hashMap.put("name", arrayList.get(msg.arg2).get("name"));
				hashMap.put("icon", arrayList.get(msg.arg2).get("icon"));
				hashMap.put("id", arrayList.get(msg.arg2).get("id"));
				hashMap.put("flag", "0");
				arrayList.set(msg.arg2, hashMap);

				yingyangjiluAdapter.setmLists(arrayList);
				break;
			case 1:
				HashMap<String, Object> hashMap1 = new HashMap<String, Object>();
				hashMap1.put("img", arrayList.get(msg.arg2).get("img"));
				hashMap1.put("name", arrayList.get(msg.arg2).get("name"));
				hashMap1.put("icon", arrayList.get(msg.arg2).get("icon"));
				hashMap1.put("flag", "1");
				hashMap1.put("id", arrayList.get(msg.arg2).get("id"));
				
				arrayList.set(msg.arg2, hashMap1);
				yingyangjiluAdapter.setmLists(arrayList);
				break;
			}
		}
	};

	private void yingyangJilusubmit(String items) {
		Log.d("TAG", "提交的数据:" + items);
		RequestParams params = new RequestParams();
		params.addBodyParameter("session", HttpData.Session);
		params.addBodyParameter("token", MD5.getMd5(Config.COMKEY+HttpData.getMemberID()+ HttpData.Session));
		params.addBodyParameter("member_id", HttpData.getMemberID());
		// items carries the list's string form, e.g. "[3, 7]", or "[]".
		params.addBodyParameter("items", items);
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST,
				Config.DOMAIN + "v2/preg/nutrition/submit",
				params, new RequestCallBack<String>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							Log.d("TAG",
									"后台返回：" + new JSONObject(responseInfo.result));
							if (new JSONObject(responseInfo.result)
									.getString("result").equals("200")) {

								final String flower = new JSONObject(
										responseInfo.result).getString("flower");
								final String hcgScore = new JSONObject(
										responseInfo.result)
										.getString("hcg_score");
								// flower and hcg_score arrive as strings and are parsed with
								// Integer.valueOf; a non-numeric value throws
								// NumberFormatException, which is not caught here. If both are 0,
								// the screen opens YingyangFenxiActivity and closes. Otherwise it
								// plays a sound and shows a FeedbackDialog with both values: OK
								// does the same navigation, and cancel leaves the user here.
								if (Integer.valueOf(flower) == 0
										&& Integer.valueOf(hcgScore) == 0) {
									startActivity(new Intent(
											YingyangJiluActivity.this,
											YingyangFenxiActivity.class));
									finish();
								} else {
									MediaTools.play(YingyangJiluActivity.this, R.raw.jindanchuchang);
									new FeedbackDialog(
											YingyangJiluActivity.this,
											new DialogClick(){
												@Override
												public void dialogOk() {
													startActivity(new Intent(
															YingyangJiluActivity.this,
															YingyangFenxiActivity.class));
													finish();
												}

												@Override
												public void dialogCancel() {
												}
											}, flower, hcgScore)
											.show();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {

					}
				});

	}

	// 获取营养记录列表
	private void yingyangJilu() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("session", HttpData.Session);
		// Same token formula as the submit request: MD5 of COMKEY, member id and session.
		params.addBodyParameter("token", MD5.getMd5(Config.COMKEY+HttpData.getMemberID() + HttpData.Session));
		params.addBodyParameter("member_id", HttpData.getMemberID());
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST,
				Config.DOMAIN + "v2/preg/nutrition/list",
				params, new RequestCallBack<String>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							Log.d("TAG",
									"后台返回：" + new JSONObject(responseInfo.result));
							if (new JSONObject(responseInfo.result)
									.getString("result").equals("200")) {

								// Only a "200" result fills the list. Any other result, or a
								// missing items array, leaves it empty.
								getData(new JSONObject(responseInfo.result)
										.getJSONArray("items"));

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});
	}

}
