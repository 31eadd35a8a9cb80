/*
 * Static helpers shared by the app: logging, blank checks, a mobile-number check, date and decimal
 * formatting, a local day number, lenient number parsing and a per-install id. The parse methods
 * all pass their input through text(), which trims it and turns blank input into null, and they
 * give 0 instead of throwing.
 */
package com.dorvirix.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Pattern;

public class Utils {

    private static final String TAG = "HF";
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    /**
     * Requires exactly 11 digits: a leading 1, then a digit from 3 to 9, then nine more.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static void print(Object obj) {
        Log.i(TAG, String.valueOf(obj));
    }

    public static boolean isStringNullOrEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isArrayNullOrEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    /** 11-digit mainland mobile number */
    public static boolean isMobile(String phone) {
        // The input is trimmed first, so " 13812345678 " matches; null gives false.
        return phone != null && MOBILE.matcher(phone.trim()).matches();
    }

    public static String formatDateTimeString(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** rounds half up to the given number of decimals */
    public static String formatDecimal(double value, int digits) {
        if (Double.isNaN(value) || Double.isInfinite(value))
            return String.valueOf(value);
        // NaN and infinities are returned as text because BigDecimal.valueOf throws on them.
        // valueOf goes through the double's shortest decimal text, so 2.675 with 2 digits gives
        // "2.68" rather than the binary value's 2.67.
        return BigDecimal.valueOf(value).setScale(digits, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** local calendar day number of the given time */
    public static int getDaysSince1970(long millis) {
        long local = millis + TimeZone.getDefault().getOffset(millis);
        // Floor rather than truncation keeps times before 1970 on the right day: local -1 ms gives
        // day -1, where integer division would give 0.
        return (int) Math.floor(local / (double) DAY_MILLIS);
    }

    public static int parseInt(Object obj) {
        // Goes through double, so "12.9" gives 12 and blank or bad text gives 0.
        return (int) parseDouble(obj);
    }

    public static long parseLong(Object obj) {
        String s = text(obj);
        if (s == null)
            return 0;
        try {
            // Trying long first keeps large values exact where a double would lose digits; "3.7"
            // falls back to the double path and gives 3.
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return (long) parseDouble(s);
        }
    }

    public static float parseFloat(Object obj) {
        return (float) parseDouble(obj);
    }

    private static double parseDouble(Object obj) {
        String s = text(obj);
        if (s == null)
            return 0;
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            // Unparsable text gives 0, the same as "0".
            return 0;
        }
    }

    private static String text(Object obj) {
        if (obj == null)
            return null;
        String s = obj.toString().trim();
        return s.length() == 0 ? null : s;
    }

    /** this install's id: made once, then kept */
    public static String getUUID(Context context) {
        SharedPreferences sp = context.getSharedPreferences("hf_uuid", Context.MODE_PRIVATE);
        String uuid = sp.getString("uuid", null);
        if (uuid == null) {
            // The id is 32 hex characters; apply() saves it in the background, and later calls
            // read it back.
            uuid = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }
}
