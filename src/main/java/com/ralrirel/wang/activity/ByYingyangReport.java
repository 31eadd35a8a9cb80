/*
 * Loads the member's nutrition report as soon as the screen opens and shows it in a list. initView
 * creates the adapter and initData attaches it before byreportNet posts the session, MD5 token and
 * member ID. A "200" response with a non-empty nutrition_report_list is parsed into rows and
 * handed to the adapter. Any other valid response hides the questionnaire view and shows the ok
 * layout instead.
 */
package com.ralrirel.wang.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalvazo.lotterywheel.jsonparse.JsonParse;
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
import com.ralrirel.wang.adapter.ReportListAdapter;
import com.ralrirel.wang.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

//备孕营养师报告
public class ByYingyangReport extends BaseActivity implements View.OnClickListener {
	private TextView title;
	private ScrollView scrollView;//--问卷调查
	private RelativeLayout okLayout;//content-ok
	private MyListView goodsListView;
	/**
	 * Replaced, not appended to, by the parsed list on a successful load; the adapter then gets
	 * that new list.
	 */
	ArrayList<HashMap<String, Object>> arrayList = new ArrayList<HashMap<String, Object>>();
	
	private boolean isChoose;
	private ReportListAdapter rListAdapter;
	private String session,token;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.byyyreport);
		initView();
		initData();
	}
	
	private void initView() {
		okLayout = (RelativeLayout)findViewById(R.id.oklayout);
		scrollView = (ScrollView)findViewById(R.id.problem);
		title = (TextView)findViewById(R.id.title);
		goodsListView = (MyListView)findViewById(R.id.goodslist);
		// The adapter is created before initData attaches it and starts the request, so onSuccess
		// can feed it directly.
		rListAdapter = new ReportListAdapter(this);
	}

	private void initData() {
		title.setText("备孕营养师");
		goodsListView.setAdapter(rListAdapter);
		byreportNet();
	}
	
	//备孕营养师报告的网络请求
		private void byreportNet() {
			Log.d("TAG", "网络请求----");
			session = HttpData.Session;
			Log.d("TAG", "id："+HttpData.getMemberID());
			// Same token scheme as the other screens: the MD5 of a fixed prefix followed by the
			// session.
			token = "<token-salt>" + session;
			token = MD5.getMd5(token);
			RequestParams params = new RequestParams();
			params.addBodyParameter("session", session);
			params.addBodyParameter("token", token);
			params.addBodyParameter("member_id", HttpData.getMemberID());
			HttpUtils http = new HttpUtils();
			http.send(HttpRequest.HttpMethod.POST, "https://api.example/nutrition",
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
						// The response string is parsed again for each check. Rows are shown only
						// when result is "200" and the list has at least one entry.
						if(new JSONObject(responseInfo.result).getString("result").equals("200")
								&& new JSONObject(responseInfo.result).getJSONArray("nutrition_report_list").length() > 0){
							arrayList = JsonParse.ByyyListHandler(new JSONObject(responseInfo.result).getJSONArray("nutrition_report_list"));
							rListAdapter.setmLists(arrayList);
						}else{
							// Either a non-200 result or an empty list ends here: the
							// questionnaire scroll view is hidden and the ok layout is shown.
							scrollView.setVisibility(View.GONE);
							okLayout.setVisibility(View.VISIBLE);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				@Override
				public void onFailure(HttpException error, String msg) {
					// On failure only a log line is written; the list stays empty and neither
					// layout is toggled.
					Log.d("TAG", "加载失败...");
				}
			});
		}
		
	/**
	 * Only the back id is handled: it plays the button sound and closes the screen.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			MediaTools.play(R.raw.btn);
			finish();
			break;
		}
		
	}

	@Override
	protected void initContentView(Bundle savedInstanceState) {
		
	}

}
