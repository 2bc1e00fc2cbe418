// Stand-in for the Vlion ad SDK's express feed ad (cn.vlion.ad.inland.core.feed.VlionFeedAd),
// which can't be had here. loadAd reports the price, then a plain rendered view, on the main
// looper; that view reports exposure when attached, click when clicked and close from its close
// control.
package cn.vlion.ad.inland.core.feed;

import android.app.Activity;

import cn.vlion.ad.inland.base.adapter.VlionBidderSource;
import cn.vlion.ad.inland.base.util.StandInViews;
import cn.vlion.ad.inland.core.config.VlionAdError;
import cn.vlion.ad.inland.core.config.VlionSlotConfig;

import adstub.AdStandIn;

public class VlionFeedAd {
    private final Activity activity;
    private final VlionSlotConfig config;
    private VlionFeedListener listener;
    private double winPrice;

    public VlionFeedAd(Activity activity, VlionSlotConfig config) {
        this.activity = activity;
        this.config = config;
    }

    public void setVlionFeedListener(VlionFeedListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdStandIn.post(() -> {
            if (listener == null) {
                return;
            }
            if (AdStandIn.fails(config.getSlotID())) {
                listener.onAdLoadFailure(new VlionAdError(VlionAdError.NO_FILL, "no ad for slot " + config.getSlotID()));
                return;
            }
            listener.onAdLoadSuccess(StandInViews.AD.ecpm());
            AdStandIn.post(() -> listener.onAdRenderSuccess(StandInViews.AD.embedded(activity, "feed",
                    (int) config.getHeight(), listener::onAdExposure, listener::onAdClick, listener::onAdClose)));
        });
    }

    /** Records the price the ad won at (the RS adapters pass 0 and OtherReason). */
    public void notifyWinPrice(double price, VlionBidderSource source) {
        winPrice = price;
    }
}
