/*
 * Fetches the current member's nutrition report list as soon as the screen is created and shows it
 * in a list. getReportApi supplies both the endpoint path and the JSON key of the list. Because it
 * is protected, a subclass can override it to reuse the same fetch-and-display flow. If the server
 * does not answer "200", or the list is empty, the scroll view is hidden and okLayout is shown in
 * its place.
 */
package com.ralrirel.app.backup;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.ralrirel.app.R;
import com.ralrirel.app.adapter.ReportListAdapter;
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

public class ByYingyangReport extends BaseActivity implements View.OnClickListener{
	private ScrollView scrollView;
	private RelativeLayout okLayout;
	private MyListView goodsListView;
	private ReportListAdapter rListAdapter;
	private String token,session;
	private TextView title;
	private boolean isChoose;
	/**
	 * Replaced as a whole by the parsed list on each successful response, then handed to the
	 * adapter.
	 */
	ArrayList<HashMap<String, Object>> arrayList = new ArrayList<HashMap<String,Object>>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.byyyreport);
		initView();
		initData();
	}

	@Override
	protected void initContentView(Bundle savedInstanceState) {

	}
	
	private void initView(){
		okLayout = (RelativeLayout) findViewById(R.id.oklayout);
		scrollView = (ScrollView) findViewById(R.id.problem);
		title = (TextView) findViewById(R.id.title);
		goodsListView = (MyListView) findViewById(R.id.goodslist);
		// The adapter must exist before initData attaches it to the list. initView therefore has
		// to run before initData.
		rListAdapter = new ReportListAdapter(this);
	}

	
	
	private void initData(){
		title.setText("备孕营养师");
		goodsListView.setAdapter(rListAdapter);
		byreportNet();
	}
	
	private void byreportNet(){
		Log.d("TAG", "网络请求----");
		session = HttpData.Session;
		Log.d("TAG", "id："+HttpData.getMemberID());
		// Token is the MD5 of Config.COMKEY followed by the session string.
		token = MD5.getMd5(Config.COMKEY+session);
		
		RequestParams params = new RequestParams();//设置请求参数 
		params.addBodyParameter("session", session);
		params.addBodyParameter("token", token);
		params.addBodyParameter("member_id", HttpData.getMemberID());
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST,Config.DOMAIN +getReportApi()[0],params,new RequestCallBack<String>() {
			@Override
			public void onStart() {
				Log.d("TAG", "链接中...:"+Config.DOMAIN+"lucky");
			}
			
			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				Log.d("TAG", "加载中...");
			}
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					Log.d("TAG", "后台返回："+new JSONObject(responseInfo.result));
					// Both checks must pass to fill the list. For example,
					// {"result":"200","nutrition_report_list":[]} shows the empty layout. A
					// non-"200" result short-circuits to the empty layout. A "200" body without
					// the list key throws, is caught, and leaves the view unchanged.
					if(new JSONObject(responseInfo.result).getString("result").equals("200")
							&& new JSONObject(responseInfo.result).getJSONArray(getReportApi()[1]).length()>0){
						// Each array element becomes one HashMap row, and the adapter receives the
						// whole list.
						arrayList = JsonParse.ByyyListHandler(new JSONObject(responseInfo.result).getJSONArray(getReportApi()[1]));
						rListAdapter.setmLists(arrayList);
					}else {
						scrollView.setVisibility(View.GONE);
						okLayout.setVisibility(View.VISIBLE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				// A network failure is only logged. The list stays empty and the empty layout is
				// not shown.
				Log.d("TAG", "加载失败...");
			}
		});
	}

	/** 报告的接口和返回的列表名 */
	protected String[] getReportApi() {
		// Returns a new array on every call. Index 0 is the path appended to Config.DOMAIN, and
		// index 1 is the response key that holds the report array.
		return new String[]{"nutrition", "nutrition_report_list"};
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			MediaTools.play(this, R.raw.btn);
			finish();
			break;
		default:
			break;
		}
	}
}
