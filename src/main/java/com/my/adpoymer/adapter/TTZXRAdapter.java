/*
 * Requests native feed or draw-feed ads through the ad SDK and wraps the first returned ad in a
 * splash, banner or insert view, which it picks from the config's drawType. The constructor starts
 * SDK initialisation through TTAdManagerHolder. Once that succeeds and the request-frequency check
 * passes, requestBBjNative either hands off to a bidding flow or starts one of three direct loads:
 * express feed, draw feed or plain feed. The load callbacks record statistics and set the output
 * price with calOutPrice, then notify the listeners. When mFetchAdOnly is 0 they also show the ad
 * at once. Otherwise showSplashAd, showBannerAd or showMyAd shows it later. The view fields,
 * ttDrawFeedAd and imagetype are written by these callbacks and by a pool thread, and the show
 * methods read them afterwards.
 */
package com.my.adpoymer.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.my.adpoymer.adapter.controller.TTAdManagerHolder;
import com.my.adpoymer.manager.AdManager;
import com.my.adpoymer.manager.BannerManager;
import com.my.adpoymer.manager.InsertManager;
import com.my.adpoymer.manager.NativeManager;
import com.my.adpoymer.manager.SpreadAd;
import com.my.adpoymer.manager.VideoManager;
import com.my.adpoymer.model.ClientParam;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.model.TTPriceEntry;
import com.my.adpoymer.util.DeviceUtils;
import com.my.adpoymer.util.LogUtil;
import com.my.adpoymer.util.ProjectUtil;
import com.my.adpoymer.util.ThreadPoolManager;
import com.my.adpoymer.util.refutil.NomalUtil;
import com.my.adpoymer.view.MyBannerAdImageView;
import com.my.adpoymer.view.MyBannerChangeView;
import com.my.adpoymer.view.NativeInsertChangeView;
import com.my.adpoymer.view.newviews.BlueCircleInsertAdView;
import com.my.adpoymer.view.newviews.BlueInsertAdView;
import com.my.adpoymer.view.newviews.OnePicInsertAdView;
import com.my.adpoymer.view.newviews.RedInsertAdView;
import com.my.adpoymer.view.newviews.splash.BlueSplashAdImageView;
import com.my.adpoymer.view.newviews.splash.DwSplashAdImageView;
import com.my.adpoymer.view.newviews.splash.SplashChangeView;
import com.my.adpoymer.view.newviews.splash.SplashExView;
import com.qq.e.ads.cfg.VideoOption;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class TTZXRAdapter extends AdBaseAdapter {
    /**
     * Loader set by requestAd and requestExpressNative. requestDrawAd keeps its own loader in a
     * local variable and does not update this field.
     */
    private TTAdNative mTTAdNative;
    /**
     * A draw-ad banner load sets at most one of these two views. showBannerAd renders whichever
     * one is non-null.
     */
    private MyBannerAdImageView myBannerAdImageView;
    private MyBannerChangeView myBannerChangeView;
    /**
     * First draw ad of an insert load. InsertAdObject wraps it in the chosen insert view.
     */
    private TTDrawFeedAd ttDrawFeedAd;
    /**
     * Value 1 selects the drawType-based insert layouts and value 2 the single-picture layout.
     * AdObjectInit overwrites it on a pool thread from the image bounds before it posts
     * InsertAdObject.
     */
    private int imagetype = 1;

    public TTZXRAdapter(final Context context, String adid, double sdkprice, Object obj, final String suffix,
                      final ConfigResponseModel.Config bean, ViewGroup viewGroup, List<ConfigResponseModel.Config> mProiorityList
            , InsertManager insertManager, VideoManager videoManager, BannerManager bannerManager, SpreadAd spreadManager
            , NativeManager nativeManager, ViewGroup bannerLayout, int nativecount, int fetchAdOnly, long startRequestTime, int fetchDelay) {
        super(context, adid, suffix, bean, sdkprice, startRequestTime, fetchDelay, "toutiaozxr", obj, mProiorityList
                , viewGroup, insertManager, videoManager, bannerManager, spreadManager, nativeManager, bannerLayout);
        this.mFetchAdOnly = fetchAdOnly;
        this.mFetchDelay =fetchDelay;
        this.mNativeCount= nativecount;
        // Time left of the fetch budget, handed to the bidding flows. For example, fetchDelay 5000
        // with a start 1200 ms ago gives 3800. It is zero or negative once the budget is spent.
        requestTimeout = (int) (mFetchDelay-(System.currentTimeMillis()-mStartRequestTime));
        Stayvige(context,mBaseConfig.getSpaceId());

        // Stamps the request start time and delay on the config before the asynchronous SDK init
        // begins.
        mBaseConfig.setAdqingqiuTime(System.currentTimeMillis());
        mBaseConfig.setFetchDelay(fetchDelay);
        try {
            // Init reports through a callback, so no ad request is made until onSuccess runs.
            TTAdManagerHolder.init(context, appid, new TTAdManagerHolder.TTAdInitListener() {
                @Override
                public void onSuccess() {
                    // Gates the request on the config's rqps value. A refused request goes through
                    // onFail with code 8303, so another platform can still be tried.
                    if (NomalUtil.requestfrequency(context, TTZXRAdapter.this.adid, suffix, mBaseConfig.getRqps())) {
                        requestBBjNative(suffix, bean);
                    } else {
                        onFail(suffix, bean.getRc(), "8303");
                    }
                }

                @Override
                public void onFailed(int code, String msg) {
                    // An init failure takes the same path and code as a refused frequency check.
                    onFail(suffix, bean.getRc(), "8303");
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Imagetype 2 always gives OnePicInsertAdView, whatever the drawType. Otherwise drawType picks
     * the view: 1 or 6 gives blue circle, 2 or 7 gives blue, 5 or 10 gives red, and 11 to 18 gives
     * NativeInsertChangeView. Any other value fails with 21009 and no render success is reported.
     * For example, imagetype 1 with drawType 7 builds BlueInsertAdView.
     */
    private void InsertAdObject() {
        if (imagetype == 2) {
            mBaseInsertObject = new OnePicInsertAdView(context, mBaseConfig, "toutiaozxr", ttDrawFeedAd, true, mBaseInListener);
            // Render success is signalled as soon as the view object exists. Nothing waits for
            // drawing.
            mBaseInListener.onRenderSuccess();
        } else {
            if (mBaseConfig.getDrawType() == 1 || mBaseConfig.getDrawType() == 6) {
                mBaseInsertObject = new BlueCircleInsertAdView(context, mBaseConfig, "toutiaozxr", ttDrawFeedAd, true, mBaseInListener);
            } else if (mBaseConfig.getDrawType() == 2 || mBaseConfig.getDrawType() == 7) {
                mBaseInsertObject = new BlueInsertAdView(context, mBaseConfig, "toutiaozxr", ttDrawFeedAd, true, mBaseInListener);
            } else if (mBaseConfig.getDrawType() == 5 || mBaseConfig.getDrawType() == 10) {
                mBaseInsertObject = new RedInsertAdView(context, mBaseConfig, "toutiaozxr", ttDrawFeedAd, true, mBaseInListener);
            } else if (mBaseConfig.getDrawType() >= 11 && mBaseConfig.getDrawType() <= 18) {
                mBaseInsertObject = new NativeInsertChangeView(mBaseConfig.getDrawType(), context, mBaseConfig, "toutiaozxr", ttDrawFeedAd, true, mBaseInListener);
            } else {
                mBaseInListener.onAdFailed("21009");
                return;
            }
            mBaseInListener.onRenderSuccess();
        }
    }

    /**
     * AdObjectInit calls this from a pool thread, so view construction is posted to the UI thread.
     * The context is cast to Activity. With a null context nothing is built and no listener is
     * called.
     */
    private void InsertAdObjectMainLooper() {
        if (context == null) {
            return;
        }
        Activity activity = (Activity) context;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                InsertAdObject();
            }
        });
    }

    /**
     * A remaining platform config in the priority chain takes precedence. Only when none is left
     * is the failure reported, to the listener that matches the suffix, and recorded as fl
     * statistics. For a suffix other than the three shown, no listener is called but the
     * statistics are still pushed.
     */
    private void onFail(String suffix,int rc,String code){
        ConfigResponseModel.Config config = getOtherPlatform();
        if (config != null ) {
            goToOtherPlatform(context,config);
        } else {
            if (suffix.equals("_open")) {
                mBaseSplashListener.onAdFailed("" + code);
            } else if (suffix.equals("_banner")) {
                mBaseBanListener.onAdFailed("" + code);
            } else if (suffix.equals("_insert")) {
                mBaseInListener.onAdFailed("" + code);
            }
            pushStatistics(ClientParam.StatisticsType.fl, mBaseConfig, "" + code, null);
        }
    }
    /**
     * Plain feed load. ttPriceEntry starts with an empty price list and is passed to the SDK under
     * the extra key "prices". The same object is read by ProjectUtil.getTTPrice as the last price
     * fallback. mNativeCount ads are asked for, at screen width with height 0.
     */
    private void requestAd( final String suffix,final ConfigResponseModel.Config bean) {
        TTPriceEntry ttPriceEntry=new TTPriceEntry();
        List<com.my.adpoymer.model.TTPrice> lis=new ArrayList<>();
        ttPriceEntry.setTtPriceLis(lis);
        MediationAdSlot mediationAdSlot = new MediationAdSlot.Builder()
                .setBidNotify(true)
                .setExtraObject("config", mBaseConfig)
                .setExtraObject("prices", ttPriceEntry)
                .setMuted(true)
                .build();
        AdSlot adslot = new AdSlot.Builder()
                .setCodeId(mBaseConfig.getAdSpaceId())
                .setSupportDeepLink(true)
                .setAdLoadType(TTAdLoadType.LOAD)
                .setAdCount(mNativeCount)
                .setImageAcceptedSize(ProjectUtil.getScreenWidthInPx(context), 0)
                .setMediationAdSlot(mediationAdSlot)
                .build();
        mTTAdNative = TTAdManagerHolder.get()
                .createAdNative(context);
        mTTAdNative.loadFeedAd(adslot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int errorCode, String message) {
                onFail(suffix,bean.getRc(),errorCode+"");
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                // A null or empty result is treated as a failure with code 20001 and goes through
                // the same fallback chain.
                if (ads == null || ads.isEmpty()) {
                    onFail(suffix,bean.getRc(),"20001");
                } else {

                    // The first ad's media extra info is cached before any view is built, so it is
                    // stored even if drawType is rejected below.
                    java.util.Map<String, Object> mediaExtraInfo = ads.get(0).getMediaExtraInfo();
                    DeviceUtils.setCsjGromoreMediaExtraInfoCache(context,mediaExtraInfo);

                    bean.setSc(ads.size());
                    LogUtil.i("DrawType：" + mBaseConfig.getDrawType());
                    // Arrival statistics are pushed for every suffix. Only the _open branch below
                    // builds a view.
                    pushStatistics(ClientParam.StatisticsType.ar, bean, "0", null);
                    if (suffix.equals("_open")) {
                        TTFeedAd ttFeedAd = ads.get(0);
                        mBaseConfig.setSc(ads.size());
                        // Registering this adapter on the splash manager lets later show calls
                        // reach showSplashAd here.
                        spreadManager.adapter = TTZXRAdapter.this;
                        mBaseSplashListener.onAdReceived("");
                        // drawType 14 and 18 use the blue splash and 15 and 19 the Dw splash; 18
                        // and 19 pass true where 14 and 15 pass false. The range 21 to 33 uses
                        // SplashChangeView. Any other drawType builds no view and fails with 21009.
                        if (mBaseConfig.getDrawType() == 14) {
                            mBaseSplashObject = new BlueSplashAdImageView(context, mBaseConfig, viewGroup, "toutiaozxr", ttFeedAd, true, false, mBaseSplashListener);
                        } else if (mBaseConfig.getDrawType() == 15) {
                            mBaseSplashObject = new DwSplashAdImageView(context, mBaseConfig, viewGroup, "toutiaozxr", ttFeedAd, true, false, mBaseSplashListener);
                        } else if (mBaseConfig.getDrawType() == 18) {
                            mBaseSplashObject = new BlueSplashAdImageView(context, mBaseConfig, viewGroup, "toutiaozxr", ttFeedAd, true, true, mBaseSplashListener);
                        } else if (mBaseConfig.getDrawType() == 19) {
                            mBaseSplashObject = new DwSplashAdImageView(context, mBaseConfig, viewGroup, "toutiaozxr", ttFeedAd, true, true, mBaseSplashListener);
                        }else if (mBaseConfig.getDrawType() >= 21 && mBaseConfig.getDrawType() <= 33) {
                            mBaseSplashObject = new SplashChangeView(mBaseConfig.getDrawType(), context, mBaseConfig, viewGroup, "toutiaozxr", ttFeedAd, mBaseSplashListener);
                        } else {
                            mBaseSplashListener.onAdFailed("21009");
                            return;
                        }
                        // The price is chosen in order. A positive best eCPM from the ad is used
                        // first. Next comes the configured price, but only when cb is 0. Last
                        // comes ProjectUtil.getTTPrice on ttPriceEntry. Example: eCPM 0, cb 0,
                        // price 300 gives calOutPrice(300). With cb 1 the price stays 0, so the
                        // entry is used.
                        int price = ProjectUtil.getCsjBestEcpm(ads.get(0));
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
                        // Render success is reported before showing. A nonzero mFetchAdOnly leaves
                        // the call to showSplashAd to the caller.
                        mBaseSplashListener.onRenderSuccess();
                        if (mFetchAdOnly == 0) {
                            showSplashAd(viewGroup);
                        }

                    }
                }
            }
        });
        // Request statistics are pushed once the load call has been issued, independent of the
        // callback outcome.
        pushStatistics(ClientParam.StatisticsType.request, mBaseConfig, "0", null);
    }

    /**
     * A non-empty list from needBidding sends the request to the bidding method for the suffix,
     * with the remaining requestTimeout. An empty list uses a direct load. drawType 20 on _open is
     * checked first, then isCsjdraw, and plain feed is the default. Exceptions are only printed.
     */
    private void requestBBjNative(final String suffix, final ConfigResponseModel.Config bean) {
        try {
            List<ConfigResponseModel.Config> mPriorityList = needBidding(mBaseConfig);
            if (mPriorityList.isEmpty()) {
                if (bean.getDrawType() == 20 && suffix.equals("_open")) {
                    requestExpressNative();
                } else {
                    if (mBaseConfig.isCsjdraw()) {
                        requestDrawAd();
                    } else {
                        requestAd( suffix,bean);
                    }
                }

            } else {
                if (suffix.equals("_open")) {
                    requestSplashBid(mPriorityList, requestTimeout);
                } else if (suffix.equals("_insert")) {
                    requestInsertBid(mPriorityList, requestTimeout);
                } else if (suffix.equals("_banner")) {
                    requestBannerBid(mPriorityList, requestTimeout);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Draw-feed load. The loader comes from TTAdSdk directly, the code id is adid, and one ad is
     * asked for at full screen width and height. The extra VideoOption asks for muted autoplay
     * with policy 1.
     */
    private void requestDrawAd() {
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);
        TTPriceEntry ttPriceEntry = new TTPriceEntry();
        List<com.my.adpoymer.model.TTPrice> lis = new ArrayList<>();
        ttPriceEntry.setTtPriceLis(lis);
        MediationAdSlot mediationAdSlot = new MediationAdSlot.Builder()
                .setBidNotify(true)
                .setExtraObject("config", mBaseConfig)
                .setExtraObject("prices", ttPriceEntry)
                .setMuted(true)
                .setExtraObject("key_gdt_video_option",new VideoOption.Builder()
                        //视频以静音开始
                        .setAutoPlayMuted(true)
                        .setAutoPlayPolicy(1)
                        .build())
                .build();
        AdSlot adslot = new AdSlot.Builder()
                .setCodeId(adid)
                .setImageAcceptedSize(ProjectUtil.getScreenWidthInPx(context), ProjectUtil.getScreenHeightInPx(context))
                .setAdCount(1)
                .setMediationAdSlot(mediationAdSlot)
                .build();

        mTTAdNative.loadDrawFeedAd(adslot, new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onError(int errorCode, String message) {
                // This method takes no parameters, so suffix and mBaseConfig here are the
                // adapter's own fields.
                onFail(suffix,mBaseConfig.getRc(),errorCode+"");
            }

            @Override
            public void onDrawFeedAdLoad(final List<TTDrawFeedAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    onFail(suffix,mBaseConfig.getRc(),"20001");
                } else {
                    DeviceUtils.setCsjGromoreMediaExtraInfoCache(context, ads.get(0).getMediaExtraInfo());
                    mBaseConfig.setSc(ads.size());
                    pushStatistics(ClientParam.StatisticsType.ar, mBaseConfig, "0", null);
                    if (suffix.equals("_open")) {
                        // The draw ad is assignable to TTFeedAd, so the same splash views and
                        // price chain as requestAd are reused.
                        TTFeedAd ttFeedAd = ads.get(0);
                        mBaseConfig.setSc(ads.size());
                        spreadManager.adapter = TTZXRAdapter.this;
                        mBaseSplashListener.onAdReceived("");
                        if (mBaseConfig.getDrawType() == 14) {
                            mBaseSplashObject = new BlueSplashAdImageView(context, mBaseConfig, viewGroup, "toutiaozxr", ttFeedAd, true, false, mBaseSplashListener);
                        } else if (mBaseConfig.getDrawType() == 15) {
                            mBaseSplashObject = new DwSplashAdImageView(context, mBaseConfig, viewGroup, "toutiaozxr", ttFeedAd, true, false, mBaseSplashListener);
                        } else if (mBaseConfig.getDrawType() == 18) {
                            mBaseSplashObject = new BlueSplashAdImageView(context, mBaseConfig, viewGroup, "toutiaozxr", ttFeedAd, true, true, mBaseSplashListener);
                        } else if (mBaseConfig.getDrawType() == 19) {
                            mBaseSplashObject = new DwSplashAdImageView(context, mBaseConfig, viewGroup, "toutiaozxr", ttFeedAd, true, true, mBaseSplashListener);
                        }else if (mBaseConfig.getDrawType() >= 21 && mBaseConfig.getDrawType() <= 33) {
                            mBaseSplashObject = new SplashChangeView(mBaseConfig.getDrawType(), context, mBaseConfig, viewGroup, "toutiaozxr", ttFeedAd, mBaseSplashListener);
                        } else {
                            mBaseSplashListener.onAdFailed("21009");
                            return;
                        }
                        int price = ProjectUtil.getCsjBestEcpm(ads.get(0));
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
                        mBaseSplashListener.onRenderSuccess();
                        if (mFetchAdOnly == 0) {
                            showSplashAd(viewGroup);
                        }
                    } else if (suffix.equals("_banner")) {
                        bannerManager.adapter = TTZXRAdapter.this;
                        if (mBaseConfig.getDrawType() == 1 || mBaseConfig.getDrawType() == 3) {
                            myBannerAdImageView = new MyBannerAdImageView(context, mBaseConfig, "toutiaozxr", ads.get(0), mBaseBanListener, 1);
                        } else if(mBaseConfig.getDrawType()==7) {
                            myBannerChangeView = new MyBannerChangeView(context, mBaseConfig, "toutiaozxr", ads.get(0), mBaseBanListener, mBaseConfig.getDrawType());
                        }else{
                            myBannerAdImageView = new MyBannerAdImageView(context, mBaseConfig, "toutiaozxr", ads.get(0), mBaseBanListener, 2);
                        }
                        // Ready is signalled before showing, and the banner is shown only when
                        // mFetchAdOnly is 0.
                        mBaseBanListener.onAdReady("1");
                        if (mFetchAdOnly == 0) {
                            showBannerAd(bannerLayout);
                        }
                    } else if (suffix.equals("_insert")) {
                        // The draw ad is kept for InsertAdObject, which normally runs after
                        // AdObjectInit has read the image bounds. With an empty image list
                        // it runs directly with the current imagetype.
                        ttDrawFeedAd = ads.get(0);
                        insertManager.adapter = TTZXRAdapter.this;
                        mBaseInListener.onAdReceived("");
                        if (ttDrawFeedAd != null && !ttDrawFeedAd.getImageList().isEmpty()) {
                            AdObjectInit(ttDrawFeedAd.getImageList().get(0).getImageUrl());
                        } else {
                            InsertAdObjectMainLooper();
                        }
                    }

                }
            }
        });
        pushStatistics(ClientParam.StatisticsType.request, mBaseConfig, "0", null);
    }
    /**
     * Express feed load, reached only for splash with drawType 20 and no bidding list. The express
     * width is the screen width converted to dp, with height 0 on both size settings.
     */
    private void requestExpressNative() {
        mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
        TTPriceEntry ttPriceEntry=new TTPriceEntry();
        List<com.my.adpoymer.model.TTPrice> lis=new ArrayList<>();
        ttPriceEntry.setTtPriceLis(lis);
        MediationAdSlot mediationAdSlot = new MediationAdSlot.Builder()
                .setBidNotify(true)
                .setExtraObject("config", mBaseConfig)
                .setExtraObject("prices", ttPriceEntry)
                .setMuted(true)
                .build();

        AdSlot adslot = new AdSlot.Builder()
                .setCodeId(mBaseConfig.getAdSpaceId())
                .setSupportDeepLink(true)
                .setAdLoadType(TTAdLoadType.LOAD)
                .setAdCount(1)
                .setExpressViewAcceptedSize(ProjectUtil.px2dip(context, ProjectUtil.getScreenWidthInPx(context)), 0)
                .setImageAcceptedSize(ProjectUtil.getScreenWidthInPx(context), 0)
                .setMediationAdSlot(mediationAdSlot)
                .build();

        //请求广告
        mTTAdNative.loadFeedAd(adslot, new TTAdNative.FeedAdListener() {

            @Override
            public void onError(int errorCode, String message) {
                // Failure handling is written inline here, not through onFail. It records the SDK
                // message as fl statistics and tries another platform. If none remains, it sets
                // AdManager.isNotRequestInsert and reports the message to the splash listener.
                pushStatistics(ClientParam.StatisticsType.fl, mBaseConfig, "" + message, null);
                ConfigResponseModel.Config config = getOtherPlatform();
                if (config != null ) {
                    goToOtherPlatform(context,config);
                } else {
                    AdManager.isNotRequestInsert = true;
                    mBaseSplashListener.onAdFailed(message);
                }
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    pushStatistics(ClientParam.StatisticsType.fl,  mBaseConfig,  "20001" , null);
                    ConfigResponseModel.Config config = getOtherPlatform();
                    if (config != null ) {
                        goToOtherPlatform(context,config);
                    } else {
                        AdManager.isNotRequestInsert = true;
                        mBaseSplashListener.onAdFailed("20001");
                    }
                    return;
                }
                // Unlike the other splash paths, this one builds the view and sets the price
                // before the listener is told the ad arrived. SplashExView receives
                // spreadListener, not mBaseSplashListener.
                spreadManager.adapter = TTZXRAdapter.this;
                mBaseConfig.setSc(ads.size());
                mBaseSplashObject = new SplashExView(context, mBaseConfig, viewGroup, "toutiaozxr", ads.get(0), true, spreadListener);
                int price = ProjectUtil.getCsjBestEcpm(ads.get(0));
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
                if(ads.get(0)!=null){
                    java.util.Map<String, Object> mediaExtraInfo = ads.get(0).getMediaExtraInfo();
                    DeviceUtils.setCsjGromoreMediaExtraInfoCache(context,mediaExtraInfo);
                }
                mBaseSplashListener.onAdReceived("");
                mBaseSplashListener.onRenderSuccess();
                pushStatistics(ClientParam.StatisticsType.ar, mBaseConfig, "0", null);
                if (mFetchAdOnly == 0) {
                    showCSjSplashAd(viewGroup);
                }
            }
        });
        pushStatistics(ClientParam.StatisticsType.request, mBaseConfig, "0", null);
    }
    /**
     * Shows the splash only when a view was built. showSplashAd passes mBaseSplashObject on
     * without this check.
     */
    private void showCSjSplashAd(ViewGroup viewGroup) {
        if (mBaseSplashObject != null) {
            baseShowSplash(mBaseSplashObject, viewGroup);
        }
    }
    /**
     * Fetches the creative off the main thread and decodes only the image bounds, to choose
     * between a landscape and a portrait insert layout. A null or empty URL skips the fetch and
     * keeps the current imagetype, which starts at 1. An IOException is logged and the insert
     * view is still built with the current imagetype.
     */
    public void AdObjectInit(final String needdeocdurl) {
        try {
            // The network fetch runs on the shared thread pool. Only the pool thread ends up
            // posting the view build back to the UI thread.
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    HttpURLConnection conn = null;
                    InputStream is = null;
                    try {
                        if (needdeocdurl != null && !needdeocdurl.equals("")) {
                            URL imgUrl = new URL(needdeocdurl);
                            conn = (HttpURLConnection) imgUrl.openConnection();

                            conn.setDoInput(true);
                            conn.connect();
                            is = conn.getInputStream();
                            // only the image bounds are read, to pick landscape or portrait layout
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeStream(is, null,  options);
                            int width = options.outWidth;
                            int height = options.outHeight;
                            // The ratio uses integer division. 1200 by 800 gives 1, which means
                            // imagetype 1. 600 by 900 gives 0, which means imagetype 2. 1000 by
                            // 1001 also gives 0, so only images at least as wide as they are tall
                            // keep type 1.
                            if(width/height>=1){
                                imagetype=1;
                            }else{
                                imagetype=2;
                            }
                            is.close();
                            // Every branch below builds the insert view only for _insert. Other
                            // suffixes stop after measuring.
                            if(suffix.equals("_insert")){
                                InsertAdObjectMainLooper();
                            }
                        }else{
                            if(suffix.equals("_insert")){
                                InsertAdObjectMainLooper();
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        if(suffix.equals("_insert")){
                            InsertAdObjectMainLooper();
                        }
                    } finally {
                        // The finally block releases the stream and the connection on every path,
                        // including after an IOException.
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (conn != null) {
                            conn.disconnect();
                        }
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only inserts are shown here. Splash and banner have their own show methods.
     */
    @Override
    public void showMyAd() {
        try {
            if (suffix.equals("_insert")) {
                baseShowInsert(mBaseInsertObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the value last set by calOutPrice, and stays at its initial value until a load
     * reaches the price step.
     */
    @Override
    public int getAdPrice() {
        return mOutPirce;
    }

    @Override
    public void showSplashAd(ViewGroup viewGroup) {
        baseShowSplash(mBaseSplashObject, viewGroup);
    }

    /**
     * Keeps the given layout and renders then adds each banner view that exists, in a fixed order.
     * It also shows the inherited baseBannerObject if that is set.
     */
    @Override
    public void showBannerAd(ViewGroup bannerLayout) {
        this.bannerLayout = bannerLayout;
        if (null != myBannerAdImageView) {
            myBannerAdImageView.render();
            bannerLayout.addView(myBannerAdImageView);
        }
        if (baseBannerObject != null) {
            baseBannerObject.showAd(bannerLayout);
        }
        if (null != myBannerChangeView) {
            myBannerChangeView.render();
            bannerLayout.addView(myBannerChangeView);
        }
    }

    @Override
    public void destroyMyAd() {
    }

}
