// Stand-in for the Vlion ad SDK's reward video listener
// (cn.vlion.ad.inland.core.reward.VlionRewardVideoListener), which can't be had here; the callbacks
// RSRewardAdapter implements.
package cn.vlion.ad.inland.core.reward;

import cn.vlion.ad.inland.core.config.VlionAdError;

public interface VlionRewardVideoListener {
    void onAdLoadSuccess(double price);

    void onAdLoadFailure(VlionAdError error);

    void onAdRenderSuccess();

    void onAdRenderFailure(VlionAdError error);

    void onAdExposure();

    void onAdShowFailure(VlionAdError error);

    void onVideoStart();

    void onAdPlayFailure(VlionAdError error);

    void onVideoCompleted();

    void onAdReward();

    void onAdVideoSkip();

    void onAdClick();

    void onAdClose();
}
