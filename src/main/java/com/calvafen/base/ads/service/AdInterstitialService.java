/*
 * Interstitial ad service that AdInterstitialActivity looks up through ARouter at
 * /ad/InterstitialService; loadAd reports through IAdLoadCallback and destroy releases the ad.
 */
package com.calvafen.base.ads.service;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.calvafen.base.ads.interfaces.IAdLoadCallback;

public interface AdInterstitialService extends IProvider {
    void loadAd(Activity activity, String adCodeId, IAdLoadCallback callback);

    boolean isReady();

    void showAd();

    void destroy();

    void printInfo();
}
