package com.ralrirel.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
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
import com.ralrirel.app.dialog.DeleteDialog;
import com.ralrirel.app.interfaces.DialogClick;
import com.dorvirix.tools.MediaTools;

/**
 * 今日备孕：不孕不育检查 / 孕前检查的结果网页
 * extras: target (网址), title；页面里的“找医院”链接打开对应科室的医院列表。
 */
public class Jinribeiyun_Fuke_Shengzhike_WebviewActivity extends BaseActivity {

    private WebView webView;
    private ProgressBar progressBar;
    private String titleString;
    private String weburl = "";
    private TextView titleView;
    private TextView resetView;
    private ImageButton backButton;

    private DeleteDialog deleteDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jinribeiyun_fuke_shengzhike_webviewlayout);
        InitView();
        InitData();
        InitListener();
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {

    }

    private void InitView() {
        webView = (WebView) findViewById(R.id.webView);
        titleView = (TextView) findViewById(R.id.title);
        progressBar = (ProgressBar) findViewById(R.id.webview_pb);
        resetView = (TextView) findViewById(R.id.reset);
        backButton = (ImageButton) findViewById(R.id.back);
    }

    private void InitData() {
        weburl = getIntent().getStringExtra("target");
        titleString = getIntent().getStringExtra("title");
        if (titleString == null) {
            titleString = "";
        }
        if (titleString.length() > 10) {
            titleString = titleString.substring(0, 5) + "**" + titleString.substring(titleString.length() - 5, titleString.length());
        }
        titleView.setText(titleString);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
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
                Toast.makeText(Jinribeiyun_Fuke_Shengzhike_WebviewActivity.this, "网络加载出错", Toast.LENGTH_SHORT).show();
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent intent = new Intent(Jinribeiyun_Fuke_Shengzhike_WebviewActivity.this, KeshiList.class);
                if (url.contains("pregnancy/identifier")) {
                    intent.putExtra("dept", "fuchan");
                }
                if (url.contains("infertility/identifier")) {
                    intent.putExtra("dept", "shengzhi");
                }
                startActivity(intent);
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
        if (weburl != null) {
            webView.loadUrl(weburl);
        }
    }

    //监听事件
    private void InitListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaTools.play(Jinribeiyun_Fuke_Shengzhike_WebviewActivity.this, R.raw.btn);
                finish();
            }
        });

        resetView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Drawable drawable = getResources().getDrawable(R.drawable.pic_reset_press);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    resetView.setCompoundDrawables(drawable, null, null, null);
                    resetView.setTextColor(getResources().getColor(R.color.tv_6));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    Drawable drawable = getResources().getDrawable(R.drawable.pic_reset_normal);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    resetView.setCompoundDrawables(drawable, null, null, null);
                    resetView.setTextColor(getResources().getColor(R.color.tv_3));
                }
                return false;
            }
        });

        // 重新做必做检查测试
        resetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteDialog == null) {
                    deleteDialog = new DeleteDialog(Jinribeiyun_Fuke_Shengzhike_WebviewActivity.this, new DialogClick() {
                        @Override
                        public void dialogOk() {
                            deleteDialog.dismiss();
                            startActivity(new Intent(Jinribeiyun_Fuke_Shengzhike_WebviewActivity.this, BizuoJianchaActivity.class));
                            Jinribeiyun_Fuke_Shengzhike_WebviewActivity.this.finish();
                        }

                        @Override
                        public void dialogCancel() {
                            deleteDialog.dismiss();
                        }
                    }, "                  确定重测吗?                  ");
                }
                deleteDialog.show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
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
