/*
 * Sends every link tap in an AdWebView to AdLauncher instead of navigating in place, and forwards
 * page-finish and load-error events to the view's LoadingListener.
 */
package com.jd.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jd.jdadsdk.AdLog;
import com.jd.util.AdLauncher;

class AdWebViewClient extends WebViewClient {

	final AdWebView webView;

	AdWebViewClient(AdWebView webView) {
		super();
		this.webView = webView;
	}

	/**
	 * 拦截url
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (webView.loadingListener != null) {
			webView.loadingListener.onUrlClicked();
		}

		// AdLauncher.launch does nothing when posId or url is empty, but the listener has already
		// been told of the click.
		AdLauncher.launch(webView.context, webView.posId, url);

		// Returning true keeps the WebView on its current page.
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (webView.loadingListener != null) {
			webView.loadingListener.onPageFinished();
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);

		AdLog.logErrorToLogcat("myTag error code : " + errorCode + " desc :" + description + " failUrl : " + failingUrl);
		if (webView.loadingListener != null) {
			webView.loadingListener.onError(errorCode, description);
		}
	}

}
