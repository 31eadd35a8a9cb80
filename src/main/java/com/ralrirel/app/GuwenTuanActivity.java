/*
 * Shows the advisory doctor list. onCreate sets the layout, finds the views and wires the
 * listeners, then posts one request for the list. A response with result 200 and at least one
 * entry fills the adapter and shows the list. Every other outcome, including network failure and
 * unparsable JSON, hides the list and shows the empty layout. Tapping a row opens either the
 * expert home page or the team page for that doctor id.
 */
package com.ralrirel.app;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.ralrirel.app.adapter.Bizuo_DoctorListAdapter;
import com.ralrirel.app.backup.DoctorTeam;
import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.config.Config;
import com.ralrirel.app.jsonparse.JsonParse;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.tools.MD5;
import com.dorvirix.tools.MediaTools;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 顾问团：为备孕宝提供咨询的专家和医生团队，点开看专家主页或团队
 */
public class GuwenTuanActivity extends BaseActivity {

    private ImageButton backButton;
    private ListView listView;
    private RelativeLayout emptyLayout;
    private Bizuo_DoctorListAdapter bizuo_DoctorListAdapter;

    /**
     * Left empty; the layout is set in onCreate instead.
     */
    @Override
    protected void initContentView(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guwentuanlayout);
        // The views must be found before listeners are attached and before the request can answer.
        initView();
        initListener();
        doctorListNet();
    }

    private void initView() {
        backButton = (ImageButton) findViewById(R.id.back);
        listView = (ListView) findViewById(R.id.doctorList);
        emptyLayout = (RelativeLayout) findViewById(R.id.emptyLayout);
        bizuo_DoctorListAdapter = new Bizuo_DoctorListAdapter(this);
        listView.setAdapter(bizuo_DoctorListAdapter);
    }

    private void initListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaTools.play(GuwenTuanActivity.this, R.raw.btn);
                finish();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each item is a string map from the adapter. A doc_type of one opens the expert
                // page; any other value, or none, opens the team page.
                HashMap<String, String> hashMap = (HashMap<String, String>) parent.getAdapter().getItem(position);
                Intent intent;
                if ("one".equals(hashMap.get("doc_type"))) {
                    intent = new Intent(GuwenTuanActivity.this, ZhuanjiaHomeActivity.class);
                } else {
                    intent = new Intent(GuwenTuanActivity.this, DoctorTeam.class);
                }
                // Both target screens receive doc_id under the extra key id.
                intent.putExtra("id", hashMap.get("doc_id"));
                startActivity(intent);
            }
        });
    }

    private void doctorListNet() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("session", HttpData.Session);
        // The token is the MD5 of Config.COMKEY followed by the session, so it changes whenever
        // the session does.
        params.addBodyParameter("token", MD5.getMd5(Config.COMKEY + HttpData.Session));
        params.addBodyParameter("ref", "professor");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, Config.DOMAIN + "doctors", params, new RequestCallBack<String>() {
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
                    ArrayList<HashMap<String, String>> arrayList = null;
                    // getString throws JSONException when result is missing, which also ends in
                    // the empty layout.
                    if (object.getString("result").equals("200")) {
                        arrayList = JsonParse.DoctorListHandler(object);
                    }
                    // A null list (from a non-200 result or a null from the parser) and an empty
                    // list both lead to the empty layout.
                    if (arrayList != null && arrayList.size() > 0) {
                        bizuo_DoctorListAdapter.setmLists(arrayList);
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
                // Network errors show no message; the user sees only the empty layout.
                emptyInfor();
            }
        });
    }

    /**
     * Shared fallback for every failure path: hides the list and shows the empty placeholder.
     */
    private void emptyInfor() {
        listView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
    }
}
