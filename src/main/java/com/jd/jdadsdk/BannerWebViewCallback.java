/*
 * Relays one AdWebView's load events to the banner listener and records the page's state, which
 * BannerRefreshHandler checks before rotating to it.
 */
package com.jd.jdadsdk;

import com.jd.ui.AdWebView;
import com.jd.ui.LoadingListener;

class BannerWebViewCallback implements LoadingListener {
	final JDBannerAdView bannerView;
	private final AdWebView webView;

	BannerWebViewCallback(JDBannerAdView bannerView, AdWebView advmAdView) {
		this.bannerView = bannerView;
		webView = advmAdView;
	}

	@Override
	public void onPageFinished() {
		if (null != bannerView.mListener) {
			bannerView.mListener.onLoadingFinish();
		}
		// State 3 marks the page as loaded so rotation may show it; errors set 2, which rotation
		// skips.
		webView.setState(3);
		bannerView.show();
	}

	@Override
	public void onUrlClicked() {
		if (null != bannerView.mListener) {
			bannerView.mListener.onClickAd();
		}
	}

	@Override
	public void onError(int httpCode, String message) {
		webView.setState(2);
		if (null != bannerView.mListener) {
			bannerView.mListener.reqFailed(httpCode, message);
		}
	}
}
