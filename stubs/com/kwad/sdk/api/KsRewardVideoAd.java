// Stand-in for the closed Kuaishou SDK interface com.kwad.sdk.api.KsRewardVideoAd.
package com.kwad.sdk.api;

import android.app.Activity;

import java.util.Map;

public interface KsRewardVideoAd {
    int getECPM();

    /** Bidding result notices (KsBIddingC2SUtils): win with expectCostPrice/highestLossPrice, loss with winPrice/lossReason. */
    void sendWinNotification(java.util.Map<String, Object> info);

    void sendLossNotification(java.util.Map<String, Object> info);

    boolean isAdEnable();

    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    void showRewardVideoAd(Activity activity, KsVideoPlayConfig config);

    interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoSkipToEnd(long playDuration);

        void onVideoPlayStart();

        void onRewardVerify();

        void onRewardVerify(Map<String, Object> extraInfo);

        void onRewardStepVerify(int taskType, int currentTaskStatus);

        void onExtraRewardVerify(int extraRewardType);
    }
}
