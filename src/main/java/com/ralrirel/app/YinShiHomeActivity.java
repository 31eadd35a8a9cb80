/*
 * Runs the diet home screen, and through its protected get... hooks also runs the exercise home
 * screen in the subclass. onCreate inflates the layout and wires the views and listeners. Each
 * onResume posts to the home endpoint, and showHome fills the banner, the record buttons and the
 * article list from the reply, keeping the reply in mBean. The record button opens the report page
 * when today is recorded. Otherwise it goes through goRecord, which asks for cycle data first
 * unless it is stored or skipped. Tapping an article opens WebviewShareActivity with the item's
 * URL and id.
 */
package com.ralrirel.app;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.ralrirel.app.adapter.XuetangListAdapter;
import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.config.Config;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.net.bean.XuetangItem_item;
import com.ralrirel.app.net.bean.YunDongHomeBean;
import com.ralrirel.app.tools.MD5;
import com.ralrirel.app.utils.AppSettings;
import com.ralrirel.app.view.banner.BannerView;
import com.ralrirel.app.view.banner.IOnBannerItenClick;
import com.ralrirel.app.view.viewflow.CircleFlowIndicator;
import com.ralrirel.app.view.viewflow.ViewFlow;
import com.dorvirix.tools.MediaTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 宜吃宜做（饮食）首页：广告、今日饮食记录入口（已记录则看报告或重新记录）、饮食相关文章
 * 宜玩宜育（运动）首页 YunDongHomeActivity 同此页，只换下面 get... 给出的布局、接口和页面。
 */
