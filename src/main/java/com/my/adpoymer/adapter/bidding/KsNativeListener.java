/*
 * Handles display, close and click events for one loaded ad, and reaches the KsInitCallback state
 * through outer.outer. Close and click go to keepListener.
 */
package com.my.adpoymer.adapter.bidding;

import android.view.View;

import com.kwad.sdk.api.KsNativeAd;
import com.my.adpoymer.interfaces.INativeListener;

import java.util.List;

/**
 * 快手信息流
 */
class KsNativeListener implements INativeListener {

    final KsNativeAd ksNativeAd;
    final KsNativeAdLoadListener outer;


    KsNativeListener(KsNativeAdLoadListener outer, KsNativeAd ksNativeAd) {
        this.outer = outer;
        this.ksNativeAd = ksNativeAd;
    }

    @Override
    public void OnAdViewReceived(List<? extends View> viewlist) {
    }

    @Override
    public void onAdDisplay(View view) {
        // With cb 1 the task is repriced to this ad's ECPM, or to the standby price when that ECPM
        // is 0 or less; for example, ECPM 0 with standby 80 gives 80. Otherwise the standby price
        // is reported and the task price is left alone.
        int srcPrice = outer.outer.tasksDTO.getStandbyPirce();
        if (outer.outer.tasksDTO.getCb() == 1) {
            int gunPrice = ksNativeAd.getECPM();
            if (gunPrice <= 0) {
                gunPrice = outer.outer.tasksDTO.getStandbyPirce();
            }
            outer.outer.tasksDTO.setPrice(gunPrice);
            outer.outer.tasksDTO.setCurrentPirce(gunPrice);
            srcPrice = gunPrice;
        }
        // Exposure is reported only when a display listener is set.
        if (outer.outer.swicthAdDisplayListener != null){
            outer.outer.tasksDTO.setADExposureView(view);
            outer.outer.swicthAdDisplayListener.onAdReport(outer.outer.tasksDTO, view,srcPrice);
        }
    }

    @Override
    public void onADClosed(View view) {
        outer.outer.keepListener.onAdClose(view);
    }

    @Override
    public void onAdClick() {
        outer.outer.keepListener.onAdClick();
    }

    @Override
    public void onAdFailed(String message) {

    }

    @Override
    public void onAdReceived(List list) {

    }
}
