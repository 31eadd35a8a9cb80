// Stand-in for the old WeChat Open SDK (com.tencent.mm.sdk, libammsdk; not served by any registry):
// com.tencent.mm.sdk.openapi.IWXAPI, the handle for sign-in, share and pay through the WeChat app.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    /** Opens WeChat with the request (share, pay); false when it could not be sent. */
    boolean sendReq(BaseReq req);

    /** Hands a result intent from WeChat to the handler; false when the intent is not one. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
