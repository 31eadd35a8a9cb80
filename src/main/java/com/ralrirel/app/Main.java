/*
 * Runs app startup: once layout init calls back, it shows a start image, checks for an upgrade,
 * registers the device if no member id is stored, loads server config and reports earlier usage
 * time. It then routes onward no sooner than two seconds after the start image appeared, or shows
 * a two-page swipe guide on first launch. Each step starts from the previous step's HTTP callback,
 * so the order is loadUpgrade, install, loadConfig, recordTime or userTime, readStart, then
 * handleMessage. A failed registration or config load opens a dialog whose OK ends the process.
 */
package com.ralrirel.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.loopj.android.http.RequestParams;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.ralrirel.app.application.MyApplication;
import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.base.MainApplication;
import com.ralrirel.app.dialog.Ok_Dialog;
import com.ralrirel.app.interfaces.DialogClick;
import com.ralrirel.app.model.ConfigManager;
import com.ralrirel.app.net.HttpClient;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.net.HttpResult;
import com.ralrirel.app.net.IHttpResponse;
import com.ralrirel.app.net.bean.PushMessage;
import com.ralrirel.app.net.bean.Upgrade;
import com.ralrirel.app.net.result.ConfigResult;
import com.ralrirel.app.net.result.InstallResult;
import com.ralrirel.app.net.result.UpgradeResult;
import com.dorvirix.tools.Utils;
import com.dorvirix.uitools.AnimationTools;
import com.dorvirix.view.HFImageButton;
import com.ralrirel.app.ui.base.HFImageScrollBar;
import com.dorvirix.view.HFImageView;
import com.dorvirix.view.HFViewGroup;
import com.dorvirix.uitools.UITools;
import com.ralrirel.view.home.UpgradeView;
import com.dorvirix.tools.AndroidUtils;
import com.ralrirel.app.utils.AppSettings;
import com.ralrirel.app.utils.AppSign;
import com.ralrirel.app.utils.DisplayUtil;
import com.ralrirel.app.utils.LogUtil;
import com.dorvirix.tools.Prefs;
import com.ralrirel.app.utils.ToastUtils;
import com.ralrirel.app.utils.base.APP;

import java.util.Calendar;

public class Main extends BaseActivity implements View.OnClickListener, UITools.InitCallback, View.OnTouchListener {


    /**
     * Page indicator for the guide; its select index, 0 or 1, is the current page that onTouch
     * reads and updates.
     */
    private HFImageScrollBar scrollBar;

    private HFImageButton splashButton;
    /**
     * Holds both guide pages side by side, so it is two content widths wide and its X moves
     * between 0 and minus one content width.
     */
    private HFViewGroup splashContent;


    /**
     * Points to the running activity from initContentView until onStop clears it.
     */
    public static Main instance = null;
    private Button btn_one;
    private Button btn_two;
    private HFImageView start;
    /**
     * Set when the start image is added; readStart measures the two-second minimum against it.
     */
    private long startTime;
    boolean dataCompleted;
    private Ok_Dialog ok_Dialog;
    /**
     * Raw X of the previous touch event, updated at the end of every onTouch, so each move uses
     * the distance since the last event.
     */
    private float downX;
    /**
     * Left edge of splashContent at touch down, compared on release to get the whole drag
     * distance.
     */
    private int startX;


    @Override
    protected void initContentView(Bundle savedInstanceState) {
        instance = this;
        HttpData.Session = Utils.getUUID(this);
        // create UI layout
        UITools.init(this, 750, 1296, 2, this);
        // UITools.init reports back through onInitCompleted, which starts the network chain.
        contentView.setOnClickListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        instance = null;
    }

    @Override
    public void onInitCompleted() {
        updateContentSize();

        startTime = System.currentTimeMillis();
        start = contentView.hfAddView(HFImageView.hfCreate(this, R.drawable.startpage, ImageView.ScaleType.CENTER_CROP)).hfSetSize(1.0, 1.0);
        //每次启动都需要获取升级版本信息
        loadUpgrade();
    }