public class YinShiHomeActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backView;
    private ViewFlow mViewflow;
    private CircleFlowIndicator mViewflowIndic;
    private TextView peopleNumber;
    private TextView recordView;
    private TextView againRecordView;
    private ListView newsList;

    private BannerView mBannerView;
    private XuetangListAdapter adapter;
    /**
     * Holds the last successful home reply. It is null until a request succeeds, and in that case
     * the record button treats today as not recorded.
     */
    private YunDongHomeBean mBean;

    @Override
    protected void initContentView(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
        initListener();
    }

    /** 页面布局 */
    protected int getLayoutId() {
        return R.layout.activity_yinshi_home;
    }

    /** 今日备孕模块id：2 饮食 */
    protected int getModuleId() {
        // Passed as the id extra to AddYjCycleActivity when cycle data is missing. The exercise
        // subclass returns 1.
        return 2;
    }

    /** 首页接口 */
    protected String getHomePath() {
        return "v2/preg/food/home";
    }

    /** 记录的是什么（记录按钮上的字） */
    protected String getRecordName() {
        return "饮食";
    }

    /** 文章页标题 */
    protected String getNewsTitle() {
        return "宜吃宜做";
    }

    /** 跳过经期资料后记下的设置项 */
    protected String getSkipKey() {
        // Preference key that goRecord checks. Any non-null value stored under it lets recording
        // skip the cycle screen.
        return "tiaoguo_jiluyingshi";
    }

    /** 记录页 */
    protected Class<?> getRecordActivity() {
        return YinshiJiluActivity.class;
    }

    /** 今日报告页 */
    protected Class<?> getReportActivity() {
        return YinshiReportActivity.class;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requesting on every resume refreshes the recorded state and count after the user comes
        // back from the record or report page.
        homeNet();
    }

    private void initView() {
        backView = (ImageView) findViewById(R.id.iv_back);
        mViewflow = (ViewFlow) findViewById(R.id.viewflow);
        mViewflowIndic = (CircleFlowIndicator) findViewById(R.id.viewflowIndic);
        peopleNumber = (TextView) findViewById(R.id.tv_people_number);
        recordView = (TextView) findViewById(R.id.tv_record);
        againRecordView = (TextView) findViewById(R.id.tv_again_record);
        newsList = (ListView) findViewById(R.id.lv_news);

        mBannerView = new BannerView(this, mViewflow, mViewflowIndic);
        adapter = new XuetangListAdapter(this);
        newsList.setAdapter(adapter);
        // Stays hidden until a reply marks today as recorded.
        againRecordView.setVisibility(View.GONE);
    }

    private void initListener() {
        backView.setOnClickListener(this);
        recordView.setOnClickListener(this);
        againRecordView.setOnClickListener(this);
        newsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                XuetangItem_item item = (XuetangItem_item) parent.getAdapter().getItem(position);
                // Bumps the read count for the tapped row in the adapter before the article page
                // opens.
                adapter.addReadCount(position);
                Intent intent = new Intent(YinShiHomeActivity.this, WebviewShareActivity.class);
                intent.putExtra("title", getNewsTitle());
                intent.putExtra("target", item.getUrl());
                intent.putExtra("news_id", item.getId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                MediaTools.play(this, R.raw.btn);
                finish();
                break;
            case R.id.tv_record:
                // One button with two roles. With a recorded reply it opens the report page. With
                // no reply yet, or when today is not recorded, it starts recording.
                if (mBean != null && mBean.recorded) {
                    startActivity(new Intent(this, getReportActivity()));
                } else {
                    goRecord();
                }
                break;
            case R.id.tv_again_record:
                goRecord();
                break;
        }
    }

    /** 记录饮食（运动）；还没有经期资料（也没跳过）时先填经期 */
    private void goRecord() {
        // Goes straight to recording when all three of jinqi, zhouqi and shijian are stored, or
        // when the module's skip key is stored. For example, with only jinqi stored and no skip
        // key, it opens AddYjCycleActivity carrying this module's id instead.
        if ((AppSettings.getPrefString(this, "jinqi", null) != null
                && AppSettings.getPrefString(this, "zhouqi", null) != null
                && AppSettings.getPrefString(this, "shijian", null) != null)
                || AppSettings.getPrefString(this, getSkipKey(), null) != null) {
            startActivity(new Intent(this, getRecordActivity()));
        } else {
            Intent intent = new Intent(this, AddYjCycleActivity.class);
            intent.putExtra("id", getModuleId());
            startActivity(intent);
        }
    }

    private void homeNet() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("session", HttpData.Session);
        // The token is the MD5 of Config.COMKEY, the member id and the session concatenated in
        // that order, and the same session and member id are also sent as plain fields.
        params.addBodyParameter("token", MD5.getMd5(Config.COMKEY + HttpData.getMemberID() + HttpData.Session));
        params.addBodyParameter("member_id", HttpData.getMemberID());
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, Config.DOMAIN + getHomePath(), params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.d("TAG", "后台返回：" + responseInfo.result);
                YunDongHomeBean bean;
                try {
                    // A reply that Gson cannot parse is logged and dropped, and the screen keeps
                    // its previous state.
                    bean = new Gson().fromJson(responseInfo.result, YunDongHomeBean.class);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    return;
                }
                // Only result 200 updates the screen. Other codes and a null bean are ignored, and
                // so are network failures, since onFailure does nothing.
                if (bean != null && bean.result == 200) {
                    showHome(bean);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    private void showHome(final YunDongHomeBean bean) {
        mBean = bean;
        // The server count is shown as it comes; for example, count 35 gives 已有35人记录.
        peopleNumber.setText("已有" + bean.count + "人记录");
        // A recorded day relabels the main button to view the report and reveals the re-record
        // button. Otherwise the main button offers recording and the re-record button is hidden.
        if (bean.recorded) {
            recordView.setText("查看今日" + getRecordName() + "报告");
            againRecordView.setVisibility(View.VISIBLE);
        } else {
            recordView.setText("记录今日" + getRecordName());
            againRecordView.setVisibility(View.GONE);
        }

        // With no ads in the reply, the banner is not refreshed and no new click listener is set.
        if (bean.ads != null && bean.ads.size() > 0) {
            List<String> urls = new ArrayList<String>();
            for (int i = 0; i < bean.ads.size(); i++) {
                urls.add(bean.ads.get(i).image);
            }
            mBannerView.refreshData(urls);
            // The listener reads this reply's ads by position, which matches because the image
            // URLs were added in the same order.
            mBannerView.setOnItemClickListener(new IOnBannerItenClick() {
                @Override
                public void onBannerItemClick(String url, int position) {
                    Intent intent = new Intent(YinShiHomeActivity.this, WebAdvActivity.class);
                    intent.putExtra("url", bean.ads.get(position).url);
                    intent.putExtra("title", bean.ads.get(position).title);
                    startActivity(intent);
                }
            });
        }

        // News entries are copied into XuetangItem_item so the shared article adapter can show
        // them. A null news list passes an empty list to the adapter.
        ArrayList<XuetangItem_item> arrayList = new ArrayList<XuetangItem_item>();
        if (bean.news != null) {
            for (int i = 0; i < bean.news.size(); i++) {
                YunDongHomeBean.NewsEntity news = bean.news.get(i);
                XuetangItem_item item = new XuetangItem_item();
                item.setId(news.id);
                item.setTitle(news.title);
                item.setThumb(news.thumb);
                item.setUrl(news.url);
                item.setC_time(news.c_time + "");
                item.count = news.count;
                // Entries without a style fall back to "picRight", and c_time is turned into a
                // string.
                item.style = news.style != null ? news.style : "picRight";
                arrayList.add(item);
            }
        }
        adapter.setmLists(arrayList);
    }
}
