package com.ralrirel.app;

import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.onclicklistener.TaskSubmitonTouch;
import com.ralrirel.app.utils.AllCustomToast;
import com.ralrirel.app.utils.DisplayUtil;

public class TaskActivity extends BaseActivity {
	private int one_zdjb_flag, two_zdjb_flag, three_zdjb_flag;
	private int four_zdjb_flag;
	private ImageButton one_zdjb, two_zdjb, three_zdjb, four_zdjb;
	private TextView one_zdjb_txt, two_zdjb_txt, three_zdjb_txt, four_zdjb_txt;
	private ImageView one_zdjb_xuanzhong, two_zdjb_xuanzhong,
			three_zdjb_xuanzhong, four_zdjb_xuanzhong;
	private RelativeLayout one_zdjb_layout, two_zdjb_layout,
			three_zdjb_layout, four_zdjb_layout; 
	private RelativeLayout myLayout_zdjb;
	private RelativeLayout mycontent_yjbszz;
	private RelativeLayout mycontent_bnstzk;
	private Button submit_bnzdjb;
	// 疾病选项方块的边长
	private int stand__zdjb;
	/* 诊断疾病 */
	private LinearLayout bnzdjbLayout;
	/*------------------------诊断疾病----------------------------*/
	private void initListener_zdjb() {

		submit_bnzdjb.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (one_zdjb_flag == 0 && two_zdjb_flag == 0
						&& three_zdjb_flag == 0 && four_zdjb_flag == 0) {
					AllCustomToast.showShortToast(TaskActivity.this,
							"选择被诊断患有的疾病？"
							, Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
				} else {
					lastTasksubmit();
				}

			}
		});

		one_zdjb.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (one_zdjb_flag == 0) {
					one_zdjb_xuanzhong.setVisibility(View.VISIBLE);
					one_zdjb_layout.setBackgroundResource(R.drawable.task_item_select_round);
					one_zdjb_txt.setTextColor(getResources().getColor(
							R.color.yellow));
					one_zdjb_flag = 1;
					four_zdjb_xuanzhong.setVisibility(View.INVISIBLE);
					four_zdjb_txt.setTextColor(getResources().getColor(
							R.color.menutxt));
					four_zdjb_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					four_zdjb_flag = 0;
				} else {
					one_zdjb_xuanzhong.setVisibility(View.INVISIBLE);
					one_zdjb_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					one_zdjb_txt.setTextColor(getResources().getColor(
							R.color.menutxt));
					one_zdjb_flag = 0;
				}
			}
		});

		two_zdjb.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (two_zdjb_flag == 0) {
					two_zdjb_xuanzhong.setVisibility(View.VISIBLE);
					two_zdjb_layout.setBackgroundResource(R.drawable.task_item_select_round);
					two_zdjb_txt.setTextColor(getResources().getColor(
							R.color.yellow));
					two_zdjb_flag = 1;
					four_zdjb_txt.setTextColor(getResources().getColor(
							R.color.menutxt));
					four_zdjb_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					four_zdjb_flag = 0;
					four_zdjb_xuanzhong.setVisibility(View.INVISIBLE);
				} else {
					two_zdjb_xuanzhong.setVisibility(View.INVISIBLE);
					two_zdjb_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					two_zdjb_txt.setTextColor(getResources().getColor(
							R.color.menutxt));
					two_zdjb_flag = 0;
				}
			}
		});
		three_zdjb.setOnClickListener(new OnClickListener() {
			@Override
            public void onClick(View v) {
				if (three_zdjb_flag == 0) {
					three_zdjb_xuanzhong.setVisibility(View.VISIBLE);
					three_zdjb_layout.setBackgroundResource(R.drawable.task_item_select_round);
					three_zdjb_txt.setTextColor(getResources().getColor(
							R.color.yellow));
					three_zdjb_flag = 1;
					four_zdjb_txt.setTextColor(getResources().getColor(
							R.color.menutxt));
					four_zdjb_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					four_zdjb_flag = 0;
					four_zdjb_xuanzhong.setVisibility(View.INVISIBLE);
				} else {
					three_zdjb_xuanzhong.setVisibility(View.GONE);
					three_zdjb_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					three_zdjb_txt.setTextColor(getResources().getColor(
							R.color.menutxt));
					three_zdjb_flag = 0;
				}
			}
		});
		four_zdjb.setOnClickListener(new OnClickListener() {
			@Override
            public void onClick(View v) {
				if (four_zdjb_flag == 0) {
					one_zdjb_xuanzhong.setVisibility(View.INVISIBLE);
					one_zdjb_txt.setTextColor(getResources().getColor(
							R.color.menutxt));
					two_zdjb_txt.setTextColor(getResources().getColor(
							R.color.menutxt));
					three_zdjb_txt.setTextColor(getResources().getColor(
							R.color.menutxt));
					four_zdjb_txt.setTextColor(getResources().getColor(
							R.color.yellow));
					one_zdjb_layout
							.setBackgroundResource(R.drawable.task_item_normal_round);
					two_zdjb_layout
							.setBackgroundResource(R.drawable.task_item_normal_round);
					three_zdjb_layout
							.setBackgroundResource(R.drawable.task_item_normal_round);
					four_zdjb_layout
							.setBackgroundResource(R.drawable.task_item_select_round);
					one_zdjb_flag = 0;
					two_zdjb_flag = 0;
					three_zdjb_flag = 0;
					four_zdjb_flag = 1;
					four_zdjb_xuanzhong.setVisibility(View.VISIBLE);
					one_zdjb_xuanzhong.setVisibility(View.INVISIBLE);
					two_zdjb_xuanzhong.setVisibility(View.INVISIBLE);
					three_zdjb_xuanzhong.setVisibility(View.INVISIBLE);
				} else { 
					four_zdjb_xuanzhong.setVisibility(View.INVISIBLE);
					four_zdjb_txt.setTextColor(getResources().getColor(
							R.color.menutxt));
					four_zdjb_layout
							.setBackgroundResource(R.drawable.task_item_normal_round);
					four_zdjb_flag = 0;
				}
			}
		});

	}
	private void initView_zdjb() {
		bnzdjbLayout = (LinearLayout) findViewById(R.id.bannian_zdjb);
		one_zdjb = (ImageButton) findViewById(R.id.one_bnstjb);
		two_zdjb = (ImageButton) findViewById(R.id.two_bnstjb);
		four_zdjb = (ImageButton) findViewById(R.id.four_bnstjb);
		three_zdjb = (ImageButton) findViewById(R.id.three_bnstjb);
		one_zdjb_txt = (TextView)findViewById(R.id.one_bnstjb_txt);
		two_zdjb_txt = (TextView)findViewById(R.id.two_bnstjb_txt);
		three_zdjb_txt = (TextView)findViewById(R.id.three_bnstjb_txt);
		four_zdjb_txt = (TextView)findViewById(R.id.four_bnstjb_txt);
		one_zdjb_xuanzhong = (ImageView)findViewById(R.id.one_bnstjb_xuanzhong);
		two_zdjb_xuanzhong = (ImageView)findViewById(R.id.two_bnstjb_xuanzhong);
		three_zdjb_xuanzhong = (ImageView)findViewById(R.id.three_bnstjb_xuanzhong);
		four_zdjb_xuanzhong = (ImageView)findViewById(R.id.four_bnstjb_xuanzhong);
		one_zdjb_layout = (RelativeLayout)findViewById(R.id.one_bnstjb_layout);
		two_zdjb_layout = (RelativeLayout)findViewById(R.id.two_bnstjb_layout);
		three_zdjb_layout = (RelativeLayout)findViewById(R.id.three_bnstjb_layout);
		four_zdjb_layout = (RelativeLayout)findViewById(R.id.four_bnstjb_layout);
		myLayout_zdjb = (RelativeLayout)findViewById(R.id.mycontent_yjzs);
		submit_bnzdjb = (Button)findViewById(R.id.submit__bnstjb);
		submit_bnzdjb.setOnTouchListener(new TaskSubmitonTouch(this,submit_bnzdjb));
	}
	private void initData_zdjb() {
		ViewTreeObserver vto = myLayout_zdjb.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				int w = myLayout_zdjb.getWidth();
				int h = myLayout_zdjb.getHeight();

				if ((w - DisplayUtil.dip2px(TaskActivity.this, 40)) / 2 > (h - DisplayUtil
						.dip2px(TaskActivity.this, 120)) / 2) {
					stand__zdjb = (h - DisplayUtil.dip2px(TaskActivity.this, 120)) / 2;
				} else {
					stand__zdjb = (w - DisplayUtil.dip2px(TaskActivity.this, 40)) / 2;
				}
				one_zdjb_layout.getLayoutParams().width = stand__zdjb;
				one_zdjb_layout.getLayoutParams().height = stand__zdjb;
				one_zdjb_layout.invalidate();
				 
				two_zdjb_layout.getLayoutParams().width = stand__zdjb;
				two_zdjb_layout.getLayoutParams().height = stand__zdjb;
				two_zdjb_layout.invalidate();
				 
				three_zdjb_layout.getLayoutParams().width = stand__zdjb;
				three_zdjb_layout.getLayoutParams().height = stand__zdjb;
				three_zdjb_layout.invalidate();
				 
				four_zdjb_layout.getLayoutParams().width = stand__zdjb;
				four_zdjb_layout.getLayoutParams().height = stand__zdjb;
				four_zdjb_layout.invalidate();
				initData_yjzs(w, h);
				initData_yjlxds(w, h);
				initData_yjlxzk(w, h);
				initData_yjtjzk(w, h);
				initData_bnstgj(w, h);
			}


		});
		
		ViewTreeObserver vto_nine_one = mycontent_yjbszz.getViewTreeObserver();
		vto_nine_one.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				int w = mycontent_yjbszz.getWidth();
				int h = mycontent_yjbszz.getHeight();
				initData_yjbszk(w, h);
			}
		});
		ViewTreeObserver vto_nine_two = mycontent_bnstzk.getViewTreeObserver();
		vto_nine_two.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				int w = mycontent_bnstzk.getWidth();
				int h = mycontent_bnstzk.getHeight();
				initData_bnstzk(w, h);
			}
		});
	}
	/* ------------------------------近半年感受------------------------- */
	private RelativeLayout one_bnstgj_layout, two_bnstgj_layout,
			three_bnstgj_layout, four_bnstgj_layout;  
	private ImageView one_bnstgj_xuanzhong, two_bnstgj_xuanzhong,
			three_bnstgj_xuanzhong, four_bnstgj_xuanzhong;
	private ImageButton one_bnstgj, two_bnstgj, three_bnstgj, four_bnstgj;
	private int one_bnstgj_flag, two_bnstgj_flag, three_bnstgj_flag, four_bnstgj_flag;
	private LinearLayout 	bnstgjLayout;
	private Button submit_bnstgj;
	private	TextView	one_bnstgj_txt,two_bnstgj_txt,three_bnstgj_txt,four_bnstgj_txt;
	private int currentFlag  = 2;
	private void initListener__bnstgj() {

		submit_bnstgj.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (one_bnstgj_flag == 0 && two_bnstgj_flag == 0
						&& three_bnstgj_flag == 0 && four_bnstgj_flag == 0) {
					AllCustomToast.showShortToast(TaskActivity.this,
							"选择近半年的感受？"
							, Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
				} else { 
					currentFlag = 14;
					setNumber(currentFlag);
					closeView_bannianstgj(0, -bnstgjLayout.getWidth(), 1, 0);
				}

			}
		});
		one_bnstgj.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (one_bnstgj_flag == 0) {
					one_bnstgj_xuanzhong.setVisibility(View.VISIBLE);
					one_bnstgj_layout.setBackgroundResource(R.drawable.task_item_select_round);
					one_bnstgj_txt.setTextColor(getResources().getColor(
							R.color.yellow));
					one_bnstgj_flag = 1;
					four_bnstgj_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					four_bnstgj_flag = 0;
					four_bnstgj_txt.setTextColor(getResources().getColor(
							R.color.menutxt));
					four_bnstgj_xuanzhong.setVisibility(View.INVISIBLE);
				} else {
					one_bnstgj_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					one_bnstgj_txt.setTextColor(getResources().getColor(
							R.color.menutxt));
					one_bnstgj_flag = 0;
					one_bnstgj_xuanzhong.setVisibility(View.INVISIBLE);
				}
			}
		});

		two_bnstgj.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (two_bnstgj_flag == 0) {
					two_bnstgj_xuanzhong.setVisibility(View.VISIBLE);
					two_bnstgj_layout.setBackgroundResource(R.drawable.task_item_select_round);
					two_bnstgj_txt.setTextColor(getResources().getColor(
							R.color.yellow));
					two_bnstgj_flag = 1;
					four_bnstgj_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					four_bnstgj_flag = 0;
					four_bnstgj_txt.setTextColor(getResources().getColor(
							R.color.menutxt));
					four_bnstgj_xuanzhong.setVisibility(View.INVISIBLE);
				} else {
					two_bnstgj_xuanzhong.setVisibility(View.INVISIBLE);
					two_bnstgj_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					two_bnstgj_txt.setTextColor(getResources().getColor(
							R.color.menutxt));
					two_bnstgj_flag = 0;
				}
			}
		});
		three_bnstgj.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (three_bnstgj_flag == 0) {
					three_bnstgj_xuanzhong.setVisibility(View.VISIBLE);
					three_bnstgj_layout.setBackgroundResource(R.drawable.task_item_select_round);
					three_bnstgj_txt.setTextColor(getResources().getColor(
							R.color.yellow));
					three_bnstgj_flag = 1;
					four_bnstgj_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					four_bnstgj_flag = 0;
					four_bnstgj_txt.setTextColor(getResources().getColor(
							R.color.menutxt));
					four_bnstgj_xuanzhong.setVisibility(View.INVISIBLE);
				} else {
					three_bnstgj_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					three_bnstgj_txt.setTextColor(getResources().getColor(
							R.color.menutxt));
					three_bnstgj_flag = 0;
					three_bnstgj_xuanzhong.setVisibility(View.INVISIBLE);
				}
			}
		});

		four_bnstgj.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (four_bnstgj_flag == 0) {
					one_bnstgj_xuanzhong.setVisibility(View.INVISIBLE);
					one_bnstgj_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					one_bnstgj_txt.setTextColor(getResources().getColor(
							R.color.menutxt));
					one_bnstgj_flag = 0;
					two_bnstgj_xuanzhong.setVisibility(View.INVISIBLE);
					two_bnstgj_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					two_bnstgj_txt.setTextColor(getResources().getColor(
							R.color.menutxt));
					two_bnstgj_flag = 0;
					three_bnstgj_xuanzhong.setVisibility(View.INVISIBLE);
					three_bnstgj_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					three_bnstgj_txt.setTextColor(getResources().getColor(
							R.color.menutxt));
					three_bnstgj_flag = 0;
					four_bnstgj_xuanzhong.setVisibility(View.VISIBLE);
					four_bnstgj_layout.setBackgroundResource(R.drawable.task_item_select_round);
					four_bnstgj_txt.setTextColor(getResources().getColor(
							R.color.yellow));
					four_bnstgj_flag = 1;
				} else {
					four_bnstgj_xuanzhong.setVisibility(View.INVISIBLE);
					four_bnstgj_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					four_bnstgj_txt.setTextColor(getResources().getColor(
							R.color.menutxt));
					four_bnstgj_flag = 0;
				}
			}
		});
	}



	private int w,h;
}
