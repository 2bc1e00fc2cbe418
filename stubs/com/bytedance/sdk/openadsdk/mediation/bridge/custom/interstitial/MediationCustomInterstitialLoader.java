// Stand-in for the closed CSJ GroMore base class of custom-network interstitial loaders
// (served through TTAdNative.loadFullScreenVideoAd).
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomLoaderBase;

public abstract class MediationCustomInterstitialLoader extends MediationCustomLoaderBase {
    public abstract void showAd(Activity activity);

    public void callInterstitialShow() {
        report("show", null);
    }

    public void callInterstitialAdClick() {
        report("click", null);
    }

    public void callInterstitialClosed() {
        report("close", null);
    }
}
