// Stand-in for the closed Kuaishou SDK interface com.kwad.sdk.api.KsNativeAd: a self-render ad.
package com.kwad.sdk.api;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface KsNativeAd {
    int getECPM();

    /** Bidding result notices (KsBIddingC2SUtils): win with expectCostPrice/highestLossPrice, loss with winPrice/lossReason. */
    void sendWinNotification(java.util.Map<String, Object> info);

    void sendLossNotification(java.util.Map<String, Object> info);

    String getAppName();

    String getProductName();

    String getAdDescription();

    String getActionDescription();

    String getAppIconUrl();

    List<KsImage> getImageList();

    int getInteractionType();

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener);

    interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }
}
