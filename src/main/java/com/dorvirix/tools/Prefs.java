/*
 * Reads and writes booleans and strings in one private SharedPreferences file, fetched through the
 * application Context on each call.
 */
package com.dorvirix.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small key/value settings kept in the app's SharedPreferences.
 */
public class Prefs {

    private static final String NAME = "hf_prefs";

    private static SharedPreferences prefs() {
        return AppContext.get().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key) {
        // A missing key reads as false.
        return prefs().getBoolean(key, false);
    }

    public static void setBoolean(String key, boolean value) {
        // apply() updates the values in memory at once and writes them to disk in the background.
        prefs().edit().putBoolean(key, value).apply();
    }

    public static String getString(String key) {
        // A missing key reads as null.
        return prefs().getString(key, null);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void setString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
