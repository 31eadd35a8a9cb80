/*
 * Builds a home-screen fragment. It inflates a layout, picks a per-weekday picture, wires taps on
 * its views to other screens, and requests a portal summary from the server. When a successful
 * response arrives, the fragment stores two counters in MainApplication.instance, then updates an
 * unread badge held by DailyManagerActivity.instance and a remaining-count label. It also shows
 * one of three panels according to the returned status and fills the score, grade and
 * recommendation list. Looping or chained scale animations run on the hand images, the baby image
 * and topDetail. onResume reapplies the badge and count from the shared MainApplication counters
 * without a new request.
 */
package com.ralrirel.app.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextPaint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.CycleInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.ralrirel.app.BeiyunReportActivity;
import com.ralrirel.app.BeiyunXuetang;
import com.ralrirel.app.BizuoJianchaActivity;
import com.ralrirel.app.CepingCenterActivity;
import com.ralrirel.app.DailyManagerActivity;
import com.ralrirel.app.FengxianActivity;
import com.ralrirel.app.FreeaskDoctor;
import com.ralrirel.app.PailuanActivity;
import com.ralrirel.app.PlJisuanqi;
import com.ralrirel.app.R;
import com.ralrirel.app.TaskActivity;
import com.ralrirel.app.TodayBeiyunActivity;
import com.ralrirel.app.WebviewShareActivity;
import com.ralrirel.app.adapter.TuijianListAdapter;
import com.ralrirel.app.base.MainApplication;
import com.ralrirel.app.interfaces.MenuClick;
import com.ralrirel.app.net.HttpClient;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.net.IHttpResponse;
import com.ralrirel.app.net.bean.BeiyunbaoItem;
import com.ralrirel.app.net.result.BeiyunbaoResult;
import com.ralrirel.app.ui.MyListView;
import com.ralrirel.app.ui.ShouyeScrollView;
import com.ralrirel.app.utils.AppSettings;

import java.util.Calendar;

/**
 * 备孕宝Fragment
 *
 */
public class _BeiyunbaoFragment extends Fragment {

	/**
	 * refreshView makes at most one of these three panels visible: firstLayout for status 0,
	 * secondLayout for 1, thirdLayout for 2 or 3.
	 */
	private RelativeLayout firstLayout;
	private RelativeLayout secondLayout;
	private RelativeLayout thirdLayout;

	private RelativeLayout scoreLayout;

	private ImageButton reportLayout;
	private ImageButton guahao;
	private ImageButton zixun;
	private ImageButton xuetang;
	private ImageButton jiancha;
	private ImageButton rili;

	private TuijianListAdapter tuijianListAdapter;

	private MyListView tuijianListView;

	private View view;

	public String homeString;

	/**
	 * score and score_up receive the same hcg_score text; InitView switches score's paint to
	 * stroke style, so score draws as an outline.
	 */
	private TextView score;
	private TextView score_up;
	private TextView state;

	private TextView name;
	private TextView name_up;
	private TextView secondstate;

	private ImageView thirdRmd;
	private ShouyeScrollView scrollView;

	/**
	 * Holds flowers_url from the latest successful response and stays null until one arrives.
	 */
	public String flower_url;

	private LinearLayout tizhiTezhenLayout;
	private LinearLayout beiyunzhuangtai;
	private LinearLayout zhuangtai;
	private LinearLayout shengyuLayout;

	private TextView shengyuView;

	private ImageView baby;

	private RelativeLayout secondCeshi;
	private ImageView firstHand;

	private ImageView secondHand;

	private RelativeLayout topDetail;

	/**
	 * Copied from every successful response, even when the value is outside 0–3 and no panel was
	 * changed.
	 */
	private int status;
	private Button detail;

	private Calendar calendar;

	private TextView tixing;

	/**
	 * year, month and day are the date read in setIcon when the view is created; month is stored
	 * 1-based here.
	 */
	private int year;

	private int month;

	private int day;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflating with a null parent means layout_ attributes on the layout's root are not
		// applied.
		view = LayoutInflater.from(getActivity()).inflate(R.layout._beiyunbaolayout, null);

		// InitView must run first because setIcon, InitData's later callback and initListener all
		// use the views it looks up; the request started by InitData completes asynchronously.
		InitView();
		setIcon();
		InitData();
		initListener();

