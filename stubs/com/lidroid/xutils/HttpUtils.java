// Stand-in for xUtils 2 (com.lidroid.xutils:xutils 2.6.14, not served by any registry):
// com.lidroid.xutils.HttpUtils, only send(). It makes a real HTTP request (java.net.HttpURLConnection) on a worker
// thread and calls the callback on the main thread: onStart, onLoading, then exactly one of onSuccess / onFailure.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class HttpUtils {

    private static final int TIMEOUT = 15 * 1000;
    private static final String CHARSET = "UTF-8";

    private static final Executor EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "xUtils-http");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * In this stub send returns nothing and only takes String callbacks, so a request cannot be
     * cancelled. xUtils's send is generic and returns an HttpHandler that can cancel the request.
     */
    public void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                     final RequestCallBack<String> callBack) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final String body = execute(method, url, params, callBack);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(new ResponseInfo<String>(body));
                        }
                    });
                } catch (Exception e) {
                    final HttpException error = e instanceof HttpException
                            ? (HttpException) e : new HttpException(e.getMessage(), e);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailure(error, error.getMessage());
                        }
                    });
                }
            }
        });
    }

    private String execute(HttpRequest.HttpMethod method, String url, RequestParams params,
                           RequestCallBack<String> callBack) throws IOException, HttpException {
        // A null params throws here, and the request ends in onFailure. xUtils accepts null
        // params.
        List<NameValuePair> query = params.getQueryStringParams();
        if (!query.isEmpty()) {
            url += (url.contains("?") ? "&" : "?") + URLEncodedUtils.format(query, CHARSET);
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod(method.name());
            if (method == HttpRequest.HttpMethod.POST) {
                byte[] body;
                if (params.getFileParams().isEmpty()) {
                    body = URLEncodedUtils.format(params.getBodyParams(), CHARSET).getBytes(CHARSET);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                } else {
                    String boundary = "----xUtils" + System.currentTimeMillis();
                    body = multipart(params, boundary);
                    conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                }
                conn.setDoOutput(true);
                conn.setFixedLengthStreamingMode(body.length);
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
                postLoading(callBack, body.length, body.length, true);
            }
            int status = conn.getResponseCode();
            if (status >= 300) {
                throw new HttpException(status + " " + conn.getResponseMessage(), null);
            }
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            copy(conn.getInputStream(), buf);
            long total = conn.getContentLength() < 0 ? buf.size() : conn.getContentLength();
            // onLoading is posted once after the whole body has been read, and once after an
            // upload, not as progress while the data is transferred as in xUtils.
            postLoading(callBack, total, buf.size(), false);
            return new String(buf.toByteArray(), CHARSET);
        } finally {
            conn.disconnect();
        }
    }

    private void postLoading(final RequestCallBack<String> callBack, final long total, final long current,
                             final boolean isUploading) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onLoading(total, current, isUploading);
            }
        });
    }

    /** The body params as text parts, then the file parts. */
    private static byte[] multipart(RequestParams params, String boundary) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (NameValuePair p : params.getBodyParams()) {
            writePartHeader(out, boundary, "name=\"" + p.getName() + "\"", "text/plain; charset=UTF-8");
            out.write((p.getValue() == null ? "" : p.getValue()).getBytes(CHARSET));
            out.write("\r\n".getBytes(CHARSET));
        }
        for (Map.Entry<String, File> f : params.getFileParams()) {
            writePartHeader(out, boundary, "name=\"" + f.getKey() + "\"; filename=\"" + f.getValue().getName() + "\"",
                    "application/octet-stream");
            copy(new FileInputStream(f.getValue()), out);
            out.write("\r\n".getBytes(CHARSET));
        }
        out.write(("--" + boundary + "--\r\n").getBytes(CHARSET));
        return out.toByteArray();
    }

    private static void writePartHeader(OutputStream out, String boundary, String disposition, String type)
            throws IOException {
        out.write(("--" + boundary + "\r\nContent-Disposition: form-data; " + disposition
                + "\r\nContent-Type: " + type + "\r\n\r\n").getBytes(CHARSET));
    }

    /** Copies and closes in. */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) != -1) {
                out.write(chunk, 0, n);
            }
        } finally {
            in.close();
        }
    }
}
