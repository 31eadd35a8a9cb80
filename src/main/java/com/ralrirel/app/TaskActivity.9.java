package com.ralrirel.app;

import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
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

	private LinearLayout bnstzkLayout;
	private LinearLayout bnstgjLayout;

	private int currentFlag = 2;
	
	//近半年身体症状自测选择的
	private ImageButton one_bnstzk;
	private ImageButton two_bnstzk;
	private ImageButton three_bnstzk;
	private ImageButton four_bnstzk;
	private ImageButton five_bnstzk;
	private ImageButton six_bnstzk;
	private ImageButton seven_bnstzk;
	private ImageButton eight_bnstzk;
	private TextView one_bnstzk_txt;
	private TextView two_bnstzk_txt;
	private TextView three_bnstzk_txt;
	private TextView four_bnstzk_txt;
	private TextView five_bnstzk_txt;
	private TextView six_bnstzk_txt;
	private TextView seven_bnstzk_txt;
	private TextView eight_bnstzk_txt;
	private ImageView one_bnstzk_xuanzhong;
	private ImageView two_bnstzk_xuanzhong;
	private ImageView three_bnstzk_xuanzhong;
	private ImageView four_bnstzk_xuanzhong;
	private ImageView five_bnstzk_xuanzhong;
	private ImageView six_bnstzk_xuanzhong;
	private ImageView seven_bnstzk_xuanzhong;
	private ImageView eight_bnstzk_xuanzhong;
	private RelativeLayout one_bnstzk_layout;
	private RelativeLayout two_bnstzk_layout;
	private RelativeLayout three_bnstzk_layout;
	private RelativeLayout four_bnstzk_layout;
	private RelativeLayout five_bnstzk_layout;
	private RelativeLayout six_bnstzk_layout;
	private RelativeLayout seven_bnstzk_layout;
	private RelativeLayout eight_bnstzk_layout;
	private Button submit_bnstzk;

	//近半年身体功能自测选择的
	private ImageButton one_bnstgj;
	private ImageButton two_bnstgj;
	private ImageButton three_bnstgj;
	private ImageButton four_bnstgj;
	private TextView one_bnstgj_txt;
	private TextView two_bnstgj_txt;
	private TextView three_bnstgj_txt;
	private TextView four_bnstgj_txt;
	private ImageView one_bnstgj_xuanzhong;
	private ImageView two_bnstgj_xuanzhong;
	private ImageView three_bnstgj_xuanzhong;
	private ImageView four_bnstgj_xuanzhong;
	private RelativeLayout one_bnstgj_layout;
	private RelativeLayout two_bnstgj_layout;
	private RelativeLayout three_bnstgj_layout;
	private RelativeLayout four_bnstgj_layout;
	private Button submit_bnstgj;
	private int stand__bnstgj;

	//近半年身体症状自测选择的变量
	private int one_bnstzk_flag = 0;
	private int two_bnstzk_flag=0;
	private int three_bnstzk_flag=0;
	private int four_bnstzk_flag=0;
	private int five_bnstzk_flag=0;
	private int six_bnstzk_flag=0;
	private int seven_bnstzk_flag=0;
	private int eight_bnstzk_flag=0;
	
	//给近半年身体症状自测选择绑定监听事件
	private void initListener__bnstzk() {
		
		submit_bnstzk.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(one_bnstzk_flag==0&&two_bnstzk_flag==0&&three_bnstzk_flag==0&&four_bnstzk_flag==0&&
						   five_bnstzk_flag==0&&six_bnstzk_flag==0&&seven_bnstzk_flag==0&&eight_bnstzk_flag==0){
					AllCustomToast.showShortToast(TaskActivity.this, "选择近半年的身体症状？", Gravity.CENTER);
				}else{
					currentFlag = 13;
					setNumber(currentFlag);
					closeView_bannianstzk(0,-bnstzkLayout.getWidth(),1,0);
				}
			
			}
		});
		
		one_bnstzk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(one_bnstzk_flag==0){
					one_bnstzk_xuanzhong.setVisibility(View.VISIBLE);
					one_bnstzk_layout.setBackgroundResource(R.drawable.task_item_select_round);
					one_bnstzk_txt.setTextColor(getResources().getColor(R.color.yellow));
					one_bnstzk_flag=1;
					eight_bnstzk_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					eight_bnstzk_txt.setTextColor(getResources().getColor(R.color.menutxt));
					eight_bnstzk_flag=0;
					eight_bnstzk_xuanzhong.setVisibility(View.INVISIBLE);
				}else{
					one_bnstzk_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					one_bnstzk_txt.setTextColor(getResources().getColor(R.color.menutxt));
					one_bnstzk_flag=0;
					one_bnstzk_xuanzhong.setVisibility(View.INVISIBLE);
				}
				
			}
		});
		two_bnstzk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(two_bnstzk_flag==0){
					two_bnstzk_xuanzhong.setVisibility(View.VISIBLE);
					two_bnstzk_layout.setBackgroundResource(R.drawable.task_item_select_round);
					two_bnstzk_txt.setTextColor(getResources().getColor(R.color.yellow));
					two_bnstzk_flag=1;
					eight_bnstzk_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					eight_bnstzk_txt.setTextColor(getResources().getColor(R.color.menutxt));
					eight_bnstzk_flag=0;
					eight_bnstzk_xuanzhong.setVisibility(View.INVISIBLE);
				}else{
					two_bnstzk_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					two_bnstzk_txt.setTextColor(getResources().getColor(R.color.menutxt));
					two_bnstzk_flag=0;
					two_bnstzk_xuanzhong.setVisibility(View.INVISIBLE);
				}
				
			}
		});
		three_bnstzk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(three_bnstzk_flag==0){
					three_bnstzk_xuanzhong.setVisibility(View.VISIBLE);
					three_bnstzk_layout.setBackgroundResource(R.drawable.task_item_select_round);
					three_bnstzk_txt.setTextColor(getResources().getColor(R.color.yellow));
					three_bnstzk_flag=1;
					eight_bnstzk_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					eight_bnstzk_txt.setTextColor(getResources().getColor(R.color.menutxt));
					eight_bnstzk_flag=0;
					eight_bnstzk_xuanzhong.setVisibility(View.INVISIBLE);
				}else{
					three_bnstzk_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					three_bnstzk_txt.setTextColor(getResources().getColor(R.color.menutxt));
					three_bnstzk_flag=0;
					three_bnstzk_xuanzhong.setVisibility(View.INVISIBLE);
				}
				
				
			}
		});
		four_bnstzk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(four_bnstzk_flag==0){
					four_bnstzk_xuanzhong.setVisibility(View.VISIBLE);
					four_bnstzk_layout.setBackgroundResource(R.drawable.task_item_select_round);
					four_bnstzk_txt.setTextColor(getResources().getColor(R.color.yellow));
					four_bnstzk_flag=1;
					eight_bnstzk_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					eight_bnstzk_txt.setTextColor(getResources().getColor(R.color.menutxt));
					eight_bnstzk_flag=0;
					eight_bnstzk_xuanzhong.setVisibility(View.INVISIBLE);
				}else{
					four_bnstzk_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					four_bnstzk_txt.setTextColor(getResources().getColor(R.color.menutxt));
					four_bnstzk_flag=0;
					four_bnstzk_xuanzhong.setVisibility(View.INVISIBLE);
				}
				
				
			}
		});
		five_bnstzk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(five_bnstzk_flag==0){
					five_bnstzk_xuanzhong.setVisibility(View.VISIBLE);
					five_bnstzk_layout.setBackgroundResource(R.drawable.task_item_select_round);
					five_bnstzk_txt.setTextColor(getResources().getColor(R.color.yellow));
					five_bnstzk_flag=1;
					eight_bnstzk_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					eight_bnstzk_txt.setTextColor(getResources().getColor(R.color.menutxt));
					eight_bnstzk_flag=0;
					eight_bnstzk_xuanzhong.setVisibility(View.INVISIBLE);
				}else{
					five_bnstzk_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					five_bnstzk_txt.setTextColor(getResources().getColor(R.color.menutxt));
					five_bnstzk_flag=0;
					five_bnstzk_xuanzhong.setVisibility(View.INVISIBLE);
				}
				
			}
		});
		six_bnstzk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(six_bnstzk_flag==0){
					six_bnstzk_xuanzhong.setVisibility(View.VISIBLE);
					six_bnstzk_layout.setBackgroundResource(R.drawable.task_item_select_round);
					six_bnstzk_txt.setTextColor(getResources().getColor(R.color.yellow));
					six_bnstzk_flag=1;
					eight_bnstzk_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					eight_bnstzk_txt.setTextColor(getResources().getColor(R.color.menutxt));
					eight_bnstzk_flag=0;
					eight_bnstzk_xuanzhong.setVisibility(View.INVISIBLE);
				}else{
					six_bnstzk_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					six_bnstzk_txt.setTextColor(getResources().getColor(R.color.menutxt));
					six_bnstzk_flag=0;
					six_bnstzk_xuanzhong.setVisibility(View.INVISIBLE);
				}
				
			}
		});
		seven_bnstzk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(seven_bnstzk_flag==0){
					seven_bnstzk_xuanzhong.setVisibility(View.VISIBLE);
					seven_bnstzk_layout.setBackgroundResource(R.drawable.task_item_select_round);
					seven_bnstzk_txt.setTextColor(getResources().getColor(R.color.yellow));
					seven_bnstzk_flag=1;
					eight_bnstzk_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					eight_bnstzk_txt.setTextColor(getResources().getColor(R.color.menutxt));
					eight_bnstzk_flag=0;
					eight_bnstzk_xuanzhong.setVisibility(View.INVISIBLE);
				}else{
					seven_bnstzk_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					seven_bnstzk_txt.setTextColor(getResources().getColor(R.color.menutxt));
					seven_bnstzk_flag=0;
					seven_bnstzk_xuanzhong.setVisibility(View.INVISIBLE);
				}
				
			}
		});
		eight_bnstzk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
 
				if(eight_bnstzk_flag==0){

					one_bnstzk_xuanzhong.setVisibility(View.INVISIBLE);
					one_bnstzk_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					one_bnstzk_txt.setTextColor(getResources().getColor(R.color.menutxt));
					one_bnstzk_flag=0;
					two_bnstzk_xuanzhong.setVisibility(View.INVISIBLE);
					two_bnstzk_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					two_bnstzk_txt.setTextColor(getResources().getColor(R.color.menutxt));
					two_bnstzk_flag=0;
					three_bnstzk_xuanzhong.setVisibility(View.INVISIBLE);
					three_bnstzk_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					three_bnstzk_txt.setTextColor(getResources().getColor(R.color.menutxt));
					three_bnstzk_flag=0;
					four_bnstzk_xuanzhong.setVisibility(View.INVISIBLE);
					four_bnstzk_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					four_bnstzk_txt.setTextColor(getResources().getColor(R.color.menutxt));
					four_bnstzk_flag=0;
					five_bnstzk_xuanzhong.setVisibility(View.INVISIBLE);
					five_bnstzk_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					five_bnstzk_txt.setTextColor(getResources().getColor(R.color.menutxt));
					five_bnstzk_flag=0;
					six_bnstzk_xuanzhong.setVisibility(View.INVISIBLE);
					six_bnstzk_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					six_bnstzk_txt.setTextColor(getResources().getColor(R.color.menutxt));
					six_bnstzk_flag=0;
					seven_bnstzk_xuanzhong.setVisibility(View.INVISIBLE);
					seven_bnstzk_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					seven_bnstzk_txt.setTextColor(getResources().getColor(R.color.menutxt));
					seven_bnstzk_flag=0;
					
					eight_bnstzk_xuanzhong.setVisibility(View.VISIBLE);
					eight_bnstzk_layout.setBackgroundResource(R.drawable.task_item_select_round);
					eight_bnstzk_txt.setTextColor(getResources().getColor(R.color.yellow));
					eight_bnstzk_flag=1;
					
				}else{
					eight_bnstzk_xuanzhong.setVisibility(View.INVISIBLE);
					eight_bnstzk_layout.setBackgroundResource(R.drawable.task_item_normal_round);
					eight_bnstzk_txt.setTextColor(getResources().getColor(R.color.menutxt));
					eight_bnstzk_flag=0;
				}
			
			}
		});
	}

	//加载近半年身体功能自测的4个选项控件
	private void initView_bnstgj() {
		bnstgjLayout=(LinearLayout) findViewById(R.id.bannian_stgj);

		one_bnstgj=(ImageButton) findViewById(R.id.one_bnstgj);
		two_bnstgj=(ImageButton) findViewById(R.id.two_bnstgj);
		three_bnstgj=(ImageButton) findViewById(R.id.three_bnstgj);
		four_bnstgj=(ImageButton) findViewById(R.id.four_bnstgj);
		one_bnstgj_txt=(TextView) findViewById(R.id.one_bnstgj_txt);
		two_bnstgj_txt=(TextView) findViewById(R.id.two_bnstgj_txt);
		three_bnstgj_txt=(TextView) findViewById(R.id.three_bnstgj_txt);
		four_bnstgj_txt=(TextView) findViewById(R.id.four_bnstgj_txt);
		one_bnstgj_xuanzhong=(ImageView) findViewById(R.id.one_bnstgj_xuanzhong);
		two_bnstgj_xuanzhong=(ImageView) findViewById(R.id.two_bnstgj_xuanzhong);
		three_bnstgj_xuanzhong=(ImageView) findViewById(R.id.three_bnstgj_xuanzhong);
		four_bnstgj_xuanzhong=(ImageView) findViewById(R.id.four_bnstgj_xuanzhong);
		one_bnstgj_layout=(RelativeLayout) findViewById(R.id.one_bnstgj_layout);
		two_bnstgj_layout=(RelativeLayout) findViewById(R.id.two_bnstgj_layout);
		three_bnstgj_layout=(RelativeLayout) findViewById(R.id.three_bnstgj_layout);
		four_bnstgj_layout=(RelativeLayout) findViewById(R.id.four_bnstgj_layout);
		submit_bnstgj=(Button) findViewById(R.id.submit__bnstgj);

		submit_bnstgj.setOnTouchListener(new TaskSubmitonTouch(TaskActivity.this, submit_bnstgj));

	}
	
	private void initData_bnstgj(int width,int height) {
		int flag1=(width-DisplayUtil.dip2px(TaskActivity.this, 40))/2;
		int flag2=(height-DisplayUtil.dip2px(TaskActivity.this, 100))/2;
		if(flag1>flag2){
			stand__bnstgj=flag2;
		}else{
			stand__bnstgj=flag1;
		}
		one_bnstgj_layout.getLayoutParams().width=stand__bnstgj;
		one_bnstgj_layout.getLayoutParams().height=stand__bnstgj;
		one_bnstgj_layout.invalidate();
		two_bnstgj_layout.getLayoutParams().width=stand__bnstgj;
		two_bnstgj_layout.getLayoutParams().height=stand__bnstgj;
		two_bnstgj_layout.invalidate();
		three_bnstgj_layout.getLayoutParams().width=stand__bnstgj;
		three_bnstgj_layout.getLayoutParams().height=stand__bnstgj;
		three_bnstgj_layout.invalidate();
		four_bnstgj_layout.getLayoutParams().width=stand__bnstgj;
		four_bnstgj_layout.getLayoutParams().height=stand__bnstgj;
		four_bnstgj_layout.invalidate();
	}
	
}
