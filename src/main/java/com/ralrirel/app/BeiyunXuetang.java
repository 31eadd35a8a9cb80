/*
 * Shows news grouped by category, fetched from the server: a loading animation runs while the
 * request is in flight, and the response either reveals an empty view or builds one tab label per
 * category in a horizontal strip and one fragment per category in a ViewPager. Labels and pages
 * share one index: each label's tag holds it so a tap selects that page, and a page change
 * restyles every label and scrolls the strip to the selected label's offset. Views are looked up
 * in onCreate before the request starts because the response callback uses loadLayout,
 * emptyLayout, mLinearLayout and pager.
 */
package com.ralrirel.app;

import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.ralrirel.app.fragment.BeiyunXuetangFragment;
import com.ralrirel.app.net.HttpClient;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.net.IHttpResponse;
import com.ralrirel.app.net.bean.XuetangItem;
import com.ralrirel.app.net.result.XuetangResult;
import com.dorvirix.tools.MediaTools;
import com.ralrirel.app.utils.SystemBarTintManager;

import java.util.ArrayList;

public class BeiyunXuetang extends FragmentActivity implements View.OnClickListener {
	private ImageButton backButton;
	private RelativeLayout emptyLayout;

	private int mScreenWidth;
	/**
	 * One quarter of the screen width in pixels, rounded, so four labels fit across the screen; it
	 * also converts a page index into a strip offset.
	 */
	private int item_width;
	private LinearLayout mLinearLayout;
	private HorizontalScrollView mHorizontalScrollView;
	/**
	 * Starts empty and is replaced by the server's category list when a successful response
	 * arrives.
	 */
	private ArrayList<XuetangItem> arrayList = new ArrayList<XuetangItem>();
	private ArrayList<Fragment> fragments;
	private ViewPager pager;
	
