package com.my.adpoymer.config;

import android.content.Context;

/**
 * The settings a manager is initialised with: the application context and the server it asks
 * for its config ({@link AdConstant#AD_HOST}).
 */
public class AdConfig {
    private final Context context;

    public AdConfig(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public String getHost() {
        return AdConstant.AD_HOST;
    }
}
