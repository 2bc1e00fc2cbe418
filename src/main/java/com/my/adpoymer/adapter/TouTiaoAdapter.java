/*
 * Adapts one ad request of the host SDK to the openadsdk mediation SDK for five ad kinds, chosen
 * by suffix: splash, interstitial (full-screen video), banner, rewarded video and native feed. The
 * constructor initialises the SDK through TTAdManagerHolder. Once init succeeds and
 * NomalUtil.requestfrequency allows it, the request goes either to a bidding path of the base
 * class, when needBidding returns configs, or to a direct load in this class. Each direct load
 * builds an AdSlot that carries mBaseConfig and a fresh TTPriceEntry, and reports a request
 * statistic. On success it derives a price for calOutPrice, registers this adapter on the matching
 * manager and notifies the base listener; on failure it tries getOtherPlatform before reporting
 * the failure. Show paths report im and ck statistics and schedule a delayed main-thread check
 * that reports buckleShow when no im came first.
 */
package com.my.adpoymer.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo;
import com.my.adpoymer.adapter.bidding.RewardRequestManager;
import com.my.adpoymer.adapter.controller.TTAdManagerHolder;
import com.my.adpoymer.config.AdConstant;
import com.my.adpoymer.interfaces.INativeListener;
import com.my.adpoymer.manager.AdManager;
import com.my.adpoymer.manager.BannerManager;
import com.my.adpoymer.manager.InsertManager;
import com.my.adpoymer.manager.NativeManager;
import com.my.adpoymer.manager.SpreadAd;
import com.my.adpoymer.manager.VideoManager;
import com.my.adpoymer.model.ClientParam;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.model.TTPriceEntry;
import com.my.adpoymer.provider.MyLoadLibrary;
import com.my.adpoymer.util.CsjPriceUtil;
import com.my.adpoymer.util.DeviceUtils;
import com.my.adpoymer.util.LogUtil;
import com.my.adpoymer.util.ProjectUtil;
import com.my.adpoymer.util.SplashClickEyeManager;
import com.my.adpoymer.util.refutil.NomalUtil;
import com.my.adpoymer.view.MyAdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * All show paths share per-instance state: statisticsType, impressFinish and isTcStatus are
 * written by whichever listener fires. The constructor starts exactly one request path, picked by
 * the suffix it was given, so each instance serves that single ad kind.
 */
public class TouTiaoAdapter extends AdBaseAdapter {

    /**
     * Replaced by a new TTAdNative in every direct load method, so only the one from the latest
     * load is kept.
     */
    private TTAdNative mTTAdNative;
    /**
     * Holds the first express ad of the latest banner load. showBannerAd binds and renders it only
     * when it is non-null, and destroyMyAd destroys it.
     */
    private TTNativeExpressAd mTTAd;                    //banner
    /**
     * Assigned in onFullScreenVideoCached, not at load time. showMyAd shows it whenever it is
     * non-null.
     */
    private TTFullScreenVideoAd mTTFullScreenVideoAd;
    /**
     * Assigned in onRewardVideoAdLoad together with its interaction and download listeners, so
     * showMyAd can show it once that callback has run.
     */
    private TTRewardVideoAd mttRewardVideoAd;           //视频
    /**
     * Assigned only on splash render success. showSplashAd therefore uses it only for an ad that
     * rendered, and falls back to the base class show otherwise.
     */
    private CSJSplashAd mSplashAd;
    //是否调用展示，否则展示成功/失败统计不成立
    private volatile boolean impressFinish = false;
    /**
     * Set to true by the first onDownloadActive of any download listener bound in this class. Only
     * the rewarded video listener's onIdle resets it to false.
     */
    private boolean mHasShowDownloadActive = false;
    private SplashClickEyeManager mSplashClickEyeManager;
    private boolean mIsSplashClickEye = true;
    /**
     * Gates the click statistic. The first click on any ad of this instance calls
     * MyLoadLibrary.tcAdvertisementClick and reports ck from its result. Nothing resets the flag,
     * so every later click only reaches the host listener.
     */
    private boolean isTcStatus=false;

    /**
     * Show state per template feed ad. It is rebuilt on each template feed load with every ad set
     * to false, and onAdShow acts only while its ad still maps to false, so each ad reports im at
     * most once.
     */
    private HashMap<Object, Boolean> mapofshow;
    /**
     * Instance-wide list. The self-render feed and draw loads append one MyAdView per ad to it and
     * then deliver the whole list. Those loads do not clear it.
     */
    private List<MyAdView> adViewList = new ArrayList<>();
    /**
     * After a template feed load this holds the last ad of the list, because the loop overwrites
     * it once per ad.
     */
    private TTFeedAd mTTFeedAd;
    /**
     * Main-thread handler that runs the delayed buckleShow checks. destroyMyAd nulls it, and every
     * scheduling site tests it for null first.
     */
    private Handler handler = new Handler(Looper.getMainLooper());          //扣量上报处理
    /**
     * The last statistic type written by a show listener or by a delayed check. A delayed check
     * reports buckleShow only while this is not im.
     */
    private ClientParam.StatisticsType statisticsType = null;

    public TouTiaoAdapter(Context context, String appId, double currentPirce, Object object,
                          final String suffix, ConfigResponseModel.Config clickBasePointTemp,
                          ViewGroup viewGroup, List<ConfigResponseModel.Config> list,
                          InsertManager insertManager, VideoManager videoManager, BannerManager bannerManager,
                          SpreadAd spreadManager, NativeManager nativeManager, ViewGroup bannerLayout,
                          int mNativeCount, int fetchAdOnly, long startTime, int fetchDelay) {
        // Fields this class uses without declaring them, such as mBaseConfig, the listeners, the
        // managers and mStartRequestTime, come from the base class. The request data and the
        // platform tag "toutiao" are passed to it here.
        super(context, appId, suffix, clickBasePointTemp, currentPirce, startTime, fetchDelay, "toutiao", object, list, viewGroup,
                insertManager, videoManager, bannerManager, spreadManager, nativeManager, bannerLayout);

        this.mFetchAdOnly = fetchAdOnly;
        this.mFetchDelay = fetchDelay;
        this.mNativeCount = mNativeCount;
        // Remaining time budget: mFetchDelay minus the time already spent since mStartRequestTime.
        // With a fetch delay of 5000 ms and 1200 ms elapsed, requestTimeout is 3800. It can be
        // negative once the budget is used up. It goes to the splash load and to every bidding
        // path.
        requestTimeout = (int) (mFetchDelay - (System.currentTimeMillis() - mStartRequestTime));
        Stayvige(context, mBaseConfig.getSpaceId());
        // The request time and the fetch delay are stamped on the config before init is started,
        // so they are set even when init fails or throws.
        mBaseConfig.setAdqingqiuTime(System.currentTimeMillis());
        mBaseConfig.setFetchDelay(fetchDelay);
        try {
            // Every load starts from onSuccess of this init listener. A failed init, or an
            // exception while starting it, only leads to requestError.
            TTAdManagerHolder.init(context, appid, new TTAdManagerHolder.TTAdInitListener() {
                @Override
                public void onFailed(int mErrorCode, String mDataApiError) {
                    // The SDK message is wrapped in brackets and reported through the listener of
                    // the current suffix.
                    requestError("[ SDK Init errorMsg: " + mDataApiError + " ]");
                }

                @Override
                public void onSuccess() {
                    // The frequency gate decides whether this platform may be requested now. When
                    // it refuses, the request moves to the next platform from getOtherPlatform, or
                    // fails with the default code when no other platform remains.
                    if (NomalUtil.requestfrequency(context, adid, suffix, mBaseConfig.getRqps())) {
                        // A suffix not listed in this switch starts no load and reports nothing at
                        // all.
                        switch (suffix) {
                            case "_open":
                                requestTTSplash(requestTimeout);
                                break;
                            case "_insert":
                                requestTTInsert();
                                break;
                            case "_banner":
                                requestTTBanner();
                                break;
                            case "_video":
                                requestTTReward();
                                break;
                            case "_natives":
                                // Both branches still go to requestNativeBid first whenever
                                // needBidding returns configs. The switch only decides which
                                // direct load is used when there is no bidding.
                                if (clickBasePointTemp.isTemplatePlatformSwitch()) {
                                    //请求时为模板id时：有模板用模板，没模板用bid->用模板
                                    requestTTExpressNative();
                                } else {
                                    //请求时不是模板id时：有bid用bid，没bid用三合一->用三合一
                                    requestTTNativeBid();
                                }
                                break;
                        }
                    } else {
                        ConfigResponseModel.Config configTemp = getOtherPlatform();
                        if (configTemp != null) {
                            goToOtherPlatform(context, configTemp);
                        } else {
                            requestError(null);
                        }
                    }

                }
            });
        } catch (Exception e) {
            // The exception's message is passed on; a null message is replaced by the default code
            // inside requestError.
            requestError(e.getMessage());
        }

    }

