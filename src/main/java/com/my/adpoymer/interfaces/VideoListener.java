/*
 * Reward-video host callbacks with no default bodies, so each must be implemented; onRewardVerify
 * carries the flag, amount and name.
 */
package com.my.adpoymer.interfaces;

/** Host callbacks of a reward video (VideoManager). */
public interface VideoListener {
    void onAdClick();

    void onAdClose();

    void onAdFailed(String msg);

    void onAdShow();

    void onAdVideoBarClick();

    void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

    void onRewardVideoCached();

    void onVideoComplete();
}
