/*
 * Runnable that finishes the browser Activity when run.
 */
package com.jd.jdadsdk;

class BrowserFinishTask implements Runnable {
	final JDAdBrowser browser;

	BrowserFinishTask(JDAdBrowser browser) {
		this.browser = browser;
	}

	@Override
	public void run() {
		browser.finish();
	}
}
