/*
 * Holds an application context set once by init and decodes classpath images under /assets/ into
 * BitmapDrawables; later init calls are ignored.
 */
package com.jd.jdadsdk;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import java.io.InputStream;

/**
 * 广告资产类
 */

public class AdAssetUtil {
	/**
	 * @return version
	 */
	public static int getVersion() {
		return 3;
	}

	/**
	 * app上下文
	 */
	private static Context appContext;
	/** 是否已初始化 */
	private static boolean initialized = false;

	/**
	 * 资产初始化
	 *
	 * @param context 上下文
	 */
	public static void init(Context context) {
		if (!initialized) {
			appContext = context;
			initialized = true;
		}
	}

	/**
	 * 加载广告图片
	 *
	 * @param context   上下文
	 * @param assetName 图片对应assets的名称
	 * @return 广告图片的bitmapDrawable
	 */
	public static BitmapDrawable loadAssetDrawable(Context context,
			String assetName) {
		BitmapDrawable result = null;
		// A null context or an empty name returns null without opening any stream.
		if (context != null && !TextUtils.isEmpty(assetName)) {
		// The lookup goes through the passed context's class, not appContext; "logo.png" resolves
		// to "/assets/logo.png".
		InputStream is=context.getClass().getResourceAsStream("/assets/" + assetName);
		result = new BitmapDrawable(is);
		}
		return result;

	}
}
