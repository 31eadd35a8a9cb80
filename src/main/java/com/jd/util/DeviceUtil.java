/*
 * Reads and caches device, app and network facts: package and version data, device identifiers, OS
 * and hardware names, carrier, user agent, screen density and size, local IP and connection type.
 * Most getters fill a static field on first use and return it afterwards, but reload while the
 * cached value is still empty. Failures are swallowed and give an empty string, null, -1 or 0.
 * Screen width and height are read again on every call, and the network getters never cache.
 */
package com.jd.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.WebView;

import com.jd.jdadsdk.AdLog;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * 
 * 获取设备和应用信息
 * 
 */
public class DeviceUtil {

	/**
	 * packageName, appLabel, versionName and versionCode are filled together by loadPackageInfo.
	 */
	private static String packageName;// 应用包名
	private static String appLabel;// 应用名称
	private static String versionName;// 应用版本名称
	/**
	 * -1 means not loaded yet for getVersionCode.
	 */
	private static int versionCode = -1;// 应用版本号

	private static String deviceId;// imei
	private static String androidId;// androidId
	private static String osVersion;// 系统版本
	private static String brand;// 品牌
	private static String model;// 机型
	private static String operatorName;// 运营商
	private static String userAgent;// ua

	/**
	 * 0 means not read yet for getDensity; the value is cached after the first non-zero read.
	 */
	private static float density;// 屏幕的像素密度
	/**
	 * Overwritten on each getScreenHeight or getScreenWidth call; the last value is kept if no
	 * display is found.
	 */
	private static int screenHeight;//屏幕高
	private static int screenWidth;//屏幕宽

	public enum NetworkType {
		/** 无线网 */
		Net_Wifi,
		/** 4G */
		Net_4G,
		/** 3G */
		Net_3G,
		/** 2G */
		Net_2G,
		/** could not connected network */
		Net_NotConnected,
		/** unknown network type whill connected */
		Net_Unknown
	}

	/**
	 * network is available
	 * 
	 * @param context
	 * @return boolean
	 */
	public static boolean isNetworkAvailable(Context context) {
		boolean result = false;
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			// Any exception in this lookup leaves the result false.
			result = cm == null ? false : cm.getActiveNetworkInfo().isAvailable();
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * get network type
	 * 
	 * @param context
	 * @return NetworkType
	 */
	public static NetworkType getNetworkType2(Context context) {
		// Wi-Fi is checked first, so a device with both Wi-Fi and mobile connected reports
		// Net_Wifi, and only a connected mobile network goes on to getMobileNetworkType. A null
		// context gives null, and a missing ACCESS_NETWORK_STATE permission is logged and gives
		// Net_NotConnected.
		if (context == null)
			return null;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		try {
			NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (networkInfo != null && networkInfo.isConnected()) {
				return NetworkType.Net_Wifi;
			} else {
				networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				if (networkInfo != null && networkInfo.isConnected()) {
					return getMobileNetworkType(context);
				}
			}
		} catch (SecurityException e) {
			AdLog.logInfo("Your App don't open ACCESS_NETWORK_STATE permission");
		}
		return NetworkType.Net_NotConnected;
	}

	public static NetworkType getMobileNetworkType(Context context) {
		TelephonyManager teleManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Maps the radio technology to a generation; any code not listed here falls to
		// Net_Unknown.
		int networkType = teleManager.getNetworkType();
		NetworkType result;
		switch (networkType) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_IDEN:
			result = NetworkType.Net_2G;
			break;

		case TelephonyManager.NETWORK_TYPE_HSDPA:
		case TelephonyManager.NETWORK_TYPE_UMTS:
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
		case 12:// TelephonyManager.NETWORK_TYPE_EVDO_B
		case TelephonyManager.NETWORK_TYPE_HSUPA:
		case TelephonyManager.NETWORK_TYPE_HSPA:
		case TelephonyManager.NETWORK_TYPE_EHRPD:
		case TelephonyManager.NETWORK_TYPE_HSPAP:
			result = NetworkType.Net_3G;
			break;

		case TelephonyManager.NETWORK_TYPE_LTE:
			result = NetworkType.Net_4G;
			break;

		default:
			result = NetworkType.Net_Unknown;

		}
		return result;
	}
	
