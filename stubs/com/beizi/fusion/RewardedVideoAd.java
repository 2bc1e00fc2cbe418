// Stand-in for the BeiZi ad SDK's reward video ad (com.beizi.fusion.RewardedVideoAd), which can't
// be had here. loadAd reports data loaded, then cached, on the main looper; showAd puts a plain
// full-screen view over the activity's content; closing it after it was shown reports video
// complete and the reward, then the close.
package com.beizi.fusion;

import android.app.Activity;
import android.content.Context;

import adstub.AdStandIn;

public class RewardedVideoAd {
    private final String slotId;
    private final RewardedVideoAdListener listener;
    private boolean loaded;
    private boolean destroyed;
    private boolean shown;
    private AdStandIn.AdFrame adView;

    public RewardedVideoAd(Context context, String slotId, RewardedVideoAdListener listener, int timeoutMillis,
                           int adType) {
        this.slotId = slotId;
        this.listener = listener;
    }

    public void loadAd() {
        AdStandIn.post(() -> {
            if (destroyed) {
                return;
            }
            if (AdStandIn.fails(slotId)) {
                listener.onRewardedVideoAdFailedToLoad(InterstitialAd.ERROR_NO_FILL);
                return;
            }
            listener.onRewardedVideoAdLoaded();
            AdStandIn.post(() -> {
                if (!destroyed) {
                    loaded = true;
                    listener.onRewardedVideoCacheSuccess();
                }
            });
        });
    }

    public boolean isLoaded() {
        return loaded && !destroyed;
    }

    public int getECPM() {
        return loaded ? StandInViews.AD.ecpm() : 0;
    }

    public void showAd(Activity activity) {
        if (!isLoaded()) {
            AdStandIn.post(listener::onRewardedVideoPlayError);
            return;
        }
        shown = false;
        adView = StandInViews.AD.fullScreen(activity, "reward video", () -> {
            shown = true;
            listener.onRewardedVideoAdShown();
        }, listener::onRewardedVideoClick, () -> {
            if (shown) {
                listener.onRewardedVideoComplete();
                listener.onRewarded();
            }
            listener.onRewardedVideoAdClosed();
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
