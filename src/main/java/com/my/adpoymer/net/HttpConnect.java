/*
 * A single shared instance runs each HttpRequest either on a cached thread pool or on the caller's
 * thread. A request becomes a POST when its data is non-null and a default GET otherwise, with
 * headers and a joined Cookie header applied first. The handler hears onResponseCode before
 * onSuccess or onFailure once a status arrives, and onFailure with -1 when an exception is thrown.
 */
package com.my.adpoymer.net;

import com.my.adpoymer.config.AdConstant;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs HttpRequests over HttpURLConnection on the library's request pool: POST when the request
 * carries data, GET otherwise, and reports the status and body to the request's handler.
 */
public class HttpConnect {
    private static HttpConnect instance;
    /**
     * A cached pool starts threads as requests arrive and reuses idle ones, so concurrent requests
     * do not queue behind each other.
     */
    private final ExecutorService scheduler = Executors.newCachedThreadPool();

    /**
     * Synchronized so that two threads racing on first use still share one instance.
     */
    public static synchronized HttpConnect getInstance() {
        if (instance == null) {
            instance = new HttpConnect();
        }
        return instance;
    }

    /** The pool requests run on. */
    public ExecutorService getScheduler() {
        return scheduler;
    }

    /** Sends the request on the pool. */
    public void sendRequest(final HttpRequest request) {
        scheduler.execute(new Runnable() {
            @Override
            public void run() {
                execute(request);
            }
        });
    }

    /** Sends the request on the calling thread. */
    public void execute(HttpRequest request) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            conn.setConnectTimeout(AdConstant.HTTP_TIMEOUT);
            conn.setReadTimeout(AdConstant.HTTP_TIMEOUT);
            for (Map.Entry<String, String> e : request.headerInfo.entrySet()) {
                conn.setRequestProperty(e.getKey(), e.getValue());
            }
            // Joins cookies in map order: {a=1, b=2} becomes "a=1; b=2".
            if (!request.cookieInfo.isEmpty()) {
                StringBuilder cookie = new StringBuilder();
                for (Map.Entry<String, String> e : request.cookieInfo.entrySet()) {
                    if (cookie.length() > 0) {
                        cookie.append("; ");
                    }
                    cookie.append(e.getKey()).append('=').append(e.getValue());
                }
                conn.setRequestProperty("Cookie", cookie.toString());
            }
            // Any non-null data, even an empty array, makes this a POST; otherwise
            // HttpURLConnection's default GET is used.
            if (request.data != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                OutputStream out = conn.getOutputStream();
                out.write(request.data);
                out.close();
            }
            // Reading the status sends the request and waits for the answer, bounded by the
            // timeouts set above.
            int status = conn.getResponseCode();
            request.mHttpResponseHandler.onResponseCode(status, conn.getResponseMessage());
            // HttpURLConnection throws from getInputStream on error statuses, so the error stream
            // is read instead; it can be null, which gives an empty body.
            InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
            String body = in == null ? "" : read(in);
            // Only 200 counts as success; any other status, such as 204, reaches onFailure with
            // its body.
            if (status == HttpURLConnection.HTTP_OK) {
                request.mHttpResponseHandler.onSuccess(status, body);
            } else {
                request.mHttpResponseHandler.onFailure(status, body);
            }
        } catch (Exception e) {
            // -1 stands for an exception at any step, and a null exception message becomes the
            // text "null".
            request.mHttpResponseHandler.onFailure(-1, String.valueOf(e.getMessage()));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            bos.write(buf, 0, n);
        }
        in.close();
        // Decoded as UTF-8, whatever charset the response declares.
        return new String(bos.toByteArray(), StandardCharsets.UTF_8);
    }
}
