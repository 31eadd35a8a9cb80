/*
 * The settings screen links to about, feedback, the advisory team and login, and offers to call
 * the service phone and share through the WeChat SDK. The service number comes from the
 * "servicephone" preference, with a fixed fallback. Each onResume runs updateState, which uses
 * HttpData.getPhone() to choose between showing the verified-phone rows with ensure and hiding
 * them in favor of ensure_1. That way the screen reflects a login completed in LoginActivity. For
 * sharing, the click first checks that the app package is installed, then shareAction lazily
 * builds a ShareDialog whose OK sends to a chat session and whose cancel sends to the timeline.
 */
package com.ralrirel.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.base.MainApplication;
import com.ralrirel.app.dialog.ShareDialog;
import com.ralrirel.app.interfaces.DialogClick;
import com.ralrirel.app.model.ConfigManager;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.tools.AppUtils;
import com.dorvirix.tools.MediaTools;
import com.dorvirix.uitools.UITools;
import com.ralrirel.app.utils.AppSettings;
import com.ralrirel.app.wxapi.WXEntryActivity;

/**
 * 
 * 设置页面
 */
public class SettingActivity extends BaseActivity {
	private ImageButton backButton;
	private RelativeLayout two; // 隐藏控件不显示部分
	private RelativeLayout about; // 关于备孕宝
	private RelativeLayout call; // 拨打电话
	private RelativeLayout feedback;// 意见反馈
	private RelativeLayout share; // 分享应用
	private Button ensure, ensure_1; // 验证手机号码
	private View one, three;
	private TextView phone, myphone;// 电话号码，联系方式
	private RelativeLayout guwentuan;// 顾问团

	private IWXAPI wxApi; // 微信接口
	private ShareDialog shareDialog;

	private void wechatShare(int flag, String url) {
		// Static state shared with WXEntryActivity, set before sendReq so the value is already in
		// place when a result comes back through that class.
		WXEntryActivity.shareFrom = 1;
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = "备孕宝";
		msg.description = "备孕宝-这是一个神奇的蛋！有好多备孕炫酷新技能！（你不戳一下吗）";
		// The thumbnail is decoded from the launcher icon each time a share is sent.
		Bitmap thumb = BitmapFactory.decodeResource(getResources(),R.drawable.ic_launcher);
		msg.setThumbImage(thumb);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds serves as the request's transaction id.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		// A flag of 0 goes to WXSceneSession and any other value to WXSceneTimeline; shareAction
		// passes 0 from dialog OK and 1 from cancel.
		req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession
				: SendMessageToWX.Req.WXSceneTimeline;
		wxApi.sendReq(req);
	}

