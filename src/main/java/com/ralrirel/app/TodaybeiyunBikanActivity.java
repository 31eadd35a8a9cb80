package com.ralrirel.app;

/**
 * 今日必看提醒（今日备孕页的提示文章）
 * extras: target (网址), title
 */
public class TodaybeiyunBikanActivity extends WebviewNewActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.todaybeiyun_bikan_layout;
    }
}
