/*
 * Page events an AdWebView's client forwards: finished, failed, link tapped.
 */
package com.jd.ui;

public interface LoadingListener {
	public void onPageFinished();

	public void onError(int errorCode, String description);
	
	public void onUrlClicked();
}
