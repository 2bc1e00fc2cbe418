/*
 * Splash ad service looked up through ARouter at /ad/SplashService; AdSplashActivity calls loadAd,
 * then showAd with its container on onAdLoadSuccess, and destroy when it ends.
 */
package com.calvafen.base.ads.service;

import android.app.Activity;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.calvafen.base.ads.interfaces.IAdLoadCallback;

public interface AdSplashService extends IProvider {
    void loadAd(Activity activity, String adCodeId, IAdLoadCallback callback);

    boolean isReady();

    void showAd(ViewGroup splashContainer);

    void destroy();

    void printInfo();
}
