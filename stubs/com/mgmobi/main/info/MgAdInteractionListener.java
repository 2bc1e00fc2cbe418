// Stand-in for the MgMobi ad SDK's feed interaction listener
// (com.mgmobi.main.info.MgAdInteractionListener), which can't be had here; the callbacks
// MGFeedExpressAd implements.
package com.mgmobi.main.info;

public interface MgAdInteractionListener {
    void onRenderSuccess();

    void onRenderFail(String msg);

    void onAdShow();

    void onClicked();

    void onDislikeClicked();

    void onDownloadTipsDialogShow();

    void onDownloadTipsDialogDismiss();
}
