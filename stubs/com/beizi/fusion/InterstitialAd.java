// Stand-in for the BeiZi ad SDK's interstitial ad (com.beizi.fusion.InterstitialAd), which can't
// be had here. loadAd reports onAdLoaded on the main looper; showAd puts a plain full-screen view
// over the activity's content and reports show, click and close from it.
package com.beizi.fusion;

import android.app.Activity;
import android.content.Context;

import adstub.AdStandIn;

public class InterstitialAd {
    static final int ERROR_NO_FILL = 3;
    static final int ERROR_NOT_LOADED = 4;

    private final String slotId;
    private final InterstitialAdListener listener;
    private boolean loaded;
    private boolean destroyed;
    private AdStandIn.AdFrame adView;

    public InterstitialAd(Context context, String slotId, InterstitialAdListener listener, int timeoutMillis,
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
                listener.onAdFailed(ERROR_NO_FILL);
                return;
            }
            loaded = true;
            listener.onAdLoaded();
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
            AdStandIn.post(() -> listener.onAdFailed(ERROR_NOT_LOADED));
            return;
        }
        adView = StandInViews.AD.fullScreen(activity, "interstitial", listener::onAdShown, listener::onAdClick,
                listener::onAdClosed);
    }

    public void destroy() {
        destroyed = true;
        if (adView != null) {
            adView.close();
            adView = null;
        }
    }
}
