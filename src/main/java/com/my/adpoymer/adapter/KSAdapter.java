/*
 * Connects one ad placement to the KsAdSDK for the format picked by the suffix: splash (_open),
 * interstitial (_insert), feed native (_natives), floating (_float) and reward video (_video). The
 * constructor works out how much request time is left and starts SDK init through KSTInitHolder.
 * The first successful init checks request frequency, then calls a per-format wrapper that either
 * hands off to the bid path (when needBidding returns configs) or loads straight from the SDK.
 * Load callbacks keep the loaded ad in a field, record its price, register this adapter on the
 * matching manager and notify the base listeners, and showMyAd or showSplashAd later show what was
 * kept. Click reporting is gated by the shared isTcStatus flag, and a delayed main-thread check
 * uses statisticsType to decide whether to push buckleShow after a show.
 */
package com.my.adpoymer.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.NativeAdExtraData;
import com.my.adpoymer.adapter.ball.InsertAdCache;
import com.my.adpoymer.adapter.bidding.RewardRequestManager;
import com.my.adpoymer.adapter.controller.KSTInitHolder;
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
import com.my.adpoymer.util.KsBIddingC2SUtils;
import com.my.adpoymer.util.refutil.NomalUtil;
import com.my.adpoymer.view.MobSuspensionView;
import com.my.adpoymer.view.MyAdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Extends AdBaseAdapter, from which it inherits the listeners, managers, mBaseConfig, adid,
 * suffix, context and helpers such as pushStatistics, calOutPrice, needBidding, getOtherPlatform
 * and goToOtherPlatform used throughout.
 */
public class KSAdapter extends AdBaseAdapter {

    /**
     * Filled by requestKsInsert, either from InsertAdCache or from a fresh load, and read by
     * showMyAd, which shows it whenever it is non-null.
     */
    private KsInterstitialAd mKsInterstitialAd;
    /**
     * Filled by requestRewardVideo on load. showMyAd shows it once and then sets it back to null,
     * so a second showMyAd call does not replay the same reward ad.
     */
    private KsRewardVideoAd mRewardVideoAd;

    /**
     * ECPM kept from the last interstitial or reward load. When it stays zero, showMyAd skips the
     * bidding win report before showing.
     */
    private int ksBiddingPrice = 0;
    /**
     * Splash ad kept by the load callback so that showSplashAd can attach it later when the ad was
     * only fetched, not shown at once.
     */
    private KsSplashScreenAd  mKsSplashScreenAd = null;
    /**
     * Guards the init success callback so the format dispatch runs at most once for this adapter,
     * even if onSuccess is delivered more than once.
     */
    private boolean kshasinit = false;
    /**
     * Shared by every format's click handler: the first click sets it, so the tc click call and
     * its ck record happen once per adapter, while the listener's onAdClick still fires on every
     * click.
     */
    private boolean isTcStatus = false;
    /**
     * Set to im when the splash starts showing or on the first reward play, and to buckleShow by
     * the delayed check. It decides whether that check still pushes.
     */
    private ClientParam.StatisticsType statisticsType = null;
    /**
     * Bound to the main looper so the delayed buckleShow checks run on the UI thread. destroyMyAd
     * clears it and sets it to null, and both show paths test for null before posting.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    
    /**
     * Needs an Activity as context, because addView and the show methods cast it to Activity.
     */
    public KSAdapter(final Context context, final String adid, double price, final Object origin, final String suffix,
                     final ConfigResponseModel.Config mBaseConfig, final ViewGroup viewGroup, final List<ConfigResponseModel.Config> beans,
                     final InsertManager insertManager, final VideoManager videoManager, final BannerManager bannerManager,
                     final SpreadAd spreadAd, final NativeManager nativeManager, final ViewGroup opEntry,int mRequestNum,final int mFetchAdTime,
                     final long mStartRequestTime,final int mFetchDelay) {
        super(context, adid, suffix, mBaseConfig, price,mStartRequestTime,mFetchDelay,"kuaishou", origin, beans, viewGroup, insertManager, videoManager,
                bannerManager, spreadAd, nativeManager, opEntry);

        this.mFetchAdOnly = mFetchAdTime;
        this.mFetchDelay = mFetchDelay;
        this.mNativeCount = mRequestNum;
        // Remaining time before the fetch deadline: for example mFetchDelay 5000 with a start 1200
        // ms ago gives 3800. It turns negative once the deadline has already passed, and it is
        // later handed to the splash load and the bid paths.
        requestTimeout = (int) (mFetchDelay - (System.currentTimeMillis() - this.mStartRequestTime));
        Stayvige(context, this.mBaseConfig.getSpaceId());
        // Stamps the request time and the fetch delay onto the shared config before init starts.
        this.mBaseConfig.setAdqingqiuTime(System.currentTimeMillis());
        this.mBaseConfig.setFetchDelay(mFetchDelay);

        kshasinit = false;
        // Loads begin only inside onSuccess, so no SDK load is made before init completes.
        new KSTInitHolder(context, appid, new KSTInitHolder.KSInitListener() {
            @Override
            public void onFailed(final int code, final String error) {
                // An init failure follows the same route as any other config failure: the next
                // platform if there is one, otherwise the listener for this suffix.
                onConfigFail("[ ks init Failed codeL :" + code + ", error: " + error + "]");
            }

            @Override
            public void onSuccess() {
                if(!kshasinit){
                    kshasinit = true;
                    // When NomalUtil.requestfrequency rejects this adid, suffix and getRqps value,
                    // the attempt fails with 8303 through onConfigFail and no SDK load is made.
                    if (!NomalUtil.requestfrequency(context,KSAdapter.this.adid,suffix,mBaseConfig.getRqps())) {
                        onConfigFail("8303");
                        return;
                    }
                    // Only these five suffixes start a load here. Any other suffix, _banner
                    // included, gets no request from this adapter after init.
                    if (suffix.equals("_open")) {
                        requestSplash(requestTimeout);
                    } else if (suffix.equals("_insert")) {
                        requestKsBiddingInsert();
                    } else if (suffix.equals("_natives")) {
                        // The template platform switch picks the express feed path, which returns
                        // rendered views. Otherwise the unified native path runs, which can also
                        // return rendered views or data objects.
                        if (mBaseConfig.isTemplatePlatformSwitch()) {
                            requestKsBiddingExpress(mNativeCount);
                        } else {
                            requestUnifiedBiddingNative(mNativeCount);
                        }
                    } else if (suffix.equals("_float")) {
                        requestFloatNative();
                    } else if (suffix.equals("_video")) {
                        requestBiddingReward();
                    }
                }

            }
        });



    }


