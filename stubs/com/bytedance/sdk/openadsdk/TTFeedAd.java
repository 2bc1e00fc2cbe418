// Stand-in for the closed CSJ SDK interface com.bytedance.sdk.openadsdk.TTFeedAd: a feed ad (express or self-render).
package com.bytedance.sdk.openadsdk;

import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;

public interface TTFeedAd extends TTNativeAd {
    void setExpressRenderListener(MediationExpressRenderListener listener);

    void render();

    View getAdView();
}
