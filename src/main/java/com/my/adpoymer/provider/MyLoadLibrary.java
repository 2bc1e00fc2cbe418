package com.my.adpoymer.provider;

import android.os.Handler;
import android.os.Looper;

/**
 * The click check: decides, for a click on an ad, whether it counts as a checked ("tc") click.
 * tc is the config's click-check value: 0 or less switches the check off (the answer is false);
 * a positive value checks the click (the answer is true). The answer comes on the main thread,
 * after the click handler that asked has returned.
 */
public class MyLoadLibrary {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void tcAdvertisementClick(final int tc, final MyLoadLibraryListener listener) {
        if (listener == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(tc > 0);
            }
        });
    }
}
