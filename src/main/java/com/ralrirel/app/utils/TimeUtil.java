/*
 * Converts between epoch milliseconds and text with a SimpleDateFormat pattern, using the default
 * locale and time zone. Each call builds a new formatter.
 */
package com.ralrirel.app.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    public static String getTimeFormMillis(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** 文字不符合格式时为 0 */
    public static long getMillisFormTime(String time, String pattern) {
        try {
            // Only the start of the text has to match; parse(String) ignores trailing characters.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
