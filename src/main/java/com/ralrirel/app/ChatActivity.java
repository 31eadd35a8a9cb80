/*
 * Shows one consultation chat: it loads the message list for the chat id passed in the intent,
 * fills the header, the doctor panel and the message list, and lets the user send text or close
 * the consultation. onCreate must bind the views and read chatId and the per-chat DownloadManager
 * before chatData runs, because the network callbacks use both. On a successful load, setTopdata
 * records the state, setMidData builds the adapter with that state, setChatMsg stores new messages
 * in the DownloadManager, and setAdapterData copies the stored records into the adapter. The send
 * and close requests post the same session, token and member id fields to sibling endpoints under
 * the same chat path.
 */
package com.ralrirel.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.util.PreferencesCookieStore;
import com.umeng.analytics.MobclickAgent;
import com.ralrirel.app.adapter.ChatLVAdapter;
import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.base.MainApplication;
import com.ralrirel.app.config.Config;
import com.ralrirel.app.dialog.CloseDialog;
import com.ralrirel.app.download.utils.DownloadInfo;
import com.ralrirel.app.download.utils.DownloadManager;
import com.ralrirel.app.download.utils.DownloadService;
import com.ralrirel.app.interfaces.DialogClick;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.net.bean.ChatInfo;
import com.ralrirel.app.net.bean.PushMessage;
import com.ralrirel.app.onclicklistener.VoicePlayClickListener;
import com.ralrirel.app.tools.MD5;
import com.dorvirix.tools.MediaTools;
import com.ralrirel.app.ui.MyListView;
import com.ralrirel.app.utils.KeyBoardUtils;
import com.ralrirel.app.view.RefreshLayout.SwipyRefreshLayout;
import com.ralrirel.app.view.RefreshLayout.SwipyRefreshLayoutDirection;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.apache.http.impl.cookie.BasicClientCookie;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天（咨询）
 */
public class ChatActivity extends BaseActivity implements SwipyRefreshLayout.OnRefreshListener {
    /**
     * Points to the live activity from initView until onDestroy clears it, so other code can reach
     * the open chat screen, for example to call processPushMessage.
     */
    public static ChatActivity instance;
    private EditText chatText;
    private TextView over;
    private Button send;
    private RelativeLayout chart_to_container;
    private TextView six_minute;
    private RelativeLayout loadLayout;
    private RelativeLayout btnLayout;
    private String doctorIcon;
    private TextView chat_to_time_top;
    private TextView chat_to_content;
    private LinearLayout newLayout;
    private TextView name;
    private String doctorLogo;
    private TextView title;
    private MyListView mListView;
    private ChatLVAdapter mLvAdapter;
    private ImageButton backButton;
    private Button closeButton;
    private CloseDialog closeDialog;
    private TextView keshi;
    private TextView zhongxin;
    private ScrollView scrollView;
    private ImageView load;
    /**
     * Comes first from the "chatId" intent extra and can be replaced by processPushMessage. Every
     * request path and the DownloadManager store name are built from it.
     */
    private String chatId;
    private ArrayList<ChatInfo> list = new ArrayList<ChatInfo>();
    private ChatInfo chatInfo;
    private AnimationDrawable animationDrawable;
    /**
     * Holds the last state string from the list response ("ongoing", "nostart" or "finish").
     * setMidData passes it to the adapter, so it must be set first.
     */
    private String state;
    /**
     * Set from the "type" intent extra, which may be null. backAction compares with
     * "main".equals(type), so a null value just finishes the activity.
     */
    private String type = "";
    private SwipyRefreshLayout swipyRefreshLayout;

    private Context mAppContext;
    /**
     * Holds one record per non-first message, in a store named after the chat id. setChatMsg
     * checks it to skip messages it has already stored, and setAdapterData reads records back from
     * it by index.
     */
    private DownloadManager downloadManager;
    private PreferencesCookieStore preferencesCookieStore;

