/*
 * Retry listener: calls showErrorMessage(true), the counterpart of the false call made on load
 * errors, then reloads the page.
 */
package com.jd.jdadsdk;

import android.view.View;

class BrowserReloadListener implements View.OnClickListener {
	final JDAdBrowser browser;

	BrowserReloadListener(JDAdBrowser browser) {
		this.browser = browser;
	}

	@Override
	public void onClick(View v) {
		browser.showErrorMessage(true);
		browser.webView.reload();
	}
}
