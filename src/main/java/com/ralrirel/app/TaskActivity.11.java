package com.ralrirel.app;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.tools.MediaTools;
import com.ralrirel.app.tools.Utils;
import com.ralrirel.app.utils.FullDialog;

/**
 * 体质测试
 */
public class TaskActivity extends BaseActivity {
	
	private ProgressBar progressBar;
	private int currentFlag = 2;//当前步骤
	
	private int flag_nianling = 3;
	private ImageButton backButton;
	private Button aheadButton;
	private TextView title;
	private LinearLayout nianlingLayout;
	
	private LinearLayout shenggaoLayout;
	private ImageView shunv,luoli;
	
	private LinearLayout tizhongLayout;
	private ImageView tz_shunv,tz_luoli;
	private int sg = 0;
	
	private TextView type,tz,tzbmi;
	private float bmi;
	
	private LinearLayout yuejingLayout,jinqizhouqiLayout,yjlxzssayout,yjlxdsLayout;
	private LinearLayout yjlxzkLayout,yjtjzkLayout,yjbszkLayout;
	private LinearLayout bnstzkLayout,bnzdjbLayout,bnstgjLayout;//半年身体质控  半年诊断结论  半年身体改进
	
	private boolean isback = false;
	
	private FullDialog fullDialog;
	
	private boolean nianlingShow = false;

	private void backTask(int flag) {
		isback = true;
		if (flag == 3) {
			backButton.setVisibility(View.VISIBLE);
			aheadButton.setVisibility(View.GONE);
		}else {
			backButton.setVisibility(View.GONE);
			aheadButton.setVisibility(View.VISIBLE);
		}
		
		switch (flag) {
		case 3:
			fullDialog.show();
			closeView_shengao(0, shenggaoLayout.getWidth(), 1, 0);
			openView_nianling(-nianlingLayout.getWidth(), 0, 0, 1);
			
			currentFlag = 2;
			setNumber(currentFlag);
			break;
		case 4:
			fullDialog.show();
			closeView_tizhong(0, tizhongLayout.getWidth(), 1, 0);
			openView_shengao(-shenggaoLayout.getWidth(), 0, 0, 1);
			currentFlag = 3;
			setNumber(currentFlag);
			break;
		case 5:
			fullDialog.show();
			closeView_yuejing(0, yuejingLayout.getWidth(), 1, 0);
			openView_tizhong(-tizhongLayout.getWidth(), 0, 0, 1);
			currentFlag = 4;
			setNumber(currentFlag);
			break;
		case 6:
			fullDialog.show();
			closeView_jingqizhouqi(0, jinqizhouqiLayout.getWidth(), 1, 0);
			openView_yuejing(-yuejingLayout.getWidth(), 0, 0, 1);
			currentFlag = 5;
			setNumber(currentFlag);
			break;
		case 7:
			fullDialog.show();
			closeView_yuejingzs(0, yjlxzssayout.getWidth(), 1, 0);
			openView_jingqizhouqi(-jinqizhouqiLayout.getWidth(), 0, 0, 1);
			currentFlag = 6;
			setNumber(currentFlag);
			break;
		case 8:
			fullDialog.show();
			closeView_yuejingds(0, yjlxdsLayout.getWidth(), 1, 0);
			openView_yuejingzs(-yjlxzssayout.getWidth(), 0, 0, 1);
			currentFlag = 7;
			setNumber(currentFlag);
			break;
		case 9:
			fullDialog.show();
			closeView_yuejinglxzk(0, yjlxzkLayout.getWidth(), 1, 0);
			openView_yuejingds(-yjlxdsLayout.getWidth(), 0, 0, 1);
			currentFlag = 8;
			setNumber(currentFlag);
			break;
		case 10:
			fullDialog.show();
			closeView_yuejingtjzk(0, yjtjzkLayout.getWidth(), 1, 0);
			openView_yuejinglxzk(-yjlxzkLayout.getWidth(), 0, 0, 1);
			currentFlag = 9;
			setNumber(currentFlag);
			break;
		case 11:
			fullDialog.show();
			closeView_yuejingbszk(0, yjbszkLayout.getWidth(), 1, 0);
			openView_yuejingtjzk(-yjtjzkLayout.getWidth(), 0, 0, 1);
			currentFlag = 10;
			setNumber(currentFlag);
			break;
		case 12:
			fullDialog.show();
			closeView_bannianstzk(0, bnstzkLayout.getWidth(), 1, 0);
			openView_yuejingbszk(-yjbszkLayout.getWidth(), 0, 0, 1);
			currentFlag = 11;
			setNumber(currentFlag);
			break;
		case 13:
			fullDialog.show();
			closeView_bannianstgj(0, bnstgjLayout.getWidth(), 1, 0);
			openView_bannianstzk(-bnstzkLayout.getWidth(), 0, 0, 1);
			currentFlag = 12;
			setNumber(currentFlag);
			break;
		case 14:
			fullDialog.show();
			closeView_zhenduanjb(0, bnzdjbLayout.getWidth(), 1, 0);
			openView_bannianstgj(-bnstgjLayout.getWidth(), 0, 0, 1);
			currentFlag = 13;
			setNumber(currentFlag);
			break;

		default:
			break;
		}
	}
	
