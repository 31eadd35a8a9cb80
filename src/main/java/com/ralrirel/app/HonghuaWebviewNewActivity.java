/*
 * Fetches the user's flower count from the server, then shows a web page whose "num=" parameter
 * carries that count. onCreate finds the views and sends an asynchronous POST. Only a response
 * with result 200 stores the count in mFlowers and calls InitData, which shortens the title,
 * builds the URL, loads it and configures the WebView. If the request fails or returns any other
 * result, no page is loaded. The shuoming button opens a rules page in WebviewNewActivity.
 */
package com.ralrirel.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;
import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.config.Config;
import com.ralrirel.app.model.ConfigManager;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.tools.MD5;
import com.dorvirix.tools.MediaTools;
import com.ralrirel.app.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class HonghuaWebviewNewActivity extends BaseActivity {

    private WebView webView;
    private ProgressBar progressBar;
    private String titleString;
    private String weburl = "";
    private TextView titleView;
    private Button shuoming;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.honghuasysmsgweblayout);
        InitView();
        // The request is asynchronous, so InitData runs later from its success callback, not here.
        initFlowers();
        initTitle(Color.parseColor("#AD62E1"));
    }


    private void InitView() {
        webView = (WebView) findViewById(R.id.webView);
        titleView = (TextView) findViewById(R.id.title);
        progressBar = (ProgressBar) findViewById(R.id.webview_pb);

        shuoming = (Button) findViewById(R.id.shuoming);

    }

    /**
     * Written only in the success callback, just before InitData reads it to build the URL.
     */
    private int mFlowers;

    private void InitData() {
        weburl = getIntent().getStringExtra("target");
        titleString = getIntent().getStringExtra("title");
        // Titles longer than 6 characters keep their first 3 and last 3 characters joined by
        // "***". For example, "ABCDEFGH" becomes "ABC***FGH".
        if (titleString.length() > 6) {
            titleString = titleString.substring(0, 3) + "***" + titleString.substring(titleString.length() - 3, titleString.length());
        }
        titleView.setText(titleString);

        // replace everything after "num=" with the current flower count
        int index = weburl.indexOf("num=");
        // index + 4 points just past "num=". For example, "...?num=0&a=1" with 12 flowers becomes
        // "...?num=12", so any parameters after num are dropped.
        String url = weburl.substring(0, index + 4) + mFlowers;
        LogUtil.i("url=" + url);
        webView.loadUrl(url);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                Log.d("TAG", "进度：" + newProgress);
                progressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    // The bar is hidden once loading reaches 100 and is not shown again.
                    progressBar.setVisibility(View.GONE);
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.d("TAG", "-----加载网页完毕---");
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                // A short toast appears for each load error the WebView reports.
                Toast.makeText(HonghuaWebviewNewActivity.this, "网络加载出错", Toast.LENGTH_SHORT).show();
                Log.d("TAG", "-----加载失败--1111-");
                super.onReceivedError(view, errorCode, description, failingUrl);
                Log.d("TAG", "-----加载失败--2222-");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // The default client does not override navigation, so links open inside this same
                // WebView.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setBlockNetworkLoads(false);
        webView.getSettings().setDomStorageEnabled(true);

        // Darkens the button text while pressed and restores white on release. Returning false
        // lets the click still reach onClick.
        shuoming.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    shuoming.setTextColor(getResources().getColor(R.color.gray_back));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    shuoming.setTextColor(getResources().getColor(R.color.white));
                }
                return false;
            }
        });
    }

    private void initFlowers() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("session", HttpData.Session);

        // The token is the MD5 of the common key, member id and session concatenated in that
        // order. The same member id and session are also sent as their own fields.
        params.addBodyParameter("token", MD5.getMd5(Config.COMKEY + HttpData.getMemberID() + HttpData.Session));
        params.addBodyParameter("member_id", HttpData.getMemberID());

        HttpUtils http = new HttpUtils();
        LogUtil.i("0000000000000000");
        // onStart and onLoading only log; the page load depends entirely on onSuccess.
        http.send(HttpRequest.HttpMethod.POST, Config.DOMAIN + "v2/flowers", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                LogUtil.i("11111111111111111");
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                LogUtil.i("2222222222222222222222");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtil.i("3333333333333333333333333");
                try {
                    Log.d("TAG", "后台返回：" + new JSONObject(responseInfo.result));
                    // A result of 200 means success and carries a "flowers" count. On any other
                    // result, or on a JSONException, the stack trace is printed and the WebView
                    // stays empty.
                    if (new JSONObject(responseInfo.result).getInt("result") == 200) {
                        mFlowers = new JSONObject(responseInfo.result).getInt("flowers");
                        InitData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A network failure is ignored, so the screen keeps its layout with no page and no
            // message.
            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {

    }

    /**
     * The back button plays a sound and closes the screen. The shuoming button plays a sound and
     * opens the flower rules page.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                MediaTools.play(this, R.raw.btn);
                finish();
                break;
            case R.id.shuoming:
                MediaTools.play(this, R.raw.btn);
                Intent intent = new Intent(this, WebviewNewActivity.class);
                intent.putExtra("title", "规则说明");
                // The help URL from ConfigManager gets tab=flower so the rules page opens on the
                // flower section. "normal" is passed as the type extra.
                intent.putExtra("target", ConfigManager.instance.help_url + "?tab=flower");
                intent.putExtra("type", "normal");
                startActivity(intent);
                break;

        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed runs before the log and the finish call.
        Log.d("TAG", "--------------------back");
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking uses the local class name and is ended under the same name in onPause.
        MobclickAgent.onPageStart(this.getLocalClassName());

        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getLocalClassName());

        MobclickAgent.onPause(this);
    }
}
