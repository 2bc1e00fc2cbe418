/*
 * Adapts one ad placement to the advlib SDK reached through AiClkAdManager. The constructor checks
 * that the SDK is available, initializes it, applies a request-frequency check, and then starts a
 * splash, reward video, interstitial or native request chosen by the suffix. Each load callback
 * stores the returned IMultiAdObject, registers this adapter on the matching manager, passes a
 * price to calOutPrice and pushes statistics. A missing object or an SDK error first tries another
 * platform from getOtherPlatform and only then reports failure to the listener. Showing is a
 * separate step: showMyAd and showSplashAd present whatever object a load stored, either from this
 * SDK or from the bidding path in the base adapter.
 */
package com.my.adpoymer.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.my.adpoymer.adapter.bidding.RewardRequestManager;
import com.my.adpoymer.config.AdConstant;
import com.my.adpoymer.config.QmDataObtainController;
import com.my.adpoymer.interfaces.NativeListener;
import com.my.adpoymer.manager.AdManager;
import com.my.adpoymer.manager.BannerManager;
import com.my.adpoymer.manager.InsertManager;
import com.my.adpoymer.manager.NativeManager;
import com.my.adpoymer.manager.SpreadAd;
import com.my.adpoymer.manager.VideoManager;
import com.my.adpoymer.model.ClientParam;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.provider.MyLoadLibrary;
import com.my.adpoymer.util.DeviceUtils;
import com.my.adpoymer.util.ProjectUtil;
import com.my.adpoymer.util.refutil.NomalUtil;
import com.my.adpoymer.view.qumeng.QMExpressAdView;
import com.my.adpoymer.view.qumeng.QuMengAdView;
import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;
import com.qumeng.advlib.core.QMConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance serves one request. The suffix given to the constructor fixes which kind of ad it
 * loads, and the manager for that kind gets this adapter as its adapter field once an ad arrives.
 */
public class QuMAdapter extends AdBaseAdapter {

    /**
     * Posts on the main looper and is used only for the delayed splash display statistic.
     * destroyMyAd clears and nulls it, after which no fallback statistic can be posted.
     */
    private Handler handler;
    /**
     * Splash object stored by requestSplash's load callback and shown by showSplashAd; it stays
     * null when loading fails.
     */
    private IMultiAdObject mIMultiAdObject;
    /**
     * Reward video object from requestReward. showMyAd checks it first, so when it is set it wins
     * over every other stored object.
     */
    private IMultiAdObject rewardObject = null;
    /**
     * Interstitial object from requestInsert; showMyAd presents it only when rewardObject is null.
     */
    private IMultiAdObject insertObject = null;
    /**
     * Becomes true only at the first exposure of the express native view. Until then every attach
     * to a window binds the view again; afterwards neither rebinding nor further exposure
     * reporting happens.
     */
    private boolean qmexhasbinded = false;

    /**
     * One flag per adapter instance, set by the first click in any listener here. Later clicks
     * still reach the listener but skip MyLoadLibrary.tcAdvertisementClick and the click
     * statistic.
     */
    private boolean isTcStatus = false;
    /**
     * Records which display statistic the splash already pushed, so the delayed fallback can skip
     * when im was recorded first.
     */
    private ClientParam.StatisticsType statisticsType = null;

