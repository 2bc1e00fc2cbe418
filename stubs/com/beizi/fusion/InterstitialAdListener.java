// Stand-in for the BeiZi ad SDK's interstitial listener (com.beizi.fusion.InterstitialAdListener),
// which can't be had here; the callbacks BZInterstitialAdapter implements.
package com.beizi.fusion;

public interface InterstitialAdListener {
    void onAdLoaded();

    void onAdFailed(int code);

    void onAdShown();

    void onAdClick();

    void onAdClosed();
}
