/*
 * Back-button listener: steps the browser's WebView back and calls setLoadingIndicator(false),
 * which onPageFinished later reverses with true.
 */
package com.jd.jdadsdk;

import android.view.View;

class BrowserBackListener implements View.OnClickListener {
	final JDAdBrowser browser;

	BrowserBackListener(JDAdBrowser browser) {
		this.browser = browser;
	}

	@Override
	public void onClick(View v) {
		browser.webView.goBack();
		browser.setLoadingIndicator(false);
	}
}
