/*
 * Connects Oneway interstitial ads to the UMT custom interstitial adapter, choosing a video ad or
 * an image ad from the server's custom config. load builds the chosen Oneway ad with a listener
 * that turns Oneway callbacks into the base class's cache, show, click and dismiss reports. The
 * shared status field records that a ready callback has arrived; isReady reads it, and error
 * callbacks use it to pick how a failure is reported. show and destroy depend on the is_video
 * value and the ad fields set during load, so load must run first.
 */
package com.cat.sdk.custom.ow;

import android.app.Activity;
import android.content.Context;

import com.cat.sdk.utils.DeveloperLog;
import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.interstitial.api.UMTCustomInterstitialAdapter;

import mobi.oneway.export.Ad.OWInterstitialAd;
import mobi.oneway.export.Ad.OWInterstitialImageAd;
import mobi.oneway.export.AdListener.OWInterstitialAdListener;
import mobi.oneway.export.AdListener.OWInterstitialImageAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

import org.json.JSONObject;

public class OWInterstitialAdapter extends UMTCustomInterstitialAdapter {

    private String TAG = "OWInterstitialAdapter";

    private OWInterstitialAd owInterstitialAd;

    private OWInterstitialImageAd owInterstitialImageAd;
    /**
     * A value of 1 selects the video ad; any other value, including the default 0, selects the
     * image ad. load sets it and show reads it.
     */
    private int is_video;
    /**
     * Starts at 0 and becomes 1 only in an onAdReady callback.
     */
    private int status;

    @Override
    public void load(Context context, UMTAdConfig UMTAdConfig, UMTAdnServerConfig UMTAdnServerConfig) {
        try {
            // Reads the integer "is_video" from the custom config JSON, so {"is_video":1} takes
            // the video branch. On any parse error the field keeps its current value.
            is_video = new JSONObject(UMTAdnServerConfig.getServerCustomConfig()).getInt("is_video");
        } catch (Exception e) {
            // missing or malformed custom config: keep the image ad path
        }
        DeveloperLog.LogE(TAG, "load is_video = " + is_video);
        if (is_video == 1) {
            OWInterstitialAdListener listener = new OWInterstitialAdListener() {
                @Override
                public void onAdReady() {
                    DeveloperLog.LogE(TAG, "onAdReady");
                    // Status is set before the eCPM is read, so isReady reports ready and later
                    // errors count as cache failures even if getEcpm throws.
                    status = 1;
                    int ecpm = 0;
                    try {
                        DeveloperLog.LogE(TAG, "onAdReady");
                        ecpm = owInterstitialAd.getEcpm();
                    } catch (Exception e) {
                        // ecpm stays 0
                    }
                    // The price is passed on only for bidding type 1. For example, getEcpm
                    // returning 350 gives callAdCacheSucc(350), and a throwing getEcpm gives
                    // callAdCacheSucc(0). Other bidding types report success without a price.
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
                }

                @Override
                public void onAdClick(String adId) {
                    DeveloperLog.LogE(TAG, "onAdClick");
                    callAdClick();
                }

                @Override
                public void onAdClose(String adId, OnewayAdCloseType closeType) {
                    DeveloperLog.LogE(TAG, "onAdClose");
                    // Dismissal is reported on close, not on finish.
                    callAdDismiss();
                }

                @Override
                public void onAdFinish(String adId, OnewayAdCloseType closeType, String extId) {
                    // This callback only logs, so finishing the ad reports nothing to the base
                    // class.
                    DeveloperLog.LogE(TAG, "onAdFinish");
                }

                @Override
                public void onSdkError(OnewaySdkError error, String msg) {
                    DeveloperLog.LogE(TAG, "onAdError:s=" + error + "&i=" + msg);
                    // An error after the ready callback is reported as a cache failure with code
                    // "0". An error before it is reported as a load failure with code "1".
                    if (status == 1) {
                        callAdCacheFail("0", msg);
                    } else {
                        callLoadFail("1", msg);
                    }
                }
            };
            // The context must be an Activity, or this cast throws ClassCastException.
            owInterstitialAd = new OWInterstitialAd((Activity) context, UMTAdnServerConfig.getAdnSlotId(), listener);
            owInterstitialAd.loadAd();
        } else {
            // This listener mirrors the video branch but reads the eCPM from the image ad.
            OWInterstitialImageAdListener listener = new OWInterstitialImageAdListener() {
                @Override
                public void onAdReady() {
                    DeveloperLog.LogE(TAG, "onAdReady");
                    status = 1;
                    int ecpm = 0;
                    try {
                        DeveloperLog.LogE(TAG, "onAdReady");
                        ecpm = owInterstitialImageAd.getEcpm();
                    } catch (Exception e) {
                        // ecpm stays 0
                    }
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
                }

                @Override
                public void onSdkError(OnewaySdkError error, String msg) {
                    DeveloperLog.LogE(TAG, "onAdError:s=" + error + "&i=" + msg);
                    if (status == 1) {
                        callAdCacheFail("0", msg);
                    } else {
                        callLoadFail("1", msg);
                    }
                }
            };
            owInterstitialImageAd = new OWInterstitialImageAd((Activity) context, UMTAdnServerConfig.getAdnSlotId(), listener);
            owInterstitialImageAd.loadAd();
        }
    }

    @Override
    public AdnReadyStatus isReady() {
        // Ready means only that onAdReady has fired.
        if (this.status ==1){
            return AdnReadyStatus.ADN_READY;
        }else {
            return AdnReadyStatus.ADN_NOT_READY;
        }
    }

    @Override
    public void show(Activity activity) {
        DeveloperLog.LogE(TAG, "show is_video=" + this.is_video);
        // Only the ad field for the branch that load took is set. For that reason show relies on
        // is_video still holding the value load used.
        if (this.is_video== 1) {
            this.owInterstitialAd.show(activity);
        } else {
            this.owInterstitialImageAd.show(activity);
        }
    }

    @Override
    public void destroy() {
        // Both fields are checked because a load creates only one of them.
        if (owInterstitialAd != null) {
            owInterstitialAd.destory();
            owInterstitialAd = null;
        }

        if (owInterstitialImageAd != null) {
            owInterstitialImageAd.destory();
            owInterstitialImageAd = null;
        }
    }
}
