package com.ralrirel.app;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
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
	private ImageButton one_yjzs, two_yjzs, three_yjzs, four_yjzs;
	private TextView one_yjzs_txt, two_yjzs_txt, three_yjzs_txt, four_yjzs_txt;
	private ImageView one_yjzs_xuanzhong, two_yjzs_xuanzhong,
			three_yjzs_xuanzhong, four_yjzs_xuanzhong;
	private RelativeLayout one_yjzs_layout, two_yjzs_layout,
			three_yjzs_layout, four_yjzs_layout;
	private ImageButton one_yjlxds, two_yjlxds, three_yjlxds;
	private ImageView one_yjlxds_xuanzhong, two_yjlxds_xuanzhong,
			three_yjlxds_xuanzhong;
	private TextView one_yjlxds_txt, two_yjlxds_txt, three_yjlxds_txt;
	private ImageButton one_yjlxzk, two_yjlxzk, three_yjlxzk, four_yjlxzk;
	private ImageView one_yjlxzk_xuanzhong, two_yjlxzk_xuanzhong,
			three_yjlxzk_xuanzhong, four_yjlxzk_xuanzhong;
	private TextView one_yjlxzk_txt, two_yjlxzk_txt, three_yjlxzk_txt,
			four_yjlxzk_txt;
	private RelativeLayout one_yjlxds_layout, two_yjlxds_layout,
			three_yjlxds_layout, four_yjlxds_layout;
	private RelativeLayout one_yjlxzk_layout, two_yjlxzk_layout,
			three_yjlxzk_layout, four_yjlxzk_layout;
	private int one_yjlxds_flag, two_yjlxds_flag, three_yjlxds_flag;
	private int one_yjzs_flag, two_yjzs_flag, three_yjzs_flag, four_yjzs_flag;
	private Button submit_yjzs, submit_yjlxds, submit_yjlxzk;

	private int currentFlag = 2;
	private int stand__yjzs, stand__yjlxds, stand__yjlxzk;
	private LinearLayout yjlxzssayout, yjlxdsLayout, yjlxzkLayout;

	// 对initView的数据进行附值
	private void initView_yjzs() {
		yjlxzssayout = (LinearLayout) findViewById(R.id.yuejing_zhunshi);
		one_yjzs = (ImageButton) findViewById(R.id.one_yjzs);
		two_yjzs = (ImageButton) findViewById(R.id.two_yjzs);
		three_yjzs = (ImageButton) findViewById(R.id.three_yjzs);
		four_yjzs = (ImageButton) findViewById(R.id.four_yjzs);
		one_yjzs_txt = (TextView) findViewById(R.id.one_yjzs_txt);
		two_yjzs_txt = (TextView) findViewById(R.id.two_yjzs_txt);
		three_yjzs_txt = (TextView) findViewById(R.id.three_yjzs_txt);
		four_yjzs_txt = (TextView) findViewById(R.id.four_yjzs_txt);
		one_yjzs_xuanzhong = (ImageView) findViewById(R.id.one_yjzs_xuanzhong);
		two_yjzs_xuanzhong = (ImageView) findViewById(R.id.two_yjzs_xuanzhong);
		three_yjzs_xuanzhong = (ImageView) findViewById(R.id.three_yjzs_xuanzhong);
		four_yjzs_xuanzhong = (ImageView) findViewById(R.id.four_yjzs_xuanzhong);
		one_yjzs_layout = (RelativeLayout) findViewById(R.id.one_yjzs_layout);
		two_yjzs_layout = (RelativeLayout) findViewById(R.id.two_yjzs_layout);
		three_yjzs_layout = (RelativeLayout) findViewById(R.id.three_yjzs_layout);
		four_yjzs_layout = (RelativeLayout) findViewById(R.id.four_yjzs_layout);
		submit_yjzs = (Button) findViewById(R.id.submit__yjzs);
		submit_yjzs.setOnTouchListener(new TaskSubmitonTouch(this, submit_yjzs));
	}

	// 设置控件的宽度和高度
	private void initData_yjzs(int width, int height) {
		Log.d("TAG", "宽度：" + width + "====高度：" + height + "======多少："
				+ DisplayUtil.dip2px(this, 40) + "======下面的："
				+ DisplayUtil.dip2px(this, 100));
		if (((width - DisplayUtil.dip2px(this, 40)) / 2) > ((height - DisplayUtil
				.dip2px(this, 100)) / 2))
			stand__yjzs = (height - DisplayUtil.dip2px(this, 100)) / 2;
		else
			stand__yjzs = (width - DisplayUtil.dip2px(this, 40)) / 2;
		Log.d("TAG", "月经准时：" + stand__yjzs);
		one_yjzs_layout.getLayoutParams().width = stand__yjzs;
		one_yjzs_layout.getLayoutParams().height = stand__yjzs;
		one_yjzs_layout.invalidate();
		two_yjzs_layout.getLayoutParams().width = stand__yjzs;
		two_yjzs_layout.getLayoutParams().height = stand__yjzs;
		two_yjzs_layout.invalidate();
		three_yjzs_layout.getLayoutParams().width = stand__yjzs;
		three_yjzs_layout.getLayoutParams().height = stand__yjzs;
		three_yjzs_layout.invalidate();
		four_yjzs_layout.getLayoutParams().width = stand__yjzs;
		four_yjzs_layout.getLayoutParams().height = stand__yjzs;
		four_yjzs_layout.invalidate();
	}

	// 设置四个选项和提交按钮的点击事件
	private void initListener_yjzs() {
		one_yjzs.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				yuejingZhunshi(R.drawable.task_item_select_round,
						R.drawable.task_item_normal_round,
						R.drawable.task_item_normal_round,
						R.drawable.task_item_normal_round, 0, 4, 4, 4,
						R.color.yellow, R.color.menutxt, R.color.menutxt,
						R.color.menutxt);
				one_yjzs_flag = 1;
				two_yjzs_flag = 0;
				three_yjzs_flag = 0;
				four_yjzs_flag = 0;
			}
		});

		two_yjzs.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				yuejingZhunshi(R.drawable.task_item_normal_round,
						R.drawable.task_item_select_round,
						R.drawable.task_item_normal_round,
						R.drawable.task_item_normal_round, 4, 0, 4, 4,
						R.color.menutxt, R.color.yellow, R.color.menutxt,
						R.color.menutxt);
				one_yjzs_flag = 0;
				two_yjzs_flag = 1;
				three_yjzs_flag = 0;
				four_yjzs_flag = 0;
			}
		});

		three_yjzs.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				yuejingZhunshi(R.drawable.task_item_normal_round,
						R.drawable.task_item_normal_round,
						R.drawable.task_item_select_round,
						R.drawable.task_item_normal_round, 4, 4, 0, 4,
						R.color.menutxt, R.color.menutxt, R.color.yellow,
						R.color.menutxt);
				one_yjzs_flag = 0;
				two_yjzs_flag = 0;
				three_yjzs_flag = 1;
				four_yjzs_flag = 0;
			}
		});

		four_yjzs.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				yuejingZhunshi(R.drawable.task_item_normal_round,
						R.drawable.task_item_normal_round,
						R.drawable.task_item_normal_round,
						R.drawable.task_item_select_round, 4, 4, 4, 0,
						R.color.menutxt, R.color.menutxt, R.color.menutxt,
						R.color.yellow);
				one_yjzs_flag = 0;
				two_yjzs_flag = 0;
				three_yjzs_flag = 0;
				four_yjzs_flag = 1;
			}
		});

		submit_yjzs.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (one_yjzs_flag == 0 && two_yjzs_flag == 0
						&& three_yjzs_flag == 0 && four_yjzs_flag == 0) {
					AllCustomToast.showShortToast(TaskActivity.this,
							"最近一年月经来的准时吗？", Gravity.CENTER);
				} else {
					currentFlag = 8;
					setNumber(currentFlag);
					closeView_yuejingzs(0, -yjlxzssayout.getWidth(), 1, 0);
				}
			}
		});
	}

	// 更新四个选项的背景、选中标记和文字颜色
	private void yuejingZhunshi(int for_imgbtn1, int for_imgbtn2,
			int for_imgbtn3, int for_imgbtn4, int forvisibility1,
			int forvisibility2, int forvisibility3, int forvisibility4,
			int textcolor1, int textcolor2, int textcolor3, int textcolor4) {
		one_yjzs_layout.setBackgroundResource(for_imgbtn1);
		two_yjzs_layout.setBackgroundResource(for_imgbtn2);
		three_yjzs_layout.setBackgroundResource(for_imgbtn3);
		four_yjzs_layout.setBackgroundResource(for_imgbtn4);
		one_yjzs_xuanzhong.setVisibility(forvisibility1);
		two_yjzs_xuanzhong.setVisibility(forvisibility2);
		three_yjzs_xuanzhong.setVisibility(forvisibility3);
		four_yjzs_xuanzhong.setVisibility(forvisibility4);
		one_yjzs_txt.setTextColor(getResources().getColor(textcolor1));
		two_yjzs_txt.setTextColor(getResources().getColor(textcolor2));
		three_yjzs_txt.setTextColor(getResources().getColor(textcolor3));
		four_yjzs_txt.setTextColor(getResources().getColor(textcolor4));
	}

	// 对initView的数据进行附值
	private void initView_yjlxds() {
		yjlxdsLayout = (LinearLayout) findViewById(R.id.yuejing_lxds);
		one_yjlxds = (ImageButton) findViewById(R.id.one_yjlxds);
		two_yjlxds = (ImageButton) findViewById(R.id.two_yjlxds);
		three_yjlxds = (ImageButton) findViewById(R.id.three_yjlxds);
		one_yjlxds_xuanzhong = (ImageView) findViewById(R.id.one_yjlxds_xuanzhong);
		two_yjlxds_xuanzhong = (ImageView) findViewById(R.id.two_yjlxds_xuanzhong);
		three_yjlxds_xuanzhong = (ImageView) findViewById(R.id.three_yjlxds_xuanzhong);
		one_yjlxds_txt = (TextView) findViewById(R.id.one_yjlxds_txt);
		two_yjlxds_txt = (TextView) findViewById(R.id.two_yjlxds_txt);
		three_yjlxds_txt = (TextView) findViewById(R.id.three_yjlxds_txt);
		one_yjlxds_layout = (RelativeLayout) findViewById(R.id.one_yjlxds_layout);
		two_yjlxds_layout = (RelativeLayout) findViewById(R.id.two_yjlxds_layout);
		three_yjlxds_layout = (RelativeLayout) findViewById(R.id.three_yjlxds_layout);
		four_yjlxds_layout = (RelativeLayout) findViewById(R.id.four_yjlxds_layout);
		submit_yjlxds = (Button) findViewById(R.id.submit__yjlxds);
		submit_yjlxds
				.setOnTouchListener(new TaskSubmitonTouch(this, submit_yjlxds));
	}

	// 设置宽度和高度
	private void initData_yjlxds(int width, int height) {
		if (((width - DisplayUtil.dip2px(this, 40)) / 2) > ((height - DisplayUtil
				.dip2px(this, 120)) / 2)) {
			stand__yjlxds = (height - DisplayUtil.dip2px(this, 120)) / 2;
		} else
			stand__yjlxds = (width - DisplayUtil.dip2px(this, 40)) / 2;
		one_yjlxds_layout.getLayoutParams().width = stand__yjlxds;
		one_yjlxds_layout.getLayoutParams().height = stand__yjlxds;
		one_yjlxds.invalidate();
		two_yjlxds_layout.getLayoutParams().width = stand__yjlxds;
		two_yjlxds_layout.getLayoutParams().height = stand__yjlxds;
		two_yjlxds_layout.invalidate();
		three_yjlxds_layout.getLayoutParams().width = stand__yjlxds;
		three_yjlxds_layout.getLayoutParams().height = stand__yjlxds;
		three_yjlxds_layout.invalidate();
		four_yjlxds_layout.getLayoutParams().width = stand__yjlxds;
		four_yjlxds_layout.getLayoutParams().height = stand__yjlxds;
		four_yjlxds_layout.invalidate();
	}

	// 设置三个选项和提交按钮的点击事件
	private void initListener__yjlxds() {
		one_yjlxds.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				liuxueLiangduoshao(R.drawable.task_item_select_round,
						R.drawable.task_item_normal_round,
						R.drawable.task_item_normal_round, 0, 4, 4,
						R.color.yellow, R.color.menutxt, R.color.menutxt);
				one_yjlxds_flag = 1;
				two_yjlxds_flag = 0;
				three_yjlxds_flag = 0;
			}
		});

		two_yjlxds.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				liuxueLiangduoshao(R.drawable.task_item_normal_round,
						R.drawable.task_item_select_round,
						R.drawable.task_item_normal_round, 4, 0, 4,
						R.color.menutxt, R.color.yellow, R.color.menutxt);
				one_yjlxds_flag = 0;
				two_yjlxds_flag = 1;
				three_yjlxds_flag = 0;
			}
		});

		three_yjlxds.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				liuxueLiangduoshao(R.drawable.task_item_normal_round,
						R.drawable.task_item_normal_round,
						R.drawable.task_item_select_round, 4, 4, 0,
						R.color.menutxt, R.color.menutxt, R.color.yellow);
				one_yjlxds_flag = 0;
				two_yjlxds_flag = 0;
				three_yjlxds_flag = 1;
			}
		});

		submit_yjlxds.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (one_yjlxds_flag == 0 && two_yjlxds_flag == 0
						&& three_yjlxds_flag == 0) {
					AllCustomToast.showShortToast(TaskActivity.this,
							"月经流血量多少?", Gravity.CENTER);
				} else {
					currentFlag = 9;
					setNumber(currentFlag);
					closeView_yuejingds(0, -yjlxdsLayout.getWidth(), 1, 0);
				}
			}
		});
	}

	// 流血量多少
	private void liuxueLiangduoshao(int for_imgbtn1, int for_imgbtn2,
			int for_imgbtn3, int forvisibility1, int forvisibility2,
			int forvisibility3, int textcolor1, int textcolor2, int textcolor3) {
		one_yjlxds_layout.setBackgroundResource(for_imgbtn1);
		two_yjlxds_layout.setBackgroundResource(for_imgbtn2);
		three_yjlxds_layout.setBackgroundResource(for_imgbtn3);
		one_yjlxds_xuanzhong.setVisibility(forvisibility1);
		two_yjlxds_xuanzhong.setVisibility(forvisibility2);
		three_yjlxds_xuanzhong.setVisibility(forvisibility3);
		one_yjlxds_txt.setTextColor(getResources().getColor(textcolor1));
		two_yjlxds_txt.setTextColor(getResources().getColor(textcolor2));
		three_yjlxds_txt.setTextColor(getResources().getColor(textcolor3));
	}

	// 设置初始化的控件参数
	private void initView_yjlxzk() {
		yjlxzkLayout = (LinearLayout) findViewById(R.id.yuejing_lxzk);
		one_yjlxzk = (ImageButton) findViewById(R.id.one_yjlxzk);
		two_yjlxzk = (ImageButton) findViewById(R.id.two_yjlxzk);
		three_yjlxzk = (ImageButton) findViewById(R.id.three_yjlxzk);
		four_yjlxzk = (ImageButton) findViewById(R.id.four_yjlxzk);
		one_yjlxzk_xuanzhong = (ImageView) findViewById(R.id.one_yjlxzk_xuanzhong);
		two_yjlxzk_xuanzhong = (ImageView) findViewById(R.id.two_yjlxzk_xuanzhong);
		three_yjlxzk_xuanzhong = (ImageView) findViewById(R.id.three_yjlxzk_xuanzhong);
		four_yjlxzk_xuanzhong = (ImageView) findViewById(R.id.four_yjlxzk_xuanzhong);
		one_yjlxzk_txt = (TextView) findViewById(R.id.one_yjlxzk_txt);
		two_yjlxzk_txt = (TextView) findViewById(R.id.two_yjlxzk_txt);
		three_yjlxzk_txt = (TextView) findViewById(R.id.three_yjlxzk_txt);
		four_yjlxzk_txt = (TextView) findViewById(R.id.four_yjlxzk_txt);
		one_yjlxzk_layout = (RelativeLayout) findViewById(R.id.one_yjlxzk_layout);
		two_yjlxzk_layout = (RelativeLayout) findViewById(R.id.two_yjlxzk_layout);
		three_yjlxzk_layout = (RelativeLayout) findViewById(R.id.three_yjlxzk_layout);
		four_yjlxzk_layout = (RelativeLayout) findViewById(R.id.four_yjlxzk_layout);
		submit_yjlxzk = (Button) findViewById(R.id.submit__yjlxzk);
		submit_yjlxzk
				.setOnTouchListener(new TaskSubmitonTouch(this, submit_yjlxzk));
	}

	// 设置宽度和高度
	private void initData_yjlxzk(int width, int height) {
		if (((width - DisplayUtil.dip2px(this, 40)) / 2) > ((height - DisplayUtil
				.dip2px(this, 100)) / 2)) {
			stand__yjlxzk = (height - DisplayUtil.dip2px(this, 100)) / 2;
		} else
			stand__yjlxzk = (width - DisplayUtil.dip2px(this, 40)) / 2;
		one_yjlxzk_layout.getLayoutParams().width = stand__yjlxzk;
		one_yjlxzk_layout.getLayoutParams().height = stand__yjlxzk;
		one_yjlxzk_layout.invalidate();
		two_yjlxzk_layout.getLayoutParams().width = stand__yjlxzk;
		two_yjlxzk_layout.getLayoutParams().height = stand__yjlxzk;
		two_yjlxzk_layout.invalidate();
		three_yjlxzk_layout.getLayoutParams().width = stand__yjlxzk;
		three_yjlxzk_layout.getLayoutParams().height = stand__yjlxzk;
		three_yjlxzk_layout.invalidate();
		four_yjlxzk_layout.getLayoutParams().width = stand__yjlxzk;
		four_yjlxzk_layout.getLayoutParams().height = stand__yjlxzk;
		four_yjlxzk_layout.invalidate();
	}

}
