/*
 * Shows a list of report entries fetched from the server. onCreate binds the views, sets up the
 * button's touch styling and both click listeners, then starts an asynchronous POST whose callback
 * fills the list adapter. The request is signed with an MD5 token built from the config key,
 * member id and session. The confirm button opens YingyangJiluActivity and closes this screen, and
 * the back button plays a sound and closes it.
 */
package com.ralrirel.app;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.ralrirel.app.adapter.YingyangShi_Report_Adapter;
import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.config.Config;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.tools.MD5;
import com.dorvirix.tools.MediaTools;
import com.ralrirel.app.ui.MyListView;
import com.ralrirel.app.utils.AppSettings;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YingyangShiReport extends BaseActivity {

	private ImageButton backButton;
	private Button button;
	private MyListView listView;
	private YingyangShi_Report_Adapter yingyangShi_Report_Adapter;
	/**
	 * Replaced wholesale by the parsed server list on a successful response, so entries are never
	 * merged.
	 */
	private ArrayList<HashMap<String, Object>> arrayList = new ArrayList<HashMap<String, Object>>();
	private String session, token;

	@Override
	protected void initContentView(Bundle savedInstanceState) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yingyangshi_report_layout);
		// initView must run first, because initData, initListener and the network callback all use
		// the views and adapter it assigns.
		initView();
		initData();
		initListener();
		byreportNet();
		initTitle(getResources().getColor(R.color.home));
	}
	
	/**
	 * Sends the session, token and member id to DOMAIN plus "nutrition"; the callback runs after
	 * onCreate has returned.
	 */
	private void byreportNet() {
		Log.d("TAG", "网络请求----");
		session=HttpData.Session;
		Log.d("TAG", "id："+HttpData.getMemberID());
		// Digest of COMKEY, member id and session joined in that order; changing the order or any
		// part changes the token.
		token=MD5.getMd5(Config.COMKEY+HttpData.getMemberID()+session);
		RequestParams params=new RequestParams();
		params.addBodyParameter("session", session);
		params.addBodyParameter("token", token);
		params.addBodyParameter("member_id", HttpData.getMemberID());
		HttpUtils http=new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, Config.DOMAIN+"nutrition", params, new RequestCallBack<String>() {

			// Failures are only logged, so the list keeps whatever it showed before.
			@Override
			public void onFailure(HttpException error, String msg) {
				Log.d("TAG", "加载失败...");
				
			}

			@Override
			public void onLoading(long total, long current,
					boolean isUploading) {
				Log.d("TAG", "加载中...");
				
			}

			@Override
			public void onStart() {
				Log.d("TAG", "链接中...:"+Config.DOMAIN+"lucky");
				
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				
				try {
					Log.d("TAG", "后台返回：" + new JSONObject(responseInfo.result));
					// Both checks must pass: a result other than "200" or an empty report array
					// leaves the adapter unchanged, and malformed JSON lands in the catch below.
					if(new JSONObject(responseInfo.result).getString("result").equals("200") && new JSONObject(responseInfo.result).getJSONArray("report").length()>0){
						arrayList=ByyyListHandler(new JSONObject(responseInfo.result).getJSONArray("report"));
						yingyangShi_Report_Adapter.setmLists(arrayList);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		} );
		
	}

	/**
	 * Example: an array of two objects with content and title gives two maps with ids 1 and 2. If
	 * an element lacks either key, the JSONException ends the loop and the entries built so far
	 * are returned.
	 */
	public static ArrayList<HashMap<String, Object>> ByyyListHandler(
			JSONArray jsonArray) {

		ArrayList<HashMap<String, Object>> arrayList = new ArrayList<HashMap<String, Object>>();
		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsoObject = jsonArray.getJSONObject(i);
				HashMap<String, Object> hashMap = new HashMap<String, Object>();
				hashMap.put("content", jsoObject.getString("content"));
				hashMap.put("title", jsoObject.getString("title"));
				// The id is the 1-based position in the array, not a value taken from the server.
				hashMap.put("id", i+1);

				arrayList.add(hashMap);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("TAG", "-------arrayList:"+arrayList);
		return arrayList;

	}

	/**
	 * Appends two fixed entries to the current list. They use the key "detail" rather than
	 * "content", unlike the parsed entries.
	 */
	private void getData() {
		HashMap<String, Object> hashMap1 = new HashMap<String, Object>();
		hashMap1.put("id", 0);
		hashMap1.put("title", "补充叶酸");
		hashMap1.put("detail",
				"紧急避孕药紧急避孕药紧急避孕药紧急避孕药紧急避孕药");
		arrayList.add(hashMap1);

		HashMap<String, Object> hashMap2 = new HashMap<String, Object>();
		hashMap2.put("id", 1);
		hashMap2.put("title", "补充维生素");
		hashMap2.put("detail",
				"紧急避孕药紧急避孕药紧急避孕药紧急避孕药紧急避孕药");
		arrayList.add(hashMap2);

		
		yingyangShi_Report_Adapter.setmLists(arrayList);

	}

	private void initload() {
	}

	private void initView() {
		listView = (MyListView) findViewById(R.id.listView);
		button = (Button) findViewById(R.id.ensure);
		backButton = (ImageButton) findViewById(R.id.back);
		yingyangShi_Report_Adapter = new YingyangShi_Report_Adapter(this);
		listView.setAdapter(yingyangShi_Report_Adapter);
	}

	private void initData() {
		// Stores the "yymanager" preference whenever this screen is set up.
		AppSettings.setPrefString(this, "yymanager", "yymanager");
		button.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction()==MotionEvent.ACTION_DOWN)
				{
					button.setBackgroundResource(R.drawable.tground_select);
					//快捷选择的字体颜色（绿色）
					button.setTextColor(getResources().getColor(R.color.bggreen));
				}else if(event.getAction()==MotionEvent.ACTION_UP){
					button.setBackgroundResource(R.drawable.tground);
					//其它领域的字体颜色(白色)
					button.setTextColor(getResources().getColor(R.color.white));
				}
				// Returning false does not consume the event, so the click listener below still
				// receives the tap.
				return false;
			}
		});

	}

	private void initListener() {
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Plays the button sound before finishing.
				MediaTools.play(YingyangShiReport.this, R.raw.btn);
				finish();
			}
		});

		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(YingyangShiReport.this,
						YingyangJiluActivity.class));
				// Finishing after the start removes this screen from the back stack, so back from
				// the next screen does not return here.
				finish();
			}
		});

	}

}
