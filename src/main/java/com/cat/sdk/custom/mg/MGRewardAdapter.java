/*
 * Loads and shows MgMobi rewarded video ads for UMT; the SDK delivers them as MgMobiInterstitialAd
 * objects. load requests an ad by slot id. onRewardVideoAdLoad stores it, sets status to 1 and
 * reports cache success. The listener maps show, bar click, close, video completion, video errors
 * and reward verification to UMT callbacks. show plays the stored ad, and destroy releases it and
 * sets status back to 0.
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
import com.lantedex.reward.api.UMTCustomRewardAdapter;

import java.util.Map;

import org.json.JSONObject;

/**
 * Rewarded video adapter. status is 0 until an ad loads and 1 afterwards until destroy; it drives isReady and
 * decides how errors are reported.
 */
public class MGRewardAdapter extends UMTCustomRewardAdapter {
    private String tag ="MGRewardAdapter";
    private int status = 0;
    /**
     * The field is typed MgMobiInterstitialAd because onRewardVideoAdLoad hands over that type.
     */
    private MgMobiInterstitialAd mgRewardedAd;

    @Override
    public void load(final Context context, UMTAdConfig umtAdConfig, final UMTAdnServerConfig initConfig) {
        //获取ADN要的 slotId
        String slotId = initConfig.getAdnSlotId();
        try {
            // A "slot_id" in the server custom config JSON overrides the mediation slot id;
            // otherwise getAdnSlotId is kept.
            slotId = new JSONObject(initConfig.getServerCustomConfig()).getString("slot_id");
        } catch (Exception e) {
        }

        DeveloperLog.LogE(tag,"start loadAD slot_id="+slotId);
        MgMobiFactory.get().createMgMobiAdNative().onCreateRewardVideo(context, new MgMobiAD.Builder()
                        .setCodeId(slotId)
                        .setView(null)
                        .build(),

                new MgMobiNative.MgMoBiRewardVideoAdListener() {
                    @Override
                    public void onError(int i, String s) {
                        DeveloperLog.LogE(tag,"onError:i="+i+"&s="+s);
                        // The SDK's numeric code is passed on as a string. For example, onError(5,
                        // "x") before any load becomes callLoadFail("5", "x"); after a load it
                        // becomes callAdCacheFail("5", "x").
                        if (status ==1) {
                            callAdCacheFail(i + "", s);
                        }else {
                            callLoadFail(i+"",s);
                        }
                    }

                    @Override
                    public void onRewardVideoCached() {
                        // Caching only logs; readiness is set in onRewardVideoAdLoad.
                        DeveloperLog.LogE(tag,"onRewardVideoCached");
                    }

                    @Override
                    public void onRewardVideoAdLoad(MgMobiInterstitialAd mgMobiInterstitialAd) {
                        DeveloperLog.LogE(tag,"onRewardVideoAdLoad");
                        // status and the ad are stored before the cache callback, so isReady and
                        // show work as soon as success is reported.
                        status =1;
                        mgRewardedAd = mgMobiInterstitialAd;
                        int ecpm = 0;
                        try {
                            // A failing getEcpm is swallowed, leaving a price of 0.
                            ecpm=mgMobiInterstitialAd.getEcpm();
                        }catch (Exception e){

                        }
                        // Bidding type 1 reports the eCPM with the success; any other bidding type
                        // reports success without a price.
                        if (initConfig.getBiddingType() == 1) {
                            callAdCacheSucc(ecpm);
                        } else {
                            callAdCacheSucc();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        DeveloperLog.LogE(tag,"onAdShow");
                        callAdShow();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        DeveloperLog.LogE(tag,"onAdVideoBarClick");
                        // The video bar click is the only click signal forwarded to UMT.
                        callAdClick();
                    }

                    @Override
                    public void onAdClose() {
                        DeveloperLog.LogE(tag,"onAdClose");
                        callAdDismiss();
                    }

                    @Override
                    public void onVideoComplete() {
                        DeveloperLog.LogE(tag,"onVideoComplete");
                        callVideoComplete();
                    }

                    @Override
                    public void onVideoError() {
                        DeveloperLog.LogE(tag,"onVideoError");
                        // Video errors carry no code or message, so fixed strings are used. A
                        // cache failure is reported as ("0","0") and a load failure as ("1","1"),
                        // chosen by status as in onError.
                        if (status ==1) {
                            callAdCacheFail("0","0");
                        }else {
                            callLoadFail("1","1");
                        }
                    }

                    @Override
                    public void onRewardVerify(boolean verify, int amount, String name) {
                        DeveloperLog.LogE(tag,"onRewardVerify");
                        // The reward is reported only when the verification flag is true. The
                        // amount and name arguments are not passed on.
                        if (verify) {
                            callRewardVerify();
                        }
                    }

                    @Override
                    public void extendExtra(String s) {

                    }

                    @Override
                    public void onADExpose() {

                    }

                    @Override
                    public void onReward(Map<String, Object> map) {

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
    public void destroy() {
        if (mgRewardedAd != null) {
            mgRewardedAd.onDestory();
            mgRewardedAd = null;
        }
        // status is reset even when no ad was stored, so isReady always reports not ready after
        // destroy.
        status = 0;
    }

    @Override
    public void show(Activity activity) {
        // show with no loaded ad does nothing and raises no callback.
        if (mgRewardedAd != null) {

            mgRewardedAd.show(activity);
        }
    }
}