	private void setNumber(int title){
		this.title.setText("体质测试（" + (title - 1) + "/13"+"）");
	}
	
	private void initLoad() {
		fullDialog = new FullDialog(this);
	}

	private void initData() {
		
	}

	private void initListener_all() {

		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MediaTools.play(TaskActivity.this, R.raw.btn);
				finish();
			}
		});

		aheadButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					aheadButton.setTextColor(getResources().getColor(R.color.tv_6));
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					aheadButton.setTextColor(getResources().getColor(R.color.tv_3));
				}
				return false;
			}
		});

		aheadButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MediaTools.play(TaskActivity.this, R.raw.btn);
				backTask(currentFlag);
			}
		});

	}
	/** 打开年龄表 */
	private void openView_nianling(int fromX, int toX, int start, int end) {
		nianlingShow = true;
		if (fromX <= 0) {			
			MediaTools.play(this, R.raw.popuo);
		}
		TranslateAnimation translateAnimation = new TranslateAnimation(fromX, toX, 0, 0);
		AlphaAnimation alphaAnimation = new AlphaAnimation(start, end);
		AnimationSet set = new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(translateAnimation);
		set.addAnimation(alphaAnimation);
		set.setDuration(400);
		set.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				Log.d("TAG", "打开年龄====");
				nianlingLayout.setVisibility(View.VISIBLE);
				progressBar.setProgress(8);
			}
		});
		nianlingLayout.startAnimation(set);
	}
	/** 关闭年龄表 */
	private void closeView_nianling(int fromX, int toX, int start, int end) {
		TranslateAnimation translateAnimation = new TranslateAnimation(fromX, toX, 0, 0);
		AlphaAnimation alphaAnimation = new AlphaAnimation(start, end);
		AnimationSet set = new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(translateAnimation);
		set.addAnimation(alphaAnimation);
		set.setDuration(400);
		set.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				if (isback) {
					nianlingLayout.setVisibility(View.GONE);
					isback = false;
					fullDialog.dismiss();
				}else {
					nianlingLayout.setVisibility(View.GONE);
					openView_shengao(shenggaoLayout.getWidth(), 0, 0, 1);
				}
			}
		});
		nianlingLayout.startAnimation(set);
	}
	/** 打开身高表 */
	private void openView_shengao(int fromX, int toX, int start, int end) {

		MediaTools.play(this, R.raw.popuo);
		shenggaoLayout.setVisibility(View.VISIBLE);

		if (flag_nianling == 0) {
			shunv.setVisibility(View.GONE);
			luoli.setVisibility(View.VISIBLE);
		}else {
			luoli.setVisibility(View.GONE);
			shunv.setVisibility(View.VISIBLE);
		}
		handler.sendEmptyMessage(0);
		TranslateAnimation translateAnimation = new TranslateAnimation(fromX, toX, 0, 0);
		AlphaAnimation alphaAnimation = new AlphaAnimation(start, end);
		AnimationSet set = new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(translateAnimation);
		set.addAnimation(alphaAnimation);
		set.setDuration(400);
		set.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				progressBar.setProgress(16);
			}
		});
		shenggaoLayout.startAnimation(set);
	}
	/** 关闭身高表 */
	private void closeView_shengao(int fromX, int toX, int start, int end) {
		TranslateAnimation translateAnimation = new TranslateAnimation(fromX, toX, 0, 0);
		AlphaAnimation alphaAnimation = new AlphaAnimation(start, end);
		AnimationSet set = new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(translateAnimation);
		set.addAnimation(alphaAnimation);
		set.setDuration(400);
		set.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				
				if (isback) {
					Log.d("TAG", "关闭身高======");
					shenggaoLayout.setVisibility(View.GONE);
					fullDialog.dismiss();
					isback = false;
				}else {
					shenggaoLayout.setVisibility(View.GONE);
					openView_tizhong(tizhongLayout.getWidth(), 0, 0, 1);
				}
				
			}
		});
		shenggaoLayout.startAnimation(set);
	}
	
	/**
	 * 打开体重表
	 */
	private void openView_tizhong(int fromX, int toX, int start, int end) {
		
		if (flag_nianling == 0) {
			tz_luoli.setVisibility(View.VISIBLE);
			tz_shunv.setVisibility(View.GONE);
		}else {
			tz_luoli.setVisibility(View.GONE);
			tz_shunv.setVisibility(View.VISIBLE);
		}
		
		MediaTools.play(this, R.raw.popuo);
		handler.sendEmptyMessage(1);
		TranslateAnimation translateAnimation = new TranslateAnimation(fromX, toX, 0, 0);
		AlphaAnimation alphaAnimation = new AlphaAnimation(start, end);
		AnimationSet set = new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(translateAnimation);
		set.addAnimation(alphaAnimation);
		set.setDuration(400);
		set.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				Log.d("TAG", "执行跳转-----");
				tizhongLayout.setVisibility(View.VISIBLE);
				progressBar.setProgress(24);

			}
		});
		tizhongLayout.startAnimation(set);
		if (!isback) {
			if (sg != 0) {
				selectRoundValueDefalut(5000);
			}else {
				sg = 16000;
				selectRoundValueDefalut(5000);
			}
		}
	}
	
	private void selectRoundValueDefalut(int val){
		Log.d("TAG", "设置体重默认值-----");
		float showNum = val / 100f;

		tz.setText(val % 100 == 0 ? ((int) showNum) + "" : Utils.formatDecimal(showNum, 1));

		int cm = (int) ((sg + 50) / 100);

		String str = Utils.formatDecimal(showNum / ((cm / 100f) * (cm / 100f)), 2);// 保留小数
		bmi = Utils.parseFloat(str);
		float temp = bmi;
		float bmi = (float) Math.round(temp * 10) / 10;
		Log.d("TAG", "保留一位小数：" + bmi);
		tzbmi.setText("" + bmi);
		Log.d("TAG", "设置体重默认值-----:val:"+val+"----:sg:"+sg);

		if (bmi < 18.5f) {
			type.setText("偏瘦");
		} else if (bmi >= 18.5 && bmi < 25) {
			type.setText("正常");
		} else {
			type.setText("偏胖");
		}
	}
	
	/**
	 * 关闭体重表
	 */
	private void closeView_tizhong(int fromX, int toX, int start, int end) {
		TranslateAnimation translateAnimation = new TranslateAnimation(fromX, toX, 0, 0);
		AlphaAnimation alphaAnimation = new AlphaAnimation(start, end);
		AnimationSet set = new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(translateAnimation);
		set.addAnimation(alphaAnimation);
		set.setDuration(400);
		set.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				if (isback) {
					tizhongLayout.setVisibility(View.GONE);
					fullDialog.dismiss();
					isback = false;
				}else {
					tizhongLayout.setVisibility(View.GONE);
					openView_yuejing(yuejingLayout.getWidth(), 0, 0, 1);
				}
				
			}
		});
		tizhongLayout.startAnimation(set);
		
	}
	
	/**
	 * 动态设置体重数值 根据滑动程度
	 * @param val 体重数值（乘以100）
	 */
	private void selectRoundValue(int val) {
		//showNum:体重用于显示的数字
		float showNum = val / 100f;
		//仅当显示的体重与新数值不同时才更新
		if (Utils.parseFloat(tz.getText()) !=  showNum) {
			tz.setText(val % 100 == 0 ? ((int) showNum) + "" : Utils.formatDecimal(showNum, 1));
			int cm = (int) ((sg + 50) / 100);
			String str = Utils.formatDecimal(showNum / ((cm / 100f) * (cm / 100f)), 2);// 保留小数
			bmi = Utils.parseFloat(str);
			float temp = bmi;
			float bmi = (float) Math.round(temp * 10) / 10;
			Log.d("TAG", "保留一位小数：" + bmi);
			tzbmi.setText("" + bmi);
			Log.d("TAG", "动态设置-----:val:"+val+"----:sg:"+sg);
	
			if (bmi < 18.5f) {
				type.setText("偏瘦");
			} else if (bmi >= 18.5 && bmi < 25) {
				type.setText("正常");
			} else {
				type.setText("偏胖");
			}
		}
	}
	
	
	
	/**
	 * 打开月经表
	 */
	private void openView_yuejing(int fromX, int toX, int start, int end) {

		MediaTools.play(this, R.raw.popuo);

		TranslateAnimation translateAnimation = new TranslateAnimation(fromX, toX, 0, 0);
		AlphaAnimation alphaAnimation = new AlphaAnimation(start, end);
		AnimationSet set = new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(translateAnimation);
		set.addAnimation(alphaAnimation);
		set.setDuration(400);
		set.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				Log.d("TAG", "执行跳转-----");
				yuejingLayout.setVisibility(View.VISIBLE);
				progressBar.setProgress(32);

			}
		});
		yuejingLayout.startAnimation(set);

	}
	
	/**
	 * 关闭月经表
	 */
	private void closeView_yuejing(int fromX, int toX, int start, int end) {
		TranslateAnimation translateAnimation = new TranslateAnimation(fromX, toX, 0, 0);
		AlphaAnimation alphaAnimation = new AlphaAnimation(start, end);
		AnimationSet set = new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(translateAnimation);
		set.addAnimation(alphaAnimation);
		set.setDuration(400);
		set.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				if (isback) {
					yuejingLayout.setVisibility(View.GONE);
					fullDialog.dismiss();
					isback = false;
				}else {
					yuejingLayout.setVisibility(View.GONE);
					openView_jingqizhouqi(jinqizhouqiLayout.getWidth(), 0, 0, 1);
				}
			}
		});
		yuejingLayout.startAnimation(set);
	}
	
	/**
	 * 打开近期月经期
	 */
	private void openView_jingqizhouqi(int fromX, int toX, int start, int end) {
		MediaTools.play(this, R.raw.popuo);
		TranslateAnimation translateAnimation = new TranslateAnimation(fromX, toX, 0, 0);
		AlphaAnimation alphaAnimation = new AlphaAnimation(start, end);
		AnimationSet set = new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(translateAnimation);
		set.addAnimation(alphaAnimation);
		set.setDuration(400);
		set.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				Log.d("TAG", "执行跳转-----");
				jinqizhouqiLayout.setVisibility(View.VISIBLE);
				progressBar.setProgress(40);

			}
		});
		jinqizhouqiLayout.startAnimation(set);

	}
	
	/**
	 * 关闭近期月经期
	 */
	private void closeView_jingqizhouqi(int fromX, int toX, int start, int end) {
		TranslateAnimation translateAnimation = new TranslateAnimation(fromX, toX, 0, 0);
		AlphaAnimation alphaAnimation = new AlphaAnimation(start, end);
		AnimationSet set = new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(translateAnimation);
		set.addAnimation(alphaAnimation);
		set.setDuration(400);
		set.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				if (isback) {
					jinqizhouqiLayout.setVisibility(View.GONE);
					fullDialog.dismiss();
					isback = false;
				}else {
					jinqizhouqiLayout.setVisibility(View.GONE);
					openView_yuejingzs(yjlxzssayout.getWidth(), 0, 0, 1);
				}
			}
		});
		jinqizhouqiLayout.startAnimation(set);
	}

	private void openView_yuejingzs(int fromX, int toX, int start, int end) {
		MediaTools.play(this, R.raw.popuo);
		TranslateAnimation translateAnimation = new TranslateAnimation(fromX, toX, 0, 0);
		AlphaAnimation alphaAnimation = new AlphaAnimation(start, end);
		AnimationSet set = new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(translateAnimation);
		set.addAnimation(alphaAnimation);
		set.setDuration(400);
		set.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				Log.d("TAG", "执行跳转-----");
				yjlxzssayout.setVisibility(View.VISIBLE);
				progressBar.setProgress(48);

			}
		});
		yjlxzssayout.startAnimation(set);

	}


}
