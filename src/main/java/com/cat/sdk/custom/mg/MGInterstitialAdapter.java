/*
 * Loads and shows MgMobi interstitial ads for UMT. load requests an ad by slot id only, with no
 * size. onInterstitialADLoad stores the ad, sets status and reports cache success. show plays the
 * stored ad on the caller's Activity. destroy releases the SDK ad and clears both fields so
 * isReady reports not ready.
 */
package com.cat.sdk.custom.mg;

import android.app.Activity;
import android.content.Context;

import com.cat.sdk.utils.DeveloperLog;
import com.mgmobi.main.MgMobiFactory;
import com.mgmobi.main.MgMobiNative;
import com.mgmobi.main.info.MgMobiAD;
import com.mgmobi.main.info.MgMobiInterstitialAd;
import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.interstitial.api.UMTCustomInterstitialAdapter;

import org.json.JSONObject;

/**
 * Interstitial adapter. status is 0 until the SDK delivers an ad and 1 afterwards until destroy; it drives
 * isReady and decides how errors are reported.
 */
public class MGInterstitialAdapter extends UMTCustomInterstitialAdapter {
    private String tag ="MGInterstitialAdapter";
    private int status = 0;
    private MgMobiInterstitialAd mgInterstitialAd;
    @Override
    public void load(Context context, UMTAdConfig umtAdConfig, final UMTAdnServerConfig initConfig) {
        //获取ADN要的 slotId
        String slotId = initConfig.getAdnSlotId();
        try {
            // A "slot_id" in the server custom config JSON overrides the mediation slot id. If it
            // cannot be read, getAdnSlotId is kept.
            slotId = new JSONObject(initConfig.getServerCustomConfig()).getString("slot_id");
        } catch (Exception e) {
        }
        DeveloperLog.LogE(tag,"start loadAD slot_id="+slotId);
        MgMobiFactory.get().createMgMobiAdNative().onCreateInterstitial(context, new MgMobiAD.Builder()
                        .setView(null)
                        .setCodeId(slotId)
                        .build(),

                new MgMobiNative.MgMobiInterstitialADListener() {
                    @Override
                    public void onAdError(String msg) {

                        DeveloperLog.LogE(tag,"onAdLoadFailure:i="+0+"&s="+msg);
                        // This listener gives only a message, so the codes are fixed. Once an ad
                        // has been delivered, errors go to callAdCacheFail("0", msg); before that,
                        // they go to callLoadFail("1", msg).
                        if (status ==1) {
                            callAdCacheFail("0", msg);
                        }else {
                            callLoadFail("1",msg);
                        }
                    }

                    @Override
                    public void onInterstitialCached(){
                        // Caching only logs; readiness is set when the ad object arrives in
                        // onInterstitialADLoad.
                        DeveloperLog.LogE(tag,"onInterstitialCached");
                    }
                    @Override
                    public void onInterstitialADLoad(MgMobiInterstitialAd mgMobiInterstitialAd) {
                        DeveloperLog.LogE(tag,"onInterstitialADLoad");
                        // status and the ad are stored before the cache callback fires, so isReady
                        // and show see the loaded ad from that point on.
                        status =1;
                        mgInterstitialAd = mgMobiInterstitialAd;
                        int ecpm = 0;
                        try {
                            // If getEcpm throws, the exception is swallowed and ecpm stays 0, so a
                            // bidding load reports price 0 rather than failing.
                            ecpm=mgMobiInterstitialAd.getEcpm();
                        }catch (Exception e){

                        }
                        // Only bidding type 1 passes a price; for example, an eCPM of 150 calls
                        // callAdCacheSucc(150). Any other bidding type reports success without a
                        // price.
                        if (initConfig.getBiddingType() == 1) {
                            callAdCacheSucc(ecpm);
                        } else {
                            callAdCacheSucc();
                        }
                    }

                    @Override
                    public void onAdShow(){
                        DeveloperLog.LogE(tag,"onAdShow");
                        callAdShow();
                    }
                    @Override
                    public void onADClosed() {
                        DeveloperLog.LogE(tag,"onADClosed");
                        callAdDismiss();
                    }

                    @Override
                    public void onADClicked() {
                        DeveloperLog.LogE(tag,"onADClicked");
                        callAdClick();
                    }
                    @Override
                    public void onADExposure() {

                    }




                });

    }

    @Override
    public AdnReadyStatus isReady() {
        if (status == 1) {
            return AdnReadyStatus.ADN_READY;
        } else {
            return AdnReadyStatus.ADN_NOT_READY;
        }
    }

    @Override
    public void show(Activity activity) {
        DeveloperLog.LogE(tag,"show");
        // show before a load, or after destroy, does nothing and raises no callback.
        if (mgInterstitialAd != null) {
            mgInterstitialAd.show(activity);
        }
    }

    @Override
    public void destroy() {
        // onDestory is the SDK's own method name. status is reset inside this check, which is the
        // same condition that holds once an ad has loaded.
        if(mgInterstitialAd != null){
            mgInterstitialAd.onDestory();
            mgInterstitialAd = null;
            status = 0;
        }
    }
}
