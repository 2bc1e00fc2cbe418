// Stand-in for the closed UBiX SDK class com.ubixnow.adtype.splash.api.UMNSplashAd: loadAd posts onAdLoadSuccess;
// show puts a "UBiX splash" view with a skip control in the container (it closes itself after UbixStub.SPLASH_MS).
package com.ubixnow.adtype.splash.api;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ubixnow.core.api.UMNError;
import com.ubixnow.core.api.UbixStub;
import com.ubixnow.core.bean.UMNEcpmInfo;

import java.util.concurrent.atomic.AtomicBoolean;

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
        UbixStub.post(() -> {
            if (UbixStub.fails(params.slotId)) listener.onError(new UMNError("40001", "no ad"));
            else listener.onAdLoadSuccess(new UMNSplashInfo());
        });
    }

    public void show(ViewGroup container) {
        final AtomicBoolean over = new AtomicBoolean();
        view = UbixStub.adView(container.getContext(), "splash", () -> {
            listener.onAdExposure();
            UbixStub.postDelayed(() -> {
                if (over.compareAndSet(false, true)) {
                    UbixStub.detach(view);
                    listener.onAdDismiss(false);
                }
            }, UbixStub.SPLASH_MS);
        }, listener::onAdClicked, "跳过", () -> {
            if (over.compareAndSet(false, true)) listener.onAdDismiss(true);
        }, 0);
        UbixStub.fill(container, view);
    }

    public UMNEcpmInfo getEcpmInfo() {
        return ecpmInfo;
    }

    public void destroy() {
        UbixStub.detach(view);
    }
}
