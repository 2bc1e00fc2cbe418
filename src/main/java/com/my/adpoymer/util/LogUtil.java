/*
 * Sends messages to the Android log under one fixed tag.
 */
package com.my.adpoymer.util;

import android.util.Log;

/** The library's log, under one tag. */
public class LogUtil {
    private static final String TAG = "MySDK";

    public static void i(String msg) {
        // A null message logs as "null".
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
