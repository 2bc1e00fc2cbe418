/*
 * Connects a Oneway splash ad to the UMT custom splash adapter. load requests the ad, and its
 * listener turns the callbacks into the base class's cache, show, click, dismiss and failure
 * reports, with status marking that the ad became ready. show renders the ad into a container view
 * the caller supplies, and destroy releases the ad and clears status.
 */
package com.cat.sdk.custom.ow;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.cat.sdk.utils.DeveloperLog;
import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.splash.api.UMTCustomSplashAdapter;

import mobi.oneway.export.Ad.OWSplashAd;
import mobi.oneway.export.AdListener.OWSplashAdListener;
import mobi.oneway.export.enums.OnewaySdkError;

public class OWSplashAdapter extends UMTCustomSplashAdapter {

    private String tag = "OWSplashAdapter";

    private OWSplashAd owSplashAd;

    private int status;

    @Override
    public void load(Context context, UMTAdConfig UMTAdConfig, UMTAdnServerConfig UMTAdnServerConfig) {
        DeveloperLog.LogE(tag, "start loadAD");

        OWSplashAdListener listener = new OWSplashAdListener() {
            @Override
            public void onAdReady() {
                DeveloperLog.LogE(tag, "onAdReady");
                status =1;
                // Despite its name, this holds the eCPM. It stays 0 if getEcpm throws.
                int msg = 0;
                try{
                     msg = owSplashAd.getEcpm();

                    DeveloperLog.LogE(tag, "onAdReady msg=" + msg);
                }catch (Exception e){
                    // ecpm stays 0
                }
                // Only bidding type 1 passes the eCPM as the price.
                if (UMTAdnServerConfig.getBiddingType() == 1) {
                    callAdCacheSucc(msg);
                } else {
                    callAdCacheSucc();
                }
            }

            @Override
            public void onAdShow() {
                DeveloperLog.LogE(tag, "onAdShow");
                callAdShow();
            }

            @Override
            public void onAdError(OnewaySdkError error, String msg) {
                DeveloperLog.LogE(tag, "onAdError:s=" + error + "&i=" + msg);
                // Errors after the ready callback become cache failures with code "0", and earlier
                // ones become load failures with code "1".
                if (status == 1){
                    callAdCacheFail("0",msg);
                }else {
                    callLoadFail("1",msg);
                }
            }

            @Override
            public void onAdFinish() {
                DeveloperLog.LogE(tag, "onAdFinish");
                callAdDismiss();
            }

            @Override
            public void onAdClick() {
                DeveloperLog.LogE(tag, "onAdClick");
                callAdClick();
            }
        };

        // The context must be an Activity, or the cast throws ClassCastException.
        owSplashAd = new OWSplashAd((Activity) context, UMTAdnServerConfig.getAdnSlotId(),listener);
        owSplashAd.loadSplashAd();


    }

    @Override
    public void show(ViewGroup viewGroup) {
        DeveloperLog.LogE(tag, "show");
        // The ad is drawn into the given container. This relies on load having created owSplashAd.
        owSplashAd.showSplashAd(viewGroup);
    }

    @Override
    public AdnReadyStatus isReady() {
        if (status ==1){
            return AdnReadyStatus.ADN_READY;
        }else {
            return AdnReadyStatus.ADN_NOT_READY;
        }
    }

    @Override
    public void destroy() {
        // After this, status 0 makes isReady report not ready.
        if (owSplashAd != null) {
            owSplashAd.destory();
            owSplashAd = null;
        }
        status = 0;
    }
}
