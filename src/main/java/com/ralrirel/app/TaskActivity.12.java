package com.ralrirel.app;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.dialog.NewReportloadDialog;
import com.ralrirel.app.interfaces.MenuClick;
import com.ralrirel.app.tools.MediaTools;
import com.ralrirel.app.utils.FullDialog;

public class TaskActivity extends BaseActivity {


	private LinearLayout yjlxzssayout;//月经周数
	private LinearLayout yjlxdsLayout;//月经 天数

	private LinearLayout yjlxzkLayout;//月经流量
	private LinearLayout yjtjzkLayout;//月经痛经症状
	private LinearLayout yjbszkLayout;//月经带色症状

	private LinearLayout bnstzkLayout;

	private LinearLayout bnstgjLayout;

	private LinearLayout bnzdjbLayout;

	private boolean isback=false;
	private FullDialog fullDialog;

	private ProgressBar progressBar;

	private NewReportloadDialog reportloadDialog;


	public static TaskActivity instance;


	@Override
	protected void initContentView(Bundle savedInstanceState) {

	}

	private void closeView_yuejingzs(int fx,int tx,int n,int m){
		TranslateAnimation animation= new TranslateAnimation(fx,tx,0,0);
		AlphaAnimation alpha=new AlphaAnimation(n,m);
		AnimationSet set  =new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(animation);
		set.addAnimation(alpha);
		set.setDuration(400);
		set.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if(TaskActivity.this.isback){
					yjlxzssayout.setVisibility(View.GONE);
					fullDialog.dismiss();
					TaskActivity.this.isback=false;
				}else{
					yjlxzssayout.setVisibility(View.GONE);

					openView_yuejingds(yjlxdsLayout.getWidth(), 0, 0, 1);
				}
			}
		});

		yjlxzssayout.startAnimation(set);

	}



	private void openView_yuejingds(int fx,int tx,int n,int m){
		MediaTools.play(this,R.raw.popuo);
		TranslateAnimation animation= new TranslateAnimation(fx,tx,0,0);
		AlphaAnimation alpha=new AlphaAnimation(n,m);
		AnimationSet set  =new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(animation);
		set.addAnimation(alpha);
		set.setDuration(400);
		set.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				Log.d("TAG", "执行跳转-----");
				yjlxdsLayout.setVisibility(View.VISIBLE);
				progressBar.setProgress(56);
			}
		});

		yjlxdsLayout.startAnimation(set);
	}

	private void closeView_yuejingds(int fx,int tx,int n,int m){
		TranslateAnimation animation= new TranslateAnimation(fx,tx,0,0);
		AlphaAnimation alpha=new AlphaAnimation(n,m);
		AnimationSet set  =new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(animation);
		set.addAnimation(alpha);
		set.setDuration(400);
		set.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if(TaskActivity.this.isback){
					yjlxdsLayout.setVisibility(View.GONE);
					fullDialog.dismiss();
					TaskActivity.this.isback=false;
				}else{
					yjlxdsLayout.setVisibility(View.GONE);
					openView_yuejinglxzk(yjlxzkLayout.getWidth(), 0, 0, 1);
				}
			}
		});

		yjlxdsLayout.startAnimation(set);

	}

	private void openView_yuejinglxzk(int fx,int tx,int n,int m){
		MediaTools.play(this, R.raw.popuo);
		TranslateAnimation animation= new TranslateAnimation(fx,tx,0,0);
		AlphaAnimation alpha=new AlphaAnimation(n,m);
		AnimationSet set  =new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(animation);
		set.addAnimation(alpha);
		set.setDuration(400);
		set.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				Log.d("TAG", "执行跳转-----");
				yjlxzkLayout.setVisibility(View.VISIBLE);
				progressBar.setProgress(64);
			}
		});

		yjlxzkLayout.startAnimation(set);

	}

	private void closeView_yuejinglxzk(int fx,int tx,int n,int m){
		TranslateAnimation animation= new TranslateAnimation(fx,tx,0,0);
		AlphaAnimation alpha=new AlphaAnimation(n,m);
		AnimationSet set  =new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(animation);
		set.addAnimation(alpha);
		set.setDuration(400);
		set.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if(TaskActivity.this.isback){
					yjlxzkLayout.setVisibility(View.GONE);
					fullDialog.dismiss();
					TaskActivity.this.isback=false;
				}else{
					yjlxzkLayout.setVisibility(View.GONE);
					openView_yuejingtjzk(yjtjzkLayout.getWidth(), 0, 0, 1);
				}

			}
		});

		yjlxzkLayout.startAnimation(set);

	}


	private void openView_yuejingtjzk(int fx,int tx,int n,int m){
		MediaTools.play(this, R.raw.popuo);
		TranslateAnimation animation= new TranslateAnimation(fx,tx,0,0);
		AlphaAnimation alpha=new AlphaAnimation(n,m);
		AnimationSet set  =new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(animation);
		set.addAnimation(alpha);
		set.setDuration(400);
		set.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				Log.d("TAG", "执行跳转-----");
				yjtjzkLayout.setVisibility(View.VISIBLE);
				progressBar.setProgress(72);

			}
		});

		yjtjzkLayout.startAnimation(set);

	}


	private void closeView_yuejingtjzk(int fx,int tx,int n,int m){
		TranslateAnimation animation= new TranslateAnimation(fx,tx,0,0);
		AlphaAnimation alpha=new AlphaAnimation(n,m);
		AnimationSet set  =new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(animation);
		set.addAnimation(alpha);
		set.setDuration(400);
		set.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if(TaskActivity.this.isback){
					yjtjzkLayout.setVisibility(View.GONE);
					fullDialog.dismiss();
					TaskActivity.this.isback=false;
				}else{
					yjtjzkLayout.setVisibility(View.GONE);
					openView_yuejingbszk(yjbszkLayout.getWidth(), 0, 0, 1);
				}
			}
		});

		yjtjzkLayout.startAnimation(set);

	}

	private void openView_yuejingbszk(int fx,int tx,int n,int m){
		MediaTools.play(this, R.raw.popuo);
		TranslateAnimation animation= new TranslateAnimation(fx,tx,0,0);
		AlphaAnimation alpha=new AlphaAnimation(n,m);
		AnimationSet set  =new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(animation);
		set.addAnimation(alpha);
		set.setDuration(400);
		set.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				Log.d("TAG", "执行跳转-----");
				yjbszkLayout.setVisibility(View.VISIBLE);
				progressBar.setProgress(80);

			}
		});

		yjbszkLayout.startAnimation(set);

	}

	private void closeView_yuejingbszk(int fx,int tx,int n,int m){
		TranslateAnimation animation= new TranslateAnimation(fx,tx,0,0);
		AlphaAnimation alpha=new AlphaAnimation(n,m);
		AnimationSet set  =new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(animation);
		set.addAnimation(alpha);
		set.setDuration(400);
		set.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if(TaskActivity.this.isback){
					yjbszkLayout.setVisibility(View.GONE);
					fullDialog.dismiss();
					TaskActivity.this.isback=false;
				}else{
					yjbszkLayout.setVisibility(View.GONE);
					openView_bannianstzk(bnstzkLayout.getWidth(), 0, 0, 1);
				}

			}
		});

		yjbszkLayout.startAnimation(set);

	}


	private void openView_bannianstzk(int fx,int tx,int n,int m){
		MediaTools.play(this, R.raw.popuo);
		TranslateAnimation animation= new TranslateAnimation(fx,tx,0,0);
		AlphaAnimation alpha=new AlphaAnimation(n,m);
		AnimationSet set  =new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(animation);
		set.addAnimation(alpha);
		set.setDuration(400);
		set.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				Log.d("TAG", "执行跳转-----");
				bnstzkLayout.setVisibility(View.VISIBLE);
				progressBar.setProgress(88);

			}
		});

		bnstzkLayout.startAnimation(set);

	}

	private void closeView_bannianstzk(int fx,int tx,int n,int m){
		TranslateAnimation animation= new TranslateAnimation(fx,tx,0,0);
		AlphaAnimation alpha=new AlphaAnimation(n,m);
		AnimationSet set  =new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(animation);
		set.addAnimation(alpha);
		set.setDuration(400);
		set.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if(TaskActivity.this.isback){
					bnstzkLayout.setVisibility(View.GONE);
					fullDialog.dismiss();
					TaskActivity.this.isback=false;
				}else{
					bnstzkLayout.setVisibility(View.GONE);
					openView_bannianstgj(bnstgjLayout.getWidth(),0,0,1);
				}
			}
		});

		bnstzkLayout.startAnimation(set);

	}

	private void openView_bannianstgj(int fx,int tx,int n,int m){
		MediaTools.play(this, R.raw.popuo);
		TranslateAnimation animation= new TranslateAnimation(fx,tx,0,0);
		AlphaAnimation alpha=new AlphaAnimation(n,m);
		AnimationSet set  =new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(animation);
		set.addAnimation(alpha);
		set.setDuration(400);
		set.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				Log.d("TAG", "执行跳转-----");
				bnstgjLayout.setVisibility(View.VISIBLE);
				progressBar.setProgress(96);

			}
		});

		bnstgjLayout.startAnimation(set);

	}

	private void closeView_bannianstgj(int fx,int tx,int n,int m){
		TranslateAnimation animation= new TranslateAnimation(fx,tx,0,0);
		AlphaAnimation alpha=new AlphaAnimation(n,m);
		AnimationSet set  =new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(animation);
		set.addAnimation(alpha);
		set.setDuration(400);
		set.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if(TaskActivity.this.isback){
					bnstgjLayout.setVisibility(View.GONE);
					fullDialog.dismiss();
					TaskActivity.this.isback=false;
				}else{
					bnstgjLayout.setVisibility(View.GONE);
					openView_zhenduanjb(bnzdjbLayout.getWidth(),0,0,1);
				}
			}
		});

		bnstgjLayout.startAnimation(set);

	}

	private void openView_zhenduanjb(int fx,int tx,int n,int m){
		MediaTools.play(this, R.raw.popuo);
		TranslateAnimation animation= new TranslateAnimation(fx,tx,0,0);
		AlphaAnimation alpha=new AlphaAnimation(n,m);
		AnimationSet set  =new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(animation);
		set.addAnimation(alpha);
		set.setDuration(400);
		set.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				Log.d("TAG", "执行跳转-----");
				bnzdjbLayout.setVisibility(View.VISIBLE);
				progressBar.setProgress(100);

			}
		});

		bnzdjbLayout.startAnimation(set);

	}

	private void closeView_zhenduanjb(int fx,int tx,int n,int m){
		TranslateAnimation animation= new TranslateAnimation(fx,tx,0,0);
		AlphaAnimation alpha=new AlphaAnimation(n,m);
		AnimationSet set  =new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(animation);
		set.addAnimation(alpha);
		set.setDuration(400);
		set.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if(TaskActivity.this.isback){
					bnzdjbLayout.setVisibility(View.GONE);
					fullDialog.dismiss();
					TaskActivity.this.isback=false;
				}
			}
		});

		bnzdjbLayout.startAnimation(set);

	}

	public void lastTasksubmit(){
		reportloadDialog=new NewReportloadDialog(TaskActivity.this, new MenuClick() {
			@Override
			public void menuClick(String string, int position) {

					Log.d("TAG", "数据解析完毕，准备跳转---");
					DailyManagerActivity.instance.beiyunbaoFragment.beiyunbaoHome();

					reportloadDialog.dismiss();
					Intent intent = new Intent(TaskActivity.this,BeiyunReportActivity.class);
					intent.putExtra("type", "basic");
					startActivity(intent);
					finish();
			}
		});
		reportloadDialog.show();
		beiyunSubmit();
	}


	private String twoLength(String s){
		if(s.length() < 2){
			s = "0" + s;
		}
		return s;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
	}

	public void goneActivity(){
		finish();
	}
}
