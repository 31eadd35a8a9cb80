package com.ralrirel.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.ralrirel.app.adapter.DuduListAdapter;
import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.base.MainApplication;
import com.ralrirel.app.net.HttpClient;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.net.HttpResult;
import com.ralrirel.app.net.IHttpResponse;
import com.ralrirel.app.net.bean.DuduItem;
import com.ralrirel.app.net.result.DuduResult;
import com.ralrirel.app.swipelistview.SwipeMenu;
import com.ralrirel.app.swipelistview.SwipeMenuCreator;
import com.ralrirel.app.swipelistview.SwipeMenuItem;
import com.ralrirel.app.swipelistview.SwipeMenuListView;
import com.ralrirel.app.utils.DisplayUtil;

import java.util.ArrayList;

public class MessageActivity extends BaseActivity
{

	private View view;

	public SwipeMenuListView duduListView;

	private DuduListAdapter duduListAdapter;
	private Context mContext;
	private LinearLayout emptyLayout;

	private ImageView load;
	private LinearLayout loadLayout;
	private AnimationDrawable animationDrawable;
	private ImageButton back;

	private int page = 1;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dudulayout);

		mContext = this;
		InitView();
		showLoad();

		InitData();
		initListener();

		swipeMenulistview();
	}

	@Override
	protected void initContentView(Bundle savedInstanceState) {

	}

	private void initListener() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void InitView() {
		duduListView = (SwipeMenuListView)findViewById(R.id.duduList);
		emptyLayout = (LinearLayout)findViewById(R.id.empty);
		load = (ImageView)findViewById(R.id.load);
		loadLayout = (LinearLayout)findViewById(R.id.loadLayout);
		back = (ImageButton)findViewById(R.id.back);

	}

	private void showLoad() {
		load.setBackgroundResource(R.anim.circleload);// 设置旋转图片
		animationDrawable = (AnimationDrawable)load.getBackground();
		animationDrawable.start();
	}

	private ArrayList<DuduItem> duduItems = new ArrayList<DuduItem>();

	private void InitData() {
		Log.d("TAG", "数据加载-----TixingFragment");
		duduListAdapter = new DuduListAdapter(mContext);
		duduListView.setAdapter(duduListAdapter);
		tixingHome();

		duduListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				DuduItem duduItem = (DuduItem)parent.getAdapter().getItem(position);
				duduClick(duduItem.getMsg_type(), duduItem.getTarget_id());

				TextView unreadView = (TextView)view.findViewById(R.id.unread);
				if (unreadView.getVisibility() == View.VISIBLE) {
					unreadView.setVisibility(View.GONE);
					MainApplication.instance.dudu_count -= duduItem.getU_count();
				}
			}
		});
	}

	private void duduClick(String msg_type, int id) {
		if (msg_type.equals("xiaoguimi")) {
			Log.d("TAG", "小闺蜜跳转");
			startActivity(new Intent(mContext, XiaoguimiActivity.class));
		} else if (msg_type.equals("tixing")) {
			Log.d("TAG", "今日备孕提醒");
			startActivity(new Intent(mContext, BikanTixingActivity.class));
		} else if (msg_type.equals("zixun")) {
			Log.d("TAG", "免费咨询");
			Intent intent = new Intent(mContext, ChatActivity.class);
			intent.putExtra("icon", "");
			intent.putExtra("chatId", "" + id);
			intent.putExtra("type", "normal");
			startActivity(intent);
		} else if (msg_type.equals("tezhen")) {
			Log.d("TAG", "专家特诊小助手");
			startActivity(new Intent(mContext, TezhenXiaozhushouActivity.class));
		}
	}

	private void swipeMenulistview() {
		// step 1. create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(mContext);
				// set item background
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
				// set item width
				deleteItem.setWidth(DisplayUtil.dip2px(mContext, 90));
				// set item title
				deleteItem.setTitle("删除");
				// set item title fontsize
				deleteItem.setTitleSize(18);
				// set item title font color
				deleteItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(deleteItem);

			}
		};
		// set creator
		duduListView.setMenuCreator(creator);

		// step 2. listener item click event
		duduListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				switch (index) {
					case 0:

						Log.d("TAG", "点击位置：position：" + position);

						Log.d("TAG", "点击000000000000");

						delete_tixingHome(duduItems.get(position).getId());
						duduListAdapter.remove(position);

						break;

					case 1:
						Log.d("TAG", "点击111111111111");
						break;

				}
			}
		});
	}

	/**
	 * 加载数据：tixingHome
	 * 
	 */
	public void tixingHome() {
		RequestParams requestParams = HttpClient.getRequestParamsUser();
		new HttpClient(HttpData.Patient + "v2/unread_msg", requestParams, DuduResult.class,
				new IHttpResponse<DuduResult>() {
					@Override
					public void onHttpResponse(DuduResult result) {

						if (result.isSuccess() && result.msg.size() > 0) {

							if (animationDrawable != null)
								animationDrawable.stop();
							duduListView.setVisibility(View.VISIBLE);
							emptyLayout.setVisibility(View.GONE);
							loadLayout.setVisibility(View.GONE);

							duduListAdapter.setmLists(result.msg);
							duduItems = result.msg;
						} else {

							if (animationDrawable != null)
								animationDrawable.stop();
							duduListView.setVisibility(View.GONE);
							loadLayout.setVisibility(View.GONE);
							emptyLayout.setVisibility(View.VISIBLE);
						}

					}
				});
	}

	public void delete_tixingHome(int id) {
		RequestParams requestParams = HttpClient.getRequestParamsUser();
		new HttpClient(HttpData.Patient + "v2/unread_msg/delete/" + id, requestParams, HttpResult.class,
				new IHttpResponse<HttpResult>() {
					@Override
					public void onHttpResponse(HttpResult result) {

					}
				});
	}
}
