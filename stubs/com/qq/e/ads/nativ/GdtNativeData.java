// Stand-in for the self-render ad objects the closed GDT SDK hands out (NativeUnifiedADData).
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.constants.AdPatternType;
import com.qq.e.comm.managers.GdtStub;

import java.util.List;
import java.util.Map;

import adstub.AdStandIn;

final class GdtNativeData implements NativeUnifiedADData {
    private final int index;
    private NativeADEventListener eventListener;

    GdtNativeData(int index) {
        this.index = index;
    }

    @Override
    public String getTitle() {
        return "GDT native title " + index;
    }

    @Override
    public String getDesc() {
        return "GDT native description " + index;
    }

    @Override
    public String getIconUrl() {
        return GdtStub.AD.imageUrl();
    }

    @Override
    public String getImgUrl() {
        return GdtStub.AD.imageUrl();
    }

    @Override
    public int getAdPatternType() {
        // Fixed for every ad in this stub, unlike the GDT SDK, which returns each ad's own pattern
        // type.
        return AdPatternType.NATIVE_2IMAGE_2TEXT;
    }

    @Override
    public boolean isAppAd() {
        // Always false in this stub, unlike the GDT SDK, which returns true for app-download ads.
        return false;
    }

    @Override
    public int getECPM() {
        return GdtStub.AD.ecpm();
    }

    @Override
    public void setNativeAdEventListener(NativeADEventListener listener) {
        eventListener = listener;
    }

    @Override
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams, List<View> clickViews) {
        AdStandIn.onShown(container, () -> {
            if (eventListener != null) eventListener.onADExposed();
        });
        AdStandIn.wireClicks(clickViews, () -> {
            if (eventListener != null) eventListener.onADClicked();
        });
    }

    @Override
    public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener) {
        mediaView.removeAllViews();
        mediaView.addView(GdtStub.AD.adView(mediaView.getContext(), "video", () -> {
            if (listener == null) return;
            listener.onVideoInit();
            listener.onVideoReady();
            listener.onVideoStart();
        }, () -> {
            if (eventListener != null) eventListener.onADClicked();
        }, null, null, 0));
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
