/*
 * Bridges the JD ad SDK into the mediation base class for splash (suffix "_open") and native feed
 * (suffix "_natives") slots. The constructor runs a platform check and initialises the SDK. It
 * then computes the remaining time budget and applies the request-frequency limit before sending
 * the request down a bidding or a direct-request path. SDK listener callbacks become base-listener
 * calls plus pushStatistics events (request, ar, im, ck, fl). On load or render failure they fall
 * back to another platform through getOtherPlatform and goToOtherPlatform. Prices from the SDK
 * pass through calOutPrice, and the rendered splash view is cached until showSplashAd attaches it.
 */
package com.my.adpoymer.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.jd.ad.sdk.bl.initsdk.JADPrivateController;
import com.jd.ad.sdk.bl.initsdk.JADYunSdk;
import com.jd.ad.sdk.bl.initsdk.JADYunSdkConfig;
import com.jd.ad.sdk.dl.baseinfo.JADLocation;
import com.jd.ad.sdk.dl.model.JADSlot;
import com.jd.ad.sdk.feed.JADFeed;
import com.jd.ad.sdk.feed.JADFeedListener;
import com.jd.ad.sdk.nativead.JADNative;
import com.jd.ad.sdk.nativead.JADNativeLoadListener;
import com.jd.ad.sdk.splash.JADSplash;
import com.jd.ad.sdk.splash.JADSplashListener;
import com.my.adpoymer.config.AdConstant;
import com.my.adpoymer.interfaces.INativeListener;
import com.my.adpoymer.manager.BannerManager;
import com.my.adpoymer.manager.InsertManager;
import com.my.adpoymer.manager.NativeManager;
import com.my.adpoymer.manager.SpreadAd;
import com.my.adpoymer.manager.VideoManager;
import com.my.adpoymer.model.ClientParam.StatisticsType;
import com.my.adpoymer.model.ConfigResponseModel.Config;
import com.my.adpoymer.provider.MyLoadLibrary;
import com.my.adpoymer.util.DeviceUtils;
import com.my.adpoymer.util.PreferanceUtil;
import com.my.adpoymer.util.ProjectUtil;
import com.my.adpoymer.util.refutil.NomalUtil;
import com.my.adpoymer.view.MyAdView;

import java.util.ArrayList;
import java.util.List;

public class JDAdapter extends AdBaseAdapter {

