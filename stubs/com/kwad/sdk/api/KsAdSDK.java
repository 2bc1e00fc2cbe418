// Stand-in for the closed Kuaishou SDK entry class com.kwad.sdk.api.KsAdSDK: init stores the config and reports
// success through its callback (posted on the main looper); getLoadManager hands out the loader.
package com.kwad.sdk.api;

import android.content.Context;

import adstub.AdStandIn;

public final class KsAdSDK {
    private static volatile SdkConfig config;
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManagerImpl();

    private KsAdSDK() {
    }

    public static boolean init(Context context, final SdkConfig sdkConfig) {
        config = sdkConfig;
        if (context != null) KsStub.appContext = context.getApplicationContext();
        final boolean ok = sdkConfig != null && sdkConfig.appId != null && !sdkConfig.appId.isEmpty();
        if (sdkConfig != null && sdkConfig.initCallback != null) {
            AdStandIn.post(() -> {
                if (ok) sdkConfig.initCallback.onSuccess();
                else sdkConfig.initCallback.onFail(40001, "app id missing");
            });
        }
        return ok;
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
