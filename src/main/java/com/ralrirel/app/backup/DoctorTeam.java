/*
 * Shows one doctor's team page. onCreate finds the views, starts a spinning load animation, wires
 * the listeners, and then posts a signed request built from the "id" intent extra. A response
 * whose "result" is "200" is passed to dataRefresh. That method fills the header text, the
 * call-consult button state, a horizontal strip of photo thumbnails and up to four member cards,
 * and it publishes a Doctor in APP.paramDoctor. Any other result, or a network failure, swaps in
 * the empty layout. Fields such as detailString, zx, zr, fzr, id, list, cydArrayList and click are
 * written from the response and read later by click handlers, so a tap that comes before the
 * response forwards their initial values.
 */
package com.ralrirel.app.backup;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.ralrirel.app.R;
import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.config.Config;
import com.ralrirel.app.interfaces.ScrollviewOnlistener;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.net.bean.Doctor;
import com.ralrirel.app.tools.ImageLoaderHelper;
import com.ralrirel.app.tools.MD5;
import com.dorvirix.tools.MediaTools;
import com.ralrirel.app.ui.UserDefineScrollView;
import com.ralrirel.app.utils.base.APP;
import com.ralrirel.app.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 医生团队activity
 */
public class DoctorTeam extends BaseActivity implements OnClickListener{

	private HorizontalScrollView hScrollView;
	private RelativeLayout huodongLayout;	//活动
	private RelativeLayout qianyanLayout;	//前言
	private RelativeLayout cyLayout;			//成员
	private RelativeLayout zxLayout;			//咨询，就是button
	private ImageButton backButton;	//返回按钮
	private ImageButton detailButton;	//简介按钮
	/**
	 * Taken from "describe" in the response and sent as the "detail" extra by both the detail
	 * button and the header tap; it stays null until dataRefresh runs.
	 */
	private String detailString;	//简介
	private TextView title;	//标题
	private TextView zhongxin;	//中心名称
	private TextView zhuren;	//主任
	private TextView fuzhiren;	//副主任
	private LinearLayout allLayout;	//图片集合
	private LinearLayout empty;	//空数据时布局
	/**
	 * zx, zr, fzr and the id below are set in dataRefresh and forwarded unchanged to TeamNumber
	 * when the member row is tapped.
	 */
	private String zx;					//当前位于详细界面的中心的名称
	private String zr;					//主任
	private String fzr;				//副主任
	/**
	 * Set from the response's "doc_id", not from the intent extra; the parameters of initImg and
	 * doctorTeamNet that share this name hide it inside those methods.
	 */
	private String id;				//此页面得到的id
	private UserDefineScrollView userDefineScrollView;//自定义View
	/**
	 * Photo URLs in response order; an index in this list doubles as the thumbnail's view id and
	 * as the "position" extra in onClick.
	 */
	private ArrayList<String> list;	//图片url集合
	private RelativeLayout topall;	//最外层布局
	private RelativeLayout top;	//顶部栏
	private ImageView oneImageView;	 //第一张
	private TextView oneTextView;	  //第一张下面的职位
	private TextView oneName;	  //第一张下面的name
	private LinearLayout oneLayout;	//第一个退用的布局
	private LinearLayout twoLayout;	//第二个推用的布局
	private ImageView twoImageView;	//第二张
	private TextView twoTextView;	  //第二张下面的职位
	private TextView twoName;	  //第二张下面的name
	private LinearLayout threeLayout;	//第三个推用的布局
	private ImageView threeImageView;	//第三张
	private TextView threeTextView;	  //第三张下面的职位
	private TextView threeName;	  //第三张下面的name
	private LinearLayout fourLayout;	//第四个推用的布局
	private ImageView fourImageView;	//第四张
	private TextView fourTextView;	  //第四张下面的职位
	private TextView fourName;	  //第四张下面的name
	/**
	 * Derived in doctorTeamNet as the MD5 of Config.COMKEY concatenated with the current session.
	 */
	private String token;	//密钥
	private String session;
		
	private RelativeLayout btnLayout;	//按钮布局
	private LinearLayout loadLayout;	//等待加载布局
	private AnimationDrawable animationDrawable;		//等待加载动画
	private ImageView load;
	
	private ImageView logo;	//中心icon
	private String logoString;	//中心icon
	private TextView nextxt;
	
