/*
 * Banner ad service obtained through ARouter as an IProvider: loadAd requests an ad for a code id
 * and reports through IAdLoadCallback, showAd places it in a given container, and destroy releases
 * it.
 */
package com.calvafen.base.ads.service;

import android.app.Activity;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.calvafen.base.ads.interfaces.IAdLoadCallback;

public interface AdBannerService extends IProvider {
    void loadAd(Activity activity, String adCodeId, IAdLoadCallback callback);

    boolean isReady();

    void showAd(ViewGroup viewContainer);

    void onPause();

    void onResume();

    void printInfo();

    void destroy();
}