    /**
     * Turns SDK native ads into MyNativeADInfo for self-rendering. A null or empty input gives an
     * empty list. Each entry keeps the SDK object as its origin so the caller can render and bind
     * it later.
     */
    private ArrayList<MyNativeADInfo> changeToLyNativeInfoTwo(final List<KsNativeAd> data, final ConfigResponseModel.Config mBaseConfig) {
        final ArrayList<MyNativeADInfo> lyList = new ArrayList<>();
        if (null == data || data.isEmpty()) {
            return lyList;
        }
        int i =0;
        for (KsNativeAd mData : data) {
            MyNativeADInfo ksnat = new MyNativeADInfo();
            ksnat.setDesc(mData.getAdDescription());
            ksnat.setIconUrl(mData.getAppIconUrl());
            // Only the first image of the ad is used, and the image URL stays unset when the ad
            // has no images.
            if (mData.getImageList() != null && !mData.getImageList().isEmpty()) {
                ksnat.setImgUrl(mData.getImageList().get(0).getImageUrl());
            }
            ksnat.setRation("kuaishou");
            // Interaction type 1 marks an app ad: its title comes from the app name and its adtype
            // is 2. Every other type uses the product name and adtype 1.
            if (mData.getInteractionType() == 1) {
                ksnat.setAppAd(true);
                ksnat.setTitle(mData.getAppName());
            } else {
                ksnat.setAppAd(false);
                ksnat.setTitle(mData.getProductName());
            }
            ksnat.setOrigin(mData);
            // Positions start at 1 and follow list order, so three ads get positions 1, 2 and 3.
            ksnat.setmPosition(++i);
            ksnat.setShow(false);
            ksnat.setmBean(mBaseConfig);
            if (mData.getInteractionType() == 1) {
                ksnat.setAdtype(2);
            } else {
                ksnat.setAdtype(1);
            }
            ksnat.setAdLogoUrl("http://img.example/img/ssp/ad/ksgglm.png");
            lyList.add(ksnat);
        }
        return lyList;
    }


    /**
     * Prefers falling through to the next platform config. It returns early in that case, so the
     * fl record and the listener failure happen only when no other platform is left.
     */
    private void onConfigFail(String error){
        ConfigResponseModel.Config  config = getOtherPlatform();
        if(config != null){
            goToOtherPlatform(context,config);
            return;
        }
        // Sends the error to the listener that matches the suffix. A _float failure reaches no
        // listener here and only pushes the fl record.
        if(suffix.equals("_open")){
            mBaseSplashListener.onAdFailed(error);
        }else if(suffix.equals("_insert")){
            mBaseInListener.onAdFailed(error);
        }else if(suffix.equals("_banner")){
            mBaseBanListener.onAdFailed(error);
        }else if(suffix.equals("_natives")){
            mBaseNatListener.onAdFailed(error);
        }else if(suffix.equals("_video")){
            mBaseVidListener.onAdFailed(error);
        }
        pushStatistics(ClientParam.StatisticsType.fl, mBaseConfig,error,null);
    }

    private void requestSplash(int requestTimeout){
        try {
            // A non-empty bidding list sends the request down the bid path with the remaining
            // time. Any exception fails the request through onConfigFail.
            List<ConfigResponseModel.Config> needGetBidding = needBidding(mBaseConfig);
            if (!needGetBidding.isEmpty()) {
                requestSplashBid(needGetBidding,requestTimeout);
            } else {
                requetKsSplash(requestTimeout);
            }
        } catch (Exception e) {
            e.printStackTrace();
            onConfigFail("8303");
        }

    }

