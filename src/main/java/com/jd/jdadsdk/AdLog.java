/*
 * Level-gated logging helpers: a message passes when logLevel is at most its threshold (1 debug, 2
 * info, 4 error), but printMessage discards it, so only the logcat methods write anything.
 */
package com.jd.jdadsdk;

import android.util.Log;

/**
 * 打印日志类
 */

public class AdLog {

    // 日志级别：1 调试，2 信息，4 错误
    private static int logLevel = 1;

    public static void logInfo(final String message) {
        if (logLevel <= 2) {
            printMessage("INFO:" + message);
        }
    }

    public static void logError(String message) {
        if (logLevel <= 4) {
            printMessage("ERROR:" + message);
        }
    }

    public static void logDebug(String message) {
        if (logLevel <= 1) {
            printMessage("DEBUG:" + message);
        }
    }

    public static void printMessage(String message) {
        // 日志输出已关闭
    }

    public static void logToLogcat(String message) {
        // Goes straight to Logcat under the tag "JDADLOG", bypassing logLevel.
        Log.d("JDADLOG", message);
    }

    public static void logErrorToLogcat(String message) {
        logToLogcat("ERROR:" + message);
    }
}
