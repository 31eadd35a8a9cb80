/*
 * Takes an order (number, amount, title, type) from the intent extras and lets the user pick
 * Alipay or WeChat Pay. On pay it first registers the payment with the server's "pay" endpoint,
 * then hands off to the chosen SDK. For Alipay the server returns a notify URL, the order string
 * is signed locally and PayTask runs on a worker thread, which posts its result string to mHandler
 * on the main thread. For WeChat the server returns a prepay id in WXUtil.PREPAY_ID, which
 * sendPayWebchat signs into a PayReq. onPaySuccess refreshes the screen that started the payment
 * and closes this one.
 */
package com.ralrirel.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.base.MainApplication;
import com.ralrirel.app.net.HttpClient;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.net.HttpResult;
import com.ralrirel.app.net.IHttpResponse;
import com.dorvirix.tools.Utils;
import com.dorvirix.view.HFImageView;
import com.ralrirel.app.ui.base.TitleBarView;
import com.dorvirix.uitools.UITools;
import com.dorvirix.tools.AndroidUtils;
import com.ralrirel.app.utils.base.APP;
import com.ralrirel.app.wxapi.WXUtil;
import com.ralrirel.app.zfbapi.PayResult;
import com.ralrirel.app.zfbapi.SignUtils;
import com.ralrirel.app.zfbapi.ZfbAccessUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Assigned in onCreate and cleared in onDestroy, so it is non-null only while a PayActivity is
     * alive.
     */
    public static PayActivity instalce = null;
    @Bind(R.id.back)
    ImageButton mBack;
    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.tv_money)
    TextView mTvMoney;
    @Bind(R.id.iv_alipay)
    ImageView mIvAlipay;
    @Bind(R.id.ll_alipay)
    LinearLayout mLlAlipay;
    @Bind(R.id.iv_weixin)
    ImageView mIvWeixin;
    @Bind(R.id.ll_weixin)
    LinearLayout mLlWeixin;
    @Bind(R.id.tv_pay)
    TextView mTvPay;
    private TitleBarView titleBarView;
    private HFImageView payType1,payType2;
    /**
     * 0 means Alipay and 1 means WeChat. Only checkAPP reads this value; pay_type and pay_name are
     * what the server receives, and onClick updates all three together.
     */
    private int selectPayType = 0;
    /**
     * Stays 0 when the intent has no extras, and the amount label then shows that 0.
     */
    private float pay_amount;
    private PayReq req;
    private String notify_url = "";
    private String out_trade_no;
    private String orderName = "";
    /**
     * Decides which screen onPaySuccess refreshes: "dudu" and "bingdian" are handled specially,
     * and other values go to TeZhenActivity.
     */
    private String type = "";
    /**
     * These defaults match the Alipay row, so tapping pay without choosing a row pays with Alipay.
     */
    private String pay_type = "alipay";
    private String pay_name = "支付宝";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        ButterKnife.bind(this);
        instalce = this;
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null){
            out_trade_no = bundle.getString("res_no");
            pay_amount = bundle.getFloat("money");
            orderName = bundle.getString("title");
            type = bundle.getString("type");
        }
        // Float concatenation shows 12.5 as "12.5" and 12 as "12.0".
        mTvMoney.setText(pay_amount+"");

        initlistener();
    }

    private void initlistener(){
        // While pressed, the button switches to a white background with title-colored text, and it
        // switches back on release. Returning false lets the touch continue to the click handling.
        mTvPay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN){
                    mTvPay.setBackgroundResource(R.drawable.shape_circular_white_mini);
                    mTvPay.setTextColor(getResources().getColor(R.color.titlebg));
                }else if(event.getAction() == MotionEvent.ACTION_UP){
                    mTvPay.setBackgroundResource(R.drawable.shape_circular_red_mini);
                    mTvPay.setTextColor(getResources().getColor(R.color.white));
                }
                return false;
            }
        });
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instalce = null;
    }

    @Override
    @OnClick({R.id.back, R.id.ll_alipay, R.id.ll_weixin, R.id.tv_pay})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // RESULT_CANCELED tells the caller that no payment was made.
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.ll_alipay:
                selectPayType = 0;
                mIvAlipay.setImageResource(R.drawable.icon_check_active);
                mIvWeixin.setImageResource(R.drawable.icon_noclick);
                pay_type = "alipay";
                pay_name = "支付宝";
                break;
            case R.id.ll_weixin:
                selectPayType = 1;
                mIvWeixin.setImageResource(R.drawable.icon_check_active);
                mIvAlipay.setImageResource(R.drawable.icon_noclick);
                pay_type = "wxpay";
                pay_name = "微信支付";
                break;
            case R.id.tv_pay:
                checkAPP();
                break;
        }
    }

    /**
     * WeChat is checked for installation and API support before any server call. If either check
     * fails, the user gets a confirm dialog offering a download, and GetPay is not called. Alipay
     * goes straight to GetPay.
     */
    private void checkAPP() {
        if (selectPayType == 1){
            if (!MainApplication.instance.wxApi.isWXAppInstalled() || !MainApplication.instance.wxApi.isWXAppSupportAPI()) {
                UITools.showConfirm(this, "未检测到微信应用程序,是否前往下载", "下载", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AndroidUtils.openUrl("http://app.qq.com/#id=detail&appid=100733732");
                    }
                }, null);
                return;
            }
        }
        GetPay();
    }

    /**
     * Before finishing, calls initData on the static instance of whichever screen matches type, so
     * that instance must still exist.
     */
    public void onPaySuccess() {
        if (type.equals("dudu")) {
            TezhenXiaozhushouActivity.tezhenXiaozhushouActivity.initData();
        }else if (type.equals("bingdian")){
            finish();
        } else {
            TeZhenActivity.teZhenActivity.initData();
        }
        finish();
    }

    /**
     * 用户支付
     */
    private void GetPay() {
        // Sends the user's base parameters plus the order number, payment method and amount; the
        // amount is turned into a string by float concatenation.
        RequestParams params = HttpClient.getRequestParamsUser();
        params.add("order_no", out_trade_no);
        params.add("pay_type", pay_type);
        params.add("pay_name", pay_name);
        params.add("pay_amount", pay_amount + "");
        HttpClient getAsyncHttpClient = new HttpClient(HttpData.Patient + "pay", params, HttpResult.class, new IHttpResponse<HttpResult>() {
            @Override
            public void onHttpResponse(HttpResult result) {
                // A failed result shows the server's message and stops, so neither SDK is called.
                if (!result.isSuccess()) {
                    result.showMessage();
                    return;
                }
                if (pay_type.equals("alipay")) {
                    // Kept in a field because sendPayAli reads it when it builds the order string.
                    notify_url = result.data.get("notify_url") + "";
                    sendPayAli();
                } else {
                    // wxpay_info must be a map that holds prepay_id. This static is set before
                    // sendPayWebchat runs because that method reads it.
                    WXUtil.PREPAY_ID = ((Map) result.data.get("wxpay_info")).get("prepay_id").toString();
                    sendPayWebchat();
                }
            }
        });
        getAsyncHttpClient.showProgerss();
    }

    /**
     * 微信支付
     */
    private void sendPayWebchat() {
        // Each PayReq gets a fresh nonce and timestamp, so the signature below changes on every
        // attempt.
        req = new PayReq();
        req.appId = WXUtil.APP_ID;
        req.partnerId = WXUtil.MCH_ID;
        req.prepayId = WXUtil.PREPAY_ID;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = WXUtil.genRandomStr();
        req.timeStamp = String.valueOf(WXUtil.genTimeStamp());
        // The six parameters are added in ascending key order, which the WeChat Pay signature
        // scheme uses.
        List<NameValuePair> signParams = new ArrayList<>();
        signParams.add(new BasicNameValuePair("appid", req.appId));
        signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
        signParams.add(new BasicNameValuePair("package", req.packageValue));
        signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
        signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
        signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));
        // The signature covers exactly these six fields, so any req field changed after this line
        // would not match it.
        req.sign = WXUtil.genPackageSign(signParams);
        // The payment outcome is not handled in this class, and the return value of sendReq is
        // ignored.
        MainApplication.instance.wxApi.sendReq(req);
    }

    /**
     * 支付宝支付
     */
    public void sendPayAli() {
        SignUtils.PAYFOR_NUMBER = out_trade_no;
        // orderName is passed twice, as both the subject and the description of the order.
        String orderInfo = ZfbAccessUtil.getOrderInfo(orderName, orderName, pay_amount + "", notify_url);
        String sign = ZfbAccessUtil.sign(orderInfo);
        try {
            // The signature is URL-encoded before it is quoted into the order string. If encoding
            // fails, the raw signature is used instead.
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Utils.print(sign);
        // Produces orderInfo&sign="<encoded sign>"&<sign type>, the single string that PayTask.pay
        // takes.
        final String payInfos = orderInfo + "&sign=" + "\"" + sign + "\"" + "&" + ZfbAccessUtil.getSignType();
        // PayTask.pay blocks while the Alipay flow runs, so it runs on its own thread, and its
        // result string is posted back through mHandler.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(PayActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfos);
                Message msg = new Message();
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created on the main thread without a Looper argument, so handleMessage runs on the UI
     * thread, where toasts and finish are allowed.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            PayResult payResult = new PayResult((String) msg.obj);
            payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            // Status "9000" calls onPaySuccess and "8000" shows a result-pending toast. Any other
            // status, including null, shows the failure toast, since TextUtils.equals accepts
            // null.
            if (TextUtils.equals(resultStatus, "9000")) {
                onPaySuccess();
            } else if (TextUtils.equals(resultStatus, "8000")) {
                APP.Toast(PayActivity.this, "支付结果确认中");
            } else {
                APP.Toast(PayActivity.this, "支付失败");
            }
        }
    };



}
