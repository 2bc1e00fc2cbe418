package com.my.adpoymer.interfaces;

/** Insert bidding: the manager's view of the winning interstitial. */
public interface InsertKeepListener {
    default void onAdReceived() {
    }

    default void onAdFailed(String msg) {
    }
}
