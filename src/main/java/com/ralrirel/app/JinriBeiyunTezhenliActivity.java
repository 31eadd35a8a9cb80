/*
 * Shows a list of doctors fetched from the server and lets the user open a doctor or team, go on
 * to the expert screen, or turn off a reminder. onCreate finds the views and attaches the adapter,
 * then initData starts the doctor-list POST and reads the id and position extras, then the
 * listeners are attached. The doctor list arrives asynchronously and replaces the adapter's data
 * only when the response's result field is "200". Confirming the no-remind dialog posts a close
 * request for the stored id and, on success, asks the static TodayBeiyunActivity instance to
 * refresh the row at the stored position.
 */
package com.ralrirel.app;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.ralrirel.app.adapter.Bizuo_DoctorListAdapter;
import com.ralrirel.app.backup.DoctorTeam;
import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.config.Config;
import com.ralrirel.app.dialog.DeleteDialog;
import com.ralrirel.app.interfaces.DialogClick;
import com.ralrirel.app.jsonparse.JsonParse;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.tools.MD5;
import com.dorvirix.tools.MediaTools;
import com.ralrirel.app.ui.MyListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class JinriBeiyunTezhenliActivity extends BaseActivity {

	private ImageButton backButton;
	private Button button;
	private DeleteDialog deleteDialog;
	private MyListView listView;
	private Button noremand;
	private Bizuo_DoctorListAdapter bizuo_DoctorListAdapter;
	/**
	 * Holds the last parsed doctor list; it starts empty and each successful doctorListNet
	 * response replaces it wholesale rather than appending to it.
	 */
	private ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String,String>>();
	private TextView resetView;
	/**
	 * id and position come from the intent extras and default to 0 when absent; id goes into the
	 * close URL and position is passed to TodayBeiyunActivity.refreshList.
	 */
	private int id;
	private int position;
	/**
	 * Both are overwritten at the start of every request, and each request computes its own token,
	 * so these keep only the values from the most recent call.
	 */
	private String session;
	private String token;
	/**
	 * Left empty; the layout is set directly in onCreate instead.
	 */
	@Override
	protected void initContentView(Bundle savedInstanceState) {
	
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jinribeiyuntezhenlayout);
		// Views and the adapter must exist before initData runs, because the doctor-list callback
		// writes into bizuo_DoctorListAdapter.
		initView();
		initData();
		initListener();
	}
	
	private void initView() {
		
		noremand = (Button) this.findViewById(R.id.noremind);
		button = (Button) this.findViewById(R.id.ensure);
		backButton = (ImageButton) this.findViewById(R.id.back);
		resetView = (TextView) this.findViewById(R.id.reset);
		listView = (MyListView) this.findViewById(R.id.doctorList);
		bizuo_DoctorListAdapter = new Bizuo_DoctorListAdapter(JinriBeiyunTezhenliActivity.this);
		listView.setAdapter(bizuo_DoctorListAdapter);
	}
	
	private void initData() {
		// The request is asynchronous, so id and position below are read before any response can
		// arrive.
		doctorListNet("全部");
		id = getIntent().getIntExtra("id", 0);
		position = getIntent().getIntExtra("position", 0);
	}
	
	private void initListener() {
		
      button.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only changes the look on press and release; returning false leaves the event
				// unconsumed, so the click listener set below still runs.
				if(event.getAction() == MotionEvent.ACTION_DOWN)
				{
					button.setBackgroundResource(R.drawable.tground_select);
					button.setTextColor(getResources().getColor(R.color.bggreen));
				}
				else if(event.getAction() == MotionEvent.ACTION_UP)
				{
					button.setBackgroundResource(R.drawable.tground);
					button.setTextColor(getResources().getColor(R.color.white));
				}
				return false;
			}
      });
      
      backButton.setOnClickListener(new View.OnClickListener() {
          public void onClick(View view) {
				// Plays the button sound before closing; finish returns to whichever activity
				// launched this one.
				MediaTools.play(JinriBeiyunTezhenliActivity.this, R.raw.btn);
          	finish();
          }
      });
      
      button.setOnClickListener(new View.OnClickListener() {
          public void onClick(View view) {
          	
          	// Opens the expert screen and finishes this one so that back does not return here.
          	Intent intent = new Intent (JinriBeiyunTezhenliActivity.this, ZhuanjiaTezhenActivity.class);
  			startActivity(intent);
  			JinriBeiyunTezhenliActivity.this.finish();
          }
      });
      
      listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				// Items are the HashMaps built by JsonParse.DoctorListHandler; doc_id is forwarded
				// as a String extra under "id" for both doctors and teams.
				HashMap<String, String> map=(HashMap<String, String>)parent.getAdapter().getItem(position);
				// single doctors open their home page, everything else opens the team page
				if(map.get("doc_type").equals("one")){
					Intent intent = new Intent (JinriBeiyunTezhenliActivity.this, ZhuanjiaHomeActivity.class);
					intent.putExtra("id", map.get("doc_id"));
					startActivity(intent);
				}
				else{
					Intent intent = new Intent (JinriBeiyunTezhenliActivity.this, DoctorTeam.class);
					intent.putExtra("id", map.get("doc_id"));
					startActivity(intent);
				}
				
			}
      	  
      });
      
      noremand.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The dialog is built on the first tap and reused afterwards, so both callbacks
				// always act on the same instance.
				if(deleteDialog == null)
	    		{
	    			deleteDialog = new DeleteDialog(JinriBeiyunTezhenliActivity.this, new DialogClick() {
	    				
	    				@Override
	    				public void dialogOk() {
	    					// This only starts the request; the dialog closes at once without
	    					// waiting for the response.
	    					noremind();
	    					deleteDialog.dismiss();
	    				}
	    				
	    				@Override
	    				public void dialogCancel() {
	    					deleteDialog.dismiss();
	    				}
	    			}, "确定不再提醒吗？");
	    		}
	    		
	    		deleteDialog.show();
			}
		});
	}
	
	private void noremind()
    {
        Log.d("TAG", "网络请求----");
        session = HttpData.Session;
        // The close token hashes COMKEY, member id and session together, whereas the doctor-list
        // token leaves out the member id.
        token = MD5.getMd5(Config.COMKEY + HttpData.getMemberID() + session);
        
 	   RequestParams params = new RequestParams();
        params.addBodyParameter("session", session);
        params.addBodyParameter("member_id", HttpData.getMemberID());
        params.addBodyParameter("token", token);
        HttpUtils http = new HttpUtils();
        // The URL embeds the id extra: id 7 gives Config.DOMAIN + "v2/preg/7/close", and with no
        // extra the id is 0.
        http.send(HttpRequest.HttpMethod.POST, Config.DOMAIN + "v2/preg/"+id+"/close", params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                Log.d("TAG", "链接中...:" + Config.DOMAIN + "lucky");
            }

            @Override
            public void onLoading(long total, long current,
                    boolean isUploading) {
                Log.d("TAG", "加载中...");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    Log.d("TAG", "后台返回：" + new JSONObject(responseInfo.result));
                    // Only a result field equal to the string "200" counts as success; any other
                    // value, a JSON error or the empty failure callback leaves
                    // TodayBeiyunActivity's list unchanged, and unlike the yunqian screen this one
                    // stays open afterwards.
                    if (new JSONObject(responseInfo.result).getString("result")
                            .equals("200"))
                    {
                    	TodayBeiyunActivity.todayBeiyunActivity.refreshList(position);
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
	
	private void doctorListNet(String area) {
        Log.d("TAG", "网络请求----");
        session = HttpData.Session;
        
        // The doctor-list token is MD5 of COMKEY plus session only, and ref is always sent as
        // professor.
        token = MD5.getMd5(Config.COMKEY+  session);
        RequestParams params = new RequestParams();
        params.addBodyParameter("session", session);
        params.addBodyParameter("token", token);
        params.addBodyParameter("ref", "professor");
        
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, Config.DOMAIN + "doctors", params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                Log.d("TAG", "链接中...:" + Config.DOMAIN + "lucky");
            }

            @Override
            public void onLoading(long total, long current,
                    boolean isUploading) {
                Log.d("TAG", "加载中...");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    Log.d("TAG", "后台返回：" + new JSONObject(responseInfo.result));
                    if (new JSONObject(responseInfo.result).getString("result")
                            .equals("200"))
                    {
                    	// The parsed list replaces arrayList and goes to the adapter the ListView
                    	// already uses; a malformed body throws JSONException, which is only
                    	// logged, so the previous list (empty at first) stays on screen.
                    	arrayList = JsonParse.DoctorListHandler(new JSONObject(
								responseInfo.result));
                    	bizuo_DoctorListAdapter.setmLists(arrayList);
                } }catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
    }

}
