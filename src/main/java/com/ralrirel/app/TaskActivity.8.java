package com.ralrirel.app;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.onclicklistener.TaskSubmitonTouch;
import com.ralrirel.app.utils.DisplayUtil;

public class TaskActivity extends BaseActivity {

	

	//根布局
		private LinearLayout bnstzkLayout;
		//九宫格单元格边长
		private int stand__bnstzk=0;
		//九宫格
		private RelativeLayout nine_bnstzk_layout;
	    private RelativeLayout mycontent_bnstzk;
		private RelativeLayout one_bnstzk_layout,two_bnstzk_layout,three_bnstzk_layout,
		 four_bnstzk_layout,
		 five_bnstzk_layout,
		 six_bnstzk_layout,
		 seven_bnstzk_layout,
		 eight_bnstzk_layout;
		//选中标记
		private ImageView one_bnstzk_xuanzhong,two_bnstzk_xuanzhong,three_bnstzk_xuanzhong,
		four_bnstzk_xuanzhong,
		five_bnstzk_xuanzhong,
		six_bnstzk_xuanzhong,
		seven_bnstzk_xuanzhong,
		eight_bnstzk_xuanzhong;
		private ImageButton one_bnstzk,two_bnstzk,three_bnstzk,
		four_bnstzk,
		five_bnstzk,
		six_bnstzk,
		seven_bnstzk,
		eight_bnstzk;
		//内容
		private TextView one_bnstzk_txt,two_bnstzk_txt,three_bnstzk_txt,
		four_bnstzk_txt,
		five_bnstzk_txt,
		six_bnstzk_txt,
		seven_bnstzk_txt,
		eight_bnstzk_txt;
		private Button submit_bnstzk;

