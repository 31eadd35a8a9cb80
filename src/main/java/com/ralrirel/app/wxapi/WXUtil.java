/*
 * Holds WeChat Pay account values and builds the pieces of a PayReq: a random string, a timestamp
 * in seconds, and an MD5 signature over the given parameters followed by the API key.
 */
package com.ralrirel.app.wxapi;

import org.apache.http.NameValuePair;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Random;

/**
 * 微信支付的账户设置和 PayReq 的签名。
 * 账户值是占位值：商户的真实值不在源码里。
 */
public class WXUtil {

    public static String APP_ID = "wx0000000000000000";
    public static String MCH_ID = "0000000000";
    /** 商户 API 密钥，只用于签名 */
    private static final String API_KEY = "00000000000000000000000000000000";
    /** 正在支付的订单的预支付 id，来自服务器 "pay" 的回复 */
    public static String PREPAY_ID = "";

    public static String genRandomStr() {
        // A random number below 10000 joined with nanoTime, then hashed, always gives 32 lowercase
        // hex characters.
        return md5(String.valueOf(new Random().nextInt(10000)) + System.nanoTime());
    }

    public static long genTimeStamp() {
        // Seconds since the epoch, not milliseconds.
        return System.currentTimeMillis() / 1000;
    }

    /** "k1=v1&k2=v2&...&key=API_KEY"（参数按给定顺序），MD5，大写 */
    public static String genPackageSign(List<NameValuePair> params) {
        StringBuilder sb = new StringBuilder();
        for (NameValuePair p : params) {
            // For example, [appid=a, noncestr=b] gives "appid=a&noncestr=b&key=" plus the key. The
            // parameters are not sorted here, so the caller's order is the order that gets signed.
            sb.append(p.getName()).append('=').append(p.getValue()).append('&');
        }
        sb.append("key=").append(API_KEY);
        return md5(sb.toString()).toUpperCase();
    }

    private static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns a negative byte into 0..255, so each byte gives exactly two hex
                // digits.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // Every Java platform has MD5 and UTF-8, so this throw is not expected.
            throw new IllegalStateException(e);
        }
    }
}
