package com.lantedex.utils.log;

import android.util.Log;

import com.lantedex.utils.tracking.TrackingReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK log. debug/info go to logcat when debug is on; errors are always logged and kept until
 * flush() sends them with the tracking events.
 */
public class Logger {
    private static final String PREFIX = "UMT-";
    private static final int MAX_PENDING = 50;
    private static volatile boolean debug;
    private static final List<String> pendingErrors = new ArrayList<>();

    public static void setDebug(boolean enable) {
        debug = enable;
    }

    public static void debug(String tag, String msg) {
        if (debug) {
            Log.d(PREFIX + tag, String.valueOf(msg));
        }
    }

    public static void info(String tag, String msg) {
        if (debug) {
            Log.i(PREFIX + tag, String.valueOf(msg));
        }
    }

    public static void error(Throwable tr) {
        Log.e(PREFIX + "error", String.valueOf(tr), tr);
        boolean full;
        synchronized (pendingErrors) {
            pendingErrors.add(String.valueOf(tr));
            full = pendingErrors.size() >= MAX_PENDING;
        }
        if (full) {
            flush();
        }
    }

    /**
     * Sends the kept errors to the current data domain.
     */
    public static void flush() {
        List<String> errors;
        synchronized (pendingErrors) {
            if (pendingErrors.isEmpty()) {
                return;
            }
            errors = new ArrayList<>(pendingErrors);
            pendingErrors.clear();
        }
        TrackingReporter.sendLogs(errors);
    }
}
