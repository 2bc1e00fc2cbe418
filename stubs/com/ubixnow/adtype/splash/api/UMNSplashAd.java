// Stand-in for the closed UBiX SDK class com.ubixnow.adtype.splash.api.UMNSplashAd: loadAd posts onAdLoadSuccess;
// show puts a "UBiX splash" view with a skip control in the container (it closes itself after AdStandIn.SPLASH_MS).
package com.ubixnow.adtype.splash.api;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ubixnow.core.api.UMNError;
import com.ubixnow.core.api.UbixStub;
import com.ubixnow.core.bean.UMNEcpmInfo;

import java.util.concurrent.atomic.AtomicBoolean;

import adstub.AdStandIn;

public class UMNSplashAd {
    private final UMNSplashParams params;
    private final UMNSplashListener listener;
    private final UMNEcpmInfo ecpmInfo = new UMNEcpmInfo();
    private View view;

    public UMNSplashAd(Activity activity, UMNSplashParams params, UMNSplashListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        AdStandIn.post(() -> {
            if (AdStandIn.fails(params.slotId)) listener.onError(new UMNError("40001", "no ad"));
            else listener.onAdLoadSuccess(new UMNSplashInfo());
        });
    }

    public void show(ViewGroup container) {
        final AtomicBoolean over = new AtomicBoolean();
        view = UbixStub.AD.adView(container.getContext(), "splash", () -> {
            listener.onAdExposure();
            AdStandIn.postDelayed(() -> {
                if (over.compareAndSet(false, true)) {
                    AdStandIn.detach(view);
                    listener.onAdDismiss(false);
                }
            }, AdStandIn.SPLASH_MS);
        }, listener::onAdClicked, "跳过", () -> {
            if (over.compareAndSet(false, true)) listener.onAdDismiss(true);
        }, 0);
        AdStandIn.fill(container, view);
    }

    public UMNEcpmInfo getEcpmInfo() {
        return ecpmInfo;
    }

    public void destroy() {
        AdStandIn.detach(view);
    }
}
