/*
 * Wraps a loaded interstitial adapter for the host. The constructor installs an event listener on
 * the adapter that forwards show, click, dismiss and show-error events to the host listener,
 * passing this wrapper as the ad. show checks whether the ad is ready before it asks the adapter
 * to open the ad. Show failures the adapter raises come back through that same event listener, so
 * the host hears each one as onShowError. destroy and getAdnInfo hand straight through to the
 * adapter.
 */
package com.lantedex.api.bean;

import android.app.Activity;

import com.lantedex.base.adapter.AdnEventListener;
import com.lantedex.base.bean.AdError;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.interstitial.api.UMTCustomInterstitialAdapter;
import com.lantedex.utils.log.Logger;

/**
 * A loaded interstitial: show(activity) opens the winning network's ad over the activity.
 */
public class UMTInterstitialAd {
    private final UMTCustomInterstitialAdapter adapter;
    private final UMTInterstitialAdListener listener;

    public UMTInterstitialAd(UMTCustomInterstitialAdapter adapter, final UMTInterstitialAdListener listener) {
        this.adapter = adapter;
        this.listener = listener;
        // The events are forwarded with this wrapper, not the adapter, so the host only ever sees
        // UMTInterstitialAd objects.
        adapter.setEventListener(new AdnEventListener() {
            @Override
            public void onAdShow() {
                listener.onAdShow(UMTInterstitialAd.this);
            }

            @Override
            public void onAdClick() {
                listener.onAdClick(UMTInterstitialAd.this);
            }

            @Override
            public void onAdDismiss() {
                listener.onAdDismiss(UMTInterstitialAd.this);
            }

            @Override
            public void onAdShowError(AdError error) {
                listener.onShowError(UMTErrorInfo.from(error));
            }
        });
    }

    public void show(Activity activity) {
        AdnReadyStatus status;
        try {
            // A readiness query that throws counts as ADN_NO_API, which is not ADN_NOT_READY, so
            // the show still goes ahead for such adapters.
            status = adapter.getReadyStatus();
        } catch (Throwable e) {
            status = AdnReadyStatus.ADN_NO_API;
        }
        // Only ADN_NOT_READY or a null activity stops the show here; every other status falls
        // through to the adapter.
        if (status == AdnReadyStatus.ADN_NOT_READY || activity == null) {
            listener.onShowError(UMTErrorInfo.from(new AdError(ErrorConstant.AD_NOT_READY)));
            return;
        }
        try {
            adapter.show(activity);
        } catch (Throwable e) {
            Logger.error(e);
            // The exception goes back through the adapter's show-error path, which the listener
            // installed above turns into onShowError, so the host hears it like any other show
            // failure.
            adapter.callAdShowError(ErrorConstant.ADN_SHOW_FAIL.getCodeString(), ErrorConstant.ADN_SHOW_FAIL.getMsg() + " " + e);
        }
    }

    public void destroy() {
        // Failures in the network's destroy are logged and swallowed, so releasing the ad never
        // throws into the host.
        try {
            adapter.destroy();
        } catch (Throwable e) {
            Logger.error(e);
        }
    }

    public UMTAdnInfo getAdnInfo() {
        return adapter.getAdnInfo();
    }
}
