/*
 * Wraps the network's rewarded video ad for the mediation reward contract. load works out the slot
 * id, timeout and size, defaulting to the full screen, creates the ad in a field and starts
 * loading. The listener sets status to 1 on load success and reports caching, with or without a
 * price. Every later failure becomes a cache failure or a load failure depending on that status.
 * Show is reported once per load through the showSent flag, and video start, completion, skip,
 * reward, click and close pass straight through.
 */
package com.cat.sdk.custom.rs;

import android.app.Activity;
import android.content.Context;

import cn.vlion.ad.inland.base.adapter.VlionBidderSource;
import cn.vlion.ad.inland.core.config.VlionAdError;
import cn.vlion.ad.inland.core.config.VlionSlotConfig;
import cn.vlion.ad.inland.core.reward.VlionRewardVideoListener;
import cn.vlion.ad.inland.core.reward.VlionRewardedVideoAd;

import com.cat.sdk.utils.DeveloperLog;
import com.cat.sdk.utils.ScreenUtils;
import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.reward.api.UMTCustomRewardAdapter;

import org.json.JSONObject;

public class RSRewardAdapter extends UMTCustomRewardAdapter {
    private String tag = "RSRewardAdapter";
    private VlionRewardedVideoAd vlionRewardedVideoAd;
    /**
     * 0 until the first load success, then 1. It is never reset in this class, and it decides
     * between cache and load failure for every error callback.
     */
    private int status;

    @Override
    public void destroy() {
        if(vlionRewardedVideoAd != null){
            vlionRewardedVideoAd.destroy();
        }
    }

    @Override
    public void show(Activity activity) {
        DeveloperLog.LogE(tag, "show");
        // vlionRewardedVideoAd is assigned only in load, so load must run before show.
        vlionRewardedVideoAd.showAd(activity);
    }

    @Override
    public AdnReadyStatus isReady() {
        // Ready exactly when status is 1.
        return status==1?AdnReadyStatus.ADN_READY:AdnReadyStatus.ADN_NOT_READY;
    }

    @Override
    public void load(final Context context, final UMTAdConfig adConfig, final UMTAdnServerConfig customConfig) {
        // A "slot_id" string in the server custom JSON overrides this default; any parse exception
        // keeps it.
        String slot_id = customConfig.getAdnSlotId();
        try {
            //组装服务端配置携带的参数
            JSONObject object = new JSONObject(customConfig.getServerCustomConfig());
            slot_id = object.getString("slot_id");
        } catch (Exception e) {
            //忽略异常
        }
        //广告请求参数 超时时间、广告尺寸
        int tolerateTime = adConfig.fetchAdTimeOut > 0 ? adConfig.fetchAdTimeOut : 5;
        // Non-positive sizes fall back to the whole screen in dp, using the real screen height. On
        // a 360x780 dp screen, a 0x0 config requests 360x780.
        int width = adConfig.width > 0 ? adConfig.width : ScreenUtils.getScreenWidthDip(context);
        int height = adConfig.height > 0 ? adConfig.height : ScreenUtils.getRealScreenHeightDp(context);

        DeveloperLog.LogE(tag, "load width=" + width + ",height=" + height + ",slot_id=" + slot_id+",tolerateTime="+tolerateTime);
        //广告请求参数
        VlionSlotConfig vlionSlotConfig = new VlionSlotConfig.Builder()
                .setSlotID(slot_id)//广告位ID
                .setSize(width, height)//期望的广告尺寸 dp
                .setTolerateTime(tolerateTime)//容忍时间 单位s
                .build();
        //广告请求
        vlionRewardedVideoAd = new VlionRewardedVideoAd(context, vlionSlotConfig);
        vlionRewardedVideoAd.setVlionRewardVideoListener(new VlionRewardVideoListener() {
            // Belongs to this listener instance, so each load reports show at most once even
            // though render success and exposure can both trigger it.
            private boolean showSent;

            @Override
            public void onAdLoadSuccess(double v) {
                DeveloperLog.LogE(tag, "onAdLoadSuccess");
                status = 1;
                // Bidding type 1 passes the price truncated to long; other bidding types report
                // without a price.
                if (customConfig.getBiddingType() == 1) {
                    callAdCacheSucc((long) v);
                } else {
                    callAdCacheSucc();
                }
                vlionRewardedVideoAd.notifyWinPrice(0, VlionBidderSource.OtherReason);
            }

            @Override
            public void onAdLoadFailure(VlionAdError vlionAdError) {
                DeveloperLog.LogE(tag, "onAdLoadFailure:i=0&s=" + vlionAdError);
                // The same status rule applies to the load, show, render and play failures: after
                // a load success it is a cache failure with code "0", before one a load failure
                // with code "1".
                if (status == 1) {
                    callAdCacheFail("0", "" + vlionAdError);
                } else {
                    callLoadFail("1", "" + vlionAdError);
                }
            }
            @Override
            public void onAdShowFailure(VlionAdError vlionAdError) {
                DeveloperLog.LogE(tag, "onAdLoadFailure:i=0&s="+vlionAdError);
                if (status == 1) {
                    callAdCacheFail("0", "" + vlionAdError);
                } else {
                    callLoadFail("1", "" + vlionAdError);
                }
            }

            @Override
            public void onAdRenderSuccess() {
                DeveloperLog.LogE(tag, "onAdRenderSuccess");
                // Whichever of render success and exposure comes first reports the show; the later
                // one is ignored.
                if (!showSent) {
                    showSent = true;
                    callAdShow();
                }
            }

            @Override
            public void onAdRenderFailure(VlionAdError vlionAdError) {
                DeveloperLog.LogE(tag, "onAdRenderFailure:i=1&s="+vlionAdError);
                if (status == 1) {
                    callAdCacheFail("0", "" + vlionAdError);
                } else {
                    callLoadFail("1", "" + vlionAdError);
                }
            }

            @Override
            public void onVideoStart() {
                DeveloperLog.LogE(tag, "onVideoStart");
                //开始播放回调
                callVideoStart();
            }

            @Override
            public void onAdPlayFailure(VlionAdError vlionAdError) {
                DeveloperLog.LogE(tag, "onAdPlayFailure:i=3&s="+vlionAdError);
                if (status == 1) {
                    callAdCacheFail("0", "" + vlionAdError);
                } else {
                    callLoadFail("1", "" + vlionAdError);
                }
            }

            @Override
            public void onAdExposure() {
                DeveloperLog.LogE(tag, "onAdExposure");
                if (!showSent) {
                    showSent = true;
                    callAdShow();
                }
            }

            @Override
            public void onVideoCompleted() {
                DeveloperLog.LogE(tag, "onVideoCompleted");
                //播放完成回调
                callVideoComplete();
            }

            // Reward verification is forwarded as soon as the SDK reports a reward, independent of
            // the completion callback.
            @Override
            public void onAdReward() {
                DeveloperLog.LogE(tag, "onAdReward");
                //奖励回调
                callRewardVerify();
            }

            @Override
            public void onAdVideoSkip() {
                DeveloperLog.LogE(tag, "onAdVideoSkip");
                callVideoSkip();
            }



            @Override
            public void onAdClick() {
                DeveloperLog.LogE(tag, "onAdVideoSkip");
                callAdClick();
            }

            @Override
            public void onAdClose() {
                DeveloperLog.LogE(tag, "onAdClose");
                callAdDismiss();
            }
        });
        vlionRewardedVideoAd.loadAd();
    }
}
