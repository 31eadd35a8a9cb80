/*
 * Serves as the main screen: four tab fragments share one container and are switched by hiding one
 * and showing another, with the bottom bar icons, text colours and status bar tint updated to
 * match. onCreate also sends two requests. One stores the first ad for a dialog opened by a swipe
 * from the left edge. The other saves cycle values into preferences. A static instance field
 * exposes the live activity to other code, and pressing back twice within three seconds records
 * the session length and ends the process.
 */
package com.ralrirel.app;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.ralrirel.app.base.MainApplication;
import com.ralrirel.app.dialog.LeftDialog;
import com.ralrirel.app.fragment.BeiyunbaoFragment;
import com.ralrirel.app.fragment.FuWuFragment;
import com.ralrirel.app.fragment.WodeFragment;
import com.ralrirel.app.fragment.XuetangFragment;
import com.ralrirel.app.interfaces.DialogClick;
import com.ralrirel.app.net.HttpClient;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.net.IHttpResponse;
import com.ralrirel.app.net.bean.PushMessage;
import com.ralrirel.app.net.result.AdsResult;
import com.ralrirel.app.net.result.JqZqResult;
import com.ralrirel.app.utils.AppSettings;
import com.ralrirel.app.utils.FullDialog;
import com.ralrirel.app.utils.SystemBarTintManager;

import java.sql.Date;
import java.text.SimpleDateFormat;

public class DailyManagerActivity extends FragmentActivity {

	public BeiyunbaoFragment beiyunbaoFragment;
	private FuWuFragment fuWuFragment;
	private XuetangFragment xuetangFragment;
	private WodeFragment wodeFragment;


	private long currentTime;

	/**
	 * Set in onCreate and cleared in onDestroy, so it is null whenever no instance of this screen
	 * exists.
	 */
	public static DailyManagerActivity instance;

	private RelativeLayout beibeiLayout;
	private RelativeLayout kankanLayout;
	private RelativeLayout xuetangLayout;
	private RelativeLayout wodeLayout;
	/**
	 * index is the tab the user picked and currentId is the tab on screen. Both start at 0,
	 * matching the fragment added in initData.
	 */
	private int index = 0;
	private int currentId;
	private Fragment[] fragments;
	public TextView unread;

	/**
	 * Holds the X of a touch that began within 20 px of the left edge, or 0 when no such gesture
	 * is pending.
	 */
	private int posotion=0;

	/**
	 * Filled from the first ad when the ads response arrives. They stay null until then and are
	 * passed to LeftDialog.
	 */
	private String title;
	private String url;
	private String target;

	private FullDialog fullDialog;

	@Override
	protected void onNewIntent(Intent intent) {
		// Runs when an Intent is delivered to this existing instance instead of creating a new
		// one. It returns the first tab's fragment to its home state.
		super.onNewIntent(intent);
		Log.d("TAG","单利模式进来的情况下===");
		if (beiyunbaoFragment!=null){
			beiyunbaoFragment.beiyunbaoHome();
		}
	}

	// 统一处理推送跳转事件
	public void processPushMessage(PushMessage pushMessage) {
		// Chat message types open ChatActivity only when none is already running, and "news" opens
		// the web view with the message title and target. Any other type opens nothing, yet the
		// stored push message is cleared in every case.
		String msgType=pushMessage.msg_type;
		String msgTarget=pushMessage.msg_target;
		String msgTitle=pushMessage.msg_title;

		if (("reply".equals(msgType)||"noreply".equals(msgType))&&ChatActivity.instance==null) {
			Intent intent = new Intent(this, ChatActivity.class);
			intent.putExtra("icon", "");
			intent.putExtra("chatId", msgTarget);
			intent.putExtra("type","normal");
			startActivity(intent);
		}else if ("news".equals(msgType)){
			Intent intent = new Intent(this, WebviewNewActivity.class);
			intent.putExtra("title", msgTitle);
			intent.putExtra("target", msgTarget);
			intent.putExtra("type","normal");
			startActivity(intent);
		}
		MainApplication.pushMessage=null;
	}

	protected void onCreate(Bundle savedInstanceState) {
		// Android requires requestWindowFeature to run before setContentView, which is why it sits
		// above it.
		super.onCreate(savedInstanceState);
		// 设置无标题模式
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dailymanager);

		instance = this;

