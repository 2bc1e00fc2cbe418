/*
 * Receives display, close and click events for the MyAdViews built from one draw-feed load, and
 * reaches the TtInitCallback state through outer.outer. On display it finds which ad in the loaded
 * list the view wraps, reprices the task to that ad and passes the exposure on to
 * swicthAdDisplayListener. Close and click go straight to keepListener.
 */
package com.my.adpoymer.adapter.bidding;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.my.adpoymer.interfaces.INativeListener;
import com.my.adpoymer.util.CsjPriceUtil;
import com.my.adpoymer.util.ProjectUtil;
import com.my.adpoymer.view.MyAdView;

import java.util.List;

class CsjDrawNativeListener implements INativeListener {

    final CsjDrawFeedAdListener outer;
    /**
     * The same ad list the load listener received; onAdDisplay matches views against it by
     * reference, not by equals.
     */
    final List list;

    CsjDrawNativeListener(CsjDrawFeedAdListener outer, List list) {
        this.outer = outer;
        this.list = list;
    }

    @Override
    public void OnAdViewReceived(List<? extends View> viewlist) {
    }

    @Override
    public void onAdDisplay(View view) {
        // Any exception is printed and dropped, so a failure here skips the report without
        // propagating to the caller.
        try {
            // Starts from the standby price, which is kept when the view is not a MyAdView or
            // wraps none of the listed ads.
            int gunPrice = outer.outer.tasksDTO.getStandbyPirce();
            if (view instanceof MyAdView) {
                for (int i = 0; i < list.size(); i++) {
                    if (((MyAdView) view).getObject() != null && ((MyAdView) view).getObject() == list.get(i)) {
                        gunPrice = (int) CsjPriceUtil.getPrices(list.get(i), outer.outer.tasksDTO.getAdSpaceId());
                        if (gunPrice == 0 && ((TTDrawFeedAd) list.get(i)).getMediationManager() != null && ((TTDrawFeedAd) list.get(i)).getMediationManager().getShowEcpm() != null){
                            gunPrice = ProjectUtil.convertStringToInt(((TTDrawFeedAd) list.get(i)).getMediationManager().getShowEcpm().getEcpm());
                        }
                        break;
                    }
                }
            }
            // A matched ad whose getPrices and show ECPM both give 0 also falls back to the
            // standby price.
            if (gunPrice == 0) {
                gunPrice = outer.outer.tasksDTO.getStandbyPirce();
            }
            outer.outer.tasksDTO.setPrice(gunPrice);
            outer.outer.tasksDTO.setCurrentPirce(gunPrice);
            // Price and current price are written even when no display listener is set; only the
            // exposure report needs one.
            if (outer.outer.swicthAdDisplayListener != null){
                outer.outer.tasksDTO.setADExposureView(view);
                outer.outer.swicthAdDisplayListener.onAdReport(outer.outer.tasksDTO, view, gunPrice);
            }
        }catch (Exception e){
            e.printStackTrace();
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
