/*
 * Wraps a loaded splash adapter for the host. Its constructor forwards the adapter's show, click,
 * dismiss and show-error events to the host listener, passing this wrapper as the ad. show asks
 * the adapter to draw into a host-supplied container once the ad is ready. Failures inside show
 * are tracked through the adapter and come back to the host as onShowError.
 */
package com.lantedex.api.bean;

import android.view.ViewGroup;

import com.lantedex.base.adapter.AdnEventListener;
import com.lantedex.base.bean.AdError;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.splash.api.UMTCustomSplashAdapter;
import com.lantedex.utils.log.Logger;

/**
 * A loaded splash ad: show(container) lets the winning network draw into the container.
 */
public class UMTSplashAd {
    private final UMTCustomSplashAdapter adapter;
    private final UMTSplashAdListener listener;

    public UMTSplashAd(UMTCustomSplashAdapter adapter, final UMTSplashAdListener listener) {
        this.adapter = adapter;
        this.listener = listener;
        adapter.setEventListener(new AdnEventListener() {
            @Override
            public void onAdShow() {
                listener.onAdShow(UMTSplashAd.this);
            }

            @Override
            public void onAdClick() {
                listener.onAdClick(UMTSplashAd.this);
            }

            @Override
            public void onAdDismiss() {
                listener.onAdDismiss(UMTSplashAd.this);
            }

            @Override
            public void onAdShowError(AdError error) {
                listener.onShowError(UMTErrorInfo.from(error));
            }
        });
    }

    public void show(ViewGroup container) {
        AdnReadyStatus status;
        try {
            // A status query that throws becomes ADN_NO_API and does not block the show.
            status = adapter.getReadyStatus();
        } catch (Throwable e) {
            status = AdnReadyStatus.ADN_NO_API;
        }
        // Unlike the activity-based formats, only the ready status is checked here; the container
        // is passed on as given.
        if (status == AdnReadyStatus.ADN_NOT_READY) {
            listener.onShowError(UMTErrorInfo.from(new AdError(ErrorConstant.AD_NOT_READY)));
            return;
        }
        try {
            adapter.show(container);
        } catch (Throwable e) {
            Logger.error(e);
            // The failure travels through the adapter's show-error tracking and the listener above
            // to onShowError.
            adapter.callAdShowError(ErrorConstant.ADN_SHOW_FAIL.getCodeString(), ErrorConstant.ADN_SHOW_FAIL.getMsg() + " " + e);
        }
    }

    public void destroy() {
        // Errors from the network's destroy are logged, not rethrown.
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
