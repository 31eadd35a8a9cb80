// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk, MiPush_SDK_Client; not served by any registry):
// com.xiaomi.mipush.sdk.MiPushClient. Nothing is sent anywhere: registering and aliases are only recorded here.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MiPushClient {

    private static volatile String appId;
    private static volatile String appKey;
    private static final List<String> aliases = new ArrayList<String>();

    private MiPushClient() {
    }

    public static void registerPush(Context context, String appId, String appKey) {
        MiPushClient.appId = appId;
        MiPushClient.appKey = appKey;
    }

    public static void setAlias(Context context, String alias, String category) {
        synchronized (aliases) {
            if (!aliases.contains(alias)) {
                aliases.add(alias);
            }
        }
    }
}
