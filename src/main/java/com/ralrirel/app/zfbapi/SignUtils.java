/*
 * Signs Alipay order strings with RSA and holds the order number being paid.
 */
package com.ralrirel.app.zfbapi;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 支付宝订单字符串的 RSA 签名，以及正在支付的订单号。
 */
public class SignUtils {

    /** 正在支付的订单号（out_trade_no） */
    public static String PAYFOR_NUMBER = "";

    /** 用 base64 的 PKCS#8 密钥对 content 做 SHA1withRSA 签名，结果 base64；签不了时为 null */
    public static String sign(String content, String privateKey) {
        try {
            PrivateKey key = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
            Signature signature = Signature.getInstance("SHA1WithRSA");
            signature.initSign(key);
            signature.update(content.getBytes("UTF-8"));
            // NO_WRAP gives one line without line breaks.
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            // Any failure, such as a bad key, gives null, so callers must check the result.
            e.printStackTrace();
            return null;
        }
    }
}
