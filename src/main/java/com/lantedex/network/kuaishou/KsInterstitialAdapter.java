/*
 * Adapts the Kuaishou interstitial ad SDK to the UMT custom interstitial adapter. load requests
 * one ad for the configured slot and turns the SDK's load callbacks into the base class's load and
 * cache callbacks, keeping the first returned ad in a field. isReady reports readiness from that
 * field. show builds a sound setting from the mute status, attaches a listener that forwards
 * click, show, dismiss and playback-error events, and displays the stored ad. The inherited status
 * field is set to 1 when the request result arrives and decides whether a later SDK error counts
 * as a cache failure or a load failure.
 */
package com.lantedex.network.kuaishou;

import android.app.Activity;
import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.interstitial.api.UMTCustomInterstitialAdapter;

import java.util.List;

public class KsInterstitialAdapter extends UMTCustomInterstitialAdapter {
    public static final String TAG = "KsInterstitialAdapter";

    /**
     * Holds the ad from the last successful material load. It stays null until
     * onInterstitialAdLoad stores one, and both isReady and show test it.
     */
    private KsInterstitialAd InterstitialAd;

    @Override
    public void load(Context context, UMTAdConfig config, UMTAdnServerConfig customConfig) {
        // The slot id from the server config is turned into a long through KsUtils, and only one
        // ad is requested, which is why only the first list element is used.
        KsScene scene = new KsScene.Builder(KsUtils.getLongValue(customConfig.getAdnSlotId()))
                .adNum(1)
                .build();
        KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int code, String msg) {
                showLoge(TAG, "onError code:" + code + " msg:" + msg);
                // Once onRequestResult has set status to 1 the request itself has succeeded, so a
                // later error is a failure to cache material rather than a failure to load.
                if (status == 1) {
                    callAdCacheFail(code + "", msg);
                } else {
                    callLoadFail(code + "", msg);
                }
            }

            @Override
            public void onRequestResult(int adNumber) {
                showLog(TAG, "onRequestResult");
                status = 1;

                callAdDataLoadSucc();
            }

            @Override
            public void onInterstitialAdLoad(List<KsInterstitialAd> ads) {
                showLog(TAG, "onInterstitialAdLoad");
                if (ads != null) {
                    InterstitialAd = ads.get(0);

                    //上报第三方素材信息
                    reportMaterial(KsUtils.createMaterialInfo(InterstitialAd));
                    // With bidding type 1 the ad's ECPM goes with the cache success so its price
                    // can be compared; any other type reports success without a price.
                    if (customConfig.getBiddingType() == 1) {
                        callAdCacheSucc(InterstitialAd.getECPM());
                    } else {
                        callAdCacheSucc();
                    }
                }else{
                    callAdCacheFail(ErrorConstant.ADN_LOAD_CACHE_FAIL.getCodeString(), ErrorConstant.ADN_LOAD_CACHE_FAIL.getMsg());
                }
            }
        });
    }

    @Override
    public AdnReadyStatus isReady() {
        if (InterstitialAd != null) {
            return AdnReadyStatus.ADN_READY;
        }
        return AdnReadyStatus.ADN_NOT_READY;
    }

    private void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        // If no ad has been stored yet, show does nothing and sends neither a show nor an error
        // callback.
        if (InterstitialAd != null) {
            //设置广告播放监听
            InterstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                @Override
                public void onAdClicked() {
                    showLog(TAG, "onAdClicked");
                    callAdClick();
                }

                @Override
                public void onAdShow() {
                    showLog(TAG, "onAdShow");
                    callAdShow();
                }

                @Override
                public void onAdClosed() {
                    showLog(TAG, "onAdClosed");
                    callAdDismiss();
                }

                //页面被关闭时调用
                @Override
                public void onPageDismiss() {
                    showLog(TAG, "--onPageDismiss");
                    // Forwards to callAdDismiss just as onAdClosed does, so the base class learns
                    // of the dismissal through either SDK callback.
                    callAdDismiss();
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    showLog(TAG, "onVideoPlayError code:" + code);
                    callAdShowError(String.valueOf(code), ErrorConstant.ADN_SHOW_FAIL.getMsg());
                }

                // Video end, start and skip are only logged and send no callback to the base
                // class.
                @Override
                public void onVideoPlayEnd() {
                    showLog(TAG, "onVideoPlayEnd:");
                }

                @Override
                public void onVideoPlayStart() {
                    showLog(TAG, "onVideoPlayStart");
                }

                //跳过广告时调用
                @Override
                public void onSkippedAd() {
                    showLog(TAG, "onSkippedAd");
                }
            });
            //设置播放设置
            InterstitialAd.showInterstitialAd(activity, config);
        }
    }

    @Override
    public void destroy() {

    }

    @Override
    public void show(Activity activity) {
        showLog(TAG, "show");
        // Sound plays only when the mute status is exactly 3: for example 3 gives enableSound
        // true, while 1 or 2 gives false.
        boolean enableSound = getMuteStatus() == 3 ? true : false;
        KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder()
                .videoSoundEnable(enableSound) //设置视频是否有声播放
                .build();

        showInterstitialAd(activity, playConfig);
    }
}
