/*
 * Adapts the Baidu ads SDK to the mediation base class for two kinds of request: splash (suffix
 * "_open") and native feed ("_natives"). The constructor checks that the SDK classes are present
 * and initialises them through BaiduHolder. On success it checks the request-frequency limit and
 * then sends the request, either through bidding or directly. SDK callbacks are turned into
 * listener events and pushStatistics reports. When a request gets no fill or fails, it falls
 * through to another configured platform if one exists, and otherwise fails with a code. The
 * isTcStatus and statisticsType fields are shared between the callbacks and showSplashAd, so that
 * a click is reported once and an impression is reported once.
 */
package com.my.adpoymer.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.my.adpoymer.adapter.controller.BaiduHolder;
import com.my.adpoymer.config.AdConstant;
import com.my.adpoymer.interfaces.INativeListener;
import com.my.adpoymer.manager.BannerManager;
import com.my.adpoymer.manager.InsertManager;
import com.my.adpoymer.manager.NativeManager;
import com.my.adpoymer.manager.SpreadAd;
import com.my.adpoymer.manager.VideoManager;
import com.my.adpoymer.model.ClientParam;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.provider.MyLoadLibrary;
import com.my.adpoymer.util.LogUtil;
import com.my.adpoymer.util.ProjectUtil;
import com.my.adpoymer.util.refutil.NomalUtil;
import com.my.adpoymer.view.MyAdView;

import java.util.ArrayList;
import java.util.List;

public class BaiduAdapter extends AdBaseAdapter {

    /**
     * Created only on the direct native path; it loads the feed ads that are wrapped into MyAdView
     * instances.
     */
    private BaiduNativeManager mBaiduNativeManager;
    /**
     * Held so the feed listener can be released in destroyMyAd.
     */
    private BaiduNativeManager.FeedAdListener mBaiduNativeManagerListener;
    /**
     * Built in requestSplash and read by showSplashAd and destroyMyAd; it stays null if the splash
     * request was never built.
     */
    private SplashAd mSplashAd;

    /**
     * Main-looper handler, created before the SDK check so that destroyMyAd always has it to
     * clear; destroyMyAd sets it to null, after which showSplashAd posts no delayed check.
     */
    private Handler handler;
    /**
     * Set on the first click so tcAdvertisementClick and the ck report run once; onAdDismissed
     * clears it again for splash.
     */
    private boolean isTcStatus = false;
    /**
     * Zero means the splash is loaded and shown at once in viewGroup; any other value only loads
     * it and waits for showSplashAd.
     */
    private int requestOnly = 0;
    /**
     * Becomes im once an exposure has been reported, which stops the delayed check in showSplashAd
     * from also reporting buckleShow.
     */
    private ClientParam.StatisticsType statisticsType = null;
    /**
     * Guards onSuccess so that a repeated init callback still sends just one request.
     */
    private boolean isBaiduHolderSDK = false;

    /**
     * The viewGroup is the splash container, and the context must be an Activity when requestOnly
     * is 0 and viewGroup is set, because requestSplash casts it to run on the UI thread.
     */
    public BaiduAdapter(Context context, String bluAppId, double bluAdId, Object mBaseObject, String requesteye, ConfigResponseModel.Config mbluBaseConfig, ViewGroup viewGroup, List<ConfigResponseModel.Config> mbluBaseConfigs, InsertManager mySdk, VideoManager adManage, BannerManager bannerManager, SpreadAd spreadManager, NativeManager nativeManager, ViewGroup mNatContainer, int mNativeCount, int requestOnly, long startRequestTime, int mFetchDelay) {
        super(context, bluAppId, requesteye, mbluBaseConfig, bluAdId, startRequestTime, mFetchDelay, "baidu", mBaseObject, mbluBaseConfigs, viewGroup, mySdk, adManage, bannerManager, spreadManager, nativeManager, mNatContainer);
        try {
            handler = new Handler(Looper.getMainLooper());
            // Without the SDK classes the adapter fails at once with code 8303 and does not try
            // another platform.
            if (!BaiduHolder.isBaiduPusClass()) {
                onConfigFail(false);
                return;
            }
            this.requestOnly = requestOnly;
            this.mNativeCount = mNativeCount;
            this.mFetchDelay = mFetchDelay;
            // This is the time left of the fetch budget: with mFetchDelay 5000 and a start 1200 ms
            // ago, requestTimeout is 3800, and it can go negative if the budget has already
            // passed.
            this.requestTimeout = (int) (mFetchDelay - (System.currentTimeMillis() - mStartRequestTime));
            Stayvige(context, mBaseConfig.getSpaceId());

            mBaseConfig.setAdqingqiuTime(System.currentTimeMillis());
            mBaseConfig.setFetchDelay(this.mFetchDelay);

            BaiduHolder.getInstance().setInitWithoutStart(context, appid, new BaiduHolder.BaiduInitListener() {
                @Override
                public void onFailed(String msg) {
                    onConfigFail(false);
                }

                @Override
                public void onSuccess() {
                    if (!isBaiduHolderSDK) {
                        isBaiduHolderSDK = true;
                        // A request that fails the rqps frequency check is not sent;
                        // onConfigFail(true) then tries another platform first. A suffix other
                        // than _open or _natives sends nothing.
                        if (NomalUtil.requestfrequency(context, adid, requesteye, mbluBaseConfig.getRqps())) {
                            if (requesteye.equals("_open")) {
                                requesteyeSplash(requestTimeout);
                            } else if (requesteye.equals("_natives")) {
                                requestBaiduNativeExpress();
                            }
                        } else {
                            onConfigFail(true);
                        }
                    }
                }
            });
        } catch (Throwable e) {
            if(e.getMessage()!=null){
                LogUtil.i("{" + e.getMessage() + "}");
            }
            // Any throwable during setup ends the attempt with code 8303 and does not try another
            // platform.
            onConfigFail(false);
        }
    }

