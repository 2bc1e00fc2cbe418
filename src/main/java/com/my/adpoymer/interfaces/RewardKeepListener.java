package com.my.adpoymer.interfaces;

/** Reward bidding: the manager's view of the winning reward video. */
public interface RewardKeepListener {
    void onAdPresent(int price);

    void onAdFailed(String msg);

    void onAdReceived();

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

    void onVideoComplete();

    void onRewardVideoCached();

    void onAdVideoBarClick();
}
