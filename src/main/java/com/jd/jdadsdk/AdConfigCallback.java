/*
 * Parses a server config response and writes one ad slot's settings into PrefsManager under the
 * slot's key. onSuccess picks the entry named by configKey and falls back to the "default" entry.
 * It then saves the loop, interval, switch and time fields, plus a joined launchProperty string.
 * onError only logs the HTTP code, so nothing is stored then.
 */
package com.jd.jdadsdk;

import android.content.Context;
import android.text.TextUtils;

import com.jd.jdadsdk.http.HttpCallback;
import com.jd.util.PrefsManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**用于解析服务器返回的配置json数据，并更新本地配置参数
 */

class AdConfigCallback implements HttpCallback {
	/**
	 * 广告位对应的配置key
	 */
	private final String configKey;
	/**
	 * 上下文
	 */
	private final Context context;


	/**
	 * 构造方法
	 *
	 * @param configKey 广告位对应的配置key
	 * @param context   上下文
	 */
	AdConfigCallback(String configKey, Context context) {
		this.configKey = configKey;
		this.context = context;
	}

	/**
	 * 配置获取成功回调
	 *
	 * @param response 返回的字符串
	 */
	@Override
	public void onSuccess(String response) {
		// An empty response is only logged here; parsing it below throws JSONException, which the
		// catch prints, so nothing is saved.
		if (TextUtils.isEmpty(response)) {
			AdLog.logDebug("myTag config loop is : " + response);
		}
		JSONObject obj;
		try {
			obj = new JSONObject(response);
			AdLog.logDebug("myTag config loop is : " + obj.toString());
			JSONObject adInfoObj;
			if (obj.has(configKey)) {
				adInfoObj = obj.optJSONObject(configKey);
			} else {
				adInfoObj = obj.optJSONObject("default");
			}

			// The opt getters return false or 0 for missing keys, so absent fields are stored as
			// false or 0.
			boolean isLoop = adInfoObj.optBoolean("isloop");
			long interTime = adInfoObj.optLong("intervalTime");
			long loopTime = adInfoObj.optLong("loopTime");
			boolean jdTurnon = adInfoObj.optBoolean("jdTurnon");
			boolean appTurnon = adInfoObj.optBoolean("appTurnon");
			long configTime = adInfoObj.optLong("configTime");
			JSONArray array = adInfoObj.optJSONArray("launchProperty");
			// Elements are joined with ';', e.g. ["a","b","c"] becomes "a;b;c"; when the array is
			// missing or empty, the stored launchProperty is left unchanged.
			if (array != null && array.length() > 0) {
				StringBuffer buffer = new StringBuffer();
				for (int i = 0; i < array.length(); i++) {
					if (i != array.length() - 1) {
						buffer.append(array.getString(i) + ";");
					} else {
						buffer.append(array.getString(i));
					}

				}
				PrefsManager.getInstance().saveString(context, configKey,
						"launchProperty", buffer.toString());
			}
			// Reached only if parsing succeeded; a JSONException above skips every save.
			PrefsManager.getInstance().saveConfigTime(context, configKey);
			PrefsManager.getInstance().saveBoolean(context, configKey, "isloop", isLoop);
			PrefsManager.getInstance().saveLong(context, configKey, "intervalTime", interTime);
			PrefsManager.getInstance().saveLong(context, configKey, "loopTime", loopTime);
			PrefsManager.getInstance().saveBoolean(context, configKey, "appTurnon", appTurnon);
			PrefsManager.getInstance().saveBoolean(context, configKey, "jdTurnon", jdTurnon);
			PrefsManager.getInstance().saveLong(context, configKey, "configTime", configTime);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 数据获取失败回调
	 * @param httpCode 状态码
	 * @param response 返回字符串
	 */
	@Override
	public void onError(int httpCode, String response) {
		AdLog.logError(" AdConfig failed : " + httpCode);
	}
}
