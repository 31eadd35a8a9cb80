/*
 * Shows a sleep report. On creation it binds the layout, posts the member's session, a hashed
 * token and the member id to the sleep report endpoint, and parses the reply with Gson into
 * mBaoGao. bindViewAndData then hands the whole report to the HealthStateView chart. It compares
 * report entry 0 with today's "yyyy-MM-dd" date in mNowtime to choose the title colour and which
 * panels show; for today's entry it also fills the problem, status, sleep_point and recommendation
 * views. Selecting a chart point refills those views from the chosen entry, the arrow buttons page
 * the chart, and the edit and record buttons leave for ShuimianJiluActivity.
 */
package com.ralrirel.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.jd.jdadsdk.JDBannerAdView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.qq.e.ads.banner.BannerView;
import com.ralrirel.app.adapter.AllFenxiAdapter;
import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.config.Config;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.net.bean.ShuiMianBaoGao;
import com.ralrirel.app.net.bean.pojo.RecommendsEntity;
import com.ralrirel.app.tools.MD5;
import com.dorvirix.tools.MediaTools;
import com.ralrirel.app.ui.MyListView;
import com.ralrirel.app.utils.AdViewUtil;
import com.ralrirel.app.utils.TimeUtil;
import com.ralrirel.app.view.HealthStateView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 睡眠报告页面
 */
