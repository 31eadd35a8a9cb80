/*
 * Loads one hospital's detail page and lets the user call it or open related screens. The hospital
 * id from the launching intent goes into a POST URL, sent with the session, a hashed token and the
 * member id. When the reply's result is "200", refreshData fills the views, the honor and
 * description strings and two lists: registration entries and doctors. The click listeners read
 * that shared state when tapped, so a tap before the reply arrives passes null text or empty
 * lists.
 */
package com.ralrirel.app;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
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
import com.ralrirel.app.backup.TeamDetail;
import com.ralrirel.app.backup.TeamNumber;
import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.config.Config;
import com.ralrirel.app.dialog.KeshiGuahaoDialog;
import com.ralrirel.app.dialog.Ok_Cancel_Dialog;
import com.ralrirel.app.interfaces.DialogClick;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.tools.ImageLoaderHelper;
import com.ralrirel.app.tools.MD5;
import com.dorvirix.tools.MediaTools;
import com.ralrirel.app.utils.SystemBarTintManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 科室信息
 */
public class KeshiHomeActivity extends BaseActivity {

	private ImageButton backButton;
	private ImageView keshi_logo;
	private TextView name, address, level;
	private LinearLayout guwen, jianjie, rongyu, yisheng;
	private RelativeLayout guahao_phone, zixun_phone;
	private Button guahao;
	private int[] number = new int[] { 1, 2, 3 };
	// 医生数组
	private ArrayList<HashMap<String, String>> cydArrayList = new ArrayList<HashMap<String, String>>();
	// 挂号机构数组
	private ArrayList<HashMap<String, String>> ghArrayList = new ArrayList<HashMap<String, String>>();
	private TextView phone_one, phone_two;// 电话
	private String session;
	private String token;
	private String id;
	/**
	 * Both honor and description stay null until refreshData runs, so the detail screens opened
	 * before then receive a null "detail" extra.
	 */
	private String honor;// 荣誉
	private String description;// 简介
	/**
	 * Both phone dialogs share this field, and their callbacks dismiss through it, so they act on
	 * whichever dialog was created most recently.
	 */
	private Ok_Cancel_Dialog ok_Cancel_Dialog;
	private String register_url;

	/**
	 * Left empty because onCreate sets the layout itself.
	 */
	@Override
	protected void initContentView(Bundle savedInstanceState) {
	}

	/***
	 * 设置状态栏背景状态
	 */
	@Override
	public void initTitle(int color) {
		// The translucent status flag is only set on KitKat and later, but the tint manager is
		// created and enabled on every version.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			window.setFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setTintColor(color);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.keshilayout);
		initTitle(Color.parseColor("#FFFC7DA2"));
		// The id goes straight into the request path; if the extra is absent, string concatenation
		// puts the text "null" there.
		id = getIntent().getStringExtra("id");
		Log.d("TAG", "id：" + id);
		initTitle(getResources().getColor(R.color.yellow));
		// initView must run before initListener, because the listeners dereference the view
		// fields. The request started by initData also calls back into those views.
		initView();
		initData();
		initListener();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		backButton = (ImageButton) findViewById(R.id.back);
		keshi_logo = (ImageView) findViewById(R.id.keshi_logo);
		name = (TextView) findViewById(R.id.name);
		address = (TextView) findViewById(R.id.address);
		guwen = (LinearLayout) findViewById(R.id.guwen);
		level = (TextView) findViewById(R.id.level);
		jianjie = (LinearLayout) findViewById(R.id.jianjie);
		rongyu = (LinearLayout) findViewById(R.id.rongyu);
		yisheng = (LinearLayout) findViewById(R.id.yisheng);
		guahao_phone = (RelativeLayout) findViewById(R.id.guahao_phone);
		zixun_phone = (RelativeLayout) findViewById(R.id.zixun_phone);
		phone_one = (TextView) findViewById(R.id.phone_one);
		phone_two = (TextView) findViewById(R.id.phone_two);
		guahao = (Button) findViewById(R.id.guahao);
	}

	/**
	 * 数据加载的方法
	 */
	private void initData() {
		KeshiData();
	}