		return view;
	}

	/**
	 * 设置每天的Icon小人
	 */
	private void setIcon() {
		calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so 1 is added here and subtracted again inside
		// getWeekdayOfMonth.
		month = calendar.get(Calendar.MONTH) + 1;
		day = calendar.get(Calendar.DATE);
		// 根据年 月 日计算星期排列
		Log.d("TAG", "星期几：" + getWeekdayOfMonth(year, month, day));
		// getWeekdayOfMonth returns 0 to 6. Monday (1) gets pic_one through Saturday (6) pic_six,
		// and Sunday (0) gets pic_seven; 7 is never returned by it.
		switch (getWeekdayOfMonth(year, month, day)) {
		case 1:
			baby.setImageResource(R.drawable.pic_one);
			break;
		case 2:
			baby.setImageResource(R.drawable.pic_two);
			break;
		case 3:
			baby.setImageResource(R.drawable.pic_three);
			break;
		case 4:
			baby.setImageResource(R.drawable.pic_four);
			break;
		case 5:
			baby.setImageResource(R.drawable.pic_five);
			break;
		case 6:
			baby.setImageResource(R.drawable.pic_six);
			break;
		case 0: // getWeekdayOfMonth returns 0 for Sunday
		case 7:
			baby.setImageResource(R.drawable.pic_seven);
			break;
		}
	}

	/**
	 * 对于指定的日期，获得其对应的星期
	 * 
	 * @param year
	 *            年
	 * @param month
	 *            月
	 * @param day
	 *            日
	 * @return 星期数
	 */
	public int getWeekdayOfMonth(int year, int month, int day) {
		Calendar cal = Calendar.getInstance();
		// set() keeps the current time of day and only replaces the date fields; month is turned
		// back into Calendar's zero-based form.
		cal.set(year, month - 1, day);
		// DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday), so subtracting 1 gives 0 to 6; for a
		// Wednesday it gives 4 - 1 = 3.
		int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK) - 1;
		Log.d("TAG", "星期几：" + dayOfWeek);
		return dayOfWeek;
	}

	private void InitView() {
		beiyunzhuangtai = (LinearLayout) view.findViewById(R.id.beiyunzhuangtai);
		scrollView = (ShouyeScrollView) view.findViewById(R.id.definScroll);
		tizhiTezhenLayout = (LinearLayout) view.findViewById(R.id.tizhiTezhen);
		zhuangtai = (LinearLayout) view.findViewById(R.id.zhuangtai);
		shengyuLayout = (LinearLayout) view.findViewById(R.id.shengyulayout);
		shengyuView = (TextView) view.findViewById(R.id.shengyutxt);

		firstLayout = (RelativeLayout) view.findViewById(R.id.firstLayout);
		firstHand = (ImageView) view.findViewById(R.id.first_hand);

		secondLayout = (RelativeLayout) view.findViewById(R.id.secondLayout);
		secondCeshi = (RelativeLayout) view.findViewById(R.id.second_ceshi);
		secondHand = (ImageView) view.findViewById(R.id.second_hand);
		secondstate = (TextView) view.findViewById(R.id.second_state);
		thirdLayout = (RelativeLayout) view.findViewById(R.id.thirdLayout);
		reportLayout = (ImageButton) view.findViewById(R.id.reportLayout);

		score = (TextView) view.findViewById(R.id.score);
		score_up = (TextView) view.findViewById(R.id.score_up);
		state = (TextView) view.findViewById(R.id.state);
		name = (TextView) view.findViewById(R.id.name);
		name_up = (TextView) view.findViewById(R.id.name_up);

		thirdRmd = (ImageView) view.findViewById(R.id.thirdRmd);

		scoreLayout = (RelativeLayout) view.findViewById(R.id.scoreLayout);

		baby = (ImageView) view.findViewById(R.id.baby);

		detail = (Button) view.findViewById(R.id.detail);
		topDetail = (RelativeLayout) view.findViewById(R.id.topDetail);

		guahao = (ImageButton) view.findViewById(R.id.guahao);
		zixun = (ImageButton) view.findViewById(R.id.zixun);
		xuetang = (ImageButton) view.findViewById(R.id.xuetang);
		jiancha = (ImageButton) view.findViewById(R.id.jiancha);
		rili = (ImageButton) view.findViewById(R.id.rili);
		tixing = (TextView) view.findViewById(R.id.tixing);

		tuijianListView = (MyListView) view.findViewById(R.id.tuijianlist);
		tuijianListAdapter = new TuijianListAdapter(getActivity());
		tuijianListView.setAdapter(tuijianListAdapter);

		// Stroke width 8 with STROKE style renders the score digits as outlines in the
		// home_miaobian colour set just below.
		TextPaint textPaint = score.getPaint();
		textPaint.setStrokeWidth(8);
		textPaint.setStyle(Paint.Style.STROKE);
		score.setTextColor(getActivity().getResources().getColor(R.color.home_miaobian));
	}

	private void InitData() {
		Log.d("TAG", "数据加载-----BeiyunbaoFragment");
		// Only starts the request; all view filling happens later in the response callback.
		beiyunbaoHome();
	}

	private void initListener() {

		// The menu callback ignores its string and type arguments and always asks the shared
		// DailyManagerActivity instance to show ads.
		scrollView.setClick(new MenuClick() {

			@Override
			public void menuClick(String string, int type) {
				DailyManagerActivity.instance.showAds();
			}
		});

		// baby, detail, topDetail and guahao all open TodayBeiyunActivity with no extras.
		baby.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), TodayBeiyunActivity.class));
			}
		});

		detail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), TodayBeiyunActivity.class));
			}
		});

		topDetail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), TodayBeiyunActivity.class));
			}
		});

		firstLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				justGotask();
			}
		});

		// scoreLayout, beiyunzhuangtai, tizhiTezhenLayout and zhuangtai all open
		// BeiyunReportActivity with type "normal".
		scoreLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), BeiyunReportActivity.class);
				intent.putExtra("type", "normal");
				startActivity(intent);
			}
		});

		beiyunzhuangtai.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), BeiyunReportActivity.class);
				intent.putExtra("type", "normal");
				startActivity(intent);
			}
		});
		tizhiTezhenLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), BeiyunReportActivity.class);
				intent.putExtra("type", "normal");
				startActivity(intent);
			}
		});

		zhuangtai.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), BeiyunReportActivity.class);
				intent.putExtra("type", "normal");
				startActivity(intent);
			}
		});

		secondCeshi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same activity class reached by no other view here, opened with type "bb_risk".
				Intent intent = new Intent(getActivity(), FengxianActivity.class);
				intent.putExtra("type", "bb_risk");
				startActivity(intent);

			}
		});

		reportLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), CepingCenterActivity.class));
			}
		});

		guahao.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), TodayBeiyunActivity.class));
			}
		});

		zixun.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), FreeaskDoctor.class));
			}
		});

		xuetang.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), BeiyunXuetang.class));
			}
		});

		jiancha.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), BizuoJianchaActivity.class));
			}
		});

		rili.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Any stored "showrili" value opens PailuanActivity; when the key is absent the
				// null default sends the user to PlJisuanqi instead.
				String mensesString = AppSettings.getPrefString(getActivity(), "showrili", null);
				if (mensesString != null) {
					startActivity(new Intent(getActivity(), PailuanActivity.class));
				} else {
					startActivity(new Intent(getActivity(), PlJisuanqi.class));
				}
			}
		});

		tuijianListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				// The adapter's items must be BeiyunbaoItem instances, as set through setmLists in
				// refreshView.
				BeiyunbaoItem item = (BeiyunbaoItem) parent.getAdapter().getItem(position);
				Intent intent = new Intent(getActivity(), WebviewShareActivity.class);
				intent.putExtra("title", item.getTitle());
				intent.putExtra("target", item.getUrl());
				// recommend_id must parse as a decimal int; Integer.parseInt throws
				// NumberFormatException otherwise and the screen is not started.
				intent.putExtra("news_id", Integer.parseInt(item.getRecommend_id()));
				startActivity(intent);
			}
		});
	}

	/**
	 * 去做任务
	 */
	private void justGotask() {
		startActivity(new Intent(getActivity(), TaskActivity.class));
	}

	/**
	 * 备孕宝首页
	 */
	public void beiyunbaoHome() {

		// Starts from the user's base request parameters and adds the fixed "v" value.
		RequestParams params = HttpClient.getRequestParamsUser();
		params.add("v", "231");

		// The response is parsed into BeiyunbaoResult and handed to the callback below.
		new HttpClient(HttpData.Patient + "v2/portal", params, BeiyunbaoResult.class, new IHttpResponse<BeiyunbaoResult>() {

			@Override
			public void onHttpResponse(final BeiyunbaoResult result) {
				// On an unsuccessful result nothing is updated, so the views keep their layout
				// defaults or the previous response's values.
				if (result.isSuccess()) {// 成功

					Log.d("TAG", "有没有做：" + result.tested + "===成功了----:" + result.flowers_score);
					// The counts are stored globally before duduCount and todayBeiyunCount run,
					// because both read MainApplication rather than the result.
					MainApplication.instance.dudu_count = result.dudu_count;
					MainApplication.instance.pregs_count = result.pregs_count;
					duduCount();
					todayBeiyunCount();
					refreshView(result);
				}
			}
		});
	}

	/**
	 * Fragment更新读读消息
	 */
	public void duduCount() {
		// Any count above zero shows the badge with its number, e.g. 3 shows "3"; zero or negative
		// hides it with INVISIBLE, which keeps its space.
		if (MainApplication.instance.dudu_count > 0) {
			Log.d("TAG", "进来设置====：" + MainApplication.instance.dudu_count);
			DailyManagerActivity.instance.unread.setVisibility(View.VISIBLE);
			DailyManagerActivity.instance.unread.setText(MainApplication.instance.dudu_count + "");
		} else {
			DailyManagerActivity.instance.unread.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 显示剩余多少份备孕早孕宝
	 */
	public void todayBeiyunCount() {

		// A positive count shows the number and removes tixing with GONE; otherwise the count row
		// is removed and tixing is shown.
		if (MainApplication.instance.pregs_count > 0) {
			shengyuLayout.setVisibility(View.VISIBLE);
			shengyuView.setText(MainApplication.instance.pregs_count + "");
			tixing.setVisibility(View.GONE);
		} else {
			shengyuLayout.setVisibility(View.GONE);
			tixing.setVisibility(View.VISIBLE);
		}
	}

	private void refreshView(BeiyunbaoResult home) {

		// Each branch sets all three panels explicitly. Status 2 and 3 share thirdLayout and
		// differ only in thirdRmd being visible or INVISIBLE, and only 0 and 1 start the looping
		// hand pulse.
		if (home.status == 0) {
			firstLayout.setVisibility(View.VISIBLE);
			secondLayout.setVisibility(View.GONE);
			thirdLayout.setVisibility(View.GONE);
			firsthandAnimation();
		} else if (home.status == 1) {
			firstLayout.setVisibility(View.GONE);
			secondLayout.setVisibility(View.VISIBLE);
			thirdLayout.setVisibility(View.GONE);
			secondhandAnimation();
		} else if (home.status == 2) {
			firstLayout.setVisibility(View.GONE);
			secondLayout.setVisibility(View.GONE);
			thirdLayout.setVisibility(View.VISIBLE);
			thirdRmd.setVisibility(View.VISIBLE);
		} else if (home.status == 3) {
			firstLayout.setVisibility(View.GONE);
			secondLayout.setVisibility(View.GONE);
			thirdLayout.setVisibility(View.VISIBLE);
			thirdRmd.setVisibility(View.INVISIBLE);
		}
		status = home.status;

		// features, hcg_score, grade and recommends are applied whatever the status value.
		secondstate.setText(home.features);

		score.setText(home.hcg_score);
		score_up.setText(home.hcg_score);
		state.setText(home.grade);
		flower_url = home.flowers_url;

		tuijianListAdapter.setmLists(home.recommends);

		// With a positive count, baby and topDetail are revealed by the delayed animation chain.
		// Otherwise both are made visible at once with no animation.
		if (home.pregs_count > 0) {
			postAnimation();
		} else {

			baby.setVisibility(View.VISIBLE);
			topDetail.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reapplies the badge and count from the shared MainApplication values, which may have
		// changed while the fragment was paused.
		duduCount();
		todayBeiyunCount();
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.d("TAG", "onPauseonPauseonPauseonPauseonPauseonPause");
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.d("TAG", "onStoponStoponStoponStoponStoponStoponStop");
	}

	public void postAnimation() {
		// The Handler binds to the looper of the calling thread, and babyAnimation runs on that
		// thread 500 ms later.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				babyAnimation();
			}
		}, 500);

	}

	public void onDestroy() {
		super.onDestroy();

	};

	private void firsthandAnimation() {
		ScaleAnimation growAnimation = null;
		ScaleAnimation shrinkAnimation = null;
		// Grow (0.5 to 1.5) and shrink (1.5 to 0.5) run together in the set around the view
		// centre, so their scales multiply: (0.5+f)(1.5−f) gives 0.75 at the start, 1.0 halfway
		// and 0.75 at the end.
		growAnimation = new ScaleAnimation(0.5f, 1.5f, 0.5f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		growAnimation.setRepeatMode(Animation.RESTART);
		shrinkAnimation = new ScaleAnimation(1.5f, 0.5f, 1.5f, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		shrinkAnimation.setRepeatMode(Animation.RESTART);
		AnimationSet aset = new AnimationSet(false);
		aset.setFillAfter(false);
		aset.addAnimation(growAnimation);
		aset.addAnimation(shrinkAnimation);
		// The set pushes this 800 ms duration to both children, so they start and end together.
		aset.setDuration(800);
		aset.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Restarting from onAnimationEnd builds a new set each time, so the pulse repeats
				// for as long as the animation keeps ending.
				firsthandAnimation();
			}
		});
		firstHand.startAnimation(aset);
	}

	private void secondhandAnimation() {
		ScaleAnimation growAnimation = null;
		ScaleAnimation shrinkAnimation = null;
		// Same pulse as firsthandAnimation, 0.75 to 1.0 and back in 800 ms, applied to secondHand
		// for status 1.
		growAnimation = new ScaleAnimation(0.5f, 1.5f, 0.5f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		growAnimation.setRepeatMode(Animation.RESTART);
		shrinkAnimation = new ScaleAnimation(1.5f, 0.5f, 1.5f, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		shrinkAnimation.setRepeatMode(Animation.RESTART);
		AnimationSet aset = new AnimationSet(false);
		aset.setFillAfter(false);
		aset.addAnimation(growAnimation);
		aset.addAnimation(shrinkAnimation);
		aset.setDuration(800);
		aset.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				secondhandAnimation();
			}
		});
		secondHand.startAnimation(aset);
	}

	private void babyAnimation() {
		Animation anim = null;

		// Scales from 0.8 toward 1.0 about the centre, but the interpolator below decides the
		// actual fraction.
		anim = new ScaleAnimation(0.8f, 1f, 0.8f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		anim.setDuration(1000);
		// CycleInterpolator(2) outputs sin(4πt), from −1 to 1 over two full waves. The scale
		// therefore swings between 0.8 − 0.2 = 0.6 and 1.0 twice within 1000 ms and ends back at
		// 0.8.
		anim.setInterpolator(new CycleInterpolator(2));

		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Ensures baby stays visible after the animation, then chains straight into the
				// topDetail reveal.
				baby.setVisibility(View.VISIBLE);
				msgTipAnimation();
			}
		});

		baby.startAnimation(anim);
	}

	private void msgTipAnimation() {
		Animation anim1 = null;
		// Grows from nothing to full size. The pivot lies at −0.2 of the width and 0.2 of the
		// height, so the growth spreads from a point just left of the view's top-left.
		anim1 = new ScaleAnimation(0, 1f, 0, 1f, Animation.RELATIVE_TO_SELF, -0.2f, Animation.RELATIVE_TO_SELF, 0.2f);
		// OvershootInterpolator(2) carries the scale past 1.0 before settling back at 1.0, while
		// the alpha fades in from 0 to 1.
		anim1.setInterpolator(new OvershootInterpolator(2));
		Animation alphaAnimation = new AlphaAnimation(0, 1);
		AnimationSet aaset = new AnimationSet(false);
		// FillAfter is false, so once the 800 ms set ends the view drops the animation's transform
		// and relies on the visibility set in onAnimationEnd.
		aaset.setFillAfter(false);
		aaset.addAnimation(anim1);
		aaset.addAnimation(alphaAnimation);
		aaset.setDuration(800);

		aaset.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// topDetail becomes visible only after the reveal finishes, so it appears last in
				// the baby-then-topDetail chain.
				topDetail.setVisibility(View.VISIBLE);
			}
		});
		topDetail.startAnimation(aaset);
	}

}
