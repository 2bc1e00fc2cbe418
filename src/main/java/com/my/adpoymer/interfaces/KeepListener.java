package com.my.adpoymer.interfaces;

/** Banner bidding: the manager's view of the winning banner. */
public interface KeepListener {
    void onAdReceived();

    void onAdPresent(int price);

    void onAdDisplay(String msg);

    void onAdClick();

    void onAdClose();

    void onAdFailed(String msg);
}
