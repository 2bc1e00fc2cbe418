// Stand-in for the closed Baidu ad SDK class com.baidu.mobads.sdk.api.SplashAd: load posts loaded and cached;
// show puts a "Baidu splash" view with a skip control in the container (it closes itself after BdStub.SPLASH_MS).
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.concurrent.atomic.AtomicBoolean;

public class SplashAd {
    private final String slotId;
    private final SplashInteractionListener listener;
    private View view;

    public SplashAd(Context context, String slotId, RequestParameters params, SplashInteractionListener listener) {
        this.slotId = slotId;
        this.listener = listener;
    }

    public void load() {
        BdStub.post(() -> {
            if (BdStub.fails(slotId)) {
                listener.onAdFailed("no ad");
                return;
            }
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        });
    }

    public void show(ViewGroup container) {
        final AtomicBoolean over = new AtomicBoolean();
        view = BdStub.adView(container.getContext(), "splash", () -> {
            listener.onAdExposed();
            BdStub.postDelayed(() -> {
                if (over.compareAndSet(false, true)) {
                    BdStub.detach(view);
                    listener.onAdDismissed();
                }
            }, BdStub.SPLASH_MS);
        }, listener::onAdClick, "跳过", () -> {
            if (over.compareAndSet(false, true)) {
                listener.onAdSkip();
                listener.onAdDismissed();
            }
        }, 0);
        BdStub.fill(container, view);
        BdStub.post(listener::onAdPresent);
    }

    public void loadAndShow(final ViewGroup container) {
        BdStub.post(() -> {
            if (BdStub.fails(slotId)) {
                listener.onAdFailed("no ad");
                return;
            }
            listener.onADLoaded();
            listener.onAdCacheSuccess();
            show(container);
        });
    }

    public String getECPMLevel() {
        return String.valueOf(BdStub.ecpm());
    }

    public void destroy() {
        BdStub.detach(view);
    }
}
