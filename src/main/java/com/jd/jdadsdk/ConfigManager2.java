/*
 * Decides whether the stored config for an ad id is stale and, if so, fetches it over HTTP.
 * loadConfig asks isConfigExpired first and only then starts an async request, whose result goes
 * to an AdConfigCallback for that id and context.
 */
package com.jd.jdadsdk;

import android.content.Context;
import android.text.TextUtils;

import com.jd.jdadsdk.http.HttpAsyncTask;
import com.jd.util.PrefsManager;

/**
 * 
 * @Description : 请求http配置类
 */
public class ConfigManager2 {
	
	public final static void loadConfig(Context ctx, String adid) {		
		if (ctx == null || !isConfigExpired(ctx, adid)) {	// 未过期
			return;
		}
		
		if (TextUtils.isEmpty(adid))
			return;
		
		HttpAsyncTask task = new HttpAsyncTask();		
		task.setUrl(ApiManager.Server + "app/config?os=android&keys=" + adid);
		task.setListener(new AdConfigCallback(adid, ctx));
		task.execute(new String[0]);
	}
	
	// false: 未过期;  true: 已过期
	public static boolean isConfigExpired(Context ctx, String adid) {
				
		long currentTime = System.currentTimeMillis();
		long lastSaveTime = PrefsManager.getInstance().getLong2(ctx,
				adid, "current_config_time"); // 上次保存时间
		
		// The config stays fresh for 36,000,000 ms (ten hours) after the saved time. For example,
		// a time saved 1,000 ms ago gives 35,999,000, so the config is not expired, while one
		// saved 36,000,001 ms ago gives -1, so it is.
		long timeDiff = 36000000L + lastSaveTime - currentTime;		
		return (timeDiff >= 0) ? false : true;
	}
}
