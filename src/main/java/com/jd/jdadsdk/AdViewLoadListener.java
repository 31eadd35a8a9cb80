package com.jd.jdadsdk;

import android.text.TextUtils;

/**
 * 广告加载回调监听类
 */

class AdViewLoadListener implements AdLoadListener {
	/**
	 * jdadview
	 */
	final JDAdView adView;

	/**
	 * 构造方法
	 *
	 * @param adView jdadview
	 */
	AdViewLoadListener(JDAdView adView) {
		this.adView = adView;
	}

	/**
	 * 广告请求成功回调
	 *
	 * @param serverResponse 广告请求数据
	 */
	@Override
	public void onLoadSuccess(Response serverResponse) {
		AdLog.logDebug("myTag JDAdView onRequestSuccess");
		AdMarkupParser parser = new AdMarkupParser(serverResponse);
		// Empty or unparsed markup is reported as failure code 3001 instead of being passed to the
		// view.
		if (!TextUtils.isEmpty(parser.getAdMarkup())) {
			adView.onLoadSuccess(parser);
		} else {
			adView.onLoadFailed(3001,
					"the data error");
		}
	}

	/**
	 * 加载失败回调
	 *
	 * @param httpCode     错误码
	 * @param errorMessage 错误提示语
	 */
	@Override
	public void onLoadFailed(int httpCode, String errorMessage) {
		// Load errors are forwarded to the view unchanged.
		adView.onLoadFailed(httpCode, errorMessage);
	}
}
