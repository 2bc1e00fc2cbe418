/*
 * Loads and shows an interstitial through InterstitialAd, forwarding its callbacks to the base
 * adapter. The status field is shared by the listener, isReady and destroy: onAdLoaded sets it to
 * 1 and destroy resets it to 0, so readiness tells whether a load has finished since the last
 * destroy. show just passes the call through to the ad.
 */
package com.cat.sdk.custom.bz;

import android.app.Activity;
import android.content.Context;

import com.beizi.fusion.InterstitialAd;
import com.beizi.fusion.InterstitialAdListener;
import com.cat.sdk.utils.DeveloperLog;
import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.interstitial.api.UMTCustomInterstitialAdapter;

import org.json.JSONObject;

public class BZInterstitialAdapter extends UMTCustomInterstitialAdapter {


    private String tag="BZInterstitialAdapter";

    private int status;

    private InterstitialAd interstitialAd;


    public BZInterstitialAdapter(){

    }



    //广告请求回调
    @Override
    public void load(Context context, UMTAdConfig config,UMTAdnServerConfig customConfig) {
        String slot_id=customConfig.getAdnSlotId();

        try{
            JSONObject object=new JSONObject(customConfig.getServerCustomConfig());
            slot_id=object.getString("slot_id");
        }catch (Exception e){

        }
        // Defaults to 5000 ms; a positive fetchAdTimeOut in seconds is multiplied by 1000, so 4
        // gives 4000.
        int tolerate_time  = 5*1000;                 //超时时间
        if(config.fetchAdTimeOut>0){
            tolerate_time=config.fetchAdTimeOut*1000;
        }



        //创建资源对象

        DeveloperLog.LogE(tag,"load slot_id="+slot_id+",tolerateTime="+tolerate_time);

        interstitialAd =new InterstitialAd(context, slot_id, new InterstitialAdListener() {
            @Override
            public void onAdShown() {
                DeveloperLog.LogE(tag,"onAdShown");
                callAdShow();
            }

            @Override
            public void onAdClick() {
                DeveloperLog.LogE(tag,"onAdClick");
                callAdClick();
            }

            @Override
            public void onAdClosed() {
                DeveloperLog.LogE(tag,"onInterstitialAdClosed");
                callAdDismiss();
            }


            @Override
            public void onAdFailed(int code) {
                DeveloperLog.LogE(tag,"onAdFailed= error="+code);
                // A failure after the ad was cached is reported as a cache failure with code 0;
                // before that, it is a load failure with code 1.
                if(status==1){
                    callAdCacheFail("0",""+code);
                }else{
                    callLoadFail("1",""+code);
                }

            }

            @Override
            public void onAdLoaded() {
                DeveloperLog.LogE(tag,"onAdLoaded");
                status=1;
                int ecpm =0;
                // If getECPM throws, the price stays 0 and caching is still reported.
                try{
                    ecpm=interstitialAd.getECPM();
                }catch (Exception e){

                }


                // Bidding type 1 reports the price with the cache success; any other type reports
                // success without it.
                if(customConfig.getBiddingType()== 1){
                    callAdCacheSucc(ecpm);
                }else{
                    callAdCacheSucc();
                }

            }

        },tolerate_time,1);
        interstitialAd.loadAd();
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
        // The ad is destroyed and cleared whether or not it has loaded.
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        status=0;
    }

    @Override
    public void show(Activity activity) {

        // Does nothing when no ad exists, such as after destroy; it does not check status.
        if(interstitialAd!=null){
            interstitialAd.showAd(activity);
        }

    }
}
