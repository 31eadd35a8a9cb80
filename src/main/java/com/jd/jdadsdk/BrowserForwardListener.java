/*
 * Forward-button listener: advances the WebView in its history and calls
 * setLoadingIndicator(false) until onPageFinished sets it true.
 */
package com.jd.jdadsdk;

import android.view.View;

class BrowserForwardListener implements View.OnClickListener {
	final JDAdBrowser browser;

	BrowserForwardListener(JDAdBrowser browser) {
		this.browser = browser;
	}

	@Override
	public void onClick(View v) {
		browser.webView.goForward();
		browser.setLoadingIndicator(false);
	}
}