    /**
     * Builds the guide only when handleMessage finds the first_splash preference unset, after
     * removing the start image.
     */
    private void showSplash() {
        Log.d("TAG", "---------闪屏");
        splashContent = contentView.hfAddView(new HFViewGroup(this)).hfSetSize(1.0, 1.0);
        splashContent.hfAddView(HFImageView.hfCreate(this, R.drawable.guide_page_1, ImageView.ScaleType.CENTER_CROP)).hfSetSize(1.0, 1.0);
        // Second page starts one full width to the right, so sliding splashContent by minus one
        // width shows it.
        splashContent.hfAddView(HFImageView.hfCreate(this, R.drawable.guide_page_2, ImageView.ScaleType.CENTER_CROP)).hfSetSize(1.0, 1.0).hfSetX(1.0);

        scrollBar = contentView.hfAddView(new HFImageScrollBar(this));
        scrollBar.initViews(R.drawable.point, R.drawable.stars, DisplayUtil.dip2px(this, 20), 2);
        scrollBar.hfSetCenter(0.5, 0.92);
        scrollBar.setSelectIndex(0);

        // The 10 passed here matches onClick's tag-10 branch, which opens DailyManagerActivity and
        // finishes.
        splashButton = splashContent.hfAddView(HFImageButton.hfCreate(this, R.drawable.button, R.drawable.button_p, 10, this));
        // A center X of 1.5 of the content width puts the button in the middle of the second page.
        splashButton.hfSetCenter(1.5, 0.92);

        splashContent.setClickable(true);
        splashContent.setOnTouchListener(this);
        splashContent.hfSetWidth(2.0);

    }


