/*
 * Turns an ad click into a launch. openUrl takes the context from the clicked view and builds a
 * click URL under Server from the ad id, a fixed mobile type and an RSA-encrypted device
 * descriptor, then hands both to AdLauncher. The context and URL are kept in instance fields, so
 * getContext returns the context of the most recent accepted click.
 */
package com.jd.jdadsdk;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.jd.ads.commons.RSACoder;
import com.jd.util.AdLauncher;
import com.jd.util.DeviceUtil;

public class ApiManager {

	/** 广告服务器地址：广告(adx/sdk)、配置(app/config)、点击(sia)都发到这里 */
	public static String Server = "https://adserver.example/";

	private int mobile_type;

	private String url;

	private Context mContext;

	ApiManager() {

	}

	public static final ApiManager getInstance() {
		return ApiManagerHolder.apiManager;
	}

	public Context getContext() {
		return mContext;
	}

	public void openUrl(View mView, String ad_id) {
		// A null view or an empty ad id does nothing and leaves the previous context and URL in
		// place.
		if (mView == null || TextUtils.isEmpty(ad_id))
			return;
		mContext = mView.getContext();

		url = buildUrl(mContext, ad_id);
		AdLauncher.launch(mContext, ad_id, url);
	}

	/**
	 * Builds the click url carrying the ad id, the mobile type and the
	 * RSA-encrypted device id.
	 */
	// ad_id&mobile_type&did&
	private String buildUrl(Context context, String ad_id) {
		StringBuilder sb = new StringBuilder(Server + "sia?");
		mobile_type = 1;
		String did = "";
		StringBuilder sbrsa = new StringBuilder();
		sbrsa.append("device_type:8").append("\n");
		sbrsa.append("device_id:\"").append(DeviceUtil.getDeviceId2(context))
				.append("\"");

		try {
			// The plaintext is two newline-separated lines: device_type:8 and the quoted device
			// id. If encryption throws, did stays empty and the URL is still built and launched.
			did = RSACoder.encryptByPublicKey(sbrsa.toString(),
					"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCp9YXFxmU43Uo3rij9Y84VriXt\rCAvpjbFxx56V2mw674cIC6vrbWT0qCT1uETtvlLQND+5cSWSOPnfGuXM8Z+cIH0A\rzKphZZoQ/YtzwGrDBebZzW/N+uPZ3ZWKs+rbBdjUOBi6btblPugjUHp5iRXicK+9\rt9C+kbYOhUjzxMW5qwIDAQAB\r");
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		sb.append("ad_id=").append(ad_id);
		sb.append("&mobile_type=").append(mobile_type);
		sb.append("&did=").append(did);

		return sb.toString();
	}
}
