// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk, MiPush_SDK_Client; not served by any registry):
// com.xiaomi.mipush.sdk.MiPushCommandMessage, the result of a push command; the app only receives it.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushCommandMessage implements Serializable {
}
