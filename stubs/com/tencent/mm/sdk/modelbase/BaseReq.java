// Stand-in for the old WeChat Open SDK (com.tencent.mm.sdk, libammsdk; not served by any registry):
// com.tencent.mm.sdk.modelbase.BaseReq, a request sent to WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    public String transaction;
}
