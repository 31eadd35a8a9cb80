/*
 * Receives WeChat SDK callbacks through the app-wide wxApi. handleIntent passes the launching or
 * new intent to onReq or onResp on this activity. A response is toasted as a share result only
 * when shareFrom is 1, and both callbacks finish the activity.
 */
package com.ralrirel.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.ralrirel.app.base.MainApplication;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/**
 * 微信回调页：微信分享结束后打开，报告分享结果后关闭。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /** 1：接下来的回调是分享的结果（各页面分享前置 1） */
    public static int shareFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // false means the intent could not be handled, so the activity closes at once instead of
        // staying as an empty screen.
        if (!MainApplication.instance.wxApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that getIntent returns the latest intent when this activity is reused.
        setIntent(intent);
        if (!MainApplication.instance.wxApi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (shareFrom == 1) {
            // Cleared before the toast, so that a later response is not taken for a share unless
            // shareFrom is set to 1 again. Responses that arrive while it is 0 only close the
            // page.
            shareFrom = 0;
            boolean ok = resp.errCode == BaseResp.ErrCode.ERR_OK;
            if (ok) {
                Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                Toast.makeText(this, "分享取消", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
            }
        }
        finish();
    }
}