	//动画播放
	private ImageView load;
	/**
	 * Set only by showLoad; each response branch stops it and hides loadLayout only when it is
	 * non-null.
	 */
	private AnimationDrawable animationDrawable;
	private RelativeLayout loadLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.beiyunxuetang);
		initTitle(getResources().getColor(R.color.titlebg));
		// Order matters: the loader must be visible before initData sends the request, and
		// initView must run before the callback touches pager or mLinearLayout.
		showLoad();
		initView();
		initData();
	}

	private void initTitle(int color) {
		// The translucent status flag is applied only on API 19 and above; the tint manager then
		// colors the area behind the status bar.
		if (Build.VERSION.SDK_INT >= 19) {
			Window window = getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setTintColor(color);
	}

	private void showLoad(){
		emptyLayout = (RelativeLayout) findViewById(R.id.empty);
		loadLayout = (RelativeLayout) findViewById(R.id.loadLayout);
		load = (ImageView) findViewById(R.id.load);
		load.setBackgroundResource(R.anim.circleload);
		// The cast succeeds only because the background was just set from an animation-list
		// resource.
		animationDrawable = (AnimationDrawable) load.getBackground();
		animationDrawable.start();
	}
	private void initView() {
		mHorizontalScrollView = (HorizontalScrollView) findViewById(R.id.hsv_view);
		mLinearLayout = (LinearLayout) findViewById(R.id.hsv_content);

		pager = (ViewPager) findViewById(R.id.pager);
		emptyLayout = (RelativeLayout) findViewById(R.id.empty);
		backButton = (ImageButton) findViewById(R.id.back);
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MediaTools.play(BeiyunXuetang.this, R.raw.btn);
				finish();
			}
		});
	}

	private void initData() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		this.mScreenWidth = dm.widthPixels;
		// Rounds to the nearest pixel, e.g. 1080 px gives 270.0 + 0.5, truncated to 270, and 1082
		// px gives 270.5 + 0.5, which is 271.
		item_width = (int) (mScreenWidth / 4.0 + 0.5f);

		beiyunData();
	}
	private void beiyunData(){
		RequestParams requestParams = HttpClient.getRequestParams();
		new HttpClient<XuetangResult>(HttpData.Patient+"v2/news", requestParams, XuetangResult.class, new IHttpResponse<XuetangResult>() {
			@Override
			public void onHttpResponse(XuetangResult result) {
				if(result.isSuccess()){
					arrayList = result.news_info;
					// An empty list is handled like a failed request: the loader is hidden and the
					// empty view is shown.
					if(arrayList.size()==0){
						if(animationDrawable!=null){
							animationDrawable.stop();
							loadLayout.setVisibility(View.GONE);
							emptyLayout.setVisibility(View.VISIBLE);
						}
					}else{
						// Labels are built before the fragments so that page-change callbacks can
						// index into mLinearLayout's children.
						initItem();
						initFragment();
						if(animationDrawable!=null){
							animationDrawable.stop();
							loadLayout.setVisibility(View.GONE);
							emptyLayout.setVisibility(View.GONE);
						}
					}
				}else{
					if(animationDrawable!=null){
						animationDrawable.stop();
						loadLayout.setVisibility(View.GONE);
						emptyLayout.setVisibility(View.VISIBLE);
					}
				}
			}
		});
	}
	private void initFragment(){
		fragments = new ArrayList<Fragment>();
		for (int i = 0; i < arrayList.size(); i++) {
			// Each page gets its category's news and its own index, matching the label at the same
			// position.
			fragments.add(BeiyunXuetangFragment.getInstance(arrayList.get(i).getNews(), i));
		}
		MyFragmentPagerAdapter fragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
		pager.setAdapter(fragmentPagerAdapter);
		// The constructor already stored this list, so this call removes those fragments from the
		// manager, runs the removal at once, reassigns the same list and notifies the pager.
		fragmentPagerAdapter.setFragments(fragments);
		pager.setOnPageChangeListener(new MyOnPageChangeListener());
		pager.setCurrentItem(0);
	}
	private void initItem() {
		for (int i = 0; i < arrayList.size(); i++) {
			RelativeLayout layout = new RelativeLayout(this);		
			TextView textView = new TextView(this);
			// Names longer than four characters are cut to their first four followed by a dot,
			// e.g. a six-character name shows four characters and ".".
			if (arrayList.get(i).getCat_name().length() > 4) {
				textView.setText(arrayList.get(i).getCat_name().subSequence(0, 4) + ".");
			} else {
				textView.setText(arrayList.get(i).getCat_name());
			}
			textView.setId(i);
			textView.setSingleLine(true);
			// Index 0 starts in the selected style (16 sp, xuetang color), the same one
			// onPageSelected applies; the others use 13 sp and menutxt.
			if (i == 0) {
				textView.setTextColor(getResources().getColor(R.color.xuetang));
				textView.setTextSize(16);
			} else {
				textView.setTextColor(getResources().getColor(R.color.menutxt));
				textView.setTextSize(13);
			}
			RelativeLayout.LayoutParams rLayoutParams_one = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			rLayoutParams_one.addRule(RelativeLayout.CENTER_IN_PARENT);
			textView.setLayoutParams(rLayoutParams_one);
			
			// An 8-pixel bar pinned to the bottom with 60-pixel side margins; it is child 1 of the
			// label, after the text at child 0.
			View view = new View(this);
			view.setBackgroundColor(getResources().getColor(R.color.home));
			RelativeLayout.LayoutParams rLayoutParams_two = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, 8);
			rLayoutParams_two.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	    	rLayoutParams_two.setMargins(60, 0, 60, 0);
			view.setLayoutParams(rLayoutParams_two);
			if (i == 0) {
				view.setVisibility(View.INVISIBLE);
			} else {
				view.setVisibility(View.INVISIBLE);
			}
			layout.addView(textView);
			layout.addView(view);
			// Each label container is a quarter of the screen wide and fills the strip's height.
			mLinearLayout.addView(layout, (int) (mScreenWidth / 4 + 0.5f), ViewGroup.LayoutParams.MATCH_PARENT);

        	layout.setOnClickListener(this);
        	// The boxed index is read back and unboxed by onClick, so it must stay an Integer.
        	layout.setTag(Integer.valueOf(i));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public void onClick(View v) {
		pager.setCurrentItem((Integer) v.getTag());// 选择当前按钮所对应的小标题

	}

	/**
	 * Shared by the page-change callbacks: the selected page and strip x offsets in pixels,
	 * stepping by item_width; isEnd makes onPageScrolled ignore events once the pager is settling.
	 */
	private int currentFragmentIndex;
	private int beginPosition;
	private int endPosition;
	private boolean isEnd;

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int position) {
			// Assumes mLinearLayout holds one child per category in list order, with the text at
			// child 0 and the bar at child 1.
			for (int i = 0; i < arrayList.size(); i++) {
				if (i == position) {
					RelativeLayout rl = (RelativeLayout) mLinearLayout.getChildAt(position);
					((TextView) rl.getChildAt(0)).setTextColor(getResources().getColor(R.color.xuetang));
					((TextView) rl.getChildAt(0)).setTextSize(16);
					rl.getChildAt(1).setVisibility(View.INVISIBLE);
				} else {
					RelativeLayout rl = (RelativeLayout) mLinearLayout.getChildAt(i);
					((TextView) rl.getChildAt(0)).setTextColor(getResources().getColor(R.color.menutxt));
					((TextView) rl.getChildAt(0)).setTextSize(13);
					rl.getChildAt(1).setVisibility(View.INVISIBLE);
				}
			}
			Animation animation = new TranslateAnimation(endPosition, item_width * position, 0, 0);
			beginPosition = item_width * position;
			currentFragmentIndex = position;
			if (animation != null) {
				animation.setFillAfter(true);// 图片停在动画结束位置
				animation.setDuration(0);
				// Scrolls the strip so the selected label starts at the left edge, e.g. position 3
				// with a 270 px width scrolls to 810.
				mHorizontalScrollView.smoothScrollTo(currentFragmentIndex * item_width, 0);
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			if (isEnd) {
				return;
			}
			if (currentFragmentIndex == position) {
				// Dragging toward the next page: e.g. index 1, width 270 and offset 0.5 give 270 +
				// 135 = 405.
				endPosition = item_width * currentFragmentIndex + (int) (item_width * positionOffset);
			}
			if (currentFragmentIndex == position + 1) {
				// Dragging back toward the previous page: e.g. index 2, position 1 and offset 0.25
				// give 540 - (int)(270 * 0.75) = 540 - 202 = 338.
				endPosition = item_width * currentFragmentIndex - (int) (item_width * (1 - positionOffset));

			}
			Animation mAnimation = new TranslateAnimation(beginPosition, endPosition, 0, 0);
			mAnimation.setFillAfter(true);

			mAnimation.setDuration(0);
			mHorizontalScrollView.invalidate();
			beginPosition = endPosition;
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// ViewPager uses 1 for dragging and 2 for settling: dragging re-enables tracking, and
			// settling stops it and snaps beginPosition to the selected label.
			if (state == 1)
				isEnd = false;
			else if (state == 2) {
				isEnd = true;
				beginPosition = currentFragmentIndex * item_width;
				// endPosition is reset to the selected label's offset only when the pager already
				// reports the recorded index as current.
				if (pager.getCurrentItem() == currentFragmentIndex) {
					Animation animation = new TranslateAnimation(endPosition, currentFragmentIndex * item_width, 0, 0);
					animation.setFillAfter(true);// True:图片停在动画结束位置
					animation.setDuration(1);
					mHorizontalScrollView.invalidate();
					endPosition = currentFragmentIndex * item_width;
				}
			}

		}

	}
	/**
	 * Serves a fixed list of fragments; returning POSITION_NONE makes notifyDataSetChanged rebuild
	 * every page, and the empty destroyItem skips the superclass detach, so pages scrolled away
	 * keep their views.
	 */
	private class MyFragmentPagerAdapter extends FragmentPagerAdapter {

		private FragmentManager fm;
		private ArrayList<Fragment> fragments;

		/**
		 * Leaves the list null, so setFragments must be called before the pager asks for the count
		 * or an item.
		 */
		public MyFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
			this.fm = fm;
		}

		public MyFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
			super(fm);
			this.fm = fm;
			this.fragments = fragments;
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		public void setFragments(ArrayList<Fragment> fragments) {
			if (this.fragments != null) {
				FragmentTransaction ft = fm.beginTransaction();
				for (Fragment f : this.fragments) {
					ft.remove(f);
				}
				ft.commit();
				// Runs the removal at once so the manager no longer holds the old fragments when
				// the new list is installed and the pager is notified.
				fm.executePendingTransactions();
			}
			this.fragments = fragments;
			notifyDataSetChanged();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Object obj = super.instantiateItem(container, position);
			return obj;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {

		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Page tracking is paired with onPause and uses the same local class name for start and
		// end, so each visit is recorded as one page.
		MobclickAgent.onPageStart(getLocalClassName());
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getLocalClassName());
		MobclickAgent.onPause(this);
	}
}
