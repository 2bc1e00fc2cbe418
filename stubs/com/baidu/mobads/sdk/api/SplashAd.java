// Stand-in for the closed Baidu ad SDK class com.baidu.mobads.sdk.api.SplashAd: load posts loaded and cached;
// show puts a "Baidu splash" view with a skip control in the container (it closes itself after AdStandIn.SPLASH_MS).
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.concurrent.atomic.AtomicBoolean;

import adstub.AdStandIn;

public class SplashAd {
    private final String slotId;
    private final SplashInteractionListener listener;
    private View view;

    public SplashAd(Context context, String slotId, RequestParameters params, SplashInteractionListener listener) {
        this.slotId = slotId;
        this.listener = listener;
    }

    /**
     * Load and cache success are reported together at once, and onAdCacheFailed is never called,
     * whereas the Baidu SDK reports caching only after the creative has downloaded.
     */
    public void load() {
        AdStandIn.post(() -> {
            if (AdStandIn.fails(slotId)) {
                listener.onAdFailed("no ad");
                return;
            }
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        });
    }

    public void show(ViewGroup container) {
        final AtomicBoolean over = new AtomicBoolean();
        view = BdStub.AD.adView(container.getContext(), "splash", () -> {
            listener.onAdExposed();
            AdStandIn.postDelayed(() -> {
                if (over.compareAndSet(false, true)) {
                    AdStandIn.detach(view);
                    listener.onAdDismissed();
                }
            }, AdStandIn.SPLASH_MS);
        }, listener::onAdClick, "跳过", () -> {
            if (over.compareAndSet(false, true)) {
                listener.onAdSkip();
                listener.onAdDismissed();
            }
        }, 0);
        AdStandIn.fill(container, view);
        AdStandIn.post(listener::onAdPresent);
    }

    public void loadAndShow(final ViewGroup container) {
        AdStandIn.post(() -> {
            if (AdStandIn.fails(slotId)) {
                listener.onAdFailed("no ad");
                return;
            }
            listener.onADLoaded();
            listener.onAdCacheSuccess();
            show(container);
        });
    }

    public String getECPMLevel() {
        return String.valueOf(BdStub.AD.ecpm());
    }

    public void destroy() {
        AdStandIn.detach(view);
    }
}
