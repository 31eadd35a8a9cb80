/*
 * A full-screen pager of team photos. It receives a list of image URLs and a start index through
 * its intent, builds one zoomable image view per URL, loads each one asynchronously through the
 * shared ImageLoader, and opens the pager at the given index. The title shows the current page as
 * "(n/total)", and it updates on every page change.
 */
package com.ralrirel.wang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvirix.tools.MediaTools;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralrirel.app.R;
import com.ralrirel.base.BaseActivity;
import com.ralrirel.wang.adapter.ImageViewPagerAdapter;
import com.ralrirel.wang.view.TouchImageView;

import java.util.ArrayList;

// 团队照片
public class DocTeamPicActivity extends BaseActivity {
	private TextView title;
	private Intent mIntent;
	private ArrayList<String> mLists = new ArrayList<String>();
	private int mPosition = 0;
	private ImageViewPagerAdapter mAdapter;
	private ViewPager mViewPager;
	private TouchImageView[] mItems = null;

	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, so the no-title and fullscreen
		// flags come before the layout is set.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.docteampic);
		// The order matters. getData fills mLists, initData builds views from it, initView finds
		// the pager, and refreshView attaches the adapter to that pager.
		getData();
		initData();
		initView();
		refreshView();
	}
	
	 public void onClick(View view){
	    	switch(view.getId()){
	    	case R.id.back:
	    		MediaTools.play(R.raw.btn);
	    		finish();
	    		break;
	    }
	}  
	private void getData(){
		mIntent = getIntent();
		mLists  = (ArrayList<String>) mIntent.getSerializableExtra("photo_list");
		// When no position extra is given, the pager starts at the first photo.
		mPosition = mIntent.getIntExtra("position", 0);
		Log.d("TAG", "从那边获取到的："+mLists+"---mPosition:"+mPosition);
	}
	
	private void initData(){
		int max = mLists.size();
		// There is one view per URL, created up front, so every photo starts loading when the
		// screen opens, not when its page is shown.
		mItems = new TouchImageView[max];
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
		FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		for (int i = 0; i < max; i++) {
			TouchImageView item = new TouchImageView(this);
			item.setLayoutParams(params);
			item.setScaleType(ImageView.ScaleType.FIT_CENTER);
			ImageLoader.getInstance().displayImage(mLists.get(i), item);
			mItems[i] = item;
		}
		
	}
	private void initView(){
		title = (TextView)findViewById(R.id.title);
		// The title is 1-based. For example, position 2 in a list of 5 shows "(3/5)".
		title.setText("团队照片"+"  ("+(mPosition+1)+"/"+(mLists.size())+")");
		mViewPager = (ViewPager) findViewById(R.id.viewPager);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override  
            public void  onPageSelected(int arg0) {  
        	   Log.d("TAG", "------arg0:"+arg0);
        	   title.setText("团队照片"+"  ("+(arg0+1)+"/"+(mLists.size())+")");
            }
            
            @Override 
            public void onPageScrollStateChanged(int arg0) { 
                
            }
            @Override  
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
         });
	}
	
	private void refreshView(){
		mAdapter = new ImageViewPagerAdapter(mItems);
		mViewPager.setAdapter(mAdapter);
		// The scroll to the start page is animated. At index 0 no scroll is visible, and
		// onPageSelected may not fire, which is why initView sets the title from mPosition first.
		mViewPager.setCurrentItem(mPosition, true);
	}
	@Override
	protected void initContentView(Bundle savedInstanceState) {
		
	}

}
