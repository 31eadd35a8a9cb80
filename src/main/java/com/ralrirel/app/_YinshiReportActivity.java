/*
 * Shows a food report: on creation it inflates the layout, binds the views and posts a signed
 * request for the member's report. On a 200 result it passes the parsed report to the chart and
 * fills in the score, status, problems and recommendation list. Entries in mBaoGao.report are read
 * by index: entry 0 sets the first screen, and tapping a chart point repeats the same filling for
 * the chosen index. The current date, kept in mNowtime, is compared with each entry's c_date to
 * decide whether the header, edit row and divider show. Clicks close the screen, page the chart
 * left or right, or open the record screen and finish this one.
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
import com.ralrirel.app.net.bean.YinShiBaoGao;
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

public class _YinshiReportActivity extends BaseActivity {


    @Bind(R.id.close)
    ImageButton mClose;
    @Bind(R.id.title) TextView mTitle;
    @Bind(R.id.iv_left_head)
    ImageView mIvLeftHead;
    @Bind(R.id.tv_stye)
    TextView mTvStye;
    @Bind(R.id.tv_record)
    TextView mIvRecord;//查看历史记录
    @Bind(R.id.rl_baogao_head) RelativeLayout mRlBaogaoHead;//顶部黄色部分
    @Bind(R.id.rl_title) RelativeLayout mRlTitle;
    @Bind(R.id.lays) LinearLayout mLays;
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
    @Bind(R.id.suggestLayout) LinearLayout mSuggestLayout;//界面底部的建议
    @Bind(R.id.ll_bottom) LinearLayout mLlBottom;
    @Bind(R.id.tv_xiugai) TextView mTvXiugai;
    @Bind(R.id.ll_xiugai) LinearLayout mLlXiugai;
    @Bind(R.id.shu_xian) View mShuXian;
    @Bind(R.id.ll_report) LinearLayout mLlReport;
    @Bind(R.id.fl_ad_view) FrameLayout mFlAdView;
    @Bind(R.id.title_line) View mTitleLine;//顶部小白线

    /**
     * Set only in bindViewAndData, in yyyy-MM-dd form, so every c_date comparison assumes the
     * server sends dates in that same form.
     */
    private String mNowtime;//时间
    /**
     * Stays null until a response parses. The chart listener reads it whenever a point is
     * selected.
     */
    private YinShiBaoGao mBaoGao;

    private Context context;

    /**
     * Left empty because onCreate sets the layout itself.
     */
    @Override
    protected void initContentView(Bundle savedInstanceState) {
    }
    private JDBannerAdView _bannerAdView;
    private BannerView bannerView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=this;
        // The layout must be inflated before ButterKnife.bind, since binding looks up each field's
        // view in it. initListener in turn needs mZheXianView to be bound already.
        setContentView(R.layout._yinshireport);
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
        // Runs after binding because the ad is placed into mFlAdView.
        AdViewUtil.getInstant().show(this,mFlAdView,5);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ad helper used in onCreate when the screen is destroyed.
        AdViewUtil.getInstant().onDestroy();
    }

    private void initView() {
        mTvStye.setText("饮食");
    }


    /**
     * The request is asynchronous, so the views keep their layout defaults until onSuccess fills
     * them.
     */
    private void initData() {
        yinShiReport();
    }

    private void initListener() {
        // postion is an index into mBaoGao.report, and the body repeats the today branch of
        // bindViewAndData for that entry.
        mZheXianView.setOnPointSelectListener(new HealthStateView.PointSelectListener() {//折线图点击事件
            @Override
            public void onSelect(int postion) {
                // A null list and an empty list are treated the same, and both hide the
                // suggestions block.
                if(mBaoGao.report.get(postion).recommends==null||mBaoGao.report.get(postion).recommends.size()==0){
                    mSuggestLayout.setVisibility(View.GONE);//判断建议是否为空
                }else {
                    mSuggestLayout.setVisibility(View.VISIBLE);
                }
                // When problems is null the text is not updated, so it keeps whatever an earlier
                // selection showed.
                if(mBaoGao.report.get(postion).problems!=null){
                    mQuestion.setText(mBaoGao.report.get(postion).problems);//饮食中的问题
                }
                if(mBaoGao.report.get(postion).food_status!=null){
                    mYundongZt.setText(mBaoGao.report.get(postion).food_status);//饮食状态
                }
                // The score is turned into text by string concatenation before it is shown.
                mYundongDian.setText(mBaoGao.report.get(postion).food_point+"");//饮食分数
                // A new adapter is built on each selection, so the list always shows only the
                // chosen entry's recommendations.
                AllFenxiAdapter adapter = new AllFenxiAdapter(_YinshiReportActivity.this);
                List<RecommendsEntity> lists= mBaoGao.report.get(postion).recommends;
                adapter.setmLists(mBaoGao.report.get(postion).recommends);
                mListView.setAdapter(adapter);
                // The edit row and the divider swap: a today entry shows the edit row and hides
                // the divider, and any other date does the opposite.
                if(mBaoGao.report.get(postion).c_date.equals(mNowtime)){//判断数据是今天与否
                    mLlXiugai.setVisibility(View.VISIBLE);
                    mShuXian.setVisibility(View.GONE);
                }else {
                    mLlXiugai.setVisibility(View.GONE);
                    mShuXian.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    private void yinShiReport() {
        RequestParams params=new RequestParams();
        params.addBodyParameter("session",HttpData.Session);
        // The token is the MD5 of Config.COMKEY followed by the member id and the session, the
        // same two values also sent as plain parameters.
        params.addBodyParameter("token", MD5.getMd5(Config.COMKEY + HttpData.getMemberID() + HttpData.Session));
        params.addBodyParameter("member_id", HttpData.getMemberID());
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,Config.DOMAIN+"v3/preg/food/report", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading){

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    Gson gson=new Gson();
                    mBaoGao= gson.fromJson(responseInfo.result, YinShiBaoGao.class);
                    // Building a JSONObject here can throw. If Gson accepts a body that JSONObject
                    // rejects, the catch below runs before binding, so mBaoGao is set but the
                    // views stay unfilled.
                    Log.d("TAG", "后台返回："+new JSONObject(responseInfo.result));
                    // Binding happens only when the parsed result code is 200.
                    if (mBaoGao!=null&&mBaoGao.result == 200) {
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

    private void bindViewAndData(YinShiBaoGao baoGao) {
        // setYinShiData returns the date text that the chart is showing, and it is put in the days
        // label.
        String timeData= mZheXianView.setYinShiData(baoGao);//传递数据给自定义View
        mTvDays.setText(timeData);//時間
        mNowtime = TimeUtil.getTimeFormMillis(System.currentTimeMillis(), "yyyy-MM-dd");//現在時間
         // With an empty report only the days label changes, and every index-0 read below is
         // skipped.
         if(baoGao.report.size()>0) {
             // Entry 0 is treated as the newest. The report section shows only when that entry is
             // dated today.
             if(mNowtime.equals(mBaoGao.report.get(0).c_date)){
                 mLlReport.setVisibility(View.VISIBLE);
             }else {
                 mLlReport.setVisibility(View.GONE);
             }
             if(mBaoGao.report.get(0).recommends==null||mBaoGao.report.get(0).recommends.size()==0){
                 mSuggestLayout.setVisibility(View.GONE);
             }else {
                 mSuggestLayout.setVisibility(View.VISIBLE);
             }

         // When there is no entry for today, the yellow header and a yellow title bar appear and
         // the title line and edit row are hidden. Otherwise the title uses the normal title
         // colour.
         if(!mNowtime.equals(baoGao.report.get(0).c_date)){
             mRlBaogaoHead.setVisibility(View.VISIBLE);
             int color = context.getResources().getColor(R.color.yellow);
             mRlTitle.setBackgroundColor(color);
             initTitle(color);
             mTitleLine.setVisibility(View.GONE);
             mLlXiugai.setVisibility(View.GONE);
         } else {
             mRlBaogaoHead.setVisibility(View.GONE);
             int color = context.getResources().getColor(R.color.titlebg);
             mRlTitle.setBackgroundColor(color);
             initTitle(color);
             mTitleLine.setVisibility(View.VISIBLE);
         }
             // Details are filled only for a today entry. Otherwise they keep their defaults until
             // a chart point is tapped.
             if (mBaoGao.report.get(0).c_date.equals(mNowtime)) {
                 mZheXianView.selectToday();

                 if(mBaoGao.report.get(0).problems!=null){
                     mQuestion.setText(mBaoGao.report.get(0).problems);
                 }
                 if(mBaoGao.report.get(0).food_status!=null){
                     mYundongZt.setText(mBaoGao.report.get(0).food_status);//饮食状态
                 }
                 mYundongDian.setText(mBaoGao.report.get(0).food_point+"");//饮食分数
                 AllFenxiAdapter adapter = new AllFenxiAdapter(this);
                 List<RecommendsEntity> lists= mBaoGao.report.get(0).recommends;
                 adapter.setmLists(mBaoGao.report.get(0).recommends);
                 mListView.setAdapter(adapter);
                 if(mBaoGao.report.get(0).c_date.equals(mNowtime)){
                     mLlXiugai.setVisibility(View.VISIBLE);
                 }else {
                     mLlXiugai.setVisibility(View.GONE);
                 }
                 mShuXian.setVisibility(View.GONE);
             }
         }
    }

    /**
     * These ids match the ones the binder gave click listeners to.
     */
    @OnClick({R.id.close, R.id.iv_left_but, R.id.iv_rigth_but,R.id.tv_xiugai,R.id.tv_record})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.close://返回
                // The button sound is played before the activity finishes.
                MediaTools.play(this, R.raw.btn);
                finish();
                break;
            case R.id.iv_left_but://上一条
                // showLeftView moves the chart back one step and returns the date text to show;
                // the right button below does the same in the other direction.
                String timeData= mZheXianView.showLeftView();
                mTvDays.setText(timeData);
                break;
            case R.id.iv_rigth_but://下一条
                String time = mZheXianView.showRigthView();
                mTvDays.setText(time);
                break;
            case R.id.tv_xiugai://修改记录
                Intent intent = new Intent(_YinshiReportActivity.this, YinshiJiluActivity.class);
                startActivity(intent);
                // Finishing here means that leaving the record screen does not return to this
                // report.
                finish();
                break;
            case R.id.tv_record:
                // The record link opens the same screen as the edit link and also finishes this
                // one.
                Intent i= new Intent(_YinshiReportActivity.this,YinshiJiluActivity.class);
                startActivity(i);
                finish();
                break;
        }
    }
}
