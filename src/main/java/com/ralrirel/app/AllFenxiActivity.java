/*
 * Shows a list of analysis entries fetched from the server and opens a report screen when one is
 * tapped. onCreate finds the views and attaches an empty adapter, starts the request, then sets
 * the listeners. When the reply has result 200, refreshData turns its pregs array into maps and
 * hands them to the adapter. A tap reads the id back from the tapped map, and switchActivity picks
 * the screen.
 */
package com.ralrirel.app;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.ralrirel.app.adapter.AllFenxi_Adapter;
import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.config.Config;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.tools.MD5;
import com.dorvirix.tools.MediaTools;
import com.ralrirel.app.ui.MyListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AllFenxiActivity extends BaseActivity {
    private ImageButton back;//返回按钮

    private MyListView topListView;

    private AllFenxi_Adapter allFenxi_Adapter;



    /**
     * Rows for the adapter, one map per pregs element, with icon, name, description and id stored
     * as strings.
     */
    private ArrayList<HashMap<String, Object>> arrayList_top = new ArrayList<HashMap<String, Object>>();

    @Override
    protected void initContentView(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.allfenxi_layout);
        initView();
        initData();
        initListener();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        //返回按钮
        back=(ImageButton)findViewById(R.id.back);

        //分析列表
        topListView = (MyListView) findViewById(R.id.today_top_List);
        // The adapter starts empty; rows appear only after beiyunReport's reply reaches
        // refreshData.
        allFenxi_Adapter = new AllFenxi_Adapter(this);
        topListView.setAdapter(allFenxi_Adapter);

    }

    /**
     * 初始化数据，接口请求
     */
    private void initData() {
        //请求并刷新数据
        beiyunReport();
    }

    /**
     * 跳转到各个分析页面
     */
    private void switchActivity(int id){
        // Ids 1 to 4 open a report screen, while 5, 6 and 7 only log, and any other id does
        // nothing.
        switch (id) {
            case 1://运动记录
                startActivity(new Intent(AllFenxiActivity.this,YundongReportActivity.class));
                break;
            case 2://饮食记录
                Log.d("TAG","饮食记录");
                startActivity(new Intent(AllFenxiActivity.this,YinshiReportActivity.class));
                break;
            case 3://睡眠记录
                startActivity(new Intent(AllFenxiActivity.this,ShuimianReportActivity.class));
                break;
            case 4://营养记录
                Log.d("TAG","营养记录");
                startActivity(new Intent(AllFenxiActivity.this,YingyangFenxiActivity.class));
                break;
            case 5://月经来了么
                Log.d("TAG","月经来了么");
                break;
            case 6://孕前检查
                Log.d("TAG","孕前检查");
                break;
            case 7://专家特诊
                Log.d("TAG","专家特诊");
                break;
        }
    }
    /**
     * 初始化监听器
     */
    private void initListener() {
        //列表点击监听器
        topListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HashMap<String,Object> map=(HashMap<String,Object>)parent.getAdapter().getItem(position);
                // The id was stored as a string, so it is turned back into an int here; a
                // non-numeric id throws NumberFormatException.
                switchActivity(Integer.parseInt(map.get("id")+""));

            }
        });
        //返回监听器
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The click sound is started before finish closes the screen.
                MediaTools.play(AllFenxiActivity.this,R.raw.btn);
                finish();
            }
        });

    }

    /**
     * 孕期战况列表接口请求
     */
    private void beiyunReport()
    {
        RequestParams params = new RequestParams();
        params.addBodyParameter("session", HttpData.Session);
        // The token is the MD5 of COMKEY, member id and session joined in that order; changing the
        // order or any part changes the hash.
        params.addBodyParameter("token", MD5.getMd5(Config.COMKEY + HttpData.getMemberID() + HttpData.Session));
        params.addBodyParameter("member_id", HttpData.getMemberID());

        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, Config.DOMAIN + "v2/preg/summary", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                try {
                    Log.d("TAG", "后台返回：" + new JSONObject(responseInfo.result));
                    // Only a result of 200 fills the list. Any other result leaves it empty, and
                    // so does a reply that is not JSON or lacks result, after a logged
                    // JSONException.
                    if (new JSONObject(responseInfo.result).getString("result").equals("200")) {
                        refreshData(new JSONObject(responseInfo.result));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // Failures are ignored, with no retry or message, and the list stays empty.
            @Override
            public void onFailure(HttpException error, String msg) {

            }

            @Override
            public void onLoading(long total, long current, boolean
                    isUploading) {

            }

        });
    }
    /**
     * 刷新数据
     */
    private void refreshData(JSONObject object) {
        //pregs
        try {
            // Each pass reads the pregs array again from object. A missing key in any element
            // makes getString throw, so the loop stops and setmLists is never reached, even though
            // earlier rows were already added to arrayList_top.
            for( int index=0;index<object.getJSONArray("pregs").length();index++){
                HashMap<String,Object> map_top = new HashMap<String,Object>();
                map_top.put("icon", object.getJSONArray("pregs").getJSONObject(index).getString("icon"));
                map_top.put("name", object.getJSONArray("pregs").getJSONObject(index).getString("name"));
                map_top.put("description", object.getJSONArray("pregs").getJSONObject(index).getString("description"));
                map_top.put("id", object.getJSONArray("pregs").getJSONObject(index).getString("id"));
                // arrayList_top is appended to and never cleared, so each call adds to the rows
                // from earlier calls.
                arrayList_top.add(map_top);
            }
            allFenxi_Adapter.setmLists(arrayList_top);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
