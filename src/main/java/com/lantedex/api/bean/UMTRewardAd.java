/*
 * Wraps a loaded reward-video adapter for the host. The constructor installs an event listener on
 * the adapter that maps its show-time, video and reward events onto the host's
 * UMTRewardAdListener. Ad-level callbacks receive this wrapper, while the video and reward
 * callbacks carry no arguments. show runs the same readiness gate as the other formats, and any
 * show or video failure reaches the host as onVideoPlayError. destroy and getAdnInfo delegate to
 * the adapter.
 */
package com.lantedex.api.bean;

import android.app.Activity;

import com.lantedex.base.adapter.AdnEventListener;
import com.lantedex.base.bean.AdError;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.reward.api.UMTCustomRewardAdapter;
import com.lantedex.utils.log.Logger;

/**
 * A loaded reward video: show(activity) plays the winning network's video; the listener hears the
 * video events and the reward.
 */
public class UMTRewardAd {
    private final UMTCustomRewardAdapter adapter;
    private final UMTRewardAdListener listener;

    public UMTRewardAd(UMTCustomRewardAdapter adapter, final UMTRewardAdListener listener) {
        this.adapter = adapter;
        this.listener = listener;
        adapter.setEventListener(new AdnEventListener() {
            @Override
            public void onAdShow() {
                listener.onAdShow(UMTRewardAd.this);
            }

            @Override
            public void onAdClick() {
                listener.onAdClick(UMTRewardAd.this);
            }

            @Override
            public void onAdDismiss() {
                listener.onAdDismiss(UMTRewardAd.this);
            }

            @Override
            public void onAdShowError(AdError error) {
                // Show failures land in onVideoPlayError alongside video errors, since this
                // listener has no separate show-error callback.
                listener.onVideoPlayError(UMTErrorInfo.from(error));
            }

            @Override
            public void onVideoStart() {
                // The video callbacks take no arguments; only the ad-level callbacks pass this
                // wrapper.
                listener.onVideoPlayStart();
            }

            @Override
            public void onVideoComplete() {
                listener.onVideoPlayComplete();
            }

            @Override
            public void onVideoSkip() {
                listener.onVideoSkip();
            }

            @Override
            public void onVideoError(AdError error) {
                listener.onVideoPlayError(UMTErrorInfo.from(error));
            }

            @Override
            public void onRewardVerify() {
                listener.onRewardVerify();
            }
        });
    }

    public void show(Activity activity) {
        AdnReadyStatus status;
        try {
            // A readiness query that throws becomes ADN_NO_API, so the show still proceeds for
            // such adapters.
            status = adapter.getReadyStatus();
        } catch (Throwable e) {
            status = AdnReadyStatus.ADN_NO_API;
        }
        // A reward ad that is not ready, or has no activity, fails through onVideoPlayError before
        // the adapter is touched.
        if (status == AdnReadyStatus.ADN_NOT_READY || activity == null) {
            listener.onVideoPlayError(UMTErrorInfo.from(new AdError(ErrorConstant.AD_NOT_READY)));
            return;
        }
        try {
            adapter.show(activity);
        } catch (Throwable e) {
            Logger.error(e);
            // The exception is tracked through the adapter and reaches the host as
            // onVideoPlayError via the listener above.
            adapter.callAdShowError(ErrorConstant.ADN_SHOW_FAIL.getCodeString(), ErrorConstant.ADN_SHOW_FAIL.getMsg() + " " + e);
        }
    }

    public void destroy() {
        // Errors from the network's destroy are only logged.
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
