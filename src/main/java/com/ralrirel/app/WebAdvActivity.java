/*
 * Shows a web page in a WebView and turns special links the page navigates to into app actions. A
 * pay link posts an order request and opens the payment screen, a goods link opens the buy screen
 * with the product's fields, a signin link posts a check-in request, and a bind link opens login.
 * Intent extras supply the start URL and an optional title-bar color resource, and ButterKnife
 * binds the views in onCreate before initData reads them. Both requests are signed with an MD5
 * token built from a shared key, the member id and the session, and mLlLoad is shown while an
 * order request is pending.
 */
package com.ralrirel.app;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.ta.utdid2.android.utils.StringUtils;
import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.config.Config;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.net.bean.BingDianBean;
import com.ralrirel.app.net.bean.QianDaoBean;
import com.ralrirel.app.tools.MD5;
import com.ralrirel.app.utils.LogUtil;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告 webView
 */
public class WebAdvActivity extends BaseActivity {

    @Bind(R.id.back)
    ImageButton mBack;
    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.web_view)
    WebView mWebView;
    @Bind(R.id.ll_load)
    LinearLayout mLlLoad;
    /**
     * Start URL from the "url" extra, loaded once at the end of initData.
     */
    private String mUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_adv);
        // Binding has to come after setContentView, so the views exist, and before initData, which
        // uses mWebView, mTitle and mLlLoad.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        mUrl = intent.getStringExtra("url");
        String title = intent.getStringExtra("title");
        // This extra is a color resource id, not a color value: 0 means none was given and
        // initTitle is skipped; otherwise it is resolved through getResources first.
        int topColor = intent.getIntExtra("topColor", 0);
        if (title != null && !StringUtils.isEmpty(title)) {
        }
        if (topColor != 0) {
            initTitle(getResources().getColor(topColor));
        }
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setSupportMultipleWindows(true);
        mWebView.setWebViewClient(new WebViewClient() {
            //加载完成
            @Override
            public void onPageFinished(WebView view, String url) {
                // Uses the page's own title once loading ends; a null or empty title keeps
                // whatever mTitle already shows.
                String title = view.getTitle();
                LogUtil.i("*******************************************" + title);
                if (title != null && !title.equals("")) {
                    mTitle.setText(title);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.i("*******************************************" + url);

                //判断当前url是否有特定关键字符串
                int i = url.indexOf("pay?");
                if (i != -1) {
                    mLlLoad.setVisibility(View.VISIBLE);
                    // Example: for .../pay?price=9.9&name=abc&phone=123&wechat=w, i points at
                    // "pay?", so i + 4 starts the substring at price=9.9, and split yields four
                    // key=value parts.
                    String substring = url.substring(i + 4, url.length());
                    String[] split = substring.split("&");
                    // A key that is missing leaves price at 0 or the string null, and that value
                    // is sent as is; unknown keys are ignored. A price that is not a number makes
                    // Float.valueOf throw.
                    float price = 0;
                    String name = null;
                    String phone = null;
                    String wechat = null;
                    for (int j = 0; j < split.length; j++) {
                        String s = split[j];
                        if (s.startsWith("price=")) {
                            // The offsets 6, 5, 6 and 7 are the lengths of the prefixes with their
                            // equals sign, so only the value is kept, still URL-encoded because
                            // this branch does not decode.
                            String substring1 = s.substring(6, s.length());
                            price = Float.valueOf(substring1);
                        }
                        if (s.startsWith("name=")) {
                            name = s.substring(5, s.length());
                        }
                        if (s.startsWith("phone=")) {
                            phone = s.substring(6, s.length());
                        }
                        if (s.startsWith("wechat=")) {
                            wechat = s.substring(7, s.length());
                        }
                    }

                    // The order request runs asynchronously; returning true keeps the WebView from
                    // navigating to the pay link meanwhile.
                    getOrederId(price, name, phone, wechat);
                    return true;
                }

                // 查看商品详情,并从url中获取传递的参数
                int j = url.indexOf("goods://");
                LogUtil.i(j + "");
                if (j != -1) {

                    // The whole URL is decoded before splitting, so values such as goods_name
                    // reach the buy screen as plain text, unlike the pay branch.
                    url = URLDecoder.decode(url);
                    String substring = url.substring(j + 8, url.length());
                    String[] split = substring.split("&");
                    float price = 0;
                    String goodsId = null;
                    String goodsName = null;
                    String thumb = null;
                    String qty = null;
                    for (int k = 0; k < split.length; k++) {
                        String s = split[k];
                        if (s.startsWith("price=")) {
                            String substring1 = s.substring(6, s.length());
                            price = Float.valueOf(substring1);
                        }
                        if (s.startsWith("goods_id=")) {
                            goodsId = s.substring(9, s.length());
                        }
                        if (s.startsWith("goods_name=")) {
                            goodsName = s.substring(11, s.length());
                        }
                        if (s.startsWith("thumb=")) {
                            thumb = s.substring(6, s.length());
                        }
                        if (s.startsWith("qty=")) {
                            qty = s.substring(4, s.length());
                        }
                    }

                    Intent intent = new Intent(WebAdvActivity.this, NowBuyActivity.class);
                    intent.putExtra("good_id", goodsId);
                    intent.putExtra("goods_name", goodsName);
                    intent.putExtra("thumbnail_pic", thumb);
                    intent.putExtra("price", price);
                    // qty is turned into an int here, so a goods link needs a numeric qty part;
                    // without one, Integer.valueOf throws.
                    intent.putExtra("good_num", Integer.valueOf(qty));
                    startActivity(intent);
                    finish();
                }

                // 签到
                int k = url.indexOf("signin:");
                // A signin link starts the check-in request and returns true so the page does not
                // navigate.
                if (k != -1) {
                    goQianDao();
                    return true;
                }

                // 跳转登录页面
                int l = url.indexOf("bind:");
                // A bind link opens the login screen and closes this one.
                if (l != -1) {
                    startActivity(new Intent(WebAdvActivity.this, LoginActivity.class));
                    finish();
                }

                return super.shouldOverrideUrlLoading(view, url);
            }

        });
        mWebView.setWebChromeClient(new WebChromeClient());

        // The URL is loaded only after both clients are set, so the very first navigation already
        // goes through the handler above.
        mWebView.loadUrl(mUrl);
    }

    /**
     * 签到
     */
    private void goQianDao() {

        // Session and member id come from HttpData; the token is the MD5 of the shared key, member
        // id and session joined with no separator.
        String session = HttpData.Session;
        String token = MD5.getMd5(Config.COMKEY + HttpData.getMemberID() + session);


        //开始加载数据
        //初始化xUtils
        RequestParams params = new RequestParams();
        params.addBodyParameter("session", session);
        params.addBodyParameter("token", token);
        params.addBodyParameter("member_id", HttpData.getMemberID());

        HttpUtils http = new HttpUtils();
        // Posts the three fields to the checks endpoint under Config.DOMAIN; onStart, onLoading
        // and onFailure do nothing for this request.
        http.send(HttpRequest.HttpMethod.POST,
                Config.DOMAIN + "v2/checks",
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
                            // The body is parsed as a JSONObject only to log it; text that is not
                            // a JSON object throws JSONException, which skips the Gson step.
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            Log.d("TAG", "后台返回：" + jsonObject);

                            Gson gson = new Gson();
                            QianDaoBean sm = gson.fromJson(responseInfo.result, QianDaoBean.class);

                            if (sm != null) {
                                int result = sm.result;

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                    }

                }

        );

    }


    /**
     * 获取订单
     */
    private void getOrederId(float price, String name, String phone, String wechat) {

        // Builds the same session, token and member_id fields as the check-in request, then adds
        // the buyer's phone, name, wechat and price from the pay link.
        String session = HttpData.Session;
        String token = MD5.getMd5(Config.COMKEY + HttpData.getMemberID() + session);


        //开始加载数据
        //初始化xUtils
        RequestParams params = new RequestParams();
        params.addBodyParameter("session", session);
        params.addBodyParameter("token", token);
        params.addBodyParameter("member_id", HttpData.getMemberID());

        params.addBodyParameter("phone", phone);
        params.addBodyParameter("name", name);
        params.addBodyParameter("weixin", wechat);
        // The price goes as text, so 9.9f becomes "9.9", and a link with no price sends "0.0".
        params.addBodyParameter("price", "" + price);


        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                Config.DOMAIN + "v2/bingdian",
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        // The pay branch has already shown the loading bar; onStart shows it
                        // again, and both onSuccess and onFailure hide it, so it is gone once the
                        // request ends.
                        mLlLoad.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        mLlLoad.setVisibility(View.GONE);
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            Log.d("TAG", "后台返回：" + jsonObject);

                            Gson gson = new Gson();
                            BingDianBean sm = gson.fromJson(responseInfo.result, BingDianBean.class);

                            if (sm != null) {
                                int result = sm.result;
                                // Only result code 200 moves on: the payment screen gets the
                                // server's order number and price with type "bingdian", and this
                                // screen closes. Any other code leaves the user on the page with
                                // the loading bar hidden.
                                if (result == 200) {
                                    Intent intent = new Intent(WebAdvActivity.this, PayActivity.class);
                                    intent.putExtra("res_no", "" + sm.order_no);
                                    intent.putExtra("money", Float.parseFloat("" + sm.price));
                                    intent.putExtra("title", "商品");
                                    intent.putExtra("type", "bingdian");
                                    startActivity(intent);
                                    finish();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        mLlLoad.setVisibility(View.GONE);
                    }

                }

        );

    }

    /**
     * The layout is set up in onCreate, so this base-class hook has nothing to do here.
     */
    @Override
    protected void initContentView(Bundle savedInstanceState) {

    }

    /**
     * ButterKnife's generated binder attaches this handler to the back button; it closes the
     * screen.
     */
    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }
}
