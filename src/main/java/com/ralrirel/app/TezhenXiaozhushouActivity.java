/*
 * Shows a paged list of messages fetched by POST from the v2/unread_msg/tezhen endpoint, in a
 * swipe-refresh list backed by TezhenXiaozhushouAdapter. onCreate wires the views and then calls
 * initData for page 1. Pulling down calls initData again. Pulling up raises page and calls
 * tezhenNet, but only while canload says the last page was full. Each response either replaces the
 * adapter's rows (page 1) or appends to them, and the empty layout is swapped in when page 1 has
 * nothing. The static field exposes the live instance so other screens can call initData on it.
 */
package com.ralrirel.app;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.ralrirel.app.adapter.TezhenXiaozhushouAdapter;
import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.config.Config;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.tools.MD5;
import com.ralrirel.app.view.RefreshLayout.SwipyRefreshLayout;
import com.ralrirel.app.view.RefreshLayout.SwipyRefreshLayoutDirection;
import com.dorvirix.tools.MediaTools;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专家特诊小助手：特诊的进度消息，审核通过的特诊在这里支付（支付后 PayActivity 调 initData 刷新）
 */
public class TezhenXiaozhushouActivity extends BaseActivity implements SwipyRefreshLayout.OnRefreshListener {

    /**
     * Set in onCreate and cleared in onDestroy only when it still points at this instance, so
     * destroying an older instance does not clear a newer one; callers must check it for null.
     */
    public static TezhenXiaozhushouActivity tezhenXiaozhushouActivity;

    private ImageButton backButton;
    private SwipyRefreshLayout swipyRefreshLayout;
    private ListView listView;
    private RelativeLayout emptyLayout;
    private TezhenXiaozhushouAdapter tezhenXiaozhushouAdapter;
    /**
     * 1-based page number sent with each request. It is raised before a load-more request and
     * lowered again when that request returns nothing or fails, so it names the last page actually
     * shown.
     */
    private int page = 1;
    /**
     * True only when the last successful reply held exactly 10 messages; a reply of, say, 7 sets
     * it false, and pull-up then shows the toast without sending a request.
     */
    private boolean canload = false;

    @Override
    protected void initContentView(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tezhenxiaozhushoulayout);
        // Published before the first request, so a caller can reach this screen while it is still
        // loading.
        tezhenXiaozhushouActivity = this;
        initView();
        initListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (tezhenXiaozhushouActivity == this) {
            tezhenXiaozhushouActivity = null;
        }
    }

    private void initView() {
        emptyLayout = (RelativeLayout) findViewById(R.id.emptyLayout);
        backButton = (ImageButton) findViewById(R.id.back);
        swipyRefreshLayout = (SwipyRefreshLayout) findViewById(R.id.refresh_layout);
        listView = (ListView) findViewById(R.id.listView);
        tezhenXiaozhushouAdapter = new TezhenXiaozhushouAdapter(this);
        listView.setAdapter(tezhenXiaozhushouAdapter);
    }

    /** 从第一页重新加载 */
    public void initData() {
        // Resetting page before the request makes the response replace the adapter's rows instead
        // of appending to them.
        page = 1;
        tezhenNet();
    }

    private void initListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plays the button sound before closing the screen.
                MediaTools.play(TezhenXiaozhushouActivity.this, R.raw.btn);
                finish();
            }
        });
        swipyRefreshLayout.setOnRefreshListener(this);
    }

    private void tezhenNet() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("session", HttpData.Session);
        // The token is the MD5 of Config.COMKEY, the member id and the session, joined in that
        // order; the session and member id are also sent as separate fields.
        params.addBodyParameter("token", MD5.getMd5(Config.COMKEY + HttpData.getMemberID() + HttpData.Session));
        params.addBodyParameter("member_id", HttpData.getMemberID());
        params.addBodyParameter("page", page + "");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, Config.DOMAIN + "v2/unread_msg/tezhen", params, new RequestCallBack<String>() {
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
                    // The spinner is stopped before the branches, so every reply that parses ends
                    // the refresh gesture.
                    swipyRefreshLayout.setRefreshing(false);
                    // A non-"200" result and an empty msg array are handled alike: as the end of
                    // the list on later pages, and as the empty screen on page 1.
                    if (object.getString("result").equals("200") && object.getJSONArray("msg").length() != 0) {
                        JSONArray msg = object.getJSONArray("msg");
                        canload = msg.length() == 10;
                        ArrayList<HashMap<String, Object>> arrayList = new ArrayList<HashMap<String, Object>>();
                        for (int i = 0; i < msg.length(); i++) {
                            JSONObject item = msg.getJSONObject(i);
                            HashMap<String, Object> hashMap = new HashMap<String, Object>();
                            // Missing fields become 0 or an empty string through optInt and
                            // optString.
                            hashMap.put("msg_id", item.optInt("msg_id"));
                            hashMap.put("msg_title", item.optString("msg_title"));
                            hashMap.put("category", item.optString("category"));
                            hashMap.put("cnt", item.optString("cnt"));
                            hashMap.put("c_time", item.optString("c_time"));
                            hashMap.put("status", item.optString("status"));
                            // 支付消息的订单：{order_no, price}
                            JSONObject payload = item.optJSONObject("payload");
                            // A missing payload is stored as an empty JSONObject, so the "payload"
                            // value in the map is never null.
                            hashMap.put("payload", payload != null ? payload : new JSONObject());
                            arrayList.add(hashMap);
                        }
                        // Shows the list again in case an earlier empty page 1 had hidden it.
                        swipyRefreshLayout.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                        // Page 1 replaces the adapter's contents, and later pages append to them.
                        if (page == 1) {
                            tezhenXiaozhushouAdapter.setmLists(arrayList);
                        } else {
                            tezhenXiaozhushouAdapter.addItems(arrayList);
                        }
                    } else if (page > 1) { //没有更多
                        // Undoes the increment made in onRefresh. With canload cleared, further
                        // pull-ups only show the toast until a pull-down restarts at page 1.
                        page--;
                        canload = false;
                        Toast.makeText(TezhenXiaozhushouActivity.this, "没有更多消息了", Toast.LENGTH_SHORT).show();
                    } else { //无消息
                        canload = false;
                        // Page 1 with no messages hides the list and shows the empty layout.
                        swipyRefreshLayout.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    // Parse errors are only logged, and the list is left as it was.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                swipyRefreshLayout.setRefreshing(false);
                // A failed first page shows the empty layout. A failed later page rolls page back
                // and leaves canload unchanged, so pulling up again retries the same page.
                if (page == 1) {
                    swipyRefreshLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    page--;
                }
            }
        });
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // TOP is the pull-down gesture and reloads from page 1; any other direction is treated as
        // load-more.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            Log.d("TAG", "下拉刷新");
            initData();
        } else {
            Log.d("TAG", "上拉加载更多");
            if (canload) {
                page++;
                tezhenNet();
            } else {
                // No request is sent without a full last page, so the spinner that the gesture
                // started has to be stopped here.
                swipyRefreshLayout.setRefreshing(false);
                Toast.makeText(this, "没有更多消息了", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
