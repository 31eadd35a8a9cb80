package com.ralrirel.app.backup;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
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

/**
 * 月经评测报告（YjPingCe 提交之后）：自测报告的问题、原因和推荐商品
 */
public class YjpingceReport extends BaseActivity implements View.OnClickListener {
	private ScrollView scrollView;
	private RelativeLayout okLayout;
	private MyListView goodsListView;
	private ReportListAdapter rListAdapter;
	private TextView title;
	private ImageButton backButton;
	ArrayList<HashMap<String, Object>> arrayList = new ArrayList<HashMap<String, Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yypcreport);
		initView();
		initData();
	}

	@Override
	protected void initContentView(Bundle savedInstanceState) {

	}

	private void initView() {
		okLayout = (RelativeLayout) findViewById(R.id.oklayout);
		scrollView = (ScrollView) findViewById(R.id.problem);
		title = (TextView) findViewById(R.id.title);
		backButton = (ImageButton) findViewById(R.id.back);
		goodsListView = (MyListView) findViewById(R.id.goodslist);
		rListAdapter = new ReportListAdapter(this);
		backButton.setOnClickListener(this);
	}

	private void initData() {
		title.setText("月经评测");
		goodsListView.setAdapter(rListAdapter);
		reportNet();
	}

	private void reportNet() {
		String session = HttpData.Session;
		RequestParams params = new RequestParams();
		params.addBodyParameter("session", session);
		params.addBodyParameter("token", MD5.getMd5(Config.COMKEY + session));
		params.addBodyParameter("member_id", HttpData.getMemberID());
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, Config.DOMAIN + "self_test", params, new RequestCallBack<String>() {
			@Override
			public void onStart() {
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject object = new JSONObject(responseInfo.result);
					Log.d("TAG", "后台返回：" + object);
					if (object.getString("result").equals("200")
							&& object.getJSONArray("self_report_list").length() > 0) {
						arrayList = JsonParse.ByyyListHandler(object.getJSONArray("self_report_list"));
						rListAdapter.setmLists(arrayList);
					} else {
						// 没有问题
						scrollView.setVisibility(View.GONE);
						okLayout.setVisibility(View.VISIBLE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Log.d("TAG", "加载失败...");
			}
		});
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
