/*
 * A doctor-finder screen that loads all doctors with one POST request and filters them locally by
 * hospital. When a response succeeds, the parsed records replace arrayList and go to the main list
 * adapter, and their hospital names, deduplicated, fill the hospital popup. Picking a hospital
 * swaps the main list between the full arrayList and a filtered copy. The region popup only
 * changes its label. The popups and their adapters must exist before the request's callback runs,
 * because that callback writes into the hospital adapter.
 */
package com.ralrirel.wang.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvazo.lotterywheel.jsonparse.JsonParse;
import com.ralrirel.app.tools.MD5;
import com.ralrirel.app.utils.ScreenUtils;
import com.dorvirix.tools.MediaTools;
import com.dorvirix.view.HFActivity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.ralrirel.app.R;
import com.ralrirel.base.BaseActivity;
import com.ralrirel.http.HttpData;
import com.ralrirel.task.doctor.TaskDoctorActivity;
import com.ralrirel.wang.adapter.DoctorListAdapter;
import com.ralrirel.wang.adapter.TwoListAdapter_dq;
import com.ralrirel.wang.adapter.TwoListAdapter_zx;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DoctorList extends BaseActivity {
	private ListView doctorList;// 医生列表

	private TextView title;// 标题
	private RelativeLayout dizhiLayout, zhongLayout;// 地址菜单
	private PopupWindow popupWindow_dq, popupWindow_zx; // 地区，中心
	private TextView diquView, zxView;// 所选地区：所选中心
	private ListView listView1, listView2;// 地区列表（）
	private TwoListAdapter_dq twoListAdapter1;
	private TwoListAdapter_zx twoListAdapter2; // 中心列表
	private Button right;

	/**
	 * keshiList gets every hospital value in response order, duplicates included. keshiList_save
	 * gets the popup entries: "全部医院" first, then each name once. Neither list is cleared anywhere
	 * here.
	 */
	private ArrayList<String> keshiList = new ArrayList<String>();
	private ArrayList<String> keshiList_save = new ArrayList<String>();
	/**
	 * Holds the full, unfiltered doctor records from the last successful response. Every hospital
	 * filter reads from this list, so it must stay unfiltered.
	 */
	private ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();

	private DoctorListAdapter doctorListAdapter;
	private String session, token;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.doctorlist);
		initView();
		initData();
		// showZhongxin creates twoListAdapter2, which keshiList writes to, so both popups are
		// built before the request starts.
		showDizhi();
		showZhongxin();
		doctorListNet("全部");
	}

	/**
	 * 拿到相同医院的医生
	 */
	private ArrayList<HashMap<String, String>> getArrayList(String zx) {
		// Keeps records whose "hospital" exactly equals zx, in their original order. For hospitals
		// [A, B, A] and zx = A it returns the first and third records. Each record needs a
		// hospital value, since equals is called on it.
		ArrayList<HashMap<String, String>> arrayList_ = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < arrayList.size(); i++) {
			if (arrayList.get(i).get("hospital").equals(zx)) {
				arrayList_.add(arrayList.get(i));
			}
		}
		return arrayList_;
	}

	@Override
	protected void initContentView(Bundle savedInstanceState) {
	}

	private void initView() {
		this.title = (TextView) findViewById(R.id.title);
		this.doctorList = (ListView) findViewById(R.id.doctorList);
		this.dizhiLayout = (RelativeLayout) findViewById(R.id.type_dizhi);
		this.zhongLayout = (RelativeLayout) findViewById(R.id.type_zhongxin);
		this.diquView = (TextView) findViewById(R.id.name_dq);
		this.zxView = (TextView) findViewById(R.id.name_zx);
		this.right = (Button) findViewById(R.id.right);

		this.right.setText("智能匹配医生");
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		title.setText("找医生");
		doctorListAdapter = new DoctorListAdapter(this);
		doctorList.setAdapter(doctorListAdapter);
		doctorList
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
											int position, long id) {
						// The clicked item comes from the adapter, so the position matches the
						// list currently shown, whether full or filtered. A doc_type of "one"
						// opens DoctorUser; any other value opens DoctorTeam. Both screens get
						// doc_id under the key "id".
						HashMap<String, String> hashMap = (HashMap<String, String>) parent
								.getAdapter().getItem(position);
						if (hashMap.get("doc_type").equals("one")) {
							Intent intent = new Intent(DoctorList.this,
									DoctorUser.class);
							intent.putExtra("id", hashMap.get("doc_id"));
							startActivity(intent);
						} else {
							Intent intent = new Intent(DoctorList.this,
									DoctorTeam.class);
							intent.putExtra("id", hashMap.get("doc_id"));
							startActivity(intent);
						}
					}
				});
	}

	/**
	 * 初始化医院列表,并添加个"全部医院"
	 */
	private void keshiList(ArrayList<HashMap<String, String>> arrayList) {

		for (int i = 0; i < arrayList.size(); i++) {
			keshiList.add(arrayList.get(i).get("hospital"));
		}

		// The header is added only at i == 0, so an empty result adds no "全部医院" entry. For
		// hospitals [A, B, A] this yields [全部医院, A, B].
		for (int i = 0; i < keshiList.size(); i++) {
			if (i == 0) {
				keshiList_save.add("全部医院");
			}
			if (!keshiList_save.contains(keshiList.get(i))) {
				keshiList_save.add(keshiList.get(i));
			}
		}
		// Position 0 of this list is the header, and the hospital popup's click handler depends on
		// that.
		twoListAdapter2.setmLists(keshiList_save);
	}

	private void doctorListNet(String area) {
		Log.d("TAG", "网络请求----");
		session = HttpData.Session;
		// The token is the MD5 of a fixed prefix followed by the current session, so it changes
		// whenever the session does.
		token = MD5.getMd5("YOUR_TOKEN_SALT" + session);
		RequestParams params = new RequestParams();

		params.addBodyParameter("session", session);
		params.addBodyParameter("token", token);
		// The area query is taken from the caller; onCreate passes "全部".
		params.addBodyParameter("q", area);
		params.addBodyParameter("ref", "find");

		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "https://api.example/doctors",
				params, new RequestCallBack<String>() {

					@Override
					public void onStart() {
						Log.d("TAG", "链接中...:http://api.example/lucky");
					}

					@Override
					public void onLoading(long total, long current,
										  boolean isUploading) {
						Log.d("TAG", "加载中...");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							Log.d("TAG",
									"后台返回："
											+ new JSONObject(responseInfo.result));
							// The "result" field is compared as a string. Any value other than
							// "200" leaves the current lists as they were, and a parse error is
							// only printed.
							if (new JSONObject(responseInfo.result).getString(
									"result").equals("200")) {
								// This replaces arrayList as a whole, so a later hospital filter
								// works on the new data.
								arrayList = JsonParse
										.DoctorListHandler(new JSONObject(
												responseInfo.result));
								keshiList(arrayList);
								doctorListAdapter.setmLists(arrayList);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// On failure the screen keeps whatever it already showed, which is an
						// empty list on first load.
						Log.d("TAG", "加载失败...");
					}
				});
	}

	public void showDizhi() {
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.poplayoutdq, null);
		// The true argument makes the popup focusable. Together with the transparent background
		// and outside-touchable flag, this lets a tap outside the popup close it.
		popupWindow_dq = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow_dq.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow_dq.setTouchable(true);
		popupWindow_dq.setOutsideTouchable(true);
		listView1 = (ListView) contentView.findViewById(R.id.listView);
		// The list is half the screen width, for example 540 px on a 1080 px wide screen.
		listView1.getLayoutParams().width = (int) (ScreenUtils
				.getScreenWidth(DoctorList.this) * 0.5);
		listView1.invalidate();
		twoListAdapter1 = new TwoListAdapter_dq(this);
		listView1.setAdapter(twoListAdapter1);
		ArrayList<String> list = new ArrayList<String>();
		// The regions are a fixed pair. Choosing one only updates diquView and triggers no new
		// request or filter.
		list.add("全部城市");
		list.add("广东");
		twoListAdapter1.setmLists(list);
		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				diquView.setText((String) parent.getAdapter().getItem(position));
				popupWindow_dq.dismiss();
			}
		});
	}

	private void showZhongxin() {
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.poplayoutzx, null);
		popupWindow_zx = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow_zx.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow_zx.setTouchable(true);
		popupWindow_zx.setOutsideTouchable(true);
		listView2 = (ListView) contentView.findViewById(R.id.listView);
		listView2.getLayoutParams().width = (int) (ScreenUtils
				.getScreenWidth(DoctorList.this) * 0.5);
		listView2.invalidate();
		twoListAdapter2 = new TwoListAdapter_zx(this);
		listView2.setAdapter(twoListAdapter2);
		listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				zxView.setText((String) parent.getAdapter().getItem(position));
				// Position 0 is the "全部医院" header, which restores the full list. Any other
				// position filters by the exact hospital name shown.
				if (position == 0) {
					doctorListAdapter.setmLists(arrayList); // 全部医院则加载全部医生
				} else {
					doctorListAdapter.setmLists(getArrayList((String) parent
							.getAdapter().getItem(position)));
				}
				popupWindow_zx.dismiss();
			}
		});
	}

	/**
	 * A click sound plays before any id is handled. Ids not listed here do nothing beyond the
	 * sound.
	 */
	public void onClick(View v) {
		MediaTools.play(R.raw.btn);
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.type_dizhi:
				Log.d("TAG", "地址-----");
				// Each popup opens anchored just below the tapped layout.
				popupWindow_dq.showAsDropDown(v);
				break;
			case R.id.type_zhongxin:
				Log.d("TAG", "中心-----");
				popupWindow_zx.showAsDropDown(v);
				break;
			case R.id.right:
				Log.d("TAG", "触发找医生---");
				// The new screen is started from HFActivity.topActivity rather than from this
				// activity's own context.
				startActivity(new Intent(HFActivity.topActivity, TaskDoctorActivity.class));
				break;
		}
	}
}