    //按广告类型回调失败
    private void requestError(String errorMsg) {
        // An empty or null message becomes "8303" for the listener, but the fl statistic always
        // carries "8303", whatever message was given. An unknown suffix calls no listener and
        // still pushes the statistic. Any exception from a listener or from pushStatistics is
        // caught and printed, so requestError never throws.
        try {
            String msg = TextUtils.isEmpty(errorMsg) ? "8303" : errorMsg;
            switch (suffix) {
                case "_open":
                    mBaseSplashListener.onAdFailed(msg);
                    break;
                case "_insert":
                    mBaseInListener.onAdFailed(msg);
                    break;
                case "_banner":
                    mBaseBanListener.onAdFailed(msg);
                    break;
                case "_natives":
                    mBaseNatListener.onAdFailed(msg);
                    break;
                case "_video":
                    mBaseVidListener.onAdFailed(msg);
                    break;
            }
            pushStatistics(ClientParam.StatisticsType.fl, mBaseConfig, "8303", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Direct rewarded video load for codeId with the given orientation. Pricing and the host's
     * cached callback happen in onRewardVideoCached(TTRewardVideoAd). The ad object, with its
     * listeners, is stored in onRewardVideoAdLoad, and showMyAd depends on that.
     */
    private void requestVideo(final String codeId, int orientation) {
        mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
        // A fresh price holder for each request. It travels in the mediation slot under "prices",
        // and ProjectUtil.getTTPrice reads it only as the last step of the price fallback.
        TTPriceEntry ttPriceEntry = new TTPriceEntry();
        ttPriceEntry.setTtPriceLis(new ArrayList<>());
        // The slot carries mBaseConfig under "config" and the price holder under "prices", with
        // bid notification on and sound muted.
        MediationAdSlot mediationAdSlot = new MediationAdSlot.Builder().setBidNotify(true)
                .setExtraObject("config", mBaseConfig).setExtraObject("prices", ttPriceEntry)
                .setMuted(true).build();
        // Deep links are allowed. The express size comes straight from the config width and
        // height, and the user id from getVideoUserId.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdLoadType(TTAdLoadType.LOAD)
                .setMediationAdSlot(mediationAdSlot)
                .setExpressViewAcceptedSize(mBaseConfig.getWidth(), mBaseConfig.getHeight())
                .setUserID(mBaseConfig.getVideoUserId()).setOrientation(orientation).build();
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                // On a load failure the SDK code is reported as fl, then the next platform is
                // tried. The host sees the failure only when no other platform remains.
                pushStatistics(ClientParam.StatisticsType.fl, mBaseConfig, "" + i, null);
                ConfigResponseModel.Config configTemp = getOtherPlatform();
                if (configTemp != null) {
                    goToOtherPlatform(context, configTemp);
                } else {
                    mBaseVidListener.onAdFailed("[ csj Fail Code: " + i + ", Message: " + s + "]");
                }

            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                // Price choice: the best ecpm of the ad wins when it is positive. Otherwise, when
                // getCb() returns 0, the configured price is used if it is positive; failing both,
                // getTTPrice of the price holder. Example: best ecpm 0, getCb() 0 and config price
                // 150 give calOutPrice(150). With getCb() 1 the same ad keeps 0 and falls to
                // getTTPrice.
                int ttPrice = ProjectUtil.getCsjBestEcpm(ad);
                if (ttPrice > 0) {
                    calOutPrice(ttPrice);
                } else {
                    if (mBaseConfig.getCb() == 0) {
                        ttPrice = mBaseConfig.getPrice();
                    }
                    if (ttPrice > 0) {
                        calOutPrice(ttPrice);
                    } else {
                        calOutPrice(ProjectUtil.getTTPrice(ttPriceEntry));
                    }
                }

                // Media extra info is cached through DeviceUtils only for a non-null ad.
                if (ad != null) {
                    DeviceUtils.setCsjGromoreMediaExtraInfoCache(context, ad.getMediaExtraInfo());
                }
                // videoManager.adapter is set before the ar statistic and before the host is told
                // the video is cached.
                videoManager.adapter = TouTiaoAdapter.this;
                pushStatistics(ClientParam.StatisticsType.ar, mBaseConfig, "0", null);
                mBaseVidListener.onRewardVideoCached();
            }

            @Override
            public void onRewardVideoCached() {

            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // Stored in the load callback rather than the cached one, so showMyAd finds it as
                // soon as this callback has run.
                mttRewardVideoAd = ad;
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        try {
                            // The show ecpm replaces the config price and current price, even when
                            // the string converts to 0. An exception during the lookup is printed,
                            // and the show is still reported.
                            if (ad.getMediationManager().getShowEcpm() != null) {
                                String ecpm = ad.getMediationManager().getShowEcpm().getEcpm();
                                if (ecpm != null) {
                                    int showPrices = ProjectUtil.convertStringToInt(ecpm);
                                    mBaseConfig.setPrice(showPrices);
                                    mBaseConfig.setCurrentPirce(showPrices);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mBaseVidListener.onAdShow();
                        // Writing im here stops a delayed check from showMyAd that runs after this
                        // point from reporting buckleShow.
                        statisticsType= ClientParam.StatisticsType.im;
                        pushStatistics(statisticsType, mBaseConfig, "0", null);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        mBaseVidListener.onAdVideoBarClick();
                        // A video bar click reports ck with viewGroup directly, without the
                        // tcAdvertisementClick gate that the other ad kinds use.
                        pushStatistics(ClientParam.StatisticsType.ck, mBaseConfig, "0", viewGroup);
                    }

                    @Override
                    public void onAdClose() {
                        mBaseVidListener.onAdClose();
                    }

                    @Override
                    public void onVideoComplete() {
                        mBaseVidListener.onVideoComplete();
                    }

                    @Override
                    public void onVideoError() {
                        // A playback error reports fl with "8506" and passes the same string to
                        // the host as a failure.
                        pushStatistics(ClientParam.StatisticsType.fl, mBaseConfig, "8506", null);
                        mBaseVidListener.onAdFailed("8506");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {

                    }

                    @Override
                    public void onSkippedVideo() {

                    }

                    @Override
                    public void onRewardArrived(boolean b, int i, Bundle bundle) {
                        LogUtil.i("--onRewardArrivedonRewardArrived--b------>" + b);
                        // The reward flag b comes from the SDK, but the amount and the name passed
                        // to the host come from the config, not from the SDK's bundle.
                        mBaseVidListener.onRewardVerify(b, mBaseConfig.getVideoRewardAmount(), mBaseConfig.getVideoRewardName());
                    }
                });
                // Unlike the banner and feed paths, this download listener is set for every
                // interaction type, and its onIdle resets the shared download flag.
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {

                    }
                });
            }
        });
        // The request statistic is pushed once the load is issued; the listener callbacks above
        // report the outcome.
        pushStatistics(ClientParam.StatisticsType.request, mBaseConfig, "0", null);
    }

    /**
     * Splash entry point. A non-empty list from needBidding sends the request to requestSplashBid
     * with the remaining timeout; otherwise requesteyeSplash loads directly. Any exception,
     * including one from needBidding, ends in requestError(null).
     */
    private void requestTTSplash(int requestTimeout) {
        try {
            List<ConfigResponseModel.Config> list= needBidding(mBaseConfig);
            if (list.size() > 0) {
                requestSplashBid(list,requestTimeout);
            } else {
                requesteyeSplash(requestTimeout);
            }
        } catch (Exception e) {
            e.printStackTrace();
            requestError(null);
        }
    }
    private void requesteyeSplash(final int requestTimeout) {
        try {
            mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
            // A splash request source built from the config's app key and app id and placed in the
            // mediation slot. Its anonymous subclass has an empty body.
            MediationSplashRequestInfo adSource = new MediationSplashRequestInfo("pangle", mBaseConfig.getAppKey(),
                    mBaseConfig.getAppId(), "") {

            };
            // Sizes use the full display. The image size adds the status bar height to the pixel
            // height, and the express size is the same pair converted by px2dip. On a 1080×2200
            // display with an 80 px status bar, the image size is 1080×2280.
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int widthPixel = dm.widthPixels;
            int heightPixel = dm.heightPixels;
            TTPriceEntry ttPriceEntry = new TTPriceEntry();
            ttPriceEntry.setTtPriceLis(new ArrayList<>());
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(mBaseConfig.getAdSpaceId())
                    .setAdLoadType(TTAdLoadType.LOAD).setSupportDeepLink(true)
                    .setImageAcceptedSize(widthPixel, heightPixel + ProjectUtil.getStatusBarHeight(context))
                    .setExpressViewAcceptedSize(ProjectUtil.px2dip(context, widthPixel),
                            ProjectUtil.px2dip(context, heightPixel + ProjectUtil.getStatusBarHeight(context)))
                    .setMediationAdSlot(new MediationAdSlot.Builder().
                            setMediationSplashRequestInfo(adSource).setBidNotify(true)
                            .setExtraObject("config", mBaseConfig).setExtraObject("prices", ttPriceEntry)
                    .setMuted(true).build())
                    .build();
            // requestTimeout is passed as the load's timeout argument. Pricing runs in
            // onSplashLoadSuccess, while storing the ad, registering the adapter, notifying the
            // host and showing all happen in onSplashRenderSuccess.
            mTTAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
                @Override
                public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                    // A render success with no ad object is handled like a failure with code
                    // 20001: fl is reported and the next platform is tried first.
                    if(csjSplashAd==null){
                        pushStatistics(ClientParam.StatisticsType.fl, mBaseConfig, "20001", null);
                        ConfigResponseModel.Config configTemp = getOtherPlatform();
                        if (configTemp != null) {
                            goToOtherPlatform(context, configTemp);
                        } else {
                            mBaseSplashListener.onAdFailed("20001");
                        }
                        return;
                    }
                    mSplashAd = csjSplashAd;
                    // This adapter is registered on spreadManager before the host gets
                    // onAdReceived and onRenderSuccess.
                    spreadManager.adapter = TouTiaoAdapter.this;
                    mBaseSplashListener.onAdReceived("");
                    mBaseSplashListener.onRenderSuccess();
                    pushStatistics(ClientParam.StatisticsType.ar, mBaseConfig, "0", null);
                    // With mFetchAdOnly equal to 0 the splash is shown at once into viewGroup. Any
                    // other value leaves the show to a later showSplashAd call from the host.
                    if (mFetchAdOnly == 0) {
                        showCSjSplashAd(viewGroup);
                    }
                }

                @Override
                public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                    // Render failure: fl carries the SDK error code, and the same code string
                    // reaches the host if no other platform remains.
                    pushStatistics(ClientParam.StatisticsType.fl, mBaseConfig, "" + csjAdError.getCode(), null);
                    ConfigResponseModel.Config configTemp = getOtherPlatform();
                    if (configTemp != null) {
                        goToOtherPlatform(context, configTemp);
                    } else {
                        mBaseSplashListener.onAdFailed("" + csjAdError.getCode());
                    }
                }

                @Override
                public void onSplashLoadSuccess(CSJSplashAd ad) {
                    // Same fallback chain as the other loads, with one extra step first: when the
                    // best ecpm is not positive, CsjPriceUtil.getPrices for the ad space is tried
                    // before the config price. Example: best ecpm 0 and getPrices 90.7 give 90
                    // after the int cast, so calOutPrice(90).
                    int ttPrice = ProjectUtil.getCsjBestEcpm(ad);
                    if (ttPrice <= 0) {
                        ttPrice = (int) CsjPriceUtil.getPrices(ad, mBaseConfig.getAdSpaceId());
                    }
                    if (ttPrice > 0) {
                        calOutPrice(ttPrice);
                    } else {
                        if (mBaseConfig.getCb() == 0) {
                            ttPrice = mBaseConfig.getPrice();
                        }
                        if (ttPrice > 0) {
                            calOutPrice(ttPrice);
                        } else {
                            calOutPrice(ProjectUtil.getTTPrice(ttPriceEntry));
                        }
                    }
                    DeviceUtils.setCsjGromoreMediaExtraInfoCache(context, ad.getMediaExtraInfo());
                }

                @Override
                public void onSplashLoadFail(CSJAdError csjAdError) {
                    // A load failure follows the same path as a render failure: fl with the code,
                    // then the next platform, then the host.
                    pushStatistics(ClientParam.StatisticsType.fl, mBaseConfig, "" + csjAdError.getCode(), null);
                    ConfigResponseModel.Config configTemp = getOtherPlatform();
                    if (configTemp != null) {
                        goToOtherPlatform(context, configTemp);
                    } else {
                        mBaseSplashListener.onAdFailed("" + csjAdError.getCode());
                    }
                }
            }, requestTimeout);
            pushStatistics(ClientParam.StatisticsType.request, mBaseConfig, "0", null);
        } catch (Exception e) {
            e.printStackTrace();
            requestError(null);
        }
    }

    /**
     * The show of a splash fetched only (fetchAdOnly): a loaded CSJ splash, else the bidding round's
     * winner.
     */
    @Override
    public void showSplashAd(ViewGroup viewGroup) {
        if (mSplashAd != null) {
            showCSjSplashAd(viewGroup);
        } else {
            super.showSplashAd(viewGroup);
        }
    }

    /*
     * 展示穿山甲开屏广告
     * */
    private void showCSjSplashAd(final ViewGroup view) {
        // A full-size wrapper FrameLayout with one empty child is added to the given container
        // first; the splash itself is shown into the container, not into the wrapper.
        Log.i("Splash_ad_request_only","showSplashAd add viewGroup");
        final FrameLayout frameLayout = new FrameLayout(context);
        view.addView(frameLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final FrameLayout child = new FrameLayout(context);
        frameLayout.addView(child);
        // The show is posted through the wrapper view, so it runs later on the main thread rather
        // than inside the caller's frame.
        frameLayout.post(new Runnable() {
            @Override
            public void run() {
                // The splash listener is set right after showSplashView, inside the same posted
                // block.
                mSplashAd.showSplashView(view);

                mSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                        try {
                            // Only a non-zero show ecpm replaces the config price here. A missing
                            // ecpm, or an exception in the lookup, leaves the price as it was.
                            if (csjSplashAd.getMediationManager().getShowEcpm() != null) {
                                String ecpm = csjSplashAd.getMediationManager().getShowEcpm().getEcpm();
                                if (ecpm != null) {
                                    int showPrices = ProjectUtil.convertStringToInt(csjSplashAd.getMediationManager().getShowEcpm().getEcpm());
                                    if(showPrices!=0) {
                                        mBaseConfig.setPrice(showPrices);
                                        mBaseConfig.setCurrentPirce(showPrices);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // impressFinish makes im and onAdDisplay fire once per adapter, even if
                        // onSplashAdShow is called again.
                        if (!impressFinish) {
                            impressFinish = true;
                            statisticsType = ClientParam.StatisticsType.im;
                            pushStatistics(statisticsType, mBaseConfig, "0", view);
                            mBaseSplashListener.onAdDisplay("");
                        }
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                        // Only the first click of this instance calls tcAdvertisementClick. Its
                        // callback reports ck with "0" when the result is false and with "300"
                        // when it is true, while onAdClick reaches the host on every click.
                        if(!isTcStatus) {
                            isTcStatus=true;
                            MyLoadLibrary.tcAdvertisementClick(mBaseConfig.getTc(), result -> {
                                if(!result){
                                    pushStatistics(ClientParam.StatisticsType.ck, mBaseConfig, "0",view);
                                }else {
                                    pushStatistics(ClientParam.StatisticsType.ck, mBaseConfig, "300",view);
                                }
                            });
                        }
                        mBaseSplashListener.onAdClick();
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd csjSplashAd, int i) {

                        // An exception from the host's close handler is caught and printed, so it
                        // does not escape into the SDK callback.
                        try {
                            mBaseSplashListener.onAdClose("");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
                // Delayed check after AdConstant.mStatisticsTypeShowAd milliseconds: if im has not
                // been recorded by then, buckleShow is reported once and statisticsType becomes
                // buckleShow. A later show still reports im, because impressFinish guards that
                // report, not statisticsType.
                if (handler != null) {
                    handler.postDelayed(() -> {
                        if (statisticsType == ClientParam.StatisticsType.im) {
                            return;
                        } else {
                            statisticsType = ClientParam.StatisticsType.buckleShow;
                            pushStatistics(statisticsType, mBaseConfig, "0", view);
                        }
                    }, AdConstant.mStatisticsTypeShowAd);
                }
            }
        });

    }

    //二、请求banner广告
    private void requestTTBanner() {
        // Banner entry point: bidding when needBidding returns configs, else a direct express
        // load. Exceptions are only printed; the host is not told of a failure here.
        try {
            List<ConfigResponseModel.Config> list = needBidding(mBaseConfig);
            if (list.size() > 0) {
                requestBannerBid(list, requestTimeout);
            } else {
                requestExpressBanner();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //    三、请求模板banner
    private void requestExpressBanner() {
        try {
            mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
            TTPriceEntry ttPriceEntry = new TTPriceEntry();
            ttPriceEntry.setTtPriceLis(new ArrayList<>());
            // Besides the config and the price holder, the banner container itself goes into the
            // slot under "bannerLayout".
            MediationAdSlot mMediationAdSlot = new MediationAdSlot.Builder().setBidNotify(true)
                    .setExtraObject("config", mBaseConfig).setExtraObject("prices", ttPriceEntry)
                    .setExtraObject("bannerLayout", bannerLayout)
                    .setMuted(true).build();
            // Size choice: the express width and height are used unless both are 0, in which case
            // the plain width and height are used. Example: express 0×0 with width 360 and height
            // 60 gives 360×60; express 320×0 gives 320×0.
            float widthDp = 0;
            float heightDp = 0;
            if (mBaseConfig.getExpressWidth() == 0 && mBaseConfig.getExpressHigh() == 0) {
                widthDp = mBaseConfig.getWidth();
                heightDp = mBaseConfig.getHeight();
            } else {
                widthDp = mBaseConfig.getExpressWidth();
                heightDp = mBaseConfig.getExpressHigh();
            }
            // A zero width falls back to the screen width in pixels and forces the height to 0,
            // even when a height was configured.
            if (widthDp == 0) {
                widthDp = context.getResources().getDisplayMetrics().widthPixels;
                heightDp = 0;
            }
            // Clamps the width to the container's measured width when that is smaller and not 0,
            // so an unmeasured container leaves it as it is. Example: a screen width of 1080 with
            // the container measured at 1000 gives 1000.
            if (bannerLayout != null) {
                if (widthDp > bannerLayout.getMeasuredWidth()) {
                    if(bannerLayout.getMeasuredWidth()!=0) {
                        widthDp = bannerLayout.getMeasuredWidth();
                    }
                }
            }
            Log.i("MySDK", "width:" + widthDp);
            Log.i("MySDK", "height:" + heightDp);
            // The width goes through px2dip for the express size but is used raw, cast to int, for
            // the image size. The height is used raw for the express size and through dp2px for
            // the image size. One ad is requested.
            AdSlot adSlot = new AdSlot.Builder().setCodeId(mBaseConfig.getAdSpaceId())
                    .setSupportDeepLink(true)
                    .setAdLoadType(TTAdLoadType.LOAD).setAdCount(1)
                    .setMediationAdSlot(mMediationAdSlot)
                    .setExpressViewAcceptedSize(ProjectUtil.px2dip(context, widthDp), heightDp)
                    .setImageAcceptedSize((int) widthDp, ProjectUtil.dp2px(context, heightDp))
                    .build();
            mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int i, String s) {
                    pushStatistics(ClientParam.StatisticsType.fl, mBaseConfig, "" + i, null);
                    ConfigResponseModel.Config configTemp = getOtherPlatform();
                    if (configTemp != null) {
                        goToOtherPlatform(context, configTemp);
                    } else {
                        // On a final failure AdManager.isNotRequestBanner is set before the host
                        // callback runs.
                        AdManager.isNotRequestBanner = true;
                        mBaseBanListener.onAdFailed("[ csj Fail Code: " + i + ", Message: " + s + "]");
                    }
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    // A null or empty list is handled as code 20001: fl is reported, the next
                    // platform is tried, and only then does the host get the fixed failure
                    // message.
                    if (ads == null || ads.isEmpty()) {
                        pushStatistics(ClientParam.StatisticsType.fl, mBaseConfig, "20001", null);
                        ConfigResponseModel.Config configTemp = getOtherPlatform();
                        if (configTemp != null) {
                            goToOtherPlatform(context, configTemp);
                        } else {
                            AdManager.isNotRequestBanner = true;
                            mBaseBanListener.onAdFailed("无填充");
                        }
                        return;
                    }
                    // Only the first ad is priced and kept; any further ads in the list are not
                    // used.
                    int ttPrice = ProjectUtil.getCsjBestEcpm(ads.get(0));
                    if (ttPrice > 0) {
                        calOutPrice(ttPrice);
                    } else {
                        if (mBaseConfig.getCb() == 0) {
                            ttPrice = mBaseConfig.getPrice();
                        }
                        if (ttPrice > 0) {
                            calOutPrice(ttPrice);
                        } else {
                            calOutPrice(ProjectUtil.getTTPrice(ttPriceEntry));
                        }
                    }
                    // This adapter is registered on bannerManager and ar is reported before the ad
                    // is stored and the host gets onAdReady.
                    bannerManager.adapter = TouTiaoAdapter.this;
                    pushStatistics(ClientParam.StatisticsType.ar, mBaseConfig, "0", null);
                    mTTAd = ads.get(0);
                    if (mTTAd != null) {
                        DeviceUtils.setCsjGromoreMediaExtraInfoCache(context, mTTAd.getMediaExtraInfo());
                    }
                    mBaseBanListener.onAdReady("");
                    // With mFetchAdOnly equal to 0 the banner is shown at once into bannerLayout;
                    // otherwise the host calls showBannerAd later.
                    if (mFetchAdOnly == 0) {
                        showBannerAd(bannerLayout);
                    }
                }
            });
            pushStatistics(ClientParam.StatisticsType.request, mBaseConfig, "0", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //banner广告展示
    @Override
    public void showBannerAd(ViewGroup adContainer) {
        // The given container replaces bannerLayout, so the later render, click and dislike
        // callbacks add views to it and report with it.
        bannerLayout = adContainer;
        if (mTTAd != null) {
            // Listeners are bound before render(), so the render callbacks find them in place.
            bindAdListener(mTTAd, adContainer);
            mTTAd.render();
            // The same delayed buckleShow check as the splash, reported with the banner container.
            if (handler != null) {
                handler.postDelayed(() -> {
                    if (statisticsType == ClientParam.StatisticsType.im) {
                        return;
                    } else {
                        statisticsType = ClientParam.StatisticsType.buckleShow;
                        pushStatistics(statisticsType, mBaseConfig, "0", adContainer);
                    }
                }, AdConstant.mStatisticsTypeShowAd);
            }
        }
        // A banner won through bidding is shown by its own object. If both it and mTTAd are set,
        // both branches run.
        if (baseBannerObject != null) {
            baseBannerObject.showAd(adContainer);
        }
    }

    private void bindAdListener(TTNativeExpressAd ad,ViewGroup adContainer) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                // Same first-click gate as the splash. The ck statistic is reported with the
                // current bannerLayout.
                if(!isTcStatus) {
                    isTcStatus=true;
                    MyLoadLibrary.tcAdvertisementClick(mBaseConfig.getTc(), result -> {
                        if(!result){
                            pushStatistics(ClientParam.StatisticsType.ck, mBaseConfig, "0",bannerLayout);
                        }else {
                            pushStatistics(ClientParam.StatisticsType.ck, mBaseConfig, "300",bannerLayout);
                        }
                    });
                }
                mBaseBanListener.onAdClick("" + type);
            }

            @Override
            public void onAdShow(View view, int type) {
                try {
                    // Every show ecpm, including 0, replaces the config price here; a failed
                    // lookup is printed and the show is still reported.
                    if (ad.getMediationManager().getShowEcpm() != null) {
                        String ecpm = ad.getMediationManager().getShowEcpm().getEcpm();
                        if (ecpm != null) {
                            int showPrices = ProjectUtil.convertStringToInt(ad.getMediationManager().getShowEcpm().getEcpm());
                            mBaseConfig.setPrice(showPrices);
                            mBaseConfig.setCurrentPirce(showPrices);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Shares impressFinish with the splash listener, so im and onAdDisplay are
                // reported once per adapter.
                if (!impressFinish) {
                    impressFinish = true;
                    statisticsType= ClientParam.StatisticsType.im;
                    pushStatistics(statisticsType, mBaseConfig, "0", bannerLayout);
                    mBaseBanListener.onAdDisplay("");
                }
            }

            @Override
            public void onRenderFail(View view, String s, int i) {

            }

            @Override
            public void onRenderSuccess(View view, float volume, float v1) {
                // The view from the render callback is preferred; if it is null, the ad's own
                // express view is used. Either way the container is emptied first, so it holds
                // only one banner view.
                if (view != null) {
                    bannerLayout.removeAllViews();
                    bannerLayout.addView(view);
                } else {
                    View mBannerAdExpressView = mTTAd.getExpressAdView();
                    if (mBannerAdExpressView != null && bannerLayout != null) {
                        bannerLayout.removeAllViews();
                        bannerLayout.addView(mBannerAdExpressView);
                    }
                }
            }
        });
        // Dislike is bound before the interaction type check, so it applies to every banner.
        bindDislike(ad, false);
        // A download listener is attached only for interaction type 4; every other type returns
        // here.
        if (ad.getInteractionType() != 4) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName,
                                         String appName) {
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName,
                                         String appName) {

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName,
                                         String appName) {

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            }

            @Override
            public void onInstalled(String fileName, String appName) {

            }
        });
    }

    /**
     * 穿山甲信息流自渲染广告
     **/
    private void bindAdNativeListener(TTFeedAd ad) {
        // Render and interaction callbacks for one template feed ad; its views are already
        // delivered by requestNativeExpressAd.
        ad.setExpressRenderListener(new MediationExpressRenderListener() {
            @Override
            public void onRenderSuccess(View view, float v, float v1, boolean b) {

            }

            @Override
            public void onRenderFail(View view, String s, int i) {
                // A render failure pushes fl with the message text s rather than the numeric code,
                // and the host gets both.
                pushStatistics(ClientParam.StatisticsType.fl, mBaseConfig, s, null);
                mBaseNatListener.onAdFailed("[ csj Fail Code: " + i + ", Message: " + s + "]");
            }

            @Override
            public void onAdClick() {
                // The same first-click gate as the other ad kinds, reporting ck without a view.
                if(!isTcStatus) {
                    isTcStatus=true;
                    MyLoadLibrary.tcAdvertisementClick(mBaseConfig.getTc(), result -> {
                        if(!result){
                            pushStatistics(ClientParam.StatisticsType.ck, mBaseConfig, "0",null);
                        }else {
                            pushStatistics(ClientParam.StatisticsType.ck, mBaseConfig, "300",null);
                        }
                    });
                }
                mBaseNatListener.onAdClick();
            }

            @Override
            public void onAdShow() {
                // Returns early unless the ad maps to false. An ad that was already shown maps to
                // true, and an ad from an earlier load maps to null because the map is rebuilt per
                // load.
                if (!Objects.equals(mapofshow.get(ad), false)) {
                    return;
                }
                try {
                    if (ad.getMediationManager().getShowEcpm() != null) {
                        String ecpm = ad.getMediationManager().getShowEcpm().getEcpm();
                        if (ecpm != null) {
                            int showPrices = ProjectUtil.convertStringToInt(ad.getMediationManager().getShowEcpm().getEcpm());
                            // Only a non-zero show ecpm replaces the config price.
                            if(showPrices!=0) {
                                mBaseConfig.setPrice(showPrices);
                                mBaseConfig.setCurrentPirce(showPrices);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The ad is marked as shown before reporting, so a repeated onAdShow for it
                // returns early.
                mapofshow.put(ad, true);
                pushStatistics(ClientParam.StatisticsType.im, mBaseConfig, "0", null);
                mBaseNatListener.onAdDisplay();

            }
        });
        bindNativeDislike(ad);
        // As with the banner, download tracking is attached only for interaction type 4.
        if (ad.getInteractionType() != 4) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName,
                                         String appName) {
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName,
                                         String appName) {

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName,
                                         String appName) {

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            }

            @Override
            public void onInstalled(String fileName, String appName) {

            }
        });
    }

    //取消广告
    private void bindNativeDislike(TTFeedAd ad) {
        // Dislike needs an Activity. When DeviceUtils.getActivity finds none, the ad gets no
        // dislike callback.
        Activity activity = DeviceUtils.getActivity(context);
        if (activity != null) {
            ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onShow() {

                }

                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    //用户选择不喜欢原因后，移除广告展示
                    mBaseNatListener.onADClosed(ad.getAdView());
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    //取消广告
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        // The same Activity requirement as the feed dislike; without an Activity the banner has no
        // dislike callback.
        Activity activity = DeviceUtils.getActivity(context);
        if (activity != null) {
            //使用默认模板中默认dislike弹出样式
            ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {

                @Override
                public void onShow() {

                }

                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    // A dislike choice acts only when a container is known: the host is told of
                    // the close, then the container is emptied.
                    if (bannerLayout != null) {
                        mBaseBanListener.onAdClose("");
                        bannerLayout.removeAllViews();
                    }
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    /**
     * 激励视频/插屏广告展示
     **/
    @Override
    public void showMyAd() {
        // Shows every ready fullscreen object rather than picking one: rewarded video, full-screen
        // video, a bidding interstitial and a bidding reward object. The context is cast to
        // Activity for the first two. Only the first three set isShowAd, which is what schedules
        // the delayed check.
        boolean isShowAd = false;
        if (mttRewardVideoAd != null) {
            isShowAd = true;
            mttRewardVideoAd.showRewardVideoAd((Activity) context);
        }
        if (mTTFullScreenVideoAd != null) {
            isShowAd = true;
            mTTFullScreenVideoAd.showFullScreenVideoAd((Activity) context,
                    TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);

        }
        if (mBaseInsertObject != null) {
            isShowAd = true;
            baseShowInsert(mBaseInsertObject);
        }
        // The bidding reward object is shown without setting isShowAd, so it alone schedules no
        // delayed check.
        if (mBaseRewardObject != null) {
            ((RewardRequestManager) mBaseRewardObject).showAd(context);
        }
        // The delayed check reports buckleShow with viewGroup if no im was recorded within
        // AdConstant.mStatisticsTypeShowAd milliseconds.
        if (isShowAd && handler != null) {
            handler.postDelayed(() -> {
                if (statisticsType == ClientParam.StatisticsType.im) {
                    return;
                } else {
                    statisticsType = ClientParam.StatisticsType.buckleShow;
                    pushStatistics(statisticsType, mBaseConfig, "0", viewGroup);
                }
            }, AdConstant.mStatisticsTypeShowAd);
        }
    }

    @Override
    public int getAdPrice() {
        // Returns mOutPirce as it stands; nothing here recomputes it at call time.
        return mOutPirce;
    }

    @Override
    public void destroyMyAd() {
        // The banner ad is destroyed, and the full-screen reference is dropped so showMyAd no
        // longer shows it.
        if (mTTAd != null) {
            mTTAd.destroy();
        }
        if (mTTFullScreenVideoAd != null) {
            mTTFullScreenVideoAd = null;
        }
        if (handler != null) {
            // Removing all callbacks cancels pending buckleShow checks. Nulling the handler stops
            // every show path from scheduling new ones.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    //四、请求插屏广告
    private void requestTTInsert() {
        // Interstitial entry point: bidding when needBidding returns configs, else a direct
        // full-screen video load. Exceptions are only printed.
        try {
            List<ConfigResponseModel.Config> list = needBidding(mBaseConfig);
            if (!list.isEmpty()) {
                requestInsertBid(list, requestTimeout);
            } else {
                requestExpressInster();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //插屏广告
    private void requestExpressInster() {
        try {
            mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
            TTPriceEntry ttPriceEntry = new TTPriceEntry();
            ttPriceEntry.setTtPriceLis(new ArrayList<>());
            MediationAdSlot mediationAdSlot = new MediationAdSlot.Builder().setBidNotify(true)
                    .setExtraObject("config", mBaseConfig).setExtraObject("prices", ttPriceEntry)
                    .setMuted(true).build();
            // The full-screen slot sets only the code id, the load type and the mediation slot; no
            // size or deep-link flag is given.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(mBaseConfig.getAdSpaceId())
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .setMediationAdSlot(mediationAdSlot).build();
            mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    LogUtil.i("TouTiao Error: " + code + ",message: " + message);
                    pushStatistics(ClientParam.StatisticsType.fl, mBaseConfig, "" + code, null);
                    ConfigResponseModel.Config configTemp = getOtherPlatform();
                    if (configTemp != null) {
                        goToOtherPlatform(context, configTemp);
                    } else {
                        // On a final failure AdManager.isNotRequestInsert is set before the host
                        // callback runs.
                        AdManager.isNotRequestInsert = true;
                        mBaseInListener.onAdFailed("[ csj Fail Code: " + code + ", Message: " + message + "]");
                    }
                }

                @Override
                public void onFullScreenVideoCached() {

                }

                @Override
                public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                    // A null cached ad is handled like a failure with code 20001, trying the next
                    // platform first.
                    if (ad == null) {
                        pushStatistics(ClientParam.StatisticsType.fl, mBaseConfig, "20001", null);
                        ConfigResponseModel.Config configTemp = getOtherPlatform();
                        if (configTemp != null) {
                            goToOtherPlatform(context, configTemp);
                        } else {
                            AdManager.isNotRequestInsert = true;
                            mBaseInListener.onAdFailed("20001");
                        }
                        return;
                    }
                    // The ad is stored only when it is cached, and the host gets onRenderSuccess
                    // here. onAdReceived was already sent from onFullScreenVideoAdLoad.
                    mTTFullScreenVideoAd = ad;
                    mBaseInListener.onRenderSuccess();
                    ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            try {
                                // If getShowEcpm() returns null, the dereference throws and the
                                // exception is caught, leaving showPrices at 0. Only a positive
                                // value replaces the config price.
                                int showPrices = 0;
                                String ecpm = ad.getMediationManager().getShowEcpm().getEcpm();
                                if (ecpm != null) {
                                    showPrices = ProjectUtil.convertStringToInt(ecpm);
                                }
                                if(showPrices>0) {
                                    mBaseConfig.setPrice(showPrices);
                                    mBaseConfig.setCurrentPirce(showPrices);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // im and onAdDisplay are reported on every onAdShow here, with no
                            // impressFinish guard.
                            statisticsType = ClientParam.StatisticsType.im;
                            pushStatistics(statisticsType, mBaseConfig, "0", null);
                            mBaseInListener.onAdDisplay("");
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            // The same first-click gate as the other ad kinds, reporting ck with
                            // viewGroup.
                            if(!isTcStatus) {
                                isTcStatus=true;
                                MyLoadLibrary.tcAdvertisementClick(mBaseConfig.getTc(), result -> {
                                    if(!result){
                                        pushStatistics(ClientParam.StatisticsType.ck, mBaseConfig, "0",viewGroup);
                                    }else {
                                        pushStatistics(ClientParam.StatisticsType.ck, mBaseConfig, "300",viewGroup);
                                    }
                                });
                            }
                            mBaseInListener.onAdClick("");
                        }

                        @Override
                        public void onAdClose() {
                            // Closing the full-screen ad reaches the host as onAdDismiss.
                            mBaseInListener.onAdDismiss("");
                        }

                        @Override
                        public void onVideoComplete() {

                        }

                        @Override
                        public void onSkippedVideo() {

                        }
                    });

                }

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                    // Same chain as the splash: best ecpm, then CsjPriceUtil.getPrices, then the
                    // config price when getCb() returns 0, then the price holder.
                    int ttPrice = ProjectUtil.getCsjBestEcpm(ad);
                    if (ttPrice <= 0) {
                        ttPrice = (int) CsjPriceUtil.getPrices(ad, "");
                    }
                    if (ttPrice > 0) {
                        calOutPrice(ttPrice);
                    } else {
                        if (mBaseConfig.getCb() == 0) {
                            ttPrice = mBaseConfig.getPrice();
                        }
                        if (ttPrice > 0) {
                            calOutPrice(ttPrice);
                        } else {
                            calOutPrice(ProjectUtil.getTTPrice(ttPriceEntry));
                        }
                    }
                    DeviceUtils.setCsjGromoreMediaExtraInfoCache(context, ad.getMediaExtraInfo());
                    insertManager.adapter = TouTiaoAdapter.this;
                    // isNotRequestInsert is set on success too, before the host gets onAdReceived.
                    AdManager.isNotRequestInsert = true;
                    mBaseInListener.onAdReceived("");

                    pushStatistics(ClientParam.StatisticsType.ar, mBaseConfig, "0", null);
                }
            });
            pushStatistics(ClientParam.StatisticsType.request, mBaseConfig, "0", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //六、信息流
    private void requestTTNativeBid() {
        // Self-render native entry point: bidding first. Without bidding, isCsjdraw() picks the
        // draw feed load over the plain feed load. Exceptions are only printed.
        try {
            List<ConfigResponseModel.Config> list = needBidding(mBaseConfig);
            if (list.size() > 0) {
                requestNativeBid(list, requestTimeout);
            } else {
                if(mBaseConfig.isCsjdraw()){
                    requestTTDrawNativeAd();
                }else {
                    requestTTNativeAd();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //七、请求视频
    private void requestTTReward() {
        try {
            List<ConfigResponseModel.Config> list = needBidding(mBaseConfig);
            if (list.size() > 0) {
                requestRewardBid(list, requestTimeout);
            } else {
                // The orientation passed to the video load is taken from getVideoType.
                requestVideo(mBaseConfig.getAdSpaceId(), mBaseConfig.getVideoType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //处理信息流
    private void requestTTNativeAd() {
        // The express size comes from the express width and height unless both are 0, then from
        // the plain width and height. The image width is always the screen width in pixels and the
        // image height is the truncated height. Example: express 0×0, width 360 and height 200
        // give an express size of 360×200 and an image of screen width by 200.
        float widthDp = 0;
        float heightDp = 0;
        if (mBaseConfig.getExpressWidth() == 0 && mBaseConfig.getExpressHigh() == 0) {
            widthDp = mBaseConfig.getWidth();
            heightDp = mBaseConfig.getHeight();
        } else {
            widthDp = mBaseConfig.getExpressWidth();
            heightDp = mBaseConfig.getExpressHigh();
        }
        TTPriceEntry ttPriceEntry = new TTPriceEntry();
        ttPriceEntry.setTtPriceLis(new ArrayList<>());
        MediationAdSlot mMediationAdSlot = new MediationAdSlot.Builder().setBidNotify(true)
                .setExtraObject("config", mBaseConfig).setExtraObject("prices", ttPriceEntry)
                .setMuted(true).build();
        // The number of ads requested is mNativeCount, passed in by the constructor.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mBaseConfig.getAdSpaceId())
                .setSupportDeepLink(true)
                .setAdLoadType(TTAdLoadType.LOAD)
                .setAdCount(mNativeCount)
                .setExpressViewAcceptedSize(widthDp, heightDp)
                .setImageAcceptedSize(ProjectUtil.getScreenWidthInPx(context), (int) heightDp)
                .setMediationAdSlot(mMediationAdSlot)
                .build();
        mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
        mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                pushStatistics(ClientParam.StatisticsType.fl, mBaseConfig, "" + code, null);
                ConfigResponseModel.Config configTemp = getOtherPlatform();
                if (configTemp != null) {
                    goToOtherPlatform(context, configTemp);
                } else {
                    // Failures on this path go to nativeListener, not to the mBaseNatListener used
                    // by the template feed path.
                    nativeListener.onAdFailed("" + code);
                }
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                // An empty load fails with 20001 directly, without trying another platform or
                // reporting fl.
                if (ads == null || ads.isEmpty()) {
                    nativeListener.onAdFailed("20001");
                    return;
                }
                // sc is first set to the number of ads, then overwritten per ad inside the loop
                // below.
                mBaseConfig.setSc(ads.size());
                // Views are built and delivered only when isTemplateDrawSwitch() is on; this adapter
                // has no self-render data for the host, so otherwise the load fails with "21009".
                // The ar statistic below is pushed either way.
                if(mBaseConfig.isTemplateDrawSwitch()) {
                    // The price starts from the first ad's best ecpm. While it stays 0, each ad in
                    // turn is asked through CsjPriceUtil.getPrices, so the first non-zero result
                    // wins. Example: ecpm 0, ad 0 yields 0 and ad 1 yields 120, so ttPrice becomes
                    // 120 and ad 2 is not priced.
                    int ttPrice = ProjectUtil.getCsjBestEcpm(ads.get(0));
                    for (int i = 0; i < ads.size(); i++) {
                        // setSc(i+1) runs before each MyAdView is built, so the config holds the
                        // 1-based position while that view is constructed; after the loop it
                        // equals the list size.
                        mBaseConfig.setSc(i+1);
                        if (ttPrice == 0) {
                            ttPrice = (int) CsjPriceUtil.getPrices(ads.get(i), mBaseConfig.getAdSpaceId());
                        }
                        // Each wrapper forwards every callback to nativeListener. A wrapper's
                        // OnAdViewReceived is passed on as onAdReceived.
                        MyAdView myAdView = new MyAdView(context, mBaseConfig, "toutiaozxr", ads.get(i), new INativeListener() {
                            @Override
                            public void OnAdViewReceived(List<? extends View> mNativeAd) {
                                nativeListener.onAdReceived(mNativeAd);
                            }

                            @Override
                            public void onAdReceived(List mNativeAd) {
                                nativeListener.onAdReceived(mNativeAd);
                            }

                            @Override
                            public void onAdFailed(String reason) {
                                nativeListener.onAdFailed(reason);
                            }

                            @Override
                            public void onAdDisplay(View adView) {
                                nativeListener.onAdDisplay();
                            }

                            @Override
                            public void onAdClick() {
                                nativeListener.onAdClick();
                            }

                            @Override
                            public void onADClosed(View closeView) {
                                nativeListener.onADClosed(closeView);
                            }
                        });
                        adViewList.add(myAdView);
                    }
                    // The collected price then goes through the usual fallbacks: config price when
                    // getCb() returns 0, else the price holder.
                    if (ttPrice > 0) {
                        calOutPrice(ttPrice);
                    } else {
                        if (mBaseConfig.getCb() == 0) {
                            ttPrice = mBaseConfig.getPrice();
                        }
                        if (ttPrice > 0) {
                            calOutPrice(ttPrice);
                        } else {
                            calOutPrice(ProjectUtil.getTTPrice(ttPriceEntry));
                        }
                    }
                    // nativeManager.adapter is set only on this branch, just before the views
                    // reach the host.
                    nativeManager.adapter = TouTiaoAdapter.this;
                    nativeListener.OnAdViewReceived(adViewList);
                } else {
                    nativeListener.onAdFailed("21009");
                }
                // ar is pushed whether views were delivered or the load ended with 21009.
                pushStatistics(ClientParam.StatisticsType.ar, mBaseConfig, "0", null);
            }
        });
        pushStatistics(ClientParam.StatisticsType.request, mBaseConfig, "0", null);
    }

    /**
     * 穿山甲信息流模板广告
     *
     * @param adCount
     */
    private void requestNativeExpressAd(int adCount) {
        // Template feed load for adCount ads. It renders each ad in this class, collects their
        // views and hands the list to mBaseNatListener.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
        float widthDp = 0;
        float heightDp = 0;
        if (mBaseConfig.getExpressWidth() == 0 && mBaseConfig.getExpressHigh() == 0) {
            widthDp = mBaseConfig.getWidth();
            heightDp = mBaseConfig.getHeight();
        } else {
            widthDp = mBaseConfig.getExpressWidth();
            heightDp = mBaseConfig.getExpressHigh();
        }
        TTPriceEntry ttPriceEntry = new TTPriceEntry();
        ttPriceEntry.setTtPriceLis(new ArrayList<>());
        MediationAdSlot mMediationAdSlot = new MediationAdSlot.Builder().setBidNotify(true)
                .setExtraObject("config", mBaseConfig).setExtraObject("prices", ttPriceEntry)
                .setMuted(true).build();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mBaseConfig.getAdSpaceId())
                .setSupportDeepLink(true)
                .setAdLoadType(TTAdLoadType.LOAD)
                .setAdCount(adCount)
                .setExpressViewAcceptedSize(widthDp, heightDp)
                .setImageAcceptedSize(ProjectUtil.getScreenWidthInPx(context), (int) heightDp)
                .setMediationAdSlot(mMediationAdSlot)
                .build();
        mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int i, String s) {
                // fl carries the message s here, not the numeric code.
                pushStatistics(ClientParam.StatisticsType.fl, mBaseConfig, "" + s, null);
                ConfigResponseModel.Config configTemp = getOtherPlatform();
                if (configTemp != null) {
                    goToOtherPlatform(context, configTemp);
                } else {
                    AdManager.isNotRequestInsert = true;
                    mBaseNatListener.onAdFailed("[ csj Fail Code: " + i + ", Message: " + s + "]");
                }
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                // A null or empty list is treated as 20001: fl is reported, the next platform is
                // tried, and then the host is told.
                if (ads == null || ads.isEmpty()) {
                    pushStatistics(ClientParam.StatisticsType.fl, mBaseConfig, "20001", null);
                    ConfigResponseModel.Config configTemp = getOtherPlatform();
                    if (configTemp != null) {
                        goToOtherPlatform(context, configTemp);
                    } else {
                        AdManager.isNotRequestInsert = true;
                        mBaseNatListener.onAdFailed("20001");
                    }
                    return;
                }
                View mFeedView;
                // Media extra info is cached from the first ad only.
                if (ads.get(0) != null) {
                    DeviceUtils.setCsjGromoreMediaExtraInfoCache(context, ads.get(0).getMediaExtraInfo());
                }
                int price = ProjectUtil.getCsjBestEcpm(ads.get(0));
                nativeManager.adapter = TouTiaoAdapter.this;
                mBaseConfig.setSc(ads.size());
                // ar is reported before the views are built and delivered.
                pushStatistics(ClientParam.StatisticsType.ar, mBaseConfig, "0", null);
                List<View> list = new ArrayList<>();
                // A new map per load, so ads from earlier loads no longer map to false and their
                // later shows are ignored by onAdShow.
                mapofshow = new HashMap<>();
                for (int i = 0; i < ads.size(); i++) {
                    mTTFeedAd = ads.get(i);
                    // The same first non-zero price search as the self-render feed, folded into
                    // the render loop.
                    if (price == 0) {
                        price = (int) CsjPriceUtil.getPrices(mTTFeedAd, mBaseConfig.getAdSpaceId());
                    }
                    // Per ad the order is: bind listeners, mark as unshown, render, then take
                    // getAdView for the list. Binding before the map entry is enough, because
                    // onAdShow reads the map only when it fires.
                    bindAdNativeListener(mTTFeedAd);
                    mapofshow.put(mTTFeedAd, false);
                    mTTFeedAd.render();
                    mFeedView = mTTFeedAd.getAdView();
                    list.add(mFeedView);
                }
                if (price > 0) {
                    calOutPrice(price);
                } else {
                    if (mBaseConfig.getCb() == 0) {
                        price = mBaseConfig.getPrice();
                    }
                    if (price > 0) {
                        calOutPrice(price);
                    } else {
                        calOutPrice(ProjectUtil.getTTPrice(ttPriceEntry));
                    }
                }
                // All views go to the host at once, after pricing.
                mBaseNatListener.OnAdViewReceived(list);
            }
        });
        pushStatistics(ClientParam.StatisticsType.request, mBaseConfig, "0", null);
    }

    //穿山甲信息流模板
    private void requestTTExpressNative() {
        // Template native entry point: bidding first, else a template feed load of mNativeCount
        // ads. Exceptions are only printed.
        try {
            List<ConfigResponseModel.Config> list = needBidding(mBaseConfig);
            if (list.size() > 0) {
                requestNativeBid(list, requestTimeout);
            } else {
                requestNativeExpressAd(mNativeCount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 穿山甲信息流draw模板
     */
    private void requestTTDrawNativeAd() {
        float widthDp = 0;
        float heightDp = 0;
        // Unlike the other feed loads, the express size is used here only when both express values
        // are non-zero. Example: express width 300 and height 0 fall back to getWidth and
        // getHeight here, but give 300×0 in requestTTNativeAd.
        if (mBaseConfig.getExpressWidth() != 0 && mBaseConfig.getExpressHigh() != 0) {
            widthDp = mBaseConfig.getExpressWidth();
            heightDp = mBaseConfig.getExpressHigh();
        } else {
            widthDp = mBaseConfig.getWidth();
            heightDp = mBaseConfig.getHeight();
        }
        TTPriceEntry ttPriceEntry = new TTPriceEntry();
        ttPriceEntry.setTtPriceLis(new ArrayList<>());
        MediationAdSlot mMediationAdSlot = new MediationAdSlot.Builder().setBidNotify(true)
                .setExtraObject("config", mBaseConfig).setExtraObject("prices", ttPriceEntry)
                .setMuted(true).build();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mBaseConfig.getAdSpaceId())
                .setSupportDeepLink(true)
                .setAdLoadType(TTAdLoadType.LOAD)
                .setAdCount(mNativeCount)
                .setExpressViewAcceptedSize(widthDp, heightDp)
                .setImageAcceptedSize(ProjectUtil.getScreenWidthInPx(context), (int) heightDp)
                .setMediationAdSlot(mMediationAdSlot)
                .build();
        mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
        mTTAdNative.loadDrawFeedAd(adSlot, new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onError(int code, String message) {
                pushStatistics(ClientParam.StatisticsType.fl, mBaseConfig, "" + code, null);
                ConfigResponseModel.Config configTemp = getOtherPlatform();
                if (configTemp != null) {
                    goToOtherPlatform(context, configTemp);
                } else {
                    // As on the self-render path, the final failure goes to nativeListener with
                    // the bare code.
                    nativeListener.onAdFailed("" + code);
                }
            }

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> ad) {
                // An empty draw load fails with 20001 directly, without trying another platform.
                if (ad == null || ad.isEmpty()) {
                    nativeListener.onAdFailed("20001");
                    return;
                }
                mBaseConfig.setSc(ad.size());
                if(mBaseConfig.isTemplateDrawSwitch()) {
                    for (int i = 0; i < ad.size(); i++) {
                        // As in the feed load, sc holds the 1-based position while each wrapper is
                        // built.
                        mBaseConfig.setSc(i+1);
                        MyAdView myAdView = new MyAdView(context, mBaseConfig, "toutiaozxr", ad.get(i), new INativeListener() {
                            @Override
                            public void OnAdViewReceived(List<? extends View> mNativeAd) {
                                nativeListener.onAdReceived(mNativeAd);
                            }

                            @Override
                            public void onAdReceived(List mNativeAd) {
                                nativeListener.onAdReceived(mNativeAd);
                            }

                            @Override
                            public void onAdFailed(String reason) {
                                nativeListener.onAdFailed(reason);
                            }

                            @Override
                            public void onAdDisplay(View adView) {
                                nativeListener.onAdDisplay();
                            }

                            @Override
                            public void onAdClick() {
                                nativeListener.onAdClick();
                            }

                            @Override
                            public void onADClosed(View closeView) {
                                nativeListener.onADClosed(closeView);
                            }
                        });
                        adViewList.add(myAdView);
                    }
                    // The price comes from the first ad only, after all wrappers are built: best
                    // ecpm, then CsjPriceUtil.getPrices, then the config price when getCb()
                    // returns 0, then the price holder.
                    int ttPrice = ProjectUtil.getCsjBestEcpm(ad.get(0));
                    if (ttPrice <= 0) {
                        ttPrice = (int) CsjPriceUtil.getPrices(ad.get(0), mBaseConfig.getAdSpaceId());
                    }
                    if (ttPrice > 0) {
                        calOutPrice(ttPrice);
                    } else {
                        if (mBaseConfig.getCb() == 0) {
                            ttPrice = mBaseConfig.getPrice();
                        }
                        if (ttPrice > 0) {
                            calOutPrice(ttPrice);
                        } else {
                            calOutPrice(ProjectUtil.getTTPrice(ttPriceEntry));
                        }
                    }
                    // nativeManager.adapter is set only when the views are delivered.
                    nativeManager.adapter = TouTiaoAdapter.this;
                    nativeListener.OnAdViewReceived(adViewList);
               } else {
                    nativeListener.onAdFailed("21009");
               }
                // ar is pushed whether views were delivered or the load ended with 21009.
                pushStatistics(ClientParam.StatisticsType.ar, mBaseConfig, "0", null);
            }
        });
        pushStatistics(ClientParam.StatisticsType.request, mBaseConfig, "0", null);
    }

}