    /**
     * Maps the UMENG_CHANNEL meta-data value to a numeric channel id, registers the device when no
     * member id is stored, and moves on to loadConfig either directly or after a successful
     * registration.
     */
    private void install() {
        // collect data

        String channel_id = null;
        String packgName = null;
        ToastUtils.toastShow(this, "开始");
        try {
            // 获取应用 meta
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            packgName = appInfo.metaData.getString("UMENG_CHANNEL");
            ToastUtils.toastShow(this, packgName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // A channel name not in this chain leaves channel_id null.
        if ("pc".equals(packgName)) {
            //官网安装
            channel_id = "0";
        } else if ("_360".equals(packgName)) {
            //360
            channel_id = "1";

        } else if ("yingyongbao".equals(packgName)) {
            //应用宝
            channel_id = "2";

        } else if ("wandoujia".equals(packgName)) {
            //豌豆荚
            channel_id = "3";

        } else if ("xiaomi".equals(packgName)) {
            //小米
            channel_id = "4";

        } else if ("huawei".equals(packgName)) {
            //华为
            channel_id = "5";
        } else if ("baidu".equals(packgName)) {
            //百度
            channel_id = "6";
        } else if ("yingyongbaoguanggao".equals(packgName)) {
            //应用宝广告
            channel_id = "7";
        } else if ("anzhi".equals(packgName)) {
            // 安智
            channel_id = "8";
        } else if ("sougou".equals(packgName)) {
            // 搜狗
            channel_id = "9";
        } else if ("lianxiang".equals(packgName)) {
            // 联想
            channel_id = "10";
        } else if ("meizu".equals(packgName)) {
            // 魅族
            channel_id = "11";
        } else if ("vivo".equals(packgName)) {
            // vivo
            channel_id = "12";
        } else if ("oppo".equals(packgName)) {
            // oppo
            channel_id = "13";
        } else if ("huisuoping".equals(packgName)) {
            // 汇锁屏
            channel_id = "21";
        } else if ("dianke".equals(packgName)) {
            // 电咖
            channel_id = "22";
        } else if ("weiyi".equals(packgName)) {
            // 喂咿
            channel_id = "23";
        } else if ("jinritoutiao".equals(packgName)) {
            // 今日头条
            channel_id = "24";
        } else if ("yingyongbaoguanggao_2".equals(packgName)) {
            // 应用宝广告_2
            channel_id = "25";
        } else if ("xianxia".equals(packgName)) {
            // 线下
            channel_id = "200";
        }

        LogUtil.i("渠道包名==>" + packgName + "+++渠道ID==" + channel_id);
        ToastUtils.toastShow(this, channel_id);
        // Registration runs only while no member id is stored; once setMemberID saves one, later
        // launches go straight to loadConfig.
        if (Utils.isStringNullOrEmpty(HttpData.getMemberID())) {
            RequestParams requestParams = new RequestParams();
            requestParams.add("device_id", HttpData.Session);
            requestParams.add("version", AndroidUtils.getAppVersionName());
            // The suffix is appended to the mapped id, so the xiaomi channel sends 4886.
            requestParams.add("channel_id", channel_id + "886");
            requestParams.add("token", APP.MD5(HttpData.Comkey, 32));
            new HttpClient(HttpData.Patient + "v2/install", requestParams, InstallResult.class, new IHttpResponse<InstallResult>() {
                @Override
                public void onHttpResponse(InstallResult result) {
                    if (result.isSuccess()) {
                        HttpData.setMemberID(result.member_id);
                        HttpData.setPhone(result.phone);

                        loadConfig();

                    } else {
                        // A failed registration stops the startup chain here; only the dialog
                        // remains.
                        showNeterror(Main.this, "网络繁忙，请稍后重试。");

                    }
                }
            });
        } else {
            loadConfig();
        }


    }

    /**
     * Dialog cannot be dismissed by back or an outside touch, so OK, which calls System.exit(0),
     * is the only way out; the cancel callback does nothing.
     */
    public void showNeterror(Context context, String msg) {
        ok_Dialog = new Ok_Dialog(context, new DialogClick() {

            @Override
            public void dialogOk() {
                System.exit(0);
            }

            @Override
            public void dialogCancel() {

            }
        }, msg);
        ok_Dialog.setCancelable(false);
        ok_Dialog.setCanceledOnTouchOutside(false);

        ok_Dialog.show();
    }

    //重测任务接口
    public void restTask() {
        // Sends the stored member id to the subjects reset endpoint; success only logs, and
        // failure shows the same exit dialog.
        RequestParams requestParams = HttpClient.getRequestParamsUser();
        requestParams.add("member_id", HttpData.getMemberID());
        new HttpClient(HttpData.Patient + "v2/subjects/reset", requestParams, HttpResult.class, new IHttpResponse<HttpResult>() {

            @Override
            public void onHttpResponse(HttpResult result) {
                if (result.isSuccess()) {
                    Log.d("TAG", "重测任务=====成功了");

                } else {

                    showNeterror(Main.this, "网络繁忙，请稍后重试。");

                }
            }

        });


    }

    /**
     * Sets the push alias to the member id, then fetches config; success saves it and continues to
     * recordTime, failure shows the exit dialog.
     */
    private void loadConfig() {

        Log.d("TAG", "用户id：" + HttpData.getMemberID() + "----电话号:" + HttpData.getPhone());
        MiPushClient.setAlias(this, HttpData.getMemberID(), null);
        new HttpClient(HttpData.Patient + "cfg", HttpClient.getRequestParams(), ConfigResult.class, new IHttpResponse<ConfigResult>() {

            @Override
            public void onHttpResponse(ConfigResult result) {
                if (result.isSuccess()) {
                    // save config
                    ConfigManager.instance.init(result);
                    // Stores bingdian_url from the config result in a static field on
                    // MyApplication.
                    MyApplication.bindDianUrl = result.bingdian_url;
                    //记录服务电话
                    AppSettings.setPrefString(Main.this, "servicephone", ConfigManager.instance.service_List.get(0).ser_phone.replace(" ", ""));
                    //记录app打开关闭时间
                    recordTime();

                } else {
                    showNeterror(Main.this, "网络繁忙，请稍后重试。");
                }
            }
        });
    }


    /**
     * Tags 1 and 2 reset the session id and rerun install, and tag 10 leaves for
     * DailyManagerActivity.
     */
    @Override
    public void onClick(View v) {
        if (UITools.getHFTag(v) == 1) {
            HttpData.Session = Utils.getUUID(this);
            install();


        } else if (UITools.getHFTag(v) == 2) {
            // Session becomes the yyyyMMddHHmmss time string followed by the decimal digits of
            // Math.random(), instead of the UUID used by tag 1.
            HttpData.Session = Utils.formatDateTimeString(Calendar.getInstance().getTime(),
                    "yyyyMMddHHmmss")
                    + Math.random();
            install();


        } else if (UITools.getHFTag(v) == 10) {
            Intent intent = new Intent(this, DailyManagerActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Opens a screen chosen by msg_type: call and task go to DailyManagerActivity, reply and
     * noreply open ChatActivity with msg_target as chatId, and news opens WebviewNewActivity with
     * title and target. Any other type opens nothing, yet the pending message is still cleared and
     * the activity finished.
     */
    private void processPushMessage(PushMessage msg) {

        String type = msg.msg_type;
        String target = msg.msg_target;
        String title = msg.msg_title;
        if ("call".equals(type)) {
            Intent intent = new Intent(this, DailyManagerActivity.class);
            startActivity(intent);
        } else if ("reply".equals(type) || "noreply".equals(type)) {
            Intent intent = new Intent(this, ChatActivity.class);
            intent.putExtra("icon", "");
            intent.putExtra("chatId", target);
            intent.putExtra("type", "main");
            startActivity(intent);
        } else if ("news".equals(type)) {
            Intent intent = new Intent(this, WebviewNewActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("target", target);
            intent.putExtra("type", "main");
            startActivity(intent);
        } else if ("task".equals(type)) {
            Intent intent = new Intent(this, DailyManagerActivity.class);
            startActivity(intent);
        }
        MainApplication.pushMessage = null;
        finish();


    }

    /**
     * Message 1 comes only from readStart, so it fires after config and any usage report are done.
     */
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            // After the first launch has shown the guide, later launches skip it and route
            // straight on, giving a pending push message priority.
            if (Prefs.getBoolean("first_splash")) {
                if (MainApplication.pushMessage != null) {
                    processPushMessage(MainApplication.pushMessage);
                } else {
                    Intent intent = new Intent(this, DailyManagerActivity.class);
                    startActivity(intent);
                    //关闭splash动画
                    finish();
                }

            } else {

                // 显示splash
                Log.d("TAG", "签名：" + AppSign.getSign(this, "com.ralrirel.app"));

                // The outcome of this comparison is only logged; both branches carry on to show
                // the guide.
                if (!AppSign.getSign(this, "com.ralrirel.app").equals("893f58a12754feedbf667c718a2d6feb")) {
                    Log.d("TAG", "签名不一致----");

                } else {
                    Log.d("TAG", "签名一致----没问题");
                }

                start.hfRemoveFromSuperView();

                showSplash();
                // Set as soon as the guide is shown, so the guide appears at most once even if the
                // user leaves it before tapping the button.
                Prefs.setBoolean("first_splash", true);
            }

        }
    }


    /**
     * Drags the guide with the finger, clamped between 0 and minus one content width, then on
     * release snaps to the next or previous page when the drag exceeds 1 pixel. Always returns
     * true so splashContent keeps receiving the move and up events.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float aX = (int) event.getRawX();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            startX = splashContent.getLeft();

        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            int offset = (int) (aX - downX);
            if (offset > 0) {
                splashContent.hfSetX(Math.min(0, splashContent.getLeft() + offset));
            } else {
                splashContent.hfSetX(Math.max(-contentView.getWidth() * 1, splashContent.getLeft() + offset));
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Positive offset means the content moved left, toward the second page.
            int offset = startX - splashContent.getLeft();
            int index = scrollBar.getSelectIndex();
            // For example, with width 1080 and a 300-pixel left drag on page 0, offset is 300, X
            // jumps to -1080, and the animation starts 780 pixels right of that, at the dragged
            // spot, sliding 300 milliseconds into place.
            if (offset > 1 && index < 1) {
                // The indicator is hidden on the second page and shown again on the first.
                scrollBar.setVisibility(View.INVISIBLE);
                splashContent.hfSetX(-contentView.getWidth() * (index + 1));
                scrollBar.setSelectIndex(index + 1);
                int time = 300;
                splashContent.startAnimation(AnimationTools.translateAnimation(contentView.getWidth() - offset, 0, 0, 0, time));
            } else if (offset < -1 && index > 0) {
                scrollBar.setVisibility(View.VISIBLE);
                splashContent.hfSetX(-contentView.getWidth() * (index - 1));
                scrollBar.setSelectIndex(index - 1);
                int time = 300;
                splashContent.startAnimation(AnimationTools.translateAnimation(-contentView.getWidth() - offset, 0, 0, 0, time));
            }
        }
        downX = aX;

        return true;
    }


    //升级
    private void loadUpgrade() {
        RequestParams ps = HttpClient.getRequestParams();
        ps.add("client", "android");
        ps.add("cli_ver", AndroidUtils.getAppVersionName());


        new HttpClient(HttpData.Patient + "upgrade", ps, UpgradeResult.class, new IHttpResponse<UpgradeResult>() {
            @Override
            public void onHttpResponse(UpgradeResult result) {
                if (result.isSuccess() && result.upd_info.size() > 0) {
                    Upgrade data = result.upd_info.get(0);
                    if ("yes".equals(data.getIs_show())) {
                        showUpgrade(data);
                    } else {
                        install();
                    }

                } else {
                    install();
                }
            }
        });
    }

    private void showUpgrade(Upgrade data) {
        UpgradeView view = new UpgradeView(this).init(data, new com.ralrirel.app.interfaces.Callback() {
            @Override
            public void onCallback() {
                install();
            }
        });
        addMaskViewTop(view).show();
    }

    /**
     * Keeps the start image up at least 2000 milliseconds after startTime: at 700 milliseconds
     * elapsed the delay is 1300, and at 2500 it clamps to 0.
     */
    private void readStart() {
        long time = 2000 - (System.currentTimeMillis() - startTime);

        handler.sendEmptyMessageDelayed(1, Math.max(0, time));
    }

    /**
     * With no stored app_end value it records the start time and continues; otherwise it first
     * reports usage through userTime.
     */
    private void recordTime() {
        if (AppSettings.getPrefString(Main.this, "app_end", null) == null) {
            AppSettings.setPrefString(Main.this, "app_start", System.currentTimeMillis() + "");
            readStart();
        } else {
            userTime();
        }
    }

    /**
     * Sends the stored app_end value as duration, with device model, OS release and version code.
     * Expects app_start to hold at least 10 characters, since substring reads its first 10.
     */
    public void userTime() {
        Log.d("TAG", "在这里就可以确定详情了----时间戳长度:" + AppSettings.getPrefString(Main.this, "app_start", null).substring(0, 10));
        RequestParams requestParams = HttpClient.getRequestParamsUser();
        requestParams.add("duration", AppSettings.getPrefString(Main.this, "app_end", null) + "");
        requestParams.add("model", Build.MODEL + "");
        requestParams.add("kernel", Build.VERSION.RELEASE + "");
        requestParams.add("app_version", "" + AndroidUtils.getAppVersionCode());
        // Cutting a 13-digit millisecond timestamp to its first 10 digits gives whole seconds.
        requestParams.add("s_time", "" + AppSettings.getPrefString(Main.this, "app_start", null).substring(0, 10));
        new HttpClient(HttpData.Patient + "v2/stat/use_time", requestParams, HttpResult.class, new IHttpResponse<HttpResult>() {
            @Override
            public void onHttpResponse(HttpResult result) {
                if (result.isSuccess()) {
                    // Only on success is app_end cleared and app_start restarted; either way
                    // readStart runs, so a failed report does not stall startup.
                    AppSettings.setPrefString(Main.this, "app_end", null);
                    AppSettings.setPrefString(Main.this, "app_start", System.currentTimeMillis() + "");
                    readStart();
                } else {
                    readStart();
                }
            }
        });
    }
}
