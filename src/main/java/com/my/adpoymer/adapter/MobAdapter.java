/*
 * Connects one ad placement of the mediation layer to the "my" SDK managers. The constructor
 * checks request frequency and then, based on the adspaceid string, starts a banner, insert,
 * native, splash or video load. Each SDK listener passes its events on to the matching base-class
 * listener and pushes request, ar, im, ck and fl statistics. On failure it first tries
 * getOtherPlatform and reports the error only if that returns nothing. Ready and received
 * callbacks price the ad through calOutPrice and register this adapter on the owning manager, so
 * the show methods can be called on it later; isTcStatus and splashObjectList last for the
 * adapter's whole life.
 */
package com.my.adpoymer.adapter;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.my.adpoymer.edimob.interfaces.MyBannerListener;
import com.my.adpoymer.edimob.interfaces.MyInsertListener;
import com.my.adpoymer.edimob.interfaces.MyNativeListener;
import com.my.adpoymer.edimob.interfaces.MySplashListener;
import com.my.adpoymer.edimob.interfaces.MyVideoListener;
import com.my.adpoymer.edimob.manager.MobAdEntrance;
import com.my.adpoymer.edimob.manager.MyBannerManager;
import com.my.adpoymer.edimob.manager.MyInsertManager;
import com.my.adpoymer.edimob.manager.MyNativeManger;
import com.my.adpoymer.edimob.manager.MySplashManager;
import com.my.adpoymer.edimob.manager.MyVideoManger;
import com.my.adpoymer.edimob.model.MobNativeADInfo;
import com.my.adpoymer.edimob.model.MobNativeInfo;
import com.my.adpoymer.edimob.model.edimob.BidObject;
import com.my.adpoymer.edimob.model.edimob.OptimizeObject;
import com.my.adpoymer.edimob.view.MobAdView;
import com.my.adpoymer.edimob.view.MobApi.MobSplashApiGdtOpenView;
import com.my.adpoymer.edimob.view.MobApi.MobSplashApiOneImageView;
import com.my.adpoymer.edimob.view.MobApi.MobSplashApiOpenView;
import com.my.adpoymer.edimob.view.MobApi.MobSplashChangeView;
import com.my.adpoymer.manager.AdManager;
import com.my.adpoymer.manager.BannerManager;
import com.my.adpoymer.manager.InsertManager;
import com.my.adpoymer.manager.NativeManager;
import com.my.adpoymer.manager.SpreadAd;
import com.my.adpoymer.manager.VideoManager;
import com.my.adpoymer.model.ClientParam;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.provider.MyLoadLibrary;
import com.my.adpoymer.util.LogUtil;
import com.my.adpoymer.util.refutil.NomalUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds at most one SDK manager. The constructor calls exactly one request method, and each
 * manager field is set only inside its request method, so the show methods act on whichever one
 * exists.
 */
public class MobAdapter extends AdBaseAdapter {

