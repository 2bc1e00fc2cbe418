package com.my.adpoymer.edimob.interfaces;

/** Callbacks of the own ADX interstitial. */
public interface MyInsertListener {
    void onAdReceived(String msg);

    void onRenderSuccess();

    void onAdDisplay(String msg);

    void onAdClick(String msg);

    void onAdDismiss(String msg);

    void onAdFailed(String msg);
}