    /**
     * 广告请求
     */
    private void requetKsSplash(final int requestTimeout) {
        try {
            // adid must parse as a long. A non-numeric id throws NumberFormatException, which the
            // catch below turns into an 8303 failure.
            final KsScene mPosid = new KsScene.Builder(Long.parseLong(adid)).build();
            KsAdSDK.getLoadManager().loadSplashScreenAd(mPosid, new KsLoadManager.SplashScreenAdListener() {

                @Override
                public void onError(int i, String s) {
                    // The fl record carries only the numeric code, while the listener message
                    // carries both the code and the SDK text.
                    pushStatistics(ClientParam.StatisticsType.fl, mBaseConfig,""+i,null);
                    ConfigResponseModel.Config beanNex = getOtherPlatform();
                    if(beanNex != null){
                        goToOtherPlatform(context,beanNex);
                    }else {
                        mBaseSplashListener.onAdFailed("[ ks Fail Code: " +i+ ", Message: "+s + "]");
                    }
                }



                @Override
                public void onSplashScreenAdLoad(KsSplashScreenAd KsSplashScreenAd) {
                    // Registers this adapter on the splash manager before the listeners hear of
                    // the load.
                    spreadManager.adapter = KSAdapter.this;
                    mKsSplashScreenAd = KsSplashScreenAd;
                    // The raw ECPM goes to calOutPrice here, before the zero and fallback checks
                    // below.
                    calOutPrice(KsSplashScreenAd.getECPM());
                    if (mBaseSplashListener != null) {
                        mBaseSplashListener.onAdReceived("");
                        mBaseSplashListener.onRenderSuccess();
                    }

                    // When mFetchAdOnly is zero the splash is shown at once. Any other value
                    // leaves it in mKsSplashScreenAd for a later showSplashAd call.
                    if(mFetchAdOnly == 0) {
                        if (KsSplashScreenAd.getECPM() != 0) {
                            // A non-zero ECPM is reported as a win and then stored as the current
                            // price, for example an ECPM of 150 gives a current price of 150. The
                            // configured price takes over only when cb is 0 and the ECPM is
                            // negative, because zero never reaches this branch.
                            KsBIddingC2SUtils.setReportBiddingWinLoss(10);
                            KsBIddingC2SUtils.reportBiddingWinLoss(KsSplashScreenAd, KsSplashScreenAd.getECPM(), 0);
                            int oneSecondPrice = KsSplashScreenAd.getECPM();
                            if (mBaseConfig.getCb() == 0 && oneSecondPrice <= 0) {
                                oneSecondPrice = mBaseConfig.getPrice();
                            }
                            mBaseConfig.setCurrentPirce(oneSecondPrice);
                        }
                        addView(KsSplashScreenAd, viewGroup);
                    }
                    // ar is pushed after the listeners are told and after any immediate attach.
                    pushStatistics(ClientParam.StatisticsType.ar, mBaseConfig,"0",null);

                }

                @Override
                public void onRequestResult(int i) {

                }
            });

            // The request record is pushed once the load has been handed to the SDK. Its results
            // arrive later through the callbacks above.
            pushStatistics(ClientParam.StatisticsType.request, mBaseConfig,"0",null);
        } catch (Exception e) {
            e.printStackTrace();
            onConfigFail("8303");
        }

    }


