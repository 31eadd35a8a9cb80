/*
 * Fetches the menstrual analysis report once, when the page is created, and shows it as a numbered
 * list or an empty-state layout. reportNet posts the session, token and member id to the report
 * endpoint. A 200 reply with at least one report entry becomes a list of maps for
 * YuejingReportAdapter, and the list is shown. Any other result, an empty report, a JSON error or
 * a network failure all go through emptyInfor instead.
 */
package com.ralrirel.app;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.ralrirel.app.adapter.YuejingReportAdapter;
import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.config.Config;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.tools.MD5;
import com.dorvirix.tools.MediaTools;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 月经分析报告（记录月经情况之后显示）
 */
public class YuejingReportActivity extends BaseActivity {

    private ImageButton backButton;
    private ListView listView;
    private RelativeLayout emptyLayout;
    private YuejingReportAdapter yuejingReportAdapter;

    @Override
    protected void initContentView(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yuejing_report_layout);
        initView();
        initListener();
        // Requested only in onCreate, not onResume, so coming back to this page does not reload
        // the report.
        reportNet();
    }

    private void initView() {
        backButton = (ImageButton) findViewById(R.id.back);
        listView = (ListView) findViewById(R.id.listView);
        emptyLayout = (RelativeLayout) findViewById(R.id.emptyLayout);
        yuejingReportAdapter = new YuejingReportAdapter(this);
        listView.setAdapter(yuejingReportAdapter);
    }

    private void initListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaTools.play(YuejingReportActivity.this, R.raw.btn);
                finish();
            }
        });
    }

    private void reportNet() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("session", HttpData.Session);
        // Same session, token and member id as the home-page requests, with the token being the
        // MD5 of COMKEY, member id and session in that order.
        params.addBodyParameter("token", MD5.getMd5(Config.COMKEY + HttpData.getMemberID() + HttpData.Session));
        params.addBodyParameter("member_id", HttpData.getMemberID());
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, Config.DOMAIN + "v2/preg/menstrual/report", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject object = new JSONObject(responseInfo.result);
                    Log.d("TAG", "后台返回：" + object);
                    // result is read with getString, so a numeric 200 in the JSON also compares
                    // equal to "200". A missing result or report key throws JSONException and ends
                    // in the empty state.
                    if (object.getString("result").equals("200") && object.getJSONArray("report").length() > 0) {
                        JSONArray report = object.getJSONArray("report");
                        ArrayList<HashMap<String, Object>> arrayList = new ArrayList<HashMap<String, Object>>();
                        for (int i = 0; i < report.length(); i++) {
                            JSONObject item = report.getJSONObject(i);
                            HashMap<String, Object> hashMap = new HashMap<String, Object>();
                            // Rows are numbered from 1 in reply order; for example, the third
                            // entry gets id 3. An entry lacking title, analysis or recommend
                            // throws, and the page then shows the empty state without updating the
                            // adapter.
                            hashMap.put("id", i + 1);
                            hashMap.put("title", item.getString("title"));
                            hashMap.put("analysis", item.getString("analysis"));
                            hashMap.put("recommend", item.getString("recommend"));
                            arrayList.add(hashMap);
                        }
                        yuejingReportAdapter.setmLists(arrayList);
                        // The list and empty layout are toggled here as well, since a visible
                        // empty layout must be hidden again when data arrives.
                        listView.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                    } else {
                        emptyInfor();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    emptyInfor();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A network failure shows the same empty layout as a reply with no report entries.
                emptyInfor();
            }
        });
    }

    /**
     * Shared by every non-success path. It changes only visibility and leaves the adapter's data
     * as it was.
     */
    private void emptyInfor() {
        listView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
    }
}
