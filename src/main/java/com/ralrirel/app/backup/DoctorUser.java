/*
 * Shows one doctor's profile, fetched by the id passed in the launching intent. onCreate binds
 * views, starts the loading animation and posts the details request. A "200" reply reveals the
 * content and fills it through dataRefresh, which also records the team id, the call status and a
 * Doctor object in APP.paramDoctor. Scrolling fades the title bar in from transparent. The clicks
 * handled here open the team page, report the call status or close the screen.
 */
package com.ralrirel.app.backup;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.ralrirel.app.R;
import com.ralrirel.app.WebviewNewActivity;
import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.config.Config;
import com.ralrirel.app.interfaces.ScrollviewOnlistener;
import com.ralrirel.app.model.ConfigManager;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.net.bean.Doctor;
import com.ralrirel.app.tools.ImageLoaderHelper;
import com.ralrirel.app.tools.MD5;
import com.dorvirix.tools.MediaTools;
import com.ralrirel.app.ui.UserDefineScrollView;
import com.ralrirel.app.utils.SystemBarTintManager;
import com.ralrirel.app.utils.base.APP;

import org.json.JSONException;
import org.json.JSONObject;

public class DoctorUser extends BaseActivity{
	// 蒙版
	private LinearLayout empty;
	// 加载界面组件
	private ImageView load;
	private LinearLayout loadLayout;
	private AnimationDrawable animationDrawable;
	// 内容界面组件
	private LinearLayout okLayout;
	private UserDefineScrollView userDefineScrollView;
	private RelativeLayout top;
	private RelativeLayout topall;
	private TextView title;
	private TextView name;
	private TextView keshi;
	private TextView zhiwei;
	private TextView zhongxin;
	private TextView bingqing;
	private TextView jianjie;
	private ImageView logo;
	private ImageButton help;
	private TextView right;
	// 联系
	private ImageView logo2;
	private TextView state;
	private RelativeLayout callLayout;
	// 系统栏
	private SystemBarTintManager systemBarTintManager;
	// 网络请求
	private String session;
	private String token;
	// 医生ID
	private String docId;
	// 医生信息
	private JSONObject jsonInfor;
	/**
	 * Holds call_status as "0", "1" or "2" after dataRefresh. It stays "" before a reply arrives,
	 * and it keeps its previous value when the status is anything else.
	 */
	private String click = "";
	// 团体ID
	private String teamId;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.doctoruser);
		// initView must come first, because showLoad and initData both use the bound views;
		// initData also sends the request.
		initView();
		showLoad();
		initData();
	}
	
	/**
	 * 初始化系统栏
	 * 
	 */
	private void initBiaoti(){
		systemBarTintManager=new SystemBarTintManager(this);
		systemBarTintManager.setStatusBarTintEnabled(true);
		systemBarTintManager.setNavigationBarTintEnabled(true);
		// #00000000 has zero alpha, so both system bars are tinted fully transparent.
		systemBarTintManager.setTintColor(Color.parseColor("#00000000"));
	}
	

	/**
	 * 事件处理
	 * 
	 */
	public void onClick(View paramView) {
		switch (paramView.getId()) {
		// 返回按钮
		case R.id.back:
			MediaTools.play(this, R.raw.btn);
			finish();
			break;
		// 团体
		case R.id.zhongxin:
			// Opens the team page only when team_id was non-empty; a null or empty value shows a
			// toast instead.
			if (teamId!=null && teamId.length()!=0) {
				Intent intent = new Intent(this, DoctorTeam.class);
				intent.putExtra("id", teamId);
				startActivity(intent);
			}else {
				Toast.makeText(this, "该医生不属于任何团队", 0).show();
			}
			break;
		// 联系
		case R.id.calllayout:
			// Only status "1" gives feedback (the doctor is resting); "0", "2" and "" do nothing
			// here.
			if (click != "2") {
				if (click == "1") {
					Toast.makeText(this, "医生休息中", 0).show();
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 跳转回来以后
	 * 
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Closes this page as well when a child started with request code 100 returns result code
		// 1.
		if (requestCode == 100 && resultCode == 1) {
			finish();
		}
	}

	/**
	 * 找控件
	 * 
	 */
	private void initView () {
		// 蒙版
		empty = (LinearLayout) findViewById(R.id.empty);
		// 加载界面
		load = (ImageView) findViewById(R.id.load);
		loadLayout = (LinearLayout) findViewById(R.id.loadLayout);
		// 内容
		okLayout = (LinearLayout) findViewById(R.id.okLayout);
		userDefineScrollView = (UserDefineScrollView) findViewById(R.id.definScroll);
		top = (RelativeLayout) findViewById(R.id.top);
		topall = (RelativeLayout) findViewById(R.id.topall);
		title = (TextView) findViewById(R.id.title);
		name = (TextView) findViewById(R.id.name);
		keshi = (TextView) findViewById(R.id.keshi);
		zhiwei = (TextView) findViewById(R.id.zhiwei);
		zhongxin = (TextView) findViewById(R.id.zhongxin);
		bingqing = (TextView) findViewById(R.id.bingqing);
		jianjie = (TextView) findViewById(R.id.jianjie);
		logo = (ImageView) findViewById(R.id.logo);
		help = (ImageButton) findViewById(R.id.help);
		right = (TextView) findViewById(R.id.right);
		// GONE removes the header's right label from the layout entirely.
		right.setVisibility(View.GONE);
		// 联系
		callLayout = (RelativeLayout) findViewById(R.id.calllayout);
		logo2 = (ImageView) findViewById(R.id.logo2);
		state = (TextView) findViewById(R.id.state);
	}
	
	/**
	 * 设置加载组件
	 * 
	 */
	private void showLoad() {
		// 设置背景动画
		load.setBackgroundResource(R.anim.circleload);
		// 获取背景，setBackgroundResource后执行动画
		animationDrawable = (AnimationDrawable) load.getBackground();
		animationDrawable.start();
	}

	/**
	 * 组件初始化
	 * 
	 */
	private void initData () {
		// 头部信息
		docId = getIntent().getStringExtra("id");
		doctorUserNet(docId);
		// 帮助
		help.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens a web page titled as the team service description, using
				// ConfigManager.instance.lianjie as its target.
				Intent intent = new Intent(DoctorUser.this, WebviewNewActivity.class);
				intent.putExtra("title", "医生团队服务说明"); //标题
				intent.putExtra("target", ConfigManager.instance.lianjie); //链接
				startActivity(intent);
			}
		});
		/**
		 * 滚动事件的触发
		 * 
		 */
		userDefineScrollView.setOnscrollListener(new ScrollviewOnlistener() {
			@Override
			public void scrollView(int x, int y, int oldx, int oldy) {
				// 底界面高度
				int topH = top.getHeight();
				// 上界面高度
				int topallH = topall.getHeight();
				if (y < (topallH - topH)) {
					int value = (int) (new Float(y) / new Float(topallH - topH) * 250);
					int jindu = 50 + value;
					Log.d("TAG", "进度："+jindu);
					// Results above 250 are skipped. With the numbers above, y = 450 gives 275, so
					// the alpha keeps its last value until y reaches 500, where the else branch
					// sets it to 250.
					if (jindu <= 250) {
						top.getBackground().setAlpha(jindu);
					}
				} else {
					top.getBackground().setAlpha(250);
				}
			}
		});
	}
	
	/**
	 * 网络请求
	 * 
	 */
	@SuppressWarnings("unused")
	private void doctorUserNet (String idString) {
		Log.d("TAG", "网络请求----");
		// 创建xutils
		session = HttpData.Session;
		// MD5 of Config.COMKEY concatenated with the current HttpData.Session, computed for each
		// request.
		token = MD5.getMd5(Config.COMKEY+session);
		RequestParams params = new RequestParams();
		params.addBodyParameter("session", session);
		params.addBodyParameter("token", token);
		params.addBodyParameter("doc_id", idString);
		// ref "details" asks the doctors endpoint for one doctor's record instead of a list.
		params.addBodyParameter("ref", "details");
		HttpUtils http = new HttpUtils();
		// 具体操作
		http.send(
				HttpRequest.HttpMethod.POST,
				Config.DOMAIN + "doctors",
				params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						Log.d("TAG", "链接中...:" + Config.DOMAIN + "lucky");
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						Log.d("TAG", "加载中...");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							Log.d("TAG", "后台返回："+ new JSONObject(responseInfo.result));
							if(new JSONObject(responseInfo.result).getString("result").equals("200")){
								if (animationDrawable != null) {
									animationDrawable.stop();
								}
								okLayout.setVisibility(View.VISIBLE);
								empty.setVisibility(View.GONE);
								loadLayout.setVisibility(View.GONE);
								// 标题
								top.getBackground().setAlpha(0);
								// 刷新
								dataRefresh(new JSONObject(responseInfo.result));
							}else {
								if (animationDrawable != null) {
									animationDrawable.stop();
								}
								okLayout.setVisibility(View.GONE);
								empty.setVisibility(View.VISIBLE);
								loadLayout.setVisibility(View.GONE);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Log.d("TAG", "加载失败...");
						if (animationDrawable != null) {
							animationDrawable.stop();
						}
						// A network failure hides the content and shows the empty layout, the same
						// as a non-200 reply.
						okLayout.setVisibility(View.GONE);
						empty.setVisibility(View.VISIBLE);
						loadLayout.setVisibility(View.GONE);
					}
				});
	}
	
	/**
	 * 头部数据刷新
	 * 
	 */
	private void dataRefresh (JSONObject jsonObject) {
		try {
			// An empty or missing doc_info throws here, and the catch leaves every view and field
			// unchanged.
			jsonInfor = jsonObject.getJSONArray("doc_info").getJSONObject(0);
			title.setText(""+jsonInfor.getString("doc_name")+"医生");
			// 拿图片
			ImageLoaderHelper.getInstance(this).displayImage(jsonInfor.getString("avatar"), logo, R.drawable.default_doctor, 100);
			// 各组件内容
			name.setText(jsonInfor.getString("doc_name"));
			keshi.setText(jsonInfor.getString("dept"));
			zhiwei.setText(jsonInfor.getString("pst"));
			zhongxin.setText(jsonInfor.getString("hospital"));
			// An empty speciality or describe shows the placeholder "暂无内容" rather than blank text.
			if (jsonInfor.getString("speciality").length()==0) {
				bingqing.setText("暂无内容");
			}else {
				bingqing.setText(jsonInfor.getString("speciality"));
			}
			if (jsonInfor.getString("describe").length()==0) {
				jianjie.setText("暂无内容");
			}else {
				jianjie.setText(jsonInfor.getString("describe"));
			}
			// 缓存记录
			teamId = jsonInfor.getString("team_id");
			Doctor doctor = new Doctor();
			doctor.setAvatar(jsonInfor.getString("avatar"));
			doctor.setDoc_name(jsonInfor.getString("doc_name"));
			doctor.setSer_num(jsonInfor.getString("ser_num"));
			doctor.setResponse(jsonInfor.getString("response"));
			doctor.setSer_time(jsonInfor.getString("ser_time"));
			doctor.setDoc_id(jsonInfor.getString("doc_id"));
			// The Doctor object is shared through the static APP.paramDoctor, replacing any
			// earlier value.
			APP.paramDoctor = doctor;
			// 服务状态
			if (jsonInfor.getString("call_status").equals("0")) {
				logo2.setBackgroundResource(R.drawable.icon_phones_none);
				click = "0";
				state.setText("(未开通)");
			}else if (jsonInfor.getString("call_status").equals("1")) {
				logo2.setBackgroundResource(R.drawable.icon_phones);
				state.setText("(医生休息中)");
				click = "1";
			}else if (jsonInfor.getString("call_status").equals("2")) {
				logo2.setBackgroundResource(R.drawable.icon_phones);
				state.setText("");
				click = "2";
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Left empty; the layout is set in onCreate instead.
	 */
	@Override
	protected void initContentView(Bundle savedInstanceState) {
	}
}
