/*
 * Shows the pre-pregnancy home screen. onCreateView binds the views and sends one portal request,
 * and bindDataAndView turns the response into task cards, a test summary, a banner, a hot topic
 * and a list of recommended articles. The response's task list sets four finished-test flags, and
 * its status field (0, 1 or 2) is stored alongside them; together these shared fields decide which
 * summary widgets show, where ceshiPosition scrolls the horizontal task row, and which screen
 * ceshiClick opens. The message badge reads a count kept on MainApplication, which each response
 * updates and onResume redraws. Clicks on the fixed entries go through one ButterKnife onClick
 * switch that mostly starts other activities.
 */
package com.ralrirel.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.loopj.android.http.RequestParams;
import com.ralrirel.app.BeiyunReportActivity;
import com.ralrirel.app.BizuoJianchaActivity;
import com.ralrirel.app.FengxianActivity;
import com.ralrirel.app.FreeaskDoctor;
import com.ralrirel.app.MessageActivity;
import com.ralrirel.app.PailuanActivity;
import com.ralrirel.app.PlJisuanqi;
import com.ralrirel.app.R;
import com.ralrirel.app.TaskActivity;
import com.ralrirel.app.WebAdvActivity;
import com.ralrirel.app.WebviewShareActivity;
import com.ralrirel.app.YinShiHomeActivity;
import com.ralrirel.app.YunDongHomeActivity;
import com.ralrirel.app.ZhuanjiaTezhenActivity;
import com.ralrirel.app.adapter.XuetangListAdapter;
import com.ralrirel.app.application.MyApplication;
import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.base.MainApplication;
import com.ralrirel.app.config.Config;
import com.ralrirel.app.net.HttpClient;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.net.IHttpResponse;
import com.ralrirel.app.net.bean.BeiYunHomeBean;
import com.ralrirel.app.net.bean.XuetangItem_item;
import com.ralrirel.app.tools.MD5;
import com.ralrirel.app.ui.MyListView;
import com.ralrirel.app.utils.AllCustomToast;
import com.ralrirel.app.utils.AppSettings;
import com.ralrirel.app.utils.DisplayUtil;
import com.ralrirel.app.utils.ScreenUtils;
import com.ralrirel.app.utils.ToastUtils;
import com.ralrirel.app.view.banner.BannerView;
import com.ralrirel.app.view.banner.IOnBannerItenClick;
import com.ralrirel.app.view.viewflow.CircleFlowIndicator;
import com.ralrirel.app.view.viewflow.ViewFlow;

import java.util.ArrayList;
import java.util.List;

public class BeiyunbaoFragment extends Fragment {

	private   View view;
	@Bind(R.id.viewflow)ViewFlow mViewflow;
	@Bind(R.id.viewflowIndic)CircleFlowIndicator mViewflowIndic;
	@Bind(R.id.tv_gift) TextView mTvGift;
	@Bind(R.id.iv_messge) ImageView mIvMessge;
	@Bind(R.id.ll_ce_shi) LinearLayout mLlCeShi;
	@Bind(R.id.ll_beiyun_eat) LinearLayout mLlBeiyunEat;
	@Bind(R.id.ll_beiyun_sports) LinearLayout mLlBeiyunSports;
	@Bind(R.id.ll_beiyun_pljsq) LinearLayout mLlBeiyunPljsq;
	@Bind(R.id.lv_beiyun_hot) MyListView mLvBeiyunHot;
	
	@Bind(R.id.tv_messege_count) TextView  mTvMessegeCount;
	@Bind(R.id.rl_tezhen) RelativeLayout mRlTezhen;
	@Bind(R.id.ll_mianfei_wen_yisheng) LinearLayout mLlMianfeiWenYisheng;
	@Bind(R.id.tv_hot_point_title) TextView mTvHotPointTitle;
	@Bind(R.id.tv_hot_value) TextView mTvHotValue;
	@Bind(R.id.rl_hot_point) RelativeLayout mRlHotPoint;
	@Bind(R.id.ll_beiyun_baoxian)  LinearLayout mLlBeiyunBaoxian;
	@Bind(R.id.tv_beiyun_state)TextView mTvBeiyunState;
	@Bind(R.id.tv_beiyun_fen)TextView mTvBeiyunFen;
	
