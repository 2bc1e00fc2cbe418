// Stand-in for the Meishu ad SDK's reward video playback listener
// (com.meishu.sdk.core.ad.reward.RewardAdMediaListener), which can't be had here.
package com.meishu.sdk.core.ad.reward;

public interface RewardAdMediaListener {
    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoCompleted();

    void onVideoError();

    void onSkippedVideo();
}
