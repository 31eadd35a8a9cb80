/*
 * Receives HttpAsyncTask outcomes: response body, or error code and message.
 */
package com.jd.jdadsdk.http;

public interface HttpCallback {

	public void onSuccess(String responseStr);
	
	public void onError(int errorCode,String message);
}