public class ShuimianReportActivity extends BaseActivity {
    /**
     * These fields are filled by ShuimianReportActivity$$ViewBinder during ButterKnife.bind. They
     * stay null until onCreate reaches that call, and they must not be private.
     */
    @Bind(R.id.close)
    ImageButton mClose;
    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.iv_left_head)
    ImageView mIvLeftHead;
    @Bind(R.id.tv_stye)
    TextView mTvStye;
    @Bind(R.id.tv_record)
    TextView mIvRecord;
    @Bind(R.id.rl_baogao_head)
    RelativeLayout mRlBaogaoHead;
    @Bind(R.id.rl_title)
    RelativeLayout mRlTitle;
    @Bind(R.id.lays)
    LinearLayout mLays;
    @Bind(R.id.iv_left_but)
    ImageView mIvLeftBut;
    @Bind(R.id.tv_days)
    TextView mTvDays;
    @Bind(R.id.iv_rigth_but)
    ImageView mIvRigthBut;
    @Bind(R.id.zhe_xian_view)
    HealthStateView mZheXianView;
    @Bind(R.id.yundong_dian)
    TextView mYundongDian;
    @Bind(R.id.yundong_zt)
    TextView mYundongZt;
    @Bind(R.id.question)
    TextView mQuestion;
    @Bind(R.id.underline)
    ImageView mUnderline;
    @Bind(R.id.listView)
    MyListView mListView;
    @Bind(R.id.suggestLayout)
    LinearLayout mSuggestLayout;
    @Bind(R.id.tv_xiugai)
    TextView mTvXiugai;
    @Bind(R.id.ll_xiugai)
    LinearLayout mLlXiugai;
    @Bind(R.id.shu_xian)
    View mShuXian;
    @Bind(R.id.ll_report)
    LinearLayout mLlReport;
    @Bind(R.id.fl_ad_view)
    FrameLayout mFlAdView;
    @Bind(R.id.title_line)
    View mTitleLine;
    private BannerView bannerView;
    private JDBannerAdView _bannerAdView;
    /**
     * Holds the report parsed from the response and stays null until the request returns. Both
     * bindViewAndData and the chart's point listener read entries from its report list.
     */
    private ShuiMianBaoGao mBaoGao;
    /**
     * Set to this activity in onCreate. bindViewAndData uses it to read colour resources.
     */
    private Context context;
    /**
     * Today's date as a "yyyy-MM-dd" string, set in bindViewAndData. Each entry's c_time is
     * compared with it by string equality to decide whether that entry is today's.
     */
    private String mNowtime;

    /**
     * Left empty; the layout is set in onCreate instead.
     */
    @Override
    protected void initContentView(Bundle savedInstanceState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The layout must be set before ButterKnife.bind, because the binder looks up every view
        // in it and fails on any missing id.
        setContentView(R.layout.shuimianreport);
        //注入
        ButterKnife.bind(this);
        // initData only starts an asynchronous request, so initListener has the point listener in
        // place before the response can arrive.
        initView();
        initData();
        initListener();
        //加载广告
        AdViewUtil.getInstant().show(this, mFlAdView, 7);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ad that onCreate showed through the shared AdViewUtil instance.
        AdViewUtil.getInstant().onDestroy();
    }

    //初始化View
    private void initView() {
        mTvStye.setText("睡眠");
    }

    //初始化数据
    private void initData () {
        //获取报告数据
        yundongReport();
    }

    //初始化监听
    private void initListener(){
        //点击每条折线，切换数据，重载适配器
        mZheXianView.setOnPointSelectListener(new HealthStateView.PointSelectListener() {
            @Override
            public void onSelect(int postion) {
                // postion indexes mBaoGao.report, so this relies on the report response having
                // been parsed already. An entry with null or empty recommends hides the whole
                // suggestion block.
                if(mBaoGao.report.get(postion).recommends==null||mBaoGao.report.get(postion).recommends.size()==0){
                    mSuggestLayout.setVisibility(View.GONE);
                }else{
                    mSuggestLayout.setVisibility(View.VISIBLE);
                }
                //问题
                if(mBaoGao.report.get(postion).problems!=null){
                    // A null problems or sleep_status leaves the previous entry's text on screen
                    // rather than clearing it.
                    mQuestion.setText(mBaoGao.report.get(postion).problems);
                }
                //状态
                if(mBaoGao.report.get(postion).sleep_status!=null){
                    mYundongZt.setText(mBaoGao.report.get(postion).sleep_status);
                }
                // Concatenating sleep_point with "" turns it into a String, so the text overload
                // of setText is used.
                mYundongDian.setText(mBaoGao.report.get(postion).sleep_point+"");
                // A fresh adapter is built on every selection and replaces the list's previous
                // adapter.
                AllFenxiAdapter adapter = new AllFenxiAdapter(ShuimianReportActivity.this);
                List<RecommendsEntity> recommends = mBaoGao.report.get(postion).recommends;
                adapter.setmLists(mBaoGao.report.get(postion).recommends);
                mListView.setAdapter(adapter);
                // The edit row appears only for the entry whose c_time equals today's date, and
                // the divider mShuXian is hidden then. Every other day shows the divider and hides
                // the edit row.
                if(mBaoGao.report.get(postion).c_time.equals(mNowtime)){
                    mLlXiugai.setVisibility(View.VISIBLE);
                    mShuXian.setVisibility(View.GONE);
                }else{
                    mLlXiugai.setVisibility(View.GONE);
                    mShuXian.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    //后台返回数据更新报告
    private void yundongReport() {
        //报告接口
        RequestParams params = new RequestParams();
        // The token is the MD5 of Config.COMKEY, the member id and the session concatenated in
        // that order. TeZhenActivity builds its token the same way.
        params.addBodyParameter("session", HttpData.Session);
        params.addBodyParameter("token", MD5.getMd5(Config.COMKEY + HttpData.getMemberID() + HttpData.Session));
        params.addBodyParameter("member_id", HttpData.getMemberID());
        HttpUtils http = new HttpUtils();
        // HttpUtils.send returns at once, and the callback below runs when the response or failure
        // arrives.
        http.send(HttpRequest.HttpMethod.POST, Config.DOMAIN + "v3/preg/sleep/report",params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            Gson gson = new Gson();
                            // mBaoGao is assigned before the log line. If JSONObject then rejects
                            // the body, the field still holds the parsed report but
                            // bindViewAndData is skipped.
                            mBaoGao = gson.fromJson(responseInfo.result, ShuiMianBaoGao.class);
                            Log.d("TAG", "后台返回：" + new JSONObject(responseInfo.result));
                            // Only a result code of 200 leads to binding. Any other code, or a
                            // body Gson turns into null, leaves the screen as laid out.
                            if (mBaoGao != null && mBaoGao.result == 200) {
                                // 所有得数据处理全部放在bindViewAndData方法中
                                bindViewAndData(mBaoGao);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                        }
                    }

                    // Failures are ignored here, so the views keep their layout defaults.
                    @Override
                    public void onFailure(HttpException error, String msg) {

                    }
                });
    }

    /**
     * 数据处理用函数
     * bindViewAndData(obj)
     */
    private void bindViewAndData(ShuiMianBaoGao baoGao) {
        // 实现折线图
        String days = mZheXianView.setShuiMianData(baoGao);
        // The chart returns a label for the range it now shows, and that label goes to mTvDays;
        // the arrow buttons in onClick update the same view.
        mTvDays.setText(days);
        //问题描述等5个地方的，默认是取最新一天的数据，如果有得话
        mNowtime = TimeUtil.getTimeFormMillis(System.currentTimeMillis(), "yyyy-MM-dd");
        // 如果有报告
        if (baoGao.report.size() > 0) {
            // Entry 0 is taken as the latest report. mLlReport shows only when its c_time string
            // equals mNowtime, meaning both hold the same day in "yyyy-MM-dd" form. With an empty
            // report list, only the chart and the days label are updated.
            if(mNowtime.equals(mBaoGao.report.get(0).c_time)){
                //今日报告
                mLlReport.setVisibility(View.VISIBLE);
            }else{
                mLlReport.setVisibility(View.GONE);
            }
            // baoGao and mBaoGao are the same object here, because the only caller passes mBaoGao.
            if (mBaoGao.report.get(0).recommends == null || mBaoGao.report.get(0).recommends.size() == 0) {
                mSuggestLayout.setVisibility(View.GONE);
            } else {
                mSuggestLayout.setVisibility(View.VISIBLE);
            }
            //最新报告不是今天则标题栏用黄色，否则用标题背景色
            if(!mNowtime.equals(baoGao.report.get(0).c_time)){//今日未有报告
                // With no report for today, the head banner shows, the title bar turns yellow, and
                // the title line and edit row are hidden.
                mRlBaogaoHead.setVisibility(View.VISIBLE);
                int color = context.getResources().getColor(R.color.yellow);
                mRlTitle.setBackgroundColor(color);
                initTitle(color);
                mTitleLine.setVisibility(View.GONE);
                mLlXiugai.setVisibility(View.GONE);
            }else{//今日有报告
                // When today's report exists, the banner hides, the title bar takes the normal
                // title colour and its line is shown.
                mRlBaogaoHead.setVisibility(View.GONE);
                int color = context.getResources().getColor(R.color.titlebg);
                mRlTitle.setBackgroundColor(color);
                initTitle(color);
                mTitleLine.setVisibility(View.VISIBLE);
            }
            //根据状态设置，问题，睡眠状态等，还有修改按钮，竖线,listview
            if(mBaoGao.report.get(0).c_time.equals(mNowtime)){
                //默认选中今天
                mZheXianView.selectToday();
                // The detail views are filled only when entry 0 is today's. Otherwise they keep
                // their layout text until a chart point is selected.
                if(mBaoGao.report.get(0).problems!=null){
                    mQuestion.setText(mBaoGao.report.get(0).problems);
                }
                if(mBaoGao.report.get(0).sleep_status!=null){
                    mYundongZt.setText(mBaoGao.report.get(0).sleep_status);
                }
                mYundongDian.setText(mBaoGao.report.get(0).sleep_point+"");
                AllFenxiAdapter adapter = new AllFenxiAdapter(this);
                List<RecommendsEntity> recommends = mBaoGao.report.get(0).recommends;
                adapter.setmLists(mBaoGao.report.get(0).recommends);
                mListView.setAdapter(adapter);
                if(mBaoGao.report.get(0).c_time.equals(mNowtime)){
                    mLlXiugai.setVisibility(View.VISIBLE);
                }else{
                    mLlXiugai.setVisibility(View.GONE);
                }
                // The divider is hidden whenever today's entry is shown, which matches the point
                // listener's rule for today.
                mShuXian.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.tv_xiugai,R.id.tv_record,R.id.iv_left_but,R.id.iv_rigth_but,R.id.close})
    public void onClick(View view) {
        // All five bound buttons share this method. Any other id matches no case and does nothing.
        switch (view.getId()) {
            case R.id.close://关闭页面
                MediaTools.play(this, R.raw.btn);
                finish();
                break;
            case R.id.iv_left_but://左边按钮
                // showLeftView and showRigthView move the chart's range and return the label for
                // the new range. That label replaces mTvDays, just as bindViewAndData sets it.
                String s = mZheXianView.showLeftView();
                mTvDays.setText(s);
                break;
            case R.id.iv_rigth_but://右边按钮
                String s1 = mZheXianView.showRigthView();
                mTvDays.setText(s1);
                break;
            case R.id.tv_xiugai://修改
                // Edit and record both open ShuimianJiluActivity and finish this screen, so going
                // back from there does not return to this report.
                Intent intent1 = new Intent(this, ShuimianJiluActivity.class);
                startActivity(intent1);
                finish();
                break;
            case R.id.tv_record://睡眠记录
                Intent intent = new Intent(this, ShuimianJiluActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }
}
