// Stand-in for the Vlion ad SDK's reward video ad (cn.vlion.ad.inland.core.reward.VlionRewardedVideoAd),
// which can't be had here. loadAd reports the price on the main looper; showAd puts a plain
// full-screen view over the activity's content that reports exposure and video start when shown
// and click when clicked. Closing it after it was shown reports video complete and the reward, then
// the close.
package cn.vlion.ad.inland.core.reward;

import android.app.Activity;
import android.content.Context;

import cn.vlion.ad.inland.base.adapter.VlionBidderSource;
import cn.vlion.ad.inland.base.util.StandInViews;
import cn.vlion.ad.inland.core.config.VlionAdError;
import cn.vlion.ad.inland.core.config.VlionSlotConfig;

import adstub.AdStandIn;

public class VlionRewardedVideoAd {
    private final VlionSlotConfig config;
    private VlionRewardVideoListener listener;
    private boolean loaded;
    private boolean destroyed;
    private boolean shown;
    private double winPrice;
    private AdStandIn.AdFrame adView;

    public VlionRewardedVideoAd(Context context, VlionSlotConfig config) {
        this.config = config;
    }

    public void setVlionRewardVideoListener(VlionRewardVideoListener listener) {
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
        shown = false;
        adView = StandInViews.AD.fullScreen(activity, "reward video", () -> {
            shown = true;
            listener.onAdExposure();
            listener.onVideoStart();
        }, listener::onAdClick, () -> {
            if (shown) {
                listener.onVideoCompleted();
                listener.onAdReward();
            }
            listener.onAdClose();
        });
    }

    public void destroy() {
        destroyed = true;
        if (adView != null) {
            adView.close();
            adView = null;
        }
    }
}
