/*
 * Adapts the GDT SDK (com.qq.e) to the base adapter for one ad request, picking splash,
 * interstitial, banner, native or reward video from the placement suffix. The constructor works
 * out the remaining time budget, waits for GDTInitHolder and checks the request frequency, then
 * sends the request to a request method for that suffix. Each request method first asks
 * needBidding: a non-empty result starts the base bid flow, and otherwise the SDK object is built
 * and loaded directly. SDK callbacks normalize the ECPM, pass it to calOutPrice, register this
 * adapter on the matching manager, push statistics and forward events to the base listeners. A
 * no-ad result goes to getOtherPlatform when one exists, and requestGdtAdFailed otherwise. The
 * show methods report a bidding win, display the ad and schedule a delayed show statistic that the
 * shared statisticsType field can suppress.
 */
package com.my.adpoymer.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.my.adpoymer.adapter.ball.InsertAdCache;
import com.my.adpoymer.adapter.bidding.RewardRequestManager;
import com.my.adpoymer.adapter.controller.GDTInitHolder;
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
import com.my.adpoymer.model.MyNativeADInfo;
import com.my.adpoymer.provider.MyLoadLibrary;
import com.my.adpoymer.util.BiddingC2SUtils;
import com.my.adpoymer.util.refutil.NomalUtil;
import com.my.adpoymer.view.MyAdView;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * ClassName:GdtAdapter <br/>
 * Function: gdt <br/>
 *
 */

public class GdtAdapter extends AdBaseAdapter {

    /**
     * Guard checked by the native express click callback: while true, the next click pushes no
     * statistic, does not reach the listener, and resets the flag to false.
     */
    private Boolean isCtTwo = false;
    private UnifiedBannerView bannerView;
    /** The FrameLayout the banner was last shown in; null when it was added bare or is gone. */
    private FrameLayout bannerWrapper;
    // 插屏2.0广告
    private UnifiedInterstitialAD iad;
    // 全屏插屏
    private UnifiedInterstitialAD fulliad;
    /**
     * ECPM from the last interstitial, full-screen or reward video load, after the zero-price
     * substitution; showMyAd reports a bidding win only when it is non-zero, so 0 means "no win
     * report".
     */
    private int gdtprice = 0;
    // 开屏对象
    private SplashAD gdteyeSplahAD;
    //原生广告支持用户自行渲染。只需要在加载广告回调成功后，根据广告展示的位置，自行渲染广告。
    private NativeUnifiedAD mAdManager;
    private NativeExpressAD nativeExpressAD;
    private RewardVideoAD rewardVideoAD;
    /**
     * Set by the first click in any format, so tcAdvertisementClick and its click statistic run
     * once for this adapter; later clicks still reach the listener.
     */
    private boolean isTcStatus=false;

    /**
     * Holds the last display statistic type. Exposure callbacks set it to im. The delayed show
     * tasks read it and push buckleShow only when no exposure has been recorded by then.
     */
    private ClientParam.StatisticsType statisticsType=null;
    /**
     * Main-looper handler for the delayed show statistics; destroyMyAd removes its pending tasks
     * and sets it to null.
     */
    private Handler handler=new Handler(Looper.getMainLooper());

    /**
     * Saves the fetch options, computes the remaining request budget, then starts GDTInitHolder;
     * no SDK object is created until that holder reports success.
     */
    public GdtAdapter(final Context context, final String adid, final double appid, Object banner,
                      final String suffix, final ConfigResponseModel.Config bean, final ViewGroup viewGroup,
                      final List<ConfigResponseModel.Config> listbean, final InsertManager insertmanager,
                      final VideoManager videomanager, final BannerManager bannermanager, final SpreadAd spreadAd,
                      NativeManager nativeManager, ViewGroup mNativeViewGroup, int natives, int fetchAdOnly,
                      long starttime, int mFetchDelay) {
        super(context, adid, suffix, bean, appid, starttime, mFetchDelay, "gdt", banner, listbean, viewGroup,
                insertmanager, videomanager, bannermanager, spreadAd, nativeManager, mNativeViewGroup);
        try {
            this.mFetchAdOnly = fetchAdOnly;
            this.mFetchDelay = mFetchDelay;
            this.mNativeCount = natives;
            // Time left of mFetchDelay since mStartRequestTime, used as the timeout for the bid
            // flows and the splash fetch. Example: mFetchDelay 5000 with 1200 ms already spent
            // gives 3800; more than 5000 ms spent gives a negative value.
            requestTimeout = (int) (mFetchDelay - (System.currentTimeMillis() - mStartRequestTime));
            Stayvige(context, mBaseConfig.getSpaceId());
            mBaseConfig.setAdqingqiuTime(System.currentTimeMillis());
            mBaseConfig.setFetchDelay(mFetchDelay);
            // GDT 需先完成初始化再发起请求
            new GDTInitHolder(context,
                    this.appid, new GDTInitHolder.GDTInitListener() {
                @Override
                public void onSuccess() {
                    // When NomalUtil.requestfrequency returns false for this ad id, suffix and the
                    // config's rqps, no GDT load starts: the request moves to another configured
                    // platform, or the generic failure is reported if there is none.
                    if (!NomalUtil.requestfrequency(context, GdtAdapter.this.adid, suffix, mBaseConfig.getRqps())) {
                        ConfigResponseModel.Config otherPlatform = getOtherPlatform();
                        if(otherPlatform!=null){
                            goToOtherPlatform(context,otherPlatform);
                        }else{
                            requestGdtAdFailed();
                        }
                        return;
                    }
                    // Dispatch on the placement suffix. A suffix not listed here starts no request
                    // and reports nothing. For natives, isTemplatePlatformSwitch chooses the
                    // express template ad over the self-rendered unified ad.
                    if (suffix.equals("_open")) {
                        requesteyeSplash(requestTimeout);
                    } else if (suffix.equals("_insert")) {
                        requestBiddingInsert();
                    } else if (suffix.equals("_banner")) {
                        requestBiddingBanner();
                    } else if (suffix.equals("_natives")) {
                        if(bean.isTemplatePlatformSwitch()){
                            requestGdtBiddingExpress(natives);
                        }else {
                            requestADUnifiedBidding(bean, natives);
                        }
                    } else if (suffix.equals("_video")) {
                        requestBiddingVideo(bean, videomanager);
                    }
                }

                @Override
                public void onFailed(Exception e) {
                    // A failed SDK init ends the request through the same generic failure path as
                    // a thrown exception, without trying another platform.
                    requestGdtAdFailed();
                }
            });
        } catch (final Exception e) {
            // Any exception during setup is turned into the generic "8303" failure for the current
            // suffix.
            requestGdtAdFailed();
        }
    }

