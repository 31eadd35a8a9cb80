/*
 * App-wide static helpers: a lazily created shared Gson, an MD5 hex helper, short toasts and a
 * lookup of the app's own version name.
 */
package com.ralrirel.app.utils.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ralrirel.app.net.bean.Doctor;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 全局常量和工具方法。
 */
public class APP {

    /** 应用的主题粉色 */
    public static int mainColor = 0xffff86a6;
    /** 正文文字颜色 */
    public static int textColorBlack = 0xff656565;
    /** 列表上选的医生，交给它打开的页面 */
    public static Doctor paramDoctor;

    private static Gson gson;

    /**
     * Created on first use and reused from then on.
     */
    public static Gson getGson() {
        if (gson == null)
            gson = new Gson();
        return gson;
    }

    /** 小写十六进制 MD5：bits 为 32 取整个摘要，16 取中间 16 位 */
    public static String MD5(String str, int bits) {
        try {
            // Hashes the UTF-8 bytes, so the same text gives the same digest on every device.
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest)
                sb.append(String.format("%02x", b & 0xff));
            String md5 = sb.toString();
            // The hex string has 32 characters, and 16 keeps characters 8 through 23. Any bits
            // value other than 16 returns all 32.
            return bits == 16 ? md5.substring(8, 24) : md5;
        } catch (NoSuchAlgorithmException e) {
            // MD5 and UTF-8 are required on every Java platform, so these are only rethrown
            // unchecked.
            throw new RuntimeException(e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public static void Toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // If the app's own package is not found, the result is an empty string.
            return "";
        }
    }
}
