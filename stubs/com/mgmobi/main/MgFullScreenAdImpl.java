// Part of the stand-in for the MgMobi ad SDK (com.mgmobi), which can't be had here: the
// interstitial / reward video ad handed back by MgMobiNative. show() puts a plain full-screen view
// over the activity's content; a reward video closed after it was shown reports video complete and
// the reward before the close.
package com.mgmobi.main;

import android.app.Activity;

import com.mgmobi.main.info.MgMobiInterstitialAd;

import java.util.HashMap;
import java.util.Map;

import adstub.AdStandIn;

final class MgFullScreenAdImpl implements MgMobiInterstitialAd {
    static final int REWARD_AMOUNT = 1;
    static final String REWARD_NAME = "reward";

    private final MgMobiNative.MgMobiInterstitialADListener interstitialListener;
    private final MgMobiNative.MgMoBiRewardVideoAdListener rewardListener;
    private AdStandIn.AdFrame adView;
    private boolean shown;
    private boolean destroyed;

    MgFullScreenAdImpl(MgMobiNative.MgMobiInterstitialADListener interstitialListener,
                       MgMobiNative.MgMoBiRewardVideoAdListener rewardListener) {
        this.interstitialListener = interstitialListener;
        this.rewardListener = rewardListener;
    }

    @Override
    public int getEcpm() {
        return StandInViews.AD.ecpm();
    }

    @Override
    public void show(Activity activity) {
        if (destroyed) {
            AdStandIn.post(() -> {
                if (interstitialListener != null) {
                    interstitialListener.onAdError("ad destroyed");
                } else {
                    rewardListener.onVideoError();
                }
            });
            return;
        }
        shown = false;
        if (interstitialListener != null) {
            adView = StandInViews.AD.fullScreen(activity, "interstitial", () -> {
                shown = true;
                interstitialListener.onAdShow();
                interstitialListener.onADExposure();
            }, interstitialListener::onADClicked, interstitialListener::onADClosed);
        } else {
            adView = StandInViews.AD.fullScreen(activity, "reward video", () -> {
                shown = true;
                rewardListener.onAdShow();
                rewardListener.onADExpose();
            }, rewardListener::onAdVideoBarClick, () -> {
                if (shown) {
                    rewardListener.onVideoComplete();
                    rewardListener.onRewardVerify(true, REWARD_AMOUNT, REWARD_NAME);
                    Map<String, Object> extra = new HashMap<>();
                    extra.put("rewardAmount", REWARD_AMOUNT);
                    extra.put("rewardName", REWARD_NAME);
                    rewardListener.onReward(extra);
                }
                rewardListener.onAdClose();
            });
        }
    }

    @Override
    public void onDestory() {
        destroyed = true;
        if (adView != null) {
            adView.close();
            adView = null;
        }
    }
}
