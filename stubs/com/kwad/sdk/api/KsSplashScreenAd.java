// Stand-in for the closed Kuaishou SDK interface com.kwad.sdk.api.KsSplashScreenAd.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public interface KsSplashScreenAd {
    boolean isAdEnable();

    int getECPM();

    /** Bidding result notices (KsBIddingC2SUtils): win with expectCostPrice/highestLossPrice, loss with winPrice/lossReason. */
    void sendWinNotification(java.util.Map<String, Object> info);

    void sendLossNotification(java.util.Map<String, Object> info);

    View getView(Context context, SplashScreenAdInteractionListener listener);

    interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String msg);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }
}
