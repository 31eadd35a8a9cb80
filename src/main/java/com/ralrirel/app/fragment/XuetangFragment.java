/*
 * Fetches a list of categories and banner ads from the server, then shows one tab per category in
 * a horizontal strip above a ViewPager that holds one page per category. onCreateView inflates the
 * layout, starts a frame-animation loading spinner, looks up the views, sets each tab to half the
 * screen width and sends the request. The response callback either shows the empty layout or
 * builds the tabs, the pages and the banner. The tab strip and the pager stay in step through
 * shared index and pixel fields: tapping a tab selects the page stored in its tag, and selecting a
 * page restyles the tabs and scrolls the strip. Each response branch hides the spinner, but only
 * when the animation drawable exists.
 */
package com.ralrirel.app.fragment;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.ralrirel.app.R;
import com.ralrirel.app.WebAdvActivity;
import com.ralrirel.app.net.HttpClient;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.net.IHttpResponse;
import com.ralrirel.app.net.bean.LooperPicItem;
import com.ralrirel.app.net.bean.XuetangItem;
import com.ralrirel.app.net.result.XuetangResult;
import com.ralrirel.app.view.banner.BannerView;
import com.ralrirel.app.view.banner.IOnBannerItenClick;
import com.ralrirel.app.view.viewflow.CircleFlowIndicator;
import com.ralrirel.app.view.viewflow.ViewFlow;

import java.util.ArrayList;
import java.util.List;

public class XuetangFragment extends Fragment implements View.OnClickListener{
    private View view;
    private HorizontalScrollView mHorizontalScrollView;
    private LinearLayout mLinearLayout;
    private ViewPager pager;
    /**
     * Index of the last selected page. The scroll callbacks compare it with the reported position
     * to tell a forward drag from a backward one.
     */
    private int currentFragmentIndex;
    /**
     * Pixel offsets along the tab strip, where a tab's left edge is index times item_width.
     * endPosition follows the finger while dragging, and beginPosition keeps the previous value.
     */
    private int beginPosition;
    private int endPosition;
    /**
     * Width in pixels of each tab, half the screen width rounded, so two tabs fill one screen.
     */
    private int item_width;
    /**
     * True once the finger is released (state 2). onPageScrolled stops tracking until the next
     * drag sets it back to false.
     */
    private boolean isEnd;
    private ArrayList<Fragment> fragments;
    private RelativeLayout loadLayout, rl_lunbo;
    private FrameLayout frameLayout;
    private ImageView load;
    private AnimationDrawable animationDrawable;
    private RelativeLayout emptyLayout;
    /**
     * Starts empty and is replaced by the response list. Its size sets the number of tabs, the
     * number of pages and the loop bound in onPageSelected.
     */
    private ArrayList<XuetangItem> arrayList = new ArrayList<XuetangItem>();
    private ImageButton backButton;

    private int mScreenWidth;
    private BannerView mBannerView;

    private ViewFlow mViewFlow;
    private CircleFlowIndicator mViewFlowIndic;
    /**
     * Null until a successful response assigns it. Banner click positions index into it.
     */
    private List<LooperPicItem> mAdvs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With a null parent, the root element's layout_ attributes from the XML are not applied.
        // The fragment framework attaches the returned view itself.
        view  = LayoutInflater.from(getActivity()).inflate(R.layout.beiyunxuetang, null);
        showLoad();
        initView();
        initListener();
        initData();
        // initFragment calls this banner at response time, after initData has already sent the
        // request.
        mBannerView = new BannerView(getActivity(), mViewFlow, mViewFlowIndic);


