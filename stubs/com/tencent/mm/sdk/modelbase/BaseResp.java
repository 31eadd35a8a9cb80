// Stand-in for the old WeChat Open SDK (com.tencent.mm.sdk, libammsdk; not served by any registry):
// com.tencent.mm.sdk.modelbase.BaseResp, the result WeChat hands back to IWXAPIEventHandler.onResp.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public int errCode;
    public String transaction;

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }
}
