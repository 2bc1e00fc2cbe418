/*
 * Reports one splash request's receive, display, click and close; only the render callback,
 * carrying the express view, is optional.
 */
package com.my.adpoymer.interfaces;

import com.qq.e.ads.nativ.NativeExpressADView;

/** Splash bidding: events of one SplashRequest. */
public interface SplashTestListener {
    void onAdReceived();

    void onAdDisplay(String msg);

    void onAdClick();

    void onAdClose();

    default void onRenderSuccess(NativeExpressADView view) {
    }
}
