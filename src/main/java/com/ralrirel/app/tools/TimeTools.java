/*
 * Formats epoch milliseconds as a yyyy-MM-dd date in the device's default time zone and locale.
 */
package com.ralrirel.app.tools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeTools {

    public static String getTime_YMD(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(millis));
    }
}
