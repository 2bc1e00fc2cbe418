/*
 * Adapts the Kuaishou reward video SDK to the UMT custom reward adapter in two stages. The request
 * result sets status to 1, stores the first ad, reports its material and sends data-load success.
 * The later material-cache callback stores the ad again and sends cache success. The inherited
 * status value decides whether an SDK error counts as a load or a cache failure. isReady and show
 * both need the stored ad to be non-null and enabled by the SDK, and show attaches a listener that
 * maps click, dismiss, video, error and reward-verify events onto base class callbacks before
 * playing the ad.
 */
package com.lantedex.network.kuaishou;

import android.app.Activity;
import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.reward.api.UMTCustomRewardAdapter;

import java.util.List;
import java.util.Map;

public class KsRewardAdapter extends UMTCustomRewardAdapter {
    public static final String TAG = "KsRewardAdapter";
    /**
     * Set by both load stages, with the second overwriting the first; null until the request
     * result arrives.
     */
    private KsRewardVideoAd rewardAd;

    @Override
    public void load(Context context, UMTAdConfig config, UMTAdnServerConfig customConfig) {
        // Unlike the interstitial adapter, no ad count is set on the builder, so only the slot id
        // is configured here.
        KsScene.Builder builder = new KsScene.Builder(KsUtils.getLongValue(customConfig.getAdnSlotId()));

        KsAdSDK.getLoadManager().loadRewardVideoAd(builder.build(), new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                showLoge(TAG, "onError code: " + code + "  msg:" + msg);
                // status becomes 1 in onRewardVideoResult, so an error after the request succeeded
                // is reported as a cache failure, and before that as a load failure.
                if (status == 1) {
                    callAdCacheFail(code + "", msg);
                } else {
                    callLoadFail(code + "", msg);
                }
            }

            /**
             * 广告请求成功时触发
             * @param ads 广告数据
             */
            @Override
            public void onRewardVideoResult(List<KsRewardVideoAd> ads) {
                showLog(TAG, "onRewardVideoResult");
                if (ads != null) {
                    status = 1;
                    rewardAd = ads.get(0);
                    //上报第三方素材信息
                    reportMaterial(KsUtils.createMaterialInfo(rewardAd));
                    // Bidding type 1 passes the ad's ECPM with the data-load success; other types
                    // report it without a price.
                    if (customConfig.getBiddingType() == 1) {
                        callAdDataLoadSucc(rewardAd.getECPM());
                    } else {
                        callAdDataLoadSucc();
                    }
                } else {
                    callLoadFail(ErrorConstant.ADN_LOAD_FAIL.getCodeString(), ErrorConstant.ADN_LOAD_FAIL.getMsg());
                }
            }

            /**
             * 广告素材缓存成功时触发；
             * @param ads 广告数据
             */
            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> ads) {
                showLog(TAG, "onRewardVideoAdLoad");
                if (ads != null) {
                    // Replaces the ad stored at request time with the one from the cached list; no
                    // material report is made at this stage.
                    rewardAd = ads.get(0);

                    if (customConfig.getBiddingType() == 1) {
                        callAdCacheSucc(rewardAd.getECPM());
                    } else {
                        callAdCacheSucc();
                    }
                } else {
                    callAdCacheFail(ErrorConstant.ADN_LOAD_CACHE_FAIL.getCodeString(), ErrorConstant.ADN_LOAD_CACHE_FAIL.getMsg());
                }
            }
        });
    }

    @Override
    public AdnReadyStatus isReady() {
        if (rewardAd != null) {
            showLog(TAG, "isReady:" + rewardAd.isAdEnable());
            // An ad that exists but is no longer enabled by the SDK counts as not ready.
            if (rewardAd.isAdEnable()) {
                return AdnReadyStatus.ADN_READY;
            }
        }
        return AdnReadyStatus.ADN_NOT_READY;
    }


    private void showRewardVideoAd(Activity mContext, KsRewardVideoAd ksRewardVideoAd, KsVideoPlayConfig config) {
        // Returns without any callback when the ad is missing or not enabled, so a failed show is
        // silent.
        if (null == ksRewardVideoAd || !ksRewardVideoAd.isAdEnable()) {
            return;
        }
        //设置广告播放监听
        ksRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {

            @Override
            public void onAdClicked() {
                //广告被点击后调用
                showLog(TAG, "onAdClicked");
                callAdClick();
            }

            @Override
            public void onPageDismiss() {
                //广告页被关闭时调用
                showLog(TAG, "onPageDismiss");
                callAdDismiss();
            }

            @Override
            public void onVideoPlayError(int code, int extra) {
                showLoge(TAG, "onVideoPlayError code" + code + "   extra:" + extra);
                callVideoPlayError(String.valueOf(code), ErrorConstant.VIDEO_ERROR.getMsg());
            }

            @Override
            public void onVideoPlayEnd() {
                //广告视频播放结束时调用
                showLog(TAG, "onVideoPlayEnd");
                callVideoComplete();
            }

            @Override
            public void onVideoSkipToEnd(long playDuration) {
                showLog(TAG, "onVideoSkipToEnd");
                callVideoSkip();
            }

            @Override
            public void onVideoPlayStart() {
                //广告视频开始播放时调用
                showLog(TAG, "onVideoPlayStart");
                // The ad is reported as shown when its video starts, followed by the video-start
                // callback.
                callAdShow();
                callVideoStart();
            }

            @Override
            public void onRewardVerify() {
                //激励视频播放完毕的奖励验证
                showLog(TAG, "onRewardVerify");
                callRewardVerify();

            }



            // Both reward-verify overloads call callRewardVerify, and the verification map is not
            // read.
            @Override
            public void onRewardVerify(Map<String, Object> verifyInfo) {
                showLog(TAG, "onRewardVerify");
                callRewardVerify();
            }

            @Override
            public void onRewardStepVerify(
                    int taskType, int currentTaskStepCount) {

                // Step and extra-reward verification are only logged and pass nothing to the base
                // class.
                showLog(TAG, "onRewardStepVerify");
            }

            @Override
            public void onExtraRewardVerify(int extraRewardShowCount) {
                //用户获得额外奖励
                showLog(TAG, "onExtraRewardVerify");
            }

        });

        //设置播放设置
        ksRewardVideoAd.showRewardVideoAd(mContext, config);
    }

    @Override
    public void show(Activity activity) {
        showLog(TAG, "show");
        // Sound is on unless the mute status is exactly 2: for example 3 or 1 gives enableSound
        // true and 2 gives false, unlike the interstitial adapter, which needs 3.
        boolean enableSound = getMuteStatus() != 2 ? true : false;

        // A null activity or a missing ad skips the show with no callback.
        if (rewardAd != null && activity != null) {
            KsVideoPlayConfig playConfig = new KsVideoPlayConfig.Builder()
                    .videoSoundEnable(enableSound)
                    .build();
            showRewardVideoAd(activity, rewardAd, playConfig);
        }
    }

    @Override
    public void destroy() {

    }
}
