/*
 * Shows the signed-in member's purchase records or browsing history in one list, switched by two
 * tab rows. onStart calls initData, which posts the session, an MD5 token and the member id to the
 * endpoint for the current mShowMode. The asynchronous callback parses the reply with Gson. It
 * then fills the list through BuysAdapter or LooksAdapter, or shows the empty-data panel with a
 * tab-specific message. Tapping a tab restyles both tabs, sets mShowMode and refetches. Tapping a
 * purchase row opens OrderDetailActivity with the parsed record.
 */
package com.ralrirel.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.ralrirel.app.adapter.BuysAdapter;
import com.ralrirel.app.adapter.LooksAdapter;
import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.config.Config;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.net.bean.BuysRecordBean;
import com.ralrirel.app.net.bean.LooksRecordBean;
import com.ralrirel.app.tools.MD5;
import com.ralrirel.app.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MyBuysActivity extends BaseActivity {


    @Bind(R.id.back)
    ImageButton mBack;
    @Bind(R.id.tv_zuji)
    TextView mTvZuji;
    @Bind(R.id.view_zuji)
    View mViewZuji;
    @Bind(R.id.Rl_zuji)
    RelativeLayout mRlZuji;
    @Bind(R.id.tv_goumai)
    TextView mTvGoumai;
    @Bind(R.id.view_goumai)
    View mViewGoumai;
    @Bind(R.id.Rl_goumai)
    RelativeLayout mRlGoumai;
    @Bind(R.id.lv_order_list)
    ListView mLvOrderList;
    @Bind(R.id.tv_empty_data)
    TextView mTvEmptyData;
    @Bind(R.id.rl_empty_data)
    RelativeLayout mRlEmptyData;

    private Context mContext;
    /**
     * Holds the last parsed purchase reply, so the row click can pass the whole record to the
     * detail screen.
     */
    private BuysRecordBean mBuysRecordBean;
    private LooksRecordBean mLooksRecordBean;
    // 2 = purchase records, 1 = browsing history
    private int mShowMode = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, which looks the views up in it.
        // initListener runs after binding because it uses mLvOrderList.
        setContentView(R.layout.activity_my_buys);
        ButterKnife.bind(this);
        mContext = this;
        initListener();
    }

    @Override
    protected void onStart() {
        // Loading here rather than in onCreate refetches the selected tab each time the screen
        // becomes visible again, for example on returning from the order detail. mShowMode
        // persists meanwhile, so the reload follows the tab the user last chose.
        super.onStart();
        initData();
    }

    private void initListener() {

        mLvOrderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the purchase tab reacts to row taps. Browsing-history rows ignore clicks.
                if (mShowMode == 2) {
                    Intent intent = new Intent(mContext, OrderDetailActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putSerializable("data", mBuysRecordBean);
                    intent.putExtras(mBundle);
                    // The adapter was built from mBuysRecordBean.orders, so the row position is
                    // also the index of that order in the bean sent alongside.
                    intent.putExtra("position", position);
                    mContext.startActivity(intent);
                }
            }
        });
    }

