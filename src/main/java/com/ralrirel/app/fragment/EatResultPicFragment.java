/*
 * Shows a chart of food report entries fetched for the logged-in member. The user can page through
 * it, select a point to read that entry's score and status, or open YinshiJiluActivity.
 * onCreateView binds the views and then posts the report request; a successful response is parsed
 * into mBaoGao and drawn by bindViewAndData, which also stores today's date in mNowtime. The
 * point-select listener reads that shared state, so it only behaves as intended after the response
 * has been bound.
 */
package com.ralrirel.app.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.ralrirel.app.R;
import com.ralrirel.app.YinshiJiluActivity;
import com.ralrirel.app.config.Config;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.net.bean.YinShiBaoGao;
import com.ralrirel.app.tools.MD5;
import com.ralrirel.app.utils.TimeUtil;
import com.ralrirel.app.view.HealthStateView;

import org.json.JSONException;
import org.json.JSONObject;

public class EatResultPicFragment extends Fragment {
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
    @Bind(R.id.shu_xian)
    View mShuXian;
    @Bind(R.id.yundong_zt)
    TextView mYundongZt;
    @Bind(R.id.tv_xiugai)
    TextView mTvXiugai;
    @Bind(R.id.ll_xiugai)
    LinearLayout mLlXiugai;
    @Bind(R.id.ll_report)
    LinearLayout mLlReport;
    private View view;
    /**
     * Today as yyyy-MM-dd text, set in bindViewAndData and compared with each entry's c_date; null
     * until a report has been bound.
     */
    private String mNowtime;
    /**
     * Last parsed response; it is assigned even when result is not 200, though the views are
     * filled only for 200.
     */
    private YinShiBaoGao mBaoGao;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with no parent, so layout_ attributes on the layout's root are not resolved
        // against container.
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_eat_result_pic, null);
        ButterKnife.bind(this, view);
        initView();
        // Starts an asynchronous POST and returns at once; the views show their layout defaults
        // until the callback fills them.
        initData();
        initListenr();
        return view;
    }

    private void initListenr() {
        mZheXianView.setOnPointSelectListener(new HealthStateView.PointSelectListener() {
            @Override
            public void onSelect(int postion) {
                // postion indexes mBaoGao.report, so this assumes the chart's points line up with
                // report entries and that the report has loaded. The status text is replaced only
                // when non-null, so a null status keeps the previous entry's text.
                if (mBaoGao.report.get(postion).food_status != null) {
                    mYundongZt.setText(mBaoGao.report.get(postion).food_status);
                }
                mYundongDian.setText(mBaoGao.report.get(postion).food_point + "");
                // Selecting today's entry shows the edit row and hides the divider; any other day
                // does the reverse.
                if (mBaoGao.report.get(postion).c_date
                        .equals(mNowtime)) {
                    mLlXiugai.setVisibility(View.VISIBLE);
                    mShuXian.setVisibility(View.GONE);
                } else {
                    mLlXiugai.setVisibility(View.GONE);
                    mShuXian.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initData() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("session", HttpData.Session);
        // The token is the MD5 of Config.COMKEY, the member id and the session joined in that
        // order, so the token changes whenever the session does.
        params.addBodyParameter("token", MD5.getMd5(Config.COMKEY + HttpData.getMemberID() + HttpData.Session));
        params.addBodyParameter("member_id", HttpData.getMemberID());

        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, Config.DOMAIN + "v3/preg/food/report",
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
                            Gson gson = new Gson();
                            mBaoGao = gson.fromJson(responseInfo.result, YinShiBaoGao.class);
                            // The JSONObject is built only for logging, but a body that is not a
                            // JSON object throws JSONException here, which skips the binding below
                            // even though mBaoGao is already set.
                            Log.d("TAG", "后台返回：" + new JSONObject(responseInfo.result));
                            // The mZheXianView check covers a response that arrives after
                            // onDestroyView, when unbind has already nulled the bound fields.
                            if (mBaoGao != null && mBaoGao.result == 200 && mZheXianView != null) {
                                bindViewAndData(mBaoGao);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {

                    }
                });
    }


    private void bindViewAndData(YinShiBaoGao baoGao) {
        String timeData = mZheXianView.setYinShiData(baoGao);
        mTvDays.setText(timeData);
        // For the equality checks below to match today, c_date must use this same yyyy-MM-dd form.
        mNowtime = TimeUtil.getTimeFormMillis(System.currentTimeMillis(), "yyyy-MM-dd");
        if (baoGao.report.size() > 0) {
            // Only the first entry is compared with today: if entry 0 is today's, the report row
            // is shown, today is selected on the chart and its score and status are filled in. An
            // empty report leaves everything at the layout defaults.
            if (mNowtime.equals(mBaoGao.report.get(0).c_date)) {
                mLlReport.setVisibility(View.VISIBLE);
            } else {
                mLlReport.setVisibility(View.GONE);
            }
            if (mBaoGao.report.get(0).c_date
                    .equals(mNowtime)) {
                mZheXianView.selectToday();
                if (mBaoGao.report.get(0).food_status != null) {
                    mYundongZt.setText(mBaoGao.report.get(0).food_status);
                }
                mYundongDian.setText(mBaoGao.report.get(0).food_point + "");
                if (mBaoGao.report.get(0).c_date
                        .equals(mNowtime)) {
                    mLlXiugai.setVisibility(View.VISIBLE);
                    mShuXian.setVisibility(View.VISIBLE);
                } else {
                    mLlXiugai.setVisibility(View.GONE);
                    mShuXian.setVisibility(View.GONE);
                }
            }
        }
    }


    private void initView() {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * The left and right arrows page the chart and show the range text it returns. The edit label
     * opens YinshiJiluActivity and finishes the host activity, so going back does not return here.
     */
    @OnClick({R.id.iv_left_but, R.id.iv_rigth_but, R.id.tv_xiugai})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left_but:
                String timeData = mZheXianView.showLeftView();
                mTvDays.setText(timeData);
                break;
            case R.id.iv_rigth_but:
                String time = mZheXianView.showRigthView();
                mTvDays.setText(time);
                break;
            case R.id.tv_xiugai:// 修改
                Intent intent1 = new Intent(getActivity(), YinshiJiluActivity.class);
                startActivity(intent1);
                getActivity().finish();
                break;
        }
    }
}
