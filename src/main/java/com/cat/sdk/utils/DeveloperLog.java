package com.cat.sdk.utils;

import android.content.Context;
import android.util.Log;

/**
 * Debug log of the ad facade. Silent until enableDebug(ctx, true).
 */
public class DeveloperLog {
    private static final String PREFIX = "CatSdk-";
    private static volatile boolean debug;

    public static void enableDebug(Context context, boolean enable) {
        debug = enable;
    }

    public static void LogE(String tag, String msg) {
        if (debug) {
            Log.e(PREFIX + tag, String.valueOf(msg));
        }
    }
}
