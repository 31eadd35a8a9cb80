/*
 * Opens a URL from the intent in an HFWebView placed under a title bar, both added to the base
 * class's contentView group. The title bar shows the "title" extra; when that extra is null or
 * empty, the page title reported through the WebChromeClient is used instead. Each link the page
 * follows is loaded in the same view, and the title bar's back button, through onClick, closes the
 * activity.
 */
package com.ralrirel.app;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralrirel.app.base.BaseActivity;
import com.dorvirix.tools.Utils;
import com.dorvirix.view.HFViewGroup;
import com.ralrirel.app.ui.base.HFWebView;
import com.ralrirel.app.ui.base.TitleBarView;

public class WebviewActivity extends BaseActivity implements View.OnClickListener {
    private HFWebView webview;
    private TitleBarView titleBarView;

    private String title = "";

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        HFViewGroup group = contentView;
        String url = null;
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
            url = intent.getStringExtra("url");
        }

        group.hfSetBackgroundColor(Color.WHITE);
        titleBarView = group.hfAddView(new TitleBarView(this, title, Color.WHITE, 0xffff86a6, R.drawable.icon_back_white, 0, this));

        // The web view's height is the group's height minus the title bar's, and it starts at the
        // title bar's bottom edge.
        webview = group.hfAddView(new HFWebView(this)).hfSetWidth(1.0).hfSetHeight(group.getHeight() - titleBarView.getHeight()).hfSetY(titleBarView.getBottom());

        webview.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                // Loading each clicked URL here and returning true keeps navigation inside this
                // view.
                view.loadUrl(url);
                return true;
            }
        });
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(android.webkit.WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Tests the field, not the parameter, so a title given by the intent is never
                // replaced.
                if (Utils.isStringNullOrEmpty(WebviewActivity.this.title)) {
                    titleBarView.setTitle(title);
                }
            }
        });
        webview.getSettings().setJavaScriptEnabled(true);
        print("openrul:" + url);
        if (url != null) {
            webview.loadUrl(url);
        }
        webview.measure(-1,-1);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
