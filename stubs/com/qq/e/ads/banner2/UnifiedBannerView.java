// Stand-in for the closed GDT SDK banner view com.qq.e.ads.banner2.UnifiedBannerView: the view itself is the
// banner; loadAD fills it with a plain "GDT banner" view and reports receive, exposure (on attach), click, close.
package com.qq.e.ads.banner2;

import android.app.Activity;

import com.qq.e.comm.managers.GdtStub;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.util.AdError;

import java.util.Map;

import adstub.AdStandIn;

public class UnifiedBannerView extends android.widget.FrameLayout implements IBidding {
    private final String posId;
    private final UnifiedBannerADListener listener;
    private int refresh;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        if (AdStandIn.fails(posId)) {
            AdStandIn.post(() -> listener.onNoAD(new AdError(5004, "no ad")));
            return;
        }
        AdStandIn.post(() -> {
            removeAllViews();
            addView(GdtStub.AD.adView(getContext(), "banner", listener::onADExposure, listener::onADClicked, "×", () -> {
                AdStandIn.detach(this);
                listener.onADClosed();
            }, 0), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            listener.onADReceive();
        });
    }

    /**
     * Only stores the interval, and nothing here reads it back, so this stub never reloads the
     * banner, unlike the GDT SDK, which refreshes it on that period.
     */
    public void setRefresh(int seconds) {
        refresh = seconds;
    }

    public int getECPM() {
        return GdtStub.AD.ecpm();
    }

    public void destroy() {
        removeAllViews();
        AdStandIn.detach(this);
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
