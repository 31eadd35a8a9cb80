/*
 * Lists the current member's consultations. onCreate binds the views, then initView looks them up
 * again along with the empty-state layout. initData posts the session, member id and token to the
 * consult endpoint. A reply with result 200 and at least one consult fills the list through
 * ZiXunAdapter. Any other reply, or a failed request, hides the list and shows the empty-state
 * layout, and the back button plays a click sound and finishes.
 */
package com.ralrirel.app;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.ralrirel.app.adapter.ZiXunAdapter;
import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.config.Config;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.net.bean.ZiXunBean;
import com.ralrirel.app.tools.MD5;
import com.dorvirix.tools.MediaTools;

import org.json.JSONException;
import org.json.JSONObject;

public class ZiXunActivity extends BaseActivity implements View.OnClickListener {


    @Bind(R.id.back)
    ImageButton mBack;
    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.lv_zi_xun)
    ListView mLvZiXun;
    /**
     * Not annotated for binding, so initView is the only place it is looked up; emptyInfor needs
     * it set.
     */
    private RelativeLayout zixunEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zi_xun);
        ButterKnife.bind(this);
        initView();
        initData();

    }

    private void initData() {
        String session = HttpData.Session;
        String member_id = HttpData.getMemberID();
        // The token is the MD5.getMd5 digest of Config.COMKEY, the member id and the session,
        // joined in that order.
        String token = MD5.getMd5(Config.COMKEY + HttpData.getMemberID() + session);
        RequestParams params = new RequestParams();
        params.addBodyParameter("session", session);
        params.addBodyParameter("token", token);
        params.addBodyParameter("member_id", member_id);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, Config.DOMAIN + "v2/consult/my/normal", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                    }
                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {
                    }
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {

                            // This JSONObject exists only for the log, but it is what can throw
                            // the JSONException caught below; Gson parses the same text again
                            // separately.
                            Log.d("TAG", "后台返回：" + new JSONObject(responseInfo.result));
                            Gson gson = new Gson();
                            // Gson maps the body onto ZiXunBean and returns null for an empty
                            // body, which the check below treats as no data.
                            ZiXunBean Bean = gson.fromJson(responseInfo.result, ZiXunBean.class);
                            //需要用非空判断

                            if (Bean != null && Bean.result == 200 && Bean.consults.size()>0) {
                                // Reached only when Bean is not null, result equals 200 and
                                // consults has at least one entry.
                                ZiXunAdapter ziXunAdapter = new ZiXunAdapter(ZiXunActivity.this, Bean.consults);
                                // ButterKnife.unbind in onDestroy sets mLvZiXun to null, so this
                                // check stops a reply that arrives after the screen closes from
                                // using a cleared field.
                                if (mLvZiXun != null) mLvZiXun.setAdapter(ziXunAdapter);
                            }else{
                                emptyInfor();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A failed request ends the same way as an empty or non-200 reply.
                        emptyInfor();
                    }
                });

    }

    private void initView() {

        // These lookups use the same ids that ButterKnife.bind already used, so the fields end up
        // holding the same views.
        mBack = (ImageButton) findViewById(R.id.back);
        mTitle = (TextView) findViewById(R.id.title);
        mLvZiXun = (ListView) findViewById(R.id.lv_zi_xun);
        zixunEmpty = (RelativeLayout) findViewById(R.id.zixunEmpty);
        // Registering the activity itself routes the back button to onClick below.
        mBack.setOnClickListener(this);


    }

    @Override
    protected void initContentView(Bundle save) {

    }

    private void emptyInfor(){
        if (mLvZiXun!=null){
            // Checked for the same reason as in onSuccess, since emptyInfor is also called from
            // the request callbacks.
            mLvZiXun.setVisibility(View.GONE);
        }
        zixunEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                MediaTools.play(this, R.raw.btn);
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbind sets mBack, mTitle and mLvZiXun to null, while zixunEmpty keeps its view.
        ButterKnife.unbind(this);
    }
}
