/*
 * Keeps the application context in a static field and routes runnables onto the main thread
 * through one Handler, created lazily and bound to the main Looper.
 */
package com.lantedex.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Main-thread poster and the application context of UMTSDK.
 */
public class BaseUtils {
    private static volatile Context context;
    private static Handler mainHandler;

    /**
     * Synchronized so that concurrent first callers create only one Handler; binding to
     * Looper.getMainLooper() works from any calling thread.
     */
    private static synchronized Handler handler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static void setContext(Context ctx) {
        if (ctx != null) {
            // The application context is stored in place of the given one when it is available, so
            // an Activity is not held; a null ctx leaves the earlier value unchanged.
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }

    public static Context getContext() {
        return context;
    }

    public static void post(Runnable runnable) {
        handler().post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMs) {
        handler().postDelayed(runnable, delayMs);
    }

    public static void removeCallbacks(Runnable runnable) {
        handler().removeCallbacks(runnable);
    }

    public static void runOnMain(Runnable runnable) {
        // On the main thread the runnable runs synchronously before runOnMain returns; on any
        // other thread it is queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }
}
