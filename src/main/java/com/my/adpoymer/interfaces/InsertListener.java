/*
 * Interstitial host callbacks, each with a message; only onRenderSuccess is optional, with an
 * empty default body.
 */
package com.my.adpoymer.interfaces;

/** Host callbacks of an interstitial (InsertManager). */
public interface InsertListener {
    void onAdReceived(String msg);

    void onAdDisplay(String msg);

    void onAdClick(String msg);

    void onAdDismiss(String msg);

    void onAdFailed(String msg);

    default void onRenderSuccess() {
    }
}
