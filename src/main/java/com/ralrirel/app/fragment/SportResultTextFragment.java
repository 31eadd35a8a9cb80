/*
 * Shows today's list of sport problems. Each time the fragment starts it posts the session, member
 * id and a derived token to v2/preg/sport/today, shows the loading panel meanwhile, and parses the
 * reply into an EatResultTextBean. A 200 result fills the MyListView through ReportQuestionAdapter
 * and shows either the problem count or, when it is zero, a fixed message and image. The
 * again-record link opens YundongJiluActivity and closes the host activity.
 */
package com.ralrirel.app.fragment;

import android.app.Fragment;
import android.content.Context;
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
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.ralrirel.app.R;
import com.ralrirel.app.YundongJiluActivity;
import com.ralrirel.app.adapter.ReportQuestionAdapter;
import com.ralrirel.app.config.Config;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.net.bean.EatResultTextBean;
import com.ralrirel.app.tools.MD5;
import com.ralrirel.app.ui.MyListView;

import org.json.JSONException;
import org.json.JSONObject;

public class SportResultTextFragment extends Fragment {
    private View view;
    /**
     * The host activity, kept from onCreateView and used for the adapter and the intent.
     */
    private Context mContext;

    @Bind(R.id.iv_result_state)
    ImageView mIvResultState;
    @Bind(R.id.tv_question_count)
    TextView mTvQuestionCount;
    @Bind(R.id.tv_again_record)
    TextView mTvAgainRecord;
    @Bind(R.id.lv_question)
    MyListView mLvQuestion;
    @Bind(R.id.tv_question_left)
    TextView mTvQuestionLeft;
    @Bind(R.id.tv_question_right)
    TextView mTvQuestionRight;
    @Bind(R.id.ll_load)
    LinearLayout mLlaoad;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_sport_result_text, null);
        mContext = getActivity();
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Requesting here rather than in onCreateView fetches again every time the fragment
        // starts, for example when returning from another activity.
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        //向后台请求数据
        final RequestParams params = new RequestParams();
        params.addBodyParameter("session", HttpData.Session);
        params.addBodyParameter("token", MD5.getMd5(Config.COMKEY + HttpData.getMemberID() + HttpData.Session));
        params.addBodyParameter("member_id", HttpData.getMemberID());
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, Config.DOMAIN + "v2/preg/sport/today", params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                // Runs before the request is sent, while onStart of the fragment still has the
                // views bound.
                mLlaoad.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Returns when the view was destroyed while the request was running.
                if (mLlaoad == null) {
                    return;
                }
                mLlaoad.setVisibility(View.GONE);
                try {
                    // Parsed as a JSONObject only for the log; a JSONException here stops before
                    // anything is bound.
                    JSONObject ob = new JSONObject(responseInfo.result);
                    Log.d("TAG", "后台返回：" + ob);
                    Gson gson = new Gson();
                    final EatResultTextBean bean = gson.fromJson(responseInfo.result, EatResultTextBean.class);
                    if (bean!=null){
                        if (bean.result == 200) {
                            //成功后绑定数据
                            bindViewAndData(bean);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (mLlaoad == null) {
                    return;
                }
                mLlaoad.setVisibility(View.GONE);
            }
        });

    }

    private void bindViewAndData(EatResultTextBean bean) {
        // A new adapter with the "sport" label and the problems list replaces any adapter set by
        // an earlier start.
        ReportQuestionAdapter reportQuestionAdapter = new ReportQuestionAdapter(mContext, "sport", bean.problems);
        mLvQuestion.setAdapter(reportQuestionAdapter);
        // Zero problems hides the count and its left label, sets a fixed message and the
        // pic_verygood image; otherwise only the count text changes.
        if (bean.problems_count == 0) {
            mTvQuestionLeft.setVisibility(View.GONE);
            mTvQuestionCount.setVisibility(View.GONE);
            mTvQuestionRight.setText("今天运动状态很棒,继续保持!");
            mIvResultState.setImageResource(R.drawable.pic_verygood);
        } else {
            mTvQuestionCount.setText(bean.problems_count + "");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void initView() {
    }

    @OnClick(R.id.tv_again_record)
    public void onClick() {
        Intent intent = new Intent(mContext, YundongJiluActivity.class);
        startActivity(intent);
        // Finishing the host activity means going back does not return to this result page.
        getActivity().finish();

    }
}
