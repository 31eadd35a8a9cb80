package com.jd.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Thin wrapper over SharedPreferences, where spName is the file name. For an empty spName, saves
 * do nothing and reads return their defaults.
 */
public class PrefsManager {

	PrefsManager() {
	}

	public static final PrefsManager getInstance() {
		return InstanceHolder.INSTANCE;
	}

	public void saveLong(Context ctx, String spName, String cacheKey, long value) {
		if (TextUtils.isEmpty(spName)) {
			return;
		}
		SharedPreferences sp = ctx.getSharedPreferences(spName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putLong(cacheKey, value);
		// apply() writes to disk asynchronously. A read right after still sees the new value in
		// memory.
		editor.apply();

	}
	/**
	 * Save String
	 * 
	 * @param ctx
	 * @param spName SharePreference name
	 * @param cacheKey Cache key
	 * @param value String
	 */
	public void saveString(Context ctx, String spName, String cacheKey, String value) {
		if (TextUtils.isEmpty(spName)) {
			return;
		}
		SharedPreferences sp = ctx.getSharedPreferences(spName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(cacheKey, value);
		editor.apply();
	}

	/**
	 * Save Boolean
	 * 
	 * @param ctx
	 * @param spName SharePreference name
	 * @param cacheKey Cache key
	 * @param value Boolean
	 */
	public void saveBoolean(Context ctx, String spName, String cacheKey, boolean value) {
		if (TextUtils.isEmpty(spName)) {
			return;
		}
		SharedPreferences sp = ctx.getSharedPreferences(spName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(cacheKey, value);
		editor.apply();
	}

	/**
	 * Read String
	 * 
	 * @param ctx
	 * @param spName SharePreference name
	 * @param cacheKey Cache key
	 * @return Cache String
	 */
	public String getString2(Context ctx, String spName, String cacheKey) {
		if (TextUtils.isEmpty(spName)) {
			return null;
		}
		SharedPreferences sp = ctx.getSharedPreferences(spName, Context.MODE_PRIVATE);
		// Returns null for an empty spName but "" for a missing key, so callers must handle both.
		return sp.getString(cacheKey, "");
	}

	/**
	 * Read Boolean
	 * 
	 * @param ctx
	 * @param spName SharePreference name
	 * @param cacheKey Cache key
	 * @return Cache Boolean
	 */
	public boolean getBoolean2(Context ctx, String spName, String cacheKey) {
		if (TextUtils.isEmpty(spName)) {
			return false;
		}
		SharedPreferences sp = ctx.getSharedPreferences(spName, Context.MODE_PRIVATE);
		return sp.getBoolean(cacheKey, false);
	}

	/**
	 * Does not check spName. A missing key gives 20000.
	 */
	public long getLong2(Context ctx, String spName, String cacheKey) {
		SharedPreferences sp = ctx.getSharedPreferences(spName, Context.MODE_PRIVATE);
		return sp.getLong(cacheKey, 20000L);
	}

	public void saveConfigTime(Context ctx, String spName) {
		SharedPreferences sp = ctx.getSharedPreferences(spName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// Stores the wall-clock time in milliseconds, as System.currentTimeMillis returns it.
		editor.putLong("current_config_time", System.currentTimeMillis());
		editor.apply();
	}

}
