package com.my.adpoymer.interfaces;

/** Host callbacks of a banner (BannerManager). */
public interface BannerListener {
    void onAdReady(String msg);

    void onAdFailed(String msg);

    void onAdClick(String msg);

    void onAdClose(String msg);

    void onAdDisplay(String msg);
}