	@Bind(R.id.tv_ceshi_state_1) TextView tv_ceshi_state_1; // 未开始
	@Bind(R.id.tv_ceshi_state_2) TextView tv_ceshi_state_2; // 进行中 - 余
	@Bind(R.id.tv_ceshi_state_3) TextView tv_ceshi_state_3; // 结束
	@Bind(R.id.tv_ceshi_state_2_layout) LinearLayout tv_ceshi_state_2_layout;
	@Bind(R.id.ll_ce_shi_top) LinearLayout ll_ce_shi_top;
	
	@Bind(R.id.taskLayout) LinearLayout taskLayout;
	@Bind(R.id.tv_beiyun_fuwu_)TextView mTvBeiyunFuwu;
	@Bind(R.id.tv_reidu_)TextView mTvReidu;
	
	@Bind(R.id.hscrollView) HorizontalScrollView hscrollView;
	@Bind(R.id.alllayout) LinearLayout alllayout;
	
	private BeiYunHomeBean mBean;
	private BannerView mBannerView;
	private XuetangListAdapter adapter;
	private Context mContext;
	/**
	 * Filled only when the gift entry is clicked: token is the MD5 of Config.COMKEY, the member id
	 * and the session, and both are appended to the check URL.
	 */
	private String session, token; 
	public String flower_url;//备孕之花的跳转url
	private int status;// 状态值 0 是第一次测试、1 进行中、 2 生成报告
	/**
	 * Width in pixels of one task card: screen width minus 44dp. For example, 1080px at density 3
	 * gives 1080 - 132 = 948px. Card heights and scroll offsets are derived from it.
	 */
	private int task_item_w;
	
