// Stand-in for xUtils 2 (com.lidroid.xutils:xutils 2.6.14, not served by any registry):
// com.lidroid.xutils.http.client.HttpRequest, here only the HttpMethod enum the app passes to HttpUtils.send.
package com.lidroid.xutils.http.client;

public class HttpRequest {

    private HttpRequest() {
    }

    public enum HttpMethod {
        POST
    }
}
