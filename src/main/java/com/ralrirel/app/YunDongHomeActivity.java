/*
 * Turns the diet home screen into the exercise one by overriding every hook. It supplies its own
 * layout, module id 1, the sport home endpoint, the 运动 label, the article title, its skip key, and
 * the exercise record and report pages.
 */
package com.ralrirel.app;

/**
 * 宜玩宜育（运动）首页：广告、今日运动记录入口（已记录则看报告或重新记录）、运动相关文章
 * 页面同饮食首页 YinShiHomeActivity，这里只给出运动的布局、接口和页面。
 */
public class YunDongHomeActivity extends YinShiHomeActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yundong_home;
    }

    /** 今日备孕模块id：1 运动 */
    @Override
    protected int getModuleId() {
        return 1;
    }

    @Override
    protected String getHomePath() {
        return "v2/preg/sport/home";
    }

    @Override
    protected String getRecordName() {
        return "运动";
    }

    @Override
    protected String getNewsTitle() {
        return "宜玩宜育";
    }

    @Override
    protected String getSkipKey() {
        // Distinct from the diet key, so skipping cycle entry for one module does not skip it for
        // the other.
        return "tiaoguo_jiluyundong";
    }

    @Override
    protected Class<?> getRecordActivity() {
        return YundongJiluActivity.class;
    }

    @Override
    protected Class<?> getReportActivity() {
        return YundongReportActivity.class;
    }
}