    /**
     * All work happens inside the constructor: initialization, the frequency check and the request
     * itself, so creating the adapter starts loading. Any exception along the way is printed and
     * not rethrown.
     */
    public QuMAdapter(Context con, String adid, double apt, Object obj, String sfx, ConfigResponseModel.Config baseConfig, ViewGroup viewGroup, List<ConfigResponseModel.Config> list, InsertManager insertManager, VideoManager fullVideoManager, BannerManager bannerManager, SpreadAd splashManager, NativeManager nativeManager, ViewGroup mView, int mNativeCount, int mFetchAdOnly, long mStartRequestTime, int mFetchDelay) {
        super(con, adid, sfx, baseConfig, apt, mStartRequestTime, mFetchDelay, "qumeng", obj, list, viewGroup, insertManager, fullVideoManager, bannerManager, splashManager, nativeManager, mView);
        try {
            handler = new Handler(Looper.getMainLooper());
            // The SDK class check gates everything else; when it fails, onConfigFail falls back to
            // another platform or reports the failure, and the SDK is never initialized.
            if (DeviceUtils.isCheckPusClass(AdConstant.INIT_HAILIANG_QUMENG_SDK)) {
                initSDK(con);
                this.mFetchAdOnly = mFetchAdOnly;
                this.mFetchDelay = mFetchDelay;
                this.mNativeCount = mNativeCount;

                // Remaining time budget: the fetch delay minus the time already spent since the
                // request began. For example, a delay of 5000 ms with 1200 ms elapsed gives 3800
                // ms. It can be zero or negative once the budget is used up, and the long result
                // is cast to int.
                int mCurrentTimer = (int) (mFetchDelay - (System.currentTimeMillis() - this.mStartRequestTime));
                requestTimeout = mCurrentTimer;

                Stayvige(con, mBaseConfig.getSpaceId());
                mBaseConfig.setAdqingqiuTime(System.currentTimeMillis());
                mBaseConfig.setFetchDelay(mFetchDelay);

                // A rejected frequency check takes the same failure exit as a missing SDK.
                // Otherwise the suffix picks the path, and suffixes other than the four below
                // start no request here.
                if (NomalUtil.requestfrequency(con, this.adid, sfx, baseConfig.getRqps()) == false) {
                    onConfigFail();
                } else {
                    if (sfx.equals("_open")) {
                        requestbbjSplash(mCurrentTimer);
                    } else if (sfx.equals("_video")) {
                        requestBiddingReward();
                    } else if (sfx.equals("_insert")) {
                        requestQmBiddingInsert();
                    } else if (sfx.equals("_natives")) {
                        // The config switch chooses between the express template path and the
                        // self-rendered path; only the self-rendered one receives the native
                        // count.
                        if (baseConfig.isTemplatePlatformSwitch())
                            requestNativeExpressAd();
                        else
                            requestTanXNativeAd(this.mNativeCount);
                    }
                }
            } else {
                onConfigFail();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the SDK configuration with the QmDataObtainController singleton, given the context,
     * as custom control, then initializes AiClkAdManager with it. This runs on each construction
     * once the SDK check passes.
     */
    private void initSDK(Context con) {
        QMConfig qmConfig = new QMConfig.Builder().customControl(QmDataObtainController.getInstance()
                .setmContext(con))
                .build(con);
        AiClkAdManager.getInstance().init(qmConfig);
    }

    /**
     * Failure exit used before any request is issued. It hands the placement to another platform
     * when getOtherPlatform supplies one. Otherwise it notifies the listener matching the suffix
     * with 8303 and pushes an fl statistic with the same code, so the statistic is pushed only in
     * the no-fallback branch.
     */
    private void onConfigFail() {
        ConfigResponseModel.Config jumpBaseCongis = getOtherPlatform();
        if (jumpBaseCongis != null) {
            goToOtherPlatform(context, jumpBaseCongis);
        } else {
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
            pushStatistics(ClientParam.StatisticsType.fl, mBaseConfig, "8303",null);
        }
    }

    @Override
    public void destroyMyAd() {
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * 开屏
     */
    private void requestbbjSplash(int mCurrentTimer) {
        try {
            // A non-empty list from needBidding sends the splash through the base adapter's
            // bidding path with the remaining time budget. An empty list issues a direct SDK
            // request. Exceptions are printed and swallowed.
            List<ConfigResponseModel.Config> mList = needBidding(mBaseConfig);
            if(mList.size()>0)
                requestSplashBid(mList,mCurrentTimer);
            else
                requestSplash();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Direct splash request. It builds parameters with the ad id, the type and a countdown_time of
     * 5 in the extra bundle, and issues them only when createAdRequest returns a request object.
     * The request statistic is pushed right after.
     */
    private void requestSplash(){
        Bundle bundle = new Bundle();
        bundle.putInt("countdown_time", 5);
        AdRequestParam adRequestParam = new AdRequestParam.Builder()
                .adslotID(adid)
                .adType(6)
                .adLoadListener(new AdRequestParam.ADLoadListener() {
                    @Override
                    public void onADLoaded(IMultiAdObject iMultiAdObject) {
                        if (iMultiAdObject != null) {
                            mIMultiAdObject = iMultiAdObject;
                            spreadManager.adapter = QuMAdapter.this;
                            // Price fallback: when getCb is 0 and the SDK reports no positive
                            // ECPM, the config price is used instead. For example, ECPM 0 with
                            // price 120 passes 120 to calOutPrice, while with getCb of 1 it passes
                            // 0. The current price recorded below is always the raw ECPM.
                            int f = iMultiAdObject.getECPM();
                            if (mBaseConfig.getCb() == 0 && f <= 0) {
                                f = mBaseConfig.getPrice();
                            }
                            calOutPrice(f);
                            mBaseConfig.setCurrentPirce(iMultiAdObject.getECPM());
                            pushStatistics(ClientParam.StatisticsType.ar, mBaseConfig, "0",null);

                            mBaseSplashListener.onAdReceived("");
                            mBaseSplashListener.onRenderSuccess();
                            // With mFetchAdOnly at 0 the splash is shown in the constructor's view
                            // group at once; otherwise the caller shows it later through
                            // showSplashAd.
                            if (mFetchAdOnly == 0) {
                                showSplashAd(viewGroup);
                            }
                        } else {
                            // A success callback without an object is handled like a failure with
                            // code 20001. Here the fl statistic is pushed before the fallback is
                            // tried, unlike onConfigFail.
                            pushStatistics(ClientParam.StatisticsType.fl, mBaseConfig, "20001",null);
                            ConfigResponseModel.Config jumpBaseCongis = getOtherPlatform();
                            if (jumpBaseCongis != null) {
                                goToOtherPlatform(context, jumpBaseCongis);
                            } else {
                                mBaseSplashListener.onAdFailed("20001");
                            }
                        }
                    }

                    @Override
                    public void onAdFailed(String s) {
                        // The statistic gets the message mapped by ProjectUtil.changeQmMsg, while
                        // the listener receives the SDK's raw message.
                        pushStatistics(ClientParam.StatisticsType.fl, mBaseConfig, ProjectUtil.changeQmMsg(s),null);
                        ConfigResponseModel.Config jumpBaseCongis = getOtherPlatform();
                        if (jumpBaseCongis != null) {
                            goToOtherPlatform(context, jumpBaseCongis);
                        } else {
                            mBaseSplashListener.onAdFailed("" + s);
                        }
                    }
                })
                .extraBundle(bundle)
                .build();
        IMultiAdRequest multiAdRequest = AiClkAdManager.getInstance().createAdRequest();
        if (null != multiAdRequest) {
            multiAdRequest.invokeADV(adRequestParam);
        }
        pushStatistics(ClientParam.StatisticsType.request, mBaseConfig, "0",null);
    }
    /**
     * Displays a loaded splash in the given container and routes its display, click, skip and
     * timeout events to the splash listener and statistics.
     */
    private void showQuSplash(IMultiAdObject iMultiAdObject, ViewGroup adContainer) {

        // The win notice uses the ad's own ECPM and is sent only when that is positive; the config
        // price fallback used at load time is not reported here.
        if (iMultiAdObject.getECPM() > 0) {
            iMultiAdObject.winNotice(iMultiAdObject.getECPM());
        }

        iMultiAdObject.showSplashView(adContainer, new IMultiAdObject.SplashEventListener() {

            @Override
            public void onObShow() {
                // The price is recalculated from the ECPM at display. statisticsType is set before
                // the push so the delayed fallback below sees that im already happened.
                calOutPrice(iMultiAdObject.getECPM());
                statisticsType = ClientParam.StatisticsType.im;
                pushStatistics(ClientParam.StatisticsType.im, mBaseConfig, "0",adContainer);
                mBaseSplashListener.onAdDisplay("");
            }

            @Override
            public void onObClicked() {
                // Only the first click of this adapter runs the click hook with the configured tc
                // time, and its result chooses detail 0 or 300 for the click statistic. onAdClick
                // reaches the listener on every click.
                if (!isTcStatus) {
                    isTcStatus = true;
                    int tcTime = mBaseConfig.getTc();
                    MyLoadLibrary.tcAdvertisementClick(tcTime, isSuccess -> {
                        if (!isSuccess) {
                            pushStatistics(ClientParam.StatisticsType.ck, mBaseConfig, "0",adContainer);
                        } else {
                            pushStatistics(ClientParam.StatisticsType.ck, mBaseConfig, "300",adContainer);
                        }
                    });
                }
                mBaseSplashListener.onAdClick();
            }

            // Skipping and the countdown ending both close the splash through the same listener
            // call.
            @Override
            public void onObSkip() {
                mBaseSplashListener.onAdClose("");
            }

            @Override
            public void onObTimeOver() {
                mBaseSplashListener.onAdClose("");
            }
        });
        // Fallback display statistic: after AdConstant.mStatisticsTypeShowAd, if onObShow has not
        // recorded im yet, a buckleShow statistic is pushed instead. If onObShow arrives after the
        // fallback has fired, im is still pushed as well.
        if (handler != null) {
            handler.postDelayed(() -> {
                if (statisticsType == ClientParam.StatisticsType.im) {
                    //已经执行展示统计
                    return;
                }
                statisticsType = ClientParam.StatisticsType.buckleShow;
                pushStatistics(statisticsType, mBaseConfig, "0",adContainer);
            }, AdConstant.mStatisticsTypeShowAd);
        }
    }
    /*激励视频*/
    private void requestBiddingReward() {
        try {
            //竞价广告请求
            List<ConfigResponseModel.Config> mList = needBidding(mBaseConfig);
            // Same split as the splash. A non-empty bidding list goes to requestRewardBid with
            // requestTimeout, the remaining budget computed in the constructor; otherwise
            // requestReward loads directly.
            if(mList.size()>0)
                requestRewardBid(mList,requestTimeout);
            else
                requestReward();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Direct reward request. On load it stores the object for showMyAd, registers this adapter on
     * the video manager, applies the same config-price fallback as the splash and signals
     * onRewardVideoCached. Nothing is displayed until showMyAd runs.
     */
    private void requestReward(){
        AdRequestParam adRequestParam = new AdRequestParam.Builder()
                .adslotID(adid)
                .adType(4)
                .adLoadListener(new AdRequestParam.ADLoadListener() {
                    @Override
                    public void onADLoaded(IMultiAdObject multiAdObject) {
                        if (multiAdObject != null) {
                            rewardObject = multiAdObject;
                            videoManager.adapter = QuMAdapter.this;
                            int f = multiAdObject.getECPM();
                            if (mBaseConfig.getCb() == 0 && f <= 0) {
                                f = mBaseConfig.getPrice();
                            }
                            calOutPrice(f);
                            pushStatistics(ClientParam.StatisticsType.ar, mBaseConfig, "0",null);
                            mBaseVidListener.onRewardVideoCached();
                        } else {
                            pushStatistics(ClientParam.StatisticsType.fl, mBaseConfig, "20001",null);
                            ConfigResponseModel.Config jumpBaseCongis = getOtherPlatform();
                            if (jumpBaseCongis != null) {
                                goToOtherPlatform(context, jumpBaseCongis);
                            } else {
                                mBaseVidListener.onAdFailed("20001");
                            }
                        }
                    }

                    @Override
                    public void onAdFailed(String message) {
                        pushStatistics(ClientParam.StatisticsType.fl, mBaseConfig, ProjectUtil.changeQmMsg(message),null);
                        ConfigResponseModel.Config jumpBaseCongis = getOtherPlatform();
                        if (jumpBaseCongis != null) {
                            goToOtherPlatform(context, jumpBaseCongis);
                        } else {
                            mBaseVidListener.onAdFailed("" + message);
                        }
                    }
                })
                .build();
        IMultiAdRequest multiAdRequest = AiClkAdManager.getInstance().createAdRequest();
        if (null != multiAdRequest) {
            multiAdRequest.invokeADV(adRequestParam);
        }

        pushStatistics(ClientParam.StatisticsType.request, mBaseConfig, "0",null);
    }

    private void requestQmBiddingInsert() {
        try {
            //竞价广告请求
            List<ConfigResponseModel.Config> mList = needBidding(mBaseConfig);
            // A non-empty bidding list means requestInsertBid with the remaining budget; an empty
            // list loads directly.
            if(mList.size()>0)
                requestInsertBid(mList,requestTimeout);
            else
                requestInsert();
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Direct interstitial request. Unlike splash and reward, calOutPrice gets the raw ECPM with no
     * config fallback, and the received and render-success callbacks fire before the ar statistic.
     * The ad is shown later by showMyAd.
     */
    private void requestInsert(){
        AdRequestParam adRequestParam = new AdRequestParam.Builder()
                .adslotID(adid)
                .adType(2)
                .adLoadListener(new AdRequestParam.ADLoadListener() {
                    @Override
                    public void onADLoaded(IMultiAdObject iMultiAdObject) {
                        if (iMultiAdObject != null) {
                            insertObject = iMultiAdObject;
                            insertManager.adapter = QuMAdapter.this;
                            // isNotRequestInsert is a static field of AdManager, so setting it
                            // here is seen by every reader of that field, not just by this
                            // adapter.
                            AdManager.isNotRequestInsert = true;
                            calOutPrice(iMultiAdObject.getECPM());
                            mBaseInListener.onAdReceived("");
                            mBaseInListener.onRenderSuccess();
                            pushStatistics(ClientParam.StatisticsType.ar, mBaseConfig, "0",null);
                        } else {
                            pushStatistics(ClientParam.StatisticsType.fl, mBaseConfig, "20001",null);
                            ConfigResponseModel.Config jumpBaseCongis = getOtherPlatform();
                            if (jumpBaseCongis != null) {
                                goToOtherPlatform(context, jumpBaseCongis);
                            } else {
                                mBaseInListener.onAdFailed("20001");
                            }
                        }
                    }

                    @Override
                    public void onAdFailed(String s) {
                        pushStatistics(ClientParam.StatisticsType.fl, mBaseConfig, ProjectUtil.changeQmMsg(s),null);
                        ConfigResponseModel.Config jumpBaseCongis = getOtherPlatform();
                        if (jumpBaseCongis != null) {
                            goToOtherPlatform(context, jumpBaseCongis);
                        } else {
                            mBaseInListener.onAdFailed("" + s);
                        }
                    }
                })
                .build();
        IMultiAdRequest multiAdRequest = AiClkAdManager.getInstance().createAdRequest();
        if (null != multiAdRequest) {
            multiAdRequest.invokeADV(adRequestParam);
        }

        pushStatistics(ClientParam.StatisticsType.request, mBaseConfig, "0",null);
    }

    /*信息流*/
    //万能模板广告请求
    private void requestNativeExpressAd() {
        // Here the request object is created before the parameters are built; invokeADV still runs
        // only when it is non-null.
        IMultiAdRequest multiAdRequest = AiClkAdManager.getInstance().createAdRequest(); //构建广告请求对象
        AdRequestParam adRequestParam = new AdRequestParam.Builder()
                .adslotID(adid)
                .adType(3)
                .adLoadListener(new AdRequestParam.ADLoadListener() {
                    @Override
                    public void onADLoaded(IMultiAdObject iMultiAdObject) {
                        //加载成功回调
                        if (iMultiAdObject != null) {
                            int ecpm = iMultiAdObject.getECPM();
                            calOutPrice(ecpm);
                            pushStatistics(ClientParam.StatisticsType.ar, mBaseConfig, "0",null);
                            nativeManager.adapter = QuMAdapter.this;
                            // The express view is created and handed to the listener right away,
                            // but binding happens in onAttachedToWindow. A view that is never
                            // attached therefore never reports exposure or clicks.
                            QMExpressAdView myNativeView = new QMExpressAdView(context);
                            myNativeView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            List<View> viewList = new ArrayList<View>();
                            viewList.add(myNativeView);
                            myNativeView.setViewListener(new QMExpressAdView.ViewListener() {
                                @Override
                                public void onAttachedToWindow() {
                                    //绑定广告事件
                                    if (!qmexhasbinded) {
                                        // The guard reads qmexhasbinded, which changes only at
                                        // exposure, so a view that is detached and attached again
                                        // before exposure is bound once more.
                                        iMultiAdObject.bindView(myNativeView, new IMultiAdObject.ADEventListener() {
                                            @Override
                                            public void onADExposed() {
                                                //广告曝光的回调
                                                if (!qmexhasbinded) {
                                                    // The flag is set first, so repeated exposure
                                                    // callbacks report display, price and the im
                                                    // statistic only once.
                                                    qmexhasbinded = true;
                                                    calOutPrice(iMultiAdObject.getECPM());
                                                    mBaseNatListener.onAdDisplay();
                                                    pushStatistics(ClientParam.StatisticsType.im, mBaseConfig, "0",myNativeView);
                                                }
                                            }

                                            @Override
                                            public void onAdClick() {
                                                if (!isTcStatus) {
                                                    isTcStatus = true;
                                                    int tcTime = mBaseConfig.getTc();
                                                    MyLoadLibrary.tcAdvertisementClick(tcTime, isSuccess -> {
                                                        if (!isSuccess) {
                                                            pushStatistics(ClientParam.StatisticsType.ck, mBaseConfig, "0",myNativeView);
                                                        } else {
                                                            pushStatistics(ClientParam.StatisticsType.ck, mBaseConfig, "300",myNativeView);
                                                        }
                                                    });
                                                }
                                                mBaseNatListener.onAdClick();
                                            }

                                            // Errors after binding are ignored; no statistic or
                                            // listener call follows them.
                                            @Override
                                            public void onAdFailed(String s) {
                                                //广告出错的回调
                                            }
                                        });

                                    }
                                }
                            });

                            // The list always holds exactly one view.
                            mBaseNatListener.OnAdViewReceived(viewList);

                        } else {
                            pushStatistics(ClientParam.StatisticsType.fl, mBaseConfig, "20001",null);
                            ConfigResponseModel.Config jumpBaseCongis = getOtherPlatform();
                            if (jumpBaseCongis != null) {
                                goToOtherPlatform(context, jumpBaseCongis);
                            } else {
                                mBaseNatListener.onAdFailed("20001");
                            }
                        }
                    }

                    @Override
                    public void onAdFailed(String s) {
                        pushStatistics(ClientParam.StatisticsType.fl, mBaseConfig, "" + ProjectUtil.changeQmMsg(s),null);
                        ConfigResponseModel.Config jumpBaseCongis = getOtherPlatform();
                        if (jumpBaseCongis != null) {
                            goToOtherPlatform(context, jumpBaseCongis);
                        } else {
                            // The static insert flag is set only in the no-fallback branch, right
                            // before the native listener is failed with the raw message.
                            AdManager.isNotRequestInsert = true;
                            mBaseNatListener.onAdFailed(s);
                        }
                    }
                })//advlib框架中广告加载监听，根据回调情况处理广告展示
                .build();

        if (null != multiAdRequest) {
            multiAdRequest.invokeADV(adRequestParam);//加载信息流广告
        }

        pushStatistics(ClientParam.StatisticsType.request, mBaseConfig, "0",null);
    }

    //普通原生信息流广告请求
    private void requestTanXNativeAd(int mNativeCount) {
        // Self-rendered native request: the loaded object is wrapped in a QuMengAdView together
        // with the config, rendered, and delivered as a one-element list.
        IMultiAdRequest multiAdRequest = AiClkAdManager.getInstance().createAdRequest(); //构建广告请求对象
        AdRequestParam adRequestParam = new AdRequestParam.Builder()
                .adslotID(adid)
                .adType(3)
                .adLoadListener(new AdRequestParam.ADLoadListener() {
                    @Override
                    public void onADLoaded(IMultiAdObject iMultiAdObject) {
                        //加载成功回调
                        if (iMultiAdObject != null) {
                            calOutPrice(iMultiAdObject.getECPM());
                            nativeManager.adapter = QuMAdapter.this;
                            pushStatistics(ClientParam.StatisticsType.ar, mBaseConfig, "0",null);
                            List<View> mAdlist = new ArrayList<View>();
                            // The wrapping listener forwards close, display, click and failure to
                            // the native listener and ignores both receive callbacks, because the
                            // view list is delivered directly below.
                            QuMengAdView myNativeView = new QuMengAdView(context, mBaseConfig, iMultiAdObject, new NativeListener() {
                                @Override
                                public void onAdReceived(List view) {

                                }

                                @Override
                                public void OnAdViewReceived(List<? extends View> list) {

                                }


                                @Override
                                public void onADClosed(View view) {
                                    mBaseNatListener.onADClosed(view);
                                }


                                @Override
                                public void onAdDisplay() {
                                    mBaseNatListener.onAdDisplay();
                                }

                                @Override
                                public void onAdClick() {
                                    mBaseNatListener.onAdClick();
                                }

                                @Override
                                public void onAdFailed(String s) {
                                    mBaseNatListener.onAdFailed(s);
                                }
                            });
                            myNativeView.render();
                            mAdlist.add(myNativeView);
                            mBaseNatListener.OnAdViewReceived(mAdlist);
                        } else {
                            pushStatistics(ClientParam.StatisticsType.fl, mBaseConfig, "20001",null);
                            ConfigResponseModel.Config jumpBaseCongis = getOtherPlatform();
                            if (jumpBaseCongis != null) {
                                goToOtherPlatform(context, jumpBaseCongis);
                            } else {
                                AdManager.isNotRequestInsert = true;
                                mBaseNatListener.onAdFailed("20001");
                            }
                        }
                    }

                    @Override
                    public void onAdFailed(String s) {
                        pushStatistics(ClientParam.StatisticsType.fl, mBaseConfig, "" + ProjectUtil.changeQmMsg(s),null);
                        ConfigResponseModel.Config jumpBaseCongis = getOtherPlatform();
                        if (jumpBaseCongis != null) {
                            goToOtherPlatform(context, jumpBaseCongis);
                        } else {
                            AdManager.isNotRequestInsert = true;
                            mBaseNatListener.onAdFailed(s);
                        }
                    }
                })//advlib框架中广告加载监听，根据回调情况处理广告展示
                .build();

        if (null != multiAdRequest) {
            multiAdRequest.invokeADV(adRequestParam);//加载信息流广告
        }
        pushStatistics(ClientParam.StatisticsType.request, mBaseConfig, "0",null);
    }



    /**
     * Returns mOutPirce as held by the base adapter; the load and display callbacks here pass
     * their prices to calOutPrice.
     */
    @Override
    public int getAdPrice() {
        return mOutPirce;
    }


    /**
     * Shows the first stored object in a fixed order: reward video, interstitial, bidding reward
     * through RewardRequestManager, then bidding interstitial. Each branch returns, so at most one
     * is shown, and nothing happens when all are null. The SDK branches cast context to Activity
     * and throw ClassCastException for any other context.
     */
    @Override
    public void showMyAd() {
        if (null != rewardObject) {
            rewardObject.showRewardVideo((Activity) context, new AdRequestParam.ADRewardVideoListener() {
                // The flag lives in the listener instance, so each showRewardVideo call starts
                // with it false.
                private boolean hasClosed = false;

                // A playback error pushes fl with 8506 and fails the listener; no other platform
                // is tried at this point.
                @Override
                public void onVideoError(Bundle bundle) {
                    //视频播放错误回调
                    pushStatistics(ClientParam.StatisticsType.fl, mBaseConfig, "8506",null);
                    mBaseVidListener.onAdFailed("8506");
                }

                @Override
                public void onAdShow(Bundle bundle) {
                    //激励视频展示回调
                    mBaseVidListener.onAdShow();
                    pushStatistics(ClientParam.StatisticsType.im, mBaseConfig,"0",null);
                }

                @Override
                public void onAdClose(Bundle bundle) {
                    //激励视频关闭回调
                    if (!hasClosed) {
                        hasClosed = true;
                        mBaseVidListener.onAdClose();
                    }
                }

                // Same one-time click hook as the splash, but here the click statistic carries the
                // constructor's view group.
                @Override
                public void onAdClick(Bundle bundle) {
                    //激励视频点击回调
                    if (!isTcStatus) {
                        isTcStatus = true;
                        int tcTime = mBaseConfig.getTc();
                        MyLoadLibrary.tcAdvertisementClick(tcTime, isSuccess -> {
                            if (!isSuccess) {
                                pushStatistics(ClientParam.StatisticsType.ck, mBaseConfig, "0",viewGroup);
                            } else {
                                pushStatistics(ClientParam.StatisticsType.ck, mBaseConfig, "300",viewGroup);
                            }
                        });
                    }
                    mBaseVidListener.onAdVideoBarClick();
                }

                @Override
                public void onVideoComplete(Bundle bundle) {
                    //视频播放完成回调
                    mBaseVidListener.onVideoComplete();
                }

                // A skip is reported to the listener as a close, the same as onAdClose, and only
                // the first of the two reaches it.
                @Override
                public void onSkippedVideo(Bundle bundle) {
                    //激励视频跳过回调
                    if (!hasClosed) {
                        hasClosed = true;
                        mBaseVidListener.onAdClose();
                    }
                }

                // The reward is always reported as verified, with the amount and name taken from
                // the config, not from the bundle.
                @Override
                public void onReward(Bundle bundle) {
                    //视频播放中达到激励条件时发放的奖励
                    mBaseVidListener.onRewardVerify(true, mBaseConfig.getVideoRewardAmount(), mBaseConfig.getVideoRewardName());
                }


            });
            return;
        }
        if (null != insertObject) {
            // The interstitial listener pushes the im statistic before onAdDisplay, and a close
            // maps to onAdDismiss.
            insertObject.showInteractionAd((Activity) context, new AdRequestParam.ADInteractionListener() {
                @Override
                public void onADExposed() {
                    //广告曝光
                    pushStatistics(ClientParam.StatisticsType.im, mBaseConfig, "0",null);
                    mBaseInListener.onAdDisplay("");

                }

                @Override
                public void onAdClick() {
                    if (!isTcStatus) {
                        isTcStatus = true;
                        int tcTime = mBaseConfig.getTc();
                        MyLoadLibrary.tcAdvertisementClick(tcTime, isSuccess -> {
                            if (!isSuccess) {
                                pushStatistics(ClientParam.StatisticsType.ck, mBaseConfig, "0",viewGroup);
                            } else {
                                pushStatistics(ClientParam.StatisticsType.ck, mBaseConfig, "300",viewGroup);
                            }
                        });
                    }
                    //广告点击
                    mBaseInListener.onAdClick("");
                }

                @Override
                public void onAdClose(Bundle bundle) {
                    //广告关闭
                    mBaseInListener.onAdDismiss("");
                }

                // A failure at show time still tries another platform first. Only without one is
                // the static insert flag set and the listener failed with the raw message.
                @Override
                public void onAdFailed(String s) {
                    //广告错误回调
                    pushStatistics(ClientParam.StatisticsType.fl, mBaseConfig, ProjectUtil.changeQmMsg(s),null);
                    ConfigResponseModel.Config jumpBaseCongis = getOtherPlatform();
                    if (jumpBaseCongis != null) {
                        goToOtherPlatform(context, jumpBaseCongis);
                    } else {
                        AdManager.isNotRequestInsert = true;
                        mBaseInListener.onAdFailed(s);
                    }
                }
            });
            return;
        }
        // Bidding objects from the base adapter are used only when neither SDK object was loaded.
        if (null != mBaseRewardObject) {
            ((RewardRequestManager) mBaseRewardObject).showAd(context);
            return;
        }
        if (null != mBaseInsertObject) {
            baseShowInsert(mBaseInsertObject);
            return;
        }
    }

    /**
     * The SDK splash and the bidding splash are checked independently, with no return between
     * them.
     */
    @Override
    public void showSplashAd(ViewGroup adContainer) {
        if (null != mIMultiAdObject) {
            showQuSplash(mIMultiAdObject, adContainer);
        }
        if (null != mBaseSplashObject) {
            baseShowSplash(mBaseSplashObject, adContainer);
        }
    }

    @Override
    public void showBannerAd(ViewGroup adContainer) {

    }

}
