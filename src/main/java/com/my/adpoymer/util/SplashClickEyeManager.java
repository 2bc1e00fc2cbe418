package com.my.adpoymer.util;

/** Keeps the splash that is shrinking into a corner ("click eye") after the splash closed. */
public class SplashClickEyeManager {
    private static final SplashClickEyeManager INSTANCE = new SplashClickEyeManager();
    private Object splashAd;

    public static SplashClickEyeManager getInstance() {
        return INSTANCE;
    }

    public void setSplashInfo(Object splashAd) {
        this.splashAd = splashAd;
    }

    public Object getSplashAd() {
        return splashAd;
    }

    public void clearSplashStaticData() {
        splashAd = null;
    }
}