    /**
     * Builds the SDK splash view with its interaction listener. The view is attached only while
     * the Activity is not finishing, and in that case it replaces everything in the container.
     */
    private void addView(final KsSplashScreenAd mKsSplashScreenAd,final ViewGroup frameLayout) {
        View view = mKsSplashScreenAd.getView(context, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                // Stamps this adid on the config before any click statistics are pushed.
                mBaseConfig.setAdSpaceId(adid);
                //点击统计
                if (!isTcStatus) {
                    isTcStatus = true;
                    // The callback's status selects the ck code: false pushes "0" and true pushes
                    // "300". Both records carry the splash container.
                    MyLoadLibrary.tcAdvertisementClick(mBaseConfig.getTc(), status -> {
                        if (!status) {
                            pushStatistics(ClientParam.StatisticsType.ck, mBaseConfig, "0", frameLayout );
                        } else {
                            pushStatistics(ClientParam.StatisticsType.ck, mBaseConfig, "300", frameLayout );
                        }
                    });
                }
                mBaseSplashListener.onAdClick();
            }

            @Override
            public void onAdShowStart() {
                // Setting im before the push lets the delayed check posted by showSplashAd see it
                // and skip buckleShow.
                statisticsType = ClientParam.StatisticsType.im;
                pushStatistics(ClientParam.StatisticsType.im, mBaseConfig,"0",frameLayout);
                mBaseSplashListener.onAdDisplay("");
            }

            @Override
            public void onAdShowEnd() {
                // Both the normal end and a skip report onAdClose, so the listener gets a close
                // either way.
                mBaseSplashListener.onAdClose("");
            }

            @Override
            public void onAdShowError(int i, String s) {

            }

            @Override
            public void onSkippedAd() {
                mBaseSplashListener.onAdClose("");
            }

            @Override
            public void onDownloadTipsDialogShow() {

            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            @Override
            public void onDownloadTipsDialogCancel() {

            }
        });
        if(!((Activity) context).isFinishing()) {
            frameLayout.removeAllViews();
            // Fills the container in both directions so the splash covers the whole layout.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            frameLayout.addView(view);
        }
    }


    /**
     * Bidding wrapper for the unified native path. Any exception is printed, and the request stops
     * here.
     */
    private void requestUnifiedBiddingNative(int requestNum){
        try {
            List<ConfigResponseModel.Config> needGetBidding = needBidding(mBaseConfig);
            if (needGetBidding.size() > 0) {
                requestNativeBid(needGetBidding,requestTimeout);
            } else {
            requestKSNative(requestNum);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestKSNative(int requestNum){
        // The extra data turns on shake interaction for the native ads requested below.
        NativeAdExtraData data = new NativeAdExtraData();
        data.setEnableShake(true);
        final KsScene mPosid = new KsScene.Builder(Long.parseLong(adid))
                .adNum(requestNum)
                .setNativeAdExtraData(data)
                .build();
        // The ad count is set both on the builder and on the built scene, with the same
        // requestNum.
        mPosid.setAdNum(requestNum);
        KsAdSDK.getLoadManager().loadNativeAd(mPosid, new KsLoadManager.NativeAdListener() {
            /**
             * 广告拉取失败
             */
            @Override
            public void onError(int i, String s) {
                // When the code is 0, the message is appended to it in the fl record. Otherwise
                // only the code is recorded.
                if (i == 0) {
                    pushStatistics(ClientParam.StatisticsType.fl, mBaseConfig,i+s,null);
                } else {
                    pushStatistics(ClientParam.StatisticsType.fl, mBaseConfig,""+i,null);
                }
                ConfigResponseModel.Config collapseAdBean = getOtherPlatform();
                if (collapseAdBean != null) {
                    goToOtherPlatform(context, collapseAdBean);
                } else {
                    mBaseNatListener.onAdFailed("[ ks Fail Code: " +i+ ", Message: "+s + "]");
                }
            }

            /**
             * 广告拉取成功
             *
             * @param list
             */
            @Override
            public void onNativeAdLoad(List<KsNativeAd> list) {
                if (list != null && !list.isEmpty()) {
                    // sc starts as the number of ads returned. The template branch below rewrites
                    // it while building views.
                    mBaseConfig.setSc(list.size());
                    int mPrice = list.get(0).getECPM();
                    // Falls back to the configured price only when cb is 0 and the first ad's ECPM
                    // is zero or below. For example an ECPM of 0 and a configured price of 80
                    // gives 80.
                    if (mBaseConfig.getCb() == 0 && mPrice <= 0) {
                        mPrice = mBaseConfig.getPrice();
                    }
                    calOutPrice(mPrice);
                    pushStatistics(ClientParam.StatisticsType.ar, mBaseConfig,"0",null);
                    nativeManager.adapter = KSAdapter.this;
                    // Template mode wraps every ad in a MyAdView and delivers all views in one
                    // OnAdViewReceived call. Self-render mode delivers data objects through
                    // onAdReceived instead.
                    if (mBaseConfig.isTemplateDrawSwitch()) {//模板渲染
                        List<View> displayView = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            // sc is set to i + 1 before each view is built and ends equal to the
                            // list size.
                            mBaseConfig.setSc(i + 1);

                            // The per-view listener only forwards display, click, close and
                            // failure to the native listener. Its own receive callbacks do
                            // nothing.
                            displayView.add(new MyAdView(context, mBaseConfig, "kuaishouzxr", list.get(i), new INativeListener() {
                                @Override
                                public void onAdReceived(List list1) {
                                }

                                @Override
                                public void onAdDisplay(View view) {
                                    mBaseNatListener.onAdDisplay();
                                }

                                @Override
                                public void onAdClick() {
                                    mBaseNatListener.onAdClick();
                                }

                                @Override
                                public void onADClosed(View view) {
                                    mBaseNatListener.onADClosed(view);
                                }

                                @Override
                                public void onAdFailed(String error) {
                                    mBaseNatListener.onAdFailed(error);
                                }

                                @Override
                                public void OnAdViewReceived(List<? extends View> view) {

                                }

                            }));
                        }
                        mBaseNatListener.OnAdViewReceived(displayView);
                    } else {//自渲染
                        ArrayList<MyNativeADInfo> nativeADInfoList = changeToLyNativeInfoTwo(list, mBaseConfig);
                        mBaseNatListener.onAdReceived(nativeADInfoList);
                    }

                }else {
                    // An empty result goes straight to the listener with 40003, without an fl
                    // record or a try on the next platform.
                    mBaseNatListener.onAdFailed("40003");
                }

            }
        });

        pushStatistics(ClientParam.StatisticsType.request, mBaseConfig,"0",null);

    }


    /**
     * Bidding wrapper for the express feed path. It mirrors requestUnifiedBiddingNative, and
     * exceptions are printed only.
     */
    private void requestKsBiddingExpress( int requestNum) {
        try {
            List<ConfigResponseModel.Config> needGetBidding = needBidding(mBaseConfig);
            if (needGetBidding.size() > 0) {
                requestNativeBid(needGetBidding,requestTimeout);
            } else {
                requestKsExpress(requestNum);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Loads template feed ads and renders each one separately. Every successful render appends its
     * view to a shared list and calls OnAdViewReceived with that same list, so three renders give
     * three calls with sizes 1, 2 and 3.
     */
    private void requestKsExpress(int requestNum) {
        final KsScene mPosid = new KsScene.Builder(Long.parseLong(adid))
                .adNum(requestNum)
                .build();
        KsAdSDK.getLoadManager().loadConfigFeedAd(mPosid, new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int i, String s) {
                pushStatistics(ClientParam.StatisticsType.fl, mBaseConfig,""+i,null);
                ConfigResponseModel.Config collapseAdBean = getOtherPlatform();
                if (collapseAdBean != null) {
                    goToOtherPlatform(context, collapseAdBean);
                } else {
                    mBaseNatListener.onAdFailed("[ ks Fail Code: " +i+ ", Message: "+s + "]");
                }
            }

            @Override
            public void onFeedAdLoad(List<KsFeedAd> list) {
                if (list != null && !list.isEmpty()) {
                    // Price comes from the first ad, with the configured price used when cb is 0
                    // and the ECPM is zero or below.
                    int mPrice = list.get(0).getECPM();
                    if (mBaseConfig.getCb() == 0 && mPrice <= 0) {
                        mPrice = mBaseConfig.getPrice();
                    }
                    calOutPrice(mPrice);
                    pushStatistics(ClientParam.StatisticsType.ar, mBaseConfig,"0",null);
                    nativeManager.adapter = KSAdapter.this;
                    final List<View> views = new ArrayList<>();

                    mBaseConfig.setSc(list.size());
                    for (int i = 0; i < list.size(); i++) {
                        final KsFeedAd ksFeedAd = list.get(i);
                        // Null entries are skipped but still counted in the sc set just above.
                        if(ksFeedAd != null) {
                            ksFeedAd.render(new KsFeedAd.AdRenderListener() {
                                @Override
                                public void onAdRenderSuccess(final View view) {
                                    //render success, add you AdView or get your AdView to display
                                    views.add(view);
                                    // The interaction listener is attached only after rendering
                                    // succeeds, so ads that fail to render never report clicks or
                                    // shows.
                                    ksFeedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                                        /**
                                         * This is called when ad is clicked.
                                         */
                                        @Override
                                        public void onAdClicked() {
                                            if (!isTcStatus) {
                                                isTcStatus = true;
                                                MyLoadLibrary.tcAdvertisementClick(mBaseConfig.getTc(), status -> {
                                                    if (!status) {
                                                        pushStatistics(ClientParam.StatisticsType.ck, mBaseConfig, "0", null);
                                                    } else {
                                                        pushStatistics(ClientParam.StatisticsType.ck, mBaseConfig, "300", null);
                                                    }
                                                });

                                            }
                                            mBaseNatListener.onAdClick();
                                        }

                                        /**
                                         * This is called when ad dislike icon is clicked.
                                         */
                                        @Override
                                        public void onDislikeClicked() {
                                            // Dislike is forwarded as a close of the view that
                                            // belongs to this ad.
                                            mBaseNatListener.onADClosed(view);
                                        }

                                        /**
                                         * This is called when ad is showed.
                                         */
                                        @Override
                                        public void onAdShow() {
                                            mBaseNatListener.onAdDisplay();
                                            // The im record is tied to the rendered view that was
                                            // shown.
                                            pushStatistics(ClientParam.StatisticsType.im, mBaseConfig,"0",view);
                                        }

                                        /**
                                         * This is called when dialog is about to show.
                                         */
                                        @Override
                                        public void onDownloadTipsDialogShow() {
                                        }

                                        /**
                                         * This is called when dialog is dismissed.
                                         */
                                        @Override
                                        public void onDownloadTipsDialogDismiss() {
                                        }
                                    });
                                    // Passes the whole list built so far, not just the view that
                                    // finished rendering.
                                    mBaseNatListener.OnAdViewReceived(views);

                                }

                                @Override
                                public void onAdRenderFailed(int code, String msg) {

                                }
                            });

                        }
                    }


                } else {
                    // An empty result counts as a failure with 40003 and then follows the same
                    // next-platform-or-listener route as a load error.
                    pushStatistics(ClientParam.StatisticsType.fl, mBaseConfig,"40003",null);
                    ConfigResponseModel.Config appLovinS2SBanBean2 = getOtherPlatform();
                    if (appLovinS2SBanBean2 != null) {
                        goToOtherPlatform(context, appLovinS2SBanBean2);
                    } else {
                        mBaseNatListener.onAdFailed("40003");
                    }
                }

            }
        });

        pushStatistics(ClientParam.StatisticsType.request, mBaseConfig, "0",null);
    }


    /**
     * Bidding wrapper for the interstitial path. Exceptions are printed only.
     */
    private void requestKsBiddingInsert() {
        try {
            List<ConfigResponseModel.Config> needGetBidding = needBidding(mBaseConfig);
            if (needGetBidding.size() > 0) {
                requestInsertBid(needGetBidding,requestTimeout);
            } else {
                requestKsInsert();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When cac is 1 the cache is asked first, and a cached ad is reported as received with no SDK
     * load. The request record at the end is pushed on both routes.
     */
    private void requestKsInsert() {
        try {
            // Cleared first so a stale interstitial from an earlier request is never taken as this
            // one's result.
            mKsInterstitialAd = null;
            if(mBaseConfig.getCac() == 1){
                mKsInterstitialAd = InsertAdCache.getInstance().getKsAd(context,mBaseConfig);
            }
            if(mKsInterstitialAd != null){
                insertManager.adapter = this;
                mBaseInListener.onAdReceived("");
                mBaseInListener.onRenderSuccess();
            }else {
                final KsScene mPosid = new KsScene.Builder(Long.parseLong(adid)).build();
                KsAdSDK.getLoadManager().loadInterstitialAd(mPosid, new KsLoadManager.InterstitialAdListener() {
                    @Override
                    public void onError(final int i, final String s) {


                        // The fl record here carries the SDK message, not the numeric code.
                        pushStatistics(ClientParam.StatisticsType.fl, mBaseConfig,s,null);

                        final ConfigResponseModel.Config appLovinS2SBanBean2 = getOtherPlatform();
                        if (appLovinS2SBanBean2 != null) {
                            goToOtherPlatform(context, appLovinS2SBanBean2);
                            return;
                        }
                        // The manager-wide isNotRequestInsert flag is raised only when no other
                        // platform is left to try.
                        AdManager.isNotRequestInsert = true;
                        mBaseInListener.onAdFailed("[ ks Fail Code: " +i+ ", Message: "+s + "]");

                    }

                    @Override
                    public void onRequestResult(int i) {

                    }

                    @Override
                    public void onInterstitialAdLoad(List<KsInterstitialAd> list) {
                        if (list != null && !list.isEmpty()) {
                            insertManager.adapter = KSAdapter.this;
                            mKsInterstitialAd = list.get(0);
                            // The price is kept only for a positive ECPM, and ksBiddingPrice then
                            // drives the win report in showMyAd. A zero ECPM leaves both prices
                            // unchanged.
                            if (mKsInterstitialAd.getECPM() > 0) {
                                ksBiddingPrice = mKsInterstitialAd.getECPM();
                                if (mBaseConfig.getCb() == 0 && ksBiddingPrice <= 0) {
                                    ksBiddingPrice = mBaseConfig.getPrice();
                                }
                                mBaseConfig.setCurrentPirce(ksBiddingPrice);
                                calOutPrice(ksBiddingPrice);
                            }

                            mBaseInListener.onAdReceived("");
                            mBaseInListener.onRenderSuccess();
                            pushStatistics(ClientParam.StatisticsType.ar, mBaseConfig,"0",null);

                        }else {
                            // An empty list is treated as failure 20001 and handled like a load
                            // error.
                            pushStatistics(ClientParam.StatisticsType.fl, mBaseConfig,"20001",null);
                            final ConfigResponseModel.Config appLovinS2SBanBean2 = getOtherPlatform();
                            if (appLovinS2SBanBean2 != null) {
                                goToOtherPlatform(context, appLovinS2SBanBean2);
                                return;
                            }else {
                                AdManager.isNotRequestInsert = true;
                                mBaseInListener.onAdFailed("20001");
                            }
                        }

                    }


                });
            }
            pushStatistics(ClientParam.StatisticsType.request, mBaseConfig,"0",null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Attaches the interaction listener and then shows the stored interstitial on the Activity. It
     * does nothing when no interstitial is stored.
     */
    private void showInterstitialAd(final KsVideoPlayConfig mAdCfg) {
        if (mKsInterstitialAd != null) {
            mKsInterstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {

                //广告被点击
                @Override
                public void onAdClicked() {
                    try {
                        // Same once-per-adapter click gate as the splash, shared through
                        // isTcStatus.
                        if (!isTcStatus) {
                            isTcStatus = true;
                            MyLoadLibrary.tcAdvertisementClick(mBaseConfig.getTc(), status -> {
                                if (!status) {
                                    pushStatistics(ClientParam.StatisticsType.ck, mBaseConfig, "0", null);
                                } else {
                                    pushStatistics(ClientParam.StatisticsType.ck, mBaseConfig, "300", null);
                                }
                            });
                        }
                        mBaseInListener.onAdClick("");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onAdClosed() {
                    try {
                        // Close, page dismiss and skip are all mapped to onAdDismiss for the
                        // insert listener.
                        mBaseInListener.onAdDismiss("");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onPageDismiss() {
                    try {
                        mBaseInListener.onAdDismiss("");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onVideoPlayError(int i, int i1) {

                }

                //视频在广告展示期间开始播放时回调
                @Override
                public void onVideoPlayStart() {

                }

                //视频在广告展示期间播放完成时回调
                @Override
                public void onVideoPlayEnd() {

                }

                //广告展示
                @Override
                public void onAdShow() {
                    mBaseInListener.onAdDisplay("");
                    // The im record is pushed after the listener hears of the display.
                    pushStatistics(ClientParam.StatisticsType.im, mBaseConfig,"0",null);
                }

                @Override
                public void onSkippedAd() {
                    mBaseInListener.onAdDismiss("");
                }
            });
            mKsInterstitialAd.showInterstitialAd((Activity) context, mAdCfg);
        }
    }



    /**
     * Shows the reward ad only when it exists and the SDK still marks it enabled. Otherwise it
     * pushes 40003 and moves to the next platform or fails the listener.
     */
    private void showRewardVideoAd(final KsVideoPlayConfig mKsVideoPlayConfig) {
        if (mRewardVideoAd != null && mRewardVideoAd.isAdEnable()) {
            mRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    if (!isTcStatus) {
                        isTcStatus = true;
                        MyLoadLibrary.tcAdvertisementClick(mBaseConfig.getTc(), status -> {
                            if (!status) {
                                pushStatistics(ClientParam.StatisticsType.ck, mBaseConfig, "0", null );
                            } else {
                                pushStatistics(ClientParam.StatisticsType.ck, mBaseConfig, "300", null);
                            }
                        });

                    }
                    mBaseVidListener.onAdClick();

                }

                @Override
                public void onPageDismiss() {
                    mBaseVidListener.onAdClose();
                }

                @Override
                public void onVideoPlayEnd() {
                    // Completion is forwarded as onVideoComplete, while the close comes separately
                    // from onPageDismiss.
                    mBaseVidListener.onVideoComplete();
                }

                @Override
                public void onVideoPlayError(int i, int i1) {

                }

                @Override
                public void onVideoPlayStart() {
                    // Marks im so the delayed check posted below returns without pushing
                    // buckleShow.
                    statisticsType = ClientParam.StatisticsType.im;
                    pushStatistics(ClientParam.StatisticsType.im, mBaseConfig,"0",null);
                    mBaseVidListener.onAdShow();
                }
                @Override
                 public void onVideoSkipToEnd(long l) {

                }

                @Override
                public void onRewardVerify() {
                    // Both reward verification callbacks report success with the configured amount
                    // and name, not with values from the SDK.
                    mBaseVidListener.onRewardVerify(true, mBaseConfig.getVideoRewardAmount(), mBaseConfig.getVideoRewardName());
                }

                @Override
                public void onRewardVerify(Map<String, Object> map) {
                    mBaseVidListener.onRewardVerify(true, mBaseConfig.getVideoRewardAmount(), mBaseConfig.getVideoRewardName());
                }

                @Override
                public void onExtraRewardVerify(int i) {

                }

                @Override
                public void onRewardStepVerify(int i, int i1) {

                }

            });
            // A null play config is passed from showMyAd, which leaves the choice of settings to
            // the SDK.
            mRewardVideoAd.showRewardVideoAd((Activity) context, mKsVideoPlayConfig);

            if(handler != null){
                // After AdConstant.mStatisticsTypeShowAd milliseconds, if playback has not marked
                // im, buckleShow is pushed with viewGroup. If playback started first, the check
                // pushes nothing.
                handler.postDelayed(()->{
                    if(statisticsType == ClientParam.StatisticsType.im)return;
                    statisticsType = ClientParam.StatisticsType.buckleShow;
                    pushStatistics(statisticsType, mBaseConfig,"0",viewGroup);
                },AdConstant.mStatisticsTypeShowAd);
            }

        } else {
            pushStatistics(ClientParam.StatisticsType.fl, mBaseConfig,"40003",null);
            ConfigResponseModel.Config collapseAdBean = getOtherPlatform();
            if (collapseAdBean != null) {
                goToOtherPlatform(context, collapseAdBean);
            } else {
                mBaseVidListener.onAdFailed("40003");
            }

        }
    }



    /**
     * Bidding wrapper for reward video. Exceptions are printed only.
     */
    private void requestBiddingReward() {
        try {
            List<ConfigResponseModel.Config> needGetBidding = needBidding(mBaseConfig);
            if (needGetBidding.size() > 0) {
                requestRewardBid(needGetBidding,requestTimeout);
            } else {
                requestRewardVideo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the previous reward ad, then loads one in the orientation given by getVideoType. On
     * load the first ad is kept, ar is pushed, the price is stored when non-zero, and the video
     * listener is told the ad is cached.
     */
    private void requestRewardVideo() {
        mRewardVideoAd = null;
        final KsScene mPosid = new KsScene.Builder(Long.parseLong(adid)).screenOrientation(mBaseConfig.getVideoType()).build();
        KsAdSDK.getLoadManager().loadRewardVideoAd(mPosid, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(final int i, final String s) {


                pushStatistics(ClientParam.StatisticsType.fl, mBaseConfig, "" + i,null);
                final ConfigResponseModel.Config bean = getOtherPlatform();
                if (bean != null) {
                    goToOtherPlatform(context, bean);
                } else {
                    // The failure message here uses a different format from the other formats and
                    // has no closing bracket.
                    mBaseVidListener.onAdFailed("[ code :" + i + ", msg: " + s);
                }

            }

            @Override
            public void onRewardVideoResult(final List<KsRewardVideoAd> list) {
            }


            @Override
            public void onRewardVideoAdLoad(final List<KsRewardVideoAd> ksRewardVideoAds) {
                if (ksRewardVideoAds != null && ksRewardVideoAds.size() > 0) {
                    mRewardVideoAd = ksRewardVideoAds.get(0);
                    pushStatistics(ClientParam.StatisticsType.ar, mBaseConfig,"0",null);
                    // Any non-zero ECPM, negative included, becomes the current price and
                    // ksBiddingPrice. There is no configured-price fallback on this path.
                    if (mRewardVideoAd.getECPM() != 0) {
                        ksBiddingPrice = mRewardVideoAd.getECPM();
                        mBaseConfig.setCurrentPirce(ksBiddingPrice);
                        calOutPrice(ksBiddingPrice);
                    }

                    videoManager.adapter = KSAdapter.this;
                    mBaseVidListener.onRewardVideoCached();
                    // Raises the manager-wide isNotRequestVideo flag once a reward ad is cached.
                    AdManager.isNotRequestVideo = true;
                }


            }
        });
        pushStatistics(ClientParam.StatisticsType.request, mBaseConfig,"0",null);
    }




    private void requestFloatNative() {
        //adid 为配置后台的广告位id
        final KsScene mPosid = new KsScene.Builder(Long.parseLong(adid)).adNum(1).build();
        mPosid.setAdNum(1);
        KsAdSDK.getLoadManager().loadNativeAd(mPosid, new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(final int code, final String msg) {

                // As in the native path, a zero code has the message appended in the fl record.
                if (code == 0) {
                    pushStatistics(ClientParam.StatisticsType.fl, mBaseConfig,code+msg,null);
                } else {
                    pushStatistics(ClientParam.StatisticsType.fl, mBaseConfig,""+code,null);
                }

                final ConfigResponseModel.Config bean = getOtherPlatform();
                if (bean != null) {
                    goToOtherPlatform(context, bean);
                } else {

                    floatWinListener.onAdFailed("[ ks Fail Code: "
                            + code
                            + ", Message: "
                            + msg
                            + "]");

                }

            }

            @Override
            public void onNativeAdLoad(List<KsNativeAd> list) {
                if (list != null && !list.isEmpty()) {
                    pushStatistics(ClientParam.StatisticsType.ar, mBaseConfig,"0",null);
                    // Only the first ad is priced and shown, with the usual fallback to the
                    // configured price when cb is 0 and the ECPM is zero or below.
                    int mPrice = list.get(0).getECPM();
                    if (mBaseConfig.getCb() == 0 && mPrice <= 0) {
                        mPrice = mBaseConfig.getPrice();
                    }


                    calOutPrice(mPrice);

                    // The floating view is built over opEntry, and floatWinListener handles its
                    // later events. The listener hears onAdReceived before the view is shown.
                    MobSuspensionView mobSuspension = new MobSuspensionView(context, mBaseConfig, opEntry, "kuaishou", list.get(0), floatWinListener);
                    floatWinListener.onAdReceived();
                    mobSuspension.show();

                }
            }
        });

        pushStatistics(ClientParam.StatisticsType.request, mBaseConfig,"0",null);

    }


    /**
     * Only stores the container. This adapter starts no banner load.
     */
    @Override
    public void showBannerAd(ViewGroup bannerLayout) {
        this.bannerLayout = bannerLayout;

    }


    /**
     * Removing all callbacks drops any pending buckleShow check, and nulling the handler makes
     * later show calls skip posting a new one.
     */
    @Override
    public void destroyMyAd() {
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Returns the inherited mOutPirce field as it stands.
     */
    @Override
    public int getAdPrice() {
        return mOutPirce;
    }

    /**
     * Each stored ad object is checked in turn, with no else between the checks: reward ad,
     * interstitial, the inherited insert object, then the inherited reward object. Every one that
     * is set is acted on.
     */
    @Override
    public void showMyAd() {

        if (mRewardVideoAd != null) {
            // A win report goes out before showing only when a bidding price was kept at load
            // time.
            if (ksBiddingPrice != 0) {
                KsBIddingC2SUtils.setReportBiddingWinLoss(10);
                KsBIddingC2SUtils.reportBiddingWinLoss(mRewardVideoAd, ksBiddingPrice, 0);
            }
            showRewardVideoAd(null);
            // Cleared after showing so the same reward ad is not shown again. The manager is then
            // pointed back at this adapter.
            mRewardVideoAd = null;
            videoManager.adapter = this;
        }

        if (mKsInterstitialAd != null) {
            if (ksBiddingPrice != 0) {
                KsBIddingC2SUtils.setReportBiddingWinLoss(10);
                KsBIddingC2SUtils.reportBiddingWinLoss(mKsInterstitialAd, ksBiddingPrice, 0);
            }
            showInterstitialAd(new KsVideoPlayConfig.Builder().videoSoundEnable(false).build());
            // The manager's adapter is cleared after the show, while mKsInterstitialAd itself
            // stays set.
            insertManager.adapter = null;
        }
        if(mBaseInsertObject != null){
            baseShowInsert(mBaseInsertObject);
            insertManager.adapter = null;
        }

        if (mBaseRewardObject != null) {
            // The inherited reward object is expected to be a RewardRequestManager, and a
            // different type would throw ClassCastException here.
            RewardRequestManager mgmAdManagerOjb = (RewardRequestManager) mBaseRewardObject;
            mgmAdManagerOjb.showAd(context);
        }

    }

    /**
     * Shows a splash that was fetched earlier. It reports a win with the current price stored at
     * load time when that price is non-zero, attaches the view to the given container and posts
     * the same delayed im-or-buckleShow check used for reward video.
     */
    @Override
    public void showSplashAd(ViewGroup viewGroup) {
        if (mKsSplashScreenAd != null) {
            if (mBaseConfig.getCurrentPirce() != 0) {
                KsBIddingC2SUtils.setReportBiddingWinLoss(10);
                KsBIddingC2SUtils.reportBiddingWinLoss(mKsSplashScreenAd, mBaseConfig.getCurrentPirce(), 0);
            }
            addView(mKsSplashScreenAd, viewGroup);
            if(handler != null){
                handler.postDelayed(()->{
                    if(statisticsType == ClientParam.StatisticsType.im)return;
                    statisticsType = ClientParam.StatisticsType.buckleShow;
                    pushStatistics(statisticsType, mBaseConfig,"0",viewGroup);
                },AdConstant.mStatisticsTypeShowAd);
            }
        }

        // The inherited splash object is shown through the base helper, independent of whether a
        // KsAdSDK splash was shown above.
        if(mBaseSplashObject != null){
            baseShowSplash(mBaseSplashObject,viewGroup);
        }
    }





}
