/*
 * Runs the startup splash as a strict chain of server calls, each started only from the previous
 * call's response callback. The chain goes upgrade check, optional upgrade view, install
 * registration, splash ad, config, usage-time report, and then a 3-second delayed runnable.
 * Failure in install, screenData or loadConfig stops the chain at a non-cancelable dialog whose OK
 * ends the process. The runnable uses the first_splash preference to choose the next screen. On a
 * first launch it shows a one-page guide whose start button sets that flag; on later launches it
 * routes a pending push message or opens DailyManagerActivity. The static instance is set in
 * onCreate and cleared in onDestroy.
 */
package com.ralrirel.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.ralrirel.app.adapter.ViewpagerAdapter;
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
import com.ralrirel.app.net.result.ScreenResult;
import com.ralrirel.app.net.result.UpgradeResult;
import com.dorvirix.tools.Utils;
import com.dorvirix.uitools.UITools;
import com.ralrirel.view.home.UpgradeView;
import com.dorvirix.tools.AndroidUtils;
import com.ralrirel.app.utils.AppSettings;
import com.ralrirel.app.utils.LogUtil;
import com.dorvirix.tools.Prefs;
import com.ralrirel.app.utils.base.APP;

import java.util.ArrayList;
import java.util.List;

public class FlashActivity extends BaseActivity implements UITools.InitCallback,View.OnClickListener{//闪屏页面

    /**
     * Points to the live splash activity between onCreate and onDestroy, and is null otherwise.
     */
    public static FlashActivity instance;
    private ViewPager viewPager; //对应的viewPager
    private List<View> listViews = new ArrayList<View>(); // Tab页面列表
    private ViewpagerAdapter viewpagerAdapter;
    private RelativeLayout flashLayout;//闪屏页笔Layout
    private ImageView flashImg;//闪屏页面图片
    private Ok_Dialog ok_Dialog;

    /**
     * Ignores messages; it is used only to schedule runnable, and onDestroy removes that callback.
     */
    private Handler handler = new Handler(){//Handler处理定时事件
        @Override
        public void handleMessage(Message msg) {
        }
    };
    /**
     * Runs once postDelay's 3-second wait ends. When first_splash is unset or false, the splash
     * layout is hidden and the guide page is built in its place.
     */
    private Runnable runnable = new Runnable() {//通过Runnable来执行
        @Override
        public void run() {
            if(Prefs.getBoolean("first_splash")){
                // A pending push message on MainApplication takes priority over the normal home
                // screen; processPushMessage clears it and finishes.
                if (MainApplication.pushMessage != null) {
                    processPushMessage(MainApplication.pushMessage);
                } else {
                    Intent mainIntent = new Intent(FlashActivity.this,DailyManagerActivity.class);
                    startActivity(mainIntent);//进入主页
                    finish();
                }
            }else{
                flashLayout.setVisibility(View.GONE);
                initFlash();
            }

        }
    };

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        Log.d("TAG","第一个函数");
        // The device UUID becomes the session id that install later sends as device_id.
        HttpData.Session = Utils.getUUID(this);
        // Passes this as the callback, so UITools reports back through onInitCompleted.
        UITools.init(this,750, 1296, 2.0f, this);
        contentView.setOnClickListener(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flashlayout);
        instance = this;
        initView();//初始化View部分

