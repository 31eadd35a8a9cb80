/*
 * Shows one goods item passed in through Intent extras, collects the buyer's name, phone and
 * address, and pays for the item with either Alipay or WeChat Pay. onCreate binds the views and
 * fills the screen from the extras. A tap on the pay button runs check, which validates the inputs
 * and stores them in fields; goPay then posts the order to the backend. The reply is parsed
 * according to mPayMode. Alipay replies lead to sendPayAli, which signs the order and runs PayTask
 * on its own thread, handing the outcome to mHandler. WeChat replies store the prepay id, and
 * sendPayWebchat sends a signed PayReq through the application-wide API object.
 */
package com.ralrirel.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.ta.utdid2.android.utils.StringUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.ralrirel.app.base.BaseActivity;
import com.ralrirel.app.base.MainApplication;
import com.ralrirel.app.config.Config;
import com.ralrirel.app.net.HttpData;
import com.ralrirel.app.net.bean.AliPayResultBean;
import com.ralrirel.app.net.bean.WeiXinPayResultBean;
import com.ralrirel.app.tools.ImageLoaderHelper;
import com.ralrirel.app.tools.MD5;
import com.dorvirix.tools.Utils;
import com.ralrirel.app.utils.ToastUtils;
import com.ralrirel.app.utils.base.APP;
import com.ralrirel.app.wxapi.WXUtil;
import com.ralrirel.app.zfbapi.PayResult;
import com.ralrirel.app.zfbapi.SignUtils;
import com.ralrirel.app.zfbapi.ZfbAccessUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class NowBuyActivity extends BaseActivity {


    @Bind(R.id.back)
    ImageButton mBack;
    @Bind(R.id.iv_goods)
    ImageView mIvGoods;
    @Bind(R.id.tv_goods_name)
    TextView mTvGoodsName;
    @Bind(R.id.ll_choice_count)
    LinearLayout mLlChoiceCount;
    @Bind(R.id.edt_user_name)
    EditText mEdtUserName;
    @Bind(R.id.edt_user_phone)
    EditText mEdtUserPhone;
    @Bind(R.id.edt_user_site)
    EditText mEdtUserSite;
    @Bind(R.id.iv_alipay)
    ImageView mIvAlipay;
    @Bind(R.id.ll_alipay)
    LinearLayout mLlAlipay;
    @Bind(R.id.iv_weixin)
    ImageView mIvWeixin;
    @Bind(R.id.ll_weixin)
    LinearLayout mLlWeixin;
    @Bind(R.id.tv_money)
    TextView mTvMoney;
    @Bind(R.id.tv_now_pay)
    TextView mTvNowPay;
    @Bind(R.id.tv_goods_count)
    TextView mTvGoodsCount;


    private int mPayMode = 1;//默认支付方式1是支付宝，2是微信
    private float mPrice;
    private int mGood_num;
    private String mSite;
    private String mPhone;
    private String mUserName;
    private String mGoods_name;
    private String mGood_id;
    private PayReq req;

    /**
     * Left empty because onCreate sets the layout itself.
     */
    @Override
    protected void initContentView(Bundle instance) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_now_buy);
        // Binding must come before initData, which writes into the bound views.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        mGood_id = intent.getStringExtra("good_id");
        mGoods_name = intent.getStringExtra("goods_name");
        String thumbnail_pic  = intent.getStringExtra("thumbnail_pic");
        // Missing extras default to 0, so a screen opened without them shows a total of 0.0.
        mGood_num = intent.getIntExtra("good_num",0);
        mPrice = intent.getFloatExtra("price",0.00f);

        ImageLoaderHelper.getInstance(this).displayImage(thumbnail_pic,mIvGoods);
        mTvGoodsName.setText(mGoods_name);
        // The total is the float product turned into text by string concatenation. For a price of
        // 12.5 and a count of 2, the label reads 25.0.
        mTvMoney.setText(mPrice*mGood_num+"");
        mTvGoodsCount.setText(mGood_num + "");
    }

    @OnClick({R.id.back, R.id.ll_choice_count, R.id.ll_alipay, R.id.ll_weixin, R.id.tv_now_pay})
    public void onClick(View view) {
        // Only back, the two payment rows and the pay button have cases. Any other id, including
        // the count picker, leaves the switch with no action.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ll_alipay:
                // Swapping the two check icons keeps the screen in line with mPayMode. goPay and
                // its reply handler read mPayMode to choose the pay type.
                mIvAlipay.setImageResource(R.drawable.icon_check_active);
                mIvWeixin.setImageResource(R.drawable.icon_noclick);
                mPayMode = 1;
                break;
            case R.id.ll_weixin:
                mIvAlipay.setImageResource(R.drawable.icon_noclick);
                mIvWeixin.setImageResource(R.drawable.icon_check_active);
                mPayMode = 2;
                break;
            case R.id.tv_now_pay:
                // check fills mUserName, mPhone and mSite as it validates them, so goPay can only
                // run after check returns true.
                if(check()){
                    goPay();
                }
                break;
        }
    }

    private void goPay() {
        String session = HttpData.Session;
        // The token is the MD5 of Config.COMKEY, the member id and the session, joined in that
        // order.
        String token = MD5.getMd5(Config.COMKEY + HttpData.getMemberID() + session);

        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("session",session);
        requestParams.addBodyParameter("token",token);
        requestParams.addBodyParameter("member_id",HttpData.getMemberID());
        requestParams.addBodyParameter("mobile",mPhone);
        requestParams.addBodyParameter("address",mSite);
        requestParams.addBodyParameter("accept_name",mUserName);
        requestParams.addBodyParameter("good_id",mGood_id);
        requestParams.addBodyParameter("good_num",""+mGood_num);
        // The amount is the same float product shown in mTvMoney, sent as text.
        requestParams.addBodyParameter("amount",""+mPrice*mGood_num);
        if(mPayMode==1){
            requestParams.addBodyParameter("pay_type","alipay");
        }else{
            requestParams.addBodyParameter("pay_type","wxpay");
        }

        HttpUtils httpUtils = new HttpUtils();
        // send returns at once. onSuccess is called later with the raw response body as a string.
        httpUtils.send(HttpRequest.HttpMethod.POST, Config.DOMAIN + "v2/pay", requestParams, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    // The JSONObject is built only for the log line, but it also works as a check
                    // that the body is valid JSON. Malformed JSON throws here and skips both
                    // payment branches.
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    Log.d("TAG", "后台返回：" + jsonObject);
                    Gson gson = new Gson();
                    // mPayMode is read when the reply arrives, and it picks which bean class the
                    // body is parsed into.
                    if(mPayMode==1){
                        AliPayResultBean aliPayResultBean = gson.fromJson(responseInfo.result, AliPayResultBean.class);
                        if (aliPayResultBean != null) {
                            // Only a result code of 200 starts the payment. Any other code, or a
                            // null bean, ends the flow without showing the user anything.
                            if (aliPayResultBean.result == 200) {
                                sendPayAli(aliPayResultBean.order_no,aliPayResultBean.notify_url);
                            }
                        }
                    }else {
                        WeiXinPayResultBean weiXinPayResultBean = gson.fromJson(responseInfo.result, WeiXinPayResultBean.class);
                        if (weiXinPayResultBean != null) {
                            if (weiXinPayResultBean.result == 200) {
                                WeiXinPayResultBean.WxpayInfoEntity wxpayInfo = weiXinPayResultBean.wxpay_info;
                                // The prepay id is handed over through a static field of WXUtil,
                                // which sendPayWebchat reads back into the request.
                                WXUtil.PREPAY_ID = wxpayInfo.prepay_id;
                                sendPayWebchat();
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Network failures are ignored, so the user gets no message and the pay button can
            // simply be tapped again.
            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
    }

    private void sendPayWebchat() {
        req = new PayReq();
        req.appId = WXUtil.APP_ID;
        req.partnerId = WXUtil.MCH_ID;
        req.prepayId = WXUtil.PREPAY_ID;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = WXUtil.genRandomStr();
        req.timeStamp = String.valueOf(WXUtil.genTimeStamp());

        // The same six values just set on req are listed under lowercase keys, and req.sign is
        // computed from them. Any request field changed after this point would no longer match the
        // signature.
        List<NameValuePair> signParams = new ArrayList<NameValuePair>();
        signParams.add(new BasicNameValuePair("appid", req.appId));
        signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
        signParams.add(new BasicNameValuePair("package", req.packageValue));
        signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
        signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
        signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));

        req.sign = WXUtil.genPackageSign(signParams);
        //调起微信支付
        MainApplication.instance.wxApi.sendReq(req);
    }


    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // PayResult parses the raw string, but only the status code decides the outcome. The
            // value returned by getResult is discarded.
            PayResult payResult = new PayResult((String) msg.obj);
            payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            if (TextUtils.equals(resultStatus, "9000")) {
                // 支付成功
                onPaySuccess();
            } else if (TextUtils.equals(resultStatus, "8000")) {
                // 支付结果确认中
                APP.Toast(NowBuyActivity.this, "支付结果确认中");
            } else {
                // 支付失败
                APP.Toast(NowBuyActivity.this, "支付失败");
            }
        }

        ;
    };

    public void sendPayAli(String order_no,String notify_url) {
        // 调用支付宝工具类，同时向支付宝那边传入订单参数
        SignUtils.PAYFOR_NUMBER = order_no;
        String orderInfo = ZfbAccessUtil.getOrderInfo(mGoods_name, mGoods_name,
                mPrice*mGood_num + "",notify_url);
        String sign = ZfbAccessUtil.sign(orderInfo);//传入订单去生成签名
        // 组装订单信息和签名
        try {
            // URL-encoding the signature stops characters that are special in a query string from
            // breaking payInfo.
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Utils.print(sign);
        // payInfo takes the form orderInfo&sign="<encoded signature>"&<sign type>, with the
        // signature wrapped in literal double quotes.
        final String payInfo = orderInfo + "&sign=" + "\"" + sign
                + "\"" + "&" + ZfbAccessUtil.getSignType();
        // 开一个线程开启支付窗口
        Runnable r = new Runnable() {
            public void run() {
                // PayTask.pay blocks until the payment screen finishes. It therefore runs on a new
                // thread, and its result string is passed back to mHandler as the message object.
                PayTask alipay = new PayTask(NowBuyActivity.this);
                // 调用pay方法返回结果
                String result = alipay.pay(payInfo);
                Message msg = new Message();
                msg.obj = result;
                mHandler.sendMessage(msg);
            }

        };
        Thread payThread = new Thread(r);
        payThread.start();
    }

    /**
     * Only reached from mHandler after an Alipay status of 9000. It opens the purchase list and
     * leaves this activity on the back stack.
     */
    private void onPaySuccess() {
        Intent i = new Intent(this,MyBuysActivity.class);
        startActivity(i);
    }
    /**
     * Validates name, phone and address in that order, stopping at the first failure and showing a
     * single toast. Each value is trimmed first, so input made only of spaces counts as empty.
     */
    private boolean check(){
        mUserName = mEdtUserName.getText().toString().trim();
        if(StringUtils.isEmpty(mUserName)){
            ToastUtils.toastShow(this,"收货人姓名不能为空");
            return false;
        }
        mPhone = mEdtUserPhone.getText().toString().trim();
        if(StringUtils.isEmpty(mPhone)){
            ToastUtils.toastShow(this,"手机号不能为空");
            return false;
        }else if(!isMobileNO(mPhone)){
            ToastUtils.toastShow(this,"请输入正确的电话号码");
            return false;
        }
        mSite = mEdtUserSite.getText().toString().trim();
        if(StringUtils.isEmpty(mSite)){
            ToastUtils.toastShow(this,"收货地址不能为空");
            return false;
        }
        return true;
    }
    /**
     * 验证手机格式
     */
    public static boolean isMobileNO(String mobiles) {
        String telRegex = "[1][358]\\d{9}";// "[1]"代表第1位为数字1，"[358]"代表第二位可以为3、5、8中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。
        // A null or empty string is rejected before matching. String.matches requires the whole
        // input to fit the pattern, so only 11 digits pass: 13812345678 passes, 12812345678 fails
        // on its second digit, and any 12-digit number fails.
        if (TextUtils.isEmpty(mobiles))
            return false;
        else
            return mobiles.matches(telRegex);
    }

}
