/*
 * Handles exposure and click events for the single ad object bound by the parent
 * NativeReuqest$6$1. On exposure it re-prices the task when getCb() is 1, reports the exposure
 * with the parent's express view, and saves the ad's title, description and an image through
 * savaLatestInfo. A click triggers tcAdvertisementClick once, guarded by the isTcStatus flag
 * shared on nativeReuqest, and is then forwarded to keepListener.
 */
package com.my.adpoymer.adapter.bidding;

import com.my.adpoymer.provider.MyLoadLibrary;
import com.my.adpoymer.util.ProjectUtil;
import com.my.adpoymer.view.ViewUtils;
import com.qumeng.advlib.core.IMultiAdObject;

class NativeReuqest$6$1$1 implements IMultiAdObject.ADEventListener {
    final NativeReuqest$6$1 parent;

    NativeReuqest$6$1$1(NativeReuqest$6$1 parent) {
        this.parent = parent;
    }

    public void onADExposed() {
        int price = this.parent.outer.tasksDTO.getStandbyPirce();
        // With getCb() 1 the ad's eCPM replaces the standby price unless it is zero or negative;
        // for example, eCPM 0 and standby 60 reports 60. Otherwise the standby price is reported
        // without changing the stored price.
        if (this.parent.outer.tasksDTO.getCb() == 1) {
            price = this.parent.iMultiAdObject.getECPM();
            if (price <= 0) {
                price = this.parent.outer.tasksDTO.getStandbyPirce();
            }

            this.parent.outer.tasksDTO.setPrice(price);
            this.parent.outer.tasksDTO.setCurrentPirce(price);
        }

        if (this.parent.outer.swicthAdDisplayListener != null) {
            this.parent.outer.tasksDTO.setADExposureView(this.parent.frameLayout);
            this.parent.outer.swicthAdDisplayListener.onAdReport(this.parent.outer.tasksDTO, this.parent.frameLayout, price);
        }

        // Prefers the first image URL and falls back to the app logo URL when there are no images.
        if (this.parent.iMultiAdObject.getImageUrls() != null && !this.parent.iMultiAdObject.getImageUrls().isEmpty()) {
            ProjectUtil.savaLatestInfo(this.parent.outer.nativeReuqest.mContext, this.parent.outer.tasksDTO.getSpaceId(), "qumeng", null, this.parent.iMultiAdObject.getTitle(), this.parent.iMultiAdObject.getDesc(), (String)this.parent.iMultiAdObject.getImageUrls().get(0), 1);
        } else {
            ProjectUtil.savaLatestInfo(this.parent.outer.nativeReuqest.mContext, this.parent.outer.tasksDTO.getSpaceId(), "qumeng", null, this.parent.iMultiAdObject.getTitle(), this.parent.iMultiAdObject.getDesc(), this.parent.iMultiAdObject.getAppLogoUrl(), 1);
        }

    }

    public void onAdClick() {
        // isTcStatus is set before the asynchronous call, so later clicks on the same
        // nativeReuqest skip it; nothing here resets it.
        if (!this.parent.outer.nativeReuqest.isTcStatus) {
            this.parent.outer.nativeReuqest.isTcStatus = true;
            // The callback pushes cache statistics with type 3, using code "300" on success and
            // "0" on failure.
            MyLoadLibrary.tcAdvertisementClick(this.parent.outer.tasksDTO.getTc(), (isSuccess) -> {
                if (!isSuccess) {
                    ViewUtils.pushCacheStatics(this.parent.outer.nativeReuqest.mContext, this.parent.outer.tasksDTO, 3, "0");
                } else {
                    ViewUtils.pushCacheStatics(this.parent.outer.nativeReuqest.mContext, this.parent.outer.tasksDTO, 3, "300");
                }

            });
        }

        // The click is forwarded every time, whether or not the tc call ran.
        this.parent.outer.keepListener.onAdClick();
    }

    public void onAdFailed(String message) {
    }
}
