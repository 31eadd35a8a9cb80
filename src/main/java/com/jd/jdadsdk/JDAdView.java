/*
 * Base class for ad views. The constructor gives each instance fresh random ad and request ids,
 * and createAds builds the RecurrentAd whose load results come back through an AdViewLoadListener
 * bound to this view. Subclasses override show, hide and the two load callbacks.
 */
package com.jd.jdadsdk;

import android.content.Context;

import java.util.UUID;

import org.json.JSONObject;

/**
 * @Description : 广告基类
 *
 */
public class JDAdView extends ConstuctRequest {

	protected AdListener mListener;
	protected RecurrentAd _ads;

	public JDAdView(Context ctx, String sid, String adType) {
		super(ctx, sid, adType);
		_adId = UUID.randomUUID().toString();
		_requestId = UUID.randomUUID().toString();
	}

	public void setAdListener(AdListener listener) {
		mListener = listener;
	}

	protected void show() {

	}

	protected void hide() {

	}

	protected RecurrentAd createAds(String url, JSONObject params,
			boolean reconnect) {
		_ads = new RecurrentAd(mActivity, url, params, reconnect);
		_ads.setListener(new AdViewLoadListener(this));
		return _ads;
	}

	protected void onLoadSuccess(AdMarkupParser response) {

	}

	protected void onLoadFailed(int erroCode, String msg) {

	}

	/**
	 * _ads is set only by createAds, so this method and destroy need createAds to have run first.
	 * Reloading happens before hiding.
	 */
	protected void onCloseBtnClicked() {
		_ads.reload();
		hide();
	}

	public void destroy() {
		_ads.onReload();
	}
}
