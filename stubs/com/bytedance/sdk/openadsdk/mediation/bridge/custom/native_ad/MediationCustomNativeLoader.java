// Stand-in for the closed CSJ GroMore base class of custom-network feed (native) loaders
// (served through TTAdNative.loadFeedAd; each MediationCustomNativeAd becomes one TTFeedAd).
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomLoaderBase;

import java.util.List;

public abstract class MediationCustomNativeLoader extends MediationCustomLoaderBase {
    private boolean expressRender = true;

    /** Stand-in plumbing: whether the request asked for express (template) ads. */
    public final void setExpressRender(boolean express) {
        expressRender = express;
    }

    public boolean isExpressRender() {
        return expressRender;
    }

    public void callLoadSuccess(List<MediationCustomNativeAd> ads) {
        reportLoaded(-1, ads);
    }
}
