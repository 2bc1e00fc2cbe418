// Stand-in for the BeiZi ad SDK's native (express feed) ad (com.beizi.fusion.NativeAd), which
// can't be had here. loadAd(w, h) hands back a plain rendered view on the main looper; that view
// reports show when attached, click when clicked and close from its close control.
package com.beizi.fusion;

import android.content.Context;

import adstub.AdStandIn;

public class NativeAd {
    private final Context context;
    private final String slotId;
    private final NativeAdListener listener;
    private boolean loaded;
    private boolean destroyed;

    public NativeAd(Context context, String slotId, NativeAdListener listener, int timeoutMillis, int adType) {
        this.context = context;
        this.slotId = slotId;
        this.listener = listener;
    }

    public void loadAd(final int widthDp, final int heightDp) {
        AdStandIn.post(() -> {
            if (destroyed) {
                return;
            }
            if (AdStandIn.fails(slotId)) {
                listener.onAdFailed(InterstitialAd.ERROR_NO_FILL);
                return;
            }
            final AdStandIn.AdFrame[] view = new AdStandIn.AdFrame[1];
            view[0] = StandInViews.AD.embedded(context, "native", heightDp, listener::onAdShown,
                    listener::onAdClick, () -> listener.onAdClosed(view[0]));
            loaded = true;
            listener.onAdLoaded(view[0]);
        });
    }

    public int getECPM() {
        return loaded ? StandInViews.AD.ecpm() : 0;
    }

    /** Drops a load still pending; a view already handed back stays with its holder. */
    public void destroy() {
        destroyed = true;
    }
}