	public static String getNetworkName(Context context){
		// Net_NotConnected, Net_Unknown and a null context all leave this default string.
		String type = "unknow";
		NetworkType networkType = getNetworkType2(context);
		if(networkType == NetworkType.Net_2G)
			type = "2G";
		else if(networkType == NetworkType.Net_3G)
			type = "3G";
		else if(networkType == NetworkType.Net_4G)
			type = "4G";
		else if(networkType == NetworkType.Net_Wifi)
			type = "wifi";
		
		return type;
	}

	/**
	 * 应用信息
	 * 
	 * @param context
	 */
	private static void loadPackageInfo(Context context) {
		// Fills all four app fields in one pass. A missing context or manager, or an exception,
		// leaves the fields as they were, so the getters may return null and retry on the next
		// call.
		if (context == null) {
			return;
		}

		try {
			PackageManager manager = context.getPackageManager();
			if (manager == null)
				return;

			PackageInfo packageinfo = manager.getPackageInfo(context.getPackageName(), 0);
			if (packageinfo != null) {
				packageName = packageinfo.packageName;
				versionCode = packageinfo.versionCode;
				versionName = packageinfo.versionName;
			}

			ApplicationInfo appinfo = manager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if (appinfo == null)
				return;

			// A non-zero labelRes is a string resource id, read through the resources so the label
			// follows the current locale; otherwise the plain label, possibly null, is used.
			if (appinfo.labelRes != 0) {
				appLabel = context.getResources().getString(appinfo.labelRes);
			} else {
				appLabel = appinfo.nonLocalizedLabel == null ? null : appinfo.nonLocalizedLabel.toString();
			}

		} catch (Exception e) {
		}
	}

	/**
	 * get package name
	 * 
	 * @param context
	 * @return String
	 */
	public static String getPackageName(Context context) {
		// Empty means not loaded, so an app whose data could not be read retries loadPackageInfo
		// on every call.
		if (TextUtils.isEmpty(packageName)) {
			loadPackageInfo(context);
		}
		return packageName;
	}

	/**
	 * get application name
	 * 
	 * @param context
	 * @return String
	 */
	public static String getAppLabel(Context context) {
		if (TextUtils.isEmpty(appLabel)) {
			loadPackageInfo(context);
		}
		return appLabel;
	}

	/**
	 * get application's version name
	 * 
	 * @param context
	 * @return String
	 */
	public static String getVersionName(Context context) {
		if (TextUtils.isEmpty(versionName)) {
			loadPackageInfo(context);
		}
		return versionName;
	}

	/**
	 * get applicaation's version code
	 * 
	 * @param context
	 * @return int
	 */
	public static int getVersionCode(Context context) {
		if (versionCode == -1) {
			loadPackageInfo(context);
		}
		return versionCode;
	}

	/**
	 * get the WebView user agent
	 * 
	 * @param context
	 * @return String
	 */
	public static String getUserAgent(Context context) {
		if (TextUtils.isEmpty(userAgent)) {
			// Builds a throwaway WebView only to read its default user agent, and creating a
			// WebView must happen on the UI thread.
			userAgent = new WebView(context).getSettings().getUserAgentString();
		}
		return userAgent;
	}

	/**
	 * get device id
	 * 
	 * @param context
	 * @return String
	 */
	public static String getDeviceId2(Context context) {
		String result = "";
		try {
			// An empty or null id is looked up again on every call; an exception, such as a
			// missing permission, returns the empty string.
			if (TextUtils.isEmpty(deviceId)) {
				final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				deviceId = telephonyManager.getDeviceId();
			}
			result = deviceId;
		} catch (Exception e) {
		}

		return result;
	}

