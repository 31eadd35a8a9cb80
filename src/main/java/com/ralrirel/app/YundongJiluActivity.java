/*
 * Shows a sport-record form whose rows and five tired-level buttons come from a list request. The
 * form posts the chosen rows and tired level back to the server. yundongList runs first in
 * onCreate, and its JSON response is parsed by getData into arrayList (one map per sport with its
 * sub-items) and duList (tired levels); the adapter then shows arrayList. Tapping a row opens
 * YundongjiluDialog, whose menuClick callback replaces that row's map with the chosen sub-item id
 * and label. The finish button validates through submitData and du, then calls yundongListSubmit.
 * A success reply with code "200" opens YundongReportActivity, either directly or after a
 * FeedbackDialog.
 */
package com.ralrirel.app;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jd.jdadsdk.JDBannerAdView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.qq.e.ads.banner.BannerView;
import com.ralrirel.app.adapter.YundongjiluAdapter;
import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.config.Config;
import com.ralrirel.app.dialog.FeedbackDialog;
import com.ralrirel.app.dialog.YundongjiluDialog;
import com.ralrirel.app.interfaces.DialogClick;
import com.ralrirel.app.interfaces.JiluClick;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.tools.MD5;
import com.dorvirix.tools.MediaTools;
import com.ralrirel.app.ui.MyListView;
import com.ralrirel.app.utils.AdViewUtil;
import com.ralrirel.app.utils.AppSettings;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 运动记录
 */
public class YundongJiluActivity extends BaseActivity {

    private ImageButton backButton, oneButton, twoButton, threeButton, fourButton, fiveButton;
    private TextView left, right, duTxt;
    private View btnline, topline, myline;
    private Button finish;
    private LinearLayout btnLayout;
    private RelativeLayout clickLayout, empty;
    private MyListView myListView;
    private YundongjiluAdapter yundongjiluAdapter;
    private YundongjiluDialog yundongjiluDialog;
    /**
     * Rows shown by the list, one map per sport with keys id, icon, title, txt, id_item and item
     * (its sub-item maps). Entries are replaced whole by menuClick and read back by submitData.
     */
    private ArrayList<HashMap<String, Object>> arrayList = new ArrayList<HashMap<String, Object>>();
    /**
     * Tired-level options read by index by the five level buttons; each map holds the server's id
     * and title strings.
     */
    private ArrayList<HashMap<String, Object>> duList = new ArrayList<HashMap<String, Object>>();
    /**
     * Selected tab: 0 (the default) shows the sport list and tired buttons, 1 hides them and shows
     * the empty view; finish submits differently for each.
     */
    private int choose;
    /**
     * Chosen tired level id; 0 means none picked yet, which the finish button rejects on the list
     * tab.
     */
    private int du;

