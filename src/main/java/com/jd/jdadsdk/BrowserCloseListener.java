/*
 * Close-button listener that finishes the browser Activity directly, without stepping back through
 * history.
 */
package com.jd.jdadsdk;

import android.view.View;

class BrowserCloseListener implements View.OnClickListener {
	final JDAdBrowser browser;

	BrowserCloseListener(JDAdBrowser browser) {
		this.browser = browser;
	}

	@Override
	public void onClick(View v) {
		//直接销毁当前的Activity
		browser.finish();
	}
}
