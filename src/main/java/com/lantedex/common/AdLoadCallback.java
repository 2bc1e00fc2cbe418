package com.lantedex.common;

import com.lantedex.base.bean.AdError;
import com.lantedex.common.interfaces.IAdnBridge;
import com.lantedex.utils.BaseUtils;

/**
 * Result sink of a request group: per-network results (onAdCacheSuccess / onNoAdError), a
 * countdown that fires onTimeout once, and the group's outcome (onCallbackAdLoaded /
 * onCallbackNoAdError).
 */
public abstract class AdLoadCallback {

    private Runnable timeoutTask;

    public void onAdCacheSuccess(IAdnBridge adnBridge) {
    }

    public void onNoAdError(IAdnBridge adnBridge, AdError error) {
    }

    public void onTimeout() {
    }

    public void onCallbackAdLoaded(IAdnBridge adnBridge) {
    }

    public void onCallbackNoAdError(IAdnBridge adnBridge, AdError error) {
    }

    /**
     * Starts (or restarts) the countdown; timeout is ms, 0 or less waits forever.
     */
    public synchronized void startCountDown(long timeout) {
        cancle();
        if (timeout <= 0) {
            return;
        }
        final Runnable task = new Runnable() {
            @Override
            public void run() {
                synchronized (AdLoadCallback.this) {
                    if (timeoutTask != this) {
                        return;
                    }
                    timeoutTask = null;
                }
                onTimeout();
            }
        };
        timeoutTask = task;
        BaseUtils.postDelayed(task, timeout);
    }

    public synchronized void cancle() {
        if (timeoutTask != null) {
            BaseUtils.removeCallbacks(timeoutTask);
            timeoutTask = null;
        }
    }
}