    /**
     * When is is true and getOtherPlatform returns a config, the request moves to that platform.
     * Otherwise the listener for the base suffix gets 8303 and an fl report is pushed; a suffix
     * that is neither _open nor _natives gets only the report.
     */
    private void onConfigFail(boolean is) {
        ConfigResponseModel.Config config = getOtherPlatform();
        if (config != null && is) {
            goToOtherPlatform(context, config);
        } else {
            if (suffix.equals("_open")) {
                mBaseSplashListener.onAdFailed("8303");
            } else if (suffix.equals("_natives")) {
                mBaseNatListener.onAdFailed("8303");
            }
            pushStatistics(ClientParam.StatisticsType.fl, mBaseConfig, "8303", null);
        }
    }

    private void requestBaiduNativeExpress() {
        try {
            // A non-empty list from needBidding sends the request through the bidding path with
            // the remaining timeout; an empty list requests the feed directly.
            List<ConfigResponseModel.Config> list = needBidding(mBaseConfig);
            if (!list.isEmpty()) {
                requestNativeBid(list, requestTimeout);
            } else {
                 requestNative();
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Builds a native manager for the config's ad space id, loads the feed with default
     * parameters, and pushes a request report right after loadFeedAd is called.
     */
    private void requestNative() {
        String appSid = mBaseConfig.getAdSpaceId();
        RequestParameters requestParameters = new RequestParameters.Builder().build();
        mBaiduNativeManager = new BaiduNativeManager(context, appSid, true);
        mBaiduNativeManager.setCacheVideoOnlyWifi(true);
        mBaiduNativeManagerListener = new BaiduNativeManager.FeedAdListener() {
            // 请求信息流广告成功回调
            public void onNativeLoad(final List<NativeResponse> adData) {
                // An empty or null result returns with no callback and no report.
                if (adData == null || adData.isEmpty()) {
                    return;
                }
                int outPrice = 0;
                // The price comes from the first response's ECPM level. If cb is 0 and that gives
                // nothing positive, the configured price is used. For example, an empty level with
                // cb 0 and a price of 120 gives 120, a level of "350" gives 350, and an empty
                // level with cb 1 gives 0.
                if (!TextUtils.isEmpty(adData.get(0).getECPMLevel())) {
                    outPrice = ProjectUtil.convertStringToInt(adData.get(0).getECPMLevel());
                }
                if (mBaseConfig.getCb() == 0 && outPrice <= 0) {
                    outPrice = mBaseConfig.getPrice();
                }
                calOutPrice(outPrice);
                pushStatistics(ClientParam.StatisticsType.ar, mBaseConfig, "0", null);
                // Each response is wrapped in its own MyAdView with a listener that forwards to
                // the base native listener, and all the views are delivered together.
                List<View> list = new ArrayList<>();
                for (NativeResponse nrAd : adData) {
                    list.add(new MyAdView(context, mBaseConfig, "baidu", nrAd, new INativeListener() {
                        @Override
                        public void onADClosed(View v) {
                            mBaseNatListener.onADClosed(v);
                        }

                        @Override
                        public void onAdClick() {
                            if (!isTcStatus) {
                                isTcStatus = true;
                                // A false flag reports the click with code 0 and a true flag with
                                // code 300; the listener's onAdClick still fires on every click.
                                MyLoadLibrary.tcAdvertisementClick(mBaseConfig.getTc(), flag -> {
                                    if (!flag) {
                                        pushStatistics(ClientParam.StatisticsType.ck, mBaseConfig, "0", viewGroup);
                                    } else {
                                        pushStatistics(ClientParam.StatisticsType.ck, mBaseConfig, "300", viewGroup);
                                    }
                                });
                            }
                            mBaseNatListener.onAdClick();
                        }

                        @Override
                        public void onAdDisplay(View v) {
                            // The price is worked out again at display time, from the first
                            // response of the batch whatever view is shown; an exception here is
                            // only printed, so the impression is still reported.
                            try {
                                int outPrice = 0;
                                if (!TextUtils.isEmpty(adData.get(0).getECPMLevel())) {
                                    outPrice = ProjectUtil.convertStringToInt(adData.get(0).getECPMLevel());
                                }
                                if (mBaseConfig.getCb() == 0 && outPrice <= 0) {
                                    outPrice = mBaseConfig.getPrice();
                                }
                                calOutPrice(outPrice);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            statisticsType = ClientParam.StatisticsType.im;
                            mBaseNatListener.onAdDisplay();
                            pushStatistics(statisticsType, mBaseConfig, "0", viewGroup);
                        }

                        @Override
                        public void onAdFailed(String s) {
                            mBaseNatListener.onAdFailed(s);
                        }

                        @Override
                        public void onAdReceived(List list) {
                            // Registers this adapter with the native manager before the
                            // interstitial listener is told an ad arrived.
                            nativeManager.adapter = BaiduAdapter.this;
                            mBaseInListener.onAdReceived("");
                        }

                        @Override
                        public void OnAdViewReceived(List<? extends View> list) {
                        }
                    }));
                }
                mBaseNatListener.OnAdViewReceived(list);
            }

            // 请求信息流广告失败回调
            public void onNativeFail(int reason, String message, NativeResponse nrAd) {
                // A load failure is passed to the listener only; it pushes no report and does not
                // try another platform.
                mBaseNatListener.onAdFailed(message);
            }

            // 无广告回调
            public void onNoAd(int reason, String message, NativeResponse list) {
                // The fl report is pushed before the fallback, so the no-fill is recorded even
                // when another platform takes over.
                pushStatistics(ClientParam.StatisticsType.fl, mBaseConfig, message, null);
                ConfigResponseModel.Config config = getOtherPlatform();
                if (config != null) {
                    goToOtherPlatform(context, config);
                } else {
                    mBaseNatListener.onAdFailed(message);
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                LogUtil.i("{ onVideoDownloadSuccess:Video cache success }");
            }

            @Override
            public void onVideoDownloadFailed() {
                LogUtil.i("{ onVideoDownloadFailed:Video cache error }");
            }

            @Override
            public void onLpClosed() {
                // A closed landing page is reported as a close with a null view.
                mBaseNatListener.onADClosed(null);
            }
        };
        mBaiduNativeManager.loadFeedAd(requestParameters, mBaiduNativeManagerListener);
        pushStatistics(ClientParam.StatisticsType.request, mBaseConfig, "0", null);
    }

    private void requestSplash() {
        // Screen width and height are converted to dip, and the status bar height is added to the
        // height before both are passed as the splash size.
        int mY = ProjectUtil.px2dip(context, ProjectUtil.getScreenWidthInPx(context));
        int mX = ProjectUtil.px2dip(context, ProjectUtil.getScreenHeightInPx(context)) + ProjectUtil.getStatusBarHeight(context);
        RequestParameters.Builder builder = new RequestParameters.Builder()
                .setHeight(mX)
                .setWidth(mY)
                .addExtra("fetchAd", "false");
        RequestParameters mParam = builder.build();
        String appSid = mBaseConfig.getAdSpaceId();
        mSplashAd = new SplashAd(context, appSid, mParam, new SplashInteractionListener() {

            @Override
            public void onAdDismissed() {
                isTcStatus = false;
                mBaseSplashListener.onAdClose("");
            }

            @Override
            public void onLpClosed() {
                mBaseSplashListener.onAdClose(null);
            }

            // 广告加载成功回调
            @Override
            public void onADLoaded() {
                // The load price follows the same ECPM-or-configured-price rule as the native
                // path, using the splash ad's own ECPM level.
                int outPrice = 0;
                if (!TextUtils.isEmpty(mSplashAd.getECPMLevel())) {
                    outPrice = ProjectUtil.convertStringToInt(mSplashAd.getECPMLevel());
                }
                if (mBaseConfig.getCb() == 0 && outPrice <= 0) {
                    outPrice = mBaseConfig.getPrice();
                }
                calOutPrice(outPrice);
                // The spread manager is pointed at this adapter before onAdReceived, so a later
                // show call reaches showSplashAd here.
                spreadManager.adapter = BaiduAdapter.this;
                pushStatistics(ClientParam.StatisticsType.ar, mBaseConfig, "0", viewGroup);
                mBaseSplashListener.onAdReceived("");
            }

            // 广告展示成功回调
            @Override
            public void onAdExposed() {
                // The price is recalculated on exposure; a failure is only printed and the im
                // report still goes out.
                try {
                    int outPrice = 0;
                    if (!TextUtils.isEmpty(mSplashAd.getECPMLevel())) {
                        outPrice = ProjectUtil.convertStringToInt(mSplashAd.getECPMLevel());
                    }
                    if (mBaseConfig.getCb() == 0 && outPrice <= 0) {
                        outPrice = mBaseConfig.getPrice();
                    }
                    calOutPrice(outPrice);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                statisticsType = ClientParam.StatisticsType.im;
                pushStatistics(statisticsType, mBaseConfig, "0", viewGroup);
                mBaseSplashListener.onAdDisplay("");
            }

            // 点击广告回调
            @Override
            public void onAdClick() {
                // The click follows the same once-only tcAdvertisementClick reporting as the
                // native views.
                if (!isTcStatus) {
                    isTcStatus = true;
                    MyLoadLibrary.tcAdvertisementClick(mBaseConfig.getTc(), flag -> {
                        if (!flag) {
                            pushStatistics(ClientParam.StatisticsType.ck, mBaseConfig, "0", viewGroup);
                        } else {
                            pushStatistics(ClientParam.StatisticsType.ck, mBaseConfig, "300", viewGroup);
                        }
                    });
                }
                mBaseSplashListener.onAdClick();
            }

            @Override
            public void onAdFailed(String code) {
                // Unlike onNoAd on the native path, the fl report here is pushed after the
                // fallback or failure callback.
                ConfigResponseModel.Config config = getOtherPlatform();
                if (config != null) {
                    goToOtherPlatform(context, config);
                } else {
                    mBaseSplashListener.onAdFailed(code);
                }
                pushStatistics(ClientParam.StatisticsType.fl, mBaseConfig, code, viewGroup);
            }

            // 成功展示素材回调
            @Override
            public void onAdPresent() {
            }

            @Override
            public void onAdCacheSuccess() {
                // A successful SDK cache is what tells the listener the splash has rendered.
                mBaseSplashListener.onRenderSuccess();
            }

            @Override
            public void onAdCacheFailed() {
            }

            @Override
            public void onAdSkip() {

            }
        });

        // In load-and-show mode a null container fails the splash with an empty code, but the
        // request report below is still pushed.
        if (requestOnly == 0) {
            if (viewGroup != null) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mSplashAd.loadAndShow(viewGroup);
                    }
                });
            } else {
                mBaseSplashListener.onAdFailed("");
            }
        } else {
            // Load-only mode leaves the show to showSplashAd once the spread manager calls it.
            mSplashAd.load();
        }
        pushStatistics(ClientParam.StatisticsType.request, mBaseConfig, "0", null);
    }

    /**
     * Any throwable while checking bidding or sending the splash request goes to
     * onConfigFail(true), which tries another platform before failing with 8303.
     */
    private void requesteyeSplash(int requestTimeout) {
        try {
            List<ConfigResponseModel.Config> list = needBidding(mBaseConfig);
            if (!list.isEmpty()) {
                requestSplashBid(list, requestTimeout);
            } else {
                requestSplash();
            }
        } catch (Throwable e) {
            onConfigFail(true);
        }
    }

    @Override
    public void destroyMyAd() {
        // Destroying the splash and clearing the handler's queue cancels a pending buckleShow
        // check from showSplashAd.
        if (mSplashAd != null) {
            mSplashAd.destroy();
            mSplashAd = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        mBaiduNativeManagerListener = null;
    }

    @Override
    public void showMyAd() {
    }

    @Override
    public int getAdPrice() {
        // Returns the base-class field mOutPirce unchanged.
        return mOutPirce;
    }

    @Override
    public void showSplashAd(ViewGroup viewGroup) {
        // With no splash built, nothing is shown, but the delayed check and baseShowSplash below
        // still run.
        if (mSplashAd != null) {
            mSplashAd.show(viewGroup);
        }
        if (handler != null) {
            // After AdConstant.mStatisticsTypeShowAd, buckleShow is reported only if onAdExposed
            // has not already set im, so each show leads to one impression-type report.
            handler.postDelayed(() -> {
                if (statisticsType == ClientParam.StatisticsType.im) {
                    return;
                }
                statisticsType = ClientParam.StatisticsType.buckleShow;
                pushStatistics(statisticsType, mBaseConfig, "0", viewGroup);
            }, AdConstant.mStatisticsTypeShowAd);
        }
        // A separate base splash object, when present, is shown into the same container by the
        // base class.
        if (null != mBaseSplashObject) {
            baseShowSplash(mBaseSplashObject, viewGroup);
        }
    }

    @Override
    public void showBannerAd(ViewGroup viewGroup) {
    }
}
