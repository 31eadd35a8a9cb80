/*
 * Lets the user pick entries from a list fetched from the server and submits the picks. onCreate
 * wires the views, then loads the list by an asynchronous POST into arrayList and hands it to the
 * adapter. Tapping a row either toggles the row's flag or opens a dialog whose callback stores the
 * chosen sub-items in that row. The finish button turns arrayList into a JSON array through
 * submitData and posts it, or posts an empty array when the right tab is active. A successful post
 * with zero flower and hcg_score opens YinshiReportActivity at once; otherwise a feedback dialog
 * must be confirmed first.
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
import com.ralrirel.app.adapter.YinshijiluAdapter;
import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.config.Config;
import com.ralrirel.app.dialog.FeedbackDialog;
import com.ralrirel.app.dialog.YinshijiluDialog;
import com.ralrirel.app.interfaces.DialogClick;
import com.ralrirel.app.interfaces.YinshiJiluClick;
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

public class YinshiJiluActivity extends BaseActivity {
    /**
     * Row model shared by the adapter, the item-click handler, the dialog callback and submitData.
     * Each row maps id, icon and title; flag, which is "1" when picked and "0" when not; txt and
     * id_item, the text and ids chosen in the sub-item dialog, empty until then; and item, the
     * row's list of sub-item maps.
     */
    private ArrayList<HashMap<String, Object>> arrayList = new ArrayList<HashMap<String, Object>>();
    private RelativeLayout clickLayout;
    private ScaleAnimation scaleAnimation;
    private ImageButton backButton;//返回
    private TextView left;//左边
    private TextView right;//右边
    private View btnline;
    private Button finish;//完成记录
    private YinshijiluAdapter yinshijiluAdapter;
    private MyListView myListView;
    /**
     * Active tab: 0 for the list tab set by left, 1 for the right tab. The finish button reads it
     * to decide what to submit.
     */
    private int choose = 0;
    private RelativeLayout empty;
    private FrameLayout mFlAdView;
    private YinshijiluDialog yinshijiluDialog;
    private BannerView bannerView;
    private JDBannerAdView _bannerAdView;


    @Override
    protected void initContentView(Bundle savedInstanceState) { }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views. initData must run before
        // initListener because it assigns myListView, which initListener attaches a listener to.
        setContentView(R.layout.yinshijilulayout);
        initView();
        initData();
        initListener();
        AdViewUtil.getInstant().show(this, mFlAdView, 4);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the show call in onCreate on the same singleton.
        AdViewUtil.getInstant().onDestroy();
    }

    private void clickLayout() {
        // The animation is built on the first press only and reused afterwards. It scales
        // clickLayout from half size to full size around its centre over 200 ms.
        if (scaleAnimation == null) {
            scaleAnimation = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f); // 初始化缩放动画
            scaleAnimation.setDuration(200); // 设置动画持续时间
            scaleAnimation.setInterpolator(new LinearInterpolator());
            scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                // 当动画开始的时候执行
                @Override
                public void onAnimationStart(Animation animation) {
                }

                // 当动画重复的时候执行
                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                // 当动画结束的时候执行
                @Override
                public void onAnimationEnd(Animation animation) {

                }
            });
        }
        clickLayout.startAnimation(scaleAnimation);
    }

    private void initView() {
        clickLayout = (RelativeLayout) findViewById(R.id.animation);
        backButton = (ImageButton) findViewById(R.id.back);
        finish = (Button) findViewById(R.id.finish);
        left = (TextView) findViewById(R.id.left);
        right = (TextView) findViewById(R.id.right);
        btnline = (View) findViewById(R.id.btnline);
        empty = (RelativeLayout) findViewById(R.id.empty);
        mFlAdView = (FrameLayout) findViewById(R.id.fl_ad_view);
    }

    private void initData() {
        yinshijiluAdapter = new YinshijiluAdapter(this);
        myListView = (MyListView) findViewById(R.id.yinshiList);
        myListView.setAdapter(yinshijiluAdapter);
        // The request is asynchronous, so the list stays empty until the response arrives and
        // getData fills it.
        yinshiList();
    }

    /**
     * JSON封装成HashMap
     *
     * @param jsonArray
     */
    private void getData(JSONArray jsonArray) {
        // Each top-level object must have id, icon, title and sub_items, and every row starts
        // unpicked with empty txt and id_item. Rows are appended to arrayList without clearing it.
        // If a field is missing, the JSONException ends the loop, but the rows built so far stay
        // and still reach the adapter.
        try {
            for (int i = 0; i < jsonArray.length(); i++) {//集合
                HashMap<String, Object> hashMap = new HashMap<String, Object>();
                hashMap.put("id", jsonArray.getJSONObject(i).getString("id"));
                hashMap.put("icon", jsonArray.getJSONObject(i).getString("icon"));
                hashMap.put("title", jsonArray.getJSONObject(i).getString("title"));
                hashMap.put("flag", "0");
                hashMap.put("txt", "");//选中父级显示内容
                hashMap.put("id_item", "");
                ArrayList<HashMap<String, Object>> itemList = new ArrayList<HashMap<String, Object>>();
                // Every sub-item map gets its own flag of "0". An empty sub_items array makes the
                // row a plain toggle in the click handler instead of a dialog row.
                for (int j = 0; j < jsonArray.getJSONObject(i).getJSONArray("sub_items").length(); j++) {//集合
                    HashMap<String, Object> hashMap1 = new HashMap<String, Object>();
                    hashMap1.put("id", jsonArray.getJSONObject(i).getJSONArray("sub_items").getJSONObject(j).getString("id"));
                    hashMap1.put("title", jsonArray.getJSONObject(i).getJSONArray("sub_items").getJSONObject(j).getString("title"));
                    hashMap1.put("flag", "0");
                    itemList.add(hashMap1);
                }
                hashMap.put("item", itemList);
                arrayList.add(hashMap);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("TAG", "适配器数据提醒：" + this.arrayList);
        yinshijiluAdapter.setmLists(this.arrayList);
    }

    private void initListener() {
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left tab shows the list and its divider and hides the empty view. With
                // choose set to 0, finish submits the picked rows.
                choose = 0;
                left.setBackgroundResource(R.drawable.yundongjilu_left_round_select);
                right.setBackgroundResource(R.drawable.yinshijilu_right_round);
                left.setTextColor(getResources().getColor(R.color.white));
                right.setTextColor(getResources().getColor(R.color.menutxt));
                myListView.setVisibility(View.VISIBLE);
                btnline.setVisibility(View.VISIBLE);
                empty.setVisibility(View.GONE);

            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right tab hides the list and shows the empty view. With choose set to 1,
                // finish submits an empty array whatever is picked, and the picks stay in
                // arrayList if the user switches back.
                choose = 1;
                left.setBackgroundResource(R.drawable.yinshijilu_left_round);
                right.setBackgroundResource(R.drawable.yundongjilu_right_round_select);
                left.setTextColor(getResources().getColor(R.color.menutxt));
                right.setTextColor(getResources().getColor(R.color.white));
                myListView.setVisibility(View.GONE);
                btnline.setVisibility(View.GONE);
                empty.setVisibility(View.VISIBLE);
            }
        });
        //返回
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaTools.play(YinshiJiluActivity.this, R.raw.btn);
                finish();
            }
        });
        //完成记录
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The press animation plays on every tap, even when nothing is sent. On the list
                // tab, an empty result from submitData shows a toast and sends nothing; otherwise
                // the array's string form is posted. submitData is built twice here, once for the
                // check and once for the request.
                clickLayout();
                if (choose == 1) {
                    yinshiListSubmit("[]");
                } else {
                    if (submitData().length() == 0) {
                        Toast.makeText(YinshiJiluActivity.this, "请选择饮食记录", Toast.LENGTH_SHORT).show();
                    } else {
                        yinshiListSubmit("" + submitData());
                    }
                }
            }
        });

        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d("TAG", "多少=====点击");
                MediaTools.play(YinshiJiluActivity.this, R.raw.popup_diaopai);
                // The row is read from the adapter for the checks but copied from arrayList at the
                // same position, so both must hold the same rows in the same order.
                HashMap<String, Object> hashMap = (HashMap<String, Object>) parent.getAdapter().getItem(position);
                //没有子item
                if (((ArrayList<HashMap<String, Object>>) hashMap.get("item")).size() == 0) {
                    if (hashMap.get("flag").equals("0")) {
                        Log.d("TAG", "选中-----");
                        HashMap<String, Object> hashMap_click = new HashMap<String, Object>();
                        hashMap_click.put("id", arrayList.get(position).get("id"));
                        hashMap_click.put("icon", arrayList.get(position).get("icon"));
                        hashMap_click.put("title", arrayList.get(position).get("title"));
                        hashMap_click.put("txt", arrayList.get(position).get("txt"));
                        hashMap_click.put("id_item", arrayList.get(position).get("id_item"));
                        hashMap_click.put("item", arrayList.get(position).get("item"));
                        hashMap_click.put("flag", "1");//1点击了，0没有点击
                        arrayList.set(position, hashMap_click);
                        yinshijiluAdapter.setmLists(arrayList);
                    } else {
                        HashMap<String, Object> hashMap_click = new HashMap<String, Object>();
                        hashMap_click.put("id", arrayList.get(position).get("id"));
                        hashMap_click.put("icon", arrayList.get(position).get("icon"));
                        hashMap_click.put("title", arrayList.get(position).get("title"));
                        hashMap_click.put("txt", arrayList.get(position).get("txt"));
                        hashMap_click.put("id_item", arrayList.get(position).get("id_item"));
                        hashMap_click.put("item", arrayList.get(position).get("item"));
                        hashMap_click.put("flag", "0");//1点击了，0没有点击
                        arrayList.set(position, hashMap_click);
                        yinshijiluAdapter.setmLists(arrayList);
                    }
                } else {
                    // A row with sub-items opens a dialog with the row's sub-item list, its title,
                    // its position and a hint text. The callback gets the position back and writes
                    // the chosen text into txt and the chosen ids into id_item, keeping flag.
                    // submitData later parses id_item as a JSON array, so the dialog must pass it
                    // in that form.
                    yinshijiluDialog = new YinshijiluDialog(YinshiJiluActivity.this, new YinshiJiluClick() {
                        @Override
                        public void menuClick(int position_dialog, String str_item, String str_title) {
                            HashMap<String, Object> hashMap_click = new HashMap<String, Object>();
                            hashMap_click.put("id", arrayList.get(position_dialog).get("id"));
                            hashMap_click.put("icon", arrayList.get(position_dialog).get("icon"));
                            hashMap_click.put("title", arrayList.get(position_dialog).get("title"));
                            hashMap_click.put("txt", str_title);
                            hashMap_click.put("id_item", str_item);
                            hashMap_click.put("item", arrayList.get(position_dialog).get("item"));
                            hashMap_click.put("flag", arrayList.get(position_dialog).get("flag"));
                            arrayList.set(position_dialog, hashMap_click);
                            Log.d("TAG", "arrayList：" + arrayList);
                            yinshijiluAdapter.setmLists(arrayList);
                        }
                    }, (ArrayList<HashMap<String, Object>>) hashMap.get("item"), hashMap.get("title") + "", position, "(可选择多种类型)");
                    yinshijiluDialog.show();
                }
            }
        });
    }

    /**
     * 提交数据处理
     *
     * @return
     */
    private JSONArray submitData() {
        // Rows with non-empty txt become {item_id, sub_items}, where sub_items is id_item parsed
        // as a JSON array. Rows with flag "1" and no txt become {item_id} alone, and all others
        // are skipped. Example: rows {id "3", txt "x", id_item "[5,6]"} and {id "4", txt "", flag
        // "1"} give [{"item_id":3,"sub_items":[5,6]},{"item_id":4}]. Each id must be integer text
        // for parseInt.
        JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0; i < arrayList.size(); i++) {
                if (("" + arrayList.get(i).get("txt")).length() != 0) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("item_id", Integer.parseInt("" + arrayList.get(i).get("id")));
                    JSONArray jsonArray1 = new JSONArray("" + arrayList.get(i).get("id_item"));
                    jsonObject.put("sub_items", jsonArray1);
                    jsonArray.put(jsonObject);
                }else if(("" + arrayList.get(i).get("flag")).equals("1")){//没有子item 无txt
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("item_id", Integer.parseInt("" + arrayList.get(i).get("id")));
                    jsonArray.put(jsonObject);
                }
            }
        } catch (JSONException e) {
            // A JSONException stops the loop, and the array built so far is returned, which may be
            // partial or empty.
            e.printStackTrace();
        }

        Log.d("TAG", "事前打印：" + jsonArray);
        return jsonArray;
    }

    /**
     * 饮食记录列表
     */
    private void yinshiList() {
        // The body carries session, member_id and a token: the MD5 of COMKEY, member id and
        // session concatenated in that order. yinshiListSubmit uses the same scheme.
        RequestParams params = new RequestParams();
        params.addBodyParameter("session", HttpData.Session);
        params.addBodyParameter("token", MD5.getMd5(Config.COMKEY + HttpData.getMemberID() + HttpData.Session));
        params.addBodyParameter("member_id", HttpData.getMemberID());

        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                Config.DOMAIN + "v2/preg/food/list",
                params,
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
                            Log.d("TAG", "后台返回：" + new JSONObject(responseInfo.result));
                            // Only a result of "200" fills the list. Any other result, a parse
                            // error or a network failure leaves it empty with no message to the
                            // user.
                            if (new JSONObject(responseInfo.result).getString("result").equals("200")) {
                                getData(new JSONObject(responseInfo.result).getJSONArray("items"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {

                    }
                });
    }

    /**
     * 饮食记录添加
     */
    private void yinshiListSubmit(String str) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("session", HttpData.Session);
        params.addBodyParameter("token", MD5.getMd5(Config.COMKEY + HttpData.getMemberID() + HttpData.Session));
        params.addBodyParameter("member_id", HttpData.getMemberID());
        // items is the JSON array text from the finish button, or "[]" from the right tab.
        params.addBodyParameter("items", str);

        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                Config.DOMAIN + "v2/preg/food/submit",
                params,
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
                            Log.d("TAG", "后台返回：" + new JSONObject(responseInfo.result));
                            // On result "200", both flower and hcg_score must be integer text for
                            // Integer.valueOf. When both are zero, the report opens at once.
                            // Otherwise a sound plays and FeedbackDialog shows the two values;
                            // only its OK path moves on, and cancel leaves the user on this
                            // screen. Both paths that move on store "jiluyingshi" in preferences,
                            // start YinshiReportActivity and finish this activity.
                            if (new JSONObject(responseInfo.result).getString("result").equals("200")) {
                                String str_flower = new JSONObject(responseInfo.result).getString("flower");
                                String str_hcg = new JSONObject(responseInfo.result).getString("hcg_score");

                                if (Integer.valueOf(str_flower) == 0 && Integer.valueOf(str_hcg) == 0) {
                                    AppSettings.setPrefString(YinshiJiluActivity.this, "jiluyingshi", "jiluyingshi");
                                    startActivity(new Intent(YinshiJiluActivity.this, YinshiReportActivity.class));
                                    finish();
                                } else {
                                    MediaTools.play(YinshiJiluActivity.this, R.raw.jindanchuchang);
                                    new FeedbackDialog(YinshiJiluActivity.this, new DialogClick() {
                                        @Override
                                        public void dialogOk() {
                                            AppSettings.setPrefString(YinshiJiluActivity.this, "jiluyingshi", "jiluyingshi");
                                            startActivity(new Intent(YinshiJiluActivity.this, YinshiReportActivity.class));
                                            finish();
                                        }

                                        @Override
                                        public void dialogCancel() {

                                        }
                                    }, str_flower, str_hcg).show();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    // A failed request is ignored, so the user stays here with the picks intact
                    // and can press finish again.
                    @Override
                    public void onFailure(HttpException error, String msg) {

                    }
                });

    }
}
