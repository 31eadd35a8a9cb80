/*
 * Shows a list of doctors loaded from the server and lets the user narrow it by hospital through a
 * drop-down popup. onCreate binds views, starts the loading animation, builds the list and both
 * popups, then posts one request. The reply fills arrayList, derives the hospital options from it
 * and feeds the doctor adapter. Later hospital picks filter arrayList in memory without a new
 * request. Tapping a row opens either a single-doctor page or a team page, passing the row's
 * doc_id.
 */
package com.ralrirel.app.backup;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.ralrirel.app.R;
import com.ralrirel.app.adapter.DoctorListAdapter;
import com.ralrirel.app.adapter.RightListAdapter;
import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.config.Config;
import com.ralrirel.app.jsonparse.JsonParse;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.tools.MD5;
import com.dorvirix.tools.MediaTools;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DoctorList extends BaseActivity{
	private TextView title;
	private Button right;
	private ListView doctorList;
	private RelativeLayout dizhiLayout;
	private RelativeLayout zhongLayout;
	private TextView diquView;
	private TextView zxView;
	private PopupWindow popupWindow_dq;
	private PopupWindow popupWindow_zx;
	private ListView listView1;
	private ListView listView2;
	/**
	 * keshiList holds each row's hospital in response order, duplicates included; keshiList_save
	 * holds the distinct hospitals shown in the hospital popup, with "全部医院" at index 0.
	 */
	private ArrayList<String> keshiList = new ArrayList<String>();
	private ArrayList<String> keshiList_save = new ArrayList<String>();
	/**
	 * Full row set from the last successful response; the hospital filter reads it, and choosing
	 * popup position 0 shows it again unfiltered.
	 */
	private ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String,String>>();
	// 空布局
	private LinearLayout empty;
	// 加载界面组件
	private ImageView load;
	private LinearLayout loadLayout;
	private AnimationDrawable animationDrawable;
	// 网络请求
	private String session;
	private String token;
	// 适配器
	private DoctorListAdapter doctorListAdapter;
	/**
	 * twoListAdapter1 backs the fixed region popup; twoListAdapter2 backs the hospital popup and
	 * stays empty until a successful response fills it.
	 */
	private RightListAdapter twoListAdapter1;
	private RightListAdapter twoListAdapter2;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.doctorlist);
		initView();
		showLoad();
		initData();
		// showZhongxin must run before the reply arrives, because keshiList writes into
		// twoListAdapter2, which showZhongxin creates; showLoad likewise needs the views bound by
		// initView.
		showDizhi();
		showZhongxin();
		// 网络请求
		doctorListNet("全部");
	}
	
	/**
	 * 获取符合条件arralist
	 * 
	 */
	private ArrayList<HashMap<String, String>> getArrayList (String zx) {
		// Keeps rows whose hospital equals zx exactly, in their original order. For example, rows
		// with hospitals A, B, A and zx = A give the first and third rows; with no match the
		// result is empty and the doctor list shows nothing.
		ArrayList<HashMap<String, String>> arrayList_ = new ArrayList<HashMap<String,String>>();
		for (int i = 0; i < arrayList.size(); i++) {
			if (arrayList.get(i).get("hospital").equals(zx)) {
				arrayList_.add(arrayList.get(i));
			}
		}
		
		return arrayList_;
	}
	
	
	/**
	 * 找控件
	 * 
	 */
	private void initView() {
		title = (TextView) findViewById(R.id.title);
		doctorList = (ListView) findViewById(R.id.doctorList);
		dizhiLayout = (RelativeLayout) findViewById(R.id.type_dizhi);
		zhongLayout = (RelativeLayout) findViewById(R.id.type_zhongxin);
		diquView = (TextView) findViewById(R.id.name_dq);
		zxView = (TextView) findViewById(R.id.name_zx);
		right = (Button) findViewById(R.id.right);
		// INVISIBLE keeps the button's space in the header, unlike GONE.
		right.setVisibility(View.INVISIBLE);
		right.setText("智能匹配医生");
		empty = (LinearLayout) findViewById(R.id.empty);
		load = (ImageView) findViewById(R.id.load);
		loadLayout = (LinearLayout) findViewById(R.id.loadLayout);
	}
	
	/**
	 * 设置加载组件
	 * 
	 */
	private void showLoad() {
	    // 设置背景动画
	    load.setBackgroundResource(R.anim.circleload);
	    // 获取背景，setBackgroundResource后执行动画
	    animationDrawable = (AnimationDrawable) load.getBackground();
	    animationDrawable.start();
	}

	/**
	 * 组件初始化
	 * 
	 */
	private void initData () {
		// 头部
		title.setText("找医生");
		// 内容列表
		doctorListAdapter = new DoctorListAdapter(this);
		doctorList.setAdapter(doctorListAdapter);
		doctorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Each item is one parsed row. doc_type "one" opens DoctorUser, and any other
				// value opens DoctorTeam. Both pass doc_id under the "id" extra, which DoctorUser
				// reads back with getStringExtra("id").
				HashMap<String, String> hashMap = (HashMap<String, String>) parent.getAdapter().getItem(position);
				if (hashMap.get("doc_type").equals("one")) {
					// 跳转
					Intent intent = new Intent(DoctorList.this, DoctorUser.class);
					intent.putExtra("id", hashMap.get("doc_id"));
					startActivity(intent);
				}else {
					Intent intent = new Intent(DoctorList.this, DoctorTeam.class);
					intent.putExtra("id", hashMap.get("doc_id"));
					startActivity(intent);
				}
			}
		});
	}
	
	/**
	 * @Description:筛选科室并刷新
	 * 
	 */

	private void keshiList (ArrayList<HashMap<String, String>> arrayList) {
		// Collects the hospital of every row, duplicates included.
		for (int i = 0; i < arrayList.size(); i++) {
			keshiList.add(arrayList.get(i).get("hospital"));
		}
		// Deduplicates while keeping first-seen order. For example, [A, B, A] gives [全部医院, A, B].
		// The header is added only when i == 0, so an empty response adds nothing, not even the
		// header.
		for (int i = 0; i < keshiList.size(); i++) {
			if (i==0) {
				keshiList_save.add("全部医院");
			}
			if (!keshiList_save.contains(keshiList.get(i))) {
				keshiList_save.add(keshiList.get(i));
			}
		}
		// Position 0 of this list is the "全部医院" header, which is why the hospital popup's listener
		// treats position 0 as "show everything".
		twoListAdapter2.setmLists(keshiList_save);
	}
	
	
	/**
	 * @Description: 网络请求
	 * 
	 */
	@SuppressWarnings("unused")
	private void doctorListNet (String area) {
		Log.d("TAG", "网络请求----");
		// 创建xutils
		session = HttpData.Session;
		// Computed on each request as the MD5 of Config.COMKEY concatenated with the current
		// HttpData.Session, so both fields follow the latest session.
		token = MD5.getMd5(Config.COMKEY+session);
		RequestParams params = new RequestParams();
		params.addBodyParameter("session", session);
		params.addBodyParameter("token", token);
		// q carries the area filter, which onCreate sets to "全部"; ref "find" asks the doctors
		// endpoint for a list.
		params.addBodyParameter("q", area);
		params.addBodyParameter("ref", "find");
		HttpUtils http = new HttpUtils();
		// 具体操作
		http.send(
				HttpRequest.HttpMethod.POST,
				Config.DOMAIN + "doctors",
				params,
				new RequestCallBack<String>() {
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
							Log.d("TAG", "后台返回："+ new JSONObject(responseInfo.result));
							// Only a result field of exactly "200" counts as success; any other
							// value takes the empty-view branch.
							if(new JSONObject(responseInfo.result).getString("result").equals("200")){
								if (animationDrawable != null) {
									animationDrawable.stop();
								}
								doctorList.setVisibility(View.VISIBLE);
								empty.setVisibility(View.GONE);
								loadLayout.setVisibility(View.GONE);
								// 适配器
								arrayList = JsonParse.DoctorListHandler(new JSONObject(responseInfo.result));
								keshiList(arrayList);
								doctorListAdapter.setmLists(arrayList);
							}else {
								if (animationDrawable != null) {
									animationDrawable.stop();
								}
								doctorList.setVisibility(View.GONE);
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
						// A network failure ends in the same state as a non-200 result: the list
						// is hidden and the empty layout is shown.
						doctorList.setVisibility(View.GONE);
						empty.setVisibility(View.VISIBLE);
						loadLayout.setVisibility(View.GONE);
					}
				});
	}
	
	/**
	 * @Description: 地址列表和弹出显示
	 * 
	 */
	public void showDizhi () {
		View contentView = LayoutInflater.from(this).inflate(R.layout.poplayoutdq, null);
        // The final true makes the popup focusable, so it takes touches and the back key. The
        // transparent ColorDrawable background together with setOutsideTouchable lets a tap
        // outside dismiss it.
        popupWindow_dq = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow_dq.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow_dq.setTouchable(true);
        popupWindow_dq.setOutsideTouchable(true);
        listView1 = (ListView)contentView.findViewById(R.id.listView);
        twoListAdapter1 = new RightListAdapter(this);
        listView1.setAdapter(twoListAdapter1);
        // The region options are fixed. Choosing one only changes the label; it neither refetches
        // nor filters the list.
        ArrayList<String> list = new ArrayList<String>();
        list.add("全部城市");
        list.add("广东");
        twoListAdapter1.setmLists(list);
        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				diquView.setText((CharSequence) parent.getAdapter().getItem(position));
				// 关闭
				popupWindow_dq.dismiss();
			}
		});
        // Runs however the popup closes, whether by a pick, an outside tap or back, so it always
        // undoes the dimming from showBack.
        popupWindow_dq.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// 恢复正常
				showNormal();
			}
		});
	}
	
	/**
	 * @Description: 设置半透明
	 * 
	 */
	private void showBack () {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Half alpha dims the whole activity window while a popup is open; showNormal restores it
        // to 1.
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
	}
	private void showNormal () {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
	}
	
	/**
	 * @Description: 中心列表和弹出显示
	 * 
	 */
	private void showZhongxin () {
		View contentView = LayoutInflater.from(this).inflate(R.layout.poplayoutzx, null);
        popupWindow_zx = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow_zx.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow_zx.setTouchable(true);
        popupWindow_zx.setOutsideTouchable(true);
        listView2 = (ListView)contentView.findViewById(R.id.listView);
        twoListAdapter2 = new RightListAdapter(this);
        listView2.setAdapter(twoListAdapter2);
        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The label shows the chosen hospital, and the list is then filtered in memory
				// from arrayList.
				zxView.setText((CharSequence) parent.getAdapter().getItem(position));
				// 第一行“全部医院”显示全部医生，其余只显示该中心的医生
				doctorListAdapter.setmLists(position == 0 ? arrayList : getArrayList((String) parent.getAdapter().getItem(position)));
				// 关闭
				popupWindow_zx.dismiss();
			}
		});
        popupWindow_zx.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// 恢复正常
				showNormal();
			}
		});
	}
	
	/**
	 * 事件处理
	 * 
	 */
	public void onClick(View paramView) {
		// The button sound plays for every click routed here, including ids with no case below.
		MediaTools.play(this, R.raw.btn);
		switch (paramView.getId()) {
		// 地址
		case R.id.type_dizhi:
			Log.d("TAG", "地址-----");
			// 显示
			popupWindow_dq.showAsDropDown(paramView);
			// Dimming is applied after the popup is shown; the popup's dismiss listener reverses
			// it.
			showBack();
			break;
		// 中心
		case R.id.type_zhongxin:
			Log.d("TAG", "中心-----");
			// 显示
			popupWindow_zx.showAsDropDown(paramView);
			showBack();
			break;
		// 返回按钮
		case R.id.back:
			finish();
			break;
		// 智能匹配医生
		case R.id.right:
			Log.d("TAG", "触发找医生---");
			// This case only logs; the button is INVISIBLE anyway.
			break;

		default:
			break;
		}
	}

	/**
	 * Left empty; the layout is set in onCreate instead.
	 */
	@Override
	protected void initContentView(Bundle savedInstanceState) {
	}
}
