/*
 * Handles the show side for a network adapter. The adapter calls callAdShow, callAdClick,
 * callAdDismiss and callAdShowError; each is tracked and then forwarded to the AdnEventListener
 * that the wrapping public ad installed, if one is set. Show and dismiss are guarded by flags,
 * while clicks and show errors pass every time.
 */
package com.lantedex.base.adapter;

import com.lantedex.api.bean.ReportMaterialInfo;
import com.lantedex.base.bean.AdError;
import com.lantedex.utils.report.ReportBuilder;
import com.lantedex.utils.report.ReportSender;
import com.lantedex.utils.tracking.TrackingReporter;

import java.util.List;

/**
 * Show side of a network adapter: show, click, dismiss and show errors go to the public ad that
 * wraps it (show and dismiss once each), and are tracked.
 */
public abstract class ProxyAdapter extends BaseAdapter {
    private AdnEventListener eventListener;
    private boolean showReported;
    private boolean dismissReported;

    public void setEventListener(AdnEventListener listener) {
        this.eventListener = listener;
    }

    protected AdnEventListener getEventListener() {
        return eventListener;
    }

    public void callAdShow() {
        // The flag is checked and set under the lock and the tracking runs outside it, so a second
        // call from any thread returns before tracking.
        synchronized (this) {
            if (showReported) {
                return;
            }
            showReported = true;
        }
        // The tracked price is the one reportSuccess stored; it is 0 before any load result.
        TrackingReporter.track(TrackingReporter.EVENT_SHOW, adBean, request, getPrice(), null, null);
        if (eventListener != null) {
            eventListener.onAdShow();
        }
    }

    /**
     * Clicks have no once-only guard, so each call is tracked and forwarded.
     */
    public void callAdClick() {
        TrackingReporter.track(TrackingReporter.EVENT_CLICK, adBean, request);
        if (eventListener != null) {
            eventListener.onAdClick();
        }
    }

    public void callAdDismiss() {
        synchronized (this) {
            if (dismissReported) {
                return;
            }
            dismissReported = true;
        }
        TrackingReporter.track(TrackingReporter.EVENT_CLOSE, adBean, request);
        if (eventListener != null) {
            eventListener.onAdDismiss();
        }
    }

    public void callAdShowError(String code, String msg) {
        // Not guarded: every show error is tracked with price 0, including those the public ad
        // objects raise when their show throws.
        TrackingReporter.track(TrackingReporter.EVENT_SHOW_FAIL, adBean, request, 0, code, msg);
        if (eventListener != null) {
            eventListener.onAdShowError(new AdError(code, msg));
        }
    }

    /** Sends the ad's creatives to the material audit. */
    public void reportMaterial(List<ReportMaterialInfo> materials) {
        // A null or empty list sends nothing.
        if (materials == null || materials.isEmpty()) {
            return;
        }
        ReportSender.send(ReportBuilder.materialAudit(adBean, request, materials));
    }

    /** 2 muted, 3 sound on, other values: the format's default. */
    public int getMuteStatus() {
        // Needs adBean.slotInfo once a load has started; before any load adBean is null and 0 is
        // returned.
        return adBean == null ? 0 : adBean.slotInfo.muteStatus;
    }
}
