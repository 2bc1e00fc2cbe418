// Stand-in for the app's own API server (the address of the api_base_url setting): an HTTP server on
// 127.0.0.1:18080 in this process. It answers the paths of the app's Retrofit services in the app's
// envelope {code, msg, data}, code 0 being success:
//   GET  app/version?packageName=  the newest version it holds for that app;
//   POST ad/order                  a new order number for each order;
//   POST user/login                (form account, password) a token when the account it holds has that password;
//   GET  app/download              the package the version's download address names.
package com.calvafen.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public final class ApiServer {
    public static final int PORT = 18080;
    private static final String BASE = "http://127.0.0.1:" + PORT + "/";

    private static final Gson GSON = new Gson();
    private static final Map<String, String> ACCOUNTS = new HashMap<>();
    private static final AtomicLong ORDERS = new AtomicLong();
    private static final byte[] APK = "stand-in package".getBytes(StandardCharsets.UTF_8);
    private static HttpServer server;
    private static volatile Map<String, Object> version;

    static {
        ACCOUNTS.put("player", "123456");
    }

    private ApiServer() {
    }

    /** The version the server offers; updateStatus 1 is a forced update. */
    public static void setVersion(int versionCode, String versionName, String modifyContent, int updateStatus) {
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("versionCode", versionCode);
        v.put("versionName", versionName);
        v.put("modifyContent", modifyContent);
        v.put("updateStatus", updateStatus);
        v.put("downloadUrl", BASE + "app/download");
        version = v;
    }

    /** Starts the server, serving its own newest version (setVersion changes it until the next start). */
    public static synchronized void start() throws IOException {
        if (server != null) return;
        setVersion(2, "1.1.0", "新增挑战模式关卡", 0);
        HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        s.createContext("/app/version", ex -> reply(ex, "GET", 0, "ok", version));
        s.createContext("/ad/order", ex -> reply(ex, "POST", 0, "ok",
                Map.of("orderNo", String.format("AD%d%06d", System.currentTimeMillis(), ORDERS.incrementAndGet()))));
        s.createContext("/user/login", ApiServer::login);
        s.createContext("/app/download", ex -> {
            ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            send(ex, 200, APK);
        });
        s.start();
        server = s;
    }

    public static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        server = null;
    }

    private static void login(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String password = ACCOUNTS.get(form.get("account"));
        if (password == null) {
            reply(ex, "POST", 1001, "账号不存在", null);
        } else if (!password.equals(form.get("password"))) {
            reply(ex, "POST", 1002, "密码错误", null);
        } else {
            reply(ex, "POST", 0, "ok", UUID.randomUUID().toString());
        }
    }

    private static void reply(HttpExchange ex, String method, int code, String msg, Object data) throws IOException {
        if (!method.equals(ex.getRequestMethod())) {
            send(ex, 405, new byte[0]);
            return;
        }
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("code", code);
        envelope.put("msg", msg);
        envelope.put("data", data);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(ex, 200, GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
