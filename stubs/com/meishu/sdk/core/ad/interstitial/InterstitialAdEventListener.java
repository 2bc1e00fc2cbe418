// Stand-in for the Meishu ad SDK's interstitial load listener
// (com.meishu.sdk.core.ad.interstitial.InterstitialAdEventListener), which can't be had here.
package com.meishu.sdk.core.ad.interstitial;

import com.meishu.sdk.core.utils.AdErrorInfo;

public interface InterstitialAdEventListener {
    void onAdReady(InterstitialAd ad);

    void onAdError(AdErrorInfo error);
}
