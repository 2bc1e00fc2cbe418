/*
 * Connects a Oneway rewarded video ad to the UMT custom reward adapter. load creates the ad with a
 * listener that forwards Oneway events to the base class's cache, show, video-start, reward,
 * video-complete and dismiss reports, and sets status once the ad is ready. isReady and error
 * reporting read that status. show uses the ad created by load, and destroy releases the ad and
 * resets status.
 */
package com.cat.sdk.custom.ow;

import android.app.Activity;
import android.content.Context;

import com.cat.sdk.utils.DeveloperLog;
import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.reward.api.UMTCustomRewardAdapter;

import mobi.oneway.export.Ad.OWRewardedAd;
import mobi.oneway.export.AdListener.OWRewardedAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

public class OWRewardAdapter extends UMTCustomRewardAdapter {

    private String TAG = "OWRewardAdapter";
    private OWRewardedAd owRewardedAd;

    /**
     * Set to 1 by onAdReady and back to 0 by destroy.
     */
    private int status;

    @Override
    public void load(Context context, UMTAdConfig UMTAdConfig, UMTAdnServerConfig UMTAdnServerConfig) {
        OWRewardedAdListener listener = new OWRewardedAdListener() {
            @Override
            public void onAdReady() {
                DeveloperLog.LogE(TAG, "onAdReady");
                // This is set before the eCPM read, so a throwing getEcpm still leaves the ad
                // ready.
                status =1;

                int ecpm = 0;
                try {
                     DeveloperLog.LogE(TAG, "onAdReady");

                    ecpm = owRewardedAd.getEcpm();

                }catch (Exception e){
                    // ecpm stays 0
                }

                // Bidding type 1 reports the eCPM as the price; it is 0 if getEcpm threw.
                if (UMTAdnServerConfig.getBiddingType() == 1) {
                    callAdCacheSucc(ecpm);
                } else {
                    callAdCacheSucc();
                }
            }

            @Override
            public void onAdShow(String adId) {
                DeveloperLog.LogE(TAG, "onAdShow");
                callAdShow();
                // Video start is reported in the same callback as the impression.
                callVideoStart();
            }

            @Override
            public void onAdClick(String adId) {
                DeveloperLog.LogE(TAG, "onAdClick");
                callAdClick();
            }

            @Override
            public void onAdClose(String adId, OnewayAdCloseType closeType) {
                DeveloperLog.LogE(TAG, "onAdClose");
                callAdDismiss();
            }

            @Override
            public void onAdFinish(String adId, OnewayAdCloseType closeType, String extId) {
                DeveloperLog.LogE(TAG, "onAdFinish");
                // The reward is granted only when closeType is COMPLETED, then video completion is
                // reported.
                if (closeType == OnewayAdCloseType.COMPLETED) {
                    callRewardVerify();
                }
                callVideoComplete();
            }

            @Override
            public void onSdkError(OnewaySdkError error, String msg) {
                DeveloperLog.LogE(TAG, "onAdError:s=" + error + "&i=" + msg);

                // An error after the ad is ready is reported as a cache failure with code "0".
                // Otherwise it is a load failure with code "1".
                if (status == 1){
                    callAdCacheFail("0", msg);
                }else {
                    callLoadFail("1", msg);
                }
            }
        };

        // The context must be an Activity, or the cast throws ClassCastException.
        owRewardedAd = new OWRewardedAd((Activity) context, UMTAdnServerConfig.getAdnSlotId(),listener);
        owRewardedAd.loadAd();
    }

    @Override
    public void destroy() {
        if (owRewardedAd != null) {
            owRewardedAd.destory();
            owRewardedAd = null;
        }
        // Resetting status makes isReady report not ready after a destroy.
        status = 0;
    }

    @Override
    public void show(Activity activity) {
        DeveloperLog.LogE(TAG, "show");
        // This needs the ad created by load.
        owRewardedAd.show(activity);
    }

    @Override
    public AdnReadyStatus isReady() {
        if (status==1){
            return AdnReadyStatus.ADN_READY;
        }else {
            return AdnReadyStatus.ADN_NOT_READY;
        }
    }
}
