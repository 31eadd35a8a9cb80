/*
 * Lists the member's consult entries. onCreate finds the views, then posts the session, a hashed
 * token and the member id to the consult endpoint. On a 200 reply with at least one consult, the
 * entries are shown through TeZhenAdapter. A non-200 code, an empty list or a failed request hides
 * the list and shows the empty-state layout instead. The back button plays a sound and closes the
 * screen.
 */
package com.ralrirel.app;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.ralrirel.app.adapter.TeZhenAdapter;
import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.config.Config;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.net.bean.TeZhenBean;
import com.ralrirel.app.tools.MD5;
import com.dorvirix.tools.MediaTools;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的咨询
 */

public class TeZhenActivity extends BaseActivity implements View.OnClickListener {

    private ListView mLvTeZhen;
    private ImageButton mBack;
    /**
     * A static reference to the most recently created instance. It is set in onCreate and never
     * cleared here.
     */
    public static TeZhenActivity teZhenActivity;
    private TextView mTitle;
    private RelativeLayout tezhenEmpty;

    @Override
    protected void initContentView(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_te_zhen);
        teZhenActivity =this;
        // initView runs first so that mLvTeZhen and tezhenEmpty are assigned before the response
        // callback uses them.
        initView();
        initData();
    }

    public void initData() {

        String session = HttpData.Session;
        // The token is the MD5 of Config.COMKEY, the member id and the session concatenated in
        // that order, the same scheme the sleep report request uses.
        String token = MD5.getMd5(Config.COMKEY + HttpData.getMemberID() + session);

        RequestParams params = new RequestParams();
        params.addBodyParameter("session", session);
        params.addBodyParameter("token", token);
        params.addBodyParameter("member_id", HttpData.getMemberID());
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, Config.DOMAIN+ "v2/consult/my/expert",params,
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
                            // The body is parsed as a JSONObject for logging before anything else.
                            // If that throws, the catch below only prints the trace, and neither
                            // the list nor the empty state is shown.
                            Log.d("TAG", "后台返回：" + new JSONObject(responseInfo.result));
                            Gson gson = new Gson();
                            TeZhenBean bean = gson.fromJson(responseInfo.result, TeZhenBean.class);
                            // The list is filled only for a non-null bean with result 200 and a
                            // non-empty consults list. For example, result 200 with zero consults
                            // falls through to the empty state.
                            if (bean != null && bean.result == 200&&bean.consults.size()>0) {
                                TeZhenAdapter adapter = new TeZhenAdapter(TeZhenActivity.this, bean.consults);
                                mLvTeZhen.setAdapter(adapter);
                            } else {
                                emptyInfor();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A failed request shows the empty state, the same as a reply with no
                        // consults.
                        emptyInfor();
                    }
                });
    }


    private void initView() {
        mLvTeZhen = (ListView) findViewById(R.id.lv_te_zhen);
        mBack = (ImageButton) findViewById(R.id.back);
        mTitle = (TextView) findViewById(R.id.title);
        tezhenEmpty = (RelativeLayout) findViewById(R.id.tezhenEmpty);
        mBack.setOnClickListener(this);
    }

    /**
     * Hides the list and shows tezhenEmpty; nothing in this class shows the list again afterwards.
     */
    private void emptyInfor() {
        mLvTeZhen.setVisibility(View.GONE);
        tezhenEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, in initView.
        switch (v.getId()) {
            case R.id.back:
                MediaTools.play(this, R.raw.btn);
                finish();
                break;
        }
    }
}
