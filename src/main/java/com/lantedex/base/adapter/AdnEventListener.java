package com.lantedex.base.adapter;

import com.lantedex.base.bean.AdError;

/**
 * Show-time events of a network adapter, received by the public ad object that wraps it.
 */
public abstract class AdnEventListener {
    public void onAdShow() {
    }

    public void onAdClick() {
    }

    public void onAdDismiss() {
    }

    public void onAdShowError(AdError error) {
    }

    public void onVideoStart() {
    }

    public void onVideoComplete() {
    }

    public void onVideoSkip() {
    }

    public void onVideoError(AdError error) {
    }

    public void onRewardVerify() {
    }
}