    private MyBannerManager myBannerManager;
    private MyInsertManager myInsertManager;
    private MySplashManager mySplashManager;
    private MyNativeManger myNativeManger;
    private MyVideoManger myVideoManger;
    /**
     * Splash view objects built by the six-argument onAdReceived. The list is created on the first
     * receipt and never cleared, so later receipts append to it.
     */
    List<Object> splashObjectList;
    /**
     * Set by the first click handled by any ad type here. Banner, native and video use it to let
     * the outer onAdClick fire only once, while insert and splash use it only to limit the tc
     * check and the ck statistic.
     */
    private boolean isTcStatus=false;
    public MobAdapter(Context context, String appid, double rate, Object obj, String adspaceid, ConfigResponseModel.Config config, ViewGroup viewGroup, List<ConfigResponseModel.Config> configslist, InsertManager insertManager, VideoManager videoManager, BannerManager bannerManager, SpreadAd spreadAd, NativeManager nativeManager, ViewGroup bannerLayout, int nativeNum, int fetchAdOnly, long loadtime, int fetchDelay) {
        super(context, appid, adspaceid, config, rate, loadtime, fetchDelay, "my", obj, configslist, viewGroup, insertManager, videoManager, bannerManager, spreadAd, nativeManager, bannerLayout);
        // Initialises the SDK entry with the Application before any manager below is built.
        MobAdEntrance.getInstance().init(((Application)context.getApplicationContext()));
        mFetchAdOnly=fetchAdOnly;
        mFetchDelay = fetchDelay;
        mNativeCount=nativeNum;
        long currentTime = System.currentTimeMillis();
        // Time left of the fetch delay: with fetchDelay 5000 and 1200 ms passed since
        // mStartRequestTime, requestTimeout is 3800. It goes negative once more than the delay has
        // passed.
        requestTimeout = (int) (mFetchDelay - (currentTime - mStartRequestTime));
        Stayvige(context, mBaseConfig.getSpaceId());

        // Request time and fetch delay are stored on the config before any load starts.
        mBaseConfig.setAdqingqiuTime(System.currentTimeMillis());
        mBaseConfig.setFetchDelay(fetchDelay);
        // A load starts only when the frequency check on the config's rqps passes. An adspaceid
        // outside the five cases starts nothing and reports nothing.
        if (NomalUtil.requestfrequency(context, this.appid, adspaceid, config.getRqps())) {
            switch (adspaceid) {
                case "_banner":
                    requestBanner();
                    break;
                case "_insert":
                    requestInsert();
                    break;
                case "_open":
                    try{
                        // A non-empty list from needBidding sends the splash to the bidding path
                        // with the remaining timeout; an empty list loads the SDK splash directly.
                        List<ConfigResponseModel.Config> configList = needBidding(mBaseConfig);
                        if(!configList.isEmpty()) {
                            requestSplashBid(configList, requestTimeout);
                        }else{
                            requestSplash();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case "_natives":
                    requestNativeExpressAd();
                    break;
                case "_video":
                    requestVideo();
                    break;
            }
        } else {
            //频次控制
            ConfigResponseModel.Config config1 = getOtherPlatform();
            // When a fallback platform takes over the request, no 8303 failure is reported or
            // pushed.
            if (config1!=null) {
                goToOtherPlatform(context, config1);
                return;
            }
            // With no fallback, the listener matching adspaceid gets 8303. The fl statistic is
            // pushed even when no adspaceid case matched.
            if (adspaceid.equals("_open")) {
                mBaseSplashListener.onAdFailed("8303");
            } else if (adspaceid.equals("_insert")) {
                mBaseInListener.onAdFailed("8303");
            } else if (adspaceid.equals("_banner")) {
                mBaseBanListener.onAdFailed("8303");
            } else if (adspaceid.equals("_natives")) {
                mBaseNatListener.onAdFailed("8303");
            } else if (adspaceid.equals("_video")) {
                mBaseVidListener.onAdFailed("8303");
            }
            pushStatistics(ClientParam.StatisticsType.fl, mBaseConfig, "8303", null);
        }

    }
    /**
     * Returns mOutPirce from the base class. Each ready or received callback below first passes
     * the loaded ad's ecpm to calOutPrice.
     */
    @Override
    public int getAdPrice() {
        return mOutPirce;
    }

    /**
     * Builds the banner manager with a listener that relays SDK events, calls loadAd, and then
     * pushes the request statistic.
     */
    private void requestBanner() {
        //类的初始化
        myBannerManager = new MyBannerManager(context, mBaseConfig.getAppKey(), mBaseConfig.getAppId(), mBaseConfig.getAdSpaceId(), mBaseConfig.getUid(),0, new MyBannerListener() {
                @Override
                public void onAdClick(String s) {
                    // Each click re-runs the tc check and pushes a ck statistic (300 on a true
                    // result, 0 on false). isTcStatus lets the outer listener hear at most one
                    // click, and that flag is shared by every ad type of this adapter.
                    AdManager.isNotRequestBanner = true;
                    MyLoadLibrary.tcAdvertisementClick(mBaseConfig.getTc(), result -> {
                        if (result) {
                            pushStatistics(ClientParam.StatisticsType.ck, mBaseConfig, "300", viewGroup);
                            if (!isTcStatus) {
                                isTcStatus = true;
                                mBaseBanListener.onAdClick("");
                            }
                        } else {
                            pushStatistics(ClientParam.StatisticsType.ck, mBaseConfig, "0", viewGroup);
                        }
                    });
                }

                @Override
                public void onAdClose(String s) {
                    mBaseBanListener.onAdClose("");
                }

                @Override
                public void onAdDisplay(String s) {
                    // The impression statistic carries bannerLayout, which showBannerAd replaces
                    // with the container it is given.
                    pushStatistics(ClientParam.StatisticsType.im, mBaseConfig, "0", bannerLayout);
                    AdManager.isNotRequestBanner = true;
                    mBaseBanListener.onAdDisplay("");
                }

                @Override
                public void onAdFailed(String s) {
                    // The fl statistic is pushed before the fallback check. When a fallback
                    // platform is found, isNotRequestBanner is left as it was and the outer
                    // listener is not told.
                    pushStatistics(ClientParam.StatisticsType.fl, mBaseConfig, s, null);
                    ConfigResponseModel.Config config=getOtherPlatform();
                    if (config!=null){
                        goToOtherPlatform(context,config);
                        return;
                    }
                    AdManager.isNotRequestBanner = true;
                    mBaseBanListener.onAdFailed(s);
                }

                @Override
                public void onAdReady(String s) {
                    int pirce = myBannerManager.getEcpm();
                    // The configured price is used only when cb is 0 and the SDK ecpm is not
                    // positive. For example, cb 0, ecpm 0 and price 120 give 120, while cb 1 with
                    // ecpm 0 keeps 0.
                    if (mBaseConfig.getCb() == 0 && pirce <= 0) {
                        pirce = mBaseConfig.getPrice();
                    }
                    calOutPrice(pirce);
                    pushStatistics(ClientParam.StatisticsType.ar, mBaseConfig, "0", null);
                    // Registers this adapter on the banner manager so it is already in place when
                    // the outer onAdReady runs.
                    bannerManager.adapter = MobAdapter.this;
                    mBaseBanListener.onAdReady(s);
                    // With mFetchAdOnly 0 the banner is shown at once into bannerLayout. Any other
                    // value leaves showing to a later showBannerAd call.
                    if (mFetchAdOnly == 0) {
                        showBannerAd(bannerLayout);
                    }
                }
            });
        //发出请求
        myBannerManager.loadAd();
        pushStatistics(ClientParam.StatisticsType.request, mBaseConfig, "0", null);
    }
    private void requestInsert() {
        myInsertManager = new MyInsertManager(context, mBaseConfig.getAppKey(), mBaseConfig.getAppId(), mBaseConfig.getAdSpaceId(), mBaseConfig.getUid(),new MyInsertListener() {
            @Override
            public void onAdClick(String s) {
                // adid is written back into the config before the statistic is pushed, the same as
                // in the display and failure callbacks.
                mBaseConfig.setAdSpaceId(adid);
                // Only the first click of the adapter runs the tc check and pushes ck. Unlike the
                // banner, the outer listener hears every click.
                if (!isTcStatus) {
                    isTcStatus = true;
                    MyLoadLibrary.tcAdvertisementClick(mBaseConfig.getTc(), result -> {
                        if (!result) {
                            pushStatistics(ClientParam.StatisticsType.ck, mBaseConfig, "0", viewGroup);
                        } else {
                            pushStatistics(ClientParam.StatisticsType.ck, mBaseConfig, "300", viewGroup);
                        }
                    });
                }
                mBaseInListener.onAdClick("");
            }

            @Override
            public void onAdDismiss(String s) {
                mBaseInListener.onAdDismiss("");
            }

            @Override
            public void onAdDisplay(String s) {
                mBaseConfig.setAdSpaceId(adid);
                pushStatistics(ClientParam.StatisticsType.im, mBaseConfig, "0", null);
                mBaseInListener.onAdDisplay("");
            }

            @Override
            public void onAdFailed(String s) {

                mBaseConfig.setAdSpaceId(adid);
                pushStatistics(ClientParam.StatisticsType.fl, mBaseConfig, s, null);
                ConfigResponseModel.Config config=getOtherPlatform();
                if (config!=null){
                    goToOtherPlatform(context,config);
                }else{
                    // The insert flag is set only when no fallback platform takes over.
                    AdManager.isNotRequestInsert=true;
                    mBaseInListener.onAdFailed(s);
                }
            }

            @Override
            public void onAdReceived(String s) {
                pushStatistics(ClientParam.StatisticsType.ar, mBaseConfig, "0", null);
                // The ecpm is used as it is, with no fallback to the configured price as the
                // banner and splash have.
                int pirce = myInsertManager.getEcpm();
                calOutPrice(pirce);
                insertManager.adapter = MobAdapter.this;
                mBaseInListener.onAdReceived("");
                // onRenderSuccess is sent right after onAdReceived, because the SDK's own
                // onRenderSuccess below does nothing.
                mBaseInListener.onRenderSuccess();
            }

            @Override
            public void onRenderSuccess() {

            }
        });
        myInsertManager.loadAd();
        pushStatistics(ClientParam.StatisticsType.request, mBaseConfig, "0", null);
    }
    private void requestNativeExpressAd() {
        myNativeManger = new MyNativeManger(context, mBaseConfig.getAppKey(), mBaseConfig.getAppId(), mBaseConfig.getAdSpaceId(), mBaseConfig.getUid(), mBaseConfig.getWidth(), mBaseConfig.getHeight(), new MyNativeListener() {
            @Override
            public void OnAdViewReceived(List<MobAdView> list) {
                // Both receive callbacks, the one with views and the one with ad info, price the
                // ad, push ar and register the adapter in the same way.
                calOutPrice(myNativeManger.getEcpm());
                pushStatistics(ClientParam.StatisticsType.ar, mBaseConfig, "0", null);
                nativeManager.adapter = MobAdapter.this;
                mBaseNatListener.OnAdViewReceived(list);
            }

            @Override
            public void onADClosed(View view) {
                mBaseNatListener.onADClosed(view);
            }

            @Override
            public void onAdClick() {
                mBaseConfig.setAdSpaceId(adid);
                // Each click runs the tc check and pushes ck, with 300 on true and 0 on false. The
                // outer onAdClick fires only while isTcStatus is still false.
                MyLoadLibrary.tcAdvertisementClick(mBaseConfig.getTc(), result -> {
                    if (result) {
                        pushStatistics(ClientParam.StatisticsType.ck, mBaseConfig, "300", viewGroup);
                        if (!isTcStatus) {
                            isTcStatus = true;
                            mBaseNatListener.onAdClick();
                        }
                    } else {
                        pushStatistics(ClientParam.StatisticsType.ck, mBaseConfig, "0", viewGroup);
                    }
                });
            }

            @Override
            public void onAdDisplay() {
                mBaseConfig.setAdSpaceId(adid);
                int price = myNativeManger.getEcpm();
                // A non-positive ecpm falls back to the configured price, with no cb check: ecpm 0
                // and price 80 give 80. The result is stored as both price and current price
                // before the im statistic is pushed, so the statistic carries it.
                if (price <= 0) {
                    price = mBaseConfig.getPrice();
                }
                mBaseConfig.setPrice(price);
                mBaseConfig.setCurrentPirce(price);
                pushStatistics(ClientParam.StatisticsType.im, mBaseConfig, "0", null);
                mBaseNatListener.onAdDisplay();
            }

            @Override
            public void onAdFailed(String s) {
                pushStatistics(ClientParam.StatisticsType.fl, mBaseConfig, s, null);
                ConfigResponseModel.Config config=getOtherPlatform();
                if (config!=null){
                    goToOtherPlatform(context,config);
                }else{
                    // Native failure sets no AdManager flag, unlike the banner and insert
                    // failures.
                    mBaseNatListener.onAdFailed(s);
                }
            }

            @Override
            public void onAdReceived(List<MobNativeADInfo> list) {
                calOutPrice(myNativeManger.getEcpm());
                pushStatistics(ClientParam.StatisticsType.ar, mBaseConfig, "0", null);
                nativeManager.adapter = MobAdapter.this;
                mBaseNatListener.onAdReceived(list);
            }
        });
        myNativeManger.loadAd();
        pushStatistics(ClientParam.StatisticsType.request, mBaseConfig, "0", null);
    }
    private void requestSplash() {
        // Unlike the other types, the splash loads with loadAdOnly, and its listener builds a view
        // object for each received ad.
        mySplashManager = new MySplashManager(context, mBaseConfig.getAppKey(), mBaseConfig.getAppId(), mBaseConfig.getAdSpaceId(), mBaseConfig.getUid(), viewGroup, new MySplashListener() {
            @Override
            public void onADTick(long l) {
                mBaseSplashListener.onADTick(l);
            }

            @Override
            public void onAdClick() {
                // As with insert, only the first click runs the tc check, and the outer onAdClick
                // fires on every click.
                if (!isTcStatus) {
                    isTcStatus = true;
                    MyLoadLibrary.tcAdvertisementClick(mBaseConfig.getTc(), result -> {
                        if (!result) {
                            pushStatistics(ClientParam.StatisticsType.ck, mBaseConfig, "0", viewGroup);
                        } else {
                            pushStatistics(ClientParam.StatisticsType.ck, mBaseConfig, "300", viewGroup);
                        }
                    });
                }
                mBaseSplashListener.onAdClick();
            }

            @Override
            public void onAdClose(String s) {
                mBaseSplashListener.onAdClose(s);
            }

            @Override
            public void onAdDisplay(String s) {
                pushStatistics(ClientParam.StatisticsType.im, mBaseConfig, "0", viewGroup);
                mBaseSplashListener.onAdDisplay("");
            }

            @Override
            public void onAdFailed(String s) {
                // Here the fallback or failure report comes first and the fl statistic is pushed
                // afterwards, even when a fallback platform takes over.
                ConfigResponseModel.Config config=getOtherPlatform();
                if (config!=null){
                    goToOtherPlatform(context,config);
                }else{
                    mBaseSplashListener.onAdFailed(s);
                }
                pushStatistics(ClientParam.StatisticsType.fl, mBaseConfig, s, viewGroup);
            }

            // The one-string receive does nothing; the six-argument form below does all the work.
            @Override
            public void onAdReceived(String s) {

            }

            @Override
            public void onAdReceived(int s, Object o, BidObject b,OptimizeObject c, MySplashListener mySplashListener, ViewGroup parent) {
                LogUtil.i("===== MobAdapter onAdReceived =====");
                spreadManager.adapter = MobAdapter.this;
                int pirce = mySplashManager.getEcpm();
                // Same price rule as the banner: the configured price is used only when cb is 0
                // and the ecpm is not positive.
                if (mBaseConfig.getCb() == 0 && pirce <= 0) {
                    pirce = mBaseConfig.getPrice();
                }
                calOutPrice(pirce);
                if (splashObjectList == null) {
                    splashObjectList = new ArrayList<>();
                }
                // s picks the view class. 1 gives MobSplashApiGdtOpenView, 2 gives
                // MobSplashApiOneImageView, 21 to 33 give MobSplashChangeView (which also receives
                // s), and any other value gives MobSplashApiOpenView; s 25 therefore builds a
                // change view.
                if (s==1) {
                    MobSplashApiGdtOpenView MobSplashApiOpenView = new MobSplashApiGdtOpenView(context, parent, (MobNativeInfo) o,b,c, mySplashListener);
                    splashObjectList.add(MobSplashApiOpenView);
                }else if (s==2){
                    MobSplashApiOneImageView mobSplashApiOneImageView = new MobSplashApiOneImageView(context, parent, (MobNativeInfo) o,b,c, mySplashListener);
                    splashObjectList.add(mobSplashApiOneImageView);
                }else if(s>=21&&s<=33){
                    MobSplashChangeView mobSplashApiChangeView = new MobSplashChangeView(s,context, parent, (MobNativeInfo) o,b,c, mySplashListener);
                    splashObjectList.add(mobSplashApiChangeView);
                }else{
                    MobSplashApiOpenView mobSplashApiOpenView = new MobSplashApiOpenView(context, parent, (MobNativeInfo) o,b,c, mySplashListener);
                    splashObjectList.add(mobSplashApiOpenView);
                }
                // With mFetchAdOnly 0 the bitmap is loaded into parent right away. Every object
                // added here is one of the four checked classes, so the loop acts on the first
                // element and breaks; after several receipts that is still the first view built.
                if (mFetchAdOnly == 0&&splashObjectList != null) {
                    for (Object splashObject : splashObjectList) {
                        boolean isFetence=false;
                        if (splashObject instanceof MobSplashApiGdtOpenView) {
                            isFetence=true;
                            ((MobSplashApiGdtOpenView) splashObject).loadBitmap(parent);
                        } else if (splashObject instanceof MobSplashApiOneImageView) {
                            isFetence=true;
                            ((MobSplashApiOneImageView) splashObject).loadBitmap(parent);
                        }else if (splashObject instanceof MobSplashChangeView) {
                            isFetence=true;
                            ((MobSplashChangeView) splashObject).loadBitmap(parent);
                        }else if (splashObject instanceof MobSplashApiOpenView) {
                            isFetence=true;
                            ((MobSplashApiOpenView) splashObject).loadBitmap(parent);
                        }
                        if(isFetence){
                            break;
                        }
                    }
                }
                LogUtil.i("===== MobAdapter onAdReceived mFetchAdOnly "+mFetchAdOnly+"=====");
                // The outer listener gets onAdReceived and onRenderSuccess only after any
                // immediate bitmap load, and ar is pushed last with parent.
                mBaseSplashListener.onAdReceived("");
                mBaseSplashListener.onRenderSuccess();
                pushStatistics(ClientParam.StatisticsType.ar, mBaseConfig, "0", parent);
            }
        });
        mySplashManager.loadAdOnly();
        pushStatistics(ClientParam.StatisticsType.request, mBaseConfig, "0", null);
    }
    @Override
    public void destroyMyAd() {

    }
    private void requestVideo() {
        // The reward name, user id, video type and reward amount all come from the config.
        myVideoManger = new MyVideoManger(context, mBaseConfig.getAppKey(), mBaseConfig.getAppId(), mBaseConfig.getAdSpaceId(), mBaseConfig.getUid(),mBaseConfig.getVideoRewardName(),mBaseConfig.getVideoUserId(),mBaseConfig.getVideoType(),mBaseConfig.getVideoRewardAmount(),new MyVideoListener() {
            @Override
            public void onAdClick() {
                MyLoadLibrary.tcAdvertisementClick(mBaseConfig.getTc(), result -> {
                    if (result) {
                        pushStatistics(ClientParam.StatisticsType.ck, mBaseConfig, "300", viewGroup);
                        if (!isTcStatus) {
                            isTcStatus = true;
                            mBaseVidListener.onAdClick();
                        }
                    } else {
                        pushStatistics(ClientParam.StatisticsType.ck, mBaseConfig, "0", viewGroup);
                    }
                });
            }

            @Override
            public void onAdClose() {
                mBaseVidListener.onAdClose();
            }

            @Override
            public void onAdFailed(String s) {
                pushStatistics(ClientParam.StatisticsType.fl, mBaseConfig, s, null);
                ConfigResponseModel.Config config=getOtherPlatform();
                if (config!=null){
                    goToOtherPlatform(context,config);
                    return;
                }
                mBaseVidListener.onAdFailed(s);
            }

            @Override
            public void onAdShow() {
                pushStatistics(ClientParam.StatisticsType.im, mBaseConfig, "0", null);
                mBaseVidListener.onAdShow();
            }

            @Override
            public void onAdVideoBarClick() {

            }

            @Override
            public void onRewardVerify(boolean b, int i, String s) {
                // The SDK's verify arguments are ignored. The outer listener always gets true
                // together with the configured amount and name.
                mBaseVidListener.onRewardVerify(true, mBaseConfig.getVideoRewardAmount(), mBaseConfig.getVideoRewardName());
            }

            @Override
            public void onRewardVideoCached() {
                // Here ar is pushed before pricing, and the ecpm is used without any fallback to
                // the configured price.
                pushStatistics(ClientParam.StatisticsType.ar, mBaseConfig, "0", null);
                calOutPrice(myVideoManger.getEcpm());
                videoManager.adapter = MobAdapter.this;
                mBaseVidListener.onRewardVideoCached();
            }

            @Override
            public void onVideoComplete() {
                mBaseVidListener.onVideoComplete();
            }
        });
        myVideoManger.loadAd();
        pushStatistics(ClientParam.StatisticsType.request, mBaseConfig, "0", null);
    }
    /**
     * 展示Banner
     */
    @Override
    public void showBannerAd(ViewGroup viewGroup) {
        // The container is kept as bannerLayout, which the banner impression statistic uses.
        // Nothing is shown if no banner was requested.
        bannerLayout=viewGroup;
        if(myBannerManager!=null){
            myBannerManager.showBanner(viewGroup);
        }

    }
    @Override
    public void showMyAd() {
        // At most one manager exists per adapter, so this shows the insert or the video, whichever
        // was requested.
        if (myInsertManager != null) {
            myInsertManager.showAd();
        }
        if(myVideoManger!=null){
            myVideoManger.showAd();
        }
    }
    @Override
    public void showSplashAd(ViewGroup container) {
        // Shows through whichever splash source exists: the SDK splash manager, the native
        // manager's render, the first built splash view, or the base splash object if one is set.
        if(mySplashManager!=null){
            mySplashManager.showSplash(container);
        }
        if(myNativeManger!=null){
            myNativeManger.NativeRender(container);
        }
        // Loads the first splash view's bitmap into container. With mFetchAdOnly 0 that view was
        // already loaded into parent when it was received, so it is loaded a second time here.
        if(splashObjectList!=null){
            for (Object splashObject : splashObjectList) {
                boolean isFetence=false;
                if (splashObject instanceof MobSplashApiGdtOpenView) {
                    isFetence=true;
                    ((MobSplashApiGdtOpenView) splashObject).loadBitmap(container);
                } else if (splashObject instanceof MobSplashApiOneImageView) {
                    isFetence=true;
                    ((MobSplashApiOneImageView) splashObject).loadBitmap(container);
                }else if (splashObject instanceof MobSplashChangeView) {
                    isFetence=true;
                    ((MobSplashChangeView) splashObject).loadBitmap(container);
                }else if (splashObject instanceof MobSplashApiOpenView) {
                    isFetence=true;
                    ((MobSplashApiOpenView) splashObject).loadBitmap(container);
                }
                if(isFetence){
                    break;
                }
            }
        }
        // mBaseSplashObject is a base-class field; when it is set, baseShowSplash draws it into
        // the same container.
        if (mBaseSplashObject != null) {
            baseShowSplash(mBaseSplashObject,container);
        }
    }
}
