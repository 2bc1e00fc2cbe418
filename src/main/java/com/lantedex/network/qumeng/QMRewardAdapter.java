/*
 * Loads and shows a rewarded video from the AiClkAdManager SDK and translates its playback events
 * into UMT reward callbacks. The load listener stores the delivered IMultiAdObject in QMRewardAd
 * and signals cache success, carrying eCPM when the bidding type is 1, or load failure. isReady,
 * show and destroy depend on that stored object and do nothing useful before a load succeeds.
 * Unlike the interstitial adapter, no UMTAdConfig is kept, because no event handler here needs it.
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
import com.lantedex.reward.api.UMTCustomRewardAdapter;

public class QMRewardAdapter extends UMTCustomRewardAdapter {
    public static final String TAG = "QMRewardAdapter";
    /**
     * Null until onADLoaded receives a non-null object; each later successful load replaces it.
     */
    private IMultiAdObject QMRewardAd;

    @Override
    public void load(Context context, UMTAdConfig config, UMTAdnServerConfig umtAdnServerConfig) {

        // The load listener closes over umtAdnServerConfig, so getBiddingType is evaluated when
        // the SDK delivers the ad.
        AdRequestParam adRequestParam = new AdRequestParam.Builder()
                .adslotID(umtAdnServerConfig.getAdnSlotId())
                .adType(4)
                .adLoadListener(new AdRequestParam.ADLoadListener() {
                    //请求成功
                    @Override
                    public void onADLoaded(final IMultiAdObject multiAdObject) {
                        showLog(TAG, "onADLoaded: ");
                        // A null delivery is reported as a load failure with the generic message
                        // rather than being ignored.
                        if (multiAdObject != null) {
                            QMRewardAd = multiAdObject;
                            // Material is reported first, then cache success, for the object just
                            // stored.
                            reportMaterial(QMUtils.createMaterialInfo(QMRewardAd));
                            // Only bidding type 1 forwards getECPM with the success callback;
                            // every other value uses the plain form.
                            if (umtAdnServerConfig.getBiddingType() == 1) {
                                callAdCacheSucc(QMRewardAd.getECPM());
                                showLog(TAG, "ecpm: " + QMRewardAd.getECPM());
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
                        // The SDK's failure text is forwarded verbatim as the message, under the
                        // ADN_LOAD_FAIL code.
                        callLoadFail(ErrorConstant.ADN_LOAD_FAIL.getCodeString(), msg);
                        showLog(TAG, "onAdFailed: " + msg);
                    }


                })
                .build();//创建完毕

        final IMultiAdRequest multiAdRequest = AiClkAdManager.getInstance().createAdRequest();
        // When createAdRequest returns null, the load is reported as failed with the generic
        // message.
        if (multiAdRequest != null) {
            multiAdRequest.invokeADV(adRequestParam);
        } else {
            callLoadFail(ErrorConstant.ADN_LOAD_FAIL.getCodeString(), ErrorConstant.ADN_LOAD_FAIL.getMsg());
        }
    }

    @Override
    public AdnReadyStatus isReady() {
        // No ad gives ADN_NOT_READY, and otherwise isValid decides. A Throwable from isValid, such
        // as an SDK without that method, maps to ADN_NO_API.
        if (QMRewardAd != null) {
            try {
                showLog(TAG, "isReady:" + QMRewardAd.isValid());
                return QMRewardAd.isValid() ? AdnReadyStatus.ADN_READY : AdnReadyStatus.ADN_NOT_READY;
            } catch (Throwable ignored) {
                return AdnReadyStatus.ADN_NO_API;
            }
        }
        return AdnReadyStatus.ADN_NOT_READY;
    }

    @Override
    public void show(Activity activity) {
        // A missing ad or a null activity makes show return silently with no error callback.
        if (QMRewardAd != null && activity != null) {

            // Each SDK callback maps to one UMT callback; onReward alone triggers reward
            // verification, independently of onVideoComplete.
            QMRewardAd.showRewardVideo(activity, new AdRequestParam.ADRewardVideoListener() {
                @Override
                public void onAdShow(Bundle bundle) {
                    showLog(TAG, "onAdShow: ");
                    callAdShow();
                }

                @Override
                public void onAdClick(Bundle bundle) {
                    showLog(TAG, "onAdClick: ");
                    callAdClick();

                }

                @Override
                public void onAdClose(Bundle bundle) {
                    showLog(TAG, "onAdClose: ");
                    callAdDismiss();
                }

                @Override
                public void onVideoComplete(Bundle bundle) {
                    showLog(TAG, "onVideoComplete: ");
                    callVideoComplete();
                }

                @Override
                public void onVideoError(Bundle bundle) {
                    showLog(TAG, "onVideoError: ");
                    // The SDK's Bundle is not inspected; every video error reports the fixed
                    // VIDEO_ERROR code and message.
                    callVideoPlayError(ErrorConstant.VIDEO_ERROR.getCodeString(), ErrorConstant.VIDEO_ERROR.getMsg());
                }

                @Override
                public void onReward(Bundle bundle) {
                    showLog(TAG, "onReward: ");
                    callRewardVerify();
                }

                @Override
                public void onSkippedVideo(Bundle bundle) {
                    showLog(TAG, "onSkippedVideo: ");
                    // Skipping is reported as a skip only; whether a close or reward follows
                    // depends on which further callbacks the SDK fires.
                    callVideoSkip();
                }

            });
        }
    }

    @Override
    public void destroy() {
        // Catches Exception but not Error; the stored object is destroyed but the field still
        // references it afterwards.
        try {
            showLog(TAG, "destory");
            if (QMRewardAd != null) {
                QMRewardAd.destroy();
            }
        } catch (Exception e) {
            showException(e);
        }
    }
}
