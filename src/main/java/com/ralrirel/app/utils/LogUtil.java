/*
 * Writes info-level logs under one fixed tag; String.valueOf turns a null message into "null".
 */
package com.ralrirel.app.utils;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "LogUtil";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
