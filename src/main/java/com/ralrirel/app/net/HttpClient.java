/*
 * Sends form POST requests through one shared asynchronous client and turns each reply into an
 * HttpResult subclass for an IHttpResponse callback. Constructing an instance starts the request
 * at once. The TextResponse handler either parses the body or builds an error result. doCallback
 * then reposts on a timeout, or closes any progress dialog and hands the result on. The static
 * builders create the session, id and MD5 token parameters that requests carry.
 */
package com.ralrirel.app.net;

import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dorvirix.tools.Utils;
import com.dorvirix.view.HFActivity;
import com.dorvirix.tools.AndroidUtils;
import com.ralrirel.app.utils.base.APP;
import com.ralrirel.app.utils.base.ProgersssDialog;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.concurrent.TimeoutException;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpClient<T extends HttpResult> {

    /**
     * Shared by every instance; the static block sets a ten-second connect timeout and the device
     * user agent once per process.
     */
    private static AsyncHttpClient client;
    private String url;
    private RequestParams params;
    private Class resultClass;
    private IHttpResponse callback;
    private HttpResult result;

    /**
     * Number of reposts already made for this request; each repost reuses the same url and params.
     */
    private int retryCounter;

    private ProgersssDialog dialog;

    private static String baseUrl =  "";

    static {
        client = new AsyncHttpClient();
        client.setConnectTimeout(10 * 1000);
        String userAgent =  AndroidUtils.getUserAgent();
        client.setUserAgent(userAgent);
    }

    /**
     * A null resultClass falls back to plain HttpResult, and the request is sent before the
     * constructor returns.
     */
    public HttpClient( String url,RequestParams params, Class resultClass, IHttpResponse callback) {
        if (resultClass == null)
            resultClass = HttpResult.class;
        this.url = baseUrl +url;
        this.params = params;
        this.resultClass = resultClass;
        this.callback = callback;
        post();
        Log.d("TAG", "请求的链接："+this.url);
        Utils.print("发送数据:" + url);
    }

    private void post() {
        // Uses the current top activity as the request's context.
        client.post(HFActivity.topActivity, url, params,
                new TextResponse());
    }


    public void showProgerss() {
        dialog = new ProgersssDialog(HFActivity.topActivity);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Needs a public no-argument constructor on resultClass; returns null if reflection fails.
     */
    private HttpResult createResultObject() {
        HttpResult result = null;
        try {
            result = (HttpResult) resultClass.newInstance();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    private void doCallback() {
        // -2 marks a timeout; retry up to two times
        if (result.result == -2 && retryCounter < 2) {
            retryCounter++;
            post();
        } else {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            if (callback != null)
                callback.onHttpResponse(result);
        }
    }

    private class TextResponse extends TextHttpResponseHandler {

        @Override
        public void onSuccess(int statusCode, Header[] headers, String input) {
            try {
                Log.d("TAG", "后台返回："+new JSONObject(input));
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            Utils.print("接收数据:" + url);
            try {
                // Parses the body twice: once into resultClass for the typed fields, and once into
                // a HashMap stored in data, so callers can also read fields the class does not
                // declare.
                result = (HttpResult) APP.getGson().fromJson(input, resultClass);
                result.data = APP.getGson().fromJson(input, HashMap.class);
                Utils.print(result.data);
            } catch (Exception ex) {
                Utils.print(input);
                // After a parse failure the result keeps its default code 0, so isSuccess is false
                // and no retry happens.
                result = createResultObject();
                result.des = "数据解析异常";
                ex.printStackTrace();
            }
            doCallback();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString,
                              Throwable exception) {
            result = createResultObject();
            result.result = -1;
            result.des = "网络连接异常";
            // Timeouts get code -2 so that doCallback retries them; other failures keep -1 and go
            // straight to the callback.
            if (exception instanceof TimeoutException
                    || exception instanceof SocketTimeoutException) {
                result.des = "网络连接超时";
                result.result = -2;
            }
            if (exception != null)
                exception.printStackTrace();
            doCallback();
        }

    }

    /**
     * The token is MD5 of Comkey followed by Session; the other builders insert the member id, the
     * doctor id or a caller string between the two.
     */
    public static RequestParams getRequestParams() {
        String token = APP.MD5(HttpData.Comkey+HttpData.Session, 32);
        RequestParams params = new RequestParams();
        params.add("session", HttpData.Session);
        params.add("member_id", HttpData.getMemberID());
        params.add("token", token);
        return params;
    }

    /**
     * The param string only enters the token and is not added to the returned params.
     */
    public static RequestParams getRequestParams(String param) {
        String token = APP.MD5(HttpData.Comkey+param+HttpData.Session, 32);
        RequestParams params = new RequestParams();
        params.add("session", HttpData.Session);
        params.add("member_id", HttpData.getMemberID());
        params.add("token", token);
        return params;
    }

    public static RequestParams getRequestParamsUser() {
        String token = APP.MD5(HttpData.Comkey +  HttpData.getMemberID()+HttpData.Session, 32);
        RequestParams params = new RequestParams();
        params.add("session", HttpData.Session);
        params.add("member_id", HttpData.getMemberID());
        params.add("token", token);
        return params;
    }
    /**
     * Sends doc_id in place of member_id, matching the DoctorID used in the token.
     */
    public static RequestParams getRequestParamsDoctor() {
        String token = APP.MD5(HttpData.Comkey +  HttpData.DoctorID+HttpData.Session, 32);
        RequestParams params = new RequestParams();
        params.add("session", HttpData.Session);
        params.add("doc_id", HttpData.DoctorID);
        params.add("token", token);
        return params;
    }
}
