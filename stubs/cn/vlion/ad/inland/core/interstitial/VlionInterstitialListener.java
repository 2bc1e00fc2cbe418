// Stand-in for the Vlion ad SDK's interstitial listener
// (cn.vlion.ad.inland.core.interstitial.VlionInterstitialListener), which can't be had here; the
// callbacks RSInterstitialAdapter implements.
package cn.vlion.ad.inland.core.interstitial;

import cn.vlion.ad.inland.core.config.VlionAdError;

public interface VlionInterstitialListener {
    void onAdLoadSuccess(double price);

    void onAdLoadFailure(VlionAdError error);

    void onAdRenderSuccess();

    void onAdRenderFailure(VlionAdError error);

    void onAdExposure();

    void onAdShowFailure(VlionAdError error);

    void onAdClick();

    void onAdClose();
}
