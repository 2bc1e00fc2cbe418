// Stand-in for the Meishu ad SDK's splash listener
// (com.meishu.sdk.core.ad.splash.SplashAdEventListener), which can't be had here.
package com.meishu.sdk.core.ad.splash;

import com.meishu.sdk.core.utils.AdErrorInfo;

public interface SplashAdEventListener {
    void onAdReady(ISplashAd ad);

    void onAdError(AdErrorInfo error);

    void onAdSkip(ISplashAd ad);

    void onAdTimeOver(ISplashAd ad);
}
