/*
 * Loads the self-test report list from the server when the screen is created and shows it in a
 * list adapter. A public Handler lets other code change one row's "flag" by index, and the static
 * shengtiReport field points at the latest created instance so that Handler can be reached from
 * outside. Back plays a button sound and closes the screen.
 */
package com.ralrirel.app.backup;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.ralrirel.app.R;
import com.ralrirel.app.adapter.StReportListAdapter;
import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.config.Config;
import com.ralrirel.app.jsonparse.JsonParse;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.tools.MD5;
import com.dorvirix.tools.MediaTools;
import com.ralrirel.app.ui.MyListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ShengtiReport extends BaseActivity implements OnClickListener{
	/**
	 * Reassigned in every onCreate, so it always refers to the most recently created instance,
	 * even after that screen has been finished.
	 */
	public static ShengtiReport shengtiReport ;
	private TextView title;
	private String session,token;
	private boolean isChoose;
	private MyListView goodsListView;
	private StReportListAdapter rListAdapter;

	/**
	 * Empty until the request succeeds with a non-empty list; the handler indexes into it, so
	 * messages must not arrive before then.
	 */
	public ArrayList<HashMap<String, Object>> arrayList = new ArrayList<HashMap<String, Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stmiyureport);
		shengtiReport=this;
		initView();
		initData();
	}

	private void initView() {
		title = (TextView) findViewById(R.id.title);
		goodsListView = (MyListView) findViewById(R.id.goodslist);
		rListAdapter = new StReportListAdapter(ShengtiReport.this);
	}
	private void initData() {
		title.setText("身体密语");
		goodsListView.setAdapter(rListAdapter);
		byreportNet();
	}
	private void byreportNet() {
		Log.d("TAG", "网络请求----");
		session = HttpData.Session;
		Log.d("TAG","id："+HttpData.getMemberID());
		// The token is the MD5 of Config.COMKEY followed by the current session string, and it is
		// sent together with the session so both travel as a pair.
		token = MD5.getMd5(Config.COMKEY+session);
		RequestParams params = new RequestParams();
		params.addBodyParameter("session", session);
		params.addBodyParameter("token", token);
		params.addBodyParameter("member_id", HttpData.getMemberID());
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST,Config.DOMAIN+"self_test",
				params, new RequestCallBack<String>() {
					@Override
					public void onStart() {
						Log.d("TAG","链接中...:"+Config.DOMAIN+"lucky");
					}
					@Override
					public void onLoading(long total,long current,boolean isUploading) {
						Log.d("TAG","加载中...");
					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							Log.d("TAG", "后台返回："+new JSONObject(responseInfo.result));
							// Rows are replaced only when the "result" field equals the string
							// "200" and self_report_list has at least one item; otherwise the list
							// keeps its previous contents. Malformed JSON is only printed.
							if((new JSONObject(responseInfo.result).getString("result")).equals("200")){
								if(new JSONObject(responseInfo.result).getJSONArray("self_report_list").length()>0){
									arrayList = JsonParse.ByyyListHandler(
											new JSONObject(responseInfo.result).getJSONArray("self_report_list"));
									rListAdapter.setmLists(arrayList);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						// Failures are only logged; the list keeps whatever it showed before.
						Log.d("TAG","加载失败...");
					}
				});

	}

	/**
	 * Expects arg1 as the new flag and arg2 as a row index inside arrayList. The row is rebuilt
	 * with reason, subject, title and goods copied over, and flag stored as a string (1 becomes
	 * "1"). Any other keys in the old row are dropped.
	 */
	public Handler handler=new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			Log.d("TAG", "接受消息------");
			int flag = msg.arg1;
			int index = msg.arg2;
			HashMap<String, Object> hashMap = new HashMap<String, Object>();
			hashMap.put("reason", arrayList.get(index).get("reason"));
			hashMap.put("subject", arrayList.get(index).get("subject"));
			hashMap.put("title", arrayList.get(index).get("title"));
			hashMap.put("flag", flag+"");
			hashMap.put("goods", arrayList.get(index).get("goods"));
			arrayList.set(index, hashMap);
			rListAdapter.setmLists(arrayList);
		}
	};


	@Override
	protected void initContentView(Bundle savedInstanceState) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			MediaTools.play(ShengtiReport.this, R.raw.btn);
			finish();
			break;
		default:
			break;
		}
	}

}
