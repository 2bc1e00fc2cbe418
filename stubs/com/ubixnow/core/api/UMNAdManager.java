// Stand-in for the closed UBiX SDK entry class com.ubixnow.core.api.UMNAdManager: init only stores the config.
package com.ubixnow.core.api;

import android.content.Context;

public final class UMNAdManager {
    private static final UMNAdManager INSTANCE = new UMNAdManager();
    private volatile UMNAdConfig config;

    private UMNAdManager() {
    }

    public static UMNAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, UMNAdConfig adConfig) {
        config = adConfig;
    }
}
