/*
 * Loads and shows an interstitial ad from the ad network SDK for the mediation layer. load builds
 * a one-ad, muted slot and starts an InterstitialAdLoader. Its listener stores the ready ad, sets
 * status to 1 and reports a cache success, passing the parsed eCPM when the server config has
 * bidding type 1. isReady reads that status, show displays the stored ad, and destroy releases the
 * loader and clears the ad and the status. Clicks, exposures and closes of the ad are forwarded to
 * the base class callbacks.
 */
package com.cat.sdk.custom.ms;

import android.app.Activity;
import android.content.Context;

import com.cat.sdk.utils.DeveloperLog;
import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.ad.interstitial.InterstitialAd;
import com.meishu.sdk.core.ad.interstitial.InterstitialAdEventListener;
import com.meishu.sdk.core.ad.interstitial.InterstitialAdLoader;
import com.meishu.sdk.core.loader.InteractionListener;
import com.meishu.sdk.core.utils.AdErrorInfo;
import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.interstitial.api.UMTCustomInterstitialAdapter;

import org.json.JSONObject;

public class MSInterstitialAdapter extends UMTCustomInterstitialAdapter {
    private InterstitialAdLoader adInterstitialAdLoader;
    private InterstitialAd adInterstitialAd;
    private String tag = "MSInterstitialAdapter";
    /**
     * 0 until an ad is ready, then 1. onAdError and isReady both branch on this value, and destroy
     * resets it to 0.
     */
    private int status;

    @Override
    public void load(Context context, UMTAdConfig adConfig, UMTAdnServerConfig adnConfig) {
        // "slot_id" from the server custom JSON overrides the adn slot id; parse failures or a
        // missing key leave the adn slot id in place.
        String placementId = adnConfig.getAdnSlotId();
        try {
            JSONObject jsonObject = new JSONObject(adnConfig.getServerCustomConfig());
            placementId = jsonObject.getString("slot_id");
        } catch (Exception e) {
        }

        DeveloperLog.LogE(tag, "load slot_id=" + placementId);
        MsAdSlot build = new MsAdSlot.Builder()
                .setPid(placementId)
                .setFetchCount(1)
                .setVideoMute(true)
                .build();
        // A final copy lets the anonymous listener read the bidding type.
        final UMTAdnServerConfig finalServerConfig = adnConfig;
        InterstitialAdEventListener interstitialAdLoaderListener = new InterstitialAdEventListener() {

            @Override
            public void onAdError(AdErrorInfo adErrorInfo) {
                DeveloperLog.LogE(tag, "onAdError:i=" + 0 + "&s=" + adErrorInfo);
                // An error that arrives after the ad is ready is reported as a cache failure with
                // code "0"; an earlier error is reported as a load failure with code "1".
                if (status == 1) {
                    callAdCacheFail(0 + "", adErrorInfo + "");
                } else {
                    callLoadFail(1 + "", adErrorInfo + "");
                }
            }

            @Override
            public void onAdReady(InterstitialAd interstitialAd) {
                DeveloperLog.LogE(tag, "onAdReady");
                adInterstitialAd = interstitialAd;
                status = 1;
                // eCPM stays 0 when the ad data or its eCPM string is missing or not an integer;
                // for example, "12.5" fails parseInt and leaves 0.
                int ecpm = 0;
                try {
                    ecpm = Integer.parseInt(interstitialAd.getData().getEcpm());
                } catch (Exception e) {
                }
                // Only bidding type 1 passes the price up; every other type reports a cache
                // success without one.
                if (finalServerConfig.getBiddingType() == 1) {
                    callAdCacheSucc(ecpm);
                } else {
                    callAdCacheSucc();
                }
                // The listener is attached as soon as the ad is ready, so exposure, click and
                // close events during a later show reach the base callbacks.
                interstitialAd.setInteractionListener(new InteractionListener() {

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
        };

        // The context is cast to Activity, so load needs an Activity context; any other Context
        // throws ClassCastException here.
        adInterstitialAdLoader = new InterstitialAdLoader((Activity) context, build, interstitialAdLoaderListener);

        adInterstitialAdLoader.loadAd();
    }

    @Override
    public AdnReadyStatus isReady() {
        if (status == 1) {
            return AdnReadyStatus.ADN_READY;
        }
        return AdnReadyStatus.ADN_NOT_READY;
    }

    @Override
    public void show(Activity activity) {
        DeveloperLog.LogE(tag, "show");
        // adInterstitialAd is set only in onAdReady, so show depends on isReady having returned
        // ADN_READY.
        adInterstitialAd.showAd(activity);
    }

    @Override
    public void destroy() {
        // The loader is destroyed and dropped, and the ad reference and status are cleared, so
        // isReady reports not ready until a new load succeeds.
        if (adInterstitialAdLoader != null) {
            adInterstitialAdLoader.destroy();
            adInterstitialAdLoader = null;
        }

        if (adInterstitialAd != null) {
            adInterstitialAd = null;
        }
        status = 0;
    }
}
