/*
 * Wraps the network's interstitial ad for the mediation interstitial contract. load works out the
 * slot id and timeout, creates the ad in a field and starts loading. The listener sets status to 1
 * on load success and reports caching, with the price when bidding. isReady reads that status, and
 * show and destroy act on the same field, so they depend on load having run. Render failures and
 * show failures both surface as show errors with code "0".
 */
package com.cat.sdk.custom.rs;

import android.app.Activity;
import android.content.Context;

import cn.vlion.ad.inland.base.adapter.VlionBidderSource;
import cn.vlion.ad.inland.core.config.VlionAdError;
import cn.vlion.ad.inland.core.config.VlionSlotConfig;
import cn.vlion.ad.inland.core.interstitial.VlionInterstitialAd;
import cn.vlion.ad.inland.core.interstitial.VlionInterstitialListener;

import com.cat.sdk.utils.DeveloperLog;
import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.interstitial.api.UMTCustomInterstitialAdapter;

import org.json.JSONObject;

public class RSInterstitialAdapter extends UMTCustomInterstitialAdapter {
    private String tag = "RSInterstitialAdapter";
    private VlionInterstitialAd vlionInterstitialAd;
    /**
     * 0 until the first load success, then 1. It is never reset in this class, so after one
     * success isReady stays ready and later load failures count as cache failures.
     */
    private int status;

    @Override
    public void destroy() {
        if(vlionInterstitialAd != null){
            vlionInterstitialAd.destroy();
        }
    }

    @Override
    public void load(Context context, UMTAdConfig adConfig, final UMTAdnServerConfig customConfig) {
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
        // The timeout falls back to 5 s when it is not positive, and the requested size is a fixed
        // 400x300 whatever adConfig holds.
        DeveloperLog.LogE(tag, "load slot_id=" + slot_id+",tolerateTime="+tolerateTime);
        //广告请求参数
        VlionSlotConfig vlionSlotConfig = new VlionSlotConfig.Builder()
                .setSlotID(slot_id)//广告位ID
                .setImageScale(2)//获取素材类型规则
                .setSize(400.0F,300.0F)//期望的广告尺寸
                .setTolerateTime(tolerateTime)//容忍时间 单位s
                .build();
        //广告请求
        vlionInterstitialAd = new VlionInterstitialAd((Activity) context, vlionSlotConfig);
        vlionInterstitialAd.setVlionInterstitialListener(new VlionInterstitialListener() {
            @Override
            public void onAdLoadSuccess(double v) {
                DeveloperLog.LogE(tag, "onAdLoadSuccess");
                status = 1;
                // With bidding type 1 the price is passed truncated to long, so 12.9 becomes 12;
                // other bidding types report cache success without a price.
                if(customConfig.getBiddingType() == 1){
                    callAdCacheSucc((long) v);
                }else{
                    callAdCacheSucc();
                }
                vlionInterstitialAd.notifyWinPrice(0, VlionBidderSource.OtherReason);
            }

            @Override
            public void onAdLoadFailure(VlionAdError vlionAdError) {
                DeveloperLog.LogE(tag, "onAdLoadFailure:i=0&s="+vlionAdError);
                // A failure after a load success is a cache failure with code "0"; before any
                // success it is a load failure with code "1".
                if (status == 1) {
                    callAdCacheFail("0", "" + vlionAdError);
                } else {
                    callLoadFail("1", "" + vlionAdError);
                }
            }

            @Override
            public void onAdShowFailure(VlionAdError vlionAdError) {
                DeveloperLog.LogE(tag, "onAdLoadFailure:i=0&s="+vlionAdError);
                //展示前广告失败 发送展示失败
                callAdShowError("0",""+vlionAdError);
            }

            @Override
            public void onAdRenderSuccess() {
                DeveloperLog.LogE(tag, "onAdRenderSuccess");
            }

            @Override
            public void onAdRenderFailure(VlionAdError vlionAdError) {
                DeveloperLog.LogE(tag, "onAdRenderFailure:i=1&s="+vlionAdError);
                //展示前广告失败 发送展示失败
                callAdShowError("0",""+vlionAdError);
            }

            @Override
            public void onAdExposure() {
                DeveloperLog.LogE(tag, "onAdExposure");
                callAdShow();
            }

            @Override
            public void onAdClick() {
                DeveloperLog.LogE(tag, "onAdClick");
                callAdClick();
            }

            @Override
            public void onAdClose() {
                DeveloperLog.LogE(tag, "onAdClose");
                callAdDismiss();
            }
        });
        vlionInterstitialAd.loadAd();
    }

    @Override
    public AdnReadyStatus isReady() {
        // Ready exactly when status is 1.
        return status==1?AdnReadyStatus.ADN_READY:AdnReadyStatus.ADN_NOT_READY;
    }

    @Override
    public void show(Activity activity) {
        DeveloperLog.LogE(tag, "show");
        // vlionInterstitialAd is assigned only in load, so load must run before show.
        vlionInterstitialAd.showAd(activity);
    }
}