private void initData() {

    String session = HttpData.Session;
    // The token hashes the three values concatenated. For member id 42 and session abc, the hashed
    // text is Config.COMKEY followed by "42abc".
    String token = MD5.getMd5(Config.COMKEY + HttpData.getMemberID() + session);
    RequestParams params = new RequestParams();
    params.addBodyParameter("session", session);
    params.addBodyParameter("token", token);
    params.addBodyParameter("member_id", HttpData.getMemberID());
    HttpUtils http = new HttpUtils();
    // mShowMode picks the endpoint and callback: 2 fetches orders, any other value fetches
    // browsing history.
    if (mShowMode == 2) {
        http.send(HttpRequest.HttpMethod.POST,
                Config.DOMAIN + "v2/my/orders",
                params,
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
                            // Building the JSONObject for the log also acts as a check. A reply
                            // that is not valid JSON throws JSONException before Gson runs, so the
                            // list and panel are left unchanged.
                            Log.d("TAG", "后台返回：" + new JSONObject(responseInfo.result));
                            Gson gson = new Gson();
                            mBuysRecordBean = gson.fromJson(responseInfo.result, BuysRecordBean.class);

                            LogUtil.i(mBuysRecordBean.des);
                            // A result code of 200 marks success. Any other code goes to the same
                            // empty panel as a network failure.
                            if (mBuysRecordBean != null && mBuysRecordBean.result == 200) {
                                // A successful reply with zero orders still shows the empty panel,
                                // with the same purchase message.
                                if (mBuysRecordBean.orders.size() > 0) {
                                    // A new adapter replaces the list's contents on every
                                    // successful non-empty reply.
                                    BuysAdapter buysAdapter = new BuysAdapter(MyBuysActivity.this, mBuysRecordBean.orders);
                                    mLvOrderList.setAdapter(buysAdapter);
                                    mRlEmptyData.setVisibility(View.GONE);
                                }else {
                                    mRlEmptyData.setVisibility(View.VISIBLE);
                                    mTvEmptyData.setText("暂时还没有购买记录~");
                                }
                            } else {
                                emptyInfor();
                                mRlEmptyData.setVisibility(View.VISIBLE);
                                mTvEmptyData.setText("暂时还没有购买记录~");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Network or server errors show the purchase empty message.
                        emptyInfor();
                        mRlEmptyData.setVisibility(View.VISIBLE);
                        mTvEmptyData.setText("暂时还没有购买记录~");
                    }
                });
    } else {
        http.send(HttpRequest.HttpMethod.POST,
                Config.DOMAIN + "v2/my/goods/history",
                params,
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
                            // This mirrors the purchase path, but it parses LooksRecordBean, reads
                            // its goods list and shows the browsing empty message.
                            Log.d("TAG", "后台返回：" + new JSONObject(responseInfo.result));
                            Gson gson = new Gson();
                            mLooksRecordBean = gson.fromJson(responseInfo.result, LooksRecordBean.class);
                            if (mLooksRecordBean != null && mLooksRecordBean.result == 200) {
                                if (mLooksRecordBean.goods.size() > 0) {
                                    LooksAdapter looksAdapter = new LooksAdapter(MyBuysActivity.this, mLooksRecordBean.goods);
                                    mLvOrderList.setAdapter(looksAdapter);
                                    mRlEmptyData.setVisibility(View.GONE);
                                }else{
                                    mRlEmptyData.setVisibility(View.VISIBLE);
                                    mTvEmptyData.setText("暂时还没有浏览记录~");
                                }
                            } else {
                                emptyInfor();
                                mRlEmptyData.setVisibility(View.VISIBLE);
                                mTvEmptyData.setText("暂时还没有浏览记录~");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        emptyInfor();
                        mRlEmptyData.setVisibility(View.VISIBLE);
                        mTvEmptyData.setText("暂时还没有浏览记录~");
                    }
                });
    }
}

    /**
     * Called on every non-200 and failure path, just before the empty panel is shown.
     */
    private void emptyInfor(){

    }

    @OnClick({R.id.back, R.id.Rl_zuji, R.id.Rl_goumai})
    public void onClick(View view) {
        // Back closes the screen. Each tab row highlights itself and dims the other, switches
        // mode, then reloads.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.Rl_zuji:
                // The selected tab gets the yellow colour and its underline is shown. The other
                // tab takes colour tv_6 and its underline is hidden.
                mTvZuji.setTextColor(getResources().getColor(R.color.yellow));
                mTvZuji.setTextSize(14);
                mViewGoumai.setVisibility(View.GONE);
                mTvGoumai.setTextColor(getResources().getColor(R.color.tv_6));
                mTvGoumai.setTextSize(14);
                mViewZuji.setVisibility(View.VISIBLE);
                // The mode must be set before initData, which reads it to choose the endpoint.
                mShowMode = 1;
                initData();
                // Because the request is asynchronous, this label is set before the reply arrives.
                // A later empty reply sets the same text again.
                mTvEmptyData.setText("暂时还没有浏览记录~");
                break;
            case R.id.Rl_goumai:
                mTvGoumai.setTextColor(getResources().getColor(R.color.yellow));
                mTvGoumai.setTextSize(14);
                mViewZuji.setVisibility(View.GONE);
                mTvZuji.setTextColor(getResources().getColor(R.color.tv_6));
                mTvZuji.setTextSize(14);
                mViewGoumai.setVisibility(View.VISIBLE);
                // Returns to purchase mode, the default set on the field, so row taps open order
                // details again.
                mShowMode = 2;
                initData();
                mTvEmptyData.setText("暂时还没有购买记录~");
                break;
        }
    }
}
