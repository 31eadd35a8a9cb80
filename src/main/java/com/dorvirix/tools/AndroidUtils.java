/*
 * Static helpers that read the app's package and runtime state and open other apps through
 * intents. The package and intent helpers use the application Context from AppContext; the rest
 * use a Context passed in. Only the user agent is cached, and every other call asks the system
 * afresh.
 */
package com.dorvirix.tools;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.WebSettings;

import java.util.List;

public class AndroidUtils {

    /**
     * Filled on the first getUserAgent call and kept for the life of the process.
     */
    private static String userAgent;

    /**
     * Returns null when the package manager cannot find this package; the two version getters turn
     * that into "" and 0.
     */
    private static PackageInfo packageInfo() {
        Context context = AppContext.get();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getAppVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getAppVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    /** the WebView's user agent (the system http agent if WebView is not available) */
    public static String getUserAgent() {
        if (userAgent == null) {
            try {
                // Falls back to the JVM's http.agent property, or "", if WebView throws.
                userAgent = WebSettings.getDefaultUserAgent(AppContext.get());
            } catch (Exception e) {
                userAgent = System.getProperty("http.agent", "");
            }
        }
        return userAgent;
    }

    public static void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // The flag is needed because the intent is started from the application Context, not from
        // an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.get().startActivity(intent);
    }

    /** opens the dialer with the number */
    public static void callPhone(String phone) {
        // Opens the dialer with the number filled in; the call itself is not placed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.get().startActivity(intent);
    }

    public static boolean isApkDebugable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** true when this app's process is not the one in front */
    public static boolean isApplicationBroughtToBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // The app's process is the one named after the package; if none matches, or the
                // list is null, the answer is false.
                if (process.processName.equals(context.getPackageName()))
                    return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /** brings this app's task back to the front */
    public static void moveTaskToFront(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first task is moved; with no tasks, nothing happens.
        for (ActivityManager.AppTask task : am.getAppTasks()) {
            task.moveToFront();
            return;
        }
    }
}
