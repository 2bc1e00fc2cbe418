/*
 * Base class that a network's reward video adapter extends: the subclass implements show and
 * isReady, and getReadyStatus forwards to isReady. The call methods are what a subclass invokes
 * when its SDK reports an event. Each one forwards the event to the listener from getEventListener
 * when one is set. Reward and video completion are also sent as tracking events with adBean and
 * request.
 */
package com.lantedex.reward.api;

import android.app.Activity;

import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.base.adapter.AdnEventListener;
import com.lantedex.base.adapter.ProxyAdapter;
import com.lantedex.base.bean.AdError;
import com.lantedex.utils.tracking.TrackingReporter;

/**
 * Base of a network's reward video adapter; adds the video and reward events.
 */
public abstract class UMTCustomRewardAdapter extends ProxyAdapter {
    /**
     * Set once by callRewardVerify and never reset here, so one adapter instance yields at most
     * one reward event.
     */
    private boolean rewarded;

    public abstract void show(Activity activity);

    public abstract AdnReadyStatus isReady();

    @Override
    public AdnReadyStatus getReadyStatus() {
        return isReady();
    }

    /** The network verified the reward; given once per ad. */
    public void callRewardVerify() {
        // The check and the set happen under the lock so two concurrent reward callbacks cannot
        // both pass; tracking and the listener call run outside it.
        synchronized (this) {
            if (rewarded) {
                return;
            }
            rewarded = true;
        }
        TrackingReporter.track(TrackingReporter.EVENT_REWARD, adBean, request);
        AdnEventListener l = getEventListener();
        if (l != null) {
            l.onRewardVerify();
        }
    }

    public void callVideoStart() {
        AdnEventListener l = getEventListener();
        if (l != null) {
            l.onVideoStart();
        }
    }

    public void callVideoComplete() {
        TrackingReporter.track(TrackingReporter.EVENT_VIDEO_COMPLETE, adBean, request);
        AdnEventListener l = getEventListener();
        if (l != null) {
            l.onVideoComplete();
        }
    }

    public void callVideoSkip() {
        AdnEventListener l = getEventListener();
        if (l != null) {
            l.onVideoSkip();
        }
    }

    /**
     * The code and message are wrapped in an AdError; unlike completion, no tracking event is sent
     * for a play error.
     */
    public void callVideoPlayError(String code, String msg) {
        AdnEventListener l = getEventListener();
        if (l != null) {
            l.onVideoError(new AdError(code, msg));
        }
    }
}
