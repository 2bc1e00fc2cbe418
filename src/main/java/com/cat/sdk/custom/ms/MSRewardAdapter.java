/*
 * Loads a muted reward video from the ad network SDK and relays its lifecycle to the mediation
 * base class. load builds a one-ad slot and starts a RewardVideoLoader with one listener.
 * onAdReady only wires the interaction and media listeners. The ad is stored and status set to 1
 * in onVideoCached, which also reports the cache success. isReady and show depend on that stored
 * state, and destroy releases the loader and resets it. Reward, playback and click events are
 * translated into the matching base class calls.
 */
package com.cat.sdk.custom.ms;

import android.app.Activity;
import android.content.Context;

import com.cat.sdk.utils.DeveloperLog;
import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.ad.reward.RewardAdEventListener;
import com.meishu.sdk.core.ad.reward.RewardAdMediaListener;
import com.meishu.sdk.core.ad.reward.RewardVideoAd;
import com.meishu.sdk.core.ad.reward.RewardVideoLoader;
import com.meishu.sdk.core.loader.InteractionListener;
import com.meishu.sdk.core.utils.AdErrorInfo;
import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.reward.api.UMTCustomRewardAdapter;

import java.util.Map;

import org.json.JSONObject;

public class MSRewardAdapter extends UMTCustomRewardAdapter {


    private RewardVideoLoader adRewardVideoLoader;
    private RewardVideoAd adRewardVideoAd;
    private String tag = "MSRewardAdapter";
    /**
     * 0 until the video is cached, then 1. It decides readiness and how errors are classified, and
     * destroy resets it to 0.
     */
    private int status;

    @Override
    public void load(final Context context, UMTAdConfig adConfig, final UMTAdnServerConfig adnConfig) {
        // "slot_id" in the server custom JSON wins over the adn slot id when the JSON parses; any
        // failure keeps the adn slot id.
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

        RewardAdEventListener rewardAdLoaderListener = new RewardAdEventListener() {

            @Override
            public void onVideoCached(RewardVideoAd rewardVideoAd) {
                //在视频等资源缓存完成时，回调该接口
                DeveloperLog.LogE(tag, "onVideoCached");
                // Readiness is tied to resource caching rather than onAdReady, so isReady turns
                // true only once the video can play.
                adRewardVideoAd = rewardVideoAd;
                status = 1;
                // An unparsable or missing eCPM string leaves 0; for example, an eCPM of "abc"
                // reports price 0 under bidding.
                int ecpm = 0;
                try {
                    ecpm = Integer.parseInt(rewardVideoAd.getData().getEcpm());
                } catch (Exception e) {
                }
                // Bidding type 1 reports the price; every other type reports a cache success
                // without one.
                if (adnConfig.getBiddingType() == 1) {
                    callAdCacheSucc(ecpm);
                } else {
                    callAdCacheSucc();
                }
            }

            @Override
            public void onReward(Map<String, Object> map) {
                DeveloperLog.LogE(tag, "onReward");
                // The reward map's contents are ignored; only the fact that a reward was granted
                // is forwarded.
                callRewardVerify();
            }


            @Override
            public void onAdError(AdErrorInfo adErrorInfo) {
                DeveloperLog.LogE(tag, "onAdError:i=" + 0 + "&s=" + adErrorInfo);
                // An error after caching becomes a cache failure with code "0"; an error before
                // caching becomes a load failure with code "1".
                if (status == 1) {
                    callAdCacheFail(0 + "", adErrorInfo + "");
                } else {
                    callLoadFail(1 + "", adErrorInfo + "");
                }
            }

            @Override
            public void onAdReady(RewardVideoAd rewardVideoAd) {
                //视频加载成功时调用
                DeveloperLog.LogE(tag, "onAdReady");
                // This callback stores nothing. It only attaches the listeners so the later show
                // can report clicks, exposure and close.
                rewardVideoAd.setInteractionListener(new InteractionListener() {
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
                // Pause and resume are only logged. Start, completion, skip and error map to the
                // base video callbacks.
                rewardVideoAd.setMediaListener(new RewardAdMediaListener() {
                    @Override
                    public void onVideoStart() {
                        // 视频播放开始时调用该接口
                        DeveloperLog.LogE(tag, "onVideoStart");
                        callVideoStart();
                    }

                    @Override
                    public void onVideoPause() {
                        DeveloperLog.LogE(tag, "onVideoPause");
                    }

                    @Override
                    public void onVideoResume() {
                        DeveloperLog.LogE(tag, "onVideoResume");
                    }

                    @Override
                    public void onVideoCompleted() {
                        DeveloperLog.LogE(tag, "onVideoCompleted");
                        callVideoComplete();
                    }

                    @Override
                    public void onVideoError() {
                        DeveloperLog.LogE(tag, "onVideoError");
                        // The SDK gives no error detail here, so a fixed "0" code and message are
                        // reported.
                        callVideoPlayError("0", "0");
                    }

                    @Override
                    public void onSkippedVideo() {
                        DeveloperLog.LogE(tag, "onSkippedVideo");
                        callVideoSkip();
                    }

                });
            }
        };
        // Unlike the interstitial loader, this one takes the plain Context without a cast to
        // Activity.
        adRewardVideoLoader = new RewardVideoLoader(context, build, rewardAdLoaderListener);
        adRewardVideoLoader.loadAd();
    }


    @Override
    public void destroy() {
        // The loader is destroyed and dropped, and the ad and status are cleared, so a later
        // isReady reports not ready.
        if (adRewardVideoLoader != null) {
            adRewardVideoLoader.destroy();
            adRewardVideoLoader = null;
        }

        if (adRewardVideoAd != null) {
            adRewardVideoAd = null;
        }
        status = 0;
    }

    @Override
    public void show(Activity activity) {
        DeveloperLog.LogE(tag, "show");
        // adRewardVideoAd is set only in onVideoCached, so show depends on a prior ready state.
        adRewardVideoAd.showAd(activity);
    }

    @Override
    public AdnReadyStatus isReady() {
        // Ready only when status is 1, which is set solely by onVideoCached.
        if (status == 1) {
            return AdnReadyStatus.ADN_READY;
        }
        return AdnReadyStatus.ADN_NOT_READY;
    }
}
