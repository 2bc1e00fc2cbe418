// Stand-in for the closed GDT SDK class com.qq.e.ads.splash.SplashAD: fetchAdOnly posts onADLoaded; showAd puts
// a "GDT splash" view with a skip control in the container; it closes itself after AdStandIn.SPLASH_MS.
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.comm.managers.GdtStub;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.util.AdError;

import java.util.Map;

import adstub.AdStandIn;

public class SplashAD implements IBidding {
    private final String posId;
    private final SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener) {
        this(context, posId, listener, 0);
    }

    /**
     * fetchDelay is ignored; the SDK uses it as the longest wait for the ad fetch.
     */
    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        AdStandIn.post(() -> {
            if (AdStandIn.fails(posId)) listener.onNoAD(new AdError(5004, "no ad"));
            else listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000L);
        });
    }

    public void showAd(ViewGroup container) {
        AdStandIn.fill(container, GdtStub.AD.adView(container.getContext(), "splash", () -> {
            listener.onADPresent();
            listener.onADExposure();
            listener.onADTick(AdStandIn.SPLASH_MS);
        }, listener::onADClicked, "跳过", listener::onADDismissed, AdStandIn.SPLASH_MS));
    }

    public int getECPM() {
        return GdtStub.AD.ecpm();
    }

    @Override
    public void sendWinNotification(Map<String, Object> info) {
        GdtStub.AD.notice("win", info);
    }

    @Override
    public void sendLossNotification(Map<String, Object> info) {
        GdtStub.AD.notice("loss", info);
    }
}
