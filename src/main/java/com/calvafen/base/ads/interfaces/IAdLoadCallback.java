/*
 * Receives an ad's events from loading through showing, clicking, skipping and closing, and for a
 * reward ad the verified reward as an AdRewardInfo.
 */
package com.calvafen.base.ads.interfaces;

import com.calvafen.base.entity.AdRewardInfo;

public interface IAdLoadCallback {
    void onAdLoadSuccess();

    void onLoadFail(int code, String message);

    void onShow();

    void onShowFail(int errorCode, String message);

    void onClick();

    void onClosed();

    void onComplete();

    void onSkipped();

    void onError();

    void onRewardVerify(AdRewardInfo rewardAdInfo);
}
