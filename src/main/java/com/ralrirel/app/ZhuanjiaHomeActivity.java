/*
 * Shows a doctor's profile for the id passed in the launching Intent. onCreate finds the views,
 * and initData then posts that id to the doctors endpoint. When the reply's result is 200,
 * dataRefresh loads the avatar into the logo and fills the other views from the doc_name, dept,
 * pst, hospital, speciality and describe fields. The back button plays a click sound and closes
 * the screen. The views must be found before the request goes out, because the reply callback
 * writes into them.
 */
package com.ralrirel.app;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.config.Config;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.tools.MD5;
import com.dorvirix.tools.MediaTools;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZhuanjiaHomeActivity extends BaseActivity {
	private ImageButton backButton;
	private TextView name,keshi,zhiwei,zhongxin,bingqing,jianjie;
	/**
	 * Holds the first entry of the last doc_info array received; only dataRefresh sets it.
	 */
	private JSONObject jsonInfor;
	/**
	 * session and token are reset on each request in doctorUserNet; docId comes from the "id"
	 * Intent extra.
	 */
	private String session,token,docId;
	private ImageView logo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhuanjiahomelayout);
		initView();
		initTitle(Color.parseColor("#FFFF9180"));
		initData();
		initListener();
	}
	
	private void initView(){
		backButton=(ImageButton) findViewById(R.id.back);
		name=(TextView) findViewById(R.id.name);
		keshi=(TextView) findViewById(R.id.keshi);
		zhiwei=(TextView) findViewById(R.id.zhiwei);
		zhongxin=(TextView) findViewById(R.id.zhongxin);
		bingqing=(TextView) findViewById(R.id.bingqing);
		jianjie=(TextView) findViewById(R.id.jianjie);
        logo=(ImageView) findViewById(R.id.logo);
	}
	
	private void initData(){
		// getStringExtra returns null when the launching Intent has no "id" extra.
		docId=getIntent().getStringExtra("id");
		doctorUserNet(docId);
	}
	
	private void initListener(){
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MediaTools.play(ZhuanjiaHomeActivity.this, R.raw.btn);
				finish();
			}
		});
	}

	@Override
	protected void initContentView(Bundle save) {
		
	}
	/**
	 * 请求医生基本资料
	 */
	private void doctorUserNet(String idString) {
		Log.d("TAG", "网络请求----");
		session = HttpData.Session;
		// The token is the MD5.getMd5 digest of Config.COMKEY followed by the session, so it
		// changes whenever HttpData.Session does.
		token = MD5.getMd5(Config.COMKEY + session);
		RequestParams params = new RequestParams();
		params.addBodyParameter("session", session);
		params.addBodyParameter("token", token);
		params.addBodyParameter("doc_id", idString);
		params.addBodyParameter("ref","details");
		HttpUtils http = new HttpUtils();
		// send does not block: doctorUserNet returns at once, and the callbacks below run when the
		// request progresses or ends.
		http.send(HttpRequest.HttpMethod.POST, Config.DOMAIN+ "doctors", params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						Log.d("TAG", "链接中...:"+Config.DOMAIN+ "lucky");
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						Log.d("TAG", "加载中...");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							// This log line already parses the body, so malformed JSON throws here
							// and lands in the catch before any view is touched.
							Log.d("TAG", "后台返回：" + new JSONObject(responseInfo.result));
							JSONObject jsonObjectResult = new JSONObject(responseInfo.result);
							// getString turns a numeric result into text, so both "200" and 200
							// pass; any other code leaves the screen unchanged.
							String inforString=jsonObjectResult.getString("result");
							if (inforString.equals("200")) {
								// A new JSONObject is built from the same body, and dataRefresh
								// reads only doc_info from it.
								dataRefresh(new JSONObject(responseInfo.result));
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
	
	private void dataRefresh(JSONObject jsonObject){
		try {
			JSONArray jsonArray=jsonObject.getJSONArray("doc_info");
			// Only the first element is used; an empty array throws JSONException here, so no view
			// changes.
			jsonInfor=jsonArray.getJSONObject(0);
			ImageLoader.getInstance().displayImage(jsonInfor.getString("avatar"), logo);
			// Each getString throws when its key is missing, which skips the rest of this block.
			// Views set before that key keep their new text and the later ones keep their layout
			// defaults.
			name.setText(jsonInfor.getString("doc_name"));
			keshi.setText(jsonInfor.getString("dept"));
			zhiwei.setText(jsonInfor.getString("pst"));
			zhongxin.setText(jsonInfor.getString("hospital"));
			// An empty speciality string shows the placeholder text instead of a blank view, while
			// a missing key still goes to the catch.
			if (jsonInfor.getString("speciality").length()==0) {
				bingqing.setText("暂无内容");
			}else{
				bingqing.setText(jsonInfor.getString("speciality"));
			}
			// Same empty-string rule as speciality above.
			if (jsonInfor.getString("describe").length()==0) {
				jianjie.setText("暂无内容");
			}else{
				jianjie.setText(jsonInfor.getString("describe"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
