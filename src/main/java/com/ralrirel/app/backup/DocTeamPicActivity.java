/*
 * Full-screen pager of photos, built from a URL list and a start index passed in the intent as
 * "photo_list" and "position". The onCreate steps must run in order. getData reads the extras, and
 * initData creates one zoomable image view per URL and starts loading each through ImageLoader.
 * initView sets up the title and page listener, and refreshView wraps the views in an adapter and
 * jumps to the start page. The title shows a 1-based counter.
 */
package com.ralrirel.app.backup;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralrirel.app.R;
import com.ralrirel.app.adapter.ImageViewPagerAdapter;
import com.ralrirel.app.base.BaseActivity;
import com.dorvirix.tools.MediaTools;
import com.ralrirel.app.ui.TouchImageView;

import java.util.ArrayList;
import java.util.List;

public class DocTeamPicActivity extends BaseActivity{
	private List<String> mLists = new ArrayList<String>();
	private ImageViewPagerAdapter mAdapter;
	private ViewPager mViewPager;
	private Intent mIntent;
	private int mPosition = 0;
	private TouchImageView mItems[] = null;
	private TextView title;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitle(R.color.black);
		setContentView(R.layout.docteampic);
		getData();
		initData();
		initView();
		refreshView();
	}
	
	@Override
	protected void initContentView(Bundle savedInstanceState) {
	}
	
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			MediaTools.play(this, R.raw.btn);
			finish();
			break;
		default:
			break;
		}
	}

	private void getData(){
		mIntent = getIntent();
		// The extra must be present. A null list would fail at mLists.size() in initData. The
		// position defaults to 0.
		mLists = (List<String>) mIntent.getSerializableExtra("photo_list");
		mPosition = mIntent.getIntExtra("position", 0);
		Log.d("TAG", "从那边获取到的："+mLists+"---mPosition:"+mPosition);
	}
	
	private void initData() {
		// Every view is created up front and all image loads start at once. For example, 5 URLs
		// give 5 views and 5 loads, whichever page is shown.
		int max = mLists.size();
		mItems = new TouchImageView[max];
		//FrameLayout.LayoutParams内部类，布局参数
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		for (int i = 0;i < max;i++) {
			final TouchImageView item = new TouchImageView(this);
			item.setLayoutParams(params);
			item.setScaleType(ImageView.ScaleType.FIT_CENTER);
			ImageLoader.getInstance().displayImage(mLists.get(i), item);//通过url加载图片
			mItems[i] = item;
		}
	}
	
	private void initView() {
		title = (TextView) findViewById(R.id.title);
		// With position 2 and five photos this shows "(3/5)". Once the page changes, the text
		// becomes "团队照片  (n/5)".
		title.setText("("+(mPosition+1)+"/"+mLists.size()+")");
		mViewPager = (ViewPager)findViewById(R.id.viewPager);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {	
				Log.d("TAG", "------arg0:"+arg0);
				title.setText("团队照片  "+"("+(arg0+1)+"/"+mLists.size()+")");
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {	
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {	
			}
		});
	}
	
	private void refreshView() {
		mAdapter = new ImageViewPagerAdapter(mItems);
		mViewPager.setAdapter(mAdapter);
		// Opens on the page passed in, with a smooth scroll because the second argument is true.
		mViewPager.setCurrentItem(mPosition,true);
	}
	
	
}
