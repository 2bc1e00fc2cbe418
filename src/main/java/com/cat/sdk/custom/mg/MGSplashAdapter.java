/*
 * Loads MgMobi splash ads and shows them inside a host container. load keeps the context as an
 * Activity, creates the SDK ad object, sizes the request and, on onAdSplashLoad, stores the ad and
 * reports cache success. show must follow a successful load: it replaces the container's children
 * with the splash view and installs a listener for show, click and dismiss events. isReady follows
 * status, and destroy releases the ad.
 */
package com.cat.sdk.custom.mg;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cat.sdk.utils.DeveloperLog;
import com.cat.sdk.utils.ScreenUtils;
import com.mgmobi.main.MgMobiFactory;
import com.mgmobi.main.MgMobiNative;
import com.mgmobi.main.info.MgMobiAD;
import com.mgmobi.main.info.MgMobiSplashAd;
import com.mgmobi.main.showback.SplashScreenListener;
import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.api.custom.UMTAdnServerConfig;
import com.lantedex.splash.api.UMTCustomSplashAdapter;

import org.json.JSONObject;

/**
 * Splash adapter. status is 0 until an ad loads and 1 afterwards until destroy; it drives isReady and
 * decides how errors are reported.
 */
public class MGSplashAdapter extends UMTCustomSplashAdapter {
    private String tag ="MGSplashAdapter";
    private int status = 0;
    private MgMobiSplashAd splashAd;
    private Activity activity;
    private MgMobiNative mgMobiNative;

    @Override
    public void load(final Context context, UMTAdConfig umtAdConfig, final UMTAdnServerConfig initConfig) {
        //获取ADN要的 slotId
        String slotId = initConfig.getAdnSlotId();
        try {
            slotId = new JSONObject(initConfig.getServerCustomConfig()).getString("slot_id");
        } catch (Exception e) {
        }
        // The cast throws when the context is not an Activity. The stored Activity is used later
        // by show to build the splash view.
        activity = (Activity) context;
        mgMobiNative = MgMobiFactory.get().createMgMobiAdNative();



        MgMobiAD mgMobiAD;
        // Missing sizes fall back to the screen: width to the screen width in dp, height to
        // getRealScreenHeightDp. For example, 0x0 on a 360x800dp screen requests 360x800.
        int width = 0;
        if(umtAdConfig.width>0){
            width = umtAdConfig.width;
        }else {
            width = ScreenUtils.getScreenWidthDip(context);
        }
        int height = 0;
        if(umtAdConfig.height>0){
            height = umtAdConfig.height;
        }else {
            height = ScreenUtils.getRealScreenHeightDp(context);
        }
        DeveloperLog.LogE(tag,"load width="+width+",height="+height+",slot_id="+slotId);

        mgMobiAD = new MgMobiAD.Builder().setCodeId(slotId).setWidth(width).setHeight(height).build();
        mgMobiNative.onCreateMgMobiAdSplash(context, mgMobiAD, new MgMobiNative.MgMobiSplashListener() {
            @Override
            public void onError(int i, String s) {
                DeveloperLog.LogE(tag,"onAdError:s="+i+"&i="+s);
                // The SDK code i appears only in the log. The reported code is fixed: "0" for a
                // cache failure after a load, "1" for a load failure before one.
                if (status ==1) {
                    callAdCacheFail("0",s);
                }else {
                    callLoadFail("1",s);
                }
            }

            @Override
            public void onAdSplashLoad(MgMobiSplashAd mgMobiSplashAdd) {
                DeveloperLog.LogE(tag,"onAdSplashLoad");
                status =1;
                splashAd = mgMobiSplashAdd;
                int ecpm = 0;
                try {
                    ecpm=mgMobiSplashAdd.getEcpm();
                }catch (Exception e){

                }
                if (initConfig.getBiddingType() == 1) {
                    callAdCacheSucc(ecpm);
                } else {
                    callAdCacheSucc();
                }
            }

            @Override
            public void onRanderFailed() {
                // A render failure is reported as a show error with code "0" and an empty message;
                // a render success reports nothing.
                callAdShowError("0","");
            }
            @Override
            public void onRanderSuccess(){
            }

        });
    }
    @Override
    public void show(ViewGroup viewGroup) {

        DeveloperLog.LogE(tag,"show splashAd="+splashAd);
        // splashAd is used without a null check, so show must come after onAdSplashLoad and before
        // destroy. Existing children are removed first, so the container holds only the splash
        // view.
        viewGroup.removeAllViews();
        View adView = splashAd.getSplashView(activity);
        viewGroup.addView(adView);
        // showEnd and onAdClose both map to callAdDismiss.
        splashAd.setSplashScreenListener(new SplashScreenListener() {
            @Override
            public void showStart() {
                DeveloperLog.LogE(tag,"showStart");
                callAdShow();
            }

            @Override
            public void showEnd() {
                DeveloperLog.LogE(tag,"showEnd");
                callAdDismiss();
            }

            @Override
            public void onAdClick() {

                DeveloperLog.LogE(tag,"onAdClick");
                callAdClick();
            }

            @Override
            public void onAdClose() {
                DeveloperLog.LogE(tag,"onAdClose");
                callAdDismiss();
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
        // After destroy, status is 0, so isReady reports not ready until another splash loads.
        if(splashAd != null){
            splashAd.onDestory();
            splashAd = null;
        }
        status = 0;
    }
}
