/*
 * Loads a member's module list and tips from the server, shows them in two list views and routes
 * taps on their rows to other screens. onCreate starts a loading animation, binds the views and
 * adapters, then calls beiyunReport, which posts session, token and member_id. When the reply's
 * result is "200", refreshData rebuilds both backing lists, hands them to the adapters and swaps
 * the loading layout for the scroll view. A tap on a top row reports a "preg" click and calls
 * switchActivity with the row's id. A tap on a bottom row reports a "tip" click and opens the
 * tip's url. Handler messages send a status update, and each successful update reloads the list.
 */
package com.ralrirel.app;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.jd.jdadsdk.JDBannerAdView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.qq.e.ads.banner.BannerView;
import com.ralrirel.app.adapter.TodayBeiyun_Btn_Adapter;
import com.ralrirel.app.adapter.TodayBeiyun_Top_Adapter;
import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.base.MainApplication;
import com.ralrirel.app.config.Config;
import com.ralrirel.app.dialog.JiluYuejingDialog;
import com.ralrirel.app.interfaces.MenuClick;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.tools.AppUtils;
import com.ralrirel.app.tools.MD5;
import com.ralrirel.app.ui.MyListView;
import com.ralrirel.app.utils.AdViewUtil;
import com.ralrirel.app.utils.AppSettings;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TodayBeiyunActivity extends BaseActivity {

	private ImageButton back;
	private ImageButton rukou;
	private TextView time;
	private MyListView topListView;
	private MyListView btnListView;
	private TodayBeiyun_Top_Adapter todayBeiyun_Top_Adapter;
	private TodayBeiyun_Btn_Adapter todayBeiyun_Btn_Adapter;
	private ArrayList<HashMap<String, Object>> arrayList_top = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> arrayList_btn = new ArrayList<HashMap<String, Object>>();
	/**
	 * Set to the live instance in onCreate so other code can reach this screen, for example its
	 * handler or refreshList; it keeps pointing at the last created instance.
	 */
	public static TodayBeiyunActivity todayBeiyunActivity;
	private AnimationDrawable animationDrawable;
	private ImageView load;
	private LinearLayout loadLayout;
	private ScrollView scrollView;
	private String id;
	
	private FrameLayout mFlAdView; //广告view
	private BannerView bv;
	/**
	 * 京东
	 */
	private JDBannerAdView _bannerAdView;

	/**
	 * Maps message codes to actions: 0 start, 1 nostart, 2 end, 3 noend, 5 shows the dialog
	 * directly; 4 and any other code do nothing. The no-argument Handler binds to the looper of
	 * the thread that builds the activity, so messages run there.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					yuejingSubmit("start");
					break;

				case 1:
					yuejingSubmit("nostart");
					break;
				case 2:
					yuejingSubmit("end");
					break;
				case 3:
					yuejingSubmit("noend");
					break;
				case 5:
					showYuejing();
					break;
				default:
					break;
			}
		}
	};

	/* 上传月经数据 */
	private void yuejingSubmit(final String status) {
		// The token is the MD5 of COMKEY, then member id, then session, in that order;
		// beiyunReport and clickSubmit build the same four-part body except for status.
		RequestParams params = new RequestParams();
		params.addBodyParameter("session", HttpData.Session);
		params.addBodyParameter("token",
				MD5.getMd5(Config.COMKEY + HttpData.getMemberID()
						+ HttpData.Session));
		params.addBodyParameter("member_id", HttpData.getMemberID());
		params.addBodyParameter("status", status);

		HttpUtils http = new HttpUtils();
		// Non-"200" results and network failures are dropped without any message, so the list is
		// not reloaded in those cases.
		http.send(HttpRequest.HttpMethod.POST, Config.DOMAIN
				+ "v2/preg/menstrual/update_status", params,
				new RequestCallBack<String>() {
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
							Log.d("TAG", "后台返回：" + new JSONObject(responseInfo.result));
							// The body is parsed again here; a body that is not JSON or lacks
							// "result" throws JSONException, which is only printed.
							if (new JSONObject(responseInfo.result).getString("result").equals("200")) {
								beiyunReport();
								// Only the "start" status opens the guidance dialog after the
								// reload; the other three statuses just refresh the list.
								if (status.equals("start")) {
									showYuejing();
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

	/* 月经状态指点 */
	private void showYuejing() {
		// The menu callback ignores its string and position arguments, so any choice in the dialog
		// opens the same report screen.
		JiluYuejingDialog dialog = new JiluYuejingDialog(
				TodayBeiyunActivity.this, new MenuClick() {
					@Override
					public void menuClick(String string, int position) {
						Log.d("TAG", "月经状态======");
						startActivity(new Intent(TodayBeiyunActivity.this,
								YuejingReportActivity.class));
					}
				}, "", 1);
		dialog.show();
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
		setContentView(R.layout.todaybeiyun_layout);

		// Order matters: initData writes to the time view and adapters that initView creates,
		// initListener needs back and rukou, and the ad call needs mFlAdView from initView.
		todayBeiyunActivity = this;
		Log.d("TAG", "未读条数：" + MainApplication.instance.pregs_count);
		showLoad();
		initView();
		initData();
		initListener();

		// 广告展示
		AdViewUtil.getInstant().show(this, mFlAdView, 1);

	}

	/* 开始加载数据的运动 */
	private void showLoad() {
		// The spinner is a frame animation set as the image background; it runs until refreshData
		// or the failure callback stops it.
		load = (ImageView) findViewById(R.id.load);
		loadLayout = (LinearLayout) findViewById(R.id.loadLayout);
		load.setBackgroundResource(R.anim.circleload);
		animationDrawable = (AnimationDrawable) load.getBackground();
		animationDrawable.start();
	}

	private void initView() {
		time = (TextView) findViewById(R.id.time);
		back = (ImageButton) findViewById(R.id.back);
		rukou = (ImageButton) findViewById(R.id.rukou);
		topListView = (MyListView) findViewById(R.id.today_top_List);
		btnListView = (MyListView) findViewById(R.id.today_btn_List);
		scrollView = (ScrollView) findViewById(R.id.scorllView);
		mFlAdView = (FrameLayout) this.findViewById(R.id.fl_ad_view);
		// Adapters are attached empty; rows appear only after refreshData passes them the parsed
		// lists.
		todayBeiyun_Top_Adapter = new TodayBeiyun_Top_Adapter(this);
		todayBeiyun_Btn_Adapter = new TodayBeiyun_Btn_Adapter(this);
		topListView.setAdapter(todayBeiyun_Top_Adapter);
		btnListView.setAdapter(todayBeiyun_Btn_Adapter);
	}

	private void initData() {
		// The date is wrapped in parentheses, e.g. a returned "2" becomes "(2)".
		time.setText("(" + AppUtils.getTime() + ")");

		beiyunReport();
	}

	/**
	 * Removes by row index from the shared top list and hands the same list back to the adapter;
	 * an index outside 0..size-1 throws IndexOutOfBoundsException.
	 */
	public void refreshList(int position) {
		arrayList_top.remove(position);
		todayBeiyun_Top_Adapter.setmLists(arrayList_top);
	}

	/* 顶部ListView item点击事件 */
	private void switchActivity(int position, int position2) {
		// The click is reported for every id, including 5 and ids with no case, before any
		// navigation.
		clickSubmit("preg", position);
		switch (position) {
		case 1:
			// Cases 1 to 3 follow one pattern. If jinqi, zhouqi and shijian are all stored, the
			// record screen opens when the module's record key is unset, otherwise the report
			// screen. If the cycle data is incomplete but the module's skip key is set, the same
			// choice is made. Otherwise the cycle entry screen opens with "id" set to the module
			// id.
			if (AppSettings.getPrefString(TodayBeiyunActivity.this, "jinqi",
					null) != null
					&& AppSettings.getPrefString(TodayBeiyunActivity.this,
							"zhouqi", null) != null
					&& AppSettings.getPrefString(TodayBeiyunActivity.this,
							"shijian", null) != null) {
				if (AppSettings.getPrefString(TodayBeiyunActivity.this,
						"jiluyundong", null) == null) {
					startActivity(new Intent(TodayBeiyunActivity.this,
							YundongJiluActivity.class));
				} else {
					startActivity(new Intent(TodayBeiyunActivity.this,
							YundongReportActivity.class));
				}

			} else {
				if (AppSettings.getPrefString(TodayBeiyunActivity.this,
						"tiaoguo_jiluyundong", null) != null) {
					if (AppSettings.getPrefString(TodayBeiyunActivity.this,
							"jiluyundong", null) == null) {
						startActivity(new Intent(TodayBeiyunActivity.this,
								YundongJiluActivity.class));
					} else {
						startActivity(new Intent(TodayBeiyunActivity.this,
								YundongReportActivity.class));
					}
				} else {
					Intent intent1 = new Intent(TodayBeiyunActivity.this,
							AddYjCycleActivity.class);
					intent1.putExtra("id", position);
					startActivity(intent1);
				}

			}
			break;
		// Same pattern as case 1, using the jiluyingshi and tiaoguo_jiluyingshi keys.
		case 2:
			if (AppSettings.getPrefString(TodayBeiyunActivity.this, "jinqi",
					null) != null
					&& AppSettings.getPrefString(TodayBeiyunActivity.this,
							"zhouqi", null) != null
					&& AppSettings.getPrefString(TodayBeiyunActivity.this,
							"shijian", null) != null) {
				if (AppSettings.getPrefString(TodayBeiyunActivity.this,
						"jiluyingshi", null) == null) {
					startActivity(new Intent(TodayBeiyunActivity.this,
							YinshiJiluActivity.class));
				} else {
					startActivity(new Intent(TodayBeiyunActivity.this,
							YinshiReportActivity.class));
				}

			} else {
				if (AppSettings.getPrefString(TodayBeiyunActivity.this,
						"tiaoguo_jiluyingshi", null) != null) {
					if (AppSettings.getPrefString(TodayBeiyunActivity.this,
							"jiluyingshi", null) == null) {
						startActivity(new Intent(TodayBeiyunActivity.this,
								YinshiJiluActivity.class));
					} else {
						startActivity(new Intent(TodayBeiyunActivity.this,
								YinshiReportActivity.class));
					}
				} else {
					Intent intent1 = new Intent(TodayBeiyunActivity.this,
							AddYjCycleActivity.class);
					intent1.putExtra("id", position);
					startActivity(intent1);
				}

			}
			break;
		// Same pattern as case 1, using the jilushuimian and tiaoguo_jilushuimian keys.
		case 3:
			if (AppSettings.getPrefString(TodayBeiyunActivity.this, "jinqi",
					null) != null
					&& AppSettings.getPrefString(TodayBeiyunActivity.this,
							"zhouqi", null) != null
					&& AppSettings.getPrefString(TodayBeiyunActivity.this,
							"shijian", null) != null) {
				if (AppSettings.getPrefString(TodayBeiyunActivity.this,
						"jilushuimian", null) == null) {
					startActivity(new Intent(TodayBeiyunActivity.this,
							ShuimianJiluActivity.class));
				} else {
					startActivity(new Intent(TodayBeiyunActivity.this,
							ShuimianReportActivity.class));
				}

			} else {
				if (AppSettings.getPrefString(TodayBeiyunActivity.this,
						"tiaoguo_jilushuimian", null) != null) {
					if (AppSettings.getPrefString(TodayBeiyunActivity.this,
							"jilushuimian", null) == null) {
						startActivity(new Intent(TodayBeiyunActivity.this,
								ShuimianJiluActivity.class));
					} else {
						startActivity(new Intent(TodayBeiyunActivity.this,
								ShuimianReportActivity.class));
					}
				} else {
					Intent intent1 = new Intent(TodayBeiyunActivity.this,
							AddYjCycleActivity.class);
					intent1.putExtra("id", position);
					startActivity(intent1);
				}

			}
			break;
		case 4:
			Log.d("TAG", "营养记录");
			// The choice depends only on whether yymanager is stored; the cycle preferences are
			// not checked here.
			if (AppSettings.getPrefString(this, "yymanager", null) == null) {
				// 暂无营养数据 跳转推荐营养师
				startActivity(new Intent(this, YingyagnShiActivity.class));
			} else {
				// 已有记录 跳转营养记录
				startActivity(new Intent(this, YingyangJiluActivity.class));
			}
			break;
		case 5:
			// Case 5 only logs.
			Log.d("TAG", "月经来了么");
			break;
		// Cases 6 to 10 pass the module id as "id" and the tapped row index as "position"; a third
		// row whose id is 7 sends id 7 and position 2.
		case 6:
			Log.d("TAG", "孕前检查");
			Intent intent = new Intent(TodayBeiyunActivity.this,
					JinriBeiyunyunqianActivity.class);
			intent.putExtra("id", position);
			intent.putExtra("position", position2);
			startActivity(intent);
			break;
		case 7:
			Log.d("TAG", "专家特诊");
			Intent intent7 = new Intent(TodayBeiyunActivity.this,
					JinriBeiyunTezhenliActivity.class);
			intent7.putExtra("id", position);
			intent7.putExtra("position", position2);
			startActivity(intent7);
			break;
		case 8:
			Intent intent8 = new Intent(TodayBeiyunActivity.this,
					JinriBeiyunBuyunbuyActivity.class);
			intent8.putExtra("id", position);
			intent8.putExtra("position", position2);
			startActivity(intent8);
			break;
		case 9:
			Intent intent9 = new Intent(TodayBeiyunActivity.this,
					JinriBeiyunShoujibangdingActivity.class);
			intent9.putExtra("id", position);
			intent9.putExtra("position", position2);
			startActivity(intent9);
			break;
		case 10:
			Intent intent10 = new Intent(TodayBeiyunActivity.this,
					JinriBeiyunBizuojianchaActivity.class);
			intent10.putExtra("id", position);
			intent10.putExtra("position", position2);
			startActivity(intent10);
			break;
		case 11:
			// Cases 11 and 13 open the same web screen and differ only in target page and title.
			Intent intent12 = new Intent(TodayBeiyunActivity.this, Jinribeiyun_Fuke_Shengzhike_WebviewActivity.class);
			intent12.putExtra("target", "http://test.example/pregCheck/infertilityCheck_Y.html");
			intent12.putExtra("title", "不孕不育检查");
			startActivity(intent12);
			break;
		case 12:
			startActivity(new Intent(TodayBeiyunActivity.this, FreeaskDoctor.class));
			break;
		case 13:
			Intent intent13 = new Intent(TodayBeiyunActivity.this, Jinribeiyun_Fuke_Shengzhike_WebviewActivity.class);
			intent13.putExtra("target", "http://test.example/pregCheck/pregnancyCheck_Y.html");
			intent13.putExtra("title", "孕前检查");
			startActivity(intent13);
			break;
		default:
			break;
		}
	}

	/* ListView点击事件 */
	private void initListener() {
		topListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@SuppressWarnings("unchecked")
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row map comes from the adapter; its id was stored as a String, and "" +
				// value turns it back into text for parseInt, so a non-numeric id throws
				// NumberFormatException.
				HashMap<String, Object> hashMap = (HashMap<String, Object>) parent
						.getAdapter().getItem(position);
				ImageView newimg = (ImageView) view.findViewById(R.id.newimg);
				// The unread count drops only while the badge is visible, and the badge is then
				// hidden, so repeated taps on the same row count once until the row is redrawn.
				if (newimg.getVisibility() == View.VISIBLE) {
					newimg.setVisibility(View.INVISIBLE);
					MainApplication.instance.pregs_count = MainApplication.instance
							.pregs_count - 1;
				}

				switchActivity(
						Integer.parseInt("" + hashMap.get("id")), position);
			}
		});

		btnListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@SuppressWarnings("unchecked")
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Here the badge is handled before the row map is read, unlike the top list; the
				// order has no effect on the result.
				ImageView newimg = (ImageView) view.findViewById(R.id.newimg);
				if (newimg.getVisibility() == View.VISIBLE) {
					newimg.setVisibility(View.INVISIBLE);
					MainApplication.instance.pregs_count = MainApplication.instance
							.pregs_count - 1;
				}
				HashMap<String, Object> hashMap = (HashMap<String, Object>) parent
						.getAdapter().getItem(position);

				// The tip id must parse as an int; the url is joined with "" so a missing value
				// becomes the text "null".
				clickSubmit("tip", Integer.parseInt("" + hashMap.get("id")));
				Intent intent = new Intent(TodayBeiyunActivity.this,
						TodaybeiyunBikanActivity.class);
				intent.putExtra("target", hashMap.get("url") + "");
				intent.putExtra("title", "今日必看提醒");
				startActivity(intent);
			}
		});

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		rukou.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(TodayBeiyunActivity.this,
						AllFenxiActivity.class));
			}
		});
	}

	/* 获取数据 */
	private void beiyunReport() {
		// The same request serves the first load, the retry tap and the reload after a status
		// update.
		RequestParams params = new RequestParams();
		params.addBodyParameter("session", HttpData.Session);
		params.addBodyParameter("token",
				MD5.getMd5(Config.COMKEY + HttpData.getMemberID()
						+ HttpData.Session));
		params.addBodyParameter("member_id", HttpData.getMemberID());

		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, Config.DOMAIN + "v2/preg/list",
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
							Log.d("TAG", "后台返回：" + new JSONObject(responseInfo.result));
							// Only "200" leads to refreshData; any other result leaves the spinner
							// running with no message.
							if (new JSONObject(responseInfo.result).getString("result")
									.equals("200")) {
								refreshData(new JSONObject(
										responseInfo.result));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// On failure the spinner stops and the loading layout becomes a retry
						// button; the listener removes itself before retrying, so one tap starts
						// one request.
						if (animationDrawable != null) {
							animationDrawable.stop();
						}
						Toast.makeText(TodayBeiyunActivity.this, "加载失败，点击重试",
								Toast.LENGTH_SHORT).show();
						loadLayout.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								loadLayout.setOnClickListener(null);
								if (animationDrawable != null) {
									animationDrawable.start();
								}
								beiyunReport();
							}
						});
					}
				});

	}

	/* 刷新Listview数据 */
	private void refreshData(JSONObject jsonObject) {
		// Both lists are cleared first, so a reload replaces rows rather than appending. If
		// parsing throws partway, later rows are skipped and the loading layout stays visible,
		// because the visibility switch is inside the try.
		arrayList_top.clear();
		arrayList_btn.clear();
		try {
			for (int i = 0; i < jsonObject.getJSONArray("pregs").length(); i++) {
				HashMap<String, Object> hashMap_top = new HashMap<String, Object>();
				hashMap_top.put(
						"icon",
						jsonObject.getJSONArray("pregs").getJSONObject(i)
								.getString("icon"));
				hashMap_top.put(
						"name",
						jsonObject.getJSONArray("pregs").getJSONObject(i)
								.getString("name"));
				// status uses optString, so a missing status becomes an empty string, while the
				// other fields use getString or getBoolean and throw when absent.
				hashMap_top.put(
						"status",
						jsonObject.getJSONArray("pregs").getJSONObject(i)
								.optString("status"));
				hashMap_top.put(
						"description",
						jsonObject.getJSONArray("pregs").getJSONObject(i)
								.getString("description"));
				hashMap_top.put(
						"id",
						jsonObject.getJSONArray("pregs").getJSONObject(i)
								.getString("id"));
				// new is kept as a Boolean for the adapter, unlike the other values, which are
				// Strings.
				hashMap_top.put(
						"new",
						jsonObject.getJSONArray("pregs").getJSONObject(i)
								.getBoolean("new"));
				arrayList_top.add(hashMap_top);
			}
			// The top adapter receives its list before the tips are parsed, so top rows can update
			// even when tip parsing fails.
			todayBeiyun_Top_Adapter.setmLists(arrayList_top);

			for (int i = 0; i < jsonObject.getJSONArray("tips").length(); i++) {
				HashMap<String, Object> hashMap_btn = new HashMap<String, Object>();
				hashMap_btn.put(
						"description",
						jsonObject.getJSONArray("tips").getJSONObject(i)
								.getString("description"));
				hashMap_btn.put("url", jsonObject.getJSONArray("tips")
						.getJSONObject(i).getString("url"));
				hashMap_btn.put(
						"video_title",
						jsonObject.getJSONArray("tips").getJSONObject(i)
								.getString("video_title"));
				hashMap_btn.put("icon", jsonObject.getJSONArray("tips")
						.getJSONObject(i).getString("icon"));
				hashMap_btn.put("name", jsonObject.getJSONArray("tips")
						.getJSONObject(i).getString("name"));
				hashMap_btn.put("id", jsonObject.getJSONArray("tips")
						.getJSONObject(i).getString("id"));
				hashMap_btn.put("new",
						jsonObject.getJSONArray("tips").getJSONObject(i)
								.getBoolean("new"));
				arrayList_btn.add(hashMap_btn);
			}
			todayBeiyun_Btn_Adapter.setmLists(arrayList_btn);

			if (animationDrawable != null) {
				animationDrawable.stop();
			}

			// Content is shown only after both arrays parse fully.
			loadLayout.setVisibility(View.GONE);
			scrollView.setVisibility(View.VISIBLE);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * The endpoint is built from type and id, e.g. type "tip" and id 12 give DOMAIN +
	 * "v2/module/tip/click/12"; the reply is only logged and failures are ignored.
	 */
	private void clickSubmit(String type, int id) {
		Log.d("TAG", "选择的类型：" + type + "======" + "选择的id：" + id);
		RequestParams params = new RequestParams();
		params.addBodyParameter("session", HttpData.Session);
		params.addBodyParameter("token",
				MD5.getMd5(Config.COMKEY + HttpData.getMemberID()
						+ HttpData.Session));
		params.addBodyParameter("member_id", HttpData.getMemberID());

		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, Config.DOMAIN + "v2/module/"
				+ type + "/click/" + id, params,
				new RequestCallBack<String>() {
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
							Log.d("TAG", "成功返回：" + new JSONObject(responseInfo.result));
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The banner view is destroyed only when it was created.
		if (_bannerAdView != null) {
			_bannerAdView.destroy();
		}
	}
}