		// The order matters: initView creates and shows fullDialog, and initData dismisses it
		// after the first fragment is added. Reversing them would leave fullDialog null in
		// initData.
		initView();
		initData();
		initListener();
		// 广告请求
		adsRequest();
		// 请求三个日期的数据
		threeData();

	}


	/**
	 * 将状态栏设置为透明
	 */
	private void initTitle(int color) {
		// The translucent status flag exists only from API 19, and the tint manager then colours
		// the area behind the status bar.
		if (Build.VERSION.SDK_INT >= 19) {
			Window window = getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		// 通过代码创建SystemBarTintManager
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		// 激活状态栏设置
		tintManager.setStatusBarTintEnabled(true);
		// 设置颜色
		tintManager.setTintColor(color);
	}

	protected void onDestroy() {
		super.onDestroy();
		instance = null;



	}


	private void initLoad() {
		fullDialog = new FullDialog(this);
		fullDialog.show();
	}

	/** 初始化 view */
	private void initView() {

		initLoad();

		beibeiLayout = ((RelativeLayout) findViewById(R.id.beibei));
		xuetangLayout = ((RelativeLayout) findViewById(R.id.xuetang));
		kankanLayout = ((RelativeLayout) findViewById(R.id.kankan));
		wodeLayout = ((RelativeLayout) findViewById(R.id.wode));

		unread = ((TextView) findViewById(R.id.unread));
		mIvBeiyun = (ImageView) findViewById(R.id.iv_beiyun);
		mIvFuwu = (ImageView) findViewById(R.id.iv_fuwu);
		mIvXuetang = (ImageView) findViewById(R.id.iv_xuetang);
		mIvWode = (ImageView) findViewById(R.id.iv_wode);
		mTvBeiyun = (TextView) findViewById(R.id.tv_beiyun);
		mTvFuwu = (TextView) findViewById(R.id.tv_fuwu);
		mTvXuetang = (TextView) findViewById(R.id.tv_xuetang);
		mTvWode = (TextView) findViewById(R.id.tv_wode);
	}

	private ImageView mIvBeiyun;
	private ImageView mIvFuwu;
	private ImageView mIvXuetang;
	private ImageView mIvWode;
	private TextView mTvBeiyun;
	private TextView mTvFuwu;
	private TextView mTvXuetang;
	private TextView mTvWode;


	private void initData() {
		beiyunbaoFragment = new BeiyunbaoFragment();
		fuWuFragment= new FuWuFragment();
		xuetangFragment = new XuetangFragment();
		wodeFragment = new WodeFragment();
		
		// The array order gives the tab indexes 0 to 3 used by the click listeners and
		// changeFragment.
		fragments = new Fragment[] { beiyunbaoFragment, fuWuFragment,
				xuetangFragment, wodeFragment };
		// 开启事务
		getSupportFragmentManager().beginTransaction()
				.add(R.id.main_frameLayout, beiyunbaoFragment, "0")
				.show(beiyunbaoFragment).commit();

		fullDialog.dismiss();
		initTitle(getResources().getColor(R.color.titlebg));
		
		
		
	}

	/**
	 * Resets all four tabs to their normal icon and the tv_6 text colour, so each show method only
	 * has to highlight its own tab.
	 */
	private void recover() {
		
		mIvBeiyun.setBackgroundResource(R.drawable.tab_beiyun_normal);
		mIvFuwu.setBackgroundResource(R.drawable.tab_fuwu_normal);
		mIvXuetang.setBackgroundResource(R.drawable.tab_xuetang_normal);
		mIvWode.setBackgroundResource(R.drawable.tab_wode_normal);

		mTvBeiyun.setTextColor(getResources().getColor(R.color.tv_6));
		mTvFuwu.setTextColor(getResources().getColor(R.color.tv_6));
		mTvXuetang.setTextColor(getResources().getColor(R.color.tv_6));
		mTvWode.setTextColor(getResources().getColor(R.color.tv_6));

	}
	
	private void showBeibei(){
		initTitle(getResources().getColor(R.color.titlebg));
		recover();
		mIvBeiyun.setBackgroundResource(R.drawable.tab_beiyun_active);
		mTvBeiyun.setTextColor(getResources().getColor(R.color.brown));
		
	}
	
	private void showKankan(){
		initTitle(getResources().getColor(R.color.titlebg));
		recover();
		mIvFuwu.setBackgroundResource(R.drawable.tab_fuwu_active);
		mTvFuwu.setTextColor(getResources().getColor(R.color.brown));
	}
	
	private void showXuetang(){
		initTitle(getResources().getColor(R.color.titlebg));
		recover();
		mIvXuetang.setBackgroundResource(R.drawable.tab_xuetang_active);
		mTvXuetang.setTextColor(getResources().getColor(R.color.brown));
	}
	
	private void showWode(){
		// This tab tints the status bar yellow, while the other three use titlebg.
		initTitle(getResources().getColor(R.color.yellow));
		recover();

		mIvWode.setBackgroundResource(R.drawable.tab_wode_active);
		mTvWode.setTextColor(getResources().getColor(R.color.brown));
	}

	private void initListener() {
		beibeiLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The check skips re-selecting the tab already chosen, so no transaction or
				// repaint runs.
				if (index != 0) {
					index = 0;
				changeFragment(index);
				showBeibei();
				}

			}
		});

		kankanLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (index != 1) {
					index = 1;
					changeFragment(index);
					showKankan();
					}

			}
		});
		xuetangLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (index != 2) {
					index = 2;
					changeFragment(index);
					showXuetang();
				}

			}
		});
		wodeLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (index != 3) {
					index = 3;
					changeFragment(index);
					showWode();
					}
			}
		});
	}

	/**
	 * Works from the field index, not from its argument. Example: moving from tab 0 to tab 2 for
	 * the first time adds fragment 2, hides 0 and shows 2. Going back to 0 only hides and shows,
	 * because both fragments are already added. The fragments keep their state because none is
	 * removed.
	 */
	public void changeFragment(int myindex) {

		if (currentId != index) {
			FragmentTransaction trx = getSupportFragmentManager()
					.beginTransaction();
			if (!fragments[index].isAdded()) {
				trx.add(R.id.main_frameLayout, fragments[index])
						.hide(fragments[currentId]).show(fragments[index])
						.commit();
				Log.d("TAG", "fragments------isAdded");
			} else {
				trx.hide(fragments[currentId]).show(fragments[index]).commit();
			}
		}
		currentId = index;
	}

	public void onBackPressed() {
		// currentTime starts at 0, so the first press always shows the hint. The duration 0 is
		// Toast.LENGTH_SHORT. A second press within 3000 ms of the previous one goes to the exit
		// branch.
		if (System.currentTimeMillis() - currentTime > 3000) {
			currentTime = System.currentTimeMillis();
			Toast.makeText(DailyManagerActivity.this, "再按一次退出应用", 0).show();
		} else {
			Log.d("TAG", "解析ok-------");
			// Stores the seconds elapsed since the "app_start" millisecond value under "app_end".
			// For example, a gap of 125000 ms is stored as "125".
			AppSettings.setPrefString(DailyManagerActivity.this, "app_end",
					(System.currentTimeMillis() - Long.parseLong(AppSettings
							.getPrefString(DailyManagerActivity.this,
									"app_start", null))) / 1000 + "");
			Log.d("TAG", "多少秒："
					+ (System.currentTimeMillis() - Long.parseLong(AppSettings
							.getPrefString(DailyManagerActivity.this,
									"app_start", null))) / 1000);
			// System.exit ends the whole process rather than just finishing this activity.
			System.exit(0);
		}
	}

	// 友盟
	protected void onResume() {
		super.onResume();
		// Umeng page tracking is paired: onPageStart and onResume here match onPageEnd and onPause
		// in onPause.
		MobclickAgent.onPageStart(this.getLocalClassName());
		MobclickAgent.onResume(this);
		Log.d("TAG", "onResume=====首页");
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getLocalClassName());
		MobclickAgent.onPause(this);
	}

	// 广告请求
	public void adsRequest() {
		RequestParams requestParams = HttpClient.getRequestParams();
		new HttpClient(HttpData.Patient + "ads", requestParams,
				AdsResult.class, new IHttpResponse<AdsResult>() {
					public void onHttpResponse(AdsResult result) {
						// Only the first ad is kept, and only when the response succeeds with a
						// non-empty list.
						if (result.isSuccess() && !result.ads.isEmpty()) {
							Log.d("TAG", "图片地址："+result.ads.get(0).getPic()+"====" +
									"目标地址："+result.ads.get(0).getTarget());
							title=result.ads.get(0).getTitle();
							url=	result.ads.get(0).getPic();
							target= result.ads.get(0).getTarget();
						}
					}
				});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Log.d("TAG","标记X："+event.getX()+"===标记X："+event.getY());
		switch (event.getAction()){
			case MotionEvent.ACTION_DOWN://手指按住屏幕
				// A start X is recorded only when no gesture is pending and the finger lands
				// within 20 px of the left edge.
				if (posotion==0&&event.getX()<20){
					posotion = (int)event.getX();
				}
				break;
			case MotionEvent.ACTION_MOVE://手指在屏幕滑动

				// Example: a press at X 10 that moves to X 270 gives 260, which is more than 250,
				// so the dialog opens and the gesture resets. The check posotion > 0 separates a
				// real start from the "none" value 0.
				if (event.getX() - posotion > 250&&posotion<20&&posotion>0){
					showAds();
					posotion = 0;
				}
				break;
			case MotionEvent.ACTION_OUTSIDE:
				Log.d("TAG","屏幕的左侧");
				break;
			case MotionEvent.ACTION_SCROLL:
				Log.d("TAG","屏幕的右侧");
				break;
		}

		// Returning false means this handler does not consume the event.
		return false;
	}

	private LeftDialog leftDialog;
	public void showAds() {
		// The dialog is built only once, with whatever ad values exist at the first swipe, and is
		// reused after that.
		if(leftDialog==null){
			leftDialog =new LeftDialog(this,title,url,target, new DialogClick() {
				public void dialogOk() {
					// Confirming the dialog retints the status bar with the beibei colour.
					initTitle(getResources().getColor(R.color.beibei));
				}

				public void dialogCancel() {
				}
			});
		}
		leftDialog.show();
	}

	protected void onRestart() {
		super.onRestart();
		Log.d("TAG", "onRestart=====首页");
	}

	private void threeData() {
		RequestParams requestParams = HttpClient.getRequestParamsUser();
		new HttpClient(HttpData.Patient + "v2/mtl/view", requestParams,
				JqZqResult.class, new IHttpResponse<JqZqResult>() {
					public void onHttpResponse(JqZqResult result) {
						if (result.isSuccess()) {
							Log.d("TAG", "===1111111mtl_cycle_date："
									+ result.mtl_cycle_date + "===2222=mtl_last_date:"
									+ result.mtl_last_date + "===3333==:"
									+ result.mtl_date);
							// If any of the three values is null or empty, all three preferences
							// are cleared, so the stored values are either complete or absent.
							if (result.mtl_cycle_date==null||result.mtl_cycle_date.length()==0||
									result.mtl_last_date==null||result.mtl_last_date.length()==0||
									result.mtl_date==null||result.mtl_date.length()==0){
								AppSettings.setPrefString(DailyManagerActivity.this, "shijian", null);
								AppSettings.setPrefString(DailyManagerActivity.this, "zhouqi", null);
								AppSettings.setPrefString(DailyManagerActivity.this, "jinqi", null);
							}else{

								// mtl_last_date is read as a timestamp in seconds and formatted by
								// getTime. The other two values are stored with "天" appended.
								AppSettings.setPrefString(DailyManagerActivity.this, "shijian", getTime(Long.parseLong(result.mtl_last_date)));
								AppSettings.setPrefString(DailyManagerActivity.this, "zhouqi", result.mtl_cycle_date + "天");
								AppSettings.setPrefString(DailyManagerActivity.this, "jinqi", result.mtl_date + "天");
							}
						} else {
							AppSettings.setPrefString(DailyManagerActivity.this, "shijian", null);
							AppSettings.setPrefString(DailyManagerActivity.this, "zhouqi", null);
							AppSettings.setPrefString(DailyManagerActivity.this, "jinqi", null);
						}
					}
				});
	}

	// 秒级时间戳转为年月日
	public String getTime(long time) {
		// Multiplying the seconds by 1000 gives the milliseconds Date expects. For example, 86400
		// becomes 86400000. The pattern is then formatted in the device's default time zone.
		java.sql.Date date = new java.sql.Date(1000 * time);
		SimpleDateFormat simFormat = new SimpleDateFormat("yyyy年MM月dd日");
		String dateString = simFormat.format(date);
		return dateString;
	}
}
