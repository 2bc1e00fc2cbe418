/*
 * Reward-video events. onRewardVerify reports whether the reward was verified, along with its
 * amount and name.
 */
package com.my.adpoymer.edimob.interfaces;

/** Callbacks of the own ADX reward video. */
public interface MyVideoListener {
    void onAdClick();

    void onAdClose();

    void onAdFailed(String msg);

    void onAdShow();

    void onAdVideoBarClick();

    void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

    void onRewardVideoCached();

    void onVideoComplete();
}
