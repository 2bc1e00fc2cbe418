/*
 * Relays view events from one MyAdView back to the outer callback reached through the parent
 * CsjZxrFeedAdListener. On display it re-prices the task from the specific ad shown and then
 * reports the exposure. Close and click are forwarded to keepListener, and the other callbacks do
 * nothing.
 */
package com.my.adpoymer.adapter.bidding;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.my.adpoymer.interfaces.INativeListener;
import com.my.adpoymer.util.CsjPriceUtil;
import com.my.adpoymer.util.ProjectUtil;
import com.my.adpoymer.view.MyAdView;

import java.util.List;

class CsjZxrNativeListener implements INativeListener {
    final CsjZxrFeedAdListener parent;
    final List<TTFeedAd> list;

    CsjZxrNativeListener(CsjZxrFeedAdListener parent, List<TTFeedAd> list) {
        this.parent = parent;
        this.list = list;
    }

    public void onADClosed(View view) {
        this.parent.outer.keepListener.onAdClose(view);
    }

    public void OnAdViewReceived(List<? extends View> views) {
    }

    /**
     * Finds the shown ad by identity of getObject() against the list, then prices it by getPrices
     * and, if that yields 0, by its show eCPM. No match or an exception leaves the standby price.
     */
    public void onAdDisplay(View view) {
        int price = this.parent.outer.tasksDTO.getStandbyPirce();

        try {
            if (view instanceof MyAdView) {
                for(int i = 0; i < this.list.size(); ++i) {
                    if (((MyAdView)view).getObject() != null && ((MyAdView)view).getObject() == this.list.get(i)) {
                        price = (int)CsjPriceUtil.getPrices(this.list.get(i), this.parent.outer.tasksDTO.getAdSpaceId());
                        if (price == 0) {
                            if (((TTFeedAd)this.list.get(i)).getMediationManager() != null && ((TTFeedAd)this.list.get(i)).getMediationManager().getShowEcpm() != null) {
                                price = ProjectUtil.convertStringToInt(((TTFeedAd)this.list.get(i)).getMediationManager().getShowEcpm().getEcpm());
                            }
                        }
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Zero from either source falls back to getStandbyPirce(). For example, getPrices 0 with
        // no show eCPM and a standby of 80 reports 80.
        if (price == 0) {
            price = this.parent.outer.tasksDTO.getStandbyPirce();
        }

        this.parent.outer.tasksDTO.setPrice(price);
        this.parent.outer.tasksDTO.setCurrentPirce(price);
        // The price is stored on the task even when no display listener is set; only the exposure
        // view and the report depend on the listener.
        if (this.parent.outer.swicthAdDisplayListener != null) {
            this.parent.outer.tasksDTO.setADExposureView(view);
            this.parent.outer.swicthAdDisplayListener.onAdReport(this.parent.outer.tasksDTO, view, price);
        }

    }

    public void onAdClick() {
        this.parent.outer.keepListener.onAdClick();
    }

    public void onAdFailed(String message) {
    }

    public void onAdReceived(List ads) {
    }
}
