// Stand-in for the BeiZi ad SDK's reward video listener (com.beizi.fusion.RewardedVideoAdListener),
// which can't be had here; the callbacks BZRewardAdapter implements.
package com.beizi.fusion;

public interface RewardedVideoAdListener {
    void onRewardedVideoAdLoaded();

    void onRewardedVideoCacheSuccess();

    void onRewardedVideoAdFailedToLoad(int code);

    void onRewardedVideoAdShown();

    void onRewardedVideoPlayError();

    void onRewardedVideoClick();

    void onRewardedVideoComplete();

    void onRewarded();

    void onRewardedVideoAdClosed();
}
