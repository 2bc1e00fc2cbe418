// Stand-in for the closed Kuaishou SDK interface com.kwad.sdk.api.KsFeedAd: a template (express) feed ad.
package com.kwad.sdk.api;

import android.view.View;

public interface KsFeedAd {
    int getECPM();

    /** Bidding result notices (KsBIddingC2SUtils): win with expectCostPrice/highestLossPrice, loss with winPrice/lossReason. */
    void sendWinNotification(java.util.Map<String, Object> info);

    void sendLossNotification(java.util.Map<String, Object> info);

    void setAdInteractionListener(AdInteractionListener listener);

    void render(AdRenderListener listener);

    interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }

    interface AdRenderListener {
        void onAdRenderSuccess(View view);

        void onAdRenderFailed(int code, String msg);
    }
}
