/*
 * Screen listing doctors fetched from the server, with a back button, a reset prompt and a button
 * that opens ZhuanjiaTezhenActivity. onCreate sets up the adapter in initView, then initData
 * starts an asynchronous POST through doctorListNet; when the reply's "result" field is "200" the
 * parsed rows replace the adapter's list. Tapping a row opens ZhuanjiaHomeActivity or DoctorTeam
 * depending on the row's "doc_type", passing its "doc_id" as "id". The ad container is filled
 * after the views exist and released again in onDestroy.
 */
package com.ralrirel.app;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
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
import com.ralrirel.app.utils.AdViewUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 特诊医生列表
 */
public class BizuoTezhenliActivity extends BaseActivity{


	private Button button;
	private MyListView listView;
	private ImageButton backButton;
	private TextView resetView;
	private DeleteDialog deleteDialog;

	/**
	 * Created with no data in initView; rows reach it only later through setmLists when a request
	 * succeeds.
	 */
	private Bizuo_DoctorListAdapter bizuo_DoctorListAdapter;
	/**
	 * Replaced wholesale by each successful response, not appended to.
	 */
	private ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String,String>>();
	
	/**
	 * session and token are refreshed on every doctorListNet call, from HttpData.Session and the
	 * MD5 derived from it.
	 */
	private String session;
	private String token;
	private FrameLayout mFlAdView;

	@Override
	protected void initContentView(Bundle savedInstanceState) {
		
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bizuotezhenlayout);
		initView();
		// initView runs first so the adapter exists before any response can reach it in onSuccess.
		initData();
		initListener();
        AdViewUtil.getInstant().show(this, mFlAdView,9);
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdViewUtil.getInstant().onDestroy();
    }

    /**
     * 获得控件
     */
	private void initView(){
		button = (Button) findViewById(R.id.ensure);
		backButton = (ImageButton) findViewById(R.id.back);
		resetView = (TextView) findViewById(R.id.reset);
		listView = (MyListView) findViewById(R.id.doctorList);

        mFlAdView = (FrameLayout) findViewById(R.id.fl_ad_view);

		bizuo_DoctorListAdapter = new Bizuo_DoctorListAdapter(this);
		listView.setAdapter(bizuo_DoctorListAdapter);
		
	}
	/**
	 * 数据初始化
	 */
	private void initData(){
		// Only starts the request; the list stays empty until the callback delivers data.
		doctorListNet("全部");
		
	}
    /**
     * 监听
     */
	private void initListener(){
        // Press feedback: ACTION_DOWN gives the selected background with green text, while
        // ACTION_UP and ACTION_MOVE both restore the normal background with white text, so moving
        // the finger after pressing drops the pressed look at once.
        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                     button.setBackgroundResource(R.drawable.tground_select);
                    button.setTextColor(getResources().getColor(R.color.bggreen));
                }else if(event.getAction() == MotionEvent.ACTION_UP){
                    button.setBackgroundResource(R.drawable.tground);
                    button.setTextColor(getResources().getColor(R.color.white));
                }else if(event.getAction() == MotionEvent.ACTION_MOVE){
                    button.setBackgroundResource(R.drawable.tground);
                    button.setTextColor(getResources().getColor(R.color.white));
                }
                // Returning false keeps the event unconsumed so the click listener on the same
                // button still fires.
                return false;
            }
        });
        resetView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    Drawable drawable = getResources().getDrawable(R.drawable.pic_reset_press);
                    drawable.setBounds(0, 0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                    // setCompoundDrawables uses the bounds set just above; without them the icon
                    // would have no size and not show.
                    resetView.setCompoundDrawables(drawable, null, null, null);
                    resetView.setTextColor(getResources().getColor(R.color.tv_6));
                }else if(event.getAction() == MotionEvent.ACTION_UP){
                    Drawable drawable = getResources().getDrawable(R.drawable.pic_reset_normal);
                    drawable.setBounds(0, 0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                    resetView.setCompoundDrawables(drawable, null, null, null);
                    resetView.setTextColor(getResources().getColor(R.color.tv_3));
                }

                return false;
            }
        });
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                MediaTools.play(BizuoTezhenliActivity.this, R.raw.btn);
				BizuoTezhenliActivity.this.finish();
			}
		});
		resetView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Built once and reused; OK closes the dialog, opens BizuoJianchaActivity and
				// finishes this screen, while Cancel only closes the dialog.
				if (deleteDialog == null) {
					deleteDialog = new DeleteDialog(BizuoTezhenliActivity.this, new DialogClick() {
						@Override
						public void dialogOk() {
							deleteDialog.dismiss();
							Intent intent = new Intent(BizuoTezhenliActivity.this,BizuoJianchaActivity.class);
							startActivity(intent);
							BizuoTezhenliActivity.this.finish();
						}
						@Override
						public void dialogCancel() {
							deleteDialog.dismiss();
						}
					}, "                  确定重测吗?                  ");
				}
				deleteDialog.show();
			}
		});
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(BizuoTezhenliActivity.this,ZhuanjiaTezhenActivity.class));
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row data is the HashMap the adapter returns for this position, as filled by
				// setmLists.
				HashMap<String, String> hashMap = (HashMap<String, String>) parent.getAdapter().getItem(position);
				// Only the exact value "one" opens the single-doctor home screen; any other
				// doc_type value goes to DoctorTeam. Both branches pass the same "doc_id" value
				// under "id".
				if (hashMap.get("doc_type").equals("one")) {
					Intent intent = new Intent(BizuoTezhenliActivity.this,ZhuanjiaHomeActivity.class);
					intent.putExtra("id",hashMap.get("doc_id"));
					startActivity(intent);
					
				}else{
					Intent intent = new Intent(BizuoTezhenliActivity.this,DoctorTeam.class);
					intent.putExtra("id",hashMap.get("doc_id"));
					startActivity(intent);
				}
			}
		});
	}
	
	
	private void doctorListNet(String area){
		Log.d("TAG","网络请求----");
		session = HttpData.Session;
		// The token is the MD5 of Config.COMKEY with the current session appended, so it changes
		// whenever HttpData.Session changes.
		token = MD5.getMd5(Config.COMKEY+session);
		RequestParams params = new RequestParams();
		params.addBodyParameter("session", session);
		params.addBodyParameter("token", token);
		// Fixed "ref" value sent with every request from this screen.
		params.addBodyParameter("ref","professor");
		HttpUtils http = new HttpUtils();
		// The send call returns at once; the list is updated only inside the callback below.
		http.send(HttpRequest.HttpMethod.POST, Config.DOMAIN + "doctors", params,new RequestCallBack<String>() {
					@Override
					public void onStart() {
						Log.d("TAG","链接中...:" + Config.DOMAIN+"lucky");
					}
					@Override
					public void onLoading(long total, long current,boolean isUploading) {
							Log.d("TAG","加载中...");
					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							Log.d("TAG","后台返回："+new JSONObject(responseInfo.result));
							// The body is parsed again for each use; only a "result" string equal
							// to "200" updates the list, and any other value leaves the current
							// rows shown.
							if (new JSONObject(responseInfo.result).getString("result").equals("200")) {
								arrayList = JsonParse.DoctorListHandler(new JSONObject(responseInfo.result));
								bizuo_DoctorListAdapter.setmLists(arrayList);
							}
						} catch (JSONException e) {
							// A malformed body or a missing "result" key lands here, and the list
							// keeps its previous contents.
							e.printStackTrace();
						}
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						
					}
				});
		
	}
	
}