	/**
	 * get android id
	 * 
	 * @param context
	 * @return String
	 */
	public static String getAndroidId(Context context) {
		String result = "";
		try {
			if (TextUtils.isEmpty(androidId)) {
				androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			}
			result = androidId;
		} catch (Exception e) {
		}

		return result;
	}

	/**
	 * get the device's os version name
	 * 
	 * @param context
	 * @return String
	 */
	public static String getOsVersion(Context context) {
		if (TextUtils.isEmpty(osVersion)) {
			// An empty RELEASE is returned as "" without caching, so the next call checks again.
			if (Build.VERSION.RELEASE.length() > 0) {
				osVersion = Build.VERSION.RELEASE;
			} else {
				return "";
			}
		}
		return osVersion;
	}

	/**
	 * get the device's brand
	 * 
	 * @param context
	 * @return String
	 */
	public static String getBrand(Context context) {
		if (TextUtils.isEmpty(brand)) {
			brand = Build.BRAND;
		}
		return brand;
	}

	/**
	 * get the device's model
	 * 
	 * @param context
	 * @return String
	 */
	public static String getModel(Context context) {
		if (TextUtils.isEmpty(model)) {
			model = Build.MODEL;
		}
		return model;
	}

	/**
	 * get the device's local ip
	 * 
	 * @return String
	 */
	public static String getLocalIp() {
		String result = "";
		try {
			// Returns the first non-loopback address, IPv4 or IPv6, in interface enumeration
			// order; finding none, or any exception, gives "".
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						result = inetAddress.getHostAddress().toString();
						return result;
					}
				}
			}
		} catch (Exception ex) {
		}
		return result;
	}

	/**
	 * 获取运营商信息
	 * 
	 * @param context
	 * @return String
	 */
	public static String getOperatorName(Context context) {
		String result = "";
		try {
			if (TextUtils.isEmpty(operatorName)) {
				final TelephonyManager telephonyManager = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				// Uses the same caching as getDeviceId2: an empty name is fetched again, and an
				// exception gives "".
				operatorName = telephonyManager.getNetworkOperatorName();
			}
			result = operatorName;
		} catch (Exception e) {
		}

		return result;
	}

	public static float getDensity(Context context) {
		try {
			// 0 also means not read, so a failed read returns 0 and is retried on the next call.
			if (density == 0) {
				density = context.getResources().getDisplayMetrics().density;
			}
		} catch (Exception e) {
		}
		return density;
	}
	
	/**
	 * 获取屏幕的高度
	 * 
	 * @param context
	 * @return int
	 */
	@SuppressWarnings("deprecation")
	public static int getScreenHeight(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		if (display != null) {
			screenHeight = display.getHeight();
		}
		return screenHeight;
	}

	/**
	 * 获取屏幕的宽度
	 * 
	 * @param context
	 * @return int
	 */
	@SuppressWarnings("deprecation")
	public static int getScreenWidth(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		if (display != null) {
			screenWidth = display.getWidth();
		}
		return screenWidth;
	}

	// 判断设备类型
	/**
	 * 获取设备屏幕类型:tablet、phone
	 */
	public static String getScreenType(Context context) {
		// Both getters also refresh the static screenWidth and screenHeight.
		int width = getScreenWidth(context);
		int height = getScreenHeight(context);
		StringBuffer screenType = new StringBuffer();
		int screenSize = context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;
		// Both sizes must be positive. LARGE and XLARGE count as tablet, SMALL and NORMAL as
		// phone, and an undefined size class or a zero dimension as unknown, so a 1080x1920 screen
		// of NORMAL size gives phone.
		if (width > 0 && height > 0 && screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
			screenType.append("tablet");
		} else if (width > 0 && height > 0 && screenSize != Configuration.SCREENLAYOUT_SIZE_UNDEFINED) {
			screenType.append("phone");
		} else {
			screenType.append("unknown");
		}
		return screenType.toString();
	}

}
