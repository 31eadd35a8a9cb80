/*
 * Uses WXEntryActivity's intent handling but shows the pay_result layout, and its onResp treats
 * every response as a payment result, whatever shareFrom holds.
 */
package com.ralrirel.app.wxapi;

import android.os.Bundle;
import android.widget.Toast;

import com.ralrirel.app.PayActivity;
import com.ralrirel.app.R;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * 微信支付回调页：微信支付结束后打开，支付成功时通知支付页（PayActivity.onPaySuccess），然后关闭。
 * 收到回调的方式与分享回调页相同。
 */
public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
            // A success reaches the pay page only while PayActivity's static field holds one.
            // Cancel and failure only show a toast.
            if (PayActivity.instalce != null) {
                PayActivity.instalce.onPaySuccess();
            }
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            Toast.makeText(this, "支付取消", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
        }
        finish();
    }
}
