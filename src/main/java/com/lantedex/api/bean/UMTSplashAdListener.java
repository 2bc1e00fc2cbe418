/*
 * Host callbacks for a splash ad; UMTSplashAd calls the show, click, dismiss and onShowError ones,
 * passing itself as the ad.
 */
package com.lantedex.api.bean;

public interface UMTSplashAdListener {
    void onAdLoaded(UMTSplashAd ad);

    void onAdShow(UMTSplashAd ad);

    void onAdClick(UMTSplashAd ad);

    void onAdDismiss(UMTSplashAd ad);

    void onError(UMTErrorInfo errorInfo);

    void onShowError(UMTErrorInfo errorInfo);
}
