/*
 * Shows a report screen with two tabs that switch the content frame between a text fragment and a
 * picture fragment. ButterKnife fills the view fields and routes taps on close and on both tabs to
 * onClick. Each tab tap restyles the tab pair and then replaces the content with a new fragment.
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
import com.ralrirel.app.fragment.EatResultPicFragment;
import com.ralrirel.app.fragment.EatResultTextFragment;
import com.ralrirel.app.utils.AdViewUtil;

public class YinshiReportActivity extends BaseActivity {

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
    protected void initContentView(Bundle savedInstanceState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.yinshireport);
        // Binding must follow setContentView, because initView uses the bound tab views right
        // after it.
        ButterKnife.bind(this);

        initView();
        initData();
        initListener();
        AdViewUtil.getInstant().show(this, mFlAdView, 3);
    }

    private void initView() {
        initTitle(getResources().getColor(R.color.yellow));
        // On start, the text tab is selected and its fragment is shown.
        showText();
        checkText();
    }

    private void initData() {

    }

    private void initListener() {

    }


    @OnClick({R.id.close, R.id.tv_text, R.id.tv_pic})
    public void onClick(View view) {
        // Tapping a tab that is already active still builds and swaps in a fresh fragment.
        switch (view.getId()) {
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
     * showPic and showText mirror each other: the active tab gets yellow text and a pressed
     * background, and the other tab gets brown text and a normal one.
     */
    private void showPic() {
        mTvPic.setTextColor(getResources().getColor(R.color.yellow));
        mTvPic.setBackgroundResource(R.drawable.shape_brown_title_right_pressed);
        mTvText.setTextColor(getResources().getColor(R.color.brown));
        mTvText.setBackgroundResource(R.drawable.shape_brown_title_left_normal);
    }

    private void showText() {
        mTvText.setTextColor(getResources().getColor(R.color.yellow));
        mTvText.setBackgroundResource(R.drawable.shape_brown_title_left_pressed);
        mTvPic.setTextColor(getResources().getColor(R.color.brown));
        mTvPic.setBackgroundResource(R.drawable.shape_brown_title_right_normal);
    }


    private void checkPic() {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction beginTransaction = fm.beginTransaction();
        EatResultPicFragment eatResultFragment = new EatResultPicFragment();
        // replace removes whatever fragment is in fl_content, so only one result fragment is shown
        // at a time. The tag is attached to it in the fragment manager.
        beginTransaction.replace(R.id.fl_content, eatResultFragment, "YinShiPic");
        beginTransaction.commit();
    }
    private void checkText() {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction beginTransaction = fm.beginTransaction();
        EatResultTextFragment eatResultFragment = new EatResultTextFragment();
        beginTransaction.replace(R.id.fl_content, eatResultFragment, "YinShiText");
        beginTransaction.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdViewUtil.getInstant().onDestroy();
    }
}