    /**
     * 取消
     */
    @Override
    public void destroyMyAd() {
        // Clears pending delayed statistics before dropping the handler, so no show statistic
        // fires after destroy; then closes the interstitial objects and destroys the banner. Any
        // exception is printed and swallowed.
        try{
            if(handler!=null){
                handler.removeCallbacksAndMessages(null);
                handler=null;
            }
            if (iad != null) {
                iad.close();
            }

            if (fulliad != null) {
                fulliad.close();
            }

            if (bannerView != null) {
                bannerView.destroy();
                // Detaches this adapter from the banner manager, but only when a banner was
                // created.
                bannerManager.adapter = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 获取流量主最终价格
     *
     * @return 价格
     */
    @Override
    public int getAdPrice() {
        // Returns the base field mOutPirce as it stands; the load callbacks hand their normalized
        // prices to calOutPrice before any show.
        return mOutPirce;
    }

    /**
     * 竞胜展示
     *
     * @param banner 布局
     */
    @Override
    public void showBannerAd(ViewGroup banner) {
        // Does nothing for the direct banner until it has loaded. The bid-flow banner held in
        // baseBannerObject is shown further down, independently of this branch.
        if (bannerView != null) {
            bannerLayout = banner;
            bannerView.setId(627555);
            // A view may have only one parent, so the banner is detached from the wrapper of an
            // earlier show before being added again, and that empty wrapper is taken out. The parent
            // is expected to be that FrameLayout wrapper.
            FrameLayout oldparent = (FrameLayout) bannerView.getParent();
            if (oldparent != null) {
                oldparent.removeView(bannerView);
            }
            removeBannerWrapper();
            try {
                // The wrapper sizes the banner to screen width by width/6.4. If building it
                // throws, for instance because context is not an Activity, the banner is added
                // bare and bannerWrapper stays null.
                FrameLayout mFrameLayout = getFrameLayout(context, bannerView);
                bannerLayout.addView(mFrameLayout);
                bannerWrapper = mFrameLayout;
            } catch (Exception e) {
                bannerLayout.addView(bannerView);
            }
            // 刷新
            bannerView.setRefresh(brr);
            bannerLayout.invalidate();
        }
        // A banner won through the bid flow is shown by its own object; this runs whether or not a
        // direct banner exists.
        if (baseBannerObject != null) {
            baseBannerObject.showAd(banner);
        }
    }

    // 竞胜展示
    @Override
    public void showMyAd() {
        // Shows whichever of the direct interstitial, full-screen interstitial or reward video is
        // loaded, then any bid-flow insert or reward object, then schedules the delayed show
        // statistic. Each direct format reports a win with gdtprice and a loss price of 0.0 only
        // when gdtprice is non-zero.
        try {
            if (iad != null) {
                // 价格不等于0,说明进行了竞价请求
                if (gdtprice != 0) {
                    BiddingC2SUtils.setReportBiddingWinLoss(0);
                    BiddingC2SUtils.reportBiddingWinLoss(iad, gdtprice, 0.0);
                }
                // Showing needs an Activity; a non-Activity context throws ClassCastException,
                // which the outer catch prints.
                iad.show((Activity) context);
            }

            if (fulliad != null) {
                // 价格不等于0,说明进行了竞价请求
                if (gdtprice != 0) {
                    BiddingC2SUtils.setReportBiddingWinLoss(0);
                    BiddingC2SUtils.reportBiddingWinLoss(fulliad, gdtprice, 0.0);
                }
                fulliad.showFullScreenAD((Activity) context);
            }

            if (rewardVideoAD != null) {
                // A reward video already shown is not shown again, and no second win report is
                // sent for it.
                if (!rewardVideoAD.hasShown()) {
                    // 价格不等于0,说明进行了竞价请求
                    if (gdtprice != 0) {
                        BiddingC2SUtils.setReportBiddingWinLoss(0);
                        BiddingC2SUtils.reportBiddingWinLoss(rewardVideoAD, gdtprice, 0.0);
                    }
                    rewardVideoAD.showAD();
                }
            }

            if (mBaseInsertObject != null) {
                baseShowInsert(mBaseInsertObject);
            }

            if (mBaseRewardObject != null) {
                // The bid-flow reward object is expected to be a RewardRequestManager, which shows
                // itself with this adapter's context.
                RewardRequestManager videoObject = (RewardRequestManager) mBaseRewardObject;
                videoObject.showAd(this.context);
            }

            // After AdConstant.mStatisticsTypeShowAd ms, buckleShow is pushed only if no exposure
            // callback set statisticsType to im in the meantime; the assignment inside the call
            // records that buckleShow was sent.
            handler.postDelayed(()->{
                if(statisticsType== ClientParam.StatisticsType.im){

                }else {
                    pushStatistics(statisticsType= ClientParam.StatisticsType.buckleShow,
                            mBaseConfig, "0", viewGroup);
                }
            },AdConstant.mStatisticsTypeShowAd);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 竞胜展示
     *
     * @param group 布局
     */
    @Override
    public void showSplashAd(ViewGroup group) {
        if (gdteyeSplahAD != null) {
            // -1 from getECPM is treated as "no price". In that case no win is reported and the
            // config price is left unchanged. An SDK price of 0 with cb 0 takes the configured
            // price, as at load.
            int price = gdteyeSplahAD.getECPM();
            if (mBaseConfig.getCb() == 0 && price == 0) {
                price = mBaseConfig.getPrice();
            }
            if (price != -1) {
                BiddingC2SUtils.setReportBiddingWinLoss(0);
                BiddingC2SUtils.reportBiddingWinLoss(gdteyeSplahAD, price, 0.0);
                mBaseConfig.setPrice(price);
                mBaseConfig.setCurrentPirce(price);
            }
            gdteyeSplahAD.showAd(group);
            // The handler is null after destroyMyAd, so the delayed statistic is skipped then.
            if(handler!=null){
                handler.postDelayed(()->{
                    if(statisticsType== ClientParam.StatisticsType.im){

                    }else {
                        pushStatistics(statisticsType= ClientParam.StatisticsType.buckleShow,
                                mBaseConfig, "0", group);
                    }
                },AdConstant.mStatisticsTypeShowAd);
            }

        }
        // A splash won through the bid flow is shown through baseShowSplash into the same
        // container.
        if (mBaseSplashObject != null) {
            baseShowSplash(mBaseSplashObject, group);
        }
    }

    /**
     * Size for the banner wrapper: full screen width and that width divided by 6.4, rounded.
     * Example: a 1080 px wide screen gives 1080 x 169 (168.75 rounded). The context must be an
     * Activity.
     */
    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Point screenSize = new Point();
        ((Activity) context).getWindowManager().getDefaultDisplay().getSize(screenSize);
        return new FrameLayout.LayoutParams(screenSize.x, Math.round(screenSize.x / 6.4F));
    }

    /** Takes the wrapper of the last show out of its container, so that no empty banner-sized space stays. */
    private void removeBannerWrapper() {
        // The parent check covers a wrapper that is already detached. The field is cleared in
        // every case, so a second call does nothing.
        if (bannerWrapper != null && bannerWrapper.getParent() instanceof ViewGroup) {
            ((ViewGroup) bannerWrapper.getParent()).removeView(bannerWrapper);
        }
        bannerWrapper = null;
    }

    /**
     * The banner must have no parent when this runs, because addView rejects a view that has one;
     * showBannerAd detaches it first.
     */
    private FrameLayout getFrameLayout(Context context, UnifiedBannerView bannerView) {
        FrameLayout mFrameLayout = new FrameLayout(context);
        mFrameLayout.setLayoutParams(getUnifiedBannerLayoutParams());
        mFrameLayout.addView(bannerView);
        return mFrameLayout;
    }

    //判断需不需要走竞价
    private void requestBiddingBanner() {
        // needBidding decides the path: a non-empty list starts requestBannerBid with the
        // remaining budget, and an empty one loads the GDT banner directly. Exceptions become the
        // generic failure.
        try {
            List<ConfigResponseModel.Config> bidding = needBidding(mBaseConfig);
            if (bidding.size() > 0) {
                requestBannerBid(bidding, requestTimeout);
            } else {
                requestBanner();
            }
        } catch (Exception e) {
            e.printStackTrace();
            requestGdtAdFailed();
        }
    }

    /**
     * Builds the unified banner with this listener and starts the load; the request statistic is
     * pushed right after loadAD, before any callback.
     */
    private void requestBanner() {
        bannerView = new UnifiedBannerView((Activity) context, adid, new UnifiedBannerADListener() {
            @Override
            public void onADReceive() {
                // An ECPM of -1 means no price: no win report and no calOutPrice. With cb 0, a
                // price of 0 becomes the configured price. Example: ECPM 0, cb 0, config price 150
                // reports and passes on 150. The banner reports its win at load, not at show.
                if (bannerView.getECPM() != -1) {
                    BiddingC2SUtils.setReportBiddingWinLoss(0);
                    int price = bannerView.getECPM();
                    if (mBaseConfig.getCb() == 0 && price == 0) {
                        price = mBaseConfig.getPrice();
                    }
                    BiddingC2SUtils.reportBiddingWinLoss(bannerView, price, 0.0);
                    calOutPrice(price);
                }
                pushStatistics(ClientParam.StatisticsType.ar, mBaseConfig,
                        "0", bannerLayout);
                // Every banner callback here sets the static AdManager.isNotRequestBanner flag.
                AdManager.isNotRequestBanner=true;
                bannerManager.adapter = GdtAdapter.this;
                mBaseBanListener.onAdReady("");
                // With mFetchAdOnly 0 the banner is shown at once into bannerLayout; any other
                // value leaves the show to a later showBannerAd call.
                if (mFetchAdOnly == 0) {
                    showBannerAd(bannerLayout);
                }
            }
            @Override
            public void onADClosed() {
                AdManager.isNotRequestBanner=true;
                mBaseBanListener.onAdClose("");
                // On close, the wrapper comes out first, then the banner view is removed from the
                // layout and destroyed.
                removeBannerWrapper();
                bannerLayout.removeView(bannerView);
                bannerView.destroy();
            }
            @Override
            public void onADLeftApplication() {
            }
            @Override
            public void onNoAD(AdError error) {
                // A no-ad result still registers this adapter on the banner manager and pushes the
                // fail statistic with the SDK error code. The request then moves to another
                // platform, destroying this banner, or the listener gets the error code.
                bannerManager.adapter = GdtAdapter.this;
                pushStatistics(ClientParam.StatisticsType.fl, mBaseConfig, error.getErrorCode() + "", null);
                if (error.getErrorCode()!=3001) {
                    bannerLayout.removeView(bannerView);
                }
                bannerLayout.removeView(bannerView);
                ConfigResponseModel.Config otherPlatform = getOtherPlatform();
                if(otherPlatform!=null){
                    goToOtherPlatform(context,otherPlatform);
                    bannerView.destroy();
                }else{
                    AdManager.isNotRequestBanner=true;
                    mBaseBanListener.onAdFailed(error.getErrorCode() + "");
                }
            }

            @Override
            public void onADExposure() {
                // Recording im here stops the delayed buckleShow fallback from being pushed for
                // this show.
                statisticsType= ClientParam.StatisticsType.im;
                pushStatistics(statisticsType,
                        mBaseConfig, "0", bannerLayout);
                AdManager.isNotRequestBanner=true;
                mBaseBanListener.onAdDisplay("");
            }

            @Override
            public void onADClicked() {
                AdManager.isNotRequestBanner=true;
                // Only the first click calls tcAdvertisementClick. Its boolean result picks "300"
                // or "0" as the value sent with the click statistic. The listener is told about
                // every click.
                if(!isTcStatus){
                    isTcStatus=true;
                    MyLoadLibrary.tcAdvertisementClick(mBaseConfig.getTc(),(result)->{
                        if(result){
                            pushStatistics(ClientParam.StatisticsType.ck,
                                    mBaseConfig,"300",viewGroup);
                        }else{
                            pushStatistics(ClientParam.StatisticsType.ck, mBaseConfig,
                                    "0",viewGroup);
                        }
                    });
                }
                mBaseBanListener.onAdClick("");
            }
        });
        bannerView.loadAD();
        pushStatistics(ClientParam.StatisticsType.request, mBaseConfig, "0", null);
    }

    /**
     * When the config's cac is 1, InsertAdCache is asked for a ready interstitial under key. A hit
     * is reported as received and rendered at once with no new load. A miss, or any other cac
     * value, builds and loads a new interstitial. The request statistic is pushed in both cases.
     */
    private void requestInsert() {
        try {
            if(mBaseConfig.getCac()==1){
                iad = InsertAdCache.getInstance().getIad(context, mBaseConfig,mBaseInListener,key);
            }else{
                iad = null;
            }
            if (iad != null) {
                insertManager.adapter = this;
                mBaseInListener.onAdReceived("");
                mBaseInListener.onRenderSuccess();
            } else {
                iad = new UnifiedInterstitialAD((Activity) context, adid, new UnifiedInterstitialADListener() {
                    @Override
                    public void onADReceive() {
                        // Same price rule as the banner, but the result is kept in gdtprice so
                        // showMyAd can report the win at show time.
                        if (iad.getECPM() != -1) {
                            gdtprice = iad.getECPM();
                            // 自然量价格为0的,取服务器下发价格
                            if (mBaseConfig.getCb() == 0 && gdtprice == 0) {
                                gdtprice = mBaseConfig.getPrice();
                            }
                            // 竞价
                            calOutPrice(gdtprice);
                        }
                        // Receiving the ad registers this adapter and pushes ar; the listener
                        // learns the ad is ready only from onRenderSuccess.
                        insertManager.adapter = GdtAdapter.this;
                        AdManager.isNotRequestInsert=true;
                        pushStatistics(ClientParam.StatisticsType.ar, mBaseConfig, "0", null);
                    }
                    @Override
                    public void onVideoCached() {
                    }
                    @Override
                    public void onNoAD(AdError error) {
                        // The GDT ad id is written into the config before the statistic so that
                        // the record carries it.
                        mBaseConfig.setAdSpaceId(adid);
                        pushStatistics(ClientParam.StatisticsType.fl, mBaseConfig, error.getErrorCode() + "", null);
                        ConfigResponseModel.Config otherPlatform = getOtherPlatform();
                        if(otherPlatform!=null){
                            goToOtherPlatform(context,otherPlatform);
                        }else{
                            AdManager.isNotRequestInsert=true;
                            mBaseInListener.onAdFailed(error.getErrorCode() + "");
                        }
                    }
                    @Override
                    public void onADOpened() {
                    }
                    @Override
                    public void onADExposure() {
                        mBaseConfig.setAdSpaceId(adid);
                        statisticsType= ClientParam.StatisticsType.im;
                        pushStatistics(statisticsType,
                                mBaseConfig, "0", viewGroup);
                        mBaseInListener.onAdDisplay("");
                    }
                    @Override
                    public void onADClosed() {
                        mBaseInListener.onAdDismiss("");
                    }
                    @Override
                    public void onADClicked() {
                        mBaseConfig.setAdSpaceId(adid);
                        if(!isTcStatus){
                            isTcStatus=true;
                            MyLoadLibrary.tcAdvertisementClick(mBaseConfig.getTc(),(result)->{
                                if(result){
                                    pushStatistics(ClientParam.StatisticsType.ck,
                                            mBaseConfig,"300",viewGroup);
                                }else{
                                    pushStatistics(ClientParam.StatisticsType.ck, mBaseConfig,
                                            "0",viewGroup);
                                }
                            });
                        }
                        mBaseInListener.onAdClick("");
                    }
                    @Override
                    public void onADLeftApplication() {
                    }
                    @Override
                    public void onRenderSuccess() {
                        mBaseInListener.onAdReceived("");
                        mBaseInListener.onRenderSuccess();
                    }

                    @Override
                    public void onRenderFail() {
                        // A render failure goes straight to the generic failure, without trying
                        // another platform.
                        requestGdtAdFailed();
                    }
                });
                // 设置视频播放的一些设置，如是否静音
                this.setVideoOption();
                iad.loadAD();
            }
            pushStatistics(ClientParam.StatisticsType.request, mBaseConfig, "0", null);
        } catch (final Exception e) {
            e.printStackTrace();
            requestGdtAdFailed();
        }
    }

    /**
     * Muted autoplay with policy 1 and a muted detail page. It writes to iad, so iad must already
     * be built.
     */
    private void setVideoOption() {
        VideoOption videoOption = new VideoOption.Builder().setAutoPlayMuted(true).setAutoPlayPolicy(1).setDetailPageMuted(true).build();
        iad.setVideoOption(videoOption);
    }

    /**
     * Same options as setVideoOption, applied to the full-screen interstitial, which must already
     * be built.
     */
    private void setFullVideoOption() {
        VideoOption videoOption = new VideoOption.Builder().setAutoPlayMuted(true).setAutoPlayPolicy(1).setDetailPageMuted(true).build();
        fulliad.setVideoOption(videoOption);
    }

    /**
     * Full-screen variant of requestInsert without the cache lookup: it loads with
     * loadFullScreenAD and is later shown by showMyAd through showFullScreenAD. Callbacks and
     * price handling match the ordinary interstitial.
     */
    private void requestFullInsert() {
        fulliad = new UnifiedInterstitialAD((Activity) context, adid, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                if (fulliad.getECPM() != -1) {
                    gdtprice = fulliad.getECPM();
                    // 自然量价格为0的,取服务器下发价格
                    if (mBaseConfig.getCb() == 0 && gdtprice == 0) {
                        gdtprice = mBaseConfig.getPrice();
                    }
                    // 竞价
                    calOutPrice(gdtprice);
                }
                insertManager.adapter = GdtAdapter.this;
                AdManager.isNotRequestInsert=true;
                pushStatistics(ClientParam.StatisticsType.ar, mBaseConfig, "0", null);
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onNoAD(AdError error) {
                mBaseConfig.setAdSpaceId(adid);
                pushStatistics(ClientParam.StatisticsType.fl, mBaseConfig, error.getErrorCode() + "", null);
                ConfigResponseModel.Config otherPlatform = getOtherPlatform();
                if(otherPlatform!=null){
                    goToOtherPlatform(context,otherPlatform);
                }else{
                    AdManager.isNotRequestInsert=true;
                    mBaseInListener.onAdFailed(error.getErrorCode() + "");
                }
            }

            @Override
            public void onADOpened() {
            }

            @Override
            public void onADExposure() {
                mBaseConfig.setAdSpaceId(adid);
                statisticsType= ClientParam.StatisticsType.im;
                pushStatistics(statisticsType,
                        mBaseConfig, "0", viewGroup);
                mBaseInListener.onAdDisplay("");
            }

            @Override
            public void onADClosed() {
                mBaseInListener.onAdDismiss("");
            }

            @Override
            public void onADClicked() {
                mBaseConfig.setAdSpaceId(adid);
                if(!isTcStatus){
                    isTcStatus=true;
                    MyLoadLibrary.tcAdvertisementClick(mBaseConfig.getTc(),(result)->{
                        if(result){
                            pushStatistics(ClientParam.StatisticsType.ck,
                                    mBaseConfig,"300",viewGroup);
                        }else{
                            pushStatistics(ClientParam.StatisticsType.ck, mBaseConfig,
                                    "0",viewGroup);
                        }
                    });
                }
                mBaseInListener.onAdClick("");
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onRenderSuccess() {
                mBaseInListener.onAdReceived("");
                mBaseInListener.onRenderSuccess();
            }

            @Override
            public void onRenderFail() {
                requestGdtAdFailed();
            }
        });
        // 设置视频播放的一些设置，如是否静音
        this.setFullVideoOption();
        // The request statistic follows the load call, as in the other direct paths.
        fulliad.loadFullScreenAD();
        pushStatistics(ClientParam.StatisticsType.request, mBaseConfig, "0", null);
    }

    /**
     * 判断需不需要走竞价
     */
    private void requestBiddingInsert() {
        // needBidding decides between requestInsertBid and a direct load. For a direct load, the
        // config's isGdtfull flag selects the full-screen interstitial over the ordinary one.
        try {
            List<ConfigResponseModel.Config> bidding = needBidding(mBaseConfig);
            if (bidding.size() > 0) {
                requestInsertBid(bidding, requestTimeout);
            } else {
                if (mBaseConfig.isGdtfull()) {
                    requestFullInsert();
                } else {
                    requestInsert();
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
            requestGdtAdFailed();
        }
    }

    private void requestBiddingVideo(ConfigResponseModel.Config bean, VideoManager videomanager) {
        // Reward video follows the same bid-or-direct choice, with the passed bean instead of
        // mBaseConfig and without its own exception handling.
        List<ConfigResponseModel.Config> bidding = needBidding(bean);
        if (bidding.size() > 0) {
            requestRewardBid(bidding, requestTimeout);
        } else {
            requestVideo(bean, videomanager);
        }
    }

    // ---------------------激励视频--------------------------
    private void requestVideo(ConfigResponseModel.Config bean, VideoManager videomanager) {
        // Loads a reward video. Readiness is reported from onVideoCached, not onADLoad, so the
        // caller hears of the ad only once its video is cached.
        rewardVideoAD = new RewardVideoAD(context, adid, new RewardVideoADListener() {
            @Override
            public void onVideoCached() {
                // The arrival statistic is pushed with the passed bean before the price is
                // normalized and stored in gdtprice.
                pushStatistics(ClientParam.StatisticsType.ar, bean, "0", null);
                if (rewardVideoAD.getECPM() != -1) {
                    gdtprice = rewardVideoAD.getECPM();
                    // 自然量价格为0的,取服务器下发价格
                    if (mBaseConfig.getCb() == 0 && gdtprice == 0) {
                        gdtprice = mBaseConfig.getPrice();
                    }
                    // 竞价
                    calOutPrice(gdtprice);
                }
                videomanager.adapter = GdtAdapter.this;
                mBaseVidListener.onRewardVideoCached();
                AdManager.isNotRequestVideo = true;
            }

            @Override
            public void onReward(Map<String, Object> info) {
                // The reward is always reported as verified, with the amount and name taken from
                // the config, not from the SDK's info map.
                mBaseVidListener.onRewardVerify(true,
                        bean.getVideoRewardAmount(),
                        bean.getVideoRewardName());
            }

            @Override
            public void onVideoComplete() {
                mBaseVidListener.onVideoComplete();
            }

            @Override
            public void onError(AdError error) {
                // An error pushes the fail statistic, then moves to another platform or reports
                // the SDK error code to the listener.
                pushStatistics(ClientParam.StatisticsType.fl, mBaseConfig, error.getErrorCode() + "", null);
                ConfigResponseModel.Config otherPlatform = getOtherPlatform();
                if(otherPlatform!=null){
                    goToOtherPlatform(context,otherPlatform);
                }else{
                    mBaseVidListener.onAdFailed(error.getErrorCode() + "");
                }
            }

            @Override
            public void onADLoad() {
            }

            @Override
            public void onADShow() {
                // The show callback, not onADExpose, records im and pushes the impression
                // statistic for the reward video.
                statisticsType= ClientParam.StatisticsType.im;
                pushStatistics(statisticsType,
                        bean, "0", null);
                mBaseVidListener.onAdShow();
            }

            @Override
            public void onADExpose() {
            }

            @Override
            public void onADClose() {
                mBaseVidListener.onAdClose();
            }

            @Override
            public void onADClick() {
                // Same one-time click handling as the other formats, but the statistic is pushed
                // with the passed bean.
                if(!isTcStatus){
                    isTcStatus=true;
                    MyLoadLibrary.tcAdvertisementClick(mBaseConfig.getTc(),(result)->{
                        if(result){
                            pushStatistics(ClientParam.StatisticsType.ck,
                                    bean,"300",viewGroup);
                        }else{
                            pushStatistics(ClientParam.StatisticsType.ck, bean,
                                    "0",viewGroup);
                        }
                    });
                }
                mBaseVidListener.onAdClick();
            }
        }, false);
        rewardVideoAD.loadAD();
        pushStatistics(ClientParam.StatisticsType.request, mBaseConfig, "0", null);
    }

    /*************** 判断需不需要走竞价 ***************/
    private void requesteyeSplash(int fectime) {
        // needBidding decides between requestSplashBid and a direct splash load, with fectime as
        // the time limit for either.
        try {
            List<ConfigResponseModel.Config> bidding = needBidding(mBaseConfig);
            if (!bidding.isEmpty()) {
                requestSplashBid(bidding, fectime);
            } else {
                requestSplash(fectime);
            }
        } catch (final Exception e) {
            e.printStackTrace();
            requestGdtAdFailed();
        }
    }

    private void requestSplash(int fectime) {
        // fetchAdOnly loads the splash without showing it, and fectime is passed as the SDK fetch
        // timeout, so the ad is shown here on load or later by showSplashAd.
        gdteyeSplahAD = new SplashAD(context, adid, new SplashADListener() {
            // 开屏广告加载成功
            @Override
            public void onADLoaded(long expireTimestamp) {
                // With cb 0, an ECPM of 0 becomes the configured price; the result goes to
                // calOutPrice before the listener is told the ad arrived.
                int price = gdteyeSplahAD.getECPM();
                // 自然量价格为0的,取服务器下发价格
                if (mBaseConfig.getCb() == 0 && price == 0) {
                    price = mBaseConfig.getPrice();
                }
                // 竞价
                calOutPrice(price);
                mBaseSplashListener.onAdReceived("");
                spreadManager.adapter = GdtAdapter.this;
                // With mFetchAdOnly 0, the win is reported, the config price is updated and the ad
                // is shown into viewGroup at once; otherwise showSplashAd does the same later. A
                // price of -1 skips the win report and the config update.
                if (mFetchAdOnly == 0) {
                    if (price != -1) {
                        BiddingC2SUtils.setReportBiddingWinLoss(0);
                        BiddingC2SUtils.reportBiddingWinLoss(gdteyeSplahAD, price, 0.0);
                        mBaseConfig.setPrice(price);
                        mBaseConfig.setCurrentPirce(price);
                    }
                    gdteyeSplahAD.showAd(viewGroup);
                }
                pushStatistics(ClientParam.StatisticsType.ar, mBaseConfig,
                        "0", viewGroup);
                mBaseSplashListener.onRenderSuccess();
            }

            @Override
            public void onADPresent() {
            }

            @Override
            public void onADExposure() {
                mBaseConfig.setAdSpaceId(adid);
                // Recording im here stops the delayed buckleShow fallback scheduled by
                // showSplashAd.
                statisticsType= ClientParam.StatisticsType.im;
                pushStatistics(statisticsType,
                        mBaseConfig, "0", viewGroup);
                mBaseSplashListener.onAdDisplay("");
            }

            @Override
            public void onADClicked() {
                if(!isTcStatus){
                    isTcStatus=true;
                    MyLoadLibrary.tcAdvertisementClick(mBaseConfig.getTc(),(result)->{
                        if(result){
                            pushStatistics(ClientParam.StatisticsType.ck,
                                    mBaseConfig,"300",viewGroup);
                        }else{
                            pushStatistics(ClientParam.StatisticsType.ck, mBaseConfig,
                                    "0",viewGroup);
                        }
                    });
                }
                mBaseSplashListener.onAdClick();
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                // Countdown ticks are passed on unchanged so the caller can draw its own skip
                // timer.
                mBaseSplashListener.onADTick(millisUntilFinished);
            }

            @Override
            public void onADDismissed() {
                mBaseSplashListener.onAdClose("");
            }

            @Override
            public void onNoAD(AdError error) {
                // Unlike the other formats, the fallback or failure report happens before the fail
                // statistic, which carries viewGroup.
                ConfigResponseModel.Config otherPlatform = getOtherPlatform();
                if(otherPlatform!=null){
                    goToOtherPlatform(context,otherPlatform);
                }else{
                    mBaseSplashListener.onAdFailed(error.getErrorCode() + "");
                }
                pushStatistics(ClientParam.StatisticsType.fl, mBaseConfig, error.getErrorCode() + "", viewGroup);
            }
        }, fectime);
        gdteyeSplahAD.fetchAdOnly();
        pushStatistics(ClientParam.StatisticsType.request, mBaseConfig, "0", null);
    }

    private void requestGdtBiddingExpress(int natives) {
        try {
            // needBidding decides between requestNativeBid and a direct express template load of
            // natives ads.
            List<ConfigResponseModel.Config> bidding = needBidding(mBaseConfig);
            if (bidding.size() > 0) {
                requestNativeBid(bidding, requestTimeout);
            } else {
                requestNativeExpressAd(mBaseConfig, natives);
            }
        } catch (final Exception e) {
            e.printStackTrace();
            requestGdtAdFailed();
        }
    }

    //请求原生模板
    private void requestNativeExpressAd(final ConfigResponseModel.Config bean, int natives) {
        // 优先取服务器下发的w h
        float w = bean.getExpressWidth()==0&&bean.getExpressHigh()==0?bean.getWidth():bean.getExpressWidth();
        float h = bean.getExpressWidth()==0&&bean.getExpressHigh()==0?bean.getHeight():bean.getExpressHigh();
        ADSize mADSize;
        // Server express sizes win unless both are 0. A negative width or height falls back to
        // full width with auto height, and a height of 0 keeps the width with auto height.
        // Example: express 0 x 0 with width 360, height 0 gives ADSize(360, AUTO_HEIGHT).
        if (!(w < 0) && !(h < 0)) {
            if (h == 0) {
                mADSize = new ADSize((int) w, ADSize.AUTO_HEIGHT);
            }else{
                mADSize = new ADSize((int) w, (int) h);
            }
        }else{
            mADSize=new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
        }
        // Loads up to natives express views; the views are handed to the listener, which renders
        // and places them.
        nativeExpressAD = new NativeExpressAD(context, mADSize, adid, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError error) {
                pushStatistics(ClientParam.StatisticsType.fl, bean, error.getErrorCode() + "", null);
                ConfigResponseModel.Config otherPlatform = getOtherPlatform();
                if(otherPlatform!=null){
                    goToOtherPlatform(context,otherPlatform);
                }else{
                    mBaseNatListener.onAdFailed(error.getErrorCode() + "");
                }
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                // A null or empty list reports "no_ad" without trying another platform. sc records
                // how many views came back. Only the first view's ECPM sets the price, and with cb
                // 0 any price at or below 0 becomes the configured price.
                if (list != null && list.size() > 0) {
                    bean.setSc(list.size());
                    if (list.get(0).getECPM() != -1) {
                        int price = list.get(0).getECPM();
                        if (bean.getCb() == 0 && price <= 0) {
                            price = bean.getPrice();
                        }
                        calOutPrice(price);
                    }
                    nativeManager.adapter = GdtAdapter.this;
                    pushStatistics(ClientParam.StatisticsType.ar, bean, "0", null);
                    mBaseNatListener.OnAdViewReceived(list);
                } else {
                    mBaseNatListener.onAdFailed("no_ad");
                }
            }

            @Override
            public void onRenderSuccess(NativeExpressADView view) {
            }

            @Override
            public void onRenderFail(NativeExpressADView view) {
            }

            @Override
            public void onADExposure(NativeExpressADView view) {
                statisticsType=ClientParam.StatisticsType.im;
                // The exposed view itself is the anchor passed with the impression statistic.
                pushStatistics(statisticsType, bean, "0", view);
                mBaseNatListener.onAdDisplay();
            }

            @Override
            public void onADClosed(NativeExpressADView view) {
                //移除view
                mBaseNatListener.onADClosed(view);
            }

            @Override
            public void onADClicked(NativeExpressADView view) {
                // While isCtTwo is true, this click is consumed without statistics or listener
                // call and the flag is reset, so the next click counts normally.
                if(!isCtTwo){
                    if(!isTcStatus){
                        isTcStatus=true;
                        MyLoadLibrary.tcAdvertisementClick(mBaseConfig.getTc(),(result)->{
                            if(result){
                                pushStatistics(ClientParam.StatisticsType.ck,
                                        bean,"300",viewGroup);
                            }else{
                                pushStatistics(ClientParam.StatisticsType.ck, bean,
                                        "0",viewGroup);
                            }
                        });
                    }
                    mBaseNatListener.onAdClick();
                }else{
                    isCtTwo = false;
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView view) {
            }
        });
        // The request statistic follows the load call, as in the other direct paths.
        nativeExpressAD.loadAD(natives);
        pushStatistics(ClientParam.StatisticsType.request, mBaseConfig, "0", null);
    }

    //原生
    private void requestADUnifiedBidding(ConfigResponseModel.Config bean, int natives) {
        try {
            // Self-rendered natives use the same bid-or-direct choice, with the passed bean.
            List<ConfigResponseModel.Config> bidding = needBidding(bean);
            if (bidding.size() > 0) {
                requestNativeBid(bidding, requestTimeout);
            } else {
                requestADUnified(bean, natives);
            }
        } catch (final Exception e) {
            e.printStackTrace();
            requestGdtAdFailed();
        }
    }


    //请求原生
    private void requestADUnified(final ConfigResponseModel.Config bean, int natives) {
        // Loads natives self-rendered ads. They are wrapped in MyAdView views or turned into
        // MyNativeADInfo records, depending on the config.
        mAdManager = new NativeUnifiedAD(context, adid, new NativeADUnifiedListener() {

            @Override
            public void onNoAD(AdError error) {
                pushStatistics(ClientParam.StatisticsType.fl, bean, error.getErrorCode() + "", null);
                ConfigResponseModel.Config otherPlatform = getOtherPlatform();
                if(otherPlatform!=null){
                    goToOtherPlatform(context,otherPlatform);
                }else{
                    // The failure message carries both the SDK error code and message, unlike the
                    // other formats, which pass only the code.
                    mBaseNatListener.onAdFailed("[ gdt Fail Code: " + error.getErrorCode() + ", Message: " + error.getErrorMsg() + "]");
                }
            }

            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                if (list != null && list.size() > 0) {
                    bean.setSc(list.size());
                    pushStatistics(ClientParam.StatisticsType.ar, bean, "0", null);
                    // The first item's ECPM is used only when it is not -1. With cb 0 here, the
                    // configured price replaces the SDK price whatever its value.
                    if (list.get(0).getECPM() != -1) {
                        int price = list.get(0).getECPM();
                        if (bean.getCb() == 0) {
                            price = bean.getPrice();
                        }
                        calOutPrice(price);
                    }
                    nativeManager.adapter = GdtAdapter.this;
                    // With isTemplateDrawSwitch, each item becomes a MyAdView built with "zxr" and
                    // a listener that relays display, click, close and failure to the base native
                    // listener. sc is set to the 1-based index just before each view is built from
                    // the same bean.
                    if (bean.isTemplateDrawSwitch()) {
                        List<View> mNativeExpressADView = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            bean.setSc(i+1);
                            mNativeExpressADView.add(new MyAdView(context, bean, "zxr", list.get(i), new INativeListener() {
                                @Override
                                public void onAdReceived(List list) {

                                }

                                @Override
                                public void OnAdViewReceived(List<? extends View> list) {

                                }

                                @Override
                                public void onAdDisplay(View adview) {
                                    mBaseNatListener.onAdDisplay();
                                }

                                @Override
                                public void onAdClick() {
                                    mBaseNatListener.onAdClick();
                                }

                                @Override
                                public void onADClosed(View adview) {
                                    mBaseNatListener.onADClosed(adview);
                                }

                                @Override
                                public void onAdFailed(String msg) {
                                    mBaseNatListener.onAdFailed(msg);
                                }
                            }));
                        }
                        // The whole list of wrapped views is delivered in one call after the loop;
                        // a null or empty SDK list reaches neither branch and tells the listener
                        // nothing.
                        mBaseNatListener.OnAdViewReceived(mNativeExpressADView);
                    } else {
                        // Without the draw switch, the raw items are converted to MyNativeADInfo
                        // records for the caller to render.
                        ArrayList<MyNativeADInfo> info = changeToLyNativeInfoTwo(list, bean);
                        mBaseNatListener.onAdReceived(info);
                    }
                }
            }
        });
        mAdManager.loadData(natives);
        pushStatistics(ClientParam.StatisticsType.request, mBaseConfig, "0", null);
    }

    /**
     * Copies each item's text, images, app flag and pattern type into a MyNativeADInfo. The SDK
     * object is kept as origin, ration is "zxrold", positions are 1-based and show starts false. A
     * null or empty input gives an empty list.
     */
    private ArrayList<MyNativeADInfo> changeToLyNativeInfoTwo(List<NativeUnifiedADData> data, ConfigResponseModel.Config bena) {
        ArrayList<MyNativeADInfo> mNativeADInfos = new ArrayList<MyNativeADInfo>();
        if (data == null || data.size() <= 0) {
            return mNativeADInfos;
        }
        for (int i = 0; i < data.size(); i++) {
            NativeUnifiedADData mGdtNativaRes = data.get(i);
            MyNativeADInfo mNativeADInfo = new MyNativeADInfo();
            mNativeADInfo.setDesc(mGdtNativaRes.getDesc());
            mNativeADInfo.setIconUrl(mGdtNativaRes.getIconUrl());
            mNativeADInfo.setImgUrl(mGdtNativaRes.getImgUrl());
            mNativeADInfo.setTitle(mGdtNativaRes.getTitle());
            mNativeADInfo.setRation("zxrold");
            mNativeADInfo.setAppAd(mGdtNativaRes.isAppAd());
            mNativeADInfo.setOrigin(mGdtNativaRes);
            mNativeADInfo.setmPosition(i+1);
            mNativeADInfo.setShow(false);
            mNativeADInfo.setmBean(bena);
            mNativeADInfo.setAdtype(mGdtNativaRes.getAdPatternType());
            mNativeADInfo.setAdLogoUrl("http://resource.example/img/ssp/logos/gdt_logo.png");
            mNativeADInfos.add(mNativeADInfo);
        }
        return mNativeADInfos;
    }

    //广点通所有广告失败返回
    private void requestGdtAdFailed() {
        // Reports "8303" to the listener matching the suffix, then pushes a fail statistic with
        // the same value; an unlisted suffix gets only the statistic.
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
        pushStatistics(ClientParam.StatisticsType.fl, mBaseConfig, "8303", null);
    }

}
