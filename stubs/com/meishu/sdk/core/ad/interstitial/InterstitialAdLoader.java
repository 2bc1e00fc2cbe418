// Stand-in for the Meishu ad SDK's interstitial loader
// (com.meishu.sdk.core.ad.interstitial.InterstitialAdLoader), which can't be had here. loadAd hands
// back an ad on the main looper; its showAd puts a plain full-screen view over the activity's
// content and reports exposure, click and close from it.
package com.meishu.sdk.core.ad.interstitial;

import android.app.Activity;

import com.meishu.sdk.core.ad.AdData;
import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.loader.InteractionListener;
import com.meishu.sdk.core.utils.AdErrorInfo;
import com.meishu.sdk.core.utils.StandInViews;

import adstub.AdStandIn;

public class InterstitialAdLoader {
    private final MsAdSlot slot;
    private final InterstitialAdEventListener listener;
    private boolean destroyed;

    public InterstitialAdLoader(Activity activity, MsAdSlot slot, InterstitialAdEventListener listener) {
        this.slot = slot;
        this.listener = listener;
    }

    public void loadAd() {
        AdStandIn.post(() -> {
            if (destroyed) {
                return;
            }
            if (AdStandIn.fails(slot.getPid())) {
                listener.onAdError(new AdErrorInfo(AdErrorInfo.NO_FILL, "no ad for pid " + slot.getPid()));
                return;
            }
            listener.onAdReady(new Ad());
        });
    }

    /** Drops a load still pending; an ad already handed back stays usable. */
    public void destroy() {
        destroyed = true;
    }

    private static final class Ad implements InterstitialAd {
        private final AdData data = new AdData(StandInViews.AD.ecpm());
        private InteractionListener interactionListener;

        @Override
        public AdData getData() {
            return data;
        }

        @Override
        public void setInteractionListener(InteractionListener listener) {
            interactionListener = listener;
        }

        @Override
        public void showAd(Activity activity) {
            StandInViews.AD.fullScreen(activity, "interstitial", () -> {
                if (interactionListener != null) {
                    interactionListener.onAdExposure();
                }
            }, () -> {
                if (interactionListener != null) {
                    interactionListener.onAdClicked();
                }
            }, () -> {
                if (interactionListener != null) {
                    interactionListener.onAdClosed();
                }
            });
        }
    }
}
