package com.my.adpoymer.edimob.interfaces;

/** Callbacks of the own ADX banner. */
public interface MyBannerListener {
    void onAdReady(String msg);

    void onAdFailed(String msg);

    void onAdClick(String msg);

    void onAdClose(String msg);

    void onAdDisplay(String msg);
}