		private void initView_bnstzk(){
			
			bnstzkLayout=(LinearLayout) findViewById(R.id.bannian_stzk);
			mycontent_bnstzk=(RelativeLayout) findViewById(R.id.mycontent_bnstzk);
			one_bnstzk=(ImageButton) findViewById(R.id.one_bnstzz);
			two_bnstzk=(ImageButton) findViewById(R.id.two_bnstzz);
			three_bnstzk=(ImageButton) findViewById(R.id.three_bnstzz);
			four_bnstzk=(ImageButton) findViewById(R.id.four_bnstzz);
			five_bnstzk=(ImageButton) findViewById(R.id.five_bnstzz);
			six_bnstzk=(ImageButton) findViewById(R.id.six_bnstzz);
			seven_bnstzk=(ImageButton) findViewById(R.id.seven_bnstzz);
			eight_bnstzk=(ImageButton) findViewById(R.id.eight_bnstzz);
			one_bnstzk_txt=(TextView) findViewById(R.id.one_bnstzz_txt);
			two_bnstzk_txt=(TextView) findViewById(R.id.two_bnstzz_txt);
			three_bnstzk_txt=(TextView) findViewById(R.id.three_bnstzz_txt);
			four_bnstzk_txt=(TextView) findViewById(R.id.four_bnstzz_txt);
			five_bnstzk_txt=(TextView) findViewById(R.id.five_bnstzz_txt);
			six_bnstzk_txt=(TextView) findViewById(R.id.six_bnstzz_txt);
			seven_bnstzk_txt=(TextView) findViewById(R.id.seven_bnstzz_txt);
			eight_bnstzk_txt=(TextView) findViewById(R.id.eight_bnstzz_txt);
			one_bnstzk_xuanzhong=(ImageView) findViewById(R.id.one_bnstzz_xuanzhong);
			two_bnstzk_xuanzhong=(ImageView) findViewById(R.id.two_bnstzz_xuanzhong);
			three_bnstzk_xuanzhong=(ImageView) findViewById(R.id.three_bnstzz_xuanzhong);
			four_bnstzk_xuanzhong=(ImageView) findViewById(R.id.four_bnstzz_xuanzhong);
			five_bnstzk_xuanzhong=(ImageView) findViewById(R.id.five_bnstzz_xuanzhong);
			six_bnstzk_xuanzhong=(ImageView) findViewById(R.id.six_bnstzz_xuanzhong);
			seven_bnstzk_xuanzhong=(ImageView) findViewById(R.id.seven_bnstzz_xuanzhong);
			eight_bnstzk_xuanzhong=(ImageView) findViewById(R.id.eight_bnstzz_xuanzhong);
			one_bnstzk_layout=(RelativeLayout) findViewById(R.id.one_bnstzz_layout);
			two_bnstzk_layout=(RelativeLayout) findViewById(R.id.two_bnstzz_layout);
			three_bnstzk_layout=(RelativeLayout) findViewById(R.id.three_bnstzz_layout);
			four_bnstzk_layout=(RelativeLayout) findViewById(R.id.four_bnstzz_layout);
			five_bnstzk_layout=(RelativeLayout) findViewById(R.id.five_bnstzz_layout);
			six_bnstzk_layout=(RelativeLayout) findViewById(R.id.six_bnstzz_layout);
			seven_bnstzk_layout=(RelativeLayout) findViewById(R.id.seven_bnstzz_layout);
			eight_bnstzk_layout=(RelativeLayout) findViewById(R.id.eight_bnstzz_layout);
			nine_bnstzk_layout=(RelativeLayout) findViewById(R.id.nine_bnstzz_layout);
			submit_bnstzk=(Button) findViewById(R.id.submit__bnstzk);
			 
				submit_bnstzk.setOnTouchListener(new TaskSubmitonTouch(TaskActivity.this, submit_bnstzk));
			
			
		}
		private void initData_bnstzk(int w,int h){
			
			//取宽、高方向可用空间中较小的三分之一作为单元格边长
			if((w-DisplayUtil.dip2px(TaskActivity.this, 40))/3>(h-DisplayUtil.dip2px(TaskActivity.this, 140))/3){
				stand__bnstzk=(h-DisplayUtil.dip2px(TaskActivity.this, 140))/3;
				}else{
					stand__bnstzk=(w-DisplayUtil.dip2px(TaskActivity.this, 40))/3;
				}
				one_bnstzk_layout.getLayoutParams().width=stand__bnstzk;
				one_bnstzk_layout.getLayoutParams().height=stand__bnstzk;
				one_bnstzk_layout.invalidate();

				two_bnstzk_layout.getLayoutParams().width=stand__bnstzk;
				two_bnstzk_layout.getLayoutParams().height=stand__bnstzk;
				two_bnstzk_layout.invalidate();

				three_bnstzk_layout.getLayoutParams().width=stand__bnstzk;
				three_bnstzk_layout.getLayoutParams().height=stand__bnstzk;
				three_bnstzk_layout.invalidate();

				four_bnstzk_layout.getLayoutParams().width=stand__bnstzk;
				four_bnstzk_layout.getLayoutParams().height=stand__bnstzk;
				four_bnstzk_layout.invalidate();

				five_bnstzk_layout.getLayoutParams().width=stand__bnstzk;
				five_bnstzk_layout.getLayoutParams().height=stand__bnstzk;
				five_bnstzk_layout.invalidate();

				six_bnstzk_layout.getLayoutParams().width=stand__bnstzk;
				six_bnstzk_layout.getLayoutParams().height=stand__bnstzk;
				six_bnstzk_layout.invalidate();

				seven_bnstzk_layout.getLayoutParams().width=stand__bnstzk;
				seven_bnstzk_layout.getLayoutParams().height=stand__bnstzk;
				seven_bnstzk_layout.invalidate();

				eight_bnstzk_layout.getLayoutParams().width=stand__bnstzk;
				eight_bnstzk_layout.getLayoutParams().height=stand__bnstzk;
				eight_bnstzk_layout.invalidate();

				nine_bnstzk_layout.getLayoutParams().width=stand__bnstzk;
				nine_bnstzk_layout.getLayoutParams().height=stand__bnstzk;
				nine_bnstzk_layout.invalidate();
			
			
		}

 }
