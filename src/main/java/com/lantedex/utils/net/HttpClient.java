/*
 * Sends HTTP POST requests on one daemon worker thread and delivers the outcome on the main thread
 * through BaseUtils.post. post queues the work, and execute makes the blocking request and reads
 * the whole response body. The callback then gets either the status code with the body or the
 * thrown error. With a single-thread executor, requests run one at a time in the order they were
 * posted.
 */
package com.lantedex.utils.net;

import com.lantedex.utils.BaseUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * POSTs on one background thread; the callback runs on the main thread.
 */
public class HttpClient {
    /**
     * Used for both the connect timeout and the read timeout, in milliseconds.
     */
    private static final int TIMEOUT_MS = 10000;
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "umt-http");
            // A daemon thread does not keep the VM alive on its own.
            t.setDaemon(true);
            return t;
        }
    });

    public interface Callback {
        void onResponse(int code, byte[] body);

        void onFailure(Throwable error);
    }

    public static void post(final String url, final String contentType, final byte[] body, final Callback callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // A one-element array lets execute hand back the body alongside its returned
                    // status code, and it is effectively final for the inner Runnable.
                    final byte[][] result = new byte[1][];
                    final int code = execute(url, contentType, body, result);
                    // A null callback makes the request fire-and-forget; its result and any error
                    // are dropped.
                    if (callback != null) {
                        BaseUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(code, result[0]);
                            }
                        });
                    }
                } catch (final Throwable e) {
                    // Any Throwable, such as a malformed URL or a timeout, arrives as onFailure;
                    // HTTP error statuses are not failures and arrive through onResponse.
                    if (callback != null) {
                        BaseUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(e);
                            }
                        });
                    }
                }
            }
        });
    }

    private static int execute(String url, String contentType, byte[] body, byte[][] out) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", contentType);
            OutputStream os = conn.getOutputStream();
            // A null body is sent as zero bytes.
            os.write(body == null ? new byte[0] : body);
            os.close();
            int code = conn.getResponseCode();
            // For status 400 or above the body is read from the error stream, so a 500 still
            // yields the server's error text; a null stream yields an empty array.
            InputStream is = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            if (is != null) {
                byte[] buf = new byte[4096];
                int n;
                // Reads in 4 KB chunks until read returns -1 at the end of the stream.
                while ((n = is.read(buf)) > 0) {
                    bos.write(buf, 0, n);
                }
                is.close();
            }
            out[0] = bos.toByteArray();
            return code;
        } finally {
            // disconnect runs in finally, so the connection is released after an exception too.
            conn.disconnect();
        }
    }
}
