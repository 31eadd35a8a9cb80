// Stand-in for the old WeChat Open SDK (com.tencent.mm.sdk, libammsdk; not served by any registry):
// com.tencent.mm.sdk.modelmsg.SendMessageToWX, the share request (to a chat or to Moments).
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class SendMessageToWX {

    private SendMessageToWX() {
    }

    public static class Req extends BaseReq {

        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene;
    }
}
