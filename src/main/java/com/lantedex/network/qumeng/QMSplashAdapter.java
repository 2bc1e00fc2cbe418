/*
 * Loads and shows a splash ad from the AiClkAdManager SDK inside a caller-supplied container,
 * forwarding its events to UMT splash callbacks. load sends a request carrying a fixed countdown
 * in an extra Bundle, and its listener stores the delivered object in QMSplashAd before signalling
 * cache success or load failure. show attaches the stored ad to the container and reports a show
 * error if either the ad or the container is missing. Skip and time-over both end in
 * callAdDismiss, but only skip sets a dismiss type first.
 */
package com.lantedex.network.qumeng;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;
import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.splash.api.UMTCustomSplashAdapter;

public class QMSplashAdapter extends UMTCustomSplashAdapter {

    public static final String TAG = "QMSplashAdapter";
    /**
     * Assigned only by onADLoaded with a non-null object; remains null until then.
     */
    private IMultiAdObject QMSplashAd;

    @Override
    public void load(Context context, UMTAdConfig config, UMTAdnServerConfig umtAdnServerConfig) {
        // 可选参数，传递给第三方SDK用于展示广告的倒计时（以秒为单位）
        Bundle bundle = new Bundle();
        // Hard-coded to 5, so every splash request asks for the same countdown; the Bundle reaches
        // the SDK only through the extraBundle call below.
        bundle.putInt("countdown_time", 5);

        AdRequestParam adRequestParam = new AdRequestParam.Builder()
                .adslotID(umtAdnServerConfig.getAdnSlotId())
                .adType(6)
                .adLoadListener(new AdRequestParam.ADLoadListener() {
                    //请求成功
                    @Override
                    public void onADLoaded(final IMultiAdObject multiAdObject) {
                        showLog(TAG, "onADLoaded: ");
                        // A null ad object is reported through the generic ADN_LOAD_FAIL message
                        // and leaves QMSplashAd untouched.
                        if (multiAdObject != null) {
                            QMSplashAd = multiAdObject;
                            reportMaterial(QMUtils.createMaterialInfo(QMSplashAd));
                            // Bidding type 1 hands getECPM to the cache callback; any other type
                            // reports success without a price.
                            if (umtAdnServerConfig.getBiddingType() == 1) {
                                callAdCacheSucc(QMSplashAd.getECPM());
                                showLog(TAG, "ecpm: " + QMSplashAd.getECPM());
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
                        // Here the SDK's own failure message is passed on instead of the generic
                        // one.
                        callLoadFail(ErrorConstant.ADN_LOAD_FAIL.getCodeString(), msg);
                        showLog(TAG, "onAdFailed: " + msg);
                    }


                })
                .extraBundle(bundle)// 扩展信息，传递的参数类型为Bundle
                .build();//创建完毕

        final IMultiAdRequest multiAdRequest = AiClkAdManager.getInstance().createAdRequest();
        // When createAdRequest returns null, the load is reported as failed.
        if (multiAdRequest != null) {
            multiAdRequest.invokeADV(adRequestParam);
        } else {
            callLoadFail(ErrorConstant.ADN_LOAD_FAIL.getCodeString(), ErrorConstant.ADN_LOAD_FAIL.getMsg());
        }
    }

    /**
     * 展示开屏广告素材，并设置事件监听
     *
     * @param container 根布局
     */
    @Override
    public void show(ViewGroup container) {
        // Unlike the interstitial and reward adapters, a missing ad or container here reports
        // ADN_SHOW_FAIL instead of returning silently.
        if (QMSplashAd != null && container != null) {
            QMSplashAd.showSplashView(container, new IMultiAdObject.SplashEventListener() {
                @Override
                public void onObClicked() {
                    showLog(TAG, "onObClicked: ");
                    callAdClick();
                }

                @Override
                public void onObShow() {
                    showLog(TAG, "onObShow: ");
                    callAdShow();
                }

                @Override
                public void onObSkip() {
                    showLog(TAG, "onObSkip: ");
                    // Only the skip path sets a dismiss type before dismissing; onObTimeOver calls
                    // callAdDismiss without setting one.
                    setDismissType(2);
                    callAdDismiss();
                }

                @Override
                public void onObTimeOver() {
                    showLog(TAG, "onObTimeOver: ");
                    callAdDismiss();
                }
            });
        } else {
            callAdShowError(ErrorConstant.ADN_SHOW_FAIL.getCodeString(), ErrorConstant.ADN_SHOW_FAIL.getMsg());
        }
    }

    @Override
    public AdnReadyStatus isReady() {
        // A Throwable from isValid, such as an SDK lacking that method, yields ADN_NO_API; no ad
        // yet yields ADN_NOT_READY.
        if (QMSplashAd != null) {
            try {
                showLog(TAG, "isReady:" + QMSplashAd.isValid());
                return QMSplashAd.isValid() ? AdnReadyStatus.ADN_READY : AdnReadyStatus.ADN_NOT_READY;
            } catch (Throwable ignored) {
                return AdnReadyStatus.ADN_NO_API;
            }
        }
        return AdnReadyStatus.ADN_NOT_READY;
    }

    @Override
    public void destroy() {
        // Catches Throwable, unlike the interstitial and reward destroy methods, and logs nothing
        // before destroying.
        try {
            if (QMSplashAd != null) {
                QMSplashAd.destroy();
            }
        } catch (Throwable e) {
            showException(e);
        }
    }
}
