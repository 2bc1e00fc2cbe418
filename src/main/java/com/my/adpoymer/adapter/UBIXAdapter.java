/*
 * Connects the mediation base adapter to the UBIX SDK for splash, interstitial and native ad
 * requests. The constructor checks that the SDK class is present, works out the remaining time
 * budget, initializes the SDK with privacy answers taken from MyCustomControl, applies a
 * request-frequency check and then starts the request that matches the ad type. Each load callback
 * turns the reported eCPM into a price, registers this adapter on its manager, pushes statistics
 * and notifies the base listener. Each error passes to the next platform from getOtherPlatform, or
 * reports failure when none is left. The shared statisticsType and main-thread handler let a
 * delayed task record a buckleShow statistic only when no impression was reported, and destroyMyAd
 * releases the ads and stops that handler.
 */
package com.my.adpoymer.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.my.adpoymer.config.AdConstant;
import com.my.adpoymer.interfaces.NativeListener;
import com.my.adpoymer.manager.AdManager;
import com.my.adpoymer.manager.BannerManager;
import com.my.adpoymer.manager.InsertManager;
import com.my.adpoymer.manager.MyCustomControl;
import com.my.adpoymer.manager.NativeManager;
import com.my.adpoymer.manager.SpreadAd;
import com.my.adpoymer.manager.VideoManager;
import com.my.adpoymer.model.ClientParam;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.provider.MyLoadLibrary;
import com.my.adpoymer.util.DeviceUtils;
import com.my.adpoymer.util.ProjectUtil;
import com.my.adpoymer.util.refutil.NomalUtil;
import com.my.adpoymer.view.qumeng.UbAdView;
import com.ubixnow.adtype.interstital.api.UMNInterstitalAd;
import com.ubixnow.adtype.interstital.api.UMNInterstitalListener;
import com.ubixnow.adtype.interstital.api.UMNInterstitalParams;
import com.ubixnow.adtype.nativead.api.UMNNativeAd;
import com.ubixnow.adtype.nativead.api.UMNNativeAdBean;
import com.ubixnow.adtype.nativead.api.UMNNativeListener;
import com.ubixnow.adtype.nativead.api.UMNNativeParams;
import com.ubixnow.adtype.splash.api.UMNSplashAd;
import com.ubixnow.adtype.splash.api.UMNSplashInfo;
import com.ubixnow.adtype.splash.api.UMNSplashListener;
import com.ubixnow.adtype.splash.api.UMNSplashParams;
import com.ubixnow.core.api.UMNAdConfig;
import com.ubixnow.core.api.UMNAdManager;
import com.ubixnow.core.api.UMNError;
import com.ubixnow.core.api.UMNPrivacyConfig;
import com.ubixnow.core.bean.UMNAdInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One instance serves a single request, and the suffix passed to the base class chooses which base
 * listener gets the results.
 */
public class UBIXAdapter extends AdBaseAdapter {

    private UMNSplashAd ubixSplashAd;
    private UMNInterstitalAd interstitalAd;
    /**
     * Guards the tc click report so it runs once per adapter; later clicks only reach the base
     * listener.
     */
    private boolean isTcStatus=false;
    /**
     * Stays null until an exposure sets it to im or a delayed fallback sets it to buckleShow; the
     * delayed tasks read it to avoid a second impression statistic.
     */
    private ClientParam.StatisticsType statisticsType = null;
    /**
     * Posts on the main looper, so the delayed statistic tasks run on the UI thread; destroyMyAd
     * sets it to null so later calls schedule nothing.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept in a field so the onADClosed callback can pass back the rendered native view.
     */
    private UbAdView ubAdView;
    private UMNNativeAd umnNativeAd;

