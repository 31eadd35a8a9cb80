/*
 * Refresh-button listener: reloads the current page and calls setLoadingIndicator(false), which is
 * reset to true in onPageFinished.
 */
package com.jd.jdadsdk;

import android.view.View;

class BrowserRefreshListener implements View.OnClickListener {
	final JDAdBrowser browser;

	BrowserRefreshListener(JDAdBrowser browser) {
		this.browser = browser;
	}

	@Override
	public void onClick(View v) {
		browser.webView.reload();
		browser.setLoadingIndicator(false);
	}
}
