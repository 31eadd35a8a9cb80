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

    /** Xiaomi push credentials of the app (placeholders, like HttpData.Comkey) */
    private static final String MIPUSH_APP_ID = "YOUR_MIPUSH_APP_ID";
    private static final String MIPUSH_APP_KEY = "YOUR_MIPUSH_APP_KEY";

    public static MainApplication instance;

    /** a push message that arrived while the app was closed; the first screen routes it, then clears it */
    public static PushMessage pushMessage;

    /** unread messages (the "dudu" badge) */
    public int dudu_count;
    /** unread items of "today's preparation" (TodayBeiyunActivity) */
    public int pregs_count;

    /** WeChat API for share and pay */
    public IWXAPI wxApi;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        MiPushClient.registerPush(this, MIPUSH_APP_ID, MIPUSH_APP_KEY);

        wxApi = WXAPIFactory.createWXAPI(this, WXUtil.APP_ID);
        wxApi.registerApp(WXUtil.APP_ID);
    }
}
