// Stand-in for the closed GDT SDK banner view com.qq.e.ads.banner2.UnifiedBannerView: the view itself is the
// banner; loadAD fills it with a plain "GDT banner" view and reports receive, exposure (on attach), click, close.
package com.qq.e.ads.banner2;

import android.app.Activity;

import com.qq.e.comm.managers.GdtStub;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.util.AdError;

import java.util.Map;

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
        if (GdtStub.fails(posId)) {
            GdtStub.post(() -> listener.onNoAD(new AdError(5004, "no ad")));
            return;
        }
        GdtStub.post(() -> {
            removeAllViews();
            addView(GdtStub.adView(getContext(), "banner", listener::onADExposure, listener::onADClicked, "×", () -> {
                GdtStub.detach(this);
                listener.onADClosed();
            }, 0), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            listener.onADReceive();
        });
    }

    public void setRefresh(int seconds) {
        refresh = seconds;
    }

    public int getECPM() {
        return GdtStub.ecpm();
    }

    public void destroy() {
        removeAllViews();
        GdtStub.detach(this);
    }

    @Override
    public void sendWinNotification(Map<String, Object> info) {
        GdtStub.notice("win", info);
    }

    @Override
    public void sendLossNotification(Map<String, Object> info) {
        GdtStub.notice("loss", info);
    }
}
