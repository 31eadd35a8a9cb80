/*
 * Receives the final result of an HttpClient request, after any timeout retries.
 */
package com.ralrirel.app.net;

public interface IHttpResponse<T extends HttpResult> {
    void onHttpResponse(T response);
}
