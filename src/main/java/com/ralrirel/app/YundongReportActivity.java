/*
 * Shows a sport report screen with two tab labels, text and picture, over one content frame, plus
 * a frame for an ad. onCreate sets the layout, binds the views, then selects the text tab. Each
 * tab click restyles both labels and replaces the fragment in fl_content with a new instance. The
 * ad is shown once the views are bound and released in onDestroy.
 */
package com.ralrirel.app;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.fragment.SportResultPicFragment;
import com.ralrirel.app.fragment.SportResultTextFragment;
import com.ralrirel.app.utils.AdViewUtil;

public class YundongReportActivity extends BaseActivity{
	
	@Bind(R.id.close)
	ImageButton mClose;

	@Bind(R.id.tv_text)
	TextView mTvText;

	@Bind(R.id.tv_pic)
	TextView mTvPic;

	@Bind(R.id.fl_ad_view)
	FrameLayout mFlAdView;

	@Bind(R.id.fl_content)
	FrameLayout mFlContent;

	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.yundongreport);	
		// bind must follow setContentView because it looks the views up in the content just set;
		// initView and the ad call below rely on the bound fields.
		ButterKnife.bind(this);
		initView();
		initData();
		initListener();

		//初始化广告
		AdViewUtil adViewUtil = AdViewUtil.getInstant();
		// Runs after bind so mFlAdView is already set, and the ad is drawn into that frame.
		adViewUtil.show(this,mFlAdView,3);//运动报告3号位
	}
	private void initView() {
		initTitle(getResources().getColor(R.color.yellow));
		//默认选择文本
		showText();
		//默认替换成为文本
		checkText();

	}
	private void initData(){
	}
	
	private void initListener(){

	}

	@Override
	protected void initContentView(Bundle save) {
		
		
	}


	@OnClick({R.id.close,R.id.tv_text,R.id.tv_pic})
	public void onClick(View v) {
		// One handler serves all three bound views; tapping the tab that is already selected still
		// restyles it and rebuilds its fragment.
		switch (v.getId()){
			case R.id.close:
				finish();
				break;
			case R.id.tv_text:
				showText();
				checkText();
				break;
			case R.id.tv_pic:
				showPic();
				checkPic();
				break;
		}

	}

	/**
	 * 显示图片的样式
	 */
	private void showPic() {
		// Each style method sets both labels, so only one tab looks selected whatever the previous
		// state was; showText is the mirror image of this one.
		mTvPic.setTextColor(this.getResources().getColor(R.color.yellow));
		mTvPic.setBackgroundResource(R.drawable.shape_brown_title_right_pressed);
		mTvText.setTextColor(this.getResources().getColor(R.color.brown));
		mTvText.setBackgroundResource(R.drawable.shape_brown_title_left_normal);
	}

	/**
	 * 显示文本的样式
	 */
	private void showText() {
		mTvText.setTextColor(this.getResources().getColor(R.color.yellow));
		mTvText.setBackgroundResource(R.drawable.shape_brown_title_left_pressed);
		mTvPic.setTextColor(this.getResources().getColor(R.color.brown));
		mTvPic.setBackgroundResource(R.drawable.shape_brown_title_right_normal);
	}
	/**
	 * 切换到图片
	 */
	private void checkPic(){
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		SportResultPicFragment sportResultPicFragment = new SportResultPicFragment();
		// replace removes whatever fragment fl_content holds, so the two report fragments never
		// stack. A new instance is made on every switch, so state kept in the old one is lost, and
		// commit only schedules the change rather than applying it at once.
		ft.replace(R.id.fl_content,sportResultPicFragment,"YunDongPic");
		ft.commit();
	}

	/**
	 * 切换到文本
	 */
	private void checkText(){
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		SportResultTextFragment sportResultTextFragment = new SportResultTextFragment();
		// The tag lets this fragment be found later with findFragmentByTag.
		ft.replace(R.id.fl_content,sportResultTextFragment,"YunDongText");
		ft.commit();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		//销毁广告
		AdViewUtil adViewUtil = AdViewUtil.getInstant();
		// Releases the ad that onCreate showed.
		adViewUtil.onDestroy();
	}
}
