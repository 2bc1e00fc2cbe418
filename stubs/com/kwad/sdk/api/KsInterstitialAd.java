// Stand-in for the closed Kuaishou SDK interface com.kwad.sdk.api.KsInterstitialAd.
package com.kwad.sdk.api;

import android.app.Activity;

public interface KsInterstitialAd {
    int getECPM();

    /** Bidding result notices (KsBIddingC2SUtils): win with expectCostPrice/highestLossPrice, loss with winPrice/lossReason. */
    void sendWinNotification(java.util.Map<String, Object> info);

    void sendLossNotification(java.util.Map<String, Object> info);

    void setAdInteractionListener(AdInteractionListener listener);

    void showInterstitialAd(Activity activity, KsVideoPlayConfig config);

    interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedAd();
    }
}
