package com.jd.ads.commons;

/**
 * Base64编解码，供RSACoder使用
 */
public class Base64 {

    private Base64() {
    }

    /** 解码，跳过换行等非Base64字符 */
    public static byte[] decode(String str) {
        return android.util.Base64.decode(str, android.util.Base64.DEFAULT);
    }

    /** 编码为单行字符串 */
    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
