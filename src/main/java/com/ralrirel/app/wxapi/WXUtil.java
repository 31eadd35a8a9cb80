package com.ralrirel.app.wxapi;

import org.apache.http.NameValuePair;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Random;

/**
 * WeChat Pay account settings and the signing of a PayReq.
 * The account values are placeholders: the merchant's real ones are not part of the sources.
 */
public class WXUtil {

    public static String APP_ID = "wx0000000000000000";
    public static String MCH_ID = "0000000000";
    /** merchant API key, used only for signing */
    private static final String API_KEY = "00000000000000000000000000000000";
    /** prepay id of the order being paid, from the server's "pay" answer */
    public static String PREPAY_ID = "";

    public static String genRandomStr() {
        return md5(String.valueOf(new Random().nextInt(10000)) + System.nanoTime());
    }

    public static long genTimeStamp() {
        return System.currentTimeMillis() / 1000;
    }

    /** "k1=v1&k2=v2&...&key=API_KEY" (parameters in the order given), MD5, upper case. */
    public static String genPackageSign(List<NameValuePair> params) {
        StringBuilder sb = new StringBuilder();
        for (NameValuePair p : params) {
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
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
