// Stand-in for the closed CSJ GroMore base class of custom-network banner loaders
// (served through TTAdNative.loadBannerExpressAd; the mediation shows getAdView()).
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.banner;

import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomLoaderBase;

public abstract class MediationCustomBannerLoader extends MediationCustomLoaderBase {
    public abstract View getAdView();

    public void callBannerAdShow() {
        report("show", null);
    }

    public void callBannerAdClick() {
        report("click", null);
    }

    public void callBannerAdClosed() {
        report("close", null);
    }
}
