/*
 * Shows a web page in a WebView, taking the URL, title and type from the launching Intent.
 * onCreate sets the layout from the overridable getLayoutId, then InitView finds the views and
 * InitData reads the extras, configures the WebView and loads the URL. InitData relies on the
 * views InitView found, so that order must stay. The toolbar back button and the system back key
 * both end in backAction, which decides between returning home and simply closing. Resume and
 * pause are reported to the Umeng analytics agent.
 */
package com.ralrirel.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.ralrirel.app.base.BaseActivity;
import com.dorvirix.tools.MediaTools;

/**
 * 网页（系统消息、推送文章、说明页）
 * extras: title, target (网址), type ("main": 从推送打开，返回时回到首页；其它/"normal": 直接关闭)
 */
public class WebviewNewActivity extends BaseActivity {

    protected WebView webView;
    private ProgressBar progressBar;
    private String titleString;
    private String weburl = "";
    private String type;
    private TextView titleView;
    private ImageButton backButton;

    @Override
    protected void initContentView(Bundle savedInstanceState) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses such as the daily must-read page replace only this layout, so any layout
        // returned must contain the webView, title, webview_pb and back views that InitView looks
        // up.
        setContentView(getLayoutId());
        InitView();
        InitData();
    }

    /** 页面布局 */
    protected int getLayoutId() {
        return R.layout.sysmsgweblayout;
    }

    private void InitView() {
        webView = (WebView) findViewById(R.id.webView);
        titleView = (TextView) findViewById(R.id.title);
        progressBar = (ProgressBar) findViewById(R.id.webview_pb);
        backButton = (ImageButton) findViewById(R.id.back);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaTools.play(WebviewNewActivity.this, R.raw.btn);
                backAction();
            }
        });
    }

    private void InitData() {
        // Overwrites the field's empty default. It becomes null when the extra is missing, and the
        // load at the end checks for that.
        weburl = getIntent().getStringExtra("target");
        titleString = getIntent().getStringExtra("title");
        type = getIntent().getStringExtra("type");
        if (titleString == null) {
            titleString = "";
        }
        // Titles longer than 10 characters become the first five, "**", then the last five. For
        // example, a 12-character title keeps characters 0–4 and 7–11. Titles of 10 or fewer pass
        // unchanged.
        if (titleString.length() > 10) {
            titleString = titleString.substring(0, 5) + "**" + titleString.substring(titleString.length() - 5, titleString.length());
        }
        titleView.setText(titleString);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                Log.d("TAG", "进度：" + newProgress);
                progressBar.setProgress(newProgress);
                // The bar is hidden once progress reaches 100, and no code here makes it visible
                // again for later navigations.
                if (newProgress == 100) {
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
                Toast.makeText(WebviewNewActivity.this, "网络加载出错", Toast.LENGTH_SHORT).show();
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            // Loads each link inside this WebView and returns true so the system does not open it
            // elsewhere. Each such link adds a history entry that onBackPressed steps back
            // through.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setBlockNetworkLoads(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        // A missing target extra leaves the WebView blank instead of loading null.
        if (weburl != null) {
            webView.loadUrl(weburl);
        }
    }

    /** 推送打开的页面返回首页，其它直接关闭 */
    private void backAction() {
        // type is null when the extra is absent, and comparing from the literal keeps that case on
        // the plain finish path. DailyManagerActivity is started before finish so it takes this
        // page's place.
        if ("main".equals(type)) {
            startActivity(new Intent(this, DailyManagerActivity.class));
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // The back key first walks back through the WebView history and leaves the page only when
        // nothing is left to go back to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            backAction();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page is reported under its class name. onPause ends the same name, which keeps the
        // start and end calls paired.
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
