// Stand-in for the closed GDT SDK class com.qq.e.ads.interstitial2.UnifiedInterstitialAD: loads post receive,
// cached and render success; show puts a "GDT interstitial" overlay with a close control over the activity.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.view.View;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.managers.GdtStub;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.util.AdError;

import java.util.Map;

import adstub.AdStandIn;

public class UnifiedInterstitialAD implements IBidding {
    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private VideoOption videoOption;
    private View overlay;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption option) {
        videoOption = option;
    }

    public void loadAD() {
        AdStandIn.post(() -> {
            if (AdStandIn.fails(posId)) {
                listener.onNoAD(new AdError(5004, "no ad"));
                return;
            }
            listener.onADReceive();
            listener.onVideoCached();
            listener.onRenderSuccess();
        });
    }

    /**
     * Loads exactly as loadAD does, unlike the GDT SDK, which requests a full-screen video
     * interstitial here rather than the half-screen one.
     */
    public void loadFullScreenAD() {
        loadAD();
    }

    public void show() {
        show(activity);
    }

    public void show(Activity act) {
        overlay = GdtStub.AD.showFullScreen(act, "interstitial", () -> {
            listener.onADOpened();
            listener.onADExposure();
        }, listener::onADClicked, listener::onADClosed);
    }

    public void showFullScreenAD(Activity act) {
        show(act);
    }

    /** Closes a shown ad as its close control would. */
    public void close() {
        if (overlay != null) overlay.findViewWithTag(GdtStub.TAG_CLOSE).performClick();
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
