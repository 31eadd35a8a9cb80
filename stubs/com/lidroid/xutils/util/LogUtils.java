// Stand-in for xUtils 2 (com.lidroid.xutils:xutils 2.6.14, not served by any registry):
// com.lidroid.xutils.util.LogUtils, only the error log the app calls.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "xUtils";

    private LogUtils() {
    }

    public static void e(String content, Throwable tr) {
        Log.e(TAG, content, tr);
    }
}
