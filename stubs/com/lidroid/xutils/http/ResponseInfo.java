// Stand-in for xUtils 2 (com.lidroid.xutils:xutils 2.6.14, not served by any registry):
// com.lidroid.xutils.http.ResponseInfo, the successful response handed to RequestCallBack.onSuccess.
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {

    /** The response body (HttpUtils.send: the body decoded as UTF-8). */
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
