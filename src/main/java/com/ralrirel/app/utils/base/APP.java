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
 * App-wide constants and helpers.
 */
public class APP {

    /** the app's theme pink */
    public static int mainColor = 0xffff86a6;
    /** body text colour */
    public static int textColorBlack = 0xff656565;
    /** the doctor picked on a list, handed to the screen it opens */
    public static Doctor paramDoctor;

    private static Gson gson;

    public static Gson getGson() {
        if (gson == null)
            gson = new Gson();
        return gson;
    }

    /** lower-case hex MD5: bits 32 = the whole digest, 16 = its middle 16 characters */
    public static String MD5(String str, int bits) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest)
                sb.append(String.format("%02x", b & 0xff));
            String md5 = sb.toString();
            return bits == 16 ? md5.substring(8, 24) : md5;
        } catch (NoSuchAlgorithmException e) {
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
            return "";
        }
    }
}