        initListener();
        initData();//初始化数据部分

    }


    private void initView(){//把接口中的相应控件实例化
        flashLayout = (RelativeLayout)findViewById(R.id.flashLayout);//控件闪屏页的布局Layout
        flashImg = (ImageView)findViewById(R.id.flashImg);//控件闪屏页的ImgaeView

    }
    private void initListener(){

    }
    /**
     * Shows the image URL cached by a previous screenData under flashurl, so the splash has a
     * picture before any request returns. It then starts the chain with loadUpgrade.
     */
    private void initData(){

        /*有缓存的开屏图片时先显示*/
        if(AppSettings.getPrefString(this,"flashurl",null) != null){
            Log.d("TAG","图片路径："+AppSettings.getPrefString(this,"flashurl",""));
            ImageLoader.getInstance().displayImage(AppSettings.getPrefString(this,"flashurl",""),flashImg);
        }
        loadUpgrade();
    }


    /*升级接口*/
    private void loadUpgrade() {
        RequestParams params = HttpClient.getRequestParams();
        params.add("client", "android");
        params.add("cli_ver", AndroidUtils.getAppVersionName());
        new HttpClient(HttpData.Patient + "upgrade", params,UpgradeResult.class, new IHttpResponse<UpgradeResult>() {
            @Override
            public void onHttpResponse(UpgradeResult response) {
                // Only the first upd_info entry is used, and only an exact "yes" in is_show shows
                // the upgrade view. A failed response, an empty list or any other value goes
                // straight to install.
                if (response.isSuccess() && response.upd_info.size() > 0) {
                    final Upgrade upgrade = response.upd_info.get(0);
                    if ("yes".equals(upgrade.getIs_show())) {
                        showUpgrade(upgrade);
                    } else {
                        install();
                    }
                } else {
                    install();
                }
            }
        });
    }

    /*安装接口*/
    private void install(){
        // Maps the channel name from manifest meta-data to a numeric id string, for example "pc"
        // to "0". An unlisted name, or a failed package lookup, leaves channel_id null.
        String channel_id = null;
        String packgName= null;
        try {
            ApplicationInfo appInfo = getPackageManager()
                    .getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);
             packgName = appInfo.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if("pc".equals(packgName)){
            channel_id="0";
        }else if("_360".equals(packgName)){
            channel_id="1";
        }else if("yingyongbao".equals(packgName)){
            channel_id="2";
        }else if("wandoujia".equals(packgName)){
            channel_id="3";
        }else if("xiaomi".equals(packgName)){
            channel_id="4";
        }else if("huawei".equals(packgName)){
            channel_id="5";
        }else if("baidu".equals(packgName)){
            channel_id="6";
        }else if("yingyongbaoguanggao".equals(packgName)){
            channel_id="7";
        }else if("anzhi".equals(packgName)){
            channel_id="8";
        }else if("sougou".equals(packgName)){
            channel_id="9";
        }else if("lianxiang".equals(packgName)){
            channel_id="10";
        }else if("meizu".equals(packgName)){
            channel_id="11";
        }else if("vivo".equals(packgName)){
            channel_id="12";
        }else if("oppo".equals(packgName)){
            channel_id="13";
        }else if("huisuoping".equals(packgName)){
            channel_id="21";
        }else if("dianke".equals(packgName)){
            channel_id="22";
        }else if("weiyi".equals(packgName)){
            channel_id="23";
        }else if("jinritoutiao".equals(packgName)){
            channel_id="24";
        }else if("yingyongbaoguanggao_2".equals(packgName)){
            channel_id="25";
        }else if("xianxia".equals(packgName)){
            channel_id="200";
        }
        LogUtil.i("渠道包名==>"+packgName+"+++渠道ID=="+channel_id);

        // Registers only when no member id is stored. The returned member_id and phone are saved
        // before screenData, which builds user parameters. With an id already stored, registration
        // is skipped.
        if (Utils.isStringNullOrEmpty(HttpData.getMemberID())) {
            RequestParams params = new RequestParams();
            params.add("device_id", HttpData.Session);
            params.add("version", AndroidUtils.getAppVersionName());
            params.add("channel_id",channel_id);
            // The token is APP.MD5 of HttpData.Comkey, called with 32 as given.
            params.add("token", APP.MD5(HttpData.Comkey, 32));
            new HttpClient(HttpData.Patient + "v2/install",params,InstallResult.class,
                    new IHttpResponse<InstallResult>() {
                        @Override
                        public void onHttpResponse(InstallResult response) {
                            if (response.isSuccess()) {
                                HttpData.setMemberID(response.member_id);
                                HttpData.setPhone(response.phone);
                                screenData();//执行加载开屏广告接口
                            } else {
                                showNeterror(FlashActivity.this, "网络繁忙，请稍后重试。");
                            }
                        }
                    });
        } else {
            screenData();//执行加载开屏广告接口
        }
    }

    /**
     * Places UpgradeView as a top mask. The chain resumes at install only when that view fires its
     * callback.
     */
    private void showUpgrade(Upgrade data) {
        this.addMaskViewTop(new UpgradeView(this).init(data, new com.ralrirel.app.interfaces.Callback() {
            @Override
            public void onCallback() {
                install();
            }
        })).show();
    }

    /**
     * 加载开屏广告接口：在这个接口可以得到开屏图片的URL；
     */
    private void screenData(){

        RequestParams params = HttpClient.getRequestParamsUser();
        new HttpClient(HttpData.Patient+"/screen", params, ScreenResult.class,
                new IHttpResponse<ScreenResult>() {
            @Override
            public void onHttpResponse(ScreenResult response) {
                if (response.isSuccess()) {
                    Log.d("TAG","获取广告接口成功过");
                    // Only the first ad is displayed, and its URL is cached for the next launch's
                    // initData. With zero ads the cached image stays on screen. loadConfig runs
                    // after any successful response, whatever the ad count.
                    if(response.ads.size() > 0){
                        ImageLoader.getInstance().displayImage(response.ads.get(0).getImage(),flashImg);
                        AppSettings.setPrefString(FlashActivity.this,"flashurl",response.ads.get(0).getImage());
                    }
                    loadConfig();
                } else {
                    showNeterror(FlashActivity.this, "网络繁忙，请稍后重试。");
                }
            }
        });

    }

    /**
     * 加载系统配置接口
     */
    private void loadConfig() {
        Log.d("TAG","用户id："+HttpData.getMemberID()+"----电话号:"+HttpData.getPhone());
        // Sets the MiPushClient alias to the member id that install stored earlier in the chain.
        MiPushClient.setAlias(FlashActivity.this, HttpData.getMemberID(), null);//设置小米推送的别名就是HttpData.getMemberID();
        new HttpClient(HttpData.Patient + "cfg",
                HttpClient.getRequestParams(), ConfigResult.class,
                new IHttpResponse<ConfigResult>() {
                    @Override
                    public void onHttpResponse(ConfigResult response) {
                        if (response.isSuccess()) {
                            // ConfigManager must be initialized before service_List is read. The
                            // first service phone is stored with spaces removed, for example "12
                            // 34" becomes "1234".
                            ConfigManager.instance.init(response);
                            MyApplication.bindDianUrl=response.bingdian_url;
                            AppSettings.setPrefString(FlashActivity.this,"servicephone",ConfigManager.instance.service_List.get(0).ser_phone.replace(" ",""));
                            recordTime();//程序开始记录时间
                        } else {
                            showNeterror(FlashActivity.this, "网络繁忙，请稍后重试。");
                        }
                    }
                });
    }

    /**
     * Sends the stored app_end value as duration and the start time in seconds. Both branches call
     * postDelay, so navigation continues whether or not the report succeeds.
     */
    public void userTime(){

        Log.d("TAG","在这里就可以确定详情了----时间戳长度:"+AppSettings.getPrefString(this,"app_start",null).substring(0,10));
        /*统计程序使用时间接口*/
        RequestParams params = HttpClient.getRequestParamsUser();
        params.add("duration",AppSettings.getPrefString(this,"app_end",null)+"");//用户持续使用时间
        params.add("model",Build.MODEL+"");//手机型号
        params.add("kernel",android.os.Build.VERSION.RELEASE+"");//手机平台版本
        params.add("app_version",AndroidUtils.getAppVersionCode()+"");//当前使用的APP版本号
        // The first 10 digits of a millisecond timestamp give seconds, for example "1234567890123"
        // becomes "1234567890".
        params.add("s_time",AppSettings.getPrefString(this,"app_start",null).substring(0,10)+"");//用户使用APP起始时间戳
        new HttpClient(HttpData.Patient+"v2/stat/use_time",
                params, HttpResult.class, new IHttpResponse<HttpResult>() {
            @Override
            public void onHttpResponse(HttpResult response) {
                if (response.isSuccess()){//数据收集成功时
                    // On success app_end is cleared and app_start restarts at the current time, so
                    // the next launch's recordTime takes the no-report path until app_end is set
                    // again.
                    AppSettings.setPrefString(FlashActivity.this,"app_end",null);
                    AppSettings.setPrefString(FlashActivity.this,"app_start",System.currentTimeMillis()+"");
                    postDelay();
                } else {
                    postDelay();
                }
            }
        });
    }
    /**
     * 统计程序运行时间
     */
    private void recordTime() {
        // With no stored app_end there is nothing to report, so it stamps the start time and goes
        // on to the delayed navigation; otherwise userTime reports first.
        if (AppSettings.getPrefString(this,"app_end",null) == null) {
            AppSettings.setPrefString(this,"app_start",System.currentTimeMillis()+"");
            postDelay();

        } else {
            userTime();
        }

    }

    /*首次进入APP的闪屏页*/
    private void initFlash(){
            // Builds a single-page guide; that page's start button is the only way forward on a
            // first launch.
            listViews.add(initFlashItem(0));
            viewPager = (ViewPager) findViewById(R.id.viewPager);
            viewpagerAdapter = new ViewpagerAdapter(listViews);
            viewPager.setAdapter(viewpagerAdapter);
    }
    private View initFlashItem(int i){
        // Storing first_splash as true makes every later runnable skip the guide.
        View view = LayoutInflater.from(this).inflate(R.layout.flash_item_one,null);
        ImageButton startButton = (ImageButton)view.findViewById(R.id.start);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("TAG","开始按钮======准备进入首页=======");
                Prefs.setBoolean("first_splash",true);
                startActivity(new Intent(FlashActivity.this,DailyManagerActivity.class));
                finish();
            }
        });

        return view;
    }
    /**
     * 处理通知栏信息
     *
     * @param msg
     */
    private void processPushMessage(PushMessage msg) {
        // Routes by msg_type. "call" and "task" both open DailyManagerActivity, "reply" and
        // "noreply" open ChatActivity with the target as chatId, and "news" opens
        // WebviewNewActivity. An unknown type opens nothing but still clears the message and
        // finishes.
        final String msgType = msg.msg_type;
        final String msgTarget = msg.msg_target;
        String title = msg.msg_title;
        if ("call".equals(msgType)) {
            startActivity(new Intent(this, DailyManagerActivity.class));
        } else if ("reply".equals(msgType) || "noreply".equals(msgType)) {//跳转到聊天界面
            Intent intent = new Intent(this, ChatActivity.class);
            intent.putExtra("icon", "");
            intent.putExtra("chatId", msgTarget);
            intent.putExtra("type", "main");
            startActivity(intent);
        } else if ("news".equals(msgType)) {//跳转到webView页面
            Intent intent = new Intent(this, WebviewNewActivity.class);
            intent.putExtra("title", title);
            intent.putExtra("target", msgTarget);
            intent.putExtra("type", "main");
            startActivity(intent);
        } else if ("task".equals(msgType)) {
            startActivity(new Intent(this, DailyManagerActivity.class));
        }
        // Clearing the message keeps the next launch from routing the same push again.
        MainApplication.pushMessage = null;
        finish();
    }
    /*定时功能：*/
    private void postDelay(){
        // The splash stays visible for 3000 ms before runnable decides where to go.
        handler.postDelayed(runnable,3000);
    }

    /**
     * The dialog cannot be cancelled or dismissed by touching outside it. Its OK calls
     * System.exit(0), which ends the whole process, and its cancel does nothing.
     */
    public void showNeterror(Context context, String str) {
        ok_Dialog = new Ok_Dialog(context, new DialogClick() {
            @Override
            public void dialogOk() {
                System.exit(0);
            }

            @Override
            public void dialogCancel() {

            }
        }, str);
        ok_Dialog.setCancelable(false);
        ok_Dialog.setCanceledOnTouchOutside(false);
        ok_Dialog.show();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance = null;
        // Removing runnable keeps a delayed task from starting activities after this one is
        // destroyed.
        handler.removeCallbacks(runnable);

    }

    @Override
    public void onInitCompleted() {
        // Called by UITools once its setup from initContentView completes.
        updateContentSize();

    }

    @Override
    public void onClick(View v) {

    }
}
