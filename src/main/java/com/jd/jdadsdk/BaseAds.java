/*
 * Holds one ad network request for JDAdAsyncTask to send: a target URL, a fixed set of JSON
 * headers, a body made from JSON params, and a timeout of 20000. The constructor calls setParams,
 * then initHeaders, then onInit, so a subclass override of these hooks runs before that subclass's
 * own field initializers. Replies come back through onResponse. resetState and markAdsShown move
 * state from Ads_Start to Ads_Default or Ads_Ads.
 */
package com.jd.jdadsdk;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @class BaseAds
 * @description BaseAds defines the basic behaviors of network request
 * 
 */
public class BaseAds {

	/** url for request */
	protected String url;

	/** headers for request */
	protected Map headers;

	/** body for request */
	protected byte[] requestBody;

	/** application context */
	protected Context context;

	/** the timeout for request */
	protected int timeout;

	protected AdState state;

	protected boolean reconnect;

	protected AdLoadListener listener;

	public void setListener(AdLoadListener l) {
		listener = l;
	}

	public BaseAds(Context mac, String path, JSONObject params, boolean recon) {
		reconnect = recon;
		url = path;
		timeout = 20000;
		context = mac;
		state = AdState.Ads_Start;

		setParams(params);
		initHeaders();
		onInit();
	}

	public void onResponse(Response response) {

	}

	protected void onInit() {

	}

	protected void onPrepare() {

	}

	protected void resetState() {
		state = AdState.Ads_Default;
	}

	protected void markAdsShown() {
		state = AdState.Ads_Ads;
	}

	public void reload() {

		onReload();
	}

	public void onReload() {

	}

	protected void initHeaders() {
		headers = new HashMap();
		headers.put("Content-Type", "application/json");
		headers.put("Accept", "application/json");
		headers.put("x-openrtb-version", "2.0");
	}

	protected void setParams(JSONObject params) {
		encodeParams(params);
	}

	public void encodeParams(JSONObject params) {
		// A null params object leaves requestBody null. getBytes uses the platform default
		// charset.
		if (params != null) {
			String tmp = params.toString();
			Log.d("tag", "tag params : " + tmp);
			requestBody = tmp.getBytes();
		}
	}

	public String getUrl() {
		Log.d("tag", "tag url : " + url);
		return url;
	}

	public Map getHeaders() {
		return headers;
	}

	public byte[] getBody() {
		return requestBody;
	}

	public enum AdState {
		Ads_Start, Ads_Default, Ads_Ads
	}
}
