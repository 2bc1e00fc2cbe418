// Stand-in for the closed CSJ (Pangle / GroMore) SDK entry class com.bytedance.sdk.openadsdk.TTAdSdk.
// init stores the config, start reports success (posted on the main looper); getAdManager hands out the loader.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import adstub.AdStandIn;

public final class TTAdSdk {
    static volatile TTAdConfig config;
    static volatile Context appContext;
    private static final TTAdManager MANAGER = new TTAdManager() {
        @Override
        public TTAdNative createAdNative(Context context) {
            return new CsjAdNative(context);
        }
    };

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
        appContext = context == null ? null : context.getApplicationContext();
    }

    public static void start(final Callback callback) {
        AdStandIn.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) return;
                if (config == null) callback.fail(4000, "init not called");
                else callback.success();
            }
        });
    }

    /** True once init has run. */
    public static boolean isSdkReady() {
        return config != null;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }
}
