package com.calvafen.base.ads.service;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.calvafen.base.ads.interfaces.IAdLoadCallback;

public interface AdRewardVideoService extends IProvider {
    /** uuid comes back as the orderId of the reward's AdRewardInfo. */
    void loadAd(Activity activity, String adCodeId, String uuid, IAdLoadCallback callback);

    boolean isReady();

    void showAd();

    void destroy();

    void printInfo();
}
