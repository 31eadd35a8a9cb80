/*
 * Callback that HttpClient invokes with the final, possibly retried, result.
 */
package com.ralrirel.http;

public interface IHttpResponse<T extends HttpResult> {
	void onHttpResponse(T result);
}
