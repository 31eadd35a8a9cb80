/*
 * Android screen that lists the hospitals for one department, taken from the "dept" intent extra,
 * and lets the user narrow them by city and then by district. onCreate starts the loading
 * animation, binds the views, attaches the three list adapters and sends the unfiltered POST
 * request, then wires the listeners. The first response fills keshiArrayList for the hospital list
 * and areaArrayList for the city panel. Picking a city or a district sends the same request with
 * filters, and its result replaces the shown list through keshiArrayList_chioce. The district
 * panel opens only after a city has been picked, and tapping a hospital opens KeshiHomeActivity
 * with that hospital's id.
 */
package com.ralrirel.app;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.ralrirel.app.adapter.DoctorListAdapter;
import com.ralrirel.app.adapter.LeftListAdapter;
import com.ralrirel.app.adapter.RightListAdapter;
import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.config.Config;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.tools.MD5;
import com.dorvirix.tools.MediaTools;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 同一科室下医院列表
 */
public class KeshiList extends BaseActivity {
	/**
	 * 布局
	 */
	private RelativeLayout loadLayout, empty,left_emptyLayout,right_emptyLayout,diqu_emptyLayout;
	/**
	 * top is the filter bar; leftLayout and rightLayout are the city and district drop-down
	 * panels, and the header listeners keep at most one of them open.
	 */
	private LinearLayout top,leftLayout,rightLayout;
	/**
	 * 页面加载动画
	 */
	private AnimationDrawable animationDrawable;
	/**
	 * 返回按钮
	 */
	private ImageButton backButton;
	/**
	 * 顶部布局
	 */
	private RelativeLayout chenshiLayout, diquLayout;
	/**
	 * name_chenshi shows the chosen city and name_diqu the chosen district; their colour and the
	 * arrow images mark which panel is open.
	 */
	private TextView name_chenshi, name_diqu;
	private ImageView load,leftImageView,rightImageView;
	/**
	 * 医院列表及左右筛选列表
	 */
	private ListView keshiListView,leftListView,rightListView;
	/**
	 * 列表适配器
	 */
	private DoctorListAdapter doctorListAdapter;
	private LeftListAdapter leftListAdapter;
	private RightListAdapter rightListAdapter;
	/**
	 * 网络数据
	 */
	private String session, token;
	/**
	 * dept is sent with every request; leftString and rightString hold the chosen city and
	 * district and are passed to keshiListData_choice.
	 */
	private String dept,leftString,rightString;
	/**
	 * Index of the tapped city row, used to pick that city's districts from areaArrayList; this
	 * works because the left adapter is given areaArrayList itself, in the same order.
	 */
	private int flag;//左侧地区标志位
	/**
	 * Set true on the first city tap and never reset in this class, so after that the district
	 * header always opens its panel.
	 */
	private boolean isclick=false;//若选择了左侧，右侧为非空时点击
	/**
	 * 医院列表数据
	 */
	private ArrayList<HashMap<String, Object>> keshiArrayList = new ArrayList<HashMap<String, Object>>();
	/**
	 * keshiArrayList holds the unfiltered first result; keshiArrayList_chioce holds only the
	 * latest filtered result.
	 */
	private ArrayList<HashMap<String, Object>> keshiArrayList_chioce = new ArrayList<HashMap<String, Object>>();
	/**
	 * 左边list数据
	 */
	private ArrayList<HashMap<String, Object>> areaArrayList=new ArrayList<HashMap<String,Object>>();
	/**
	 * Left empty; onCreate sets the layout itself.
	 */
	@Override
	protected void initContentView(Bundle savedInstanceState) {

	}
	/**
	 * 无数据
	 */
	private void noData(){
		// Hides the list, the filter bar and both panels, so the user sees only the empty view;
		// used when the first load fails or returns no hospitals.
		loadLayout.setVisibility(View.GONE);
		empty.setVisibility(View.VISIBLE);
		top.setVisibility(View.GONE);
		keshiListView.setVisibility(View.GONE);
		leftLayout.setVisibility(View.GONE);
		rightLayout.setVisibility(View.GONE);
	}
	/**
	 * 数据加载成功
	 */
	private void succeedData(){
		// Panels are not touched here, so they stay as the layout defines them until a header is
		// tapped.
		loadLayout.setVisibility(View.GONE);
		empty.setVisibility(View.GONE);
		top.setVisibility(View.VISIBLE);
		keshiListView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.keshilist);
		// Must follow setContentView, since showLoad looks up the load view, and comes before the
		// request so the animation runs while it is pending.
		showLoad();
		dept = getIntent().getStringExtra("dept");
		initView();
		// initData needs the list views found by initView, and it also starts the first request.
		initData();
		initListener();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		loadLayout = (RelativeLayout) findViewById(R.id.loadLayout);
		empty = (RelativeLayout) findViewById(R.id.empty);
		top=(LinearLayout) findViewById(R.id.top);
		backButton = (ImageButton) findViewById(R.id.back);
		name_chenshi = (TextView) findViewById(R.id.name_chenshi);
		name_diqu = (TextView) findViewById(R.id.name_diqu);
		diquLayout = (RelativeLayout) findViewById(R.id.type_diqu);
		chenshiLayout=(RelativeLayout) findViewById(R.id.type_chenshi);
		keshiListView=(ListView) findViewById(R.id.keshiList);
		leftLayout=(LinearLayout) findViewById(R.id.left_layout);
		rightLayout=(LinearLayout) findViewById(R.id.right_layout);
		left_emptyLayout=(RelativeLayout) findViewById(R.id.left_empty);
		right_emptyLayout=(RelativeLayout) findViewById(R.id.right_empty);
		diqu_emptyLayout= (RelativeLayout) findViewById(R.id.empty_diqu);
		leftListView=(ListView) findViewById(R.id.left_list);
		rightListView=(ListView) findViewById(R.id.right_list);
		leftImageView=(ImageView) findViewById(R.id.left_turn);
		rightImageView=(ImageView) findViewById(R.id.right_turn);
	}
	/**
	 * 加载动画
	 */
	private void showLoad(){
		load = (ImageView) findViewById(R.id.load);
		load.setBackgroundResource(R.anim.circleload);
		// The animation resource set as background is read back as an AnimationDrawable; the
		// request callbacks stop it.
		animationDrawable = (AnimationDrawable) load.getBackground();
		animationDrawable.start();
	}
	/**
	 * 初始化数据
	 */
	private void initData() {
		
		doctorListAdapter=new DoctorListAdapter(this);
		keshiListView.setAdapter(doctorListAdapter);
		
		leftListAdapter=new LeftListAdapter(this);
		leftListView.setAdapter(leftListAdapter);
		
		rightListAdapter=new RightListAdapter(this);
		rightListView.setAdapter(rightListAdapter);
		
		keshiListData();
		
	}
	/**
	 * Puts both headers back to black text and down arrows; called whenever a panel closes.
	 */
	private void allSet(){
		name_chenshi.setTextColor(getResources().getColor(R.color.blacktext));
		leftImageView.setBackgroundResource(R.drawable.icon_smallarrow_down);
		name_diqu.setTextColor(getResources().getColor(R.color.blacktext));
		rightImageView.setBackgroundResource(R.drawable.icon_smallarrow_down);
	}
	/**
	 * 点击事件
	 */
	private void initListener() {
		backButton.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				MediaTools.play(KeshiList.this, R.raw.btn);
				finish();
			}
		});
		chenshiLayout.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				// Opening the city panel closes the district panel, so the district header is
				// reset first.
				name_diqu.setTextColor(getResources().getColor(R.color.blacktext));
				rightImageView.setBackgroundResource(R.drawable.icon_smallarrow_down);
				
				//左侧动效
				if (leftLayout.getVisibility()==View.VISIBLE) {
					leftLayout.setVisibility(View.GONE);
					allSet();
				}else {
					rightLayout.setVisibility(View.GONE);
					leftLayout.setVisibility(View.VISIBLE);
					name_chenshi.setTextColor(getResources().getColor(R.color.yellow));
					leftImageView.setBackgroundResource(R.drawable.icon_smallarrow_up);
				}
			}
		});
		diquLayout.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				// Without a chosen city there is no district list to show, so only a toast
				// appears.
				if (!isclick) {//若左侧未点击选择  提示选择城市
					Toast.makeText(KeshiList.this, "请选择城市", Toast.LENGTH_SHORT).show();
				}else {
					//右侧动效
					if (rightLayout.getVisibility()==View.VISIBLE) {
						rightLayout.setVisibility(View.GONE);
						allSet();
					}else {
						leftLayout.setVisibility(View.GONE);
						rightLayout.setVisibility(View.VISIBLE);
						name_diqu.setTextColor(getResources().getColor(R.color.yellow));
						rightImageView.setBackgroundResource(R.drawable.icon_smallarrow_up);
					}
				}
			}
		});
		
		leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				isclick=true;//左侧点击选择
				flag=position;
				HashMap<String, Object> left=new HashMap<String, Object>();
				// The item is the city map from areaArrayList; the map created on the line above
				// is replaced.
				left=(HashMap<String, Object>) parent.getAdapter().getItem(position);
				name_chenshi.setText(left.get("city")+"");
				leftString=left.get("city")+"";
				leftLayout.setVisibility(View.GONE);
				rightLayout.setVisibility(View.VISIBLE);
				if (isclick) {
					// The "diqu" list stored by areaParse for this city becomes the district
					// panel's content.
					ArrayList<String> rightstrings=(ArrayList<String>) areaArrayList.get(flag).get("diqu");
					rightListAdapter.setmLists(rightstrings);
				}
				
				// The district panel has just opened, so its arrow points up while the city arrow
				// turns down; the district text ends black after the later calls.
				name_diqu.setTextColor(getResources().getColor(R.color.titlebg));
				rightImageView.setBackgroundResource(R.drawable.icon_smallarrow_up);//右侧的箭头变化动效
				name_chenshi.setTextColor(getResources().getColor(R.color.blacktext));
				leftImageView.setBackgroundResource(R.drawable.icon_smallarrow_down);//左侧箭头变化动效
				// A new city clears any earlier district choice, so the label resets and the
				// request below sends an empty district.
				name_diqu.setText("全部地区");
				name_diqu.setTextColor(getResources().getColor(R.color.blacktext));
				keshiListData_choice(leftString,"");
			}
		});
		//左侧空白区域点击关闭列表
		left_emptyLayout.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				leftLayout.setVisibility(View.GONE);
				allSet();
			}
		});
		//右侧类表点击事件
		rightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Items of the district adapter are plain district-name strings.
				String rightstrings=(String) parent.getAdapter().getItem(position);
				rightString=rightstrings;
				name_diqu.setText(rightstrings);
				rightLayout.setVisibility(View.GONE);
				allSet();
				// Filters by both the city kept from the left tap and this district.
				keshiListData_choice(leftString,rightString);
				Log.d("TAG", "选中的地方："+leftString+rightString);
			}
		});
		//右侧空白区域点击关闭列表
		right_emptyLayout.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				rightLayout.setVisibility(View.GONE);
				allSet();
			}
		});
		keshiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//打开所选医院的详情页
				HashMap<String, Object> keshiMap=new HashMap<String, Object>();
				// The item is a hospital map built by keshiParse or keshiParse_choice; "+ \"\""
				// turns the id into a string, giving "null" if the key is absent.
				keshiMap=(HashMap<String, Object>) parent.getAdapter().getItem(position);
				Intent intent=new Intent(KeshiList.this,KeshiHomeActivity.class);
				intent.putExtra("id", keshiMap.get("id")+"");
				startActivity(intent);
			}
		});
	}

	/**
	 * 全部医院信息
	 */
	private void keshiListData(){
		session = HttpData.Session;
		// The token is the MD5 of Config.COMKEY + member id + session, recomputed per request from
		// the current session.
		token = MD5.getMd5(Config.COMKEY + HttpData.getMemberID() + session);
		RequestParams params = new RequestParams();
		params.addBodyParameter("session", session);
		params.addBodyParameter("token", token);
		params.addBodyParameter("dept", dept);
		params.addBodyParameter("member_id",HttpData.getMemberID());
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, Config.DOMAIN + "v2/hospital/list", params,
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
							if (animationDrawable != null) {
								animationDrawable.stop();
							}
							Log.d("TAG", "后台返回："+new JSONObject(responseInfo.result));
							// The screen counts as loaded only when result is "200" and the
							// hospitals array is non-empty; any other reply shows the empty view.
							// The response text is parsed again for each field read.
							if ((new JSONObject(responseInfo.result).getString("result").equals("200"))
									&&(new JSONObject(responseInfo.result).getJSONArray("hospitals").length()>0)) {
								keshiParse(new JSONObject(responseInfo
										.result).getJSONArray("hospitals"));
								areaParse(new JSONObject(responseInfo.result).getJSONArray("areas"));
								// Adapters are given data only when a list is non-empty, so an
								// empty list leaves the adapter's earlier content.
								if (keshiArrayList.size()>0) {
									doctorListAdapter.setmLists(keshiArrayList);
								}
								if (areaArrayList.size()>0) {
									leftListAdapter.setmLists(areaArrayList);
								}
								succeedData();
							} else {
								noData();
							}

						} catch (JSONException e) {

							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// On network failure the animation stops and the empty view replaces the
						// loading view.
						if (animationDrawable != null) {
							animationDrawable.stop();
						}
						noData();
					}
				});
	}
	/**
	 * 按城市和地区条件查询医院
	 */
	private void keshiListData_choice(String city,String distrct){
		session = HttpData.Session;
		token = MD5.getMd5(Config.COMKEY + HttpData.getMemberID() + session);
		RequestParams params = new RequestParams();
		params.addBodyParameter("session", session);
		params.addBodyParameter("token", token);
		params.addBodyParameter("dept", dept);
		params.addBodyParameter("city", city);
		params.addBodyParameter("distrct", distrct);
		params.addBodyParameter("member_id",HttpData.getMemberID());
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, Config.DOMAIN + "v2/hospital/list", params,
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
							Log.d("TAG", "后台返回："+new JSONObject(responseInfo.result));
							// Only a "200" result changes the screen; other codes leave the
							// current list as it is.
							if ((new JSONObject(responseInfo.result).getString("result").equals("200"))) {
								keshiParse_choice(new JSONObject(responseInfo
										.result).getJSONArray("hospitals"));
								// A filtered result is shown only when the first load produced
								// hospitals. For example, a filter that returns 0 hospitals hides
								// the list and shows diqu_emptyLayout instead.
								if (keshiArrayList.size()>0) {
									
									if (keshiArrayList_chioce.size()>0) {
										doctorListAdapter.setmLists(keshiArrayList_chioce);
										diqu_emptyLayout.setVisibility(View.GONE);
										keshiListView.setVisibility(View.VISIBLE);
									}else {
										keshiListView.setVisibility(View.GONE);
										diqu_emptyLayout.setVisibility(View.VISIBLE);
									}
								}
								
							}

						} catch (JSONException e) {

							e.printStackTrace();
						}
					}

					// A failed filter request is ignored and the previous list stays visible.
					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});
	}

	/**
	 * json解析
	 */
	private void keshiParse(JSONArray jsonArray) {
		try {
			// optString gives "" and optBoolean false for a missing key, but getJSONObject throws
			// on a non-object element, ending the loop with the rows parsed so far kept.
			for (int i = 0; i < jsonArray.length(); i++) {
				HashMap<String, Object> keshiMap = new HashMap<String, Object>();
				keshiMap.put("name", jsonArray.getJSONObject(i).optString("name"));
				keshiMap.put("level", jsonArray.getJSONObject(i).optString("level"));
				keshiMap.put("registered", jsonArray.getJSONObject(i).optBoolean("registered"));
				keshiMap.put("doctor_count", jsonArray.getJSONObject(i).optString("doctor_count"));
				keshiMap.put("address",jsonArray.getJSONObject(i).optString("address"));
				keshiMap.put("id", jsonArray.getJSONObject(i).optString("id"));
				keshiMap.put("icon", jsonArray.getJSONObject(i).optString("icon"));
				
				// Rows are appended without clearing; this parse runs once per onCreate, from the
				// first request.
				keshiArrayList.add(keshiMap);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 条件查询结果解析
	 */
	private void keshiParse_choice(JSONArray jsonArray) {
		// Cleared first so the list shows only the newest filtered response.
		keshiArrayList_chioce.clear();
		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				HashMap<String, Object> keshiMap = new HashMap<String, Object>();
				keshiMap.put("name", jsonArray.getJSONObject(i).optString("name"));
				keshiMap.put("level", jsonArray.getJSONObject(i).optString("level"));
				keshiMap.put("registered", jsonArray.getJSONObject(i).optBoolean("registered"));
				keshiMap.put("doctor_count", jsonArray.getJSONObject(i).optString("doctor_count"));
				keshiMap.put("address",jsonArray.getJSONObject(i).optString("address"));
				keshiMap.put("id", jsonArray.getJSONObject(i).optString("id"));
				keshiMap.put("icon", jsonArray.getJSONObject(i).optString("icon"));
				
				keshiArrayList_chioce.add(keshiMap);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 左侧list解析
	 */
	private void areaParse(JSONArray jsonArray){
		try {
			for (int i = 0; i < jsonArray.length(); i++) {
				HashMap<String, Object> areaMap=new HashMap<String, Object>();
				// Each entry pairs a city name with its districts under the key "diqu", which the
				// city tap reads back by index.
				areaMap.put("city", jsonArray.getJSONObject(i).optString("city"));
				ArrayList<String> arrayList=new ArrayList<String>();
				// "district" is read with getJSONArray, so a city without it throws, and the loop
				// stops with only the earlier cities added.
				for (int j = 0; j < jsonArray.getJSONObject(i).getJSONArray("district").length(); j++) {
					arrayList.add(jsonArray.getJSONObject(i).getJSONArray("district").getString(j));
				}
				areaMap.put("diqu", arrayList);
				areaArrayList.add(areaMap);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
}