        return view;
    }

    private void initListener() {
        ViewTreeObserver vto = rl_lunbo.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
            }
        });
    }

    /**
     * 开启加载效果
     */
    private void showLoad(){
        emptyLayout = (RelativeLayout) view.findViewById(R.id.empty);
        loadLayout = (RelativeLayout) view.findViewById(R.id.loadLayout);
        load = (ImageView) view.findViewById(R.id.load);
        mViewFlow  = (ViewFlow) view.findViewById(R.id.viewflow);
        mViewFlowIndic = (CircleFlowIndicator) view.findViewById(R.id.viewflowIndic);
        load.setBackgroundResource(R.anim.circleload);
        loadLayout.setVisibility(View.VISIBLE);
        animationDrawable = (AnimationDrawable) load.getBackground();
        animationDrawable.start();
    }

    private void initView() {

        frameLayout = (FrameLayout) view.findViewById(R.id.frameLayout);
        mHorizontalScrollView = (HorizontalScrollView) view.findViewById(R.id.hsv_view);
        mLinearLayout = (LinearLayout) view.findViewById(R.id.hsv_content);
        pager = (ViewPager) view.findViewById(R.id.pager);
        emptyLayout = (RelativeLayout) view.findViewById(R.id.empty);
        backButton = (ImageButton) view.findViewById(R.id.back);
        // INVISIBLE hides the back button but keeps its space in the title layout.
        backButton.setVisibility(View.INVISIBLE);
        rl_lunbo = (RelativeLayout) view.findViewById(R.id.rl_lunbo);
    }

    private void initData() {

        /**
         * 默认显示的菜单个数
         */
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;//获取分辨率宽度
        // Rounds half the width to the nearest pixel, e.g. 1080 gives 540.0 + 0.5 = 540, and 1081
        // gives 540.5 + 0.5 = 541.
        item_width = (int) (mScreenWidth / 2.0 + 0.5);
        beiyunData();
    }
    private void beiyunData() {

        /**
         * 加载学堂数据
         */
        RequestParams requestParams = HttpClient.getRequestParams();


        // The request URL is HttpData.Patient followed by "v2/news", and the reply is parsed into
        // XuetangResult before this callback runs.
        HttpClient<XuetangResult> httpClient = new HttpClient<XuetangResult>(HttpData.Patient + "v2/news", requestParams, XuetangResult.class, new IHttpResponse<XuetangResult>() {
            @Override
            public void onHttpResponse(XuetangResult xuetangResult) {
                // A null activity means the fragment is no longer attached. Returning here avoids
                // touching resources, views or the fragment manager.
                if (getActivity() == null) return;
                if (xuetangResult.isSuccess()) {
                    arrayList = xuetangResult.news_info;
                    mAdvs = xuetangResult.ads;
                    // An empty category list shows the empty layout and builds no tabs, pages or
                    // banner.
                    if(arrayList.size() == 0){
                        /**
                         * empty
                         */
                        if (animationDrawable != null) {
                            animationDrawable.stop();
                            loadLayout.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                        }
                    }else{
                        // Tabs are built before the pages, so mLinearLayout has a child for every
                        // index before any page selection restyles tabs by index.
                        initItem();
                        initFragment();
                        if (animationDrawable != null) {
                            animationDrawable.stop();
                            loadLayout.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.GONE);
                        }
                    }

                } else {
                    if (animationDrawable != null) {
                        animationDrawable.stop();
                        loadLayout.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    private void initFragment() {

        /**
         * 初始化fragment
         */
        fragments = new ArrayList<Fragment>();

        for (int i = 0; i < arrayList.size(); i++) {
            // Each page gets one category's news list and its index, so page i matches tab i.
            fragments.add(BeiyunXuetangFragment.getInstance(arrayList.get(i).getNews(), i));

        }
        // Pages are registered with the activity's support FragmentManager.
        MyFragmentPagerAdapter fragmentPagerAdapter = new MyFragmentPagerAdapter(getActivity().getSupportFragmentManager(), fragments);
        pager.setAdapter(fragmentPagerAdapter);
        // The adapter already holds this list, so setFragments first removes these same fragments
        // from the manager, then assigns the list again and notifies the pager.
        fragmentPagerAdapter.setFragments(fragments);
        pager.setOnPageChangeListener(new MyOnPageChangeListener());
        pager.setCurrentItem(0);
        // The banner is filled only when ads exist. Image URLs are added in ad order, so a click
        // position maps back to the same entry in mAdvs.
        if (mAdvs.size() > 0) {

            ArrayList<String> urls = new ArrayList<String>();
            for(int i = 0; i < mAdvs.size(); i++){
                urls.add(mAdvs.get(i).image);
            }
            mBannerView.refreshData(urls);

            mBannerView.setOnItemClickListener(new IOnBannerItenClick() {
                @Override
                public void onBannerItemClick(String url, int position) {
                    Intent intent = new Intent(getActivity(), WebAdvActivity.class);
                    // The position is used as an index into mAdvs to pick the ad's link, which
                    // opens in WebAdvActivity.
                    intent.putExtra("url", mAdvs.get(position).url);
                    startActivity(intent);

                }
            });
        }
    }

    /**
     * 设置适配器
     */
    private class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        private FragmentManager fm;
        private ArrayList<Fragment> fragments;

        /**
         * Leaves fragments null, so setFragments must run before the pager asks for the count or
         * an item.
         */
        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fm = fm;
        }
        public MyFragmentPagerAdapter(FragmentManager fm,ArrayList<Fragment> fragments) {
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
            // POSITION_NONE makes the ViewPager treat every existing page as removed on each
            // notifyDataSetChanged, so all pages are instantiated again.
            return POSITION_NONE;
        }

        /**
         * Removes every fragment of the previous list from the manager in one transaction, then
         * swaps in the new list and refreshes the pager.
         */
        public void setFragments(ArrayList<Fragment> fragments) {
            if(this.fragments!=null){
                FragmentTransaction ft = fm.beginTransaction();
                for(Fragment f:this.fragments){
                    ft.remove(f);
                }
                ft.commit();
                // Runs the removals at once, so they complete before notifyDataSetChanged makes
                // the pager add pages again.
                fm.executePendingTransactions();
            }
            this.fragments = fragments;
            notifyDataSetChanged();
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter reuses a fragment already in the manager under its container
            // and item tag, and otherwise calls getItem.
            Object obj = super.instantiateItem(container, position);
            return obj;
        }


        /**
         * The empty body replaces the base behaviour, so pages that leave the offscreen range are
         * neither detached nor removed.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Child 0 of each tab is its label and child 1 its underline, matching the insertion order
         * in initItem. The selected tab gets yellow text and a visible underline, and every other
         * tab gets menutxt text and a hidden underline.
         */
        public void onPageSelected(int position) {
            for(int i = 0; i<arrayList.size(); i++){
                if(i == position){
                    RelativeLayout relativeLayout = (RelativeLayout) mLinearLayout.getChildAt(position);
                    ((TextView)relativeLayout.getChildAt(0)).setTextColor(getResources().getColor(R.color.yellow));
                    ((TextView)relativeLayout.getChildAt(0)).setTextSize(13);
                    relativeLayout.getChildAt(1).setVisibility(View.VISIBLE);
                }else{
                    RelativeLayout relativeLayout = (RelativeLayout) mLinearLayout.getChildAt(i);
                    ((TextView)relativeLayout.getChildAt(0)).setTextColor(getResources().getColor(R.color.menutxt));
                    ((TextView)relativeLayout.getChildAt(0)).setTextSize(13);
                    relativeLayout.getChildAt(1).setVisibility(View.INVISIBLE);
                }
            }
            Animation animation = new TranslateAnimation(endPosition, item_width * position, 0, 0);
            // Resets the indicator start to the selected tab's left edge, e.g. position 3 with
            // 540-pixel tabs gives 1620.
            beginPosition = position * item_width;
            currentFragmentIndex = position;
            if (animation != null) {
                animation.setFillAfter(true);
                animation.setDuration(0);
                // Scrolls the strip so the selected tab's left edge is at the start of the visible
                // area, when the content is wide enough.
                mHorizontalScrollView.smoothScrollTo(currentFragmentIndex * item_width, 0);
            }
        }

        /**
         * When dragging forward, the reported position equals the current index. For example,
         * current 1, offset 0.25 and width 540 give 540 + 135 = 675. When dragging backward, the
         * position is one less, so offset 0.25 gives 540 - 405 = 135.
         */
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (!isEnd) {
                if (currentFragmentIndex == position) {
                    endPosition = item_width * currentFragmentIndex
                            + (int) (item_width * positionOffset);
                }
                if (currentFragmentIndex == position + 1) {
                    endPosition = item_width * currentFragmentIndex
                            - (int) (item_width * (1 - positionOffset));
                }
                Animation mAnimation = new TranslateAnimation(beginPosition, endPosition, 0f, 0f);
                mAnimation.setFillAfter(true);
                mAnimation.setDuration(0);
                mHorizontalScrollView.invalidate();
                // Each frame's end becomes the next frame's start.
                beginPosition = endPosition;
            }
        }

        /**
         * state滑动中的状态 有三种状态（0，1，2） 1：正在拖动 2：松手后自动滑动 0：静止。
         */
        @Override
        public void onPageScrollStateChanged(int state) {
            // State 1 is dragging: tracking resumes. State 0 (idle) changes nothing.
            if (state == 1) {
                isEnd = false;
            } else if (state == 2) {
                // On release the start point snaps back to the current tab's left edge.
                isEnd = true;
                beginPosition = currentFragmentIndex * item_width;
                // If the pager is still on the same item, the drag did not change the page, so
                // endPosition snaps back to that tab's edge as well.
                if ((pager.getCurrentItem() == currentFragmentIndex)) {

                    Animation animation = new TranslateAnimation(endPosition,

                            item_width * currentFragmentIndex, 0, 0);
                    animation.setFillAfter(true);
                    animation.setDuration(1);
                    mHorizontalScrollView.invalidate();
                    endPosition = currentFragmentIndex * item_width;

                }
            }
        }

    }

    /**
     * 设置标题栏
     */
    private void initItem(){
        // Builds one tab per category: a centred single-line label and an underline bar at the
        // bottom. Tab 0 starts in the selected style.
        for(int i=0; i < arrayList.size(); i++){
            RelativeLayout layout = new RelativeLayout(getActivity());

            TextView textView = new TextView(getActivity());
            // Names longer than four characters are cut to their first four followed by ".", so a
            // six-character name shows five characters.
            if(arrayList.get(i).getCat_name().length() > 4){
                textView.setText(arrayList.get(i).getCat_name().subSequence(0,4)+".");
            }else{
                textView.setText(arrayList.get(i).getCat_name());
            }
            // The label's view id equals the category index, so ids run from 0 to n-1.
            textView.setId(i);
            textView.setSingleLine(true);
            if(i == 0){
                textView.setTextColor(getResources().getColor(R.color.yellow));
                textView.setTextSize(13);
            }else{
                textView.setTextColor(getResources().getColor(R.color.menutxt));
                textView.setTextSize(13);
            }
            RelativeLayout.LayoutParams rLayoutParams_one = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rLayoutParams_one.addRule(RelativeLayout.CENTER_IN_PARENT);
            textView.setLayoutParams(rLayoutParams_one);

            View view = new View(getActivity());
            view.setBackgroundColor(getResources().getColor(R.color.yellow));
            // The underline height of 8 is in raw pixels, not dp.
            RelativeLayout.LayoutParams rLayoutParams_two = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 8);
            rLayoutParams_two.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            view.setLayoutParams(rLayoutParams_two);
            if(i == 0){
                view.setVisibility(View.VISIBLE);
            }else{
                view.setVisibility(View.INVISIBLE);
            }

            layout.addView(textView);
            layout.addView(view);
            // Each tab is item_width wide and as tall as the strip, so tab i starts at i *
            // item_width, which matches the scroll offsets used above.
            mLinearLayout.addView(layout, item_width, RelativeLayout.LayoutParams.MATCH_PARENT);
            layout.setOnClickListener(this);
            // onClick reads this index back as the page to show.
            layout.setTag(i);
        }
    }
    /**
     * Builds the same labelled tabs as initItem, with the same click listener and tag, but does
     * not add them to mLinearLayout or any other parent.
     */
    private void initItem_top(){
        for(int i=0; i < arrayList.size(); i++){
            RelativeLayout layout = new RelativeLayout(getActivity());

            TextView textView = new TextView(getActivity());
            if(arrayList.get(i).getCat_name().length() > 4){
                textView.setText(arrayList.get(i).getCat_name().subSequence(0,4)+".");
            }else{
                textView.setText(arrayList.get(i).getCat_name());
            }
            textView.setId(i);
            textView.setSingleLine(true);
            if(i == 0){
                textView.setTextColor(getResources().getColor(R.color.yellow));
                textView.setTextSize(13);
            }else{
                textView.setTextColor(getResources().getColor(R.color.menutxt));
                textView.setTextSize(13);
            }
            RelativeLayout.LayoutParams rLayoutParams_one = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rLayoutParams_one.addRule(RelativeLayout.CENTER_IN_PARENT);
            textView.setLayoutParams(rLayoutParams_one);

            View view = new View(getActivity());
            view.setBackgroundColor(getResources().getColor(R.color.yellow));
            RelativeLayout.LayoutParams rLayoutParams_two = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 8);
            rLayoutParams_two.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            view.setLayoutParams(rLayoutParams_two);
            if(i == 0){
                view.setVisibility(View.VISIBLE);
            }else{
                view.setVisibility(View.INVISIBLE);
            }

            layout.addView(textView);
            layout.addView(view);
            layout.setOnClickListener(this);
            layout.setTag(i);
        }
    }
    @Override
    public void onClick(View v) {

        // The tag is the Integer index set in initItem. Selecting that page sends the change
        // through MyOnPageChangeListener, which restyles the tabs and scrolls the strip.
        pager.setCurrentItem((Integer) v.getTag());
    }
}
