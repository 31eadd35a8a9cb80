/*
 * Sets up process-wide services once. onCreate stores the application in instance and initialises
 * the shared ImageLoader. It then registers for Mi push with the two constants, creates the WeChat
 * API object and registers the app id with it. Static fields and counters last for the whole
 * process.
 */
package com.ralrirel.app.base;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.ralrirel.app.net.bean.PushMessage;
import com.ralrirel.app.wxapi.WXUtil;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.xiaomi.mipush.sdk.MiPushClient;

public class MainApplication extends Application {

    /** 小米推送的应用凭据（占位值，同 HttpData.Comkey） */
    private static final String MIPUSH_APP_ID = "YOUR_MIPUSH_APP_ID";
    private static final String MIPUSH_APP_KEY = "YOUR_MIPUSH_APP_KEY";

    public static MainApplication instance;

    /** 应用关闭时到达的推送消息；第一个页面处理后清空 */
    public static PushMessage pushMessage;

    /** 未读消息（“嘟嘟”角标） */
    public int dudu_count;
    /** “今日备孕”的未读条数（TodayBeiyunActivity） */
    public int pregs_count;

    /** 微信分享和支付的 API */
    public IWXAPI wxApi;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // This must run before any image loading, because the loader rejects display calls made
        // before init.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        MiPushClient.registerPush(this, MIPUSH_APP_ID, MIPUSH_APP_KEY);

        wxApi = WXAPIFactory.createWXAPI(this, WXUtil.APP_ID);
        wxApi.registerApp(WXUtil.APP_ID);
    }
}
