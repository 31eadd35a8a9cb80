/*
 * Shows a sport report screen. After binding its views, it posts the member's session and a signed
 * token to the sport report endpoint, then parses the JSON reply into mBaoGao with Gson. That
 * reply fills a line chart, a day label, status texts and a suggestion list. Entry 0 of report
 * sets the initial state, and whether its c_date equals today's date string decides the title
 * colour, the header and the edit row. Tapping a chart point repeats the same per-entry display
 * for that index, and the arrow buttons page the chart and update the day label.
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
import com.ralrirel.app.net.bean.YunDongBaoGao;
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
 * 运动报告
 */
public class _YundongReportActivity extends BaseActivity {

    @Bind(R.id.close)
    ImageButton mClose;//title的布局
    @Bind(R.id.title)
    TextView mTitle;    //Title的布局就在上面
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
    LinearLayout mLays;     //上面的布局
    @Bind(R.id.iv_left_but)
    ImageView mIvLeftBut;//左边的图片
    @Bind(R.id.tv_days)
    TextView mTvDays;
    @Bind(R.id.iv_rigth_but)
    ImageView mIvRigthBut;//右边的图片
    @Bind(R.id.zhe_xian_view)
    HealthStateView mZheXianView;   //折线图
    @Bind(R.id.yundong_dian)
    TextView mYundongDian;
    @Bind(R.id.yundong_zt)
    TextView mYundongZt;    //运动状态
    @Bind(R.id.question)
    TextView mQuestion;     //今日有疑问
    @Bind(R.id.underline)
    ImageView mUnderline;//下面一横线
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
    private BannerView bv;
    private JDBannerAdView _bannerAdView;
    /**
     * Set by onSuccess from each parsed reply, even when result is not 200. The chart listener
     * reads it by index.
     */
    private YunDongBaoGao mBaoGao;
    private Context context;
    /**
     * Today as a yyyy-MM-dd string, set in bindViewAndData. It stays null until a report has been
     * bound and is compared against each entry's c_date.
     */
    private String mNowtime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout._yundongreport);
        // Must follow setContentView so the views exist, and must precede initView, initListener
        // and the ad call, which all use bound fields.
        ButterKnife.bind(this);
        initView();
        // Starts an asynchronous request. The chart listener is attached right after it, and the
        // views keep their layout defaults until the reply is bound.
        initData();
        initListener();
        // Places an ad into mFlAdView; the matching teardown call is made in onDestroy.
        AdViewUtil.getInstant().show(this, mFlAdView, 3);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdViewUtil.getInstant().onDestroy();

    }

    private void initView() {
        mTvStye.setText("运动");

    }

    private void initData() {
        yundongReport();
    }

    private void initListener() {
        // postion indexes mBaoGao.report, the same list handed to the chart in bindViewAndData.
        mZheXianView.setOnPointSelectListener(new HealthStateView.PointSelectListener() {
            @Override
            public void onSelect(int postion) {
                // The suggestion block is shown only when the entry's recommends list is non-null
                // with at least one item. For example, a size of 0 gives GONE.
                if (mBaoGao.report.get(postion).recommends != null && mBaoGao.report.get(postion).recommends.size() != 0) {   //建议栏是空的就不显示
                    mSuggestLayout.setVisibility(View.VISIBLE);
                } else {
                    mSuggestLayout.setVisibility(View.GONE);
                }

                // A null problems or sport_status leaves the previously shown text in place; it is
                // not cleared.
                if (mBaoGao.report.get(postion).problems != null) {
                    mQuestion.setText(mBaoGao.report.get(postion).problems);
                }
                if (mBaoGao.report.get(postion).sport_status != null) {
                    mYundongZt.setText(mBaoGao.report.get(postion).sport_status);
                }
                // Appending an empty string turns sport_point into a String for setText.
                mYundongDian.setText(mBaoGao.report.get(postion).sport_point + "");


                {       //显示建议列表
                    // Each selection builds a new adapter, which replaces the list contents with
                    // this entry's recommends.
                    AllFenxiAdapter braceletAdapter = new AllFenxiAdapter(_YundongReportActivity.this);
                    List<RecommendsEntity> recommends = mBaoGao.report.get(postion).recommends;
                    braceletAdapter.setmLists(mBaoGao.report.get(postion).recommends);
                    mListView.setAdapter(braceletAdapter);
                }

                // Only today's entry shows the edit row. Any other day shows the vertical divider
                // in its place.
                if (mBaoGao.report.get(postion).c_date.equals(mNowtime)) {
                    mLlXiugai.setVisibility(View.VISIBLE);
                    mShuXian.setVisibility(View.GONE);

                } else {
                    mLlXiugai.setVisibility(View.GONE);
                    mShuXian.setVisibility(View.VISIBLE);
                }
            }
        });

    }


    /**
     * Sends the POST through xUtils, and its callbacks run later. onFailure has an empty body, so
     * after a failed request the views keep their defaults.
     */
    private void yundongReport() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("session", HttpData.Session);
        // The token is the MD5 of Config.COMKEY, the member ID and the session, concatenated in
        // that order.
        params.addBodyParameter("token", MD5.getMd5(Config.COMKEY + HttpData.getMemberID() + HttpData.Session));
        params.addBodyParameter("member_id", HttpData.getMemberID());
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, Config.DOMAIN + "v3/preg/sport/report", params, new RequestCallBack<String>() {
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
                    // Gson maps the reply onto YunDongBaoGao, and malformed JSON throws
                    // JsonParseException, which is caught below.
                    mBaoGao = gson.fromJson(responseInfo.result, YunDongBaoGao.class);

                    // Building this JSONObject, used only for logging, is what can throw
                    // JSONException. It runs after mBaoGao has already been assigned.
                    Log.d("TAG", "后台返回：" + new JSONObject(responseInfo.result));
                    // Only result 200 fills the views; any other code stores mBaoGao but leaves
                    // the screen untouched.
                    if (mBaoGao != null && mBaoGao.result == 200) {
                        bindViewAndData(mBaoGao);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });

    }

    private void bindViewAndData(YunDongBaoGao baoGao) {    //解析并展示数据
        // The chart takes the whole report and returns the text for the day label.
        String timeData = mZheXianView.setYunDongData(baoGao);
        mTvDays.setText(timeData);  //显示左上角的时间
        // Every c_date check is a plain string comparison, so the server's dates must use this
        // exact pattern to match.
        mNowtime = TimeUtil.getTimeFormMillis(System.currentTimeMillis(), "yyyy-MM-dd");
        // With an empty report, only the chart and the day label are updated.
        if (baoGao.report.size() > 0) {
            // mBaoGao is the same object as baoGao here, because onSuccess passes mBaoGao in.
            if (mNowtime.equals(mBaoGao.report.get(0).c_date)) {
                mLlReport.setVisibility(View.VISIBLE);  //显示页面
            } else {
                mLlReport.setVisibility(View.GONE);
            }

            if (mBaoGao.report.get(0).recommends != null && mBaoGao.report.get(0).recommends.size() != 0) {   //建议栏是空的就不显示
                mSuggestLayout.setVisibility(View.VISIBLE);
            } else {
                mSuggestLayout.setVisibility(View.GONE);
            }

            // When entry 0 is not today, the title turns yellow, the report header shows, and the
            // title line and edit row hide. When it is today, the title uses titlebg, the header
            // hides and the title line shows.
            if (!mNowtime.equals(baoGao.report.get(0).c_date)) {        //是否是当天
                mRlBaogaoHead.setVisibility(View.VISIBLE);  //不是当天就显示
                int titleBg = context.getResources().getColor(R.color.yellow);
                mRlTitle.setBackgroundColor(titleBg);//Title的背景就是黄色
                initTitle(titleBg);
                mTitleLine.setVisibility(View.GONE);    //title下面的线
                mLlXiugai.setVisibility(View.GONE); //不是今天就隐藏修改页面
            } else {
                mRlBaogaoHead.setVisibility(View.GONE);//当天就隐藏
                int titleBg = context.getResources().getColor(R.color.titlebg);
                mRlTitle.setBackgroundColor(titleBg);
                mTitleLine.setVisibility(View.VISIBLE);
                initTitle(titleBg);
            }
            // When entry 0 is today, it is selected in the chart and its texts, points and
            // suggestions are shown the same way onSelect shows them. Otherwise these views stay
            // unset until a point is tapped.
            if (mBaoGao.report.get(0).c_date.equals(mNowtime)) { // 是不是当天
                mZheXianView.selectToday(); //第一个圈圈被选中
                if (mBaoGao.report.get(0).problems != null) {
                    mQuestion.setText(mBaoGao.report.get(0).problems);
                }
                if (mBaoGao.report.get(0).sport_status != null) {
                    mYundongZt.setText(mBaoGao.report.get(0).sport_status);
                }
                mYundongDian.setText(mBaoGao.report.get(0).sport_point + "");

                {       //显示建议列表
                    AllFenxiAdapter braceletAdapter = new AllFenxiAdapter(_YundongReportActivity.this);
                    List<RecommendsEntity> recommends = mBaoGao.report.get(0).recommends;
                    braceletAdapter.setmLists(mBaoGao.report.get(0).recommends);
                    mListView.setAdapter(braceletAdapter);
                }

                if (mBaoGao.report.get(0).c_date.equals(mNowtime)) {
                    mLlXiugai.setVisibility(View.VISIBLE);

                } else {
                    mLlXiugai.setVisibility(View.GONE);
                }
                // The vertical divider is hidden because the edit row is visible for today's
                // entry.
                mShuXian.setVisibility(View.GONE);

            }
        }
    }

    /**
     * Receives clicks from the five views that the binder wires to this method.
     */
    @OnClick({R.id.close, R.id.iv_left_but, R.id.iv_rigth_but, R.id.tv_xiugai, R.id.tv_record})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                // Plays a button sound before the activity closes.
                MediaTools.play(this, R.raw.btn);
                finish();
                break;
            case R.id.iv_left_but:
                // The chart pages backward and returns the new day label text. The right arrow
                // does the same going forward.
                String timeData = mZheXianView.showLeftView();
                mTvDays.setText(timeData);  //显示左上角的时间
                break;
            case R.id.iv_rigth_but:
                String time = mZheXianView.showRigthView(); //显示左上角的时间
                mTvDays.setText(time);
                break;

            // Both edit and record open YundongJiluActivity and finish this screen, so going back
            // from it does not return here.
            case R.id.tv_xiugai://修改按钮
                Intent intent1 = new Intent(this, YundongJiluActivity.class);
                startActivity(intent1);
                finish();
                break;
            case R.id.tv_record://记录按钮
                Intent intent = new Intent(this, YundongJiluActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }


}
