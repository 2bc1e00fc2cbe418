// Stand-in for the Vlion ad SDK's interstitial ad (cn.vlion.ad.inland.core.interstitial.VlionInterstitialAd),
// which can't be had here. loadAd reports the price (then render success) on the main looper;
// showAd puts a plain full-screen view over the activity's content and reports exposure, click and
// close from it.
package cn.vlion.ad.inland.core.interstitial;

import android.app.Activity;

import cn.vlion.ad.inland.base.adapter.VlionBidderSource;
import cn.vlion.ad.inland.base.util.StandInViews;
import cn.vlion.ad.inland.core.config.VlionAdError;
import cn.vlion.ad.inland.core.config.VlionSlotConfig;

import adstub.AdStandIn;

public class VlionInterstitialAd {
    private final VlionSlotConfig config;
    private VlionInterstitialListener listener;
    private boolean loaded;
    private boolean destroyed;
    private double winPrice;
    private AdStandIn.AdFrame adView;

    public VlionInterstitialAd(Activity activity, VlionSlotConfig config) {
        this.config = config;
    }

    public void setVlionInterstitialListener(VlionInterstitialListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdStandIn.post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            if (AdStandIn.fails(config.getSlotID())) {
                listener.onAdLoadFailure(new VlionAdError(VlionAdError.NO_FILL, "no ad for slot " + config.getSlotID()));
                return;
            }
            loaded = true;
            listener.onAdLoadSuccess(StandInViews.AD.ecpm());
            listener.onAdRenderSuccess();
        });
    }

    /** Records the price the ad won at (the RS adapters pass 0 and OtherReason). */
    public void notifyWinPrice(double price, VlionBidderSource source) {
        winPrice = price;
    }

    public void showAd(Activity activity) {
        if (!loaded || destroyed) {
            AdStandIn.post(() -> listener.onAdShowFailure(new VlionAdError(VlionAdError.NOT_READY, "ad not ready")));
            return;
        }
        adView = StandInViews.AD.fullScreen(activity, "interstitial", listener::onAdExposure, listener::onAdClick,
                listener::onAdClose);
    }

    public void destroy() {
        destroyed = true;
        if (adView != null) {
            adView.close();
            adView = null;
        }
    }
}
