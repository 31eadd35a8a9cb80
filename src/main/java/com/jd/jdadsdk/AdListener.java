/*
 * Callbacks an ad host receives for request outcome, display, click and loading completion.
 */
package com.jd.jdadsdk;

public interface AdListener {

	public abstract void reqSuccess();

	public abstract void reqFailed(int code, String msg);

	public abstract void showSuccess();

	public abstract void onClickAd();

	public abstract void onLoadingFinish();

}
