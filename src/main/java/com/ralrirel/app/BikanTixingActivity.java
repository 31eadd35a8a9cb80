package com.ralrirel.app;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.ralrirel.app.adapter.BikanTixingAdapter;
import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.config.Config;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.net.result.BikanTixing;
import com.ralrirel.app.tools.MD5;
import com.ralrirel.app.view.RefreshLayout.SwipyRefreshLayout;
import com.ralrirel.app.view.RefreshLayout.SwipyRefreshLayoutDirection;

import org.json.JSONException;
import org.json.JSONObject;

public class BikanTixingActivity extends BaseActivity implements SwipyRefreshLayout.OnRefreshListener {

    private ImageButton backButton;
    private SwipyRefreshLayout swipyRefreshLayout;
    private ListView listView;
    private RelativeLayout emptyLayout;
    private BikanTixingAdapter bikanTixingAdapter;
    private int page = 1;
    private boolean canload = false;

    @Override
    protected void initContentView(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bikantixinglayout);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        emptyLayout = (RelativeLayout) findViewById(R.id.emptyLayout);
        backButton = (ImageButton) findViewById(R.id.back);
        swipyRefreshLayout = (SwipyRefreshLayout) findViewById(R.id.refresh_layout);
        listView = (ListView) findViewById(R.id.listView);
        bikanTixingAdapter = new BikanTixingAdapter(this);
        listView.setAdapter(bikanTixingAdapter);
    }

    private void initData() {
        bikantixingNet();
    }

    private void initListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        swipyRefreshLayout.setOnRefreshListener(this);
    }

    private void bikantixingNet() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("session", HttpData.Session);
        params.addBodyParameter("token", MD5.getMd5(Config.COMKEY + HttpData.getMemberID() + HttpData.Session));
        params.addBodyParameter("member_id", HttpData.getMemberID());
        params.addBodyParameter("page", page + "");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, Config.DOMAIN + "v2/unread_msg/tixing", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    Log.d("TAG", "后台返回：" + new JSONObject(responseInfo.result));
                    JSONObject object = new JSONObject(responseInfo.result);
                    if (object.getString("result").equals("200") && object.getJSONArray("msg").length() != 0) {
                        if (object.getJSONArray("msg").length() == 10) {
                            canload = true;
                        } else {
                            canload = false;
                        }
                        swipyRefreshLayout.setRefreshing(false);
                        BikanTixing bean = new Gson().fromJson(responseInfo.result, BikanTixing.class);
                        if (page == 1) {
                            bikanTixingAdapter.setmLists(bean.msg);
                        } else {
                            bikanTixingAdapter.addItems(bean.msg);
                        }
                    } else { //无消息
                        canload = false;
                        swipyRefreshLayout.setRefreshing(false);
                        swipyRefreshLayout.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                swipyRefreshLayout.setRefreshing(false);
                if (page > 1) {
                    page--;
                }
                if (bikanTixingAdapter.getCount() == 0) {
                    swipyRefreshLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        Log.d("TAG", "=======================");
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            page = 1;
            Log.d("TAG", "下拉刷新");
            bikantixingNet();
        } else {
            Log.d("TAG", "上拉加载更多");
            if (canload) {
                page++;
                bikantixingNet();
            } else {
                swipyRefreshLayout.setRefreshing(false);
                Toast.makeText(this, "没有更多消息了", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
