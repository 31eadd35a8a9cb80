/*
 * Static helpers around the package manager, the current date and media metadata. The package and
 * media helpers catch their expected failure and return a fallback instead of throwing.
 */
package com.ralrirel.app.tools;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppUtils {

    /** 是否安装了该包 */
    public static boolean CheckApp(Context context, String packageName) {
        try {
            // Flag 0 requests only basic info; a NameNotFoundException from the lookup is what
            // signals that the package is absent.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** today's date, e.g. 2016年05月20日 */
    public static String getTime() {
        // A formatter is built on each call, so no SimpleDateFormat instance, which is not
        // thread-safe, is shared between calls.
        return new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault()).format(new Date());
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Returns an empty string, not null, when the lookup fails.
            return "";
        }
    }

    /** 语音时长，整秒，如 5"；文件读不了时为空 */
    public static String getmediaTime(String filePath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (duration == null)
                return "";
            // The duration is in milliseconds and is rounded half up: 4500 gives 5" and 4499 gives
            // 4".
            return Math.round(Long.parseLong(duration) / 1000.0) + "\"";
        } catch (RuntimeException e) {
            return "";
        } finally {
            // release runs on every path, and its own failure is ignored so it cannot replace the
            // returned value.
            try {
                retriever.release();
            } catch (Exception e) {
                // 没有要释放的
            }
        }
    }
}
