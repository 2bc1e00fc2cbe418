// Stand-in for the Meishu ad SDK's splash loader (com.meishu.sdk.core.ad.splash.SplashAdLoader),
// which can't be had here. loadAd hands back a splash ad on the main looper; its showAd puts a
// plain view in the container that reports exposure when attached and click when clicked; its skip
// control reports skip then close, and its countdown running out reports time-over then close.
package com.meishu.sdk.core.ad.splash;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meishu.sdk.core.ad.AdData;
import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.loader.InteractionListener;
import com.meishu.sdk.core.utils.AdErrorInfo;
import com.meishu.sdk.core.utils.StandInViews;

import adstub.AdStandIn;

public class SplashAdLoader {
    static final long SPLASH_MILLIS = 5000;

    private final MsAdSlot slot;
    private final SplashAdEventListener listener;
    private boolean destroyed;

    public SplashAdLoader(Context context, MsAdSlot slot, SplashAdEventListener listener, int timeoutMillis) {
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

    private final class Ad implements ISplashAd {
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
        public void showAd(ViewGroup container) {
            final AdStandIn.AdFrame[] view = new AdStandIn.AdFrame[1];
            view[0] = StandInViews.AD.embedded(container.getContext(), "splash", 0, () -> {
                if (interactionListener != null) {
                    interactionListener.onAdExposure();
                }
                AdStandIn.postDelayed(() -> {
                    if (view[0].close()) {
                        listener.onAdTimeOver(this);
                        closed();
                    }
                }, SPLASH_MILLIS);
            }, () -> {
                if (interactionListener != null) {
                    interactionListener.onAdClicked();
                }
            }, () -> {
                listener.onAdSkip(this);
                closed();
            });
            container.addView(view[0], new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        private void closed() {
            if (interactionListener != null) {
                interactionListener.onAdClosed();
            }
        }
    }
}