    /**
     * Only changes chatId and clears the pending push in MainApplication. Nothing is reloaded
     * here, but later close and send requests go to the pushed target.
     */
    public void processPushMessage(PushMessage pmsg) {
        String msg_type = pmsg.msg_type;
        String msg_target = pmsg.msg_target;
        String msg_title = pmsg.msg_title;
        Log.d("TAG", "在当前界面----:" + msg_target);
        chatId = msg_target;
        MainApplication.pushMessage = null;
    }

    /**
     * Takes a timestamp in seconds and formats it as "MM-dd HH:mm" in the device time zone.
     */
    public String getTime_10(long time) {
        String sb = "";
        if (("" + time).length() == 0) {
            sb = "";
        } else {
            // Converts seconds to milliseconds; for example 1700000000 becomes 1700000000000 ms.
            Date date = new java.sql.Date(time * 1000);
            // 空格前的part1是日期，后面的是时间（24小时制）
            SimpleDateFormat simFormat = new SimpleDateFormat("MM-dd HH:mm");
            sb = simFormat.format(date);
        }
        return sb;
    }

    /**
     * Fills the header with the first message's time and text, then sets the bottom controls from
     * the consultation state. A state other than the three handled values leaves the controls as
     * they are.
     */
    public void setTopdata(String stateString, long time, String content) {
        // top部分
        chat_to_time_top.setText(getTime_10(time));
        chat_to_content.setText(content);

        // 根据state改变底下按钮的状态
        state = stateString;
        // "ongoing" shows the input bar and the close button. This is the only state that leaves
        // the text box editable.
        if (state.equals("ongoing")) {
            conversationNotOver();
        } else if (state.equals("nostart")) {

            // For "nostart" the bar and the close button are shown, but the text box cannot take
            // focus. A tap on it only shows a toast, so nothing can be typed or sent.
            btnLayout.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.VISIBLE);
            over.setVisibility(View.GONE);

            chatText.setHint("咨询还未开始");
            chatText.setFocusable(false);
            chatText.setFocusableInTouchMode(false);
            chatText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Toast.makeText(ChatActivity.this, "咨询还未开始",
                            Toast.LENGTH_SHORT).show();
                }
            });
        } else if (state.equals("finish")) {
            // "finish" hides the input bar and shows the over label. The same method runs after a
            // successful close request.
            conversationOver();
        }
    }

    /**
     * 咨询已经结束的界面控制
     */
    private void conversationOver() {
        // Uses INVISIBLE, not GONE, for the close button, so it still takes up its place in the
        // title bar.
        btnLayout.setVisibility(View.GONE);
        closeButton.setVisibility(View.INVISIBLE);
        over.setVisibility(View.VISIBLE);
    }

    /**
     * 咨询未结束界面表现
     */
    private void conversationNotOver() {
        btnLayout.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.VISIBLE);
        over.setVisibility(View.GONE);
    }

    /**
     * Gets the optional "doctor" object, which is null when the response has none. It always
     * creates a new adapter, replacing any earlier one, so it must run before setAdapterData.
     */
    public void setMidData(JSONObject jsonObject) {
        // 医生信息展示(顶部)
        Log.d("TAG", "多少：" + jsonObject);
        if (jsonObject != null) {
            newLayout.setVisibility(View.VISIBLE);
            try {
                // A missing key throws JSONException and stops the remaining fields from being
                // filled. doctorLogo may then already be set while later labels keep their old
                // text.
                doctorLogo = jsonObject.getString("avatar");
                name.setText("(春雨医生" + jsonObject.getString("doc_name") + ")为你提供咨询服务");
                keshi.setText(jsonObject.getString("dept"));
                zhongxin.setText(jsonObject.getString("hospital"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Without doctor data the panel is hidden and the adapter gets an empty logo string.
            doctorLogo = "";
            newLayout.setVisibility(View.GONE);
        }

        // 适配器设置
        mLvAdapter = new ChatLVAdapter(ChatActivity.this, state, doctorLogo);
        // The adapter gets the state set earlier by setTopdata and the doctor avatar read just
        // above.
        mListView.setAdapter(mLvAdapter);
    }

    /**
     * Stores every message except the first in the DownloadManager. The first message is already
     * shown in the header, so array element i matches stored record i - 1.
     */
    public void setChatMsg(JSONArray jsonArray) {
        // 在本地数据库添加相应的数据，这时候注意如果是语音文件则要添加语音文件的路径

        int total = downloadManager.getDownloadInfoListCount();

        // A JSONException on one element only skips that element, and the loop goes on with the
        // next one.
        for (int i = 0; i < jsonArray.length(); i++) {
            // Element 0 is never stored. For example, an array of 5 messages gives at most 4
            // records.
            if (i != 0) {
                try {

                    String path2SD = "";
                    if (jsonArray.getJSONObject(i).getString("type")
                            .equals("audio")) {// 音频数据

                        // Audio goes to a folder on external storage named with the current
                        // milliseconds, keeping the last "/" segment of the content URL as the
                        // file name. For example, content ".../a/b.amr" gives
                        // ".../<millis>/b.amr".
                        path2SD = Environment.getExternalStorageDirectory()
                                .getPath()
                                + "/beiyunbao/audio/"
                                + System.currentTimeMillis()
                                + "/"
                                + jsonArray
                                .getJSONObject(i)
                                .getString("content")
                                .split("/")[jsonArray
                                .getJSONObject(i)
                                .getString("content")
                                .split("/").length - 1];
                    } else {// 文本数据

                        // Text messages get the same timestamped folder with the fixed name
                        // "text".
                        path2SD = Environment.getExternalStorageDirectory()
                                .getPath()
                                + "/beiyunbao/audio/"
                                + System.currentTimeMillis() + "/" + "text";
                    }

                    // 时间戳存储
                    String time10 = "";
                    // Only a 10-digit ar_time (seconds) is formatted. Any other length leaves the
                    // stored time empty.
                    if (("" + jsonArray.getJSONObject(i).getLong("ar_time"))
                            .length() == 10) {
                        time10 = getTime_10(jsonArray.getJSONObject(i).getLong(
                                "ar_time"));
                    }
                    try {

                        // Skips element i when i is within the stored count and its id equals the
                        // msgid of stored record i - 1. For example, with total 3 and 5 elements,
                        // elements 1 to 3 are checked against records 0 to 2, and element 4 is
                        // always added.
                        if (i <= total
                                && jsonArray.getJSONObject(i).getInt("id") == downloadManager.getDownloadInfo(
                                i - 1).getMsgid()) {
                            Log.d("TAG", "不能重新加载------:" + i);
                        } else {

                            Log.d("TAG", "前去下载======");
                            // Uses the content URL as the download source and the same last path
                            // segment, or "text", as the file name. It also passes the formatted
                            // time, the author fields, the type and the message id, which the
                            // duplicate check above reads back as msgid.
                            downloadManager.addNewDownload(
                                    jsonArray.getJSONObject(i).getString(
                                            "content"),
                                    jsonArray
                                            .getJSONObject(i)
                                            .getString("type")
                                            .equals("audio") ? jsonArray.getJSONObject(i).getString("content").split(
                                            "/")[jsonArray.getJSONObject(i).getString("content").split("/").length - 1]
                                            : "text", path2SD, true, false,
                                    null, "", time10, jsonArray.getJSONObject(i)
                                            .getString("content"),
                                    jsonArray.getJSONObject(i).getInt(
                                            "author_id"),
                                    jsonArray.getJSONObject(i).getString("type"),
                                    jsonArray.getJSONObject(i)
                                            .getString("author"),
                                    jsonArray.getJSONObject(i).getInt("id"));
                        }
                    } catch (DbException e) {
                        // A database error on one message is logged, and the loop continues with
                        // the next message.
                        LogUtils.e(e.getMessage(), e);
                        Log.d("TAG", e.getMessage());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reused as the adapter's data source. setAdapterData clears and refills it on each call.
     */
    private ArrayList<DownloadInfo> arrayList = new ArrayList<DownloadInfo>();

    /**
     * total is the count of non-first messages in the latest response. Records 0 to total - 1 are
     * read from the DownloadManager, which setChatMsg must already have filled.
     */
    private void setAdapterData(int total) {// 这个是用来设置adapter数据源

        // Clearing first stops records from an earlier load from being listed twice.
        arrayList.clear();
        for (int i = 0; i < total; i++) {

            arrayList.add(downloadManager.getDownloadInfo(i));
        }
        mLvAdapter.setmLists(arrayList);

        setTobuttom();

    }

    private void setTobuttom() {
    }

    // ---------------------------------------------------后台数据交互--------------------------------------------------------//

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // Message 0, sent 3 s after a pull from the top, stops the refresh indicator. Other
            // message codes are ignored.
            switch (msg.what) {
                case 0:
                    swipyRefreshLayout.setRefreshing(false);
                    break;
                default:
                    break;
            }
        }
    };

    // 数据交互
    public void chatData(final String chatId) {
        // Each request carries the session, the member id and a token that is the MD5 of
        // Config.COMKEY, the member id and the session joined in that order.
        RequestParams params = new RequestParams();
        params.addBodyParameter("session", HttpData.Session);
        params.addBodyParameter("token", MD5.getMd5(Config.COMKEY + HttpData.getMemberID()
                + HttpData.Session));
        params.addBodyParameter("member_id", HttpData.getMemberID());
        HttpUtils http = new HttpUtils();
        // Fetches the full message list for this chat. The callbacks run after the response
        // arrives, so the views they touch must be bound first.
        http.send(HttpRequest.HttpMethod.POST, Config.DOMAIN + "v2/consult/"
                        + chatId + "/list", params, new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            Log.d("TAG",
                                    "后台返回："
                                            + new JSONObject(responseInfo.result));
                            // Only a "200" result is handled. Any other result code leaves the
                            // loading animation running and the screen unchanged.
                            if (new JSONObject(responseInfo.result).getString("result").equals("200")) {

                                {

                                    // An empty message list also leaves the loading layout visible
                                    // and the containers hidden.
                                    if (new JSONObject(responseInfo.result)
                                            .getJSONArray("contents").length() == 0) {
                                        // 消息条数为0

                                    } else {

                                        // Stops the loader, then fills the header, doctor panel,
                                        // store and list. This order matters: state must be set
                                        // before the adapter is built, the adapter must exist
                                        // before it is filled, and the records must be stored
                                        // before they are read back.
                                        if (animationDrawable != null) {
                                            animationDrawable.stop();
                                        }
                                        loadLayout.setVisibility(View.GONE);

                                        // top部分
                                        setTopdata(
                                                new JSONObject(responseInfo.result)
                                                        .getString("state"),
                                                new JSONObject(responseInfo.result)
                                                        .getJSONArray("contents")
                                                        .getJSONObject(0)
                                                        .getLong("ar_time"),
                                                new JSONObject(responseInfo.result)
                                                        .getJSONArray("contents")
                                                        .getJSONObject(0)
                                                        .getString("content"));

                                        // 医生信息展示(顶部)
                                        setMidData(new JSONObject(responseInfo.result)
                                                .optJSONObject("doctor"));
                                        // 添加至本地数据库

                                        setChatMsg(new JSONObject(responseInfo.result)
                                                .getJSONArray("contents"));

                                        // 控制listview展示

                                        setAdapterData(new JSONObject(responseInfo.result)
                                                .getJSONArray("contents").length() - 1);

                                        // The chat container and the six_minute label are shown
                                        // only after a non-empty list has been loaded.
                                        chart_to_container
                                                .setVisibility(View.VISIBLE);
                                        six_minute.setVisibility(View.VISIBLE);
                                    }

                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A network failure hides the loader and shows a "load failed" toast.
                        // Nothing else changes.
                        if (animationDrawable != null) {
                            animationDrawable.stop();
                        }
                        loadLayout.setVisibility(View.GONE);
                        Toast.makeText(ChatActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                    }
                }
        );
    }

    // 发送该请求之后改变点击的这个咨询的状态
    public void chatStop(String chatId) {
        // Posts to the chat's close endpoint with the same credentials as the list request.
        RequestParams params = new RequestParams();
        params.addBodyParameter("session", HttpData.Session);
        params.addBodyParameter("token", MD5.getMd5(Config.COMKEY + HttpData.getMemberID()
                + HttpData.Session));
        params.addBodyParameter("member_id", HttpData.getMemberID());
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, Config.DOMAIN + "v2/consult/"
                        + chatId + "/close", params, new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            Log.d("TAG",
                                    "后台返回："
                                            + new JSONObject(responseInfo.result));
                            // On "200" the screen switches to the finished layout. Otherwise the
                            // server's "des" text is shown as a toast.
                            if (new JSONObject(responseInfo.result).getString("result").equals("200")) {
                                conversationOver();
                            } else {
                                Toast.makeText(ChatActivity.this,
                                        new JSONObject(responseInfo.result).getString("des"), Toast.LENGTH_SHORT)
                                        .show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // A network failure here gives no feedback, and the controls stay as they
                    // were.
                    @Override
                    public void onFailure(HttpException error, String msg) {
                    }
                }
        );
    }


    /**
     * Sends the current text box contents to the submit endpoint.
     */
    public void chatSend(String chatId) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("session", HttpData.Session);
        params.addBodyParameter("token", MD5.getMd5(Config.COMKEY + HttpData.getMemberID() + HttpData.Session));
        params.addBodyParameter("member_id", HttpData.getMemberID());
        // The content is read when the request is built. The success callback reads the box again
        // before clearing it.
        params.addBodyParameter("content", chatText.getText().toString());

        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, Config.DOMAIN + "v2/consult/"
                        + chatId + "/submit", params, new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            Log.d("TAG",
                                    "后台返回："
                                            + new JSONObject(responseInfo.result));
                            if (new JSONObject(responseInfo.result).getString("result").equals("200")) {

                                // On success a local text record is appended to the adapter at
                                // once. It is stamped with the current time in milliseconds via
                                // getTime_13 and uses the member id as author, so the new message
                                // appears without a reload.
                                DownloadInfo downloadInfo = new DownloadInfo();
                                downloadInfo.setTime(getTime_13(System
                                        .currentTimeMillis()));
                                downloadInfo.setContent(chatText.getText().toString());
                                downloadInfo.setAuthor_id(Integer
                                        .parseInt(HttpData.getMemberID()));
                                downloadInfo.setType("text");

                                mLvAdapter.addOneItems(downloadInfo);
                                // Clearing happens after the content has been copied into the
                                // record. Swapping these two steps would add an empty message.
                                chatText.setText("");
                                KeyBoardUtils.closeKeybord(chatText, ChatActivity.this);
                            } else {
                                Toast.makeText(ChatActivity.this,
                                        new JSONObject(responseInfo.result).getString("des"), Toast.LENGTH_SHORT)
                                        .show();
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

    // ---------------------------------------------------后台数据交互--------------------------------------------------------//

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views are bound first, the loader uses the load view, initData sets
        // chatId and the DownloadManager, listeners are attached, and only then is the list
        // requested.
        super.onCreate(savedInstanceState);
        // 初始化布局
        setContentView(R.layout.chat_main);

        // 初始化控件
        initView();

        // 加载动画
        showLoad();

        // 初始化数据
        initData();

        // 初始化监听
        initListener();

        // 聊天数据
        chatData(chatId);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
    }

    private void initView() {
        over = (TextView) findViewById(R.id.over);
        chat_to_time_top = (TextView) findViewById(R.id.chat_time_top);
        chat_to_content = (TextView) findViewById(R.id.chatto_content);
        newLayout = (LinearLayout) findViewById(R.id.news_container);
        name = (TextView) findViewById(R.id.name);
        keshi = (TextView) findViewById(R.id.keshi);
        zhongxin = (TextView) findViewById(R.id.zhongxin);
        swipyRefreshLayout = (SwipyRefreshLayout) findViewById(R.id.refresh_layout);
        // The "icon" extra is read here, but the avatar shown in the list comes from the response.
        doctorIcon = getIntent().getStringExtra("icon");

        // Setting instance during view binding makes the static reference available once onCreate
        // has run.
        instance = this;
        send = (Button) findViewById(R.id.send);
        chatText = (EditText) findViewById(R.id.chatTxt);
        mListView = (MyListView) findViewById(R.id.message_chat_listview);
        backButton = (ImageButton) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        closeButton = (Button) findViewById(R.id.right);
        btnLayout = (RelativeLayout) findViewById(R.id.btnlayout);
        scrollView = (ScrollView) findViewById(R.id.scorllView);
        six_minute = (TextView) findViewById(R.id.six_minute);
        chart_to_container = (RelativeLayout) findViewById(R.id.chart_to_container);
        load = (ImageView) findViewById(R.id.load);
        loadLayout = (RelativeLayout) findViewById(R.id.loadLayout);
    }

    private void showLoad() {
        // The circleload animation is set as the view background and started. chatData and its
        // failure path stop it again.
        load.setBackgroundResource(R.anim.circleload);
        animationDrawable = (AnimationDrawable) load.getBackground();
        animationDrawable.start();
    }

    private void initData() {
        // chatId must be read before the DownloadManager is opened, because the store name
        // includes it.
        chatId = getIntent().getStringExtra("chatId");
        // 添加上下文变量

        // ------------------------xutils1初始化------------------------//
        mAppContext = this.getApplicationContext();

        Log.d("TAG", "数据表：" + chatId + "_db");
        // Each consultation gets its own store; for example chatId "42" gives "xutils_42_db".
        downloadManager = DownloadService.getDownloadManager(mAppContext, "xutils_" + chatId + "_db");
        // ------------------------Cookie初始化-------------------------------------//
        preferencesCookieStore = new PreferencesCookieStore(mAppContext);
        // Adds a fixed cookie named "test" with path "/" to the preference-backed cookie store.
        BasicClientCookie c = new BasicClientCookie("test", "hello");
        c.setDomain("192.168.1.5");
        c.setPath("/");
        preferencesCookieStore.addCookie(c);

        // ------------------------Cookie初始化-------------------------------------//
        // ------------------------xutils1初始化------------------------//

        type = getIntent().getStringExtra("type");
        Log.d("TAG", "获取到的：" + chatId);

        // The close button stays hidden until setTopdata shows it for an ongoing or not-started
        // consultation.
        closeButton.setVisibility(View.INVISIBLE);

        // 设置hint颜色
        chatText.setHintTextColor(getResources().getColor(R.color.chattxt));

    }

    private void initListener() {
        swipyRefreshLayout.setOnRefreshListener(this);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Plays the button sound before running the same back logic as the hardware back
                // key.
                MediaTools.play(ChatActivity.this, R.raw.btn);
                backAction();

            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                showdelDialog();
            }
        });
        // A touch on the list hides the keyboard. Returning false lets the list still scroll and
        // handle taps.
        mListView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    KeyBoardUtils.closeKeybord(chatText, ChatActivity.this);
                }

                return false;
            }
        });

        // Swaps the send button's background and text colour on press and release to show a
        // pressed look.
        send.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    send.setBackgroundResource(R.drawable.sendround_focuse);
                    send.setTextColor(getResources().getColor(R.color.home));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    send.setBackgroundResource(R.drawable.sendround);

                    send.setTextColor(getResources().getColor(R.color.white));
                }
                // Returning false lets the click listener below still fire.
                return false;
            }
        });

        send.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only an empty box is rejected. Text made only of spaces is sent.
                if (chatText.getText().toString().length() == 0) {

                    Toast.makeText(ChatActivity.this, "请输入内容", Toast.LENGTH_SHORT)
                            .show();
                } else {

                    // 发送请求
                    sendMsg();

                }

            }
        });
    }

    /**
     * Fills chatInfo with the text, the send time in milliseconds and the member id, then sends to
     * the current chatId.
     */
    private void sendMsg() {
        chatInfo = new ChatInfo();
        chatInfo.setContent(chatText.getText().toString());
        chatInfo.setAr_time(System.currentTimeMillis() + "");
        chatInfo.setAuthor_id(Integer.parseInt(HttpData.getMemberID()));
        chatSend(chatId);

    }

    /**
     * 点击结束咨询的弹出框
     */
    private void showdelDialog() {
        // The dialog is created once and reused on later taps.
        if (closeDialog == null) {
            closeDialog = new CloseDialog(ChatActivity.this,
                    new DialogClick() {
                        @Override
                        public void dialogOk() {
                            // 首先确实要发后台请求
                            chatStop(chatId);
                            // The dialog closes right after the request is sent. The layout
                            // changes only when the close response returns "200".
                            closeDialog.dismiss();

                        }

                        @Override
                        public void dialogCancel() {
                            closeDialog.dismiss();

                        }
                    }, "确定结束咨询吗？");
        }
        closeDialog.show();
    }

    /**
     * 点击实体按键
     */
    @Override
    public void onBackPressed() {
        // Hardware back does the same as the title back button. super.onBackPressed is not called.
        backAction();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference so the destroyed activity is no longer reachable through it.
        instance = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the start of the page and the session for MobclickAgent analytics. onPause ends
        // them.
        MobclickAgent.onPageStart(getLocalClassName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Voice playback started from the list is stopped when the screen leaves the foreground.
        if (VoicePlayClickListener.isPlaying
                && VoicePlayClickListener.currentPlayListener != null) {
            // 停止语音播放
            VoicePlayClickListener.currentPlayListener.stopPlayVoice();
        }
        MobclickAgent.onPageEnd(getLocalClassName());
        MobclickAgent.onPause(this);
    }

    private void backAction() {
        // When opened with type "main", back opens DailyManagerActivity before finishing. Any
        // other type, or none, just finishes.
        if ("main".equals(type)) {
            Intent intent = new Intent(ChatActivity.this,
                    DailyManagerActivity.class);
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        Log.d("TAG", "=======================");
        // A pull from the top only schedules handler message 0 after 3000 ms to stop the
        // indicator. No data is reloaded.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            Log.d("TAG", "下拉刷新");
            // 下拉刷新
            handler.sendEmptyMessageDelayed(0, 3000);
        }
    }

    /**
     * 以"月-日 时:分"的格式返回毫秒时间戳对应的字符串
     *
     * @param time
     * @return
     */
    public String getTime_13(long time) {
        String sb = "";
        if (("" + time).length() == 0) {
            sb = "";
        } else {
            // Unlike getTime_10, the value is already in milliseconds, so it is used without
            // multiplying.
            Date date = new java.sql.Date(time);
            // 空格前的part1是日期，后面的是时间（24小时制）
            SimpleDateFormat simFormat = new SimpleDateFormat("MM-dd HH:mm");
            sb = simFormat.format(date);
        }
        return sb;
    }
}
