/*
 * Host callbacks for an interstitial; UMTInterstitialAd calls the show, click, dismiss and
 * onShowError ones with itself as the ad.
 */
package com.lantedex.api.bean;

public interface UMTInterstitialAdListener {
    void onAdLoaded(UMTInterstitialAd ad);

    void onAdShow(UMTInterstitialAd ad);

    void onAdClick(UMTInterstitialAd ad);

    void onAdDismiss(UMTInterstitialAd ad);

    void onShowError(UMTErrorInfo errorInfo);

    void onError(UMTErrorInfo errorInfo);
}