	@Override
	protected void initContentView(Bundle savedInstanceState) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_setting_layout);
		initView();
		initData();
		initListener();
	}

	private void initView() {
		// 初始化布局
		two = (RelativeLayout) findViewById(R.id.two);
		about = (RelativeLayout) findViewById(R.id.about);
		call = (RelativeLayout) findViewById(R.id.call);
		feedback = (RelativeLayout) findViewById(R.id.feedback);
		share = (RelativeLayout) findViewById(R.id.share);
		guwentuan = (RelativeLayout) findViewById(R.id.guwentuan);
		phone = (TextView) findViewById(R.id.phone);
		myphone = (TextView) findViewById(R.id.myphone);
		one = findViewById(R.id.one);
		three = findViewById(R.id.three);
		ensure = (Button) findViewById(R.id.ensure);
		ensure_1 = (Button) findViewById(R.id.ensure_1);
		backButton = (ImageButton) findViewById(R.id.back);
	}

	private void initData() {
		// The API object comes from MainApplication.instance and must already be set up there,
		// because wechatShare calls sendReq on it.
		wxApi = MainApplication.instance.wxApi;
		// The same key and fallback are read again by the call listener, so both always show and
		// dial the same number.
		myphone.setText(AppSettings.getPrefString(SettingActivity.this,
				"servicephone", "4000000000"));
	}

	private void initListener() {
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MediaTools.play(SettingActivity.this, R.raw.btn);
				finish();
			}
		});
		about.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(SettingActivity.this,
						AboutActivity.class));
			}
		});
		feedback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(SettingActivity.this,
						FeedbackActivity.class));
			}
		});
		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The installed-package check runs before any dialog is built; the toast duration
				// 0 equals LENGTH_SHORT.
				if (AppUtils.CheckApp(SettingActivity.this, "com.tencent.mm")) {
					shareAction();
				} else {
					Toast.makeText(SettingActivity.this, "检测到你还未安装微信哦~", 0)
							.show();
				}
			}
		});
		call.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The preference is read again when the confirm dialog opens and when it is
				// confirmed; the null argument passes no cancel handler.
				UITools.showConfirm(SettingActivity.this,
						"拨打号码:"
								+ AppSettings.getPrefString(
										SettingActivity.this, "servicephone",
										"4000000000"),
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								call(AppSettings.getPrefString(
										SettingActivity.this, "servicephone",
										"4000000000"));
							}
						}, null);
			}
		});
		guwentuan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(SettingActivity.this,
						GuwenTuanActivity.class));
			}
		});
		// ensure and ensure_1 start LoginActivity the same way with type "daily"; updateState
		// makes only one of them visible at a time.
		ensure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SettingActivity.this,
						LoginActivity.class);
				intent.putExtra("type", "daily");
				startActivity(intent);
			}
		});
		// Only pressed styling; returning false keeps the click listener working.
		ensure.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					ensure.setBackgroundResource(R.drawable.round_focuse);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					ensure.setBackgroundResource(R.drawable.shape_circular_yellow);
				}
				return false;
			}
		});
		ensure_1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SettingActivity.this,
						LoginActivity.class);
				intent.putExtra("type", "daily");
				startActivity(intent);
			}
		});
		ensure_1.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					ensure_1.setBackgroundResource(R.drawable.tground_select);
					ensure_1.setTextColor(getResources().getColor(
							R.color.bggreen));
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					ensure_1.setBackgroundResource(R.drawable.tground);
					ensure_1.setTextColor(getResources()
							.getColor(R.color.white));
				}
				return false;
			}
		});
		// myphone gets pressed styling only; no click listener is attached to it in this class.
		myphone.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					myphone.setBackgroundResource(R.drawable.yjround_focus);
					myphone.setTextColor(getResources().getColor(
							R.color.new_blue_focus));
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					myphone.setBackgroundResource(R.drawable.round_focuse);
					myphone.setTextColor(getResources()
							.getColor(R.color.new_blue));
				}
				return false;
			}
		});
	}

	private void shareAction() {
		// Built once and then reused; share_url is read from ConfigManager.instance each time a
		// button is pressed, so later changes to it are picked up, while the log line only runs on
		// first creation.
		if (shareDialog == null) {
			Log.d("TAG", "分享路径：" + ConfigManager.instance.share_url);
			shareDialog = new ShareDialog(SettingActivity.this,
					new DialogClick() {
						@Override
						public void dialogOk() {
							wechatShare(0, ConfigManager.instance.share_url);
						}

						@Override
						public void dialogCancel() {
							wechatShare(1, ConfigManager.instance.share_url);
						}
					}, 0);
		}
		shareDialog.show();
	}

	// 拨打电话
	private void call(String number) {
		// ACTION_CALL places the call directly instead of opening the dialer, so the confirm
		// dialog in the call listener is the only prompt.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
				+ number));
		startActivity(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing on every resume updates the rows after the user returns from LoginActivity.
		updateState();
	}

	// 手机号是否验证
	private void updateState() {
		// A non-empty phone counts as verified and an empty one as unverified; in the unverified
		// branch the phone text is left as it was and only visibility changes.
		if (HttpData.getPhone().length() > 0) {
			one.setVisibility(View.VISIBLE);
			two.setVisibility(View.VISIBLE);
			three.setVisibility(View.VISIBLE);
			phone.setText(HttpData.getPhone());
			ensure.setVisibility(View.VISIBLE);
			ensure_1.setVisibility(View.GONE);
		} else {
			one.setVisibility(View.GONE);
			two.setVisibility(View.GONE);
			three.setVisibility(View.GONE);
			ensure.setVisibility(View.GONE);
			ensure_1.setVisibility(View.VISIBLE);
		}
	}
}
