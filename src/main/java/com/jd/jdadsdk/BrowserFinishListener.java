/*
 * Click listener that finishes the browser Activity, the same effect as BrowserCloseListener.
 */
package com.jd.jdadsdk;

import android.view.View;

class BrowserFinishListener implements View.OnClickListener {
	final JDAdBrowser browser;

	BrowserFinishListener(JDAdBrowser browser) {
		this.browser = browser;
	}

	@Override
	public void onClick(View v) {
		browser.finish();
	}
}