    private JADSplash mJADSplash;
    /**
     * Set only in the splash onRenderSuccess callback; it stays null until then, in which case
     * showSplashAd attaches nothing from the SDK.
     */
    private View mJDSplashView;
    private JADFeed mJADFeed;
    private JADNative mJADNative;
    /**
     * Shared by the feed and splash click handlers, so the tc click report runs only for the first
     * click on this adapter instance; later clicks are still forwarded to the listener.
     */
    private boolean isTcStatus = false;
    /**
     * Becomes im when the splash exposure fires; the delayed check in showSplashAd reads it to
     * skip the buckleShow report once a real exposure has been recorded.
     */
    private StatisticsType statisticsType = null;
    /**
     * Bound to the main looper, so the delayed buckleShow report posted by showSplashAd runs on
     * the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public JDAdapter(Context context, String adid, double ranking, Object mSplash, String suffix,
                     Config mBaseConfig, ViewGroup mViewGroup, List<Config> allConfig, InsertManager mInserManager,
                     VideoManager mVideoManager, BannerManager mBanner, SpreadAd mSpreadManager, NativeManager mNatManager,
                     ViewGroup mGroup, int mNativeCount, int mFetchAdOnly, long mStartRequestTime, int mFetchDelay) {
        super(context, adid, suffix, mBaseConfig, ranking, mStartRequestTime, mFetchDelay, "jingdong",
                mSplash, allConfig, mViewGroup, mInserManager, mVideoManager, mBanner, mSpreadManager, mNatManager, mGroup);
        try {
            // When this check fails, the SDK is never initialised; onConfigFail reports code 8303
            // and nothing else in the constructor runs.
            if (!DeviceUtils.isCheckPusClass(AdConstant.INIT_JD_SDK)) {
                onConfigFail();
                return;
            }
            // Runs before the fields below are assigned; it relies only on appid and context from
            // the base class.
            initJDSdk();
            this.mFetchAdOnly = mFetchAdOnly;
            this.mFetchDelay = mFetchDelay;
            this.mNativeCount = mNativeCount;
            // Remaining budget is the fetch delay minus time already spent since the mediation
            // request started. Example: mFetchDelay 5000 and a start 1200 ms ago gives 3800. It
            // goes negative once more time has passed than the delay allows.
            int requestTime = (int) (mFetchDelay - (System.currentTimeMillis() - mStartRequestTime));
            requestTimeout = requestTime;
            Stayvige(context, mBaseConfig.getSpaceId());
            mBaseConfig.setAdqingqiuTime(System.currentTimeMillis());
            mBaseConfig.setFetchDelay(mFetchDelay);
            // When the configured rqps limit is hit, the request is handed to another platform if
            // one is configured, otherwise failed with 8303.
            if (!NomalUtil.requestfrequency(context, adid, suffix, mBaseConfig.getRqps())) {
                Config config = getOtherPlatform();
                if (config != null) {
                    //降级请求
                    goToOtherPlatform(context, config);
                } else {
                    onConfigFail();
                }
                return;
            }
            // Only these two suffixes start a JD request here; for any other suffix the
            // constructor finishes setup without loading an ad.
            if (suffix.equals("_open")) {
                requesteyeSplash(requestTime);
            } else if (suffix.equals("_natives")) {
                // The template switch chooses between the rendered feed view (JADFeed) and the
                // self-rendered native ad (JADNative).
                if (mBaseConfig.isTemplatePlatformSwitch()) {
                    requestJDBiddingExpress(mNativeCount);
                } else {
                    requestUnifiedBiddingNative(mNativeCount);
                }
            }
        } catch (Exception e) {
            // Exceptions are printed and swallowed, so no failure callback is sent from this path.
            e.printStackTrace();
        }

    }

    /**
     * 获取自定义的控制接口
     */
    private JADPrivateController createPrivateController() {
        // Privacy settings handed to the SDK: location use is allowed but an empty JADLocation is
        // returned. OAID comes from the preference key "oaid", and IMEI and IP are returned as
        // empty strings.
        return new JADPrivateController() {
            @Override
            public boolean isCanUseLocation() {
                return true;
            }

            @Override
            public JADLocation getLocation() {
                return new JADLocation();
            }

            @Override
            public String getOaid() {
                return PreferanceUtil.getString(context, "oaid");
            }

            public String getImei() {
                return "";
            }

            @Override
            public boolean isCanUseIP() {
                return true;
            }

            @Override
            public String getIP() {
                return "";
            }
        };
    }

    private void initJDSdk() {
        // Logging is turned off and multi-process loading is turned on; appid comes from the base
        // class.
        JADYunSdkConfig config = new JADYunSdkConfig.Builder()
                .setAppId(appid)
                .setEnableLog(false)
                //可选，应用自定义信息
                .setPrivateController(createPrivateController())
                .setSupportMultiProcess(true)//可选，true代表sdk支持多进程加载，false代表不支持多进程加载
                .build();
        JADYunSdk.init(context.getApplicationContext(), config);
    }

    private void onConfigFail() {
        // The failure code 8303 goes only to the listener that matches the suffix; the fl
        // statistic below is pushed for every suffix, including unknown ones.
        if (suffix.equals("_open")) {
            mBaseSplashListener.onAdFailed("8303");
        } else if (suffix.equals("_insert")) {
            mBaseInListener.onAdFailed("8303");
        } else if (suffix.equals("_banner")) {
            mBaseBanListener.onAdFailed("8303");
        } else if (suffix.equals("_natives")) {
            mBaseNatListener.onAdFailed("8303");
        } else if (suffix.equals("_video")) {
            mBaseVidListener.onAdFailed("8303");
        }
        pushStatistics(StatisticsType.fl, mBaseConfig, "8303", null);
    }

