package com.calvafen.base.utils;

import com.calvafen.base.entity.AppConfigInfo;

/**
 * Holds the app's ad configuration for this run; the splash puts it in place.
 */
public class AppConfigInfoUtils {
    private static final AppConfigInfoUtils INSTANCE = new AppConfigInfoUtils();

    private AppConfigInfo appConfigInfo;

    public static AppConfigInfoUtils getInstance() {
        return INSTANCE;
    }

    public AppConfigInfo getAppConfigInfo() {
        return appConfigInfo;
    }

    public void setAppConfigInfo(AppConfigInfo appConfigInfo) {
        this.appConfigInfo = appConfigInfo;
    }
}