	private String docId;//医生ID
	/**
	 * Rebuilt by getData from "team_list" and sent whole to TeamNumber, even though at most four
	 * entries are shown here.
	 */
	private ArrayList<HashMap<String, String>> cydArrayList;
	
	/**
	 * Starts as "" and becomes "0", "1" or "2" from the response's call_status; it decides whether
	 * the consult button reacts to touch and whether tapping it shows a toast.
	 */
	private String click = "";//电话咨询状态
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.doctorteam);
		// The order matters: initView must run first because showLoad and initData dereference the
		// views it looks up, and the request goes last so its callbacks find every view ready.
		initView();
		showLoad();
		initData();
		doctorTeamNet(getIntent().getStringExtra("id"));
	}

	/**
	 * 显示加载布局
	 */
	private void showLoad() {
		// The cast on the next line assumes this resource inflates to an AnimationDrawable; any
		// other drawable type would throw ClassCastException.
		load.setBackgroundResource(R.anim.circleload);	//加载旋转动画
		animationDrawable = (AnimationDrawable) load.getBackground();
		animationDrawable.start();
	}
	
	/**
	 * Left empty; this activity sets its layout directly in onCreate.
	 */
	@Override
	protected void initContentView(Bundle savedInstanceState) {
	}

	private void initView() {
		empty = (LinearLayout) findViewById(R.id.empty);
		load = (ImageView) findViewById(R.id.load);
		loadLayout = (LinearLayout) findViewById(R.id.loadLayout);
		btnLayout = (RelativeLayout) findViewById(R.id.btn);
		userDefineScrollView = (UserDefineScrollView) findViewById(R.id.definScroll);
		top = (RelativeLayout) findViewById(R.id.top);
		topall = (RelativeLayout) findViewById(R.id.topall);
		// The list is created here, once, so dataRefresh can append to it; it is never cleared.
		list = new ArrayList<String>();
		allLayout = (LinearLayout) findViewById(R.id.alllayout);
		
		oneLayout = (LinearLayout) findViewById(R.id.onelayout);	//第一个名称布局
		oneImageView = (ImageView) findViewById(R.id.oneImg);	//第一张
		oneTextView = (TextView) findViewById(R.id.oneJob);	//第一张下面的职位
		oneName = (TextView) findViewById(R.id.oneName);	//第一张下面的name
		
		twoLayout = (LinearLayout) findViewById(R.id.twolayout);	//第二个名称布局
		twoImageView = (ImageView) findViewById(R.id.twoImg);	//第二张
		twoTextView = (TextView) findViewById(R.id.twoJob);	//第二张下面的职位
		twoName = (TextView) findViewById(R.id.twoName);	//第二张下面的name
		
		threeLayout = (LinearLayout) findViewById(R.id.threelayout);	//第三个名称布局
		threeImageView = (ImageView) findViewById(R.id.threeImg);	//第三张
		threeTextView = (TextView) findViewById(R.id.threeJob);	//第三张下面的职位
		threeName = (TextView) findViewById(R.id.threeName);	//第三张下面的name
		
		fourLayout = (LinearLayout) findViewById(R.id.fourolayout);	//第四个名称布局
		fourImageView = (ImageView) findViewById(R.id.fourImg);	//第四张
		fourTextView = (TextView) findViewById(R.id.fourJob);	//第四张下面的职位
		fourName = (TextView) findViewById(R.id.fourName);	//第四张下面的name
		
		title = (TextView) findViewById(R.id.title);
		zhongxin = (TextView) findViewById(R.id.zhongxin);
		zhuren = (TextView) findViewById(R.id.zhuren);
		fuzhiren = (TextView) findViewById(R.id.fuzhuren);
		
		logo = (ImageView) findViewById(R.id.team_logo);
		detailButton = (ImageButton) findViewById(R.id.detail);
		huodongLayout = (RelativeLayout) findViewById(R.id.huoddong);
		qianyanLayout = (RelativeLayout) findViewById(R.id.qianyan);
		cyLayout = (RelativeLayout) findViewById(R.id.chengyuan);
		zxLayout = (RelativeLayout) findViewById(R.id.guanli);
		backButton = (ImageButton) findViewById(R.id.back);
		nextxt = (TextView) findViewById(R.id.nextxt);
		hScrollView = (HorizontalScrollView) findViewById(R.id.hscrollView);
	}

	/**
	 * Only registers listeners; it shows no data and sends no request.
	 */
	private void initData() {
		backButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				MediaTools.play(DoctorTeam.this, R.raw.btn);
				finish();
			}
		});
		// The detail button and the topall tap further down do the same thing, opening TeamDetail
		// with type "0".
		detailButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it = new Intent(DoctorTeam.this,TeamDetail.class);
				it.putExtra("detail", detailString);
				it.putExtra("type", "0");
				startActivity(it);
			}
		});
		huodongLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(DoctorTeam.this,TeamHuodong.class));
			}
		});
		qianyanLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(DoctorTeam.this,TeamQianyan.class));
			}
		});
		cyLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it = new Intent(DoctorTeam.this,TeamNumber.class);
				// An ArrayList of HashMap is Serializable, so the member list travels as a
				// serializable extra; it is null if tapped before the response.
				it.putExtra("list", cydArrayList);
				it.putExtra("logo", logoString);
				it.putExtra("zx", zx);
				it.putExtra("zr", zr);
				it.putExtra("fzr", fzr);
				it.putExtra("id", id);
				startActivity(it);
			}
		});
		// Only statuses "1" and "2" give press feedback, green text on the selected background and
		// then back to white. Returning false leaves the event unconsumed, so the click listener
		// below still fires.
		zxLayout.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (click.equals("1") || click.equals("2")) {
					if(event.getAction() == MotionEvent.ACTION_DOWN){
						zxLayout.setBackgroundResource(R.drawable.tground_select);
						nextxt.setTextColor(getResources().getColor(R.color.bggreen));
					}else if(event.getAction() == MotionEvent.ACTION_UP){
						zxLayout.setBackgroundResource(R.drawable.tground);
						nextxt.setTextColor(getResources().getColor(R.color.white));
					}
				}
				return false;
			}
		});
		// Under status "1" the tap shows a "doctor resting" toast; statuses "0", "2" and "" do
		// nothing beyond the log line.
		zxLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.d("TAG", "咨询----------");
				if (click != "2") {
					if (click == "1") {
						Toast.makeText(DoctorTeam.this, "医生休息中", 0).show();
					}
				}
			}
		});
		userDefineScrollView.setOnscrollListener(new ScrollviewOnlistener() {
			
			@Override
			public void scrollView(int x, int y, int oldx, int oldy) {
				// The travel distance is the header height minus the bar height. Example: topall
				// 500 and top 100 give 400; y = 200 makes tb 0.5, so progress is 125 + 50 = 175.
				int topH = top.getHeight();
				int topallH = topall.getHeight();
				if (y < topallH-topH) {
					// Float division keeps the fraction; integer division would give 0 for every y
					// below the travel distance.
					Float tb = new Float(y)/new Float(topallH-topH);
					int progress = (int)((250f)*tb)+50;
					Log.d("TAG", "进度："+progress);
					// Near the end of the travel progress exceeds 250 and the alpha is left as it
					// was. For example, y = 360 of 400 gives 275, which is skipped. Once y reaches
					// 400, the else branch pins the alpha at 250.
					if (progress <= 250) {		//透明度不超过250
						top.getBackground().setAlpha(progress);
					}
				} else {
					top.getBackground().setAlpha(250);
				}
			}
		});
		topall.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it = new Intent(DoctorTeam.this,TeamDetail.class);
				it.putExtra("detail", detailString);
				it.putExtra("type", "0");
				startActivity(it);
				
			}
		});
	}
	
	/**
	 * 初始化图片
	 */
	private ImageView initImg(int id) {
		ImageView imageView = new ImageView(this);
		LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(DisplayUtil.dip2px(this, 110), DisplayUtil.dip2px(this, 80),1 );
		if (id == 0) {
			para.setMargins(DisplayUtil.dip2px(this, 15), 0, DisplayUtil.dip2px(this, 2), 0);
		}else if (id == (list.size()-1)) {
			para.setMargins(DisplayUtil.dip2px(this, 2), 0, DisplayUtil.dip2px(this, 15), 0);
		}else{
			para.setMargins(DisplayUtil.dip2px(this, 3), 0, DisplayUtil.dip2px(this, 3), 0);
		}
		imageView.setLayoutParams(para);
		// The index is stored as the view id and the "img" tag marks it, so the activity-wide
		// onClick can tell thumbnails apart and find their URL.
		imageView.setId(id);
		imageView.setOnClickListener(this);
		imageView.setTag("img");
		
		// Shows default_pic while the URL in list loads into this view.
		ImageLoaderHelper.getInstance(this).displayImage(list.get(id), imageView, R.drawable.default_pic, 3);
		
		return imageView;
	}

	@Override
	public void onClick(View v) {
		if(v.getTag().equals("img")){
			Log.d("TAG", "传过去的长度："+list.size());
			Log.d("TAG", "--------："+v.getId());
			Intent it = new Intent(this, DocTeamPicActivity.class);
			it.putExtra("photo_list", list);
			it.putExtra("position", v.getId());
			startActivity(it);
		}
	}
	
	
	
	/**
	 * 中心下的医生团队网络请求
	 */
	private void doctorTeamNet(String id) {
		Log.d("TAG", "网络请求----");
		// The session is read from HttpData at request time, so the token always matches the
		// session sent beside it.
		session = HttpData.Session;
		token = MD5.getMd5(Config.COMKEY+session);
		RequestParams params = new RequestParams();	//请求参数
		params.addBodyParameter("session", session);
		params.addBodyParameter("token", token);
		params.addBodyParameter("doc_id", id);
		params.addBodyParameter("ref", "details");
		
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, Config.DOMAIN+"doctors", params, new RequestCallBack<String>(){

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
					// Only the exact string "200" counts as success. A body that is not JSON, or
					// that lacks "result", throws JSONException; that is only printed, so the load
					// layout and its animation stay on screen.
					if (new JSONObject(responseInfo.result).getString("result").equals("200")) {
						if (animationDrawable != null) {
							animationDrawable.stop();
						}
						// The bar starts fully transparent; the scroll listener then raises its
						// alpha, starting at 50 on the first scroll event.
						top.getBackground().setAlpha(0);//初始化透明度
						userDefineScrollView.setVisibility(View.VISIBLE);
						btnLayout.setVisibility(View.VISIBLE);
						empty.setVisibility(View.GONE);
						loadLayout.setVisibility(View.GONE);
						// The views are made visible before the data is filled, so fields missing
						// from the response simply keep their layout defaults.
						dataRefresh(new JSONObject(responseInfo.result));
					} else {
						if (animationDrawable != null) {
							animationDrawable.stop();
						}
						// The same empty-state switch is used by onFailure below; the scroll view
						// and the button bar are hidden together.
						userDefineScrollView.setVisibility(View.GONE);
						btnLayout.setVisibility(View.GONE);
						empty.setVisibility(View.VISIBLE);
						loadLayout.setVisibility(View.GONE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				Log.d("TAG", "加载失败...");
				if (animationDrawable != null) {
					animationDrawable.stop();
				}
				userDefineScrollView.setVisibility(View.GONE);
				btnLayout.setVisibility(View.GONE);
				empty.setVisibility(View.VISIBLE);
				loadLayout.setVisibility(View.GONE);
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 100 combined with result code 1 closes this screen; any other result
		// leaves it open.
		if (requestCode == 100 && resultCode == 1) {
			finish();
		}
	}
	/**
	 * 刷新数据
	 * @param jsonObject
	 */
	public void dataRefresh(JSONObject jsonObject){
		try {
			if (jsonObject.getJSONArray("doc_info").length()>0) {
				JSONObject todayJsonObject = jsonObject.getJSONArray("doc_info").getJSONObject(0);
				ImageLoaderHelper.getInstance(this).displayImage(todayJsonObject.getString("avatar"), logo, R.drawable.icon, 100);
				
				zhongxin.setText(todayJsonObject.getString("doc_name"));
				
				logoString = todayJsonObject.getString("avatar");
				zx = todayJsonObject.getString("doc_name");
				id = todayJsonObject.getString("doc_id");
				detailString = todayJsonObject.getString("describe");
				// Status "0" uses the focus background and the "not yet open" text. "1" shows the
				// resting text. "2" only makes the button visible and keeps the text from the
				// layout. Any other value leaves click at "" and the button as the layout defines
				// it.
				if (todayJsonObject.getString("call_status").equals("0")) {
					zxLayout.setVisibility(View.VISIBLE);
					zxLayout.setBackgroundResource(R.drawable.tground_select_focus);
					nextxt.setText("尚未开通电话咨询服务");
					click = "0";
				}else if(todayJsonObject.getString("call_status").equals("1")) {
					zxLayout.setVisibility(View.VISIBLE);
					nextxt.setText("电话咨询(医生休息中)");
					click = "1";
				}else if(todayJsonObject.getString("call_status").equals("2")) {
					click = "2";
					zxLayout.setVisibility(View.VISIBLE);
				}
				
				zhuren.setText("主任医师"+jsonObject.getString("first")+"位");
				fuzhiren.setText("副主任医师"+jsonObject.getString("second")+"位");
				
				zr = jsonObject.getString("first");
				fzr = jsonObject.getString("second");
				
				// Appends to the list without clearing it, so calling this method twice would
				// duplicate the thumbnails and their indexes.
				for (int i = 0; i < jsonObject.getJSONArray("pic_list").length(); i++) {
					list.add(jsonObject.getJSONArray("pic_list").getString(i));
				}
				Log.d("TAG", "长度："+list.size());
				// The views are added only after the list is complete, because initImg compares
				// each index with list.size() - 1 to give the last thumbnail its margin.
				for (int i = 0; i < list.size(); i++) {
					allLayout.addView(initImg(i));
				}
				
				//成员赋值
				chengYuan(getData(jsonObject.getJSONArray("team_list")));
				
				
				Doctor doctor = new Doctor();
				doctor.setAvatar(todayJsonObject.getString("avatar"));
				doctor.setDoc_name(todayJsonObject.getString("doc_name"));
				doctor.setSer_num(todayJsonObject.getString("ser_num"));
				doctor.setResponse(todayJsonObject.getString("response"));
				doctor.setSer_time(todayJsonObject.getString("ser_time"));
				doctor.setDoc_id(todayJsonObject.getString("doc_id"));
				// Stored in the app-wide static field for other screens, replacing any Doctor
				// stored there before.
				APP.paramDoctor = doctor;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 初始化成员数据
	 */
	private ArrayList<HashMap<String,String>> getData(JSONArray jsonArray){
		cydArrayList = new ArrayList<HashMap<String,String>>();
		for (int i = 0; i < jsonArray.length(); i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			try {
				map.put("avatar", jsonArray.getJSONObject(i).getString("avatar"));
				map.put("doc_name", jsonArray.getJSONObject(i).getString("doc_name"));
				map.put("pst", jsonArray.getJSONObject(i).getString("pst"));
				map.put("doc_id", jsonArray.getJSONObject(i).getString("doc_id"));
				map.put("hospital", jsonArray.getJSONObject(i).getString("hospital"));
				map.put("dept", jsonArray.getJSONObject(i).getString("dept"));
				map.put("type", "0");
				cydArrayList.add(map);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return cydArrayList;
	}
	
	/**
	 * 展示成员的个数
	 */
	public void chengYuan(final ArrayList<HashMap<String,String>> arrayList){
		int size = 0;
		if (arrayList.size()>4) {
			size = 4;
		} else {
			size = arrayList.size();
		}
		
		switch (size) {
		// Each case fills cards one to N from indexes 0 to N-1. The final list is captured by the
		// listeners, so each card opens DoctorUser with the doc_id from its own index.
		case 1:				//1个
			oneLayout.setVisibility(View.VISIBLE);
			
			ImageLoaderHelper.getInstance(this).displayImage(arrayList.get(0).get("avatar"), oneImageView, R.drawable.icon, 100);
			oneName.setText(arrayList.get(0).get("doc_name"));
			oneTextView.setText(arrayList.get(0).get("pst"));
			oneLayout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent it = new Intent(DoctorTeam.this,DoctorUser.class);
					it.putExtra("id", arrayList.get(0).get("doc_id"));
					startActivity(it);
				}
			});
			break;
		case 2:				//2个
			oneLayout.setVisibility(View.VISIBLE);
			ImageLoaderHelper.getInstance(this).displayImage(arrayList.get(0).get("avatar"), oneImageView, R.drawable.icon, 100);
			oneName.setText(arrayList.get(0).get("doc_name"));
			oneTextView.setText(arrayList.get(0).get("pst"));
			oneLayout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent it = new Intent(DoctorTeam.this,DoctorUser.class);
					it.putExtra("id", arrayList.get(0).get("doc_id"));
					startActivity(it);
				}
			});
			twoLayout.setVisibility(View.VISIBLE);
			ImageLoaderHelper.getInstance(this).displayImage(arrayList.get(1).get("avatar"), twoImageView, R.drawable.icon, 100);
			twoName.setText(arrayList.get(1).get("doc_name"));
			twoTextView.setText(arrayList.get(1).get("pst"));
			twoLayout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent it = new Intent(DoctorTeam.this,DoctorUser.class);
					it.putExtra("id", arrayList.get(1).get("doc_id"));
					startActivity(it);
				}
			});
			break;
		case 3:				//3个
			oneLayout.setVisibility(View.VISIBLE);
			ImageLoaderHelper.getInstance(this).displayImage(arrayList.get(0).get("avatar"), oneImageView, R.drawable.icon, 100);
			oneName.setText(arrayList.get(0).get("doc_name"));
			oneTextView.setText(arrayList.get(0).get("pst"));
			oneLayout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent it = new Intent(DoctorTeam.this,DoctorUser.class);
					it.putExtra("id", arrayList.get(0).get("doc_id"));
					startActivity(it);
				}
			});
			twoLayout.setVisibility(View.VISIBLE);
			ImageLoaderHelper.getInstance(this).displayImage(arrayList.get(1).get("avatar"), twoImageView, R.drawable.icon, 100);
			twoName.setText(arrayList.get(1).get("doc_name"));
			twoTextView.setText(arrayList.get(1).get("pst"));
			twoLayout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent it = new Intent(DoctorTeam.this,DoctorUser.class);
					it.putExtra("id", arrayList.get(1).get("doc_id"));
					startActivity(it);
				}
			});
			threeLayout.setVisibility(View.VISIBLE);
			ImageLoaderHelper.getInstance(this).displayImage(arrayList.get(2).get("avatar"), threeImageView, R.drawable.icon, 100);
			threeName.setText(arrayList.get(2).get("doc_name"));
			threeTextView.setText(arrayList.get(2).get("pst"));
			threeLayout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent it = new Intent(DoctorTeam.this,DoctorUser.class);
					it.putExtra("id", arrayList.get(2).get("doc_id"));
					startActivity(it);
				}
			});
			break;
		case 4:				//4个
			oneLayout.setVisibility(View.VISIBLE);
			ImageLoaderHelper.getInstance(this).displayImage(arrayList.get(0).get("avatar"), oneImageView, R.drawable.icon, 100);
			oneName.setText(arrayList.get(0).get("doc_name"));
			oneTextView.setText(arrayList.get(0).get("pst"));
			oneLayout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent it = new Intent(DoctorTeam.this,DoctorUser.class);
					it.putExtra("id", arrayList.get(0).get("doc_id"));
					startActivity(it);
				}
			});
			twoLayout.setVisibility(View.VISIBLE);
			ImageLoaderHelper.getInstance(this).displayImage(arrayList.get(1).get("avatar"), twoImageView, R.drawable.icon, 100);
			twoName.setText(arrayList.get(1).get("doc_name"));
			twoTextView.setText(arrayList.get(1).get("pst"));
			twoLayout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent it = new Intent(DoctorTeam.this,DoctorUser.class);
					it.putExtra("id", arrayList.get(1).get("doc_id"));
					startActivity(it);
				}
			});
			threeLayout.setVisibility(View.VISIBLE);
			ImageLoaderHelper.getInstance(this).displayImage(arrayList.get(2).get("avatar"), threeImageView, R.drawable.icon, 100);
			threeName.setText(arrayList.get(2).get("doc_name"));
			threeTextView.setText(arrayList.get(2).get("pst"));
			threeLayout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent it = new Intent(DoctorTeam.this,DoctorUser.class);
					it.putExtra("id", arrayList.get(2).get("doc_id"));
					startActivity(it);
				}
			});
			fourLayout.setVisibility(View.VISIBLE);
			// The fourth card falls back to default_doctor while loading, whereas the first three
			// use icon.
			ImageLoaderHelper.getInstance(this).displayImage(arrayList.get(3).get("avatar"), fourImageView, R.drawable.default_doctor, 100);
			fourName.setText(arrayList.get(3).get("doc_name"));
			fourTextView.setText(arrayList.get(3).get("pst"));
			fourLayout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent it = new Intent(DoctorTeam.this,DoctorUser.class);
					it.putExtra("id", arrayList.get(3).get("doc_id"));
					startActivity(it);
				}
			});
			break;
		}
	}
}
