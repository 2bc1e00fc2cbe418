package com.my.adpoymer.interfaces;

/** Insert bidding: events of one InsertRequest. */
public interface InsertTestListener {
    void onAdReceived();

    void onAdDisplay();

    void onAdClick();

    void onAdDismiss();
}
