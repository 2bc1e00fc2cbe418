/*
 * Loads and shows a rewarded video through RewardedVideoAd, forwarding its callbacks to the base
 * adapter: data load, cache, show, click, play error, completion, reward and close. Two separate
 * callbacks report loading. Only the cache callback sets status to 1, which isReady reads and
 * destroy clears. show plays the ad only when the RewardedVideoAd reports itself loaded.
 */
package com.cat.sdk.custom.bz;

import android.app.Activity;
import android.content.Context;

import com.beizi.fusion.RewardedVideoAd;
import com.beizi.fusion.RewardedVideoAdListener;
import com.cat.sdk.utils.DeveloperLog;
import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.reward.api.UMTCustomRewardAdapter;

import org.json.JSONObject;

public class BZRewardAdapter extends UMTCustomRewardAdapter {
    private String tag ="BZRewardAdapter";

    /**
     * 0 until onRewardedVideoCacheSuccess, then 1 until destroy. It decides between a cache
     * failure and a load failure and drives isReady.
     */
    private int status;
    private RewardedVideoAd rewardedVideoAd;


    public BZRewardAdapter() {

    }



    //广告请求回调
    @Override
    public void load(Context context, UMTAdConfig config, UMTAdnServerConfig customConfig) {
        // Same slot id rule as the other adapters: a slot_id key in the server custom config JSON
        // overrides getAdnSlotId, and a parse failure leaves the default.
        String slot_id =customConfig.getAdnSlotId();

        try{
            JSONObject object=new JSONObject(customConfig.getServerCustomConfig());
            slot_id=object.getString("slot_id");
        }catch (Exception e){

        }

        // The default here is 10 seconds rather than 5, so it becomes 10000 ms; a positive
        // fetchAdTimeOut of 6 becomes 6000.
        int tolerate_time =10;
        if(config.fetchAdTimeOut>0){
            tolerate_time=config.fetchAdTimeOut;
        }
        tolerate_time=tolerate_time*1000;

        //创建资源对象
        DeveloperLog.LogE(tag,"load slot_id="+slot_id+",tolerateTime="+tolerate_time);

        rewardedVideoAd =new RewardedVideoAd(context, slot_id, new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {

                DeveloperLog.LogE(tag,"onRewardedVideoAdLoaded");
                // Only reports that the ad data arrived; status stays 0 until the cache callback.
                callAdDataLoadSucc();
            }

            @Override
            public void onRewardedVideoAdShown() {
                DeveloperLog.LogE(tag,"onRewardedVideoAdShown");
                callAdShow();
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int code) {
                DeveloperLog.LogE(tag,"onRewardedVideoAdFailedToLoad:error="+code);
                // A failure after caching is a cache failure with code 0; otherwise it is a load
                // failure with code 1.
                if(status==1){
                    callAdCacheFail("0",""+code);
                }else{
                    callLoadFail("1",""+code);
                }

            }

            @Override
            public void onRewardedVideoCacheSuccess() {
                DeveloperLog.LogE(tag,"onRewardedVideoCacheSuccess");
                status=1;
                int ecpm =0;
                try{
                    ecpm=rewardedVideoAd.getECPM();
                }catch (Exception e){

                }


                // With bidding type 1 the price is passed along, and it is 0 if getECPM threw;
                // otherwise success is reported without a price.
                if(customConfig.getBiddingType()== 1){
                    callAdCacheSucc(ecpm);
                }else{
                    callAdCacheSucc();
                }
            }


            @Override
            public void onRewardedVideoPlayError() {
                DeveloperLog.LogE(tag,"onRewardedVideoPlayError");
                // The callback carries no error detail, so code 0 and an empty message are sent.
                callVideoPlayError("0","");
            }

            @Override
            public void onRewardedVideoClick() {
                DeveloperLog.LogE(tag,"onRewardedVideoClick");
                callAdClick();
            }

            @Override
            public void onRewardedVideoAdClosed() {

                DeveloperLog.LogE(tag,"onRewardedVideoAdClosed");
                callAdDismiss();
            }

            @Override
            public void onRewarded() {
                DeveloperLog.LogE(tag,"onRewarded");
                callRewardVerify();

            }

            @Override
            public void onRewardedVideoComplete() {
                DeveloperLog.LogE(tag,"onRewardedVideoComplete");
                callVideoComplete();
            }
        },tolerate_time,2);
        rewardedVideoAd.loadAd();
    }

    @Override
    public AdnReadyStatus isReady() {
        if(status==1){
            return AdnReadyStatus.ADN_READY;
        }
        return AdnReadyStatus.ADN_NOT_READY;
    }

    @Override
    public void destroy() {
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy();
            rewardedVideoAd = null;
        }
        status=0;
    }

    @Override
    public void show(Activity activity) {
        if(rewardedVideoAd !=null){
            // isLoaded guards the show; when it is false, the call is skipped without reporting
            // any error.
            if(rewardedVideoAd.isLoaded()){
                rewardedVideoAd.showAd(activity);
            }

        }
    }
}
