/*
 * Shows each received page title in the browser's title view when one exists; progress updates are
 * accepted but ignored.
 */
package com.jd.jdadsdk;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 浏览器ChromeClient.
 */
class BrowserChromeClient extends WebChromeClient {
	final JDAdBrowser browser;

	BrowserChromeClient(JDAdBrowser browser) {
		this.browser = browser;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		if (null != browser.titleView) {
			browser.titleView.setText(title);
		}
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
	}
}
