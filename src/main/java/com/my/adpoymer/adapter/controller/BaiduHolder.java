/*
 * Keeps one shared instance that builds the Baidu config and calls init for an app id, remembering
 * the last id so that a repeat call with the same id goes straight to success. Missing SDK classes
 * or an empty app id fail with fixed codes instead. Every outcome reaches the listener through a
 * post to the main thread, never inline.
 */
package com.my.adpoymer.adapter.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.my.adpoymer.config.AdConstant;
import com.my.adpoymer.util.DeviceUtils;

/** Initialises the Baidu SDK once; the listener hears the outcome on the main thread. */
public class BaiduHolder {
    public interface BaiduInitListener {
        void onSuccess();

        void onFailed(String msg);
    }

    private static final BaiduHolder INSTANCE = new BaiduHolder();
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Volatile, so isBaiDuInitSuccess on any thread sees the id written after init; it stays null
     * until the first init.
     */
    private volatile String initedAppId;

    public static BaiduHolder getInstance() {
        return INSTANCE;
    }

    /** Whether the Baidu SDK is on the class path. */
    public static boolean isBaiduPusClass() {
        return DeviceUtils.isCheckPusClass(AdConstant.INIT_BAIDU_SDK);
    }

    public boolean isBaiDuInitSuccess() {
        return initedAppId != null;
    }

    public void setInitWithoutStart(Context context, String appId, final BaiduInitListener listener) {
        if (!isBaiduPusClass()) {
            main.post(() -> listener.onFailed("-100199"));
            return;
        }
        if (appId == null || appId.isEmpty()) {
            main.post(() -> listener.onFailed("-100198"));
            return;
        }
        // A new id reinitialises the SDK and replaces the stored one. Success is posted as soon as
        // init returns, without waiting on any SDK callback.
        if (!appId.equals(initedAppId)) {
            new BDAdConfig.Builder().setAppsid(appId).build(context.getApplicationContext()).init();
            initedAppId = appId;
        }
        main.post(listener::onSuccess);
    }
}
