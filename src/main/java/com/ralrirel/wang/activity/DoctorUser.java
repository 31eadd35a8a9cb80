/*
 * Shows one doctor's profile. onCreate binds the views, then initData reads the doctor id from the
 * "id" extra and posts it to the doctors endpoint. On a "200" result, dataRefresh fills the views
 * from the first "doc_info" entry, keeps team_id for the team-center click, and puts a Doctor bean
 * in APP.paramDoctor. Clicks open the team screen, the help task or the call task. The two task
 * screens close this one when they return result code 1.
 */
package com.ralrirel.wang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrirel.app.tools.ImageLoaderHelper;
import com.ralrirel.app.tools.MD5;
import com.dorvirix.tools.MediaTools;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.ralrirel.app.BrowserActivity;
import com.ralrirel.app.R;
import com.ralrirel.base.BaseActivity;
import com.ralrirel.bean.Doctor;
import com.ralrirel.app.utils.base.APP;
import com.ralrirel.http.HttpData;
import com.ralrirel.manager.ConfigManager;
import com.ralrirel.task.doctor.TaskDoctorCallActivity;
import com.ralrirel.task.doctor.TaskDoctorHelpActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class DoctorUser extends BaseActivity{
	private TextView title;
	private TextView right;
	private TextView name;
	private TextView keshi;
	private TextView zhiwei;
	private TextView zhongxin;
	private TextView help;// 帮助按钮
	private ImageView logo;
	/**
	 * First object of the "doc_info" array from the last successful response. It is set only by
	 * dataRefresh.
	 */
	private JSONObject jsonInfor;
	
	private TextView bingqing;
	private TextView jianjie;
	//网络请求
	private String session;
	private String token;
	private String docId;// 医生id
	
	/**
	 * Stays null until a response sets it. onClick checks for null or empty before opening the
	 * team screen.
	 */
	private String teamId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.doctoruser);
		// initView must run first: initData adds a listener to help, and the response callback
		// writes to the views it binds.
		initView();
		initData();
	}
	
	@Override
	protected void initContentView(Bundle savedInstanceState) {
		
	}
    
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			MediaTools.play(R.raw.btn);
			finish();
			break;
		case R.id.zhongxin:// 团队中心
			// Before the response arrives, or when the doctor has an empty team_id, a toast is
			// shown and no screen opens.
			if (teamId == null || teamId.length() == 0) {
				Toast.makeText(this, "该医生不属于任何团队", Toast.LENGTH_SHORT).show();
				return;
			}
			Intent intent = new Intent(DoctorUser.this, DoctorTeam.class);
			intent.putExtra("id", teamId);
			startActivity(intent);
			break;
		case R.id.helplayout:// 碰到求助
			Intent intent_help = new Intent(DoctorUser.this,TaskDoctorHelpActivity.class);
			// Help and call both use request code 100, so onActivityResult handles them the same
			// way.
			startActivityForResult(intent_help,100);
			break;
		case R.id.calllayout:// 预约出诊
			Intent call_help = new Intent(DoctorUser.this,TaskDoctorCallActivity.class);
			startActivityForResult(call_help,100);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 1 from a request-100 screen closes this profile. Any other code,
		// including a cancel, leaves it open.
		if (requestCode == 100 && resultCode == 1) {
			finish();
		}
	}
	/**
	 * 控件初始化
	 */
	private void initView() {
		title = (TextView) findViewById(R.id.title);
		name = (TextView) findViewById(R.id.name);
		keshi = (TextView) findViewById(R.id.keshi);
		zhiwei = (TextView) findViewById(R.id.zhiwei);
		zhongxin = (TextView) findViewById(R.id.zhongxin);
		bingqing = (TextView) findViewById(R.id.bingqing);
		jianjie = (TextView) findViewById(R.id.jianjie);
		logo = (ImageView) findViewById(R.id.logo);
		help = (TextView) findViewById(R.id.help);
		right = (TextView) findViewById(R.id.right);
		// The right-hand title action is not used here, so it is hidden.
		right.setVisibility(View.GONE);
	}
	
	/**
	 * 初始化数据
	 */
	private void initData() {
		// May be null when the extra is absent. It is sent unchanged as doc_id.
		docId = getIntent().getStringExtra("id");
		doctorUserNet(docId);
		help.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the link held in ConfigManager in the in-app browser.
				BrowserActivity.open(ConfigManager.instance.lianjie);
			}
		});
	}
	
	/**
	 * 网络请求
	 * @param idString 医生id
	 */
	private void doctorUserNet(String idString) {
		Log.d("TAG", "网络请求----");
		session = HttpData.Session;
		// The token is the MD5 of a fixed prefix followed by the session string. Both are sent
		// with the request.
		token = MD5.getMd5("TOKEN_SALT_PLACEHOLDER" + session);
		RequestParams params = new RequestParams();
		params.addBodyParameter("session", session);
		params.addBodyParameter("token", token);
		params.addBodyParameter("doc_id", idString);
		params.addBodyParameter("ref", "details");
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "https://api.example/doctors", params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						Log.d("TAG", "链接中..."+":http://api.example/lucky");
					}
					@Override
					public void onLoading(long total, long current,boolean isUploading) {
						Log.d("TAG", "加载中...");
					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							Log.d("TAG", "后台返回：" + new JSONObject(responseInfo.result));
							// Only a "result" equal to the string "200" updates the screen. Other
							// results and parse errors are only logged, so the layout keeps its
							// defaults.
							if (new JSONObject(responseInfo.result).getString(
									"result").equals("200")) {
								dataRefresh(new JSONObject(responseInfo.result));
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						Log.d("TAG", "加载失败...");
					}
				});
	}
	
	// 刷新数据
		private void dataRefresh(JSONObject jsonObject) {
			try {
				// A missing key throws JSONException partway through. Views set before that key
				// keep their new text, while later views, teamId and APP.paramDoctor stay
				// unchanged.
				jsonInfor = jsonObject.getJSONArray("doc_info").getJSONObject(0);

				// 标题和医生头像
				title.setText(jsonInfor.getString("doc_name") + "医生");
				ImageLoaderHelper.getInstance(this).displayImage(
						jsonInfor.getString("avatar"), logo, R.drawable.icon, 100);
				// 医生姓名
				name.setText(jsonInfor.getString("doc_name"));
				// 医生科室
				keshi.setText(jsonInfor.getString("dept"));
				// 医生职位
				zhiwei.setText(jsonInfor.getString("pst"));
				// 医生中心
				zhongxin.setText(jsonInfor.getString("hospital"));
				// 医生擅长
				bingqing.setText(jsonInfor.getString("speciality"));
				// 医生简介
				jianjie.setText(jsonInfor.getString("describe"));
				//团队id
				teamId = jsonInfor.getString("team_id");
				
				Doctor docotr = new Doctor();
				docotr.setAvatar(jsonInfor.getString("avatar"));
				docotr.setDoc_name(jsonInfor.getString("doc_name"));
				docotr.setSer_num(jsonInfor.getString("ser_num"));
				docotr.setResponse(jsonInfor.getString("response"));
				docotr.setSer_time(jsonInfor.getString("ser_time"));
				docotr.setDoc_id(jsonInfor.getString("doc_id"));
				// The bean is built from the same doc_info object and is stored in a shared static
				// field that outlives this screen.
				APP.paramDoctor = docotr;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
}
