/*
 * Opens an ad click url by trying launch methods, in a per-placement order read from preferences,
 * until one of them claims the click. It also offers helpers that start a VIEW intent, test
 * whether a package is installed, and URL-encode or URL-decode text as UTF-8.
 */
package com.jd.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.jd.jdadsdk.JDAdBrowser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class AdLauncher {

	public static void launch(Context context, String posId, String url) {
		if (context == null || TextUtils.isEmpty(posId) || TextUtils.isEmpty(url)) {
			return;
		}

		// Reads the "launchProperty" string, e.g. "3;4", from the SharedPreferences file named by
		// posId; a missing key gives the empty string and the order 1,2,3,4.
		String pro = PrefsManager.getInstance().getString2(context, posId, "launchProperty");

		int[] priors;

		if (TextUtils.isEmpty(pro)) {
			priors = new int[] { 1, 2, 3, 4 };
		} else {
			String[] splits = pro.split(";");
			if (splits.length > 0) {
				priors = new int[splits.length];
				for (int i = 0; i < splits.length; i++) {
					priors[i] = Integer.parseInt(splits[i]);
				}
			} else {
				priors = new int[] { 1, 2, 3, 4 };
			}

		}

		// Set once a method opens the url; until then the loop tries the next number. Case 2 never
		// sets it, so "2;4" checks a package and then opens the internal browser.
		boolean flag = false;

		// With the default order, case 1 wins if its package is installed; otherwise case 2 only
		// checks and case 3 opens the external browser, so case 4 is never reached.
		for (int i = 0; i < priors.length; i++) {
			switch (priors[i]) {
			case 1:
				// 在安装了商城app的情况下打开
				if (isAppInstalled(context, "com.jingdong.app.mall")) {
					flag = true;
					// Adds the se=1 parameter with & when the url already has a query, so a?x=1
					// becomes a?x=1&se=1, and adds ?se=1 otherwise.
					if (url.contains("?"))
						url += "&se=1";
					else
						url += "?se=1";

					JDAdBrowser.start(context, url, 1);

				}
				break;
			case 2:
				// 只检查微信是否安装,不做跳转
				isAppInstalled(context, "com.tencent.mm");
				break;

			case 3:
				// 使用外部浏览器打开
				openInBrowser(context, url);
				flag = true;

				break;

			case 4:
				// 使用内部浏览器打开
				JDAdBrowser.start(context, url, 4);
				flag = true;

				break;

			default:
				JDAdBrowser.start(context, url, 4);
				flag = true;
				break;
			}

			if (flag) {
				break;
			}
		}

	}

	public static void openInApp(Context context, String url) {
		Uri uri = Uri.parse(url);
		Intent intent = new Intent();
		// Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof Activity))
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setData(uri);
		context.startActivity(intent);
	}

	/**
	 * 在外部浏览器打开网页
	 * 
	 * @param context
	 * @param url
	 */
	@SuppressLint("InlinedApi")
	public static void openInBrowser(Context context, String url) {
		Intent intent = new Intent();
		if (!(context instanceof Activity))
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction("android.intent.action.VIEW");
		intent.setData(Uri.parse(url));
		context.startActivity(intent);
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		if (!TextUtils.isEmpty(packageName)) {
			try {
				PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName,
						PackageManager.GET_ACTIVITIES);
				if (packageInfo != null) {
					return true;
				} else
					return false;
			} catch (PackageManager.NameNotFoundException e) {
			}
		}
		return false;
	}

	/**
	 * encode url
	 * 
	 * @param url
	 * @return String
	 */
	public static String encode(String url) {
		if (!TextUtils.isEmpty(url)) {
			try {
				url = URLEncoder.encode(url, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		return url;
	}

	/**
	 * decode url
	 * 
	 * @param url
	 * @return String
	 */
	public static String decode(String url) {
		if (!TextUtils.isEmpty(url)) {
			try {
				url = URLDecoder.decode(url, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		return url;
	}

}
