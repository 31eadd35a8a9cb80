/*
 * Fetches one combined report for the current member from the server and shows it as three stacked
 * sections: the tizhi list and two risk sections, baobao_quexian and yunchanqi. onCreate starts a
 * loading animation, binds the views, sends the POST request and wires the listeners. A "200"
 * reply goes through DataParse, which fills the labels, builds the three lists and sets which
 * parts of each risk section are visible from its state and item count, then hides the loader.
 * Reset and go-test buttons start TaskActivity or FengxianActivity and finish this screen.
 * Clicking a tab label, or arriving with a matching "type" extra, scrolls to a section by adding
 * up the measured heights of the sections above it.
 */
package com.ralrirel.app;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.jd.jdadsdk.JDBannerAdView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.qq.e.ads.banner.BannerView;
import com.ralrirel.app.adapter.Baobaoquexian_FengxianReportListAdapter;
import com.ralrirel.app.adapter.TizhiReportListAdapter;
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
import com.ralrirel.app.utils.DisplayUtil;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BeiyunReportActivity extends  BaseActivity{
	private LinearLayout tizhiTop,baobaoTop,baobao_quexian_titlelayout,yunchanqi_titlelayout,baobao_goodLayout,yunchanqi_goodLayout;
	private ImageButton backButton;
	private TextView tizhiTxt,baobaoTxt,yunchanTxt;
	private ScrollView scrollView;
	/**
	 * Holds the incoming "type" extra; after layout, "bb_risk" scrolls to the baobao_quexian
	 * section and "yc_risk" to the yunchanqi section, and any other value leaves the scroll where
	 * it is.
	 */
	private String type = "";//判断哪个类型跳转过来的
	private RelativeLayout loadLayout;
	private	ImageView load;
	private FrameLayout mFlAdView;

	private BannerView bv;
	private JDBannerAdView _bannerAdView;
	private TextView tizhiTime;
	private Button tizhiReset;
	private DeleteDialog tizhiDeleteDialog,baobaoDeleteDialog,yunchanqiDeleteDialog;
	private TextView state,score,shenggao,tizhong,pianshou,bim;
	private LinearLayout stateLayout;
	private String session,token;
	/**
	 * Set to the latest instance in onCreate, so other code can reach this screen through it.
	 */
	public static BeiyunReportActivity beiyunReportActivity;
	/**
	 * Filled by TizhiReportHandler from the first content item of each details group, and
	 * overwritten by each later group, then handed to TizhiReportListAdapter in onSuccess.
	 */
	private HashMap<String, Object> hashMap_key = new HashMap<String, Object>();
	private TizhiReportListAdapter tizhiReportListAdapter;
	private Baobaoquexian_FengxianReportListAdapter baobaoquexian_FengxianReportListAdapter;
	private MyListView baobao_quexian_listView,tizhiListView,yunchanqi_listView;


	private AnimationDrawable animationDrawable;
	private TextView baobao_quexian_title,baobao_quexian_time,baobao_quexian_ceshi;
	private Button baobao_quexian_gotestButton,baobao_quexian_resetButton;
	private RelativeLayout baobao_quexian_gotestLayout,baobao_quexian_resetLayout;
	private ArrayList<HashMap<String, Object>> tizhiArrayList = new ArrayList<HashMap<String, Object>>();

	private TextView yunchanqi_title,yunchanqi_time,yunchanqi_ceshi;
	private Baobaoquexian_FengxianReportListAdapter yunchanqi_FengxianReportListAdapter;
	private Button yunchanqi_gotestButton,yunchanqi_resetButton;
	private RelativeLayout yunchanqi_gotestLayout,yunchanqi_resetLayout;

	private ArrayList<HashMap<String, Object>> baobaoquexian_fengxainArrayList = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> yunchanqi_fengxainArrayList = new ArrayList<HashMap<String, Object>>();

	/**
	 * States of report entries 1 and 2, appended in DataParse and scanned by isShow; the tizhi
	 * entry's state is not added.
	 */
	private ArrayList<String> stateList = new ArrayList<>();

	@Override
	protected void initContentView(Bundle savedInstanceState) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.reportlayout);
		initTitle(Color.parseColor("#FF65cBE5"));
		// The extra read here is later compared with "bb_risk" and "yc_risk" by the layout
		// listener added in initListener.
		type = getIntent().getStringExtra("type");
		Log.d("TAG","标示类型："+type);
		// The loader keeps spinning until DataParse finishes or the request fails; both paths stop
		// it and hide loadLayout.
		showLoad();
		beiyunReportActivity = this;
		initView();
		// The request runs asynchronously, so the listeners below are wired before any reply is
		// handled.
		initData();
		initListener();

		// Shows an ad in mFlAdView; onDestroy releases it through the same AdViewUtil instance.
		AdViewUtil.getInstant().show(this, mFlAdView, 10);
	}
	
	private void showLoad() {
		load = (ImageView) findViewById(R.id.load);
		loadLayout = (RelativeLayout) findViewById(R.id.loadLayout);
		// The background is set from an animation resource so that getBackground can be cast to
		// AnimationDrawable and started.
		load.setBackgroundResource(R.anim.circleload);
		animationDrawable = (AnimationDrawable) load.getBackground();
		animationDrawable.start();
		
	}

	/**
	 * Closes this screen; it is public, so code that holds the static instance can call it.
	 */
	public void gone() {
			finish();
	}

	private void initView() {
		tizhiTxt = (TextView)findViewById(R.id.tizhiTxt);
		baobaoTxt = (TextView)findViewById(R.id.baobaoTxt);
		yunchanTxt = (TextView)findViewById(R.id.yunchanTxt);
		tizhiTxt = (TextView)findViewById(R.id.tizhiTxt);
		scrollView = (ScrollView)findViewById(R.id.scrollView);
		tizhiListView = (MyListView)findViewById(R.id.tizhilist);
		tizhiTop = (LinearLayout)findViewById(R.id.tizhiTop);
    	state = (TextView)findViewById(R.id.state);
		score = (TextView)findViewById(R.id.score);
		score = (TextView)findViewById(R.id.score);
		shenggao = (TextView)findViewById(R.id.shenggao);
		tizhong = (TextView)findViewById(R.id.tizhong);
		pianshou = (TextView)findViewById(R.id.pianshou);
		bim = (TextView)findViewById(R.id.bim);
    	stateLayout = (LinearLayout)findViewById(R.id.stateLayout);
    	tizhiTime = (TextView)findViewById(R.id.timeTizhi);
    	tizhiReset = (Button)findViewById(R.id.tizhiReset);
    	baobao_goodLayout = (LinearLayout)findViewById(R.id.baobao_goodlayout);
    	baobaoTop = (LinearLayout)findViewById(R.id.baobaoTop);
		yunchanqi_goodLayout = (LinearLayout)findViewById(R.id.yunchanqi_goodlayout);
		mFlAdView = (FrameLayout) findViewById(R.id.fl_ad_view);

		// A new DeleteDialog is built on every click here, unlike the two risk reset buttons,
		// which build theirs once. Confirming opens TaskActivity and finishes this screen;
		// cancelling only dismisses the dialog.
		tizhiReset.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 tizhiDeleteDialog = new  DeleteDialog( BeiyunReportActivity.this, new DialogClick() {
						
						@Override
						public void dialogOk() {
							Intent intent = new Intent(BeiyunReportActivity.this, TaskActivity.class);
							startActivity(intent);
							tizhiDeleteDialog.dismiss();
							finish();
						}
						
						@Override
						public void dialogCancel() {
							tizhiDeleteDialog.dismiss();
							
						}
					},"确定重测体质测试吗？");
				tizhiDeleteDialog.show();
			}
		});
		backButton = (ImageButton)findViewById(R.id.back);
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Plays the button sound before closing the screen.
				MediaTools.play(BeiyunReportActivity.this, R.raw.btn);
				finish();
			}
		});

		baobao_quexian_titlelayout = (LinearLayout)findViewById(R.id.baobao_quexian_titlelayout);
		baobao_quexian_title = (TextView)findViewById(R.id.baobao_quexian_title);
		baobao_quexian_time = (TextView)findViewById(R.id.baobao_quexian_time);
		baobao_quexian_listView = (MyListView)findViewById(R.id.baobao_quexian_btnlist);
		baobao_quexian_resetLayout = (RelativeLayout)findViewById(R.id.baobao_quexian_resetlayout);
		baobao_quexian_resetButton = (Button)findViewById(R.id.baobao_quexian_resetButtom);
		baobao_quexian_gotestLayout = (RelativeLayout)findViewById(R.id.baobao_quexian_golayout);
		baobao_quexian_ceshi = (TextView)findViewById(R.id.baobao_quexian_ceshi);
		baobao_quexian_gotestButton = (Button)findViewById(R.id.baobao_quexian_gotestButtom);
		// Both risk adapters start empty and get their lists from DataParse; the tizhi adapter is
		// built only in onSuccess because it needs hashMap_key, which parsing fills.
		baobaoquexian_FengxianReportListAdapter = new Baobaoquexian_FengxianReportListAdapter(this);
		baobao_quexian_listView.setAdapter(baobaoquexian_FengxianReportListAdapter);

		yunchanqi_titlelayout = (LinearLayout)findViewById(R.id.yunchanqi_titlelayout);
		yunchanqi_title = (TextView)findViewById(R.id.yunchanqi_title);
		yunchanqi_time = (TextView)findViewById(R.id.yunchanqi_time);
		yunchanqi_listView = (MyListView)findViewById(R.id.yunchanqi_btnlist);
		yunchanqi_resetLayout = (RelativeLayout)findViewById(R.id.yunchanqi_resetLayout);
		yunchanqi_resetButton = (Button)findViewById(R.id.yunchanqi_resetButtom);
		yunchanqi_gotestLayout = (RelativeLayout)findViewById(R.id.yunchanqi_golayout);
		yunchanqi_ceshi = (TextView)findViewById(R.id.yunchanqi_ceshi);
		yunchanqi_gotestButton = (Button)findViewById(R.id.yunchanqi_gotestButtom);
		yunchanqi_FengxianReportListAdapter = new Baobaoquexian_FengxianReportListAdapter(this);
		yunchanqi_listView.setAdapter(yunchanqi_FengxianReportListAdapter);

	}

	private void initData() {
		ReportData();
	}

	private void initListener() {
		tizhiTxt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The target offset skips the status block plus DisplayUtil.dip2px(30). For
				// example, if stateLayout measures 200 px and dip2px returns 60, the view scrolls
				// to y = 260.
				scrollView.scrollTo(0,stateLayout.getMeasuredHeight()+DisplayUtil.dip2px(BeiyunReportActivity.this, 30));
			}
		});
		baobaoTxt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The offset stacks the heights above the baobao section: stateLayout, tizhiTop,
				// the tizhi list, plus dip2px(60). For example, 200 + 100 + 500 + 120 puts the
				// view at y = 920.
				scrollView.scrollTo(0,stateLayout.getMeasuredHeight()+DisplayUtil.dip2px(BeiyunReportActivity.this, 60)+tizhiTop.getMeasuredHeight()+tizhiListView.getMeasuredHeight());
			}
		});
		yunchanTxt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This is the baobao offset plus baobaoTop's height, with a dip2px(80) margin in
				// place of dip2px(60).
				scrollView.scrollTo(0,stateLayout.getMeasuredHeight()+DisplayUtil.dip2px(BeiyunReportActivity.this, 80)+tizhiTop.getMeasuredHeight()+tizhiListView.getMeasuredHeight()+baobaoTop.getMeasuredHeight());
			}
		});
		baobao_quexian_resetButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog is built on the first click and reused by later clicks.
				if (baobaoDeleteDialog == null) {
					baobaoDeleteDialog = new  DeleteDialog( BeiyunReportActivity.this, new DialogClick() {

						@Override
						public void dialogOk() {
							// Confirming opens FengxianActivity for the "bb_risk" test and
							// finishes this screen, so returning leads to the new test rather than
							// to this report.
							Intent intent = new Intent(BeiyunReportActivity.this, FengxianActivity.class);
							intent.putExtra("type","bb_risk");
							startActivity(intent);
							baobaoDeleteDialog.dismiss();
							finish();
						}

						@Override
						public void dialogCancel() {
							baobaoDeleteDialog.dismiss();

						}
					},"确定重测宝宝缺陷风险吗？");
				}
				baobaoDeleteDialog.show();
			}
		});
		yunchanqi_resetButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The dialog is built once and reused, as for the baobao reset button.
				if (yunchanqiDeleteDialog == null) {
					yunchanqiDeleteDialog = new  DeleteDialog(BeiyunReportActivity.this, new DialogClick() {

						@Override
						public void dialogOk() {
							Intent intent = new Intent(BeiyunReportActivity.this, FengxianActivity.class);
							// "yc_risk" picks the yunchanqi test in FengxianActivity.
							intent.putExtra("type","yc_risk");
							startActivity(intent);
							yunchanqiDeleteDialog.dismiss();
							finish();
						}

						@Override
						public void dialogCancel() {
							yunchanqiDeleteDialog.dismiss();

						}
					},"确定重测孕产期健康风险吗？");
				}
				yunchanqiDeleteDialog.show();
			}
		});
		// Starting a test that was never run needs no confirmation, so it goes straight to
		// FengxianActivity.
		baobao_quexian_gotestButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BeiyunReportActivity.this, FengxianActivity.class);
				intent.putExtra("type","bb_risk");
				startActivity(intent);
				finish();
			}
		});
		yunchanqi_gotestButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BeiyunReportActivity.this, FengxianActivity.class);
				intent.putExtra("type","yc_risk");
				startActivity(intent);
				finish();
			}
		});
		// after layout, scroll to the section named by the incoming type
		ViewTreeObserver vto = scrollView.getViewTreeObserver();
		// The listener is never removed, so it runs after each layout pass. Each time it applies
		// the same offsets as the baobaoTxt and yunchanTxt handlers, which need measured heights
		// that exist only after layout.
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {  
				if (type.equals("bb_risk")) {
					scrollView.scrollTo(0,stateLayout.getMeasuredHeight()+DisplayUtil.dip2px(BeiyunReportActivity.this, 60)+tizhiTop.getMeasuredHeight()+tizhiListView.getMeasuredHeight());
				}else if (type.equals("yc_risk")) {
					scrollView.scrollTo(0,stateLayout.getMeasuredHeight()+DisplayUtil.dip2px(BeiyunReportActivity.this, 80)+tizhiTop.getMeasuredHeight()+tizhiListView.getMeasuredHeight()+baobaoTop.getMeasuredHeight());
				}
			}
		});
	}

	/**
	 * Signs the request with an MD5 token made from Config.COMKEY, the member id and the session,
	 * then posts session, token and member_id to the report endpoint.
	 */
	private void ReportData(){
		session = HttpData.Session;
		token = MD5.getMd5(Config.COMKEY+HttpData.getMemberID()+session);
		RequestParams params = new RequestParams();
		params.addBodyParameter("session", session);
		params.addBodyParameter("token", token);
		params.addBodyParameter("member_id",HttpData.getMemberID());
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, Config.DOMAIN+"v2/tasks/report",params,
				new RequestCallBack<String>() {

			@Override
			public void onStart() {
			}
			@Override
			public void onLoading(long total, long current, boolean isUploading){
			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					Log.d("TAG","后台返回："+new JSONObject(responseInfo.result));
					// Only a "result" of "200" is parsed; any other value makes onSuccess do
					// nothing further.
					if(new JSONObject(responseInfo.result).getString("result").equals("200")){
						DataParse(new JSONObject(responseInfo.result));
						Log.d("TAG","关键字："+hashMap_key);
						// The tizhi adapter is created after DataParse because its constructor
						// takes hashMap_key, which TizhiReportHandler fills during parsing.
						tizhiReportListAdapter = new TizhiReportListAdapter(BeiyunReportActivity.this,hashMap_key);
						tizhiListView.setAdapter(tizhiReportListAdapter);
						tizhiReportListAdapter.setmLists(tizhiArrayList);
						// Calls beiyunbaoHome on the fragment held by DailyManagerActivity's
						// static instance, once the report has loaded.
						DailyManagerActivity.instance.beiyunbaoFragment.beiyunbaoHome();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				// On failure the loader is stopped and hidden and a toast is shown; nothing else
				// in the report is filled.
				if (animationDrawable != null) {
					animationDrawable.stop();
				}
				loadLayout.setVisibility(View.GONE);
				Toast.makeText(BeiyunReportActivity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Expects a "data" object with grade, hcg_score, height, weight, features, bmi and a "report"
	 * array of at least three entries: 0 for tizhi, 1 for baobao_quexian, 2 for yunchanqi. A
	 * JSONException stops parsing at that step, so the views already set keep their values and the
	 * loader stays visible.
	 */
	private void DataParse(JSONObject jsonObject){
		try {
			// The grade string picks the icon and text colour; any grade other than the one
			// checked here gets the good icon and colour.
			if (jsonObject.getJSONObject("data").getString("grade").equals("不良")) {
				Drawable drawable = getResources().getDrawable(R.drawable.icon_nogood);
				// setCompoundDrawables draws with the drawable's own bounds, so the bounds must be
				// set first or the icon has zero size.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				state.setCompoundDrawables(drawable, null, null, null);
				state.setTextColor(getResources().getColor(R.color.red_hot));
			}else{
				Drawable drawable = getResources().getDrawable(R.drawable.icon_good);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				state.setCompoundDrawables(drawable, null, null, null);
				state.setTextColor(getResources().getColor(R.color.report_good));
			}
			state.setText(jsonObject.getJSONObject("data").getString("grade"));
			score.setText(jsonObject.getJSONObject("data").getString("hcg_score"));
			shenggao.setText(jsonObject.getJSONObject("data").getString("height")+"CM");//身高
			tizhong.setText(jsonObject.getJSONObject("data").getString("weight")+"KG");//体重
			pianshou.setText("("+jsonObject.getJSONObject("data").getString("features")+")");
			bim.setText(jsonObject.getJSONObject("data").getString("bmi"));//BMI
			// Only a 10-digit value, that is a seconds timestamp, is formatted; a missing
			// timestamp sent as 0 becomes "0", which has 1 digit, so the label is left blank.
			if((""+jsonObject.getJSONObject("data").getJSONArray("report").getJSONObject(0).getLong("c_time")).length() != 10){
				Log.d("TAG","不符合");
				tizhiTime.setText("");
			}else{
				Log.d("TAG","不符合=================");
				tizhiTime.setText("("+getTime(Long.parseLong(jsonObject.getJSONObject("data").getJSONArray("report").getJSONObject(0).getLong("c_time") + ""))+")");
			}
			// Reads the states of entries 1 and 2 for isShow; the same state strings also decide
			// the section layouts below.
			stateList.add(jsonObject.getJSONObject("data").getJSONArray("report").getJSONObject(1).getString("state"));
			stateList.add(jsonObject.getJSONObject("data").getJSONArray("report").getJSONObject(2).getString("state"));
			if((""+jsonObject.getJSONObject("data").getJSONArray("report").getJSONObject(1).getLong("c_time")).length() != 10){
				baobao_quexian_time.setText("");
			}else {
				baobao_quexian_time.setText("("+getTime(Long.parseLong(jsonObject.getJSONObject("data").getJSONArray("report").getJSONObject(1).getLong("c_time") + ""))+")");
			}
			// Parsing the tizhi details also fills hashMap_key as a side effect.
			tizhiArrayList = TizhiReportHandler(jsonObject.getJSONObject("data").getJSONArray("report").getJSONObject(0).getJSONArray("details"));
			baobaoquexian_fengxainArrayList = JsonParse.BaobaoquexianReportHandler(jsonObject.getJSONObject("data").getJSONArray("report").getJSONObject(1).getJSONArray("details"));
			// With a state of "nostart", only the go-test layout shows, whatever the list size.
			// Otherwise the title, time and reset layout show, and an empty list shows the good
			// layout in place of the list.
			if(baobaoquexian_fengxainArrayList.size() == 0 ){
				if(jsonObject.getJSONObject("data").getJSONArray("report").getJSONObject(1).getString("state").equals("nostart")){
					baobao_quexian_titlelayout.setVisibility(View.GONE);
					baobao_quexian_time.setVisibility(View.GONE);
					baobao_quexian_listView.setVisibility(View.GONE);
					baobao_quexian_resetLayout.setVisibility(View.GONE);
					baobao_quexian_gotestLayout.setVisibility(View.VISIBLE);
					baobao_goodLayout.setVisibility(View.GONE);
				}else {
					baobao_quexian_titlelayout.setVisibility(View.VISIBLE);
					baobao_quexian_time.setVisibility(View.VISIBLE);
					baobao_quexian_listView.setVisibility(View.GONE);
					baobao_quexian_resetLayout.setVisibility(View.VISIBLE);
					baobao_goodLayout.setVisibility(View.VISIBLE);
					baobao_quexian_gotestLayout.setVisibility(View.GONE);
				}
			}else{
				if(jsonObject.getJSONObject("data").getJSONArray("report").getJSONObject(1).getString("state").equals("nostart")){
					baobao_quexian_titlelayout.setVisibility(View.GONE);
					baobao_quexian_time.setVisibility(View.GONE);
					baobao_quexian_listView.setVisibility(View.GONE);
					baobao_quexian_resetLayout.setVisibility(View.GONE);
					baobao_quexian_gotestLayout.setVisibility(View.VISIBLE);
					baobao_goodLayout.setVisibility(View.GONE);
				}else {
					baobao_quexian_titlelayout.setVisibility(View.VISIBLE);
					baobao_quexian_time.setVisibility(View.VISIBLE);
					baobao_quexian_listView.setVisibility(View.VISIBLE);
					baobao_quexian_resetLayout.setVisibility(View.VISIBLE);
					baobao_goodLayout.setVisibility(View.GONE);
					baobao_quexian_gotestLayout.setVisibility(View.GONE);
				}
			}
			// Same 10-digit check as for the other two timestamps, applied to entry 2.
			if((""+jsonObject.getJSONObject("data").getJSONArray("report").getJSONObject(2).getLong("c_time")).length() != 10){
				yunchanqi_time.setText("");
			}else {
				yunchanqi_time.setText("("+getTime(Long.parseLong(jsonObject.getJSONObject("data").getJSONArray("report").getJSONObject(2).getLong("c_time") + ""))+")");
			}
			// The yunchanqi details use the same JsonParse handler as baobao_quexian, since both
			// feed a Baobaoquexian_FengxianReportListAdapter.
			yunchanqi_fengxainArrayList = JsonParse.BaobaoquexianReportHandler(jsonObject.getJSONObject("data").getJSONArray("report").getJSONObject(2).getJSONArray("details"));
			// Same visibility rules as the baobao_quexian section, applied to entry 2.
			if(yunchanqi_fengxainArrayList.size() == 0 ){
				if(jsonObject.getJSONObject("data").getJSONArray("report").getJSONObject(2).getString("state").equals("nostart")){
					yunchanqi_titlelayout.setVisibility(View.GONE);
					yunchanqi_time.setVisibility(View.GONE);
					yunchanqi_listView.setVisibility(View.GONE);
					yunchanqi_resetLayout.setVisibility(View.GONE);
					yunchanqi_goodLayout.setVisibility(View.GONE);
					yunchanqi_gotestLayout.setVisibility(View.VISIBLE);
				}else {
					yunchanqi_titlelayout.setVisibility(View.VISIBLE);
					yunchanqi_time.setVisibility(View.VISIBLE);
					yunchanqi_listView.setVisibility(View.GONE);
					yunchanqi_goodLayout.setVisibility(View.VISIBLE);
					yunchanqi_resetLayout.setVisibility(View.VISIBLE);
					yunchanqi_gotestLayout.setVisibility(View.GONE);
				}
			}else {
				if(jsonObject.getJSONObject("data").getJSONArray("report").getJSONObject(2).getString("state").equals("nostart")){
					yunchanqi_titlelayout.setVisibility(View.GONE);
					yunchanqi_time.setVisibility(View.GONE);
					yunchanqi_listView.setVisibility(View.GONE);
					yunchanqi_resetLayout.setVisibility(View.GONE);
					yunchanqi_goodLayout.setVisibility(View.GONE);
					yunchanqi_gotestLayout.setVisibility(View.VISIBLE);
				}else {
					yunchanqi_titlelayout.setVisibility(View.VISIBLE);
					yunchanqi_time.setVisibility(View.VISIBLE);
					yunchanqi_listView.setVisibility(View.VISIBLE);
					yunchanqi_resetLayout.setVisibility(View.VISIBLE);
					yunchanqi_goodLayout.setVisibility(View.GONE);
					yunchanqi_gotestLayout.setVisibility(View.GONE);
				}
			}


			// The adapters get the new lists even when a section is hidden, so the list contents
			// always match the last reply.
			baobaoquexian_FengxianReportListAdapter.setmLists(baobaoquexian_fengxainArrayList);
			yunchanqi_FengxianReportListAdapter.setmLists(yunchanqi_fengxainArrayList);
			Log.d("TAG","装填链表："+stateList+"===isShow:"+isShow());
			//有已开始的测试时才显示状态栏
			if (isShow()) {
				stateLayout.setVisibility(View.VISIBLE);
			}else{
				stateLayout.setVisibility(View.GONE);
			}

			// Reached only when every step above parsed; this is the only place that shows the
			// scroll view.
			if (animationDrawable != null) {
				animationDrawable.stop();
			}
			scrollView.setVisibility(View.VISIBLE);
			loadLayout.setVisibility(View.GONE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns true as soon as any stored state differs from "nostart"; an empty list gives false.
	 * For example, ["nostart", "done"] gives true and ["nostart", "nostart"] gives false.
	 */
	private boolean isShow() {
		boolean showBoolean = false;
		for (int i = 0; i < stateList.size(); i++) {
			if(!stateList.get(i).equals("nostart")){
				showBoolean = true;
				break;
			}
		}
		return showBoolean;
	}
	/**
	 * Turns a seconds timestamp into milliseconds for Date and formats it as yyyy-MM-dd in the
	 * device's default time zone.
	 */
	public String getTime(long shijianchuo) {
		Date date = new Date(shijianchuo * 1000);
		SimpleDateFormat simFormat = new SimpleDateFormat("yyyy-MM-dd");
		String times = simFormat.format(date);
		return times;
	}
	/**
	 * Turns each details group into a map with "first_title" and an "object" list of item maps
	 * holding content, title, type, target and keyword. Missing strings become "" through
	 * optString; a missing type becomes an empty JSONArray; missing target or keyword stay null.
	 * If a JSONException occurs, the groups already added are returned, and the group being built
	 * is dropped because it is added only after its inner loop ends.
	 */
	public ArrayList<HashMap<String, Object>> TizhiReportHandler( JSONArray jsonArray) {
		ArrayList<HashMap<String, Object>> arrayList = new ArrayList<HashMap<String, Object>>();
		try {
			for (int j = 0; j < jsonArray.length(); j++) {
				JSONObject jsoObject = jsonArray.getJSONObject(j);

				HashMap<String, Object> hashMap = new HashMap<String, Object>();
				hashMap.put("first_title", jsoObject.getString("title"));
				ArrayList<HashMap<String, Object>> arrayList_item = new ArrayList<HashMap<String, Object>>();
				for (int i = 0; i < jsoObject.getJSONArray("content").length(); i++) {
					JSONObject jsoObject_goods = jsoObject.getJSONArray("content").getJSONObject(i);

					HashMap<String,Object>hashMap_item = new HashMap<String, Object>();
					hashMap_item.put("content", jsoObject_goods.optString("content"));
					hashMap_item.put("title",jsoObject_goods.optString("title"));
					// Only the first item of each group writes to hashMap_key, and each group
					// overwrites it, so the map ends up holding the first item of the last group
					// that has any content.
					if (i == 0) {
						if (jsoObject_goods.optJSONArray("type") == null) {
							hashMap_key.put("type",new JSONArray());
						}else{
							hashMap_key.put("type",jsoObject_goods.optJSONArray("type"));
						}
						hashMap_key.put("target",jsoObject_goods.optJSONArray("target"));
						hashMap_key.put("keyword",jsoObject_goods.optJSONArray("keyword"));
					}
					if (jsoObject_goods.optJSONArray("type") == null) {
						hashMap_item.put("type",new JSONArray());
					}else{
						hashMap_item.put("type", jsoObject_goods.optJSONArray("type"));
					}
					hashMap_item.put("target", jsoObject_goods.optJSONArray("target"));
					hashMap_item.put("keyword", jsoObject_goods.optJSONArray("keyword"));
					arrayList_item.add(hashMap_item);
				}
				hashMap.put("object",arrayList_item);
				arrayList.add(hashMap);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.d("TAG", "---体质报告----arrayList:" + arrayList);
		return arrayList;
	}



	/**
	 * Releases the ad shown in onCreate when the screen is destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		AdViewUtil.getInstant().onDestroy();
	}
}
