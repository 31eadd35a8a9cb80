// Stand-in for the app's backend: the small working replacement of the server the app talks to
// (HttpData.Patient / Config.DOMAIN), following shared/gaps/backend-api.md. It keeps members,
// records, answers and orders in memory and works out every reply from what was sent.
// Plain JDK HttpServer + gson; listens on the loopback only.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Start with {@link #start(int)} (0 = any free port), point HttpData.Patient / Config.DOMAIN at
 * {@link #getBaseUrl()}, and {@link #stop()} when done. Every reply is HTTP 200 with a JSON object
 * carrying {@code result} (200 = success) and {@code des}; any token is accepted.
 */
public class BackendServer {

    /** Works out the reply to one request; runs with the store locked. */
    public interface Handler {
        Object handle(Request req) throws Exception;
    }

    /** Thrown by a handler to answer with another result code than 200. */
    public static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        public Fail(int code, String des) {
            super(des);
            this.code = code;
        }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Charset UTF8 = Charset.forName("UTF-8");
    /** A 1x1 transparent PNG: every picture the server names. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAAC0lEQVR4nGNgAAIAAAUAAXpeqz8AAAAASUVORK5CYII=");

    private final HttpServer http;
    private final String baseUrl;
    private final Map<String, Handler> routes = new LinkedHashMap<String, Handler>();
    final Catalog catalog;
    final Store store;

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        catalog = new Catalog(baseUrl);
        store = new Store(catalog);
        new StartApi(this).register();
        new HomeApi(this).register();
        new TestApi(this).register();
        new ServiceApi(this).register();
        new DailyApi(this).register();
        new ReportApi(this).register();
        new ShopApi(this).register();
        new AdApi(this).register();
        new TaskApi(this).register();
        new OldApi(this).register();
        http.createContext("/", new com.sun.net.httpserver.HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
    }

    public static BackendServer start(int port) {
        try {
            BackendServer server = new BackendServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on 127.0.0.1:" + port, e);
        }
    }

    public void stop() {
        http.stop(0);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT/" */
    public String getBaseUrl() {
        return baseUrl;
    }

    /** Runs the server on its own: {@code java server.BackendServer [port]} (default 8080). */
    public static void main(String[] args) {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.getBaseUrl());
    }

    /** Adds a path; "{name}" segments match any value and are read with Request.var(name). */
    void route(String pattern, Handler handler) {
        routes.put(pattern, handler);
    }

    // ---- what tests may do that the app cannot ----

    /** The whole state, to check what was stored (lock it while reading from another thread). */
    public Store store() {
        return store;
    }

    /** Makes `upgrade` offer versionName (downloadUrl null = an apk on this server). */
    public void setUpgrade(String versionName, String downloadUrl, String info, boolean mandatory) {
        synchronized (store) {
            store.upgradeVersion = versionName;
            store.upgradeUrl = downloadUrl != null ? downloadUrl : baseUrl + "download/app-" + versionName + ".apk";
            store.upgradeInfo = info != null ? info : "新版本" + versionName;
            store.upgradeMandatory = mandatory;
        }
    }

    /** Marks an order paid, as the payment provider's notification would. */
    public boolean markPaid(String orderNo) {
        synchronized (store) {
            return ShopApi.markPaid(store, orderNo);
        }
    }

    /** The SMS code last sent to a phone by `bind`/`swh_act`, or null. */
    public String captcha(String phone) {
        synchronized (store) {
            return store.captchas.get(phone);
        }
    }

    /** A doctor answers a free consultation (it becomes "ongoing"). */
    public void replyConsult(int consultId, String text) {
        synchronized (store) {
            ServiceApi.doctorReply(store, consultId, text);
        }
    }

    /** The expert consultation is approved at a price: its order can be paid. */
    public void approveExpert(int expertId, float price) {
        synchronized (store) {
            ServiceApi.approve(store, expertId, price);
        }
    }

    // ---- serving ----

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
            path = path.replaceAll("^/|/$", "");
            if (path.startsWith("img/") || path.startsWith("download/")) {
                // Download paths get the same PNG bytes as pictures, so an upgrade file named
                // app-<version>.apk holds an image, not an installable package.
                send(exchange, path.startsWith("img/") ? "image/png" : "application/octet-stream", PNG);
                return;
            }
            if (path.startsWith("page/")) {
                String name = path.substring(5).replaceAll("\\.html$", "");
                send(exchange, "text/html; charset=utf-8", ("<html><head><title>" + name + "</title></head><body><h1>"
                        + name + "</h1></body></html>").getBytes(UTF8));
                return;
            }
            Request req = new Request(store, path, exchange.getRequestURI().getRawQuery(),
                    exchange.getRequestHeaders().getFirst("Content-Type"), readAll(exchange.getRequestBody()));
            send(exchange, "application/json; charset=utf-8", GSON.toJson(answer(req)).getBytes(UTF8));
        } finally {
            exchange.close();
        }
    }

    private Object answer(Request req) {
        Handler handler = find(req);
        if (handler == null)
            return Json.obj("result", 404, "des", "没有这个接口: " + req.path);
        synchronized (store) {
            try {
                return handler.handle(req);
            } catch (Fail f) {
                return Json.obj("result", f.code, "des", f.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                return Json.obj("result", 500, "des", "服务器错误: " + e);
            }
        }
    }

    private Handler find(Request req) {
        Handler exact = routes.get(req.path);
        if (exact != null)
            return exact;
        String[] parts = req.path.split("/");
        for (Map.Entry<String, Handler> route : routes.entrySet()) {
            String[] pattern = route.getKey().split("/");
            if (pattern.length != parts.length || !route.getKey().contains("{"))
                continue;
            Map<String, String> vars = new LinkedHashMap<String, String>();
            boolean match = true;
            for (int i = 0; i < parts.length && match; i++) {
                if (pattern[i].startsWith("{"))
                    vars.put(pattern[i].substring(1, pattern[i].length() - 1), parts[i]);
                else
                    match = pattern[i].equals(parts[i]);
            }
            if (match) {
                req.vars.putAll(vars);
                return route.getValue();
            }
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; )
            out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
