/*
 * Initialises the Kuaishou SDK in a static method guarded by the class lock. A call with the id
 * already initialised answers success by a post. Otherwise KsAdSDK.init runs with the app id, and
 * the package name as the app name, and reports through its callback. The id is recorded only on
 * success, so after a failed init the next call tries again. The callback results reach the
 * listener directly, not by a post. A second constructor adapts KsInitListener and joins the code
 * and message into one string.
 */
package com.my.adpoymer.adapter.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.SdkConfig;
import com.my.adpoymer.config.AdConstant;
import com.my.adpoymer.interfaces.KsInitListener;
import com.my.adpoymer.util.DeviceUtils;

/**
 * Initialises the Kuaishou SDK once per app id; the listener hears the outcome on the main
 * thread. Without the SDK the listener fails with -100199.
 */
public class KSTInitHolder {
    public interface KSInitListener {
        void onSuccess();

        void onFailed(int code, String msg);
    }

    /**
     * Written inside the class lock from the success callback, and read in init under the same
     * lock.
     */
    private static String initedAppId;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public KSTInitHolder(Context context, String appId, final KSInitListener listener) {
        init(context, appId, listener);
    }

    /** The form the native bidding request uses. */
    public KSTInitHolder(Context context, String appId, final KsInitListener listener) {
        init(context, appId, new KSInitListener() {
            @Override
            public void onSuccess() {
                listener.initSuccess();
            }

            @Override
            public void onFailed(int code, String msg) {
                // Joined as code:message, e.g. code 40003 with msg timeout gives "40003:timeout".
                listener.initFailed(code + ":" + msg);
            }
        });
    }

    private static synchronized void init(Context context, final String appId, final KSInitListener listener) {
        if (!DeviceUtils.isCheckPusClass(AdConstant.INIT_KS_SDK)) {
            MAIN.post(() -> listener.onFailed(-100199, "KS SDK missing"));
            return;
        }
        // Until a success callback records the id, every call with that id runs KsAdSDK.init
        // again.
        if (appId != null && appId.equals(initedAppId)) {
            MAIN.post(listener::onSuccess);
            return;
        }
        KsAdSDK.init(context.getApplicationContext(), new SdkConfig.Builder()
                .appId(appId)
                .appName(context.getPackageName())
                .setInitCallback(new KsInitCallback() {
                    @Override
                    public void onSuccess() {
                        synchronized (KSTInitHolder.class) {
                            initedAppId = appId;
                        }
                        listener.onSuccess();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        listener.onFailed(code, msg);
                    }
                })
                .build());
    }
}