    // 广告条
    private BannerView bv;
    private JDBannerAdView _bannerAdView;
    // 缩放
    private ScaleAnimation scaleAnimation;
    // 广告
    private FrameLayout mFlAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yundongjilulayout);
        // The request is sent before the views and adapter exist; its success path calls getData,
        // which needs the adapter built by initData.
        yundongList();

        initView();
        initData();
        initListener();
        // 显示广告
        AdViewUtil.getInstant().show(this, mFlAdView, 2);
    }

    /**
     * Left empty; the layout is set directly in onCreate.
     */
    @Override
    protected void initContentView(Bundle savedInstanceState) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 在Activity的onDestroy时销毁广告
        AdViewUtil.getInstant().onDestroy();
    }

    // 点击动画
    private void clickLayout() {
        // Built once on first tap and reused: scales the layout from half to full size about its
        // centre over 200 ms.
        if (scaleAnimation == null) {
            scaleAnimation = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(200);
            scaleAnimation.setInterpolator(new LinearInterpolator());
            scaleAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }
            });
        }
        clickLayout.startAnimation(scaleAnimation);
    }

    private void initView() {
        clickLayout = (RelativeLayout) findViewById(R.id.animation);
        empty = (RelativeLayout) findViewById(R.id.empty);
        backButton = (ImageButton) findViewById(R.id.back);
        finish = (Button) findViewById(R.id.finish);
        left = (TextView) findViewById(R.id.left);
        right = (TextView) findViewById(R.id.right);
        oneButton = (ImageButton) findViewById(R.id.du_one);
        twoButton = (ImageButton) findViewById(R.id.du_two);
        threeButton = (ImageButton) findViewById(R.id.du_three);
        fourButton = (ImageButton) findViewById(R.id.du_four);
        fiveButton = (ImageButton) findViewById(R.id.du_five);
        btnline = findViewById(R.id.btnline);
        topline = findViewById(R.id.topline);
        myline = findViewById(R.id.myline);
        btnLayout = (LinearLayout) findViewById(R.id.btnLayout);
        duTxt = (TextView) findViewById(R.id.du);
        mFlAdView = (FrameLayout) findViewById(R.id.fl_ad_view);
    }

    private void initData() {
        yundongjiluAdapter = new YundongjiluAdapter(this);
        myListView = (MyListView) findViewById(R.id.yundongList);
        myListView.setAdapter(yundongjiluAdapter);
    }

    /**
     * Parses the list response. Each item takes id, icon and title, plus a placeholder txt and an
     * empty id_item, which mark it as not yet chosen for submitData. Its sub_items become maps
     * with flag "0". A JSONException stops parsing, yet the rows already added are still handed to
     * the adapter below.
     */
    private void getData(JSONArray data, JSONArray tireds) {
        try {
            for (int i = 0; i < data.length(); i++) {
                HashMap<String, Object> hashMap = new HashMap<String, Object>();
                hashMap.put("id", data.getJSONObject(i).getString("id"));
                hashMap.put("icon", data.getJSONObject(i).getString("icon"));
                hashMap.put("title", data.getJSONObject(i).getString("title"));
                hashMap.put("txt", "选择时长");
                hashMap.put("id_item", "");

                ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
                for (int j = 0; j < data.getJSONObject(i).getJSONArray("sub_items").length(); j++) {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("id", data.getJSONObject(i).getJSONArray("sub_items").getJSONObject(j).getString("id"));
                    map.put("title",
                            data.getJSONObject(i).getJSONArray("sub_items").getJSONObject(j).getString("title"));
                    map.put("flag", "0");
                    list.add(map);
                }
                hashMap.put("item", list);
                arrayList.add(hashMap);

                // Fills duList from tireds; the five tired buttons read its first five entries by
                // index.
                for (int k = 0; k < tireds.length(); k++) {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("id", tireds.getJSONObject(k).getString("id"));
                    map.put("title", tireds.getJSONObject(k).getString("title"));
                    duList.add(map);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after the catch too, so a partial parse still refreshes the list.
        yundongjiluAdapter.setmLists(arrayList);
    }

    private void initListener() {
        oneButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Button n uses duList entry n-1 and is ignored when fewer than n entries exist;
                // the same pattern holds for all five buttons.
                if (duList.size() <= 0) {
                    return;
                }
                // The id must be an integer string, or parseInt throws. Example: pressing the
                // third button with duList ids "1","2","3" sets du to 3, fills buttons one to
                // three and empties four and five.
                du = Integer.parseInt("" + duList.get(0).get("id"));
                duTxt.setText("(" + duList.get(0).get("title") + ")");
                oneButton.setBackgroundResource(R.drawable.ico_water_full);
                twoButton.setBackgroundResource(R.drawable.ico_water_none);
                threeButton.setBackgroundResource(R.drawable.ico_water_none);
                fourButton.setBackgroundResource(R.drawable.ico_water_none);
                fiveButton.setBackgroundResource(R.drawable.ico_water_none);
            }
        });

        twoButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (duList.size() <= 1) {
                    return;
                }
                du = Integer.parseInt("" + duList.get(1).get("id"));
                duTxt.setText("(" + duList.get(1).get("title") + ")");
                oneButton.setBackgroundResource(R.drawable.ico_water_full);
                twoButton.setBackgroundResource(R.drawable.ico_water_full);
                threeButton.setBackgroundResource(R.drawable.ico_water_none);
                fourButton.setBackgroundResource(R.drawable.ico_water_none);
                fiveButton.setBackgroundResource(R.drawable.ico_water_none);
            }
        });

        threeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (duList.size() <= 2) {
                    return;
                }
                du = Integer.parseInt("" + duList.get(2).get("id"));
                duTxt.setText("(" + duList.get(2).get("title") + ")");
                oneButton.setBackgroundResource(R.drawable.ico_water_full);
                twoButton.setBackgroundResource(R.drawable.ico_water_full);
                threeButton.setBackgroundResource(R.drawable.ico_water_full);
                fourButton.setBackgroundResource(R.drawable.ico_water_none);
                fiveButton.setBackgroundResource(R.drawable.ico_water_none);
            }
        });

        fourButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (duList.size() <= 3) {
                    return;
                }
                du = Integer.parseInt("" + duList.get(3).get("id"));
                duTxt.setText("(" + duList.get(3).get("title") + ")");
                oneButton.setBackgroundResource(R.drawable.ico_water_full);
                twoButton.setBackgroundResource(R.drawable.ico_water_full);
                threeButton.setBackgroundResource(R.drawable.ico_water_full);
                fourButton.setBackgroundResource(R.drawable.ico_water_full);
                fiveButton.setBackgroundResource(R.drawable.ico_water_none);
            }
        });

        fiveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (duList.size() <= 4) {
                    return;
                }
                du = Integer.parseInt("" + duList.get(4).get("id"));
                duTxt.setText("(" + duList.get(4).get("title") + ")");
                oneButton.setBackgroundResource(R.drawable.ico_water_full);
                twoButton.setBackgroundResource(R.drawable.ico_water_full);
                threeButton.setBackgroundResource(R.drawable.ico_water_full);
                fourButton.setBackgroundResource(R.drawable.ico_water_full);
                fiveButton.setBackgroundResource(R.drawable.ico_water_full);
            }
        });

        // Switches to the list tab: shows the list, divider lines and tired buttons, and hides the
        // empty view.
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose = 0;
                left.setBackgroundResource(R.drawable.yundongjilu_left_round_select);
                right.setBackgroundResource(R.drawable.yundongjilu_right_round);
                left.setTextColor(getResources().getColor(R.color.white));
                right.setTextColor(getResources().getColor(R.color.menutxt));
                myListView.setVisibility(View.VISIBLE);
                btnline.setVisibility(View.VISIBLE);
                topline.setVisibility(View.VISIBLE);
                btnLayout.setVisibility(View.VISIBLE);
                empty.setVisibility(View.GONE);
                myline.setVisibility(View.VISIBLE);
            }
        });

        // Switches to the other tab, hiding the list and tired buttons and showing the empty view;
        // du and row choices are kept but not sent from this tab.
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose = 1;
                left.setBackgroundResource(R.drawable.yundongjilu_left_round);
                right.setBackgroundResource(R.drawable.yundongjilu_right_round_select);
                left.setTextColor(getResources().getColor(R.color.menutxt));
                right.setTextColor(getResources().getColor(R.color.white));
                myListView.setVisibility(View.GONE);
                btnline.setVisibility(View.GONE);
                topline.setVisibility(View.GONE);
                btnLayout.setVisibility(View.GONE);
                empty.setVisibility(View.VISIBLE);
                myline.setVisibility(View.GONE);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MediaTools.play(YundongJiluActivity.this, R.raw.btn);
                finish();
            }
        });

        finish.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clickLayout();
                // On the second tab no validation is done: an empty items array "[]" and tired "0"
                // are posted.
                if (choose == 1) {
                    yundongListSubmit("[]", "0");
                    return;
                }
                // submitData rebuilds the array on every call, so it runs again below to get the
                // payload sent.
                if (submitData().length() == 0) {
                    Toast.makeText(YundongJiluActivity.this, "请选择运动记录", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A tired level is required only on the list tab.
                if (du == 0) {
                    Toast.makeText(YundongJiluActivity.this, "请选择疲劳度", Toast.LENGTH_SHORT).show();
                    return;
                }
                yundongListSubmit("" + String.valueOf(submitData()), du + "");
            }
        });

        // 选择运动时间单点
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MediaTools.play(YundongJiluActivity.this, R.raw.popup_diaopai);
                // The row map is read through the adapter, and its sub-item list is handed to the
                // dialog together with the row position that menuClick gets back.
                HashMap<String, Object> hashMap = (HashMap<String, Object>) parent.getAdapter().getItem(position);
                yundongjiluDialog = new YundongjiluDialog(YundongJiluActivity.this, new JiluClick() {

                    @Override
                    public void menuClick(int position, int id, String title) {

                        // A new map is built instead of editing the old one, copying id, icon,
                        // title and item and replacing only txt and id_item.
                        HashMap<String, Object> hashMap2 = new HashMap<String, Object>();
                        hashMap2.put("id", arrayList.get(position).get("id"));
                        hashMap2.put("icon", arrayList.get(position).get("icon"));
                        hashMap2.put("title", arrayList.get(position).get("title"));
                        // An empty title puts back the placeholder label, so submitData skips this
                        // row even though id_item is now set.
                        if (title.length() != 0) {
                            hashMap2.put("txt", title);
                        } else {
                            hashMap2.put("txt", "选择时长");
                        }
                        hashMap2.put("id_item", id);
                        hashMap2.put("item", arrayList.get(position).get("item"));
                        // Replaces the row at the dialog's position and pushes the whole list to
                        // the adapter again to redraw.
                        arrayList.set(position, hashMap2);
                        Log.d("TAG", "arrayList：" + arrayList);
                        yundongjiluAdapter.setmLists(arrayList);
                    }
                }, (ArrayList<HashMap<String, Object>>) hashMap.get("item"), hashMap.get("title") + "", position);
                yundongjiluDialog.show();

            }
        });
    }

    // 数据组装
    private JSONArray submitData() {

        // Builds one object per chosen row. Example: a row with id "3" and sub-item id 12 chosen
        // gives {"item_id":"3","sub_items":[12]}. Rows still holding the placeholder state are
        // left out, so an untouched form gives an empty array.
        JSONArray jsonArray = new JSONArray();

        try {

            for (int i = 0; i < arrayList.size(); i++) {

                // id_item starts as the empty string and becomes an int after a choice; prefixing
                // "" makes both cases a string for the length test.
                if (("" + arrayList.get(i).get("id_item")).length() != 0) {
                    // A row counts only if its label is no longer the placeholder set in getData.
                    if (!("" + arrayList.get(i).get("txt")).equals("选择时长")) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("item_id", arrayList.get(i).get("id"));
                        // sub_items is always a one-element array, since each row stores one
                        // chosen sub-item id.
                        JSONArray j = new JSONArray();
                        j.put(arrayList.get(i).get("id_item"));
                        jsonObject.put("sub_items", j);
                        jsonArray.put(jsonObject);
                    }
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("TAG", "事前打印：" + jsonArray);
        return jsonArray;
    }

    // 运动列表
    private void yundongList() {
        // Each request in this class sends the same session, member_id and token fields.
        RequestParams params = new RequestParams();
        params.addBodyParameter("session", HttpData.Session);
        // The token is the MD5 of the common key, member id and session, joined in that order.
        params.addBodyParameter("token", MD5.getMd5(Config.COMKEY + HttpData.getMemberID() + HttpData.Session));
        params.addBodyParameter("member_id", HttpData.getMemberID());
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, Config.DOMAIN + "v2/preg/sport/list", params,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                    }

                    // A failed request leaves arrayList and duList empty, so the list shows no
                    // rows and the tired buttons do nothing.
                    @Override
                    public void onFailure(HttpException error, String msg) {
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {

                            Log.d("TAG", "后台返回：" + new JSONObject(responseInfo.result));
                            // Only a "result" of "200" is parsed; other codes are dropped without
                            // feedback.
                            if (new JSONObject(responseInfo.result).getString("result").equals("200")) {
                                getData(new JSONObject(responseInfo.result).getJSONArray("items"),
                                        new JSONObject(responseInfo.result).getJSONArray("tireds"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    // 运动列表提交
    private void yundongListSubmit(String data, String du) {
        // Posts the items JSON text and tired id as form fields; callers pass "[]" and "0" from
        // the second tab.
        RequestParams params = new RequestParams();
        params.addBodyParameter("session", HttpData.Session);
        params.addBodyParameter("token", MD5.getMd5(Config.COMKEY + HttpData.getMemberID() + HttpData.Session));
        params.addBodyParameter("member_id", HttpData.getMemberID());
        params.addBodyParameter("items", data);
        params.addBodyParameter("tired", du);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, Config.DOMAIN + "v2/preg/sport/submit", params,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {

                            Log.d("TAG", "后台返回：" + new JSONObject(responseInfo.result));
                            // Nothing happens on screen for codes other than "200", so the form
                            // stays open.
                            if (new JSONObject(responseInfo.result).getString("result").equals("200")) {
                                final String flower = new JSONObject(responseInfo.result).getString("flower");
                                final String hcg_score = new JSONObject(responseInfo.result).getString("hcg_score");

                                // flower and hcg_score arrive as strings and must parse as
                                // integers. If either is non-zero, a reward sound plays and a
                                // FeedbackDialog shows both values before moving on.
                                if (Integer.valueOf(flower) != 0 || Integer.valueOf(hcg_score) != 0) {
                                    MediaTools.play(YundongJiluActivity.this, R.raw.jindanchuchang);
                                    // The report screen opens only through dialogOk here;
                                    // cancelling keeps the form open after the record has been
                                    // submitted.
                                    new FeedbackDialog(YundongJiluActivity.this, new DialogClick() {

                                        // Stores the "jiluyundong" preference, then opens the
                                        // report screen and closes this one, the same steps as the
                                        // no-reward branch.
                                        @Override
                                        public void dialogOk() {
                                            AppSettings.setPrefString(YundongJiluActivity.this, "jiluyundong",
                                                    "jiluyundong");
                                            startActivity(new Intent(YundongJiluActivity.this,
                                                    YundongReportActivity.class));
                                            finish();
                                        }

                                        @Override
                                        public void dialogCancel() {

                                        }
                                    }, flower, hcg_score).show();
                                } else {
                                    AppSettings.setPrefString(YundongJiluActivity.this, "jiluyundong", "jiluyundong");
                                    startActivity(new Intent(YundongJiluActivity.this, YundongReportActivity.class));
                                    finish();
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Posts the common session fields to the click endpoint, with type appended to the path; the
     * callbacks ignore the response.
     */
    private void clickSubmit(int type) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("session", HttpData.Session);
        params.addBodyParameter("token", MD5.getMd5(Config.COMKEY + HttpData.getMemberID() + HttpData.Session));
        params.addBodyParameter("member_id", HttpData.getMemberID());
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, Config.DOMAIN + "v2/module/preg/click/" + type, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                    }
                });
    }
}
