/*
 * Loads and shows a splash ad from the ad network SDK inside a container supplied by the mediation
 * layer. load turns the requested timeout and size into a tolerate time in milliseconds and a
 * pixel-sized single-ad slot, then starts a SplashAdLoader. Its listener stores the ad, sets
 * status to 1 and reports a cache success with or without eCPM according to the bidding type. It
 * also forwards clicks, exposure and close. isReady checks status, show renders the stored ad into
 * the given ViewGroup, and destroy clears the ad, releases the loader and resets status.
 */
package com.cat.sdk.custom.ms;

import android.content.Context;
import android.view.ViewGroup;

import com.cat.sdk.utils.DeveloperLog;
import com.cat.sdk.utils.ScreenUtils;
import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.ad.splash.ISplashAd;
import com.meishu.sdk.core.ad.splash.SplashAdEventListener;
import com.meishu.sdk.core.ad.splash.SplashAdLoader;
import com.meishu.sdk.core.loader.InteractionListener;
import com.meishu.sdk.core.utils.AdErrorInfo;
import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.splash.api.UMTCustomSplashAdapter;

import org.json.JSONObject;

public class MSSplashAdapter extends UMTCustomSplashAdapter {
    private SplashAdLoader adSplashAdLoader;
    private String tag = "MSSplashAdapter";
    private ISplashAd adSplashAd;
    /**
     * 0 until onAdReady, then 1. It selects between cache-failure and load-failure reporting and
     * drives isReady.
     */
    private int status;

    @Override
    public void load(Context context, UMTAdConfig adConfig, final UMTAdnServerConfig adnConfig) {
        // The adn slot id is used unless the server custom JSON parses and carries "slot_id".
        String placementId = adnConfig.getAdnSlotId();
        try {
            JSONObject jsonObject = new JSONObject(adnConfig.getServerCustomConfig());
            placementId = jsonObject.getString("slot_id");
        } catch (Exception e) {
        }

        // The timeout is given in seconds and defaults to 5 when it is not positive, so
        // tolerateTime is 5000 ms by default; a timeout of 3 gives 3000 ms.
        int fetchAdTimeOut = adConfig.fetchAdTimeOut > 0 ? adConfig.fetchAdTimeOut : 5;
        int tolerateTime = fetchAdTimeOut * 1000;

        // Non-positive sizes fall back to the full screen width and the real screen height in dp.
        // Both are then converted to pixels for the slot.
        int width = adConfig.width > 0 ? adConfig.width : ScreenUtils.getScreenWidthDip(context);
        int height = adConfig.height > 0 ? adConfig.height : ScreenUtils.getRealScreenHeightDp(context);

        width = ScreenUtils.dp2px(width);
        height = ScreenUtils.dp2px(height);

        DeveloperLog.LogE(tag, "load width=" + width + ",height=" + height + ",slot_id=" + placementId + ",tolerateTime=" + tolerateTime);

        MsAdSlot adSlot = new MsAdSlot.Builder()
                .setPid(placementId)
                .setFetchCount(1)
                .setWidth(width)
                .setHeight(height)
                .build();
        SplashAdEventListener splashAdEventListener = new SplashAdEventListener() {
            @Override
            public void onAdReady(ISplashAd ad) {
                DeveloperLog.LogE(tag, "onAdReady");
                adSplashAd = ad;
                status = 1;
                // eCPM stays 0 if the ad data or its eCPM string is missing or not an integer.
                int ecpm = 0;
                try {
                    ecpm = Integer.parseInt(ad.getData().getEcpm());
                } catch (Exception e) {
                }
                // Only bidding type 1 reports the parsed price with the cache success.
                if (adnConfig.getBiddingType() == 1) {
                    callAdCacheSucc(ecpm);
                } else {
                    callAdCacheSucc();
                }
                ad.setInteractionListener(new InteractionListener() {

                    @Override
                    public void onAdClicked() {
                        DeveloperLog.LogE(tag, "onAdClicked");
                        callAdClick();
                    }

                    @Override
                    public void onAdExposure() {
                        DeveloperLog.LogE(tag, "onAdExposure");
                        callAdShow();
                    }

                    @Override
                    public void onAdClosed() {
                        DeveloperLog.LogE(tag, "onAdClosed");
                        callAdDismiss();
                    }
                });
            }

            @Override
            public void onAdError(AdErrorInfo adErrorInfo) {
                // Unlike the other callbacks, this calls getMessage on the error info for the log
                // line.
                DeveloperLog.LogE(tag, "onAdError:i=" + 0 + "&error=" + adErrorInfo.getMessage());
                // After the ad is ready, errors are cache failures with code "0"; before that,
                // they are load failures with code "1".
                if (status == 1) {
                    callAdCacheFail(0 + "", adErrorInfo + "");
                } else {
                    callLoadFail(1 + "", adErrorInfo + "");
                }
            }

            // Skip and time-over are only logged. Dismissal reaches the base class only through
            // onAdClosed.
            @Override
            public void onAdSkip(ISplashAd ad) {
                DeveloperLog.LogE(tag, "onAdSkip");
            }


            @Override
            public void onAdTimeOver(ISplashAd ad) {
                DeveloperLog.LogE(tag, "onAdTimeOver");
            }
        };
        // tolerateTime is passed in milliseconds as the loader's wait limit.
        adSplashAdLoader = new SplashAdLoader(context, adSlot, splashAdEventListener, tolerateTime);
        adSplashAdLoader.loadAd();
    }


    @Override
    public void show(ViewGroup viewGroup) {
        DeveloperLog.LogE(tag, "show");
        // adSplashAd is set only in onAdReady, so show depends on isReady having returned
        // ADN_READY.
        adSplashAd.showAd(viewGroup);
    }

    @Override
    public AdnReadyStatus isReady() {
        if (status == 1) {
            return AdnReadyStatus.ADN_READY;
        }
        return AdnReadyStatus.ADN_NOT_READY;
    }

    @Override
    public void destroy() {
        // The ad reference is dropped before the loader is destroyed, and status returns to 0 so
        // isReady reports not ready.
        if (adSplashAd != null) {
            adSplashAd = null;
        }

        if (adSplashAdLoader != null) {
            adSplashAdLoader.destroy();
            adSplashAdLoader = null;
        }
        status = 0;
    }

}