    public UBIXAdapter(Context context, String adid, double outPrice, Object obj, String type, ConfigResponseModel.Config config, ViewGroup viewGroup, List<ConfigResponseModel.Config> detailsConfigurationsObject, InsertManager insertManager, VideoManager videoManager, BannerManager bannerManager, SpreadAd spreadAd, NativeManager nativeManager, ViewGroup viewGroup2, int mNativeCount, int mFetchAdOnly, long mStartRequestTime, int mFetchDelay) {
        super(context, adid, type, config, outPrice, mStartRequestTime, mFetchDelay, "ubix", obj, detailsConfigurationsObject, viewGroup, insertManager, videoManager, bannerManager, spreadAd, nativeManager, viewGroup2);
        try {
            // When the UBIX class is absent, the request fails with 8303 right away and none of
            // the fields below are set, although the super constructor has already run.
            if (!DeviceUtils.isCheckPusClass(AdConstant.INIT_UBIX_SDK)) {
                onConfigFail();
                return;
            }
            this.mFetchAdOnly = mFetchAdOnly;
            this.mFetchDelay = mFetchDelay;
            this.mNativeCount = mNativeCount;
            // Remaining time budget, for example a mFetchDelay of 5000 ms with a request that
            // started 1200 ms ago gives 3800; it goes negative once the elapsed time passes
            // mFetchDelay.
            requestTimeout = (int) (mFetchDelay - (System.currentTimeMillis() - this.mStartRequestTime));
            Stayvige(context, mBaseConfig.getSpaceId());
            mBaseConfig.setAdqingqiuTime(System.currentTimeMillis());
            mBaseConfig.setFetchDelay(mFetchDelay);
            try {
                // The privacy callbacks read MyCustomControl each time they are invoked instead of
                // copying its values when the config is built.
                UMNAdConfig adConfig = new UMNAdConfig.Builder()
                        .setAppId(appid)
                        .setDebug(false)
                        .setPrivacyConfig(new UMNPrivacyConfig() {
                            @Override
                            public boolean isCanUseLocation() {
                                return MyCustomControl.getInstance().isCanUseLocation();
                            }

                            @Override
                            public boolean isCanUsePhoneState() {
                                return MyCustomControl.getInstance().isCanUsePhoneState();
                            }

                            @Override
                            public boolean appList() {
                                return MyCustomControl.getInstance().isCanUseApplist();
                            }

                            @Override
                            public boolean isCanUseWriteExternal() {
                                return MyCustomControl.getInstance().isCanUseWriteExternal();
                            }
                        })
                        .build();

                UMNAdManager.getInstance().init(context, adConfig);

                // When the frequency check rejects this request, the next platform is tried, or
                // failure 8303 is reported, and no UBIX request is made.
                if (!NomalUtil.requestfrequency(context, this.adid, type, mBaseConfig.getRqps())) {
                    ConfigResponseModel.Config config2 = getOtherPlatform();
                    if (config2 != null) {
                        goToOtherPlatform(context, config2);
                    } else {
                        onConfigFail();
                    }
                    return;
                }

                // Any type other than these three cases sends no request, so a banner or video
                // adapter built here stays idle.
                switch (type) {
                    case "_open":
                        requestSplash();
                        break;
                    case "_insert":
                        requestInsert();
                        break;
                    case "_natives":
                        requestNative();
                        break;
                }

            } catch (Exception e2) {
                e2.printStackTrace();
                ConfigResponseModel.Config config2 = getOtherPlatform();
                if (config2 != null) {
                    goToOtherPlatform(context, config2);
                } else {
                    onConfigFail();
                }
            }
        } catch (Exception e3) {
            // Exceptions outside the inner try, such as one thrown by onConfigFail itself, are
            // only printed and no listener is told.
            e3.printStackTrace();
        }
    }

    /**
     * Only the listener that matches the suffix gets the 8303 failure, but the fl statistic is
     * pushed for every suffix, including ones no branch matches.
     */
    private void onConfigFail() {
        if(suffix.equals("_open")){
            mBaseSplashListener.onAdFailed("8303");
        }else  if(suffix.equals("_insert")){
            mBaseInListener.onAdFailed("8303");
        }else  if(suffix.equals("_banner")){
            mBaseBanListener.onAdFailed("8303");
        }else  if(suffix.equals("_natives")){
            mBaseNatListener.onAdFailed("8303");
        }else  if(suffix.equals("_video")){
            mBaseVidListener.onAdFailed("8303");
        }
        pushStatistics(ClientParam.StatisticsType.fl, mBaseConfig, "8303", null);
    }

