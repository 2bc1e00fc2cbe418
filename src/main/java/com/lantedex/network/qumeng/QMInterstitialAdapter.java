/*
 * Loads and shows one interstitial ad from the AiClkAdManager SDK and relays its events to the UMT
 * interstitial callbacks. load builds an AdRequestParam whose listener stores the returned
 * IMultiAdObject in QMInterstitialAd. It then reports either cache success, with eCPM when the
 * bidding type is 1, or load failure. show, isReady and destroy all act on that stored object, so
 * they do something only after a successful load. load also keeps the UMTAdConfig so the click
 * handler can later read interCloseAfterClick.
 */
package com.lantedex.network.qumeng;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;
import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.interstitial.api.UMTCustomInterstitialAdapter;

public class QMInterstitialAdapter extends UMTCustomInterstitialAdapter {

    public static final String TAG = "QMInterstitialAdapter";
    /**
     * Written only inside onADLoaded, so it stays null until a load succeeds; a later successful
     * load overwrites it.
     */
    private IMultiAdObject QMInterstitialAd;
    /**
     * Package-private and replaced on every load call, even one that later fails, so show's click
     * handler sees the most recent config.
     */
    UMTAdConfig umtAdConfig;

    @Override
    public void load(Context context, UMTAdConfig config, UMTAdnServerConfig umtAdnServerConfig) {

        umtAdConfig = config;
        // The listener captures umtAdnServerConfig, so the bidding type is read when the ad
        // arrives, not when load is called.
        AdRequestParam adRequestParam = new AdRequestParam.Builder()
                .adslotID(umtAdnServerConfig.getAdnSlotId())
                .adType(2)
                .adLoadListener(new AdRequestParam.ADLoadListener() {
                    //请求成功
                    @Override
                    public void onADLoaded(final IMultiAdObject object) {
                        showLog(TAG, "onADLoaded: ");
                        // A null ad object counts as a load failure with the generic ADN_LOAD_FAIL
                        // message, so each onADLoaded call reports exactly one of cache success or
                        // load failure.
                        if (object != null) {
                            QMInterstitialAd = object;
                            // Material info is reported before cache success is signalled, from
                            // the same object that was just stored.
                            reportMaterial(QMUtils.createMaterialInfo(QMInterstitialAd));
                            // Bidding type 1 passes the SDK's eCPM along with cache success; any
                            // other value uses the no-argument form.
                            if (umtAdnServerConfig.getBiddingType() == 1) {
                                callAdCacheSucc(QMInterstitialAd.getECPM());
                                showLog(TAG, "ecpm: " + QMInterstitialAd.getECPM());
                            } else {
                                callAdCacheSucc();
                            }
                        } else {
                            callLoadFail(ErrorConstant.ADN_LOAD_FAIL.getCodeString(), ErrorConstant.ADN_LOAD_FAIL.getMsg());
                        }
                    }

                    //请求失败
                    @Override
                    public void onAdFailed(String msg) {
                        // Unlike the null-object case above, the SDK's own message replaces the
                        // generic text, under the same error code.
                        callLoadFail(ErrorConstant.ADN_LOAD_FAIL.getCodeString(), msg);
                        showLog(TAG, "onAdFailed: " + msg);
                    }


                })
                .build();//创建完毕

        final IMultiAdRequest multiAdRequest = AiClkAdManager.getInstance().createAdRequest();
        // When createAdRequest returns null, the request is dropped and the load is reported as
        // failed.
        if (multiAdRequest != null) {
            multiAdRequest.invokeADV(adRequestParam);
        } else {
            callLoadFail(ErrorConstant.ADN_LOAD_FAIL.getCodeString(), ErrorConstant.ADN_LOAD_FAIL.getMsg());
        }
    }

    @Override
    public void show(Activity activity) {
        // With no loaded ad or a null activity, show returns without invoking any callback,
        // including the show-error callback.
        if (QMInterstitialAd != null && activity != null) {
            QMInterstitialAd.showInteractionAd(activity,
                    new AdRequestParam.ADInteractionListener() {

                        //广告曝光
                        @Override
                        public void onADExposed() {
                            showLog(TAG, "onADExposed: ");
                            callAdShow();
                        }

                        //广告被点击
                        @Override
                        public void onAdClick() {
                            showLog(TAG, "onAdClick: ");
                            callAdClick();
                            // When the ad config requests it, a click closes the ad through the
                            // SDK manager right after callAdClick; any Throwable from closing is
                            // only logged.
                            if (umtAdConfig != null && umtAdConfig.interCloseAfterClick) {
                                try {
                                    AiClkAdManager.getInstance().closeInteractionAd(QMInterstitialAd);
                                } catch (Throwable e) {
                                    showException(e);
                                }
                            }
                        }

                        //广告关闭
                        @Override
                        public void onAdClose(Bundle bundle) {
                            showLog(TAG, "onAdClose: ");
                            callAdDismiss();
                        }

                        //广告展示错误
                        @Override
                        public void onAdFailed(String s) {
                            showLog(TAG, "onAdFailed: " + s);
                            // Show errors carry the SDK's message under the ADN_SHOW_FAIL code.
                            callAdShowError(ErrorConstant.ADN_SHOW_FAIL.getCodeString(), s);
                        }
                    });
        }
    }

    @Override
    public AdnReadyStatus isReady() {
        if (QMInterstitialAd != null) {
            try {
                // isValid is called twice, once for the log and once for the result. A Throwable
                // from either call, such as an SDK lacking that method, yields ADN_NO_API instead
                // of READY or NOT_READY.
                showLog(TAG, "isReady:" + QMInterstitialAd.isValid());
                return QMInterstitialAd.isValid() ? AdnReadyStatus.ADN_READY : AdnReadyStatus.ADN_NOT_READY;
            } catch (Throwable ignored) {
                return AdnReadyStatus.ADN_NO_API;
            }
        }
        return AdnReadyStatus.ADN_NOT_READY;
    }

    @Override
    public void destroy() {
        // Only Exception is caught here, so an Error thrown by the SDK's destroy propagates to the
        // caller. The field is left set after destroying.
        try {
            showLog(TAG, "destory");
            if (QMInterstitialAd != null) {
                QMInterstitialAd.destroy();
            }
        } catch (Exception e) {
            showException(e);
        }
    }
}