    /**
     * 是否竞价
     */
    private void requestJDBiddingExpress(int nativeCount) {
        // needBidding decides the path: a non-empty list sends the request into requestNativeBid
        // with the remaining timeout, and an empty list loads the feed directly.
        try {
            /**
             * 1. 判断是否配置cb
             */
            List<Config> configs = needBidding(mBaseConfig);
            if (configs.size() > 0) {
                //竞价流程
                requestNativeBid(configs, requestTimeout);
            } else {
                //非竞价流程
                requestJDExpress(nativeCount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 京东信息流
     *
     * @param mNativeCount 需要获取广告的个数
     */
    private void requestJDExpress(int mNativeCount) {
        float expressWidth, expressHeight;
        // Express size wins unless both express dimensions are zero. Example: express 0x0 with
        // width 360 and height 200 gives 360x200, while express 360x0 is kept as 360x0.
        if (mBaseConfig.getExpressWidth() == 0 && mBaseConfig.getExpressHigh() == 0) {
            expressWidth = mBaseConfig.getWidth();
            expressHeight = mBaseConfig.getHeight();
        } else {
            expressWidth = mBaseConfig.getExpressWidth();
            expressHeight = mBaseConfig.getExpressHigh();
        }
        JADSlot mSlot = new JADSlot.Builder()
                .setSlotID(adid)
                .setSize(expressWidth, expressHeight)
                .setCloseButtonHidden(false)
                .build();
        // Kept in a field so onRenderSuccess can read the bid price from it.
        mJADFeed = new JADFeed(context, mSlot);
        mJADFeed.loadAd(new JADFeedListener() {
            @Override
            public void onClick() {
                // The tc result picks the ck status: "300" when tcAdvertisementClick reports
                // success, "0" otherwise.
                if (!isTcStatus) {
                    isTcStatus = true;
                    MyLoadLibrary.tcAdvertisementClick(mBaseConfig.getTc(), tcSuccess -> {
                        if (!tcSuccess) {
                            pushStatistics(StatisticsType.ck, mBaseConfig, "0", null);
                        } else {
                            pushStatistics(StatisticsType.ck, mBaseConfig, "300", null);
                        }
                    });
                }
                mBaseNatListener.onAdClick();
            }

            @Override
            public void onClose() {
                mBaseNatListener.onADClosed(null);
            }

            @Override
            public void onExposure() {
                // The impression is recorded before the listener hears about the display.
                pushStatistics(StatisticsType.im, mBaseConfig, "0", null);
                mBaseNatListener.onAdDisplay();
            }

            @Override
            public void onLoadFailure(int code, String message) {
                // The failure is always counted with the SDK code; the detailed message reaches
                // the listener only when no fallback platform exists.
                pushStatistics(StatisticsType.fl, mBaseConfig, code + "", null);
                Config config = getOtherPlatform();
                if (config != null) {
                    //降级请求
                    goToOtherPlatform(context, config);
                } else {
                    mBaseNatListener.onAdFailed("[ jd Fail Code: " + code + ", Message: " + message + "]");
                }
            }

            // Left empty because the feed is delivered in onRenderSuccess, once the view exists.
            @Override
            public void onLoadSuccess() {

            }

            @Override
            public void onRenderFailure(int code, String message) {
                // A render failure takes the same fallback route as a load failure, but reports
                // only the numeric code.
                pushStatistics(StatisticsType.fl, mBaseConfig, code + "", null);
                Config config = getOtherPlatform();
                if (config != null) {
                    //降级请求
                    goToOtherPlatform(context, config);
                } else {
                    mBaseNatListener.onAdFailed(code + "");
                }
            }

            @Override
            public void onRenderSuccess(View jadFeedView) {
                // A null view is treated as no fill, with no fallback attempt.
                if (jadFeedView != null) {
                    if (mJADFeed != null) {
                        int price = mJADFeed.getExtra().getPrice();
                        // The configured price replaces the SDK price only when cb is 0 and the
                        // SDK price is not positive. Example: cb 0, SDK price 0, config price 150
                        // gives 150; with cb 1 and SDK price 0, 0 is passed on.
                        if (mBaseConfig.getCb() == 0 && price <= 0) {
                            price = mBaseConfig.getPrice();
                        }
                        calOutPrice(price);
                    }
                    // Registers this adapter with the native manager before the view list is
                    // delivered to the listener.
                    nativeManager.adapter = JDAdapter.this;
                    pushStatistics(StatisticsType.ar, mBaseConfig, "0", null);
                    List<View> mViews = new ArrayList<>();
                    mViews.add(jadFeedView);
                    mBaseNatListener.OnAdViewReceived(mViews);
                } else {
                    mBaseNatListener.onAdFailed("no_ad");
                }
            }
        });
        // The request statistic is pushed once loadAd has been issued, whatever the outcome.
        pushStatistics(StatisticsType.request, mBaseConfig, "0", null);
    }

    /**
     * 京+ 原生广告
     */
    private void requestKSNative(int mNativeCount) {
        // Same size rule as the feed path, but here the values go into the expected image size of
        // a native slot with ad type 2.
        float expressWidth, expressHeight;
        if (mBaseConfig.getExpressWidth() == 0 && mBaseConfig.getExpressHigh() == 0) {
            expressWidth = mBaseConfig.getWidth();
            expressHeight = mBaseConfig.getHeight();
        } else {
            expressWidth = mBaseConfig.getExpressWidth();
            expressHeight = mBaseConfig.getExpressHigh();
        }
        JADSlot mSlot = new JADSlot.Builder()
                .setSlotID(adid)
                .setImageSize(expressWidth, expressHeight)// 期望图片尺寸
                .setAdType(2)
                .build();
        // Kept in a field so onLoadSuccess can read its extra price.
        mJADNative = new JADNative(mSlot);
        mJADNative.loadAd(new JADNativeLoadListener() {
            @Override
            public void onLoadFailure(int code, String message) {
                pushStatistics(StatisticsType.fl, mBaseConfig, code + "", null);
                Config config = getOtherPlatform();
                if (config != null) {
                    //降级请求
                    goToOtherPlatform(context, config);
                } else {
                    mBaseNatListener.onAdFailed("[ jd Fail Code: " + code + ", Message: " + message + "]");
                }
            }

            @Override
            public void onLoadSuccess() {
                pushStatistics(StatisticsType.ar, mBaseConfig, "0", null);
                if (mJADNative != null) {
                    // Same price fallback as the feed path: the configured price is used only when
                    // cb is 0 and the SDK price is not positive.
                    int price = mJADNative.getJADExtra().getPrice();
                    if (mBaseConfig.getCb() == 0 && price <= 0) {
                        price = mBaseConfig.getPrice();
                    }
                    calOutPrice(price);
                }
                nativeManager.adapter = JDAdapter.this;
                List<MyAdView> myAdViews = new ArrayList<>();
                // The native ad is wrapped in a single MyAdView tagged "jingdongzxr"; its listener
                // forwards close, click, display and failure to the base listener and ignores the
                // two receive callbacks.
                myAdViews.add(new MyAdView(context, mBaseConfig, "jingdongzxr", mJADNative, new INativeListener() {
                    @Override
                    public void OnAdViewReceived(List<? extends View> mAdViews) {

                    }

                    @Override
                    public void onADClosed(View closeView) {
                        mBaseNatListener.onADClosed(closeView);
                    }

                    @Override
                    public void onAdReceived(List list) {
                    }

                    @Override
                    public void onAdClick() {
                        mBaseNatListener.onAdClick();
                    }

                    @Override
                    public void onAdDisplay(View adView) {
                        mBaseNatListener.onAdDisplay();
                    }

                    @Override
                    public void onAdFailed(String message) {
                        mBaseNatListener.onAdFailed(message);
                    }

                }));
                mBaseNatListener.OnAdViewReceived(myAdViews);
            }
        });
        pushStatistics(StatisticsType.request, mBaseConfig, "0", null);
    }

    /**
     * 是否竞价判断
     */
    private void requestUnifiedBiddingNative(final int mNativeCount) {
        // Same bidding decision as requestJDBiddingExpress, but the direct path loads a
        // self-rendered native ad.
        try {
            /**
             * 1. 判断是否配置cb
             */
            List<Config> configs = needBidding(mBaseConfig);
            if (configs.size() > 0) {
                //竞价流程
                requestNativeBid(configs, requestTimeout);
            } else {
                //非竞价流程
                requestKSNative(mNativeCount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 是否竞价
     */
    private void requesteyeSplash(int requestTimeout) {
        // Splash variant of the bidding decision; unlike the native variants, an exception here
        // also reports 8303 through onConfigFail.
        try {
            /**
             * 1. 判断是否配置cb
             */
            List<Config> configs = needBidding(mBaseConfig);
            if (configs.size() > 0) {
                //竞价流程
                requestSplashBid(configs, requestTimeout);
            } else {
                //非竞价流程
                requestSplash(requestTimeout);
            }
        } catch (Exception e) {
            e.printStackTrace();
            onConfigFail();
        }
    }


    /**
     * 获取ecpm
     */
    @Override
    public int getAdPrice() {
        // Returns mOutPirce from the base class.
        return mOutPirce;
    }

    /**
     * 京+开屏方法
     */
    @Override
    public void showSplashAd(ViewGroup container) {
        // The cached JD view is attached first; after AdConstant.mStatisticsTypeShowAd ms a
        // buckleShow report is pushed unless an exposure has already set statisticsType to im.
        if (mJDSplashView != null) {
            container.addView(mJDSplashView);
            if (handler != null) {
                handler.postDelayed(() -> {
                    if (statisticsType == StatisticsType.im) return;
                    statisticsType = StatisticsType.buckleShow;
                    pushStatistics(statisticsType, mBaseConfig, "0", container);
                }, AdConstant.mStatisticsTypeShowAd);
            }
        }
        // A splash object held by the base class is shown through baseShowSplash, independently of
        // the JD view above.
        if (mBaseSplashObject != null) {
            baseShowSplash(mBaseSplashObject, container);
        }
    }

    /**
     * 京+开屏
     *
     * @param requestTimeout 容忍时长
     */
    public void requestSplash(int requestTimeout) {
        // Width and height are the screen size converted from pixels to dp. The tolerate time is
        // the remaining budget from the constructor, and the skip time is 5.
        JADSlot mJadSlot = new JADSlot.Builder()
                .setSlotID(adid)
                .setSize(ProjectUtil.px2dip(context, ProjectUtil.getScreenWidthInPx(context)),
                        ProjectUtil.px2dip(context, ProjectUtil.getScreenHeightInPx(context)))
                .setTolerateTime(requestTimeout)
                .setSkipTime(5)//展示时长
                .build();
        mJADSplash = new JADSplash(context, mJadSlot);
        mJADSplash.loadAd(new JADSplashListener() {
            @Override
            public void onClick() {
                if (!isTcStatus) {
                    isTcStatus = true;
                    MyLoadLibrary.tcAdvertisementClick(mBaseConfig.getTc(), tcSuccess -> {
                        if (!tcSuccess) {
                            pushStatistics(StatisticsType.ck, mBaseConfig, "0", null);
                        } else {
                            pushStatistics(StatisticsType.ck, mBaseConfig, "300", null);
                        }
                    });
                }
                mBaseSplashListener.onAdClick();
            }

            @Override
            public void onClose() {
                mBaseSplashListener.onAdClose("");
            }

            @Override
            public void onExposure() {
                // Recomputes the price at exposure straight from the SDK without the config
                // fallback, so it replaces the value set on load.
                int price = mJADSplash.getJADExtra().getPrice();
                calOutPrice(price);
                mBaseConfig.setAdSpaceId(adid);
                statisticsType = StatisticsType.im;
                pushStatistics(statisticsType, mBaseConfig, "0", viewGroup);
                mBaseSplashListener.onAdDisplay("");
            }

            @Override
            public void onLoadFailure(int code, String message) {
                // Unlike the feed path, the fallback or failure callback runs before the fl
                // statistic is pushed.
                Config config = getOtherPlatform();
                if (config != null) {
                    goToOtherPlatform(context, config);
                } else {
                    mBaseSplashListener.onAdFailed("[ jd Fail Code: " + code + ", Message: " + message + "]");
                }
                pushStatistics(StatisticsType.fl, mBaseConfig, code + "", viewGroup);
            }

            @Override
            public void onLoadSuccess() {
                // Applies the config fallback when cb is 0 and the SDK price is not positive, then
                // tells the listener the ad was received.
                final int price = mJADSplash.getJADExtra().getPrice();
                int newPrice = price;
                if (mBaseConfig.getCb() == 0 && price <= 0) {
                    newPrice = mBaseConfig.getPrice();
                }
                calOutPrice(newPrice);
                mBaseSplashListener.onAdReceived("");
                // Registers this adapter with the splash manager so later show calls reach
                // showSplashAd.
                spreadManager.adapter = JDAdapter.this;
                pushStatistics(StatisticsType.ar, mBaseConfig, "0", viewGroup);
            }

            @Override
            public void onRenderFailure(int code, String message) {
                Config config = getOtherPlatform();
                if (config != null) {
                    //降级请求
                    goToOtherPlatform(context, config);
                } else {
                    mBaseSplashListener.onAdFailed(code + "");
                }
                pushStatistics(StatisticsType.fl, mBaseConfig, code + "", viewGroup);
            }

            @Override
            public void onRenderSuccess(View jadSplashView) {
                // The view is always cached. When mFetchAdOnly is 0 it is also added to viewGroup
                // at once; otherwise it waits for showSplashAd.
                mJDSplashView = jadSplashView;
                mBaseSplashListener.onRenderSuccess();
                if (mFetchAdOnly == 0) {
                    viewGroup.addView(jadSplashView);
                }
            }
        });
        pushStatistics(StatisticsType.request, mBaseConfig, "0", null);
    }

    /**
     * Banner and the custom ad hooks below do nothing in this adapter; only the splash and native
     * flows load ads.
     */
    @Override
    public void showBannerAd(ViewGroup container) {
    }

    @Override
    public void showMyAd() {
    }

    @Override
    public void destroyMyAd() {
    }

}
