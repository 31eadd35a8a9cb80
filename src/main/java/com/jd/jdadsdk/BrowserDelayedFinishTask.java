/*
 * Runnable that finishes the browser owning the given WebViewClient; it is posted with a
 * one-second delay.
 */
package com.jd.jdadsdk;

class BrowserDelayedFinishTask implements Runnable {

	final BrowserWebViewClient webViewClient;

	BrowserDelayedFinishTask(BrowserWebViewClient webViewClient) {
		this.webViewClient = webViewClient;
	}

	@Override
	public void run() {
		webViewClient.browser.finish();
	}
}
