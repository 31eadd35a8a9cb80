/*
 * Lets the user pick one of two options and then tell the server a choice was made. Tapping either
 * layout highlights it and sets isChoose. The next button calls bychooseNet only when that flag is
 * set. bychooseNet posts the session, an MD5 token and a small JSON payload to the notice
 * endpoint. A "200" result opens FoodChoose and closes this screen.
 */
package com.ralrirel.wang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrirel.app.tools.MD5;
import com.dorvirix.tools.MediaTools;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.ralrirel.app.R;
import com.ralrirel.base.BaseActivity;
import com.ralrirel.http.HttpData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ByChoose extends BaseActivity implements View.OnClickListener {
	/**
	 * session and token are recomputed from HttpData.Session on every request, so they hold the
	 * values of the latest send.
	 */
	private String menuId,catId,token,session;
	private TextView title;
	private RelativeLayout aLayout,bLayout;
	/**
	 * Set true by tapping either option and never cleared here, so after one tap the next button
	 * always sends.
	 */
	private boolean isChoose;//--判断有无选择
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bychoose);
		initView();
		initData();
	}
	
	private void initView() {
		title = (TextView)findViewById(R.id.title);
		aLayout = (RelativeLayout)findViewById(R.id.alayout);
		bLayout = (RelativeLayout)findViewById(R.id.blayout);
	}

	private void initData() {
		title.setText("备孕营养师");
		aLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Gives the tapped option the food colour and resets the other to white, so only
				// one looks selected. Both listeners set the same flag, so which option was picked
				// is not kept.
				aLayout.setBackgroundColor(getResources().getColor(R.color.food));
				bLayout.setBackgroundColor(getResources().getColor(R.color.white));
				isChoose = true;
			}
		});
		
		bLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				aLayout.setBackgroundColor(getResources().getColor(R.color.white));
				bLayout.setBackgroundColor(getResources().getColor(R.color.food));
				isChoose = true;
			}
		});
	}
	
	//备孕营养师的网络请求
		private void bychooseNet() {
			Log.d("TAG", "网络请求----");
			session = HttpData.Session;
			Log.d("TAG", "id："+HttpData.getMemberID());
			// The token is the MD5 digest of a fixed prefix joined to the session, so it changes
			// whenever HttpData.Session does.
			token = "<token-salt>" + session;
			token = MD5.getMd5(token);
			JSONObject jsonObject = new JSONObject();
			try {
				// Builds {"yes":["yes"]}. With a non-null key and a string value this put does not
				// fail; the catch only satisfies the checked exception.
				jsonObject.put("yes", new JSONArray().put("yes"));
				Log.d("TAG", "瓶装："+jsonObject);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			RequestParams params = new RequestParams();
			params.addBodyParameter("session", session);
			params.addBodyParameter("token", token);
			params.addBodyParameter("not_id", "300");
			params.addBodyParameter("member_id", HttpData.getMemberID());
			params.addBodyParameter("ntype", "task");
			// Concatenation calls toString, so the field carries the compact JSON text, e.g.
			// {"yes":["yes"]}.
			params.addBodyParameter("nt_cnt",""+jsonObject);
			HttpUtils http = new HttpUtils();
			// The send is asynchronous: this method returns at once and the callbacks below run
			// when the exchange ends.
			http.send(HttpRequest.HttpMethod.POST, "https://api.example/notice",
			params,new RequestCallBack<String>() {
				@Override
				public void onStart() {
					Log.d("TAG", "链接中...:http://api.example/lucky");
				}
				@Override
				public void onLoading(long total, long current,
						boolean isUploading) {
					Log.d("TAG", "加载中..."); 
				}
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					try {
						Log.d("TAG", "后台返回："+new JSONObject(responseInfo.result));
						// Only a result field equal to the string "200" moves on to FoodChoose.
						// Any other value leaves the user here with no message. A body that is not
						// JSON, or has no result field, lands in the catch.
						if(new JSONObject(responseInfo.result).getString("result").equals("200")){
							startActivity(new Intent(ByChoose.this, FoodChoose.class));
							finish();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				@Override
				public void onFailure(HttpException error, String msg) {
					// A network failure is only logged; the screen stays and the user can press
					// next again.
					Log.d("TAG", "加载失败...");
				}
			});
		}
		
	/**
	 * Back plays the button sound and closes the screen. Next sends the request only after an
	 * option has been tapped; otherwise it shows a short toast asking for a choice.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			MediaTools.play(R.raw.btn);
			finish();
			break;
		case R.id.next:
			if(isChoose){
				bychooseNet();
			}else{
				// The 0 is the duration argument, the same value as Toast.LENGTH_SHORT.
				Toast.makeText(this, "请选择", 0).show();
			}
			break;
		}
	}

	@Override
	protected void initContentView(Bundle savedInstanceState) {
		
	}

}