    private void requestInsert() {
        // Insert width is the screen width less 50 dp, in dp. For example, a 1080 px screen at
        // density 3 gives 1080 minus 150 px, which is 930 px or 310 dp, and the 3:2 height rule
        // gives 465.
        int logow = ProjectUtil.px2dip(context, ProjectUtil.getScreenWidthInPx(context) - ProjectUtil.dip2px(context, 50.0F));
        int logoh =  (logow * 3) / 2 ;
        UMNInterstitalParams params = new UMNInterstitalParams.Builder()
                .setSlotId(adid)
                .setInterstitalWidth(logow)
                .setInterstitalHeight(logoh)
                .build();
        interstitalAd = new UMNInterstitalAd(context, params, new UMNInterstitalListener() {
            @Override
            public void onError(UMNError umnError) {
                // The failure statistic is pushed before the fallback, so it is recorded even when
                // another platform takes over.
                pushStatistics(ClientParam.StatisticsType.fl, mBaseConfig, umnError.getCode()+"", null);
                ConfigResponseModel.Config config5 = getOtherPlatform();
                if (config5 != null) {
                    goToOtherPlatform(context, config5);
                }else {
                    // isNotRequestInsert is set only when no platform is left; a fallback leaves
                    // it unchanged.
                    AdManager.isNotRequestInsert = true;
                    mBaseInListener.onAdFailed("[code : " + umnError.code + ", msg: " + umnError.msg + ", platFormMsg: " + umnError.platFormMsg + "]");
                }
            }

            @Override
            public void showError(UMNError umnError) {

            }

            @Override
            public void onAdLoadSuccess(UMNAdInfo umnAdInfo) {
                // A blank eCPM skips pricing and leaves mOutPirce at whatever the base holds.
                // Otherwise, when cb is 0 and the price is 0 or less, the configured price
                // replaces it, and the cast truncates, so 12.8 becomes 12.
                if (!TextUtils.isEmpty(interstitalAd.getEcpmInfo().getEcpm())) {
                    double price = Double.parseDouble(interstitalAd.getEcpmInfo().getEcpm());
                    if (mBaseConfig.getCb() == 0 && price <= 0) {
                        price = mBaseConfig.getPrice();
                    }
                    int out_pirce = (int) price;
                    calOutPrice(out_pirce);
                }
                // Registering on insertManager is what lets a later showMyAd call on this adapter
                // display the loaded interstitial.
                insertManager.adapter = UBIXAdapter.this;
                AdManager.isNotRequestInsert = true;
                pushStatistics(ClientParam.StatisticsType.ar, mBaseConfig, "0",null);
                mBaseInListener.onAdReceived("");
                // Render success is reported together with receipt, because the SDK gives no
                // separate render callback here.
                mBaseInListener.onRenderSuccess();
            }

            @Override
            public void onAdExposure() {
                statisticsType = ClientParam.StatisticsType.im;
                pushStatistics(statisticsType , mBaseConfig, "0",viewGroup);
                mBaseInListener.onAdDisplay("");
            }

            @Override
            public void onAdClicked() {
                // The tc report runs on the first click only. Its callback pushes ck with "0" when
                // it gets false and "300" when it gets true, while every click is still forwarded.
                if (!isTcStatus) {
                    isTcStatus = true;
                    MyLoadLibrary.tcAdvertisementClick(mBaseConfig.getTc(), b1 -> {
                       if (!b1) {
                           pushStatistics(ClientParam.StatisticsType.ck, mBaseConfig, "0",viewGroup);
                       }else {
                           pushStatistics(ClientParam.StatisticsType.ck, mBaseConfig, "300",viewGroup);
                       }
                    });
                }
                mBaseInListener.onAdClick("");
            }

            @Override
            public void onAdDismiss() {
                mBaseInListener.onAdDismiss("");
            }
        });
        // The request statistic is pushed after loadAd returns, so a callback fired during loadAd
        // would come before it.
        interstitalAd.loadAd();
        pushStatistics(ClientParam.StatisticsType.request, mBaseConfig, "0",null);
    }

