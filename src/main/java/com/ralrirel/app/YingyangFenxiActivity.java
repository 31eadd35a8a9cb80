/*
 * Fetches a report list from the server and shows it in a ListView, with a banner ad below it.
 * onCreate inflates the layout, binds a Yingyang_Fenxi_Adapter, POSTs to v2/preg/nutrition/report
 * and starts the ad helper. When the reply's result field is "200", refreshData copies each report
 * entry into a map and hands the list to the adapter. The back button plays a click sound and
 * finishes, and onDestroy releases the ad helper.
 */
package com.ralrirel.app;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;

import com.jd.jdadsdk.JDBannerAdView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.qq.e.ads.banner.BannerView;
import com.ralrirel.app.adapter.Yingyang_Fenxi_Adapter;
import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.config.Config;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.tools.MD5;
import com.dorvirix.tools.MediaTools;
import com.ralrirel.app.utils.AdViewUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YingyangFenxiActivity extends BaseActivity {

	private ListView listView;
	private ImageButton backButton;
	private Yingyang_Fenxi_Adapter yingyang_Fenxi_Adapter;
	/**
	 * Rows for the adapter, one map per report entry holding string values under id, title, count
	 * and icon; refreshData only appends to this list.
	 */
	private ArrayList<HashMap<String, Object>> arrayList = new ArrayList<HashMap<String, Object>>();
	private JDBannerAdView _bannerAdView;

	@Override
	protected void initContentView(Bundle savedInstanceState) {

	}
	private BannerView bv;
	private FrameLayout mFlAdView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yingyang_fenxi_layout);
		// initView must run first, because the request callback feeds the adapter and the ad call
		// draws into the container that initView looks up.
		initView();
		initData();
		initListener();
	   // The ad helper draws into mFlAdView, which is only non-null after initView; the number 8
	   // is passed through unchanged.
	   AdViewUtil.getInstant().show(this, mFlAdView, 8);
	}


	protected void onDestroy() {
		super.onDestroy();
		AdViewUtil.getInstant().onDestroy();
	}

	private void initView() {
		listView = (ListView) findViewById(R.id.yinyangList);
		backButton = (ImageButton) findViewById(R.id.back);
		mFlAdView = (FrameLayout) findViewById(R.id.fl_ad_view);

		yingyang_Fenxi_Adapter = new Yingyang_Fenxi_Adapter(this);
		listView.setAdapter(yingyang_Fenxi_Adapter);
	}

	private void initData() {
		yingyangReport();
	}


	private void initListener() {
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				MediaTools.play(YingyangFenxiActivity.this, R.raw.btn);
				finish();
			}
		});
	}

	
	private void yingyangReport(){
		RequestParams params = new RequestParams();
		params.addBodyParameter("session", HttpData.Session);
		// The token is the MD5 of COMKEY, member id and session concatenated in that order, the
		// same formula used by every request in these screens.
		params.addBodyParameter("token", MD5.getMd5(Config.COMKEY+HttpData.getMemberID() + HttpData.Session));
		params.addBodyParameter("member_id", HttpData.getMemberID());
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST,
				Config.DOMAIN + "v2/preg/nutrition/report",params,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							Log.d("TAG", "后台返回：" + new JSONObject(responseInfo.result));
							// The body is parsed again for each use. A body that is not JSON, or
							// that lacks result or report, throws a JSONException that is only
							// printed, so the list stays empty. Any result other than "200" also
							// shows nothing.
							if (new JSONObject(responseInfo.result)
									.getString("result").equals("200")) {

								refreshData(new JSONObject(responseInfo.result).getJSONArray("report"));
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


	
	private void refreshData(JSONArray jsonArray){
		try {
			// A missing key stops the loop at that entry, but rows added before it are still
			// handed to the adapter. For example, if entry 1 of 3 lacks count, only entry 0 is
			// shown.
			for(int i = 0;i < jsonArray.length();i++){
				HashMap<String,Object> hashMap = new HashMap<String, Object>();
				hashMap.put("id", jsonArray.getJSONObject(i).getString("id"));
				hashMap.put("title", jsonArray.getJSONObject(i).getString("title"));
				hashMap.put("count", jsonArray.getJSONObject(i).getString("count"));
				hashMap.put("icon", jsonArray.getJSONObject(i).getString("icon"));
 				arrayList.add(hashMap);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("TAG","多少："+arrayList);
		// The adapter is given the same list instance on every call.
		yingyang_Fenxi_Adapter.setmLists(arrayList);
		
	}
}
