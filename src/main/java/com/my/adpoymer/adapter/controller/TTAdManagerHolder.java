package com.my.adpoymer.adapter.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.my.adpoymer.config.AdConstant;
import com.my.adpoymer.config.QmDataObtainController;
import com.my.adpoymer.interfaces.CSJInitListener;
import com.my.adpoymer.util.DeviceUtils;
import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.QMConfig;

/**
 * Initialises and starts the CSJ (GroMore) SDK once per app id, with the Qumeng SDK its custom
 * loaders use; get() is its ad manager. The
 * listener hears the outcome on the main thread; without the SDK it fails with -100199.
 */
public class TTAdManagerHolder {
    public interface TTAdInitListener {
        void onSuccess();

        void onFailed(int code, String msg);
    }

    private static String startedAppId;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static synchronized void init(Context context, final String appId, final TTAdInitListener listener) {
        if (!DeviceUtils.isCheckPusClass(AdConstant.INIT_CSJ_SDK)) {
            MAIN.post(() -> listener.onFailed(-100199, "CSJ SDK missing"));
            return;
        }
        if (appId != null && appId.equals(startedAppId)) {
            MAIN.post(listener::onSuccess);
            return;
        }
        // GroMore serves Qumeng through the library's custom loaders (adapter.csj.qumeng), which
        // expect the Qumeng SDK ready: it starts with GroMore, as the custom network's init.
        if (DeviceUtils.isCheckPusClass(AdConstant.INIT_HAILIANG_QUMENG_SDK)) {
            AiClkAdManager.getInstance().init(new QMConfig.Builder()
                    .customControl(QmDataObtainController.getInstance().setmContext(context)).build(context));
        }
        TTAdSdk.init(context.getApplicationContext(), new TTAdConfig.Builder()
                .appId(appId)
                .appName(context.getPackageName())
                .useMediation(true)
                .build());
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                synchronized (TTAdManagerHolder.class) {
                    startedAppId = appId;
                }
                listener.onSuccess();
            }

            @Override
            public void fail(int code, String msg) {
                listener.onFailed(code, msg);
            }
        });
    }

    /** The form the native bidding request uses: the manager and whether the SDK is there. */
    public static void init(Context context, String appId, final CSJInitListener listener) {
        final boolean exists = DeviceUtils.isCheckPusClass(AdConstant.INIT_CSJ_SDK);
        init(context, appId, new TTAdInitListener() {
            @Override
            public void onSuccess() {
                listener.initSuccess(get(), exists);
            }

            @Override
            public void onFailed(int code, String msg) {
                listener.initFailed(code + ":" + msg);
            }
        });
    }
}
