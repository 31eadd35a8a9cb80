package com.ralrirel.app;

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
	
	// 月经经血情况
	private LinearLayout yjlxzkLayout;
	
	private ImageButton one_yjlxzk, two_yjlxzk, three_yjlxzk, four_yjlxzk;
	private TextView one_yjlxzk_txt, two_yjlxzk_txt, three_yjlxzk_txt, four_yjlxzk_txt;
	private ImageView one_yjlxzk_xuanzhong, two_yjlxzk_xuanzhong, three_yjlxzk_xuanzhong, four_yjlxzk_xuanzhong;
	private RelativeLayout one_yjlxzk_layout, two_yjlxzk_layout, three_yjlxzk_layout, four_yjlxzk_layout;
	private Button submit_yjlxzk;

	// 0：不选中， 1：选中
	private int one_yjlxzk_flag, two_yjlxzk_flag, three_yjlxzk_flag, four_yjlxzk_flag;

	// 月经痛经情况
	private LinearLayout yjtjzkLayout;
	
	private int stand__yjtjzk;
	
	private ImageButton one_yjtjzk, two_yjtjzk, three_yjtjzk, four_yjtjzk;
	private TextView one_yjtjzk_txt, two_yjtjzk_txt, three_yjtjzk_txt, four_yjtjzk_txt;
	private ImageView one_yjtjzk_xuanzhong, two_yjtjzk_xuanzhong, three_yjtjzk_xuanzhong, four_yjtjzk_xuanzhong;
	private RelativeLayout one_yjtjzk_layout, two_yjtjzk_layout, three_yjtjzk_layout, four_yjtjzk_layout;

	private Button submit_yjtjzk;

	// 0：不选中， 1：选中
	private int one_yjtjzk_flag, two_yjtjzk_flag, three_yjtjzk_flag, four_yjtjzk_flag;

	private int currentFlag = 2;
	
	/**
	 * 月经经血情况 选项点击监听
	 */
	private void initListener__yjlxzk() {
		
		one_yjlxzk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (one_yjlxzk_flag == 0) {
					
					// 选中背景颜色
					one_yjlxzk_layout.setBackgroundResource(R.drawable.task_item_select_round);
					one_yjlxzk_txt.setTextColor(getResources().getColor(R.color.yellow));
					one_yjlxzk_flag = 1;
					one_yjlxzk_xuanzhong.setVisibility(View.VISIBLE);

					// 取消第四项选中
					four_yjlxzk_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					four_yjlxzk_txt.setTextColor(getResources().getColor(R.color.menutxt));
					four_yjlxzk_flag = 0;
					four_yjlxzk_xuanzhong.setVisibility(View.INVISIBLE);
				} else {
					
					// 取消选中背景颜色
					one_yjlxzk_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					one_yjlxzk_txt.setTextColor(getResources().getColor(R.color.menutxt));
					one_yjlxzk_flag = 0;
					one_yjlxzk_xuanzhong.setVisibility(View.INVISIBLE);
				}
					
				}
		});
		
		two_yjlxzk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (two_yjlxzk_flag == 0) {
					// 选中背景颜色
					two_yjlxzk_layout.setBackgroundResource(R.drawable.task_item_select_round);
					two_yjlxzk_txt.setTextColor(getResources().getColor(R.color.yellow));
					two_yjlxzk_flag = 1;
					two_yjlxzk_xuanzhong.setVisibility(View.VISIBLE);

					// 取消第四项选中
					four_yjlxzk_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					four_yjlxzk_txt.setTextColor(getResources().getColor(R.color.menutxt));
					four_yjlxzk_flag = 0;
					four_yjlxzk_xuanzhong.setVisibility(View.INVISIBLE);
				}  else {
					// 取消选中背景颜色
					two_yjlxzk_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					two_yjlxzk_txt.setTextColor(getResources().getColor(R.color.menutxt));
					two_yjlxzk_flag = 0;
					two_yjlxzk_xuanzhong.setVisibility(View.INVISIBLE);
				}
				
			}
		});
		
		three_yjlxzk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (three_yjlxzk_flag == 0) {
					// 选中背景颜色
					three_yjlxzk_layout.setBackgroundResource(R.drawable.task_item_select_round);
					three_yjlxzk_txt.setTextColor(getResources().getColor(R.color.yellow));
					three_yjlxzk_flag = 1;
					three_yjlxzk_xuanzhong.setVisibility(View.VISIBLE);

					four_yjlxzk_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					four_yjlxzk_txt.setTextColor(getResources().getColor(R.color.menutxt));
					four_yjlxzk_flag = 0;
					four_yjlxzk_xuanzhong.setVisibility(View.INVISIBLE);
				}  else {
					// 取消选中背景颜色
					three_yjlxzk_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					three_yjlxzk_txt.setTextColor(getResources().getColor(R.color.menutxt));
					three_yjlxzk_flag = 0;
					three_yjlxzk_xuanzhong.setVisibility(View.INVISIBLE);
				}
				
			}
		});
		
		four_yjlxzk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (four_yjlxzk_flag == 0) {
					// 取消其他项选中
					one_yjlxzk_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					one_yjlxzk_txt.setTextColor(getResources().getColor(R.color.menutxt));
					one_yjlxzk_xuanzhong.setVisibility(View.INVISIBLE);
					
					two_yjlxzk_layout.setBackgroundResource(R.drawable.task_item_normal_round);
		    		two_yjlxzk_txt.setTextColor(getResources().getColor(R.color.menutxt));
					two_yjlxzk_xuanzhong.setVisibility(View.INVISIBLE);
					
					three_yjlxzk_layout.setBackgroundResource(R.drawable.task_item_normal_round);
		    		three_yjlxzk_txt.setTextColor(getResources().getColor(R.color.menutxt));
					three_yjlxzk_xuanzhong.setVisibility(View.INVISIBLE);
					
					// 选中第四项
					four_yjlxzk_layout.setBackgroundResource(R.drawable.task_item_select_round);
		    		four_yjlxzk_txt.setTextColor(getResources().getColor(R.color.yellow));
					four_yjlxzk_xuanzhong.setVisibility(View.VISIBLE);
					four_yjlxzk_flag = 1;
					
					three_yjlxzk_flag = 0;
					two_yjlxzk_flag = 0;
					one_yjlxzk_flag = 0;
				} else {
					// 取消选中背景颜色
					four_yjlxzk_layout.setBackgroundResource(R.drawable.task_item_normal_round);
		    		four_yjlxzk_txt.setTextColor(getResources().getColor(R.color.menutxt));
					four_yjlxzk_flag = 0;
					four_yjlxzk_xuanzhong.setVisibility(View.INVISIBLE);
				}
			}
		});
		
		submit_yjlxzk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (one_yjlxzk_flag == 0 && two_yjlxzk_flag == 0 && three_yjlxzk_flag == 0 && four_yjlxzk_flag == 0) {
					AllCustomToast.showShortToast(TaskActivity.this, "选择你的月经经血情况?", Gravity.CENTER);
					return;
				}
				
				currentFlag = 10;
				
				setNumber(currentFlag);
				
				closeView_yuejinglxzk(0, -yjlxzkLayout.getWidth(), 1, 0);
				
			}
		});
	}
	
	
	/**
	 * 初始化 月经痛经情况 视图
	 */
	private void initView_yjtjzk() {
		
		yjtjzkLayout = (LinearLayout) findViewById(R.id.yuejing_tjzk);
		
		one_yjtjzk = (ImageButton) findViewById(R.id.one_yjtjzk);
		two_yjtjzk = (ImageButton) findViewById(R.id.two_yjtjzk);
		three_yjtjzk = (ImageButton) findViewById(R.id.three_yjtjzk);
		four_yjtjzk = (ImageButton) findViewById(R.id.four_yjtjzk);
		
		one_yjtjzk_txt = (TextView) findViewById(R.id.one_yjtjzk_txt);
		two_yjtjzk_txt = (TextView) findViewById(R.id.two_yjtjzk_txt);
		three_yjtjzk_txt = (TextView) findViewById(R.id.three_yjtjzk_txt);
		four_yjtjzk_txt = (TextView) findViewById(R.id.four_yjtjzk_txt);

		one_yjtjzk_xuanzhong = (ImageView) findViewById(R.id.one_yjtjzk_xuanzhong);
		two_yjtjzk_xuanzhong = (ImageView) findViewById(R.id.two_yjtjzk_xuanzhong);
		three_yjtjzk_xuanzhong = (ImageView) findViewById(R.id.three_yjtjzk_xuanzhong);
		four_yjtjzk_xuanzhong = (ImageView) findViewById(R.id.four_yjtjzk_xuanzhong);

		one_yjtjzk_layout = (RelativeLayout) findViewById(R.id.one_yjtjzk_layout);
		two_yjtjzk_layout = (RelativeLayout) findViewById(R.id.two_yjtjzk_layout);
		three_yjtjzk_layout = (RelativeLayout) findViewById(R.id.three_yjtjzk_layout);
		four_yjtjzk_layout = (RelativeLayout) findViewById(R.id.four_yjtjzk_layout);
		
		submit_yjtjzk = (Button) findViewById(R.id.submit__yjtjzk);
		submit_yjtjzk.setOnTouchListener(new TaskSubmitonTouch(TaskActivity.this, submit_yjtjzk));
	}
	
	
	/**
	 * 按屏幕大小设置选项的宽高
	 */
	private void initData_yjtjzk(int screenWidth, int screenHeight) {
		
		if ((screenWidth - DisplayUtil.dip2px(this, 40.0F)) / 2 > (screenHeight - DisplayUtil.dip2px(this, 100.0F)) / 2) {
			stand__yjtjzk = (screenHeight - DisplayUtil.dip2px(this, 100.0F)) / 2;
		} else {
			stand__yjtjzk = (screenWidth - DisplayUtil.dip2px(this, 40.0F)) / 2;
		}
		one_yjtjzk_layout.getLayoutParams().width = stand__yjtjzk;
		one_yjtjzk_layout.getLayoutParams().height = stand__yjtjzk;
		one_yjtjzk_layout.invalidate();
		
		two_yjtjzk_layout.getLayoutParams().width = stand__yjtjzk;
		two_yjtjzk_layout.getLayoutParams().height = stand__yjtjzk;
		two_yjtjzk_layout.invalidate();
		
		three_yjtjzk_layout.getLayoutParams().width = stand__yjtjzk;
		three_yjtjzk_layout.getLayoutParams().height = stand__yjtjzk;
		three_yjtjzk_layout.invalidate();
		
		four_yjtjzk_layout.getLayoutParams().width = stand__yjtjzk;
		four_yjtjzk_layout.getLayoutParams().height = stand__yjtjzk;
		four_yjtjzk_layout.invalidate();
	}
	
	
	private void initListener__yjtjzk() {
		
		one_yjtjzk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (one_yjtjzk_flag == 0) {
					// 选中背景颜色
					one_yjtjzk_layout.setBackgroundResource(R.drawable.task_item_select_round);
					one_yjtjzk_txt.setTextColor(getResources().getColor(R.color.yellow));
					one_yjtjzk_flag = 1;
					one_yjtjzk_xuanzhong.setVisibility(View.VISIBLE);

					// 取消第四项选中
					four_yjtjzk_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					four_yjtjzk_txt.setTextColor(getResources().getColor(R.color.menutxt));
					four_yjtjzk_flag = 0;
					four_yjtjzk_xuanzhong.setVisibility(View.INVISIBLE);
				} else {
					// 取消选中背景颜色
					one_yjtjzk_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					one_yjtjzk_txt.setTextColor(getResources().getColor(R.color.menutxt));
					one_yjtjzk_flag = 0;
					one_yjtjzk_xuanzhong.setVisibility(View.INVISIBLE);
				}
			}
		});
		
		two_yjtjzk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (two_yjtjzk_flag == 0) {
					// 选中背景颜色
					two_yjtjzk_layout.setBackgroundResource(R.drawable.task_item_select_round);
					two_yjtjzk_txt.setTextColor(getResources().getColor(R.color.yellow));
					two_yjtjzk_flag = 1;
					two_yjtjzk_xuanzhong.setVisibility(View.VISIBLE);

					// 取消第四项选中
					four_yjtjzk_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					four_yjtjzk_txt.setTextColor(getResources().getColor(R.color.menutxt));
					four_yjtjzk_flag = 0;
					four_yjtjzk_xuanzhong.setVisibility(View.INVISIBLE);
				}  else {
					// 取消选中背景颜色
					two_yjtjzk_xuanzhong.setVisibility(View.INVISIBLE);
					two_yjtjzk_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					two_yjtjzk_txt.setTextColor(getResources().getColor(R.color.menutxt));
					two_yjtjzk_flag = 0;
				}
				
			}
		});
		
		three_yjtjzk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (three_yjtjzk_flag == 0) {
					// 选中背景颜色
					three_yjtjzk_xuanzhong.setVisibility(View.VISIBLE);
					three_yjtjzk_layout.setBackgroundResource(R.drawable.task_item_select_round);
					three_yjtjzk_txt.setTextColor(getResources().getColor(R.color.yellow));
					three_yjtjzk_flag = 1;

					four_yjtjzk_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					four_yjtjzk_txt.setTextColor(getResources().getColor(R.color.menutxt));
					four_yjtjzk_flag = 0;
					four_yjtjzk_xuanzhong.setVisibility(View.INVISIBLE);
				}  else {
					// 取消选中背景颜色
					three_yjtjzk_xuanzhong.setVisibility(View.INVISIBLE);
					three_yjtjzk_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					three_yjtjzk_txt.setTextColor(getResources().getColor(R.color.menutxt));
					three_yjtjzk_flag = 0;
				}
				
			}
		});
		
		four_yjtjzk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (four_yjtjzk_flag == 0) {
					// 取消其他项选中
					one_yjtjzk_xuanzhong.setVisibility(View.INVISIBLE);
					one_yjtjzk_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					one_yjtjzk_txt.setTextColor(getResources().getColor(R.color.menutxt));
					
					two_yjtjzk_layout.setBackgroundResource(R.drawable.task_item_normal_round);
		    		two_yjtjzk_txt.setTextColor(getResources().getColor(R.color.menutxt));
					two_yjtjzk_xuanzhong.setVisibility(View.INVISIBLE);
					
					three_yjtjzk_layout.setBackgroundResource(R.drawable.task_item_normal_round);
		    		three_yjtjzk_txt.setTextColor(getResources().getColor(R.color.menutxt));
					three_yjtjzk_xuanzhong.setVisibility(View.INVISIBLE);
					
					// 选中第四项
					four_yjtjzk_layout.setBackgroundResource(R.drawable.task_item_select_round);
		    		four_yjtjzk_txt.setTextColor(getResources().getColor(R.color.yellow));
					four_yjtjzk_xuanzhong.setVisibility(View.VISIBLE);
					four_yjtjzk_flag = 1;
					
					three_yjtjzk_flag = 0;
					two_yjtjzk_flag = 0;
					one_yjtjzk_flag = 0;
				} else {
					// 取消选中背景颜色
					four_yjtjzk_xuanzhong.setVisibility(View.INVISIBLE);
					four_yjtjzk_layout.setBackgroundResource(R.drawable.task_item_normal_round);
		    		four_yjtjzk_txt.setTextColor(getResources().getColor(R.color.menutxt));
					four_yjtjzk_flag = 0;
				}
			}
		});
		
		submit_yjtjzk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (one_yjtjzk_flag == 0 && two_yjtjzk_flag == 0 && three_yjtjzk_flag == 0 && four_yjtjzk_flag == 0) {
					AllCustomToast.showShortToast(TaskActivity.this, "选择你的月经痛经情况?", Gravity.CENTER);
					return;
				}
				
				currentFlag = 11;
				
				setNumber(currentFlag);
				
				closeView_yuejingtjzk(0, -yjtjzkLayout.getWidth(), 1, 0);
				
			}
		});
	}
	
}
