/*
 * Singleton held by AdLoopManagerHolder; isLoopEnabled reads the boolean "isloop" preference
 * stored under the given position id, the same field name AdConfigCallback saves.
 */
package com.jd.jdadsdk;

import android.content.Context;

import com.jd.util.PrefsManager;

/**广告轮循对象，用于读取轮循配置
 */

public class AdLoopManager {
	/**
	 * 构造方法
	 */
	AdLoopManager() {

	}

	/**
	 * 单例
	 * @return 单例对象
	 */
	public static final AdLoopManager getInstance() {
		return AdLoopManagerHolder.loopManager;
	}

	public boolean isLoopEnabled(Context context, String positionId) {
		return PrefsManager.getInstance().getBoolean2(context, positionId, "isloop");
	}

}