    private void requestNative() {
        float mWidth;
        float mHeight;
        // Express sizes win unless both are zero. For example, express 0×0 with config 320×200
        // requests 320×200, while express 300×0 requests 300×0.
        if (mBaseConfig.getExpressWidth()==0 && mBaseConfig.getExpressHigh() ==0 ) {
            mWidth = (float) mBaseConfig.getWidth();
            mHeight = (float) mBaseConfig.getHeight();
        }else {
            mWidth = (float) mBaseConfig.getExpressWidth();
            mHeight = (float) mBaseConfig.getExpressHigh();
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("jd_native_express_width", Float.valueOf(mWidth));
        // The extra height is 5/16 of the width, so a width of 320 gives 100, whatever the
        // configured height is.
        hashMap.put("jd_native_express_height", Float.valueOf((5.0f * mWidth) / 16.0f));

        UMNNativeParams params = new UMNNativeParams.Builder()
                .setSlotId(adid)
                .setWidth((int) mWidth)
                .setHeight((int) mHeight)
                .setAdStyle(1)
                .setExtra(hashMap)
                .build();
        umnNativeAd = new UMNNativeAd(context, params, new UMNNativeListener() {
            @Override
            public void onError(UMNError umnError) {
                pushStatistics(ClientParam.StatisticsType.fl, mBaseConfig, umnError.getCode()+"", null);
                ConfigResponseModel.Config config5 = getOtherPlatform();
                if (config5 != null) {
                    goToOtherPlatform(context, config5);
                }else {
                    // Unlike the insert path, this does not set isNotRequestInsert on failure.
                    mBaseNatListener.onAdFailed("[code : " + umnError.getCode() + ", platFormMsg: " + umnError.msg);
                }
            }

            @Override
            public void onLoaded(UMNNativeAdBean umnNativeAdBean) {
                // A null bean counts as a load failure, with code 20001, and goes through the same
                // fallback-or-fail path as onError.
                if (umnNativeAdBean != null) {
                    if (!TextUtils.isEmpty(umnNativeAd.getEcpmInfo().getEcpm())) {
                        double price = Double.parseDouble(umnNativeAd.getEcpmInfo().getEcpm());
                        if (mBaseConfig.getCb() == 0 && price <= 0) {
                            price = mBaseConfig.getPrice();
                        }
                        int out_pirce = (int) price;
                        calOutPrice(out_pirce);
                    }
                    // Registering on nativeManager before rendering lets the manager reach this
                    // adapter once the view list is delivered.
                    nativeManager.adapter = UBIXAdapter.this;
                    pushStatistics(ClientParam.StatisticsType.ar, mBaseConfig, "0",null);
                    List<View> list = new ArrayList<>();
                    // UbAdView forwards its close, failure, display and click events to the base
                    // native listener. Its display event sets statisticsType to im, which stops
                    // the delayed buckleShow below.
                    ubAdView = new UbAdView(context, mBaseConfig, umnNativeAdBean, new NativeListener() {
                        @Override
                        public void onAdReceived(List list) {

                        }

                        @Override
                        public void OnAdViewReceived(List<? extends View> list) {

                        }

                        @Override
                        public void onADClosed(View view) {
                            // The null check covers a close that arrives before the assignment
                            // above has finished.
                            if (ubAdView != null) {
                                mBaseNatListener.onADClosed(ubAdView.getNativeAdView());
                            }
                        }

                        @Override
                        public void onAdFailed(String msg) {
                            mBaseNatListener.onAdFailed(msg);
                        }

                        @Override
                        public void onAdDisplay() {
                            statisticsType = ClientParam.StatisticsType.im;
                            pushStatistics(statisticsType , mBaseConfig, "0",viewGroup);
                            mBaseNatListener.onAdDisplay();
                        }

                        // Native clicks skip the tc report and isTcStatus, and only forward to the
                        // listener.
                        @Override
                        public void onAdClick() {
                            mBaseNatListener.onAdClick();
                        }
                    });

                    // render must run before getNativeAdView so the list holds the rendered view.
                    ubAdView.render();
                    list.add(ubAdView.getNativeAdView());
                    mBaseNatListener.OnAdViewReceived(list);
                    // After AdConstant.mStatisticsTypeShowAd ms, a buckleShow statistic is pushed
                    // unless an impression came first; no task is posted once destroyMyAd has
                    // cleared the handler.
                    if (handler != null) {
                        handler.postDelayed(() -> {
                            if (statisticsType == ClientParam.StatisticsType.im) {
                                return;
                            }
                            statisticsType = ClientParam.StatisticsType.buckleShow;
                            pushStatistics(statisticsType , mBaseConfig, "0",viewGroup);
                        },AdConstant.mStatisticsTypeShowAd);
                    }
                }else {
                    pushStatistics(ClientParam.StatisticsType.fl, mBaseConfig, "20001", null);
                    ConfigResponseModel.Config config5 = getOtherPlatform();
                    if (config5 != null) {
                        goToOtherPlatform(context, config5);
                    }else {
                        AdManager.isNotRequestInsert = true;
                        mBaseNatListener.onAdFailed("20001");
                    }
                }

            }
        });
        umnNativeAd.loadAd();
        pushStatistics(ClientParam.StatisticsType.request, mBaseConfig, "0",null);
    }

    private void requestSplash() {
        // Splash height is the screen height in dp plus the value of getStatusBarHeight, so the
        // slot covers the status bar area too.
        UMNSplashParams params = new UMNSplashParams.Builder()
                .setSlotId(adid)
                .setSplashWidth(ProjectUtil.px2dip(context, ProjectUtil.getScreenWidthInPx(context)))
                .setSplashHeight(ProjectUtil.px2dip(context, ProjectUtil.getScreenHeightInPx(context)) + ProjectUtil.getStatusBarHeight(context))//这里是设置开屏控件的高度
                .build();

        // The context must be an Activity for splash requests. Any other context makes this cast
        // throw, and the constructor's catch then moves to the next platform or reports failure.
        ubixSplashAd = new UMNSplashAd((Activity) context, params, new UMNSplashListener() {
            @Override
            public void onError(UMNError umnError) {
                // Unlike the insert and native paths, the fallback or failure runs before the fl
                // statistic is pushed.
                ConfigResponseModel.Config nextConfig = getOtherPlatform();
                if (nextConfig != null) {
                    goToOtherPlatform(context, nextConfig);
                } else {
                    mBaseSplashListener.onAdFailed("[ ubix code: " + umnError.code + ",ErrorMsg: " + umnError.msg + ",platFormError: " + umnError.platFormMsg + "]");
                }
                pushStatistics(ClientParam.StatisticsType.fl, mBaseConfig, umnError.getCode() + "", viewGroup);
            }

            @Override
            public void showError(UMNError umnError) {
                ConfigResponseModel.Config nextConfig = getOtherPlatform();
                if (nextConfig != null) {
                    goToOtherPlatform(context, nextConfig);
                } else {
                    mBaseSplashListener.onAdFailed("[ ubix code: " + umnError.code + ",ErrorMsg: " + umnError.msg + ",platFormError: " + umnError.platFormMsg + "]");
                }
                pushStatistics(ClientParam.StatisticsType.fl, mBaseConfig, umnError.getCode() + "", viewGroup);
            }

            @Override
            public void onAdLoadSuccess(UMNSplashInfo umnSplashInfo) {
                // Same pricing rule as the insert path: a blank eCPM skips it, and a price of 0 or
                // less with cb equal to 0 falls back to the configured price before truncation.
                if (!TextUtils.isEmpty(ubixSplashAd.getEcpmInfo().getEcpm())) {
                    double price = Double.parseDouble(ubixSplashAd.getEcpmInfo().getEcpm());
                    if (mBaseConfig.getCb() == 0 && price <= 0) {
                        price = mBaseConfig.getPrice();
                    }
                    int out_pirce = (int) price;
                    calOutPrice(out_pirce);
                }
                mBaseSplashListener.onAdReceived("");
                spreadManager.adapter = UBIXAdapter.this;
                pushStatistics(ClientParam.StatisticsType.ar, mBaseConfig, "0",viewGroup);
                mBaseSplashListener.onRenderSuccess();
                // With mFetchAdOnly equal to 0, the splash shows right away in the constructor's
                // viewGroup; otherwise it waits for showSplashAd.
                if (mFetchAdOnly == 0) {
                    ubixSplashAd.show(viewGroup);
                }
            }

            @Override
            public void onAdExposure() {
                statisticsType = ClientParam.StatisticsType.im;
                pushStatistics(statisticsType , mBaseConfig, "0",viewGroup);
                mBaseSplashListener.onAdDisplay("");
            }

            @Override
            public void onAdClicked() {

                if (!isTcStatus) {
                    isTcStatus = true;
                    MyLoadLibrary.tcAdvertisementClick(mBaseConfig.getTc(), b1 -> {
                        if (!b1) {
                            pushStatistics(ClientParam.StatisticsType.ck, mBaseConfig, "0",viewGroup);
                        }else {
                            pushStatistics(ClientParam.StatisticsType.ck, mBaseConfig, "300",viewGroup);
                        }
                    });
                }
                mBaseSplashListener.onAdClick();
            }


            @Override
            public void onAdDismiss(boolean b) {
                mBaseSplashListener.onAdClose("");
            }



        });

        ubixSplashAd.loadAd();
        pushStatistics(ClientParam.StatisticsType.request, mBaseConfig, "0",null);
    }

    @Override
    public void showBannerAd(ViewGroup viewGroup) {
        // This shows only through the base banner object; nothing in this class assigns that
        // object.
        if (baseBannerObject != null) {
            baseBannerObject.showAd(viewGroup);
        }
    }

    @Override
    public void showSplashAd(ViewGroup viewGroup) {
        // Showing a loaded UBIX splash also starts the delayed buckleShow check, which is skipped
        // when an exposure has already set statisticsType to im.
        if (ubixSplashAd != null) {
            ubixSplashAd.show(viewGroup);
            if (handler != null) {
                handler.postDelayed(() -> {
                    if (statisticsType == ClientParam.StatisticsType.im) {
                        return;
                    }
                    statisticsType = ClientParam.StatisticsType.buckleShow;
                    pushStatistics(statisticsType , mBaseConfig, "0",viewGroup);
                },AdConstant.mStatisticsTypeShowAd);
            }
        }

        // This runs separately from the UBIX branch above, so when both objects exist, both show
        // calls go to the same container.
        if (mBaseSplashObject != null) {
            baseShowSplash(mBaseSplashObject, viewGroup);
        }
    }


    @Override
    public void showMyAd() {
        if (interstitalAd != null) {
            // context must be an Activity here, or the cast throws; the constructor's try blocks
            // do not cover this call.
            interstitalAd.show((Activity) context);
            if (handler != null) {
                handler.postDelayed(() -> {
                    if (statisticsType == ClientParam.StatisticsType.im) {
                        return;
                    }
                    statisticsType = ClientParam.StatisticsType.buckleShow;
                    pushStatistics(statisticsType , mBaseConfig, "0",viewGroup);
                },AdConstant.mStatisticsTypeShowAd);
            }
        }
    }


    @Override
    public int getAdPrice() {
        // This returns the value last set through calOutPrice by a load callback, which stays the
        // base default when the eCPM was blank.
        return mOutPirce;
    }


    @Override
    public void destroyMyAd() {
        // The splash and interstitial ads are destroyed when present; the native ad and ubAdView
        // are left as they are.
        if (ubixSplashAd != null) {
            ubixSplashAd.destroy();
        }
        if (interstitalAd != null) {
            interstitalAd.destroy();
        }
        if (handler != null) {
            // Removing all callbacks cancels any pending buckleShow task, and setting the handler
            // to null stops later show calls from scheduling new ones.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }



}
