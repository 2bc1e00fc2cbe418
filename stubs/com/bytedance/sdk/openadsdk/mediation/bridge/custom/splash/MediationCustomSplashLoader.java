// Stand-in for the closed CSJ GroMore base class of custom-network splash loaders.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash;

import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomLoaderBase;

public abstract class MediationCustomSplashLoader extends MediationCustomLoaderBase {
    public abstract void showAd(ViewGroup container);

    public void callSplashAdShow() {
        report("show", null);
    }

    public void callSplashAdClicked() {
        report("click", null);
    }

    public void callSplashAdSkip() {
        report("skip", null);
    }

    public void callSplashAdDismiss() {
        report("close", null);
    }
}
