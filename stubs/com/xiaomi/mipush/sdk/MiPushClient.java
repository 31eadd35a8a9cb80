// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk, MiPush_SDK_Client; not served by any registry):
// com.xiaomi.mipush.sdk.MiPushClient. Nothing is sent anywhere: registering and setting an alias do nothing.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    private MiPushClient() {
    }

    public static void registerPush(Context context, String appId, String appKey) {
    }

    public static void setAlias(Context context, String alias, String category) {
    }
}
