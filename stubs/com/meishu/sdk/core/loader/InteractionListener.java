// Stand-in for the Meishu ad SDK's interaction listener (com.meishu.sdk.core.loader.InteractionListener),
// which can't be had here; shared by its splash, interstitial, reward and feed ads.
package com.meishu.sdk.core.loader;

public interface InteractionListener {
    void onAdExposure();

    void onAdClicked();

    void onAdClosed();
}
