/*
 * Lets the user pick one of three ovulation-testing methods. The checkboxes act as a single
 * choice: checking one reports its method id to the server as a "menu" notice and unchecks the
 * other two. When the reply's result is "200", the screen sends a broadcast and shows a tip, and
 * that tip's button closes the screen. A separate button opens a URL from ConfigManager in
 * BrowserActivity. Views come from an XML layout in onCreate, not from initContentView.
 */
package com.ralrirel.wang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrirel.app.tools.MD5;
import com.dorvirix.tools.MediaTools;
import com.dorvirix.uitools.UITools;
import com.dorvirix.view.HFActivity;
import com.dorvirix.view.HFImageView;
import com.dorvirix.view.HFTextView;
import com.dorvirix.view.HFViewGroup;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.ralrirel.app.BrowserActivity;
import com.ralrirel.app.R;
import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.model.ConfigManager;
import com.ralrirel.app.ui.base.TipMaskView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * PlChoose 类是 选择测排卵方法界面
 */
public class PlChoose extends BaseActivity implements View.OnClickListener {
    //排卵类型
    private CheckBox ckBox,plBox,otBox;
    private Button plButton;
    private RelativeLayout baidaiLayout,otherLayout;
    private TextView title;
    private TipMaskView tip;

    private String menuId,session,token,catId;
    /**
     * Left empty; onCreate inflates the XML layout instead.
     */
    @Override
    protected void initContentView(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yjchooselayout);
        // initView has to run first, because initData attaches listeners to the views it finds.
        initView();
        initData();
    }

    private void initView(){
        plBox = (CheckBox)findViewById(R.id.pl);
        ckBox = (CheckBox)findViewById(R.id.chakan);
        otBox = (CheckBox)findViewById(R.id.other);
        title = (TextView)findViewById(R.id.title);
        menuId = getIntent().getStringExtra("menuId");
        catId = getIntent().getStringExtra("catId");
        plButton = (Button)findViewById(R.id.pl_url);
        baidaiLayout = (RelativeLayout)findViewById(R.id.baidailayout);
        otherLayout = (RelativeLayout)findViewById(R.id.otherlayout);
    }

    private void initData(){
        title.setText("选择测排卵方法");
        // Checking this box reports method 11. The boxes being cleared then fire their listeners
        // with false, which do nothing, so only the newly chosen method is reported.
        plBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    chooseNet("11");
                    ckBox.setChecked(false);
                    otBox.setChecked(false);
                }
            }
        });
        // Tapping the row checks its box. If the box is already checked, setChecked(true) changes
        // nothing, so no request goes out again.
        baidaiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ckBox.setChecked(true);
            }
        });
        ckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    // Method id 1 for this box; the other box sends 12.
                    chooseNet("1");
                    plBox.setChecked(false);
                    otBox.setChecked(false);

                }
            }
        });
        otherLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                otBox.setChecked(true);
            }
        });
        otBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    chooseNet("12");
                    ckBox.setChecked(false);
                    plBox.setChecked(false);
                }
            }
        });
        plButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrowserActivity.open(ConfigManager.instance.pl_url);
            }
        });
    }

    //上报所选的测排卵方法
    private void chooseNet(String idString){
        Log.d("TAG", "网络请求----");
        session = HttpData.Session;
        token = MD5.getMd5("TOKEN_SALT_PLACEHOLDER"+session);
        JSONObject jsonObject = new JSONObject();
        // nt_cnt becomes {"cat_id": catId}. With a null catId, JSONObject.put removes the key, so
        // the payload is {}.
        try {
            jsonObject.put("cat_id", catId);
            Log.d("TAG", "瓶装："+jsonObject);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("session",session);
        params.addBodyParameter("token",token);
        // not_id carries the chosen method id, and ntype "menu" marks the notice as a menu choice.
        params.addBodyParameter("not_id",idString);
        params.addBodyParameter("member_id", HttpData.getMemberID());
        params.addBodyParameter("ntype", "menu");
        params.addBodyParameter("nt_cnt", ""+jsonObject);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                HttpData.Patient + "notice",
                params,
                new RequestCallBack<String>(){

                    @Override
                    public void onStart() {
                        Log.d("TAG","链接中...:"+HttpData.Patient + "lucky");
                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {
                        Log.d("TAG","加载中...");
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            Log.d("TAG", "后台返回："+new JSONObject(responseInfo.result));
                            // Only result "200" sends the broadcast and shows the tip; other
                            // results and parse errors are logged or ignored.
                            if (new JSONObject(responseInfo.result).getString("result").equals("200")) {
                                Log.d("TAG", "发送广播---");
                                 /*发送广播*/
                                Intent intent = new Intent();
                                // Sends a broadcast with action "XX" so receivers registered for
                                // that action can react to the new choice.
                                intent.setAction("XX");
                                sendBroadcast(intent);

                                showTip();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Log.d("TAG","加载失败...");
                    }
                });
    }

    /**
     * 选择成功提示
     */
    private void showTip(){
        String title_1 = "选择成功！";
        String title_2 = "接下来的日子，我们会按照基础\n体温法来指引你准确测排卵，找\n准最佳同方时期\n\n在快捷菜单中修改测排卵方法";
        // The tip is attached to HFActivity.topActivity and kept in a field so onClick can close
        // it later.
        tip = HFActivity.topActivity.addMaskViewCenter(new TipMaskView(this));
        final HFViewGroup content = tip.getContent();
        content.hfAddView(HFImageView.hfCreate(this, R.drawable.pic_okla)).hfSetCenter(0.5, 0.3);
        content.hfAddView(HFTextView.hfCreate(this,title_1,18,0xff000000)).hfSetCenter(0.5, 0.55);
        content.hfAddView(HFTextView.hfCreate(this,title_2,15,0xff7b7b7b,false)).hfSetCenter(0.5, 0.64).hfSetPosition(0.08, 0.64);
        // Tag 201 routes the OK button back to this activity's onClick.
        tip.setActionOK("知道了", 201, PlChoose.this);
        tip.show();
    }

    //设置按钮的onClick事件
    @Override
    public void onClick(View v) {
        // The tip's OK button closes the tip and then ends the screen.
        if (UITools.getHFTag(v) == 201) {
            tip.close();
            finish();
        }
        switch (v.getId()) {
            // The back button plays the button sound before finishing.
            case R.id.back:
                MediaTools.play(R.raw.btn);
                finish();
                break;
            default:
                break;
        }
    }

    private void menuDialogNet(){
    }
}