	/**
	 * One-shot guard so the layout listener in scrollView_to scrolls only once; every
	 * beiyunbaoHome call resets it to false.
	 */
	private boolean flag;
	/**
	 * bindDataAndView sets these true for tasks with ids 1, 2, 3 and 4 whose status is "finish".
	 * They are reset to false before each request, so a task missing from the response counts as
	 * not done.
	 */
	private  boolean tizhiTest,bbTest,ycTest,bizuoTest;
	/**
	 * Receives one entry for each task whose status is not "finish", whatever text is stored, so
	 * its size is the number of unfinished tasks.
	 */
	private ArrayList<String> statusList = new ArrayList<String>();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with a null parent means the root layout params from the XML are not applied.
		// ButterKnife then binds the fields above to this tree, and onDestroyView unbinds them.
		view = LayoutInflater.from(getActivity()).inflate(R.layout.beiyunbaolayout, null);
		ButterKnife.bind(this, view);
		mContext = getActivity();
		task_item_w = ScreenUtils.getScreenWidth(getActivity()) - DisplayUtil.dip2px(getActivity(), 44);
		initData();
		initListener();
		// bindDataAndView refreshes this banner, so it has to exist before the portal response is
		// handled.
		mBannerView= new BannerView(mContext, mViewflow, mViewflowIndic);
		return view;
	}
	

	private void initData() {
		beiyunbaoHome();
	}

	/**
	 * Posts v=231 with the user request params to the portal endpoint. On success it copies the
	 * message and pregnancy counts into MainApplication and rebuilds the screen; otherwise it
	 * toasts the server's des text.
	 */
	public void beiyunbaoHome() { // 备孕宝首页详情
		// Resetting the flags first keeps an earlier response's results out of this one and lets
		// ceshiPosition scroll again.
		flag = false;tizhiTest = false;bbTest = false;ycTest = false;bizuoTest = false; // 初始化当前状态默认没有测试
		RequestParams requestParams = HttpClient.getRequestParamsUser();
		requestParams.add("v", "231");
		new HttpClient(HttpData.Patient + "v2/portal", requestParams,
				BeiYunHomeBean.class, new IHttpResponse<BeiYunHomeBean>() {

					@Override
					public void onHttpResponse(BeiYunHomeBean result) {
						// The response can arrive after the fragment has left its activity; in
						// that case it is dropped instead of drawn.
						if (getActivity() == null) return;
						if (result.isSuccess()) {
							Log.d("TAG", "有没有做："+result.tested +"===成功了----:"+result.flowers_score);
							MainApplication.instance.dudu_count = result.dudu_count;
							MainApplication.instance.pregs_count = result.pregs_count;
							bindDataAndView(result);
						} else {
							ToastUtils.toastShow(mContext, result.des);
						}
					}
				});

	}
	
	/**
	 * Builds one card for the horizontal task row. The card body starts the test, while the done
	 * overlay (visible only for status "finish") and the button open its report; id 4 opens the
	 * checklist screen from all three targets. An id outside 1 to 4 keeps the layout's default
	 * image and text, and its clicks do nothing.
	 */
	private View loadTaskview(final BeiYunHomeBean.TasksStatusEntity tasksStatusEntity,int i,int size,final String status){
		View view  = LayoutInflater.from(getActivity()).inflate(R.layout.tasklayout_item, null);
		RelativeLayout task_item_test = (RelativeLayout) view.findViewById(R.id.task_item_test);
		ImageView task_item_img = (ImageView) view.findViewById(R.id.task_item_img); //背景图
		RelativeLayout task_item_done = (RelativeLayout) view.findViewById(R.id.task_item_done);
		ImageButton task_item_button = (ImageButton) view.findViewById(R.id.task_item_button);
		TextView task_item_txt = (TextView) view.findViewById(R.id.task_item_txt);
		if (status.equals("finish")) {
			task_item_done.setVisibility(View.VISIBLE);
		} else {
			task_item_done.setVisibility(View.GONE);
		}
		if (tasksStatusEntity.id == 1) {
			task_item_img.setImageResource(R.drawable.pic_tizhi);
			task_item_txt.setText("[测你是不是易孕体质]");
		} else if (tasksStatusEntity.id == 2) {
			task_item_img.setImageResource(R.drawable.pic_baobao);
			task_item_txt.setText("[生出的宝宝会不会有缺陷]");
		} else if (tasksStatusEntity.id == 3) {
			task_item_img.setImageResource(R.drawable.pic_yclc);
			task_item_txt.setText("[测孕产期会不会流产]");
		} else if (tasksStatusEntity.id == 4) {
			task_item_img.setImageResource(R.drawable.pic_bizuo);
			task_item_txt.setText("[必要的检查都做了么]");
		}
		task_item_test.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (tasksStatusEntity.id == 1) {
					startActivity(new Intent(getActivity(),TaskActivity.class));
				} else if (tasksStatusEntity.id == 2) {
					// 启动测 宝宝风险  bb_risk
					startActivityFenxian("bb_risk");
				} else if (tasksStatusEntity.id == 3) {
					// 启动测 孕产期风险  yc_risk
					startActivityFenxian("yc_risk");
				} else if (tasksStatusEntity.id == 4) {
					startActivity(new Intent(getActivity(),BizuoJianchaActivity.class));
				}
			}
		});
		task_item_done.setOnClickListener(new View.OnClickListener() {// 已完成 跳转到test 的测试结果页
			@Override
			public void onClick(View v) {
				if (tasksStatusEntity.id == 1) {
					// 首先这里启动 测一测的 测试结果页
					startActivityReport("basic");
				} else if (tasksStatusEntity.id == 2) {
					// 启动测 宝宝风险  bb_risk
					startActivityReport("bb_risk");
				} else if (tasksStatusEntity.id == 3) {
					// 启动测 孕产期风险  yc_risk
					startActivityReport("yc_risk");
				} else if (tasksStatusEntity.id == 4) {
					startActivity(new Intent(getActivity(),BizuoJianchaActivity.class));
				}				
			}
		});
		task_item_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (tasksStatusEntity.id == 1) {
					startActivityReport("basic");
				} else if (tasksStatusEntity.id == 2) {
					// 启动测 宝宝风险  bb_risk
					startActivityReport("bb_risk");
				} else if (tasksStatusEntity.id == 3) {
					// 启动测 孕产期风险  yc_risk
					startActivityReport("yc_risk");
				} else if (tasksStatusEntity.id == 4) {
					startActivity(new Intent(getActivity(),BizuoJianchaActivity.class));
				}
			}
		});
		// Height is 40% of the width, so 948px wide gives (int) 379.2 = 379px. The first card gets
		// 20dp on the left, the last gets 20dp on the right, and neighbours are 2dp apart on each
		// side. With a single card, only the first-card margins apply.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(task_item_w, (int) (task_item_w*0.4)); 
		if (i == 0) {
			layoutParams.setMargins(DisplayUtil.dip2px(getActivity(), 20), 0, DisplayUtil.dip2px(getActivity(), 2), 0);
		} else {
			if (i == ( (size) - 1) ) {
				layoutParams.setMargins(DisplayUtil.dip2px(getActivity(), 2), 0, DisplayUtil.dip2px(getActivity(), 20), 0);
			} else {
				layoutParams.setMargins(DisplayUtil.dip2px(getActivity(), 2), 0, DisplayUtil.dip2px(getActivity(), 2), 0);
			}
		}
		view.setLayoutParams(layoutParams);
		return view;
	}
	// 跳到结果报告页 basic==测易孕体质
	private void startActivityReport(String type){
		// The type extra tells the report screen which result to show; this class passes "basic",
		// "bb_risk" or "yc_risk".
		Intent intent2 = new Intent(getActivity(), BeiyunReportActivity.class);
		intent2.putExtra("type", type);
		startActivity(intent2);
	}
	// 跳到风险介绍
	private void startActivityFenxian(String type){
		// Same "type" extra, here "bb_risk" or "yc_risk", for the risk introduction screen.
		Intent intent2 = new Intent(getActivity(), FengxianActivity.class);
		intent2.putExtra("type", type);
		startActivity(intent2);
	}
	
	private void loadView(BeiYunHomeBean beiYunHomeBean){
		// Clearing the row first keeps a repeated response from stacking duplicate cards. Each
		// card receives its index and the list size so loadTaskview can pick its edge margins.
		alllayout.removeAllViews();
		for (int i = 0 ; i < beiYunHomeBean.tasks_status.size(); i++) {
			alllayout.addView(loadTaskview(beiYunHomeBean.tasks_status.get(i), i,beiYunHomeBean.tasks_status.size(),beiYunHomeBean.tasks_status.get(i).status));
		}
	}
	
	/**
	 * Applies one successful portal response. It first derives the unfinished count and the four
	 * flags from tasks_status, then switches the summary area on status. After that it stores the
	 * bean, refreshes the badge, fills the banner and hot topic, and replaces the article list.
	 */
	private void bindDataAndView(final BeiYunHomeBean beiYunHomeBean) {
		// Cleared because the list is a field reused across responses.
		statusList.clear();
		for (int i = 0 ; i < beiYunHomeBean.tasks_status.size(); i++) {
			if (!beiYunHomeBean.tasks_status.get(i).status.equals("finish")) {
				statusList.add("finish");
			}
			// Only finished tasks raise a flag, and the id picks which of the four.
			if (beiYunHomeBean.tasks_status.get(i).id == 1 && beiYunHomeBean.tasks_status.get(i).status.equals("finish") ) {// 体质测试
				tizhiTest = true;
			} else if (beiYunHomeBean.tasks_status.get(i).id == 2 && beiYunHomeBean.tasks_status.get(i).status.equals("finish")  ) {// 宝宝风险测试
				bbTest = true;
			} else if (beiYunHomeBean.tasks_status.get(i).id == 3 && beiYunHomeBean.tasks_status.get(i).status.equals("finish")  ) {// 孕产期风险测试
				ycTest = true;
			} else if (beiYunHomeBean.tasks_status.get(i).id == 4 && beiYunHomeBean.tasks_status.get(i).status.equals("finish")  ) {// 必做检查测试
				bizuoTest = true;
			}	
		}
		// Four unfinished entries hide the row, but the branches for status 0, 1 and 2 below set
		// its visibility again, so this result stands only for other status values.
		if (statusList.size() == 4) {
			taskLayout.setVisibility(View.GONE);
		} else {
			taskLayout.setVisibility(View.VISIBLE);
		}
		if (beiYunHomeBean.status == 0) {
			ll_ce_shi_top.setVisibility(View.VISIBLE);
			mLlCeShi.setVisibility(View.GONE);
			taskLayout.setVisibility(View.VISIBLE);
			tv_ceshi_state_1.setVisibility(View.VISIBLE);
			tv_ceshi_state_2_layout.setVisibility(View.GONE);
			tv_ceshi_state_3.setVisibility(View.GONE);
			loadView(beiYunHomeBean);
		} else if (beiYunHomeBean.status == 1) {
			ll_ce_shi_top.setVisibility(View.VISIBLE);
			mLlCeShi.setVisibility(View.GONE);
			taskLayout.setVisibility(View.VISIBLE);
			tv_ceshi_state_1.setVisibility(View.GONE);
			tv_ceshi_state_2_layout.setVisibility(View.VISIBLE);
			// Shows the unfinished count: with two of four tasks at "finish", this shows 2.
			tv_ceshi_state_2.setText(""+statusList.size());
			tv_ceshi_state_3.setVisibility(View.GONE);
			loadView(beiYunHomeBean);
		} else if (beiYunHomeBean.status == 2) {// 显示的是 易孕体质测试的分数和等级
			ll_ce_shi_top.setVisibility(View.GONE);
			mLlCeShi.setVisibility(View.VISIBLE);
			mTvBeiyunFen.setVisibility(View.VISIBLE);
			mTvBeiyunState.setVisibility(View.VISIBLE);
			mTvBeiyunFen.setText(beiYunHomeBean.hcg_score);
			if (!"不良".equals(beiYunHomeBean.grade)) {
				mTvBeiyunState.setBackgroundResource(R.drawable.shape_circular_greed_mini);
			} else {
				mTvBeiyunState.setBackgroundResource(R.drawable.shape_circular_red_mini);
			}
			mTvBeiyunState.setText(beiYunHomeBean.grade);
			taskLayout.setVisibility(View.GONE);
			tv_ceshi_state_3.setVisibility(View.VISIBLE);
		}
		// status must be stored before ceshiPosition runs, since that method reads it together
		// with the four test flags.
		status = beiYunHomeBean.status;
		ceshiPosition();
		
		
		// The click handlers read mBean; until a response succeeds it is null, and the gift and
		// topic entries do nothing.
		mBean = beiYunHomeBean;
		flower_url = beiYunHomeBean.flowers_url;
		// Runs after the callback has copied dudu_count into MainApplication, so the badge shows
		// the new value.
		duduCount();
		if (beiYunHomeBean.ads.size() > 0) {
			// urls is built in ads order, so the click position indexes back into the same ads
			// list for the link and title.
			List<String> urls = new ArrayList<String>();
			for (int i = 0; i < beiYunHomeBean.ads.size(); i++) {
				urls.add(beiYunHomeBean.ads.get(i).image);
			}
			mBannerView.refreshData(urls);
			mBannerView.setOnItemClickListener(new IOnBannerItenClick() {
				@Override
				public void onBannerItemClick(String url, int position) {
					Intent intent = new Intent(getActivity(),WebAdvActivity.class);
					intent.putExtra("url", beiYunHomeBean.ads.get(position).url);
					intent.putExtra("title", beiYunHomeBean.ads.get(position).title);
					startActivity(intent);
				}
			});
		}
		mTvHotPointTitle.setText(beiYunHomeBean.huati.title);
		mTvHotValue.setText(""+beiYunHomeBean.huati.count);
		// Each recommendation becomes an item in the "picRight" style, with c_time turned into
		// text. A new adapter is set on every response, replacing the previous list.
		ArrayList<XuetangItem_item> arrayList = new ArrayList<XuetangItem_item>();
		for (int i = 0; i < beiYunHomeBean.recommends.size(); i++) {
			XuetangItem_item xuetangItem_item = new XuetangItem_item();
			xuetangItem_item.count =beiYunHomeBean.recommends.get(i).view_count;
			xuetangItem_item.reason = beiYunHomeBean.recommends.get(i).reason;
			xuetangItem_item.style = "picRight";
			xuetangItem_item.setThumb(beiYunHomeBean.recommends.get(i).image);
			xuetangItem_item.setTitle(beiYunHomeBean.recommends.get(i).title);
			xuetangItem_item.setC_time(beiYunHomeBean.recommends.get(i).c_time+"");
			xuetangItem_item.setUrl(beiYunHomeBean.recommends.get(i).url);
			xuetangItem_item.setId(beiYunHomeBean.recommends.get(i).recommend_id);
			arrayList.add(xuetangItem_item);
		}
		adapter = new XuetangListAdapter(getActivity());
		mLvBeiyunHot.setAdapter(adapter);
		adapter.setmLists(arrayList);
	}
	
	private void  initListener() {
		// The adapter's read count for the clicked row is bumped before the article opens in the
		// share web view, with the fixed title "备孕学堂" and the item's url and id.
		mLvBeiyunHot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				XuetangItem_item item = (XuetangItem_item) parent.getAdapter().getItem(position);
				adapter.addReadCount(position);
				// 跳转到详情页面
				Intent intent = new Intent(getActivity(), WebviewShareActivity.class);
				intent.putExtra("title", "备孕学堂");
				intent.putExtra("target", item.getUrl());
				intent.putExtra("news_id", item.getId());
				startActivity(intent);
			}
		});
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Redraws the badge from MainApplication's count each time the fragment resumes.
		duduCount();
	}
	
	public void duduCount(){
		// The badge shows only for a count above zero; zero or a negative count hides it.
		if (MainApplication.instance.dudu_count>0) {
			Log.d("TAG", "进来设置====："+MainApplication.instance.dudu_count);
			mTvMessegeCount.setText("" + MainApplication.instance.dudu_count);
			mTvMessegeCount.setVisibility(View.VISIBLE);
		} else {
			mTvMessegeCount.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unbinds the fields bound in onCreateView.
		ButterKnife.unbind(this);
	}

	@OnClick({R.id.tv_gift,R.id.iv_messge,R.id.ll_ce_shi_top,R.id.ll_ce_shi,R.id.ll_beiyun_eat,R.id.ll_beiyun_sports,R.id.ll_beiyun_pljsq,
		R.id.rl_hot_point,R.id.rl_tezhen,R.id.ll_mianfei_wen_yisheng,R.id.ll_beiyun_baoxian})
	public void onClick(View view) {
	    // Dispatches the listed ids. The two test-summary entries share a debounce:
	    // BaseActivity.baseActivity.doubleClick() must return true for the click to go ahead;
	    // otherwise a "too frequent" toast shows at the top.
	    switch (view.getId()) {
		case R.id.tv_gift:
			// The gift link needs the check URL from a loaded response, so the click does nothing
			// until one has arrived.
			if (mBean == null) break;
			session = HttpData.Session;
			token = MD5.getMd5(Config.COMKEY + HttpData.getMemberID()
					+ session);
			String url = mBean.check + "?session=" + session+ "&token=" + token + "&member_id="
					+ HttpData.getMemberID();
			Intent intent1 = new Intent(mContext, WebAdvActivity.class);
			intent1.putExtra("url", url);
			intent1.putExtra("title", "免费送流量");
			mContext.startActivity(intent1);
			break;
		case R.id.iv_messge:
				startActivity(new Intent(mContext,MessageActivity.class));
			break;
		case R.id.ll_ce_shi_top:
				if(BaseActivity.baseActivity.doubleClick()){
					ceshiClick();
				}else{
					AllCustomToast.showShortToast(getActivity(), "请勿频繁点击", Gravity.TOP);
				}
			break;
		case R.id.ll_ce_shi:
			if(BaseActivity.baseActivity.doubleClick()){
				ceshiClick();
			}else{
				AllCustomToast.showShortToast(getActivity(), "请勿频繁点击", Gravity.TOP);
			}
			break;
		case R.id.ll_beiyun_eat:// 宜吃宜做
			startActivity(new Intent(mContext, YinShiHomeActivity.class));
			break;
		case R.id.ll_beiyun_sports:// 宜玩宜育
			startActivity(new Intent(mContext, YunDongHomeActivity.class));
			break;
		case R.id.ll_beiyun_pljsq: //排卵计算器
			// A stored "showrili" preference opens PailuanActivity; without it, the PlJisuanqi
			// calculator opens.
			if (AppSettings.getPrefString(getActivity(), "showrili", null) != null) {
				startActivity(new Intent(getActivity(), PailuanActivity.class));
			} else {
				startActivity(new Intent(getActivity(),PlJisuanqi.class));
			}
			break;
		case R.id.rl_hot_point://话题广场
			// The topic link and id come from the loaded response, so the click is ignored before
			// one arrives.
			if (mBean != null) {
				Intent intent = new Intent(getActivity(), WebviewShareActivity.class);
				intent.putExtra("title", "今日话题");
				intent.putExtra("target", mBean.huati.url);
				intent.putExtra("news_id",mBean.huati.id);
				startActivity(intent);
			}
			break;
		case R.id.rl_tezhen://问专家，发专家特诊
			startActivity(new Intent(getActivity(), ZhuanjiaTezhenActivity.class));
			break;
		case R.id.ll_mianfei_wen_yisheng:// 免费问医生
			startActivity(new Intent(getActivity(), FreeaskDoctor.class)); 
			break;
		case R.id.ll_beiyun_baoxian://备孕保障
			Intent intent2 = new Intent(getActivity(), WebAdvActivity.class);
			intent2.putExtra("title", "备孕保障");
			intent2.putExtra("url", MyApplication.bindDianUrl);
			startActivity(intent2);
			break;
		default:
			break;
		}	
	}
	
	// 测试进行中时，把任务列表滚动到下一个未完成的任务
	private void ceshiPosition(){
		// Only status 1 scrolls, and only once the body-type test is done. The first unfinished
		// task among the checklist, baby risk and pregnancy risk wins, which is the same order
		// ceshiClick follows.
		if (status == 0) { //未测试
			
        } else if (status == 1) {
        	Log.d("TAG", "bbTest："+bbTest+"===="+"ycTest:"+ycTest+"===bizuoTest:"+bizuoTest);
        	if (tizhiTest == true) { // 体质测试
        		if (bizuoTest == false) {
        			Log.d("TAG", "333333");
        			// Each offset skips whole cards plus the 2dp gaps on each side between them:
        			// the fourth card at 3w+8dp, the second at w, the third at 2w+4dp. For
        			// example, w=948px at density 3 gives 2844 + 24 = 2868px.
        			scrollView_to(task_item_w*3 + DisplayUtil.dip2px(getActivity(), 8));
        		} else if (bbTest == false) {
        			Log.d("TAG", "1111111");
        			scrollView_to(task_item_w);
        		} else if (ycTest == false) {
        			Log.d("TAG", "222222");
        			scrollView_to(task_item_w*2 + DisplayUtil.dip2px(getActivity(), 4));
        		}
        	}
        } else if (status == 2) {

        }
		hscrollView.invalidate();
	}
	
	private void scrollView_to(final int width) {
		// The scroll is deferred to a global layout callback because the cards that loadView just
		// added have no size until layout runs. flag limits the scroll to the first callback after
		// each request.
		ViewTreeObserver vto =  hscrollView.getViewTreeObserver();  
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()  
		{
		    @Override
		    public void onGlobalLayout()  
		    {  
		        Log.d("TAG", width+":多少flag："+flag);
		        if (flag == false) {
		        	Log.d("TAG", "进来跳转============:"+width);
		        	hscrollView.smoothScrollTo(width, 0);
		        	flag = true;
				}
		    }  
		});
	}
	
	private void ceshiClick(){
		// Opens the next step for the summary entry. With no tests taken it opens the body-type
		// test. While tests are in progress the order is body-type test, checklist, baby risk,
		// pregnancy risk. With status 2 it opens the basic report. When all four are done under
		// status 1, the click opens nothing.
		if (status == 0) { //未测试
			startActivity(new Intent(getActivity(), TaskActivity.class));
        } else if (status == 1) {
        	if (tizhiTest == false) { // 体质测试
        		startActivity(new Intent(getActivity(), TaskActivity.class));
        	} else if (tizhiTest == true) {
        		if (bizuoTest == false) { //必做测试
        			startActivity(new Intent(getActivity(), BizuoJianchaActivity.class));
        		} else if (bizuoTest == true) {//如果必做测试测完了
        			if (bbTest == false) {// 宝宝风险测试
        				startActivityFenxian("bb_risk");
        			} else {
        				if (ycTest == false) {// 孕产期风险测试
        					startActivityFenxian("yc_risk");
        				} else {
        					if (tizhiTest == false) {
        						startActivity(new Intent(getActivity(),TaskActivity.class));
        					}
        				}
        			}
        		}
        	}
        } else if (status == 2) {
        	startActivityReport("basic");
        }
	}
}