	/**
	 * 事件监听的方法
	 */
	private void initListener() {

		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The button sound is started before finishing, so the activity closes without
				// waiting for it.
				MediaTools.play(KeshiHomeActivity.this, R.raw.btn);
				finish();
			}
		});
		jianjie.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(KeshiHomeActivity.this,
						TeamDetail.class);
				intent.putExtra("detail", description);
				// The "type" extra tells TeamDetail which text it gets: "0" for the description,
				// "1" for the honor below.
				intent.putExtra("type", "0");
				startActivity(intent);
			}
		});
		rongyu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(KeshiHomeActivity.this,
						TeamDetail.class);
				intent.putExtra("detail", honor);
				intent.putExtra("type", "1");
				startActivity(intent);
			}
		});

		yisheng.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(KeshiHomeActivity.this,
						TeamNumber.class);
				// The list of HashMaps travels as a Serializable extra; it is empty if the
				// hospital reply has not arrived or had no doctors.
				intent.putExtra("list", cydArrayList);
				startActivity(intent);
			}
		});
		guahao.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog receives the list filled by refreshData, not a snapshot taken here.
				new KeshiGuahaoDialog(KeshiHomeActivity.this, ghArrayList)
						.show();
			}
		});
		guahao_phone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ok_Cancel_Dialog = new Ok_Cancel_Dialog(KeshiHomeActivity.this,
						new DialogClick() {

							@Override
							public void dialogOk() {

								// Dashes and spaces are stripped before dialing, e.g. "010-1234
								// 5678" becomes "01012345678". The dialog message below still
								// shows the unstripped text.
								call(phone_one.getText().toString()
										.replace("-", "").replace(" ", ""));
								ok_Cancel_Dialog.dismiss();
							}

							@Override
							public void dialogCancel() {
								ok_Cancel_Dialog.dismiss();
							}
						}, "拨打号码:" + phone_one.getText().toString());
				ok_Cancel_Dialog.setCancelable(true);
				// 设置点击dialog外面消失
				ok_Cancel_Dialog.setCanceledOnTouchOutside(true);
				ok_Cancel_Dialog.show();
			}
		});
		zixun_phone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ok_Cancel_Dialog = new Ok_Cancel_Dialog(KeshiHomeActivity.this,
						new DialogClick() {

							@Override
							public void dialogOk() {

								call(phone_two.getText().toString()
										.replace("-", "").replace(" ", ""));
								ok_Cancel_Dialog.dismiss();
							}

							@Override
							public void dialogCancel() {
								ok_Cancel_Dialog.dismiss();
							}
						}, "拨打号码:" + phone_two.getText().toString());
				ok_Cancel_Dialog.setCancelable(true);
				// 设置点击dialog外面消失
				ok_Cancel_Dialog.setCanceledOnTouchOutside(true);
				ok_Cancel_Dialog.show();
			}
		});
		// Only DOWN and UP change the look; other actions leave it as is. Returning false lets the
		// click listener still receive the event.
		guahao.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					guahao.setBackgroundResource(R.drawable.round_focuse);
					guahao.setTextColor(getResources().getColor(R.color.titlebg));
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					guahao.setBackgroundResource(R.drawable.yjround_focus);
					guahao.setTextColor(getResources().getColor(R.color.white));
				}
				return false;
			}
		});
	}

	/**
	 * 拨打电话
	 * 
	 * @param phone
	 */
	private void call(String phone) {
		// ACTION_CALL places the call directly instead of opening the dialer, which on Android
		// needs the CALL_PHONE permission.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
				+ phone));
		startActivity(intent);
	}

	/**
	 * 科室数据
	 */
	private void KeshiData() {
		// The session is read from the static HttpData value when the request is built, not when
		// the activity was created.
		session = HttpData.Session;
		// The token is the MD5 of the config key, member id and session concatenated in that
		// order, and is sent with the same session and member id.
		token = MD5.getMd5(Config.COMKEY + HttpData.getMemberID() + session);
		RequestParams params = new RequestParams();// 创建类
		params.addBodyParameter("session", session);
		params.addBodyParameter("token", token);
		params.addBodyParameter("member_id", HttpData.getMemberID());
		HttpUtils httpUtils = new HttpUtils();
		// The URL has the form DOMAIN + "v2/hospital/" + id + "/detail", so the id chooses the
		// hospital.
		httpUtils.send(HttpRequest.HttpMethod.POST, Config.DOMAIN+"v2/hospital/" + id
				+ "/detail", params, new RequestCallBack<String>() {

			@Override
			public void onStart() {

			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					Log.d("TAG",
							"后台返回：" + new JSONObject(responseInfo.result));

					JSONObject jsonObject = new JSONObject(responseInfo.result);
					// A missing "result" key throws JSONException, which is only printed. Any
					// value other than "200" leaves the screen unchanged.
					if (jsonObject.getString("result").equals("200")) {
						// 数据请求成功
						refreshData(new JSONObject(responseInfo.result)
								.getJSONObject("hospital"));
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

	/**
	 * 填充数据
	 * 
	 * @param jsonObject
	 */
	private void refreshData(JSONObject jsonObject) {
		try {
			// 标志
			ImageLoaderHelper.getInstance(KeshiHomeActivity.this)
					.displayImage(jsonObject.getString("icon"), keshi_logo,
							R.drawable.default_hospital, 100);
			name.setText(jsonObject.getString("name"));
			address.setText(jsonObject.getString("address"));
			// The level is wrapped in parentheses and only made visible here, after a successful
			// reply.
			level.setText("(" + jsonObject.getString("level") + ")");
			level.setVisibility(View.VISIBLE);
			// getString throws when a key is missing, which aborts every later step. Views set
			// before that point keep their new values, and later fields and lists stay unfilled.
			phone_one.setText(jsonObject.getString("register_phone"));
			phone_two.setText(jsonObject.getString("consult_phone"));
			honor = jsonObject.getString("honor");
			description = jsonObject.getString("description");
			// 挂号
			for (int i = 0; i < jsonObject.getJSONArray("registers").length(); i++) {
				HashMap<String, String> jsHashMap = new HashMap<String, String>();
				jsHashMap.put(
						"url",
						jsonObject.getJSONArray("registers").getJSONObject(i)
								.optString("url"));
				jsHashMap
						.put("icon",
								jsonObject.getJSONArray("registers")
										.getJSONObject(i).optString("icon"));
				jsHashMap
						.put("name",
								jsonObject.getJSONArray("registers")
										.getJSONObject(i).optString("name"));
				// Entries are appended without clearing the list first, so the list only holds one
				// copy when this runs once per activity.
				ghArrayList.add(jsHashMap);

			}
			// With no registration entries, the button shows a not-yet-available message and is
			// disabled. In both branches the button is made visible.
			if (jsonObject.getJSONArray("registers").length() == 0) {
				guahao.setBackgroundResource(R.drawable.tground_select_focus);
				guahao.setText("即将开通预约挂号");
				guahao.setClickable(false);
				guahao.setEnabled(false);
				guahao.setVisibility(View.VISIBLE);
			} else {
				guahao.setVisibility(View.VISIBLE);
			}
			// Doctor entries are copied the same way; the "avatar" field is stored under the key
			// "icon" for the TeamNumber screen.
			for (int i = 0; i < jsonObject.getJSONArray("doctors").length(); i++) {
				HashMap<String, String> jsHashMap = new HashMap<String, String>();
				jsHashMap.put(
						"department",
						jsonObject.getJSONArray("doctors").getJSONObject(i)
								.optString("department"));
				jsHashMap.put(
						"hospital",
						jsonObject.getJSONArray("doctors").getJSONObject(i)
								.optString("hospital"));
				jsHashMap.put("name",
						jsonObject.getJSONArray("doctors").getJSONObject(i)
								.optString("name"));
				jsHashMap.put("title",
						jsonObject.getJSONArray("doctors").getJSONObject(i)
								.optString("title"));
				jsHashMap.put("id",
						jsonObject.getJSONArray("doctors").getJSONObject(i)
								.optString("id"));
				jsHashMap.put("icon",
						jsonObject.getJSONArray("doctors").getJSONObject(i)
								.optString("avatar"));
				cydArrayList.add(jsHashMap);
			}
		} catch (JSONException e) {
			// Parsing errors are only printed, so the user sees whatever the views held before the
			// failing key.
			e.printStackTrace();
		}
	}
}
