/*
 * Shows a list of report rows fetched from a server and lets single rows be updated in place.
 * onCreate stores the instance in a static field, binds the views, attaches the adapter to the
 * list, then sends one POST. When that request's result code is "200" and its list is non-empty,
 * the list is parsed into arrayList and handed to the adapter. The public handler later rewrites
 * single rows of that same arrayList by index and pushes the whole list back to the adapter, so
 * both paths share arrayList as the list's data.
 */
package com.ralrirel.wang.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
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
import com.ralrirel.wang.adapter.StReportListAdapter;
import com.ralrirel.wang.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ShengtiReport extends BaseActivity implements View.OnClickListener{

	private String session,token;
	private TextView title;
	private MyListView goodsListView;
	private boolean isChoose;
	/**
	 * Created in initView but attached to the list only in initData, so initView must run first.
	 */
	private StReportListAdapter rListAdapter;
	/**
	 * Holds the most recently created instance; with the public handler it gives code outside this
	 * activity a way to post row updates.
	 */
	public static ShengtiReport shengtiReport;
	/**
	 * Backing rows for the adapter. A successful fetch replaces it as a whole, and the handler
	 * edits it one row at a time.
	 */
	public ArrayList<HashMap<String, Object>> arrayList=new ArrayList<HashMap<String,Object>>();
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stmiyureport);
		
		// Set before any view work so the static reference exists as soon as the screen is built.
		shengtiReport=ShengtiReport.this;
		
		initView();
		initData();
	}

	private void initView(){
		title=(TextView)findViewById(R.id.title);
		
		goodsListView=(MyListView)findViewById(R.id.goodslist);
		
		rListAdapter=new StReportListAdapter(ShengtiReport.this);
	}
	
	private void initData(){
		title.setText("身体密语");
		
		goodsListView.setAdapter(rListAdapter);
		byreportNet();
	}
	
private void byreportNet() {
		
		Log.d("TAG", "网络请求----");
	
		session=HttpData.Session;
		Log.d("TAG", "id："+HttpData.getMemberID());
		// The token is the MD5 of a fixed prefix joined to the current session, and it is sent
		// next to that session.
		token=MD5.getMd5("YOUR_TOKEN_SALT"+session);
		RequestParams params = new RequestParams();
		params.addBodyParameter("session", session);
		params.addBodyParameter("token", token);
		params.addBodyParameter("member_id", HttpData.getMemberID());
	
		
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "https://api.example/self_test", params, new RequestCallBack<String>() { 
		    @Override
		    public void onStart() {
		        Log.d("TAG", "链接中...:http://api.example/lucky");
		    }
		    @Override
		    public void onLoading(long total, long current, boolean isUploading) {
		        Log.d("TAG", "加载中...");
		        
		    }
		    @Override
		    public void onSuccess(ResponseInfo<String> responseInfo) {
		       
		    	try {
					Log.d("TAG", "后台返回："+new JSONObject(responseInfo.result));
					// The body is parsed again for each check. Any result other than "200", or a
					// JSON error, leaves the current rows untouched.
					if(new JSONObject(responseInfo.result).getString("result").equals("200")){
						// An empty list is ignored, so rows from an earlier fetch stay on screen
						// rather than being cleared.
						if(new JSONObject(responseInfo.result).getJSONArray("self_report_list").length()>0){
							 arrayList=
									 JsonParse.ByyyListHandler(new JSONObject(responseInfo.result).getJSONArray("self_report_list"));
								 rListAdapter.setmLists(arrayList);
						}
						
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
		    }
		    @Override
		    public void onFailure(HttpException error, String msg) {
		        // Failures are only logged, and the list keeps whatever it already showed.
		        Log.d("TAG", "加载失败...");
		        
		    }
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			MediaTools.play(R.raw.btn);
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void initContentView(Bundle savedInstanceState) {
	}
	
public  Handler handler=new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			Log.d("TAG", "接受消息------");
			int flag=msg.arg1;
			int index=msg.arg2;
			HashMap<String, Object> hashMap=new HashMap<String, Object>();
			hashMap.put("reason", arrayList.get(index).get("reason"));
			hashMap.put("subject", arrayList.get(index).get("subject"));
			hashMap.put("title", arrayList.get(index).get("title"));
			hashMap.put("flag", ""+flag);
			hashMap.put("goods", arrayList.get(index).get("goods"));
			
			arrayList.set(index, hashMap);
			rListAdapter.setmLists(arrayList);
		}
	};
}
