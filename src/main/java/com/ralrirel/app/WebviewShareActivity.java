/*
 * Shows a web page passed in through Intent extras inside a WebView, with a bottom bar for liking
 * it, commenting on it and sharing its link to WeChat. onCreate binds the views, InitView wires
 * the click listeners, and InitData reads the url, title and news_id extras, requests the news
 * status and loads the page. The status, like and comment requests each post the same session,
 * token and member_id fields to a path built from news_id. Their callbacks update commmentCount,
 * isSupport and the like icon. isInput records whether the comment box is open, so the back key
 * and the transparent background close it first.
 */
package com.ralrirel.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.umeng.analytics.MobclickAgent;
import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.base.MainApplication;
import com.ralrirel.app.config.Config;
import com.ralrirel.app.dialog.ShareDialog;
import com.ralrirel.app.interfaces.DialogClick;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.net.bean.NewsStatus;
import com.ralrirel.app.net.bean.Simple;
import com.ralrirel.app.tools.AppUtils;
import com.ralrirel.app.tools.MD5;
import com.ralrirel.app.utils.AdViewUtil;
import com.ralrirel.app.utils.KeyBoardUtils;
import com.ralrirel.app.utils.LogUtil;
import com.ralrirel.app.utils.ToastUtils;
import com.ralrirel.app.view.ContainsEmojiEditText;
import com.ralrirel.app.wxapi.WXEntryActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class WebviewShareActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "WebviewShareActivity";
    /**
     * Page address from the "target" extra; it is both loaded into the WebView and sent as the
     * shared link.
     */
    private String weburl = "";
    private IWXAPI wxApi;
    LinearLayout mLLTranBg;
    ImageView ivShare;
    TextView tvMessageCount, tvSubmitComment;
    @Bind(R.id.edt_comment)
    ContainsEmojiEditText mEdtComment;
    @Bind(R.id.ll_comment_dialog)
    LinearLayout mLlCommentDialog; // 评论框
    @Bind(R.id.tv_submit)
    TextView mTvSubmit; // 提交
    @Bind(R.id.iv_good_work)
    ImageView mIvGoodWork; //点赞
    @Bind(R.id.iv_comment)
    RelativeLayout mIvComment; //评论图标
    @Bind(R.id.fl_ad_view)
    FrameLayout mFlAdView;

    /**
     * 微信分享
     *
     * @param flag 分享位置
     */
    private void wechatShare(int flag, String url) {
        // Records the share origin in the static WXEntryActivity.shareFrom before the request is
        // sent.
        WXEntryActivity.shareFrom = 1;
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "备孕宝";
        // titleString here is the possibly shortened form produced in InitData, so the shared
        // description matches the title bar.
        msg.description = titleString;
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        msg.setThumbImage(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds, as a string, serves as the request's transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // flag 0 sends to a chat session and any other value sends to the timeline; share passes 0
        // from dialogOk and 1 from dialogCancel.
        req.scene = (flag == 0) ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shareweblayout);
        // ButterKnife fills the @Bind fields here; InitView then assigns the same fields again
        // through findViewById with the same ids.
        ButterKnife.bind(this);
        InitView();
        // InitView must run first, because InitData uses titleView and webView, and the status
        // callback writes to tvMessageCount and mIvGoodWork.
        InitData();
        // mFlAdView is set only by the ButterKnife binding above, because InitView does not look
        // it up.
        AdViewUtil.getInstant().show(this, mFlAdView, 13);
    }


    /**
     * Left empty; the layout is set directly in onCreate instead.
     */
    @Override
    protected void initContentView(Bundle savedInstanceState) {

    }


    private ImageButton mBack;

    private WebView webView;
    private ProgressBar progressBar;
    private TextView titleView;
    private String titleString; // 标题
    private String source; //  来源
    private ImageButton shareButton;
    private ShareDialog shareDialog; // 分享对话框
    private InputMethodManager mImm;
    /**
     * True while the comment box is shown with the keyboard requested; hideSoft and the back key
     * reset it.
     */
    private boolean isInput;
    private boolean isSupport; //是 否点赞
    private boolean isNullContent; //内容是否为空
    /**
     * Read from the "news_id" extra with a default of 0; it forms every request path and is passed
     * on to CommentListActivity.
     */
    int news_id; //新闻的id

    /**
     * 初始化组件
     **/
    private void InitView() {
        // The WeChat API object is taken from the application singleton rather than created here.
        wxApi = MainApplication.instance.wxApi;
        mBack = (ImageButton) findViewById(R.id.back);
        webView = (WebView) findViewById(R.id.webView);
        titleView = (TextView) findViewById(R.id.title);
        progressBar = (ProgressBar) findViewById(R.id.webview_pb);
        shareButton = (ImageButton) findViewById(R.id.share);
        ivShare = (ImageView) findViewById(R.id.iv_share);
        tvMessageCount = (TextView) findViewById(R.id.tv_message_count);
        tvSubmitComment = (TextView) findViewById(R.id.tv_submit_comment);
        mEdtComment = (ContainsEmojiEditText) findViewById(R.id.edt_comment);
        mTvSubmit = (TextView) findViewById(R.id.tv_submit);
        mLlCommentDialog = (LinearLayout) findViewById(R.id.ll_comment_dialog);
        mIvGoodWork = (ImageView) findViewById(R.id.iv_good_work);
        mIvComment = (RelativeLayout) findViewById(R.id.iv_comment);
        mLLTranBg = (LinearLayout) findViewById(R.id.ll_tran_bg);

        mBack.setOnClickListener(this);
        mTvSubmit.setOnClickListener(this);
        tvSubmitComment.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        mIvGoodWork.setOnClickListener(this);
        mIvComment.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        mLLTranBg.setOnClickListener(this);

        // The submit button turns pink when the box has any text and gray when it is empty. The
        // length counts spaces, so "   " turns it pink, yet the trimmed check in onClick submits
        // nothing.
        mEdtComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    mTvSubmit.setBackgroundResource(R.drawable.shape_circular_pink);
                } else {
                    mTvSubmit.setBackgroundResource(R.drawable.shape_circular_gray);
                }
            }
        });
    }

    /**
     * 初始化数据
     **/
    private void InitData() {
        // The extras are read before loadData, because news_id must already be set when the
        // request path is built.
        weburl = getIntent().getStringExtra("target");
        Log.d("TAG", "原始的：" + weburl);
        titleString = getIntent().getStringExtra("title");
        news_id = getIntent().getIntExtra("news_id", 0);
        source = getIntent().getStringExtra("source");
        // The status request is asynchronous, so the counter and like icon update only when its
        // callback runs.
        loadData();
        // A title longer than 10 characters keeps its first 5 and last 5 characters joined by
        // "**". For example, "abcdefghijkl" (12 characters) becomes "abcde**hijkl", while titles
        // of 10 or fewer characters are left as they are.
        if (titleString.length() > 10) {
            titleString = titleString.substring(0, 5) + "**" + titleString.substring(titleString.length() - 5, titleString.length());
        }
        titleView.setText(titleString);
        webView.loadUrl(weburl);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                Log.d("TAG", "进度：" + newProgress);
                progressBar.setProgress(newProgress);
                // The bar is hidden at 100, and nothing in this class makes it visible again, so
                // later loads such as the reload in onPause show no progress.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });

        // 加载网页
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
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                // A toast appears for every load error reported through this callback.
                Toast.makeText(WebviewShareActivity.this, "网络加载出错", Toast.LENGTH_SHORT).show();
                Log.d("TAG", "-----加载失败--1111-");
                super.onReceivedError(view, errorCode, description, failingUrl);
                Log.d("TAG", "-----加载失败--2222-");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning the default result leaves link navigation to the WebView itself.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        // 设置支持缩放
        webView.getSettings().setSupportZoom(true);
        // 不显示内置的放大缩小控件
        webView.getSettings().setBuiltInZoomControls(false);
        // 设置图片显示
        webView.getSettings().setBlockNetworkImage(false);
        // 允许加载网络资源
        webView.getSettings().setBlockNetworkLoads(false);

        // 启用DOM存储
        webView.getSettings().setDomStorageEnabled(true);
        // 支持viewport
        webView.getSettings().setUseWideViewPort(true);
        // 适应屏幕
        webView.getSettings().setLoadWithOverviewMode(true);

    }

    private void loadData() {
        LogUtil.i("加载一次----------------------------------------------");
        // The token is the MD5 of Config.COMKEY, the member id and the session concatenated in
        // that order; goodWork and submitComment build it the same way.
        String session = HttpData.Session;
        String token = MD5.getMd5(Config.COMKEY + HttpData.getMemberID() + session);
        RequestParams params = new RequestParams();
        params.addBodyParameter("session", session);
        params.addBodyParameter("token", token);
        params.addBodyParameter("member_id", HttpData.getMemberID());
        HttpUtils http = new HttpUtils();
        // POSTs to Config.DOMAIN + "v2/news/{news_id}/status".
        http.send(HttpRequest.HttpMethod.POST, Config.DOMAIN + "v2/news/" + news_id + "/status", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    // The JSONObject parse is used for logging, and a body that is not valid JSON
                    // throws JSONException here, so Gson is skipped.
                    JSONObject jObject = new JSONObject(responseInfo.result);
                    Log.d("TAG", "后台返回：" + jObject);
                    Gson gson = new Gson();
                    final NewsStatus bean = gson.fromJson(responseInfo.result, NewsStatus.class);
                    // A result code of 200 counts as success; any other code shows the server's
                    // des text.
                    if (bean != null && bean.result == 200) {
                        commmentCount = bean.comment_count;
                        isSupport = bean.supported;
                        // Concatenating with "" passes a String, because setText with a bare int
                        // would be treated as a string resource id.
                        tvMessageCount.setText("" + commmentCount);
                        if (isSupport) {
                            mIvGoodWork.setImageResource(R.drawable.btn_dz_active);
                        } else {
                            mIvGoodWork.setImageResource(R.drawable.btn_dz_normal);
                        }
                    } else {
                        Toast.makeText(WebviewShareActivity.this, bean.des, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // On failure nothing changes, so the default count of 20 and the initial like icon
            // stay on screen.
            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            // The top share button and the bottom share icon both open the same share dialog.
            case R.id.share:
                share();
                break;
            case R.id.iv_share: // 分享
                share();
                break;
            case R.id.iv_good_work: // 点赞
                goodWork();
                break;
            case R.id.iv_comment: // 评论
                goCommentList();
                break;
            case R.id.tv_submit_comment: // 发表评论
                mLlCommentDialog.setVisibility(View.VISIBLE);
                mEdtComment.requestFocus();
                mImm = (InputMethodManager) mEdtComment.getContext().
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                // Opens the soft keyboard for the focused comment field, and isInput then marks
                // the box as open for onKeyDown and hideSoft.
                mImm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                isInput = true;
                break;
            case R.id.tv_submit: // 提交评论
                // Only text that is non-empty after trimming is submitted; a box holding only
                // whitespace does nothing.
                if (mEdtComment.getText().toString().trim().length() > 0) {
                    String s = mEdtComment.getText().toString().trim();
                    if (s != null && !TextUtils.isEmpty(s))
                        submitComment(s);
                }
                break;
            // Tapping the transparent area closes the keyboard and the comment box.
            case R.id.ll_tran_bg: // 透明区域点击
                hideSoft();
                break;
        }
    }

    /**
     * 去评论列表
     */
    private void goCommentList() {
        // CommentListActivity receives the same news_id under the "news_id" key.
        Intent intent = new Intent(WebviewShareActivity.this, CommentListActivity.class);
        intent.putExtra("news_id", news_id);
        startActivity(intent);
    }

    /**
     * 赞一下
     */
    private void goodWork() {
        String session = HttpData.Session;
        String token = MD5.getMd5(Config.COMKEY + HttpData.getMemberID() + session);
        RequestParams params = new RequestParams();
        params.addBodyParameter("session", session);
        params.addBodyParameter("token", token);
        params.addBodyParameter("member_id", HttpData.getMemberID());
        HttpUtils http = new HttpUtils();
        // Uses the same credential fields as loadData, posted to "v2/news/{news_id}/support".
        http.send(HttpRequest.HttpMethod.POST, Config.DOMAIN + "v2/news/" + news_id + "/support", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jObject = new JSONObject(responseInfo.result);
                    Log.d("TAG", "后台返回：" + jObject);
                    Gson gson = new Gson();
                    final Simple bean = gson.fromJson(responseInfo.result, Simple.class);
                    if (bean != null && bean.result == 200) {
                        // On success only the icon changes to the active image; isSupport keeps
                        // the value set by the status request.
                        mIvGoodWork.setImageResource(R.drawable.btn_dz_active);
                        Log.i(TAG, "点赞成功！");
                    } else {
                        Toast.makeText(WebviewShareActivity.this, bean.des, Toast.LENGTH_SHORT).show();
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
     * 提交评论
     */
    private void submitComment(String content) {
        String session = HttpData.Session;
        String token = MD5.getMd5(Config.COMKEY + HttpData.getMemberID() + session);
        RequestParams params = new RequestParams();
        params.addBodyParameter("session", session);
        params.addBodyParameter("token", token);
        params.addBodyParameter("member_id", HttpData.getMemberID());
        // The trimmed comment text is the only field added beyond the shared credentials.
        params.addBodyParameter("content", content);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, Config.DOMAIN + "v2/news/" + news_id + "/comments/submit", params, new RequestCallBack<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject jObject = new JSONObject(responseInfo.result);
                    Log.d("TAG", "后台返回：" + jObject);
                    Gson gson = new Gson();
                    final Simple bean = gson.fromJson(responseInfo.result, Simple.class);
                    // On success the box closes and the text is cleared, which turns the submit
                    // button gray through the watcher. The counter is incremented locally rather
                    // than fetched again, so 20 becomes 21, for example.
                    if (bean != null && bean.result == 200) {
                        hideSoft();
                        mEdtComment.setText("");
                        ToastUtils.toastShow(WebviewShareActivity.this, "提交成功");
                        commmentCount++;
                        tvMessageCount.setText("" + commmentCount);
                        Log.i(TAG, "提交成功！");

                    } else {
                        Toast.makeText(WebviewShareActivity.this, bean.des, Toast.LENGTH_SHORT).show();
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
     * Displayed count, which starts at 20 until the status response replaces it with
     * comment_count.
     */
    private int commmentCount = 20; // 评论数量

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // With the comment box open, back closes the keyboard and the box and returns
                // true, which consumes the event so the activity stays open.
                if (isInput) {
                    KeyBoardUtils.closeKeybord(mEdtComment, WebviewShareActivity.this);
                    mLlCommentDialog.setVisibility(View.GONE);
                    isInput = false;
                    b = true;
                } else {
                    // Otherwise default handling applies, which ends in onBackPressed for the back
                    // key.
                    b = super.onKeyDown(keyCode, event);
                }
                break;

            default:
                b = super.onKeyDown(keyCode, event);
                break;
        }
        return b;
    }

    /**
     * 隐藏下部分评论框
     */
    private void hideSoft() {
        KeyBoardUtils.closeKeybord(mEdtComment, WebviewShareActivity.this);
        mLlCommentDialog.setVisibility(View.GONE);
        isInput = false;
    }

    /**
     * 分享
     */
    private void share() {
        // Sharing is offered only when AppUtils.CheckApp reports the "com.tencent.mm" package as
        // installed; otherwise a toast is shown.
        if (AppUtils.CheckApp(WebviewShareActivity.this, "com.tencent.mm")) {
            // The dialog is created once and reused, and its callbacks read weburl when clicked.
            if (shareDialog == null) {
                shareDialog = new ShareDialog(WebviewShareActivity.this, new DialogClick() {
                    @Override
                    public void dialogOk() {
                        wechatShare(0, weburl);
                    }

                    @Override
                    public void dialogCancel() {
                        wechatShare(1, weburl);
                    }
                }, 0);
            }
            shareDialog.show();
        } else {
            Toast.makeText(WebviewShareActivity.this, "检测到你还未安装微信哦~", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        Log.d("TAG", "--------------------back:" + webView.getUrl());
        // Back finishes the activity directly instead of stepping back through the WebView's
        // history.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy; it nulls the fields that ButterKnife bound.
        ButterKnife.unbind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        // Page and session tracking started here are paired with the onPageEnd and onPause calls
        // in onPause, both keyed by getLocalClassName.
        MobclickAgent.onPageStart(getLocalClassName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each pause reloads the current page and then pauses the WebView, so the page loads again
        // before the user returns to it.
        webView.reload();
        webView.onPause();
        MobclickAgent.onPageEnd(getLocalClassName());
        MobclickAgent.onPause(this);
    }
}
