/*
 * Adapter that serves splash ("_open"), interstitial ("_insert") and banner ("_banner") ads
 * through the AiClkAdManager SDK. The constructor checks that the SDK class is present,
 * initialises the SDK and checks the request-frequency limit. It then either sends one direct
 * request or, when needBidding returns configs, hands them to the base class's bidding requests.
 * When an ad loads, the listener stores it in mSAdModel, records its price and builds a view
 * chosen by suffix and draw type. It then signals the listener for that suffix and shows the ad at
 * once when mFetchAdOnly is 0. Each failure first tries another platform's config from
 * getOtherPlatform, and only without one reports to the listener.
 */
package com.my.adpoymer.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;

import com.my.adpoymer.config.AdConstant;
import com.my.adpoymer.config.QmDataObtainController;
import com.my.adpoymer.manager.BannerManager;
import com.my.adpoymer.manager.InsertManager;
import com.my.adpoymer.manager.NativeManager;
import com.my.adpoymer.manager.SpreadAd;
import com.my.adpoymer.manager.VideoManager;
import com.my.adpoymer.model.ClientParam;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.util.DeviceUtils;
import com.my.adpoymer.util.ThreadPoolManager;
import com.my.adpoymer.util.refutil.NomalUtil;
import com.my.adpoymer.view.MyBannerAdImageView;
import com.my.adpoymer.view.MyBannerChangeView;
import com.my.adpoymer.view.NativeInsertAdView;
import com.my.adpoymer.view.NativeInsertChangeView;
import com.my.adpoymer.view.newviews.BlueCircleInsertAdView;
import com.my.adpoymer.view.newviews.BlueInsertAdView;
import com.my.adpoymer.view.newviews.RedInsertAdView;
import com.my.adpoymer.view.newviews.splash.BlueSplashAdImageView;
import com.my.adpoymer.view.newviews.splash.DwSplashAdImageView;
import com.my.adpoymer.view.newviews.splash.SplashChangeView;
import com.my.adpoymer.view.newviews.splash.VerticalSplashAdImageView;
import com.my.adpoymer.view.qumeng.SplashQuMengGDTOpenView;
import com.my.adpoymer.view.qumeng.SplashQuMengOpenView;
import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;
import com.qumeng.advlib.core.QMConfig;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * One instance is built per request. Its state is filled in asynchronously by the load listener
 * and, for interstitials, by a worker thread.
 */
public class QuMZxrAdapter extends AdBaseAdapter {
    /**
     * Ad object from the last successful load. It is set before any view is built, because several
     * view constructors and the image-measuring path read it.
     */
    private IMultiAdObject mSAdModel;
    private MyBannerAdImageView myBannerAdImageView;
    /**
     * Orientation flag written by AdObjectInit (1 for landscape or square, 2 for portrait) and
     * read only by SplashAdObjectInit. It keeps its default of 1 whenever no image is measured.
     */
    private int imagetype = 1;
    private MyBannerChangeView myBannerChangeView;

    public QuMZxrAdapter(Context context, String appid, double price, Object slotid, String suffix,
                         ConfigResponseModel.Config config, ViewGroup viewGroup, List<ConfigResponseModel.Config> configlist,
                         InsertManager insertManager, VideoManager videoManager, BannerManager bannerManager, SpreadAd spreadManager,
                         NativeManager nativeManager, ViewGroup bannerLayout, int splshCtaType, int fetchAdOnly, long requestTimeouts, int fetchDelay) {
        super(context, appid, suffix, config, price, requestTimeouts, fetchDelay, "qumengzxr", slotid, configlist, viewGroup,
                insertManager, videoManager, bannerManager, spreadManager, nativeManager, bannerLayout);
        try {
            // Without the SDK class there is nothing to initialise or request, so control goes to
            // onConfigFail, which falls back to another platform or reports "8303".
            if (!DeviceUtils.isCheckPusClass(AdConstant.INIT_HAILIANG_QUMENG_SDK)) {//sdk不存在
                onConfigFail();
                return;
            }
            initSDK(context);
            this.mFetchAdOnly = fetchAdOnly;
            this.mNativeCount = splshCtaType;
            this.mFetchDelay = fetchDelay;
            // Time left for bidding is the fetch delay minus the time already spent since
            // mStartRequestTime. For example, a delay of 3000 with 200 elapsed gives 2800.
            requestTimeout = (int) (mFetchDelay - (System.currentTimeMillis() - mStartRequestTime));
            Stayvige(context, mBaseConfig.getSpaceId());
            mBaseConfig.setFetchDelay(fetchDelay);
            mBaseConfig.setAdqingqiuTime(System.currentTimeMillis());
            // When the frequency check fails, no request is sent; onFail either hands over to
            // another platform or reports "8303".
            if (!NomalUtil.requestfrequency(context, adid, suffix, config.getRqps())) {
                onFail(suffix, config.getRc(), "8303");
                return;
            }
            requestBBjNative(suffix, config);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showSplashAd(final ViewGroup viewGroup) {
        try {
            // Exceptions from showing are printed and swallowed so they never reach the caller.
            baseShowSplash(mBaseSplashObject, viewGroup);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showMyAd() {
        try {
            // Only interstitials are shown here; any other suffix makes this a no-op.
            if (suffix.equals("_insert")) {
                baseShowInsert(mBaseInsertObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destroyMyAd() {
        try {
            // Both interstitial and splash destruction shut down the pool from
            // ThreadPoolManager.getInstance(), the same pool AdObjectInit submits its download to.
            if (suffix.equals("_insert")) {//插屏广告销毁
                baseDestoryInsert(mBaseInsertObject);
                ThreadPoolManager.getInstance().shutdown();
            }
            if (suffix.equals("_open")) {//开屏广告销毁
                ThreadPoolManager.getInstance().shutdown();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public int getAdPrice() {
        return mOutPirce;
    }

    /**
     * Builds the interstitial view from the draw type: 1 or 6 gives the circle view, 2 or 7 the
     * blue view, and 5 or 10 the red view. Any other type reports "21009" and returns before
     * onRenderSuccess. When reached through AdObjectInit, it runs on the pool thread, so listener
     * callbacks come from that thread.
     */
    private void InsertAdObject() {
        if (mBaseConfig.getDrawType() == 1 || mBaseConfig.getDrawType() == 6) {//蓝色插屏
            mBaseInsertObject = new BlueCircleInsertAdView(context, mBaseConfig, "qumengzxr", mSAdModel, true, mBaseInListener);
        } else if (mBaseConfig.getDrawType() == 2 || mBaseConfig.getDrawType() == 7) {//蓝色插屏
            mBaseInsertObject = new BlueInsertAdView(context, mBaseConfig, "qumengzxr", mSAdModel, true, mBaseInListener);
        } else if (mBaseConfig.getDrawType() == 5 || mBaseConfig.getDrawType() == 10) {//红色插屏
            mBaseInsertObject = new RedInsertAdView(context, mBaseConfig, "qumengzxr", mSAdModel, true, mBaseInListener);
        } else {
            mBaseInListener.onAdFailed("21009");
            return;
        }
        mBaseInListener.onRenderSuccess();
    }

    /**
     * Measures the first image off the calling thread so the splash view can be chosen by
     * orientation. A null or empty URL skips the download and keeps the current imagetype, which
     * defaults to 1. An IOException also keeps the current imagetype and still builds the view.
     */
    public void AdObjectInit(String needdeocdurl) {
        // The network read is submitted to the thread pool, so this method returns before any view
        // exists.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                InputStream is = null;
                try {
                    if (needdeocdurl != null && !needdeocdurl.equals("")) {
                        URL url = new URL(needdeocdurl);//下载解析
                        connection = (HttpURLConnection) url.openConnection();
                        connection.setDoInput(true);
                        connection.connect();
                        is = connection.getInputStream();//只读取图片尺寸
                        BitmapFactory.Options opt = new BitmapFactory.Options();
                        // With inJustDecodeBounds set, decodeStream fills only outWidth and
                        // outHeight and allocates no bitmap, so the download serves only to
                        // measure the image.
                        opt.inJustDecodeBounds = true;
                        BitmapFactory.decodeStream(is, null, opt);
                        int width = opt.outWidth;
                        int height = opt.outHeight;
                        // Integer division makes every width at least as large as the height count
                        // as landscape. For example, 1920/1080 is 1, so imagetype becomes 1, while
                        // 1080/1920 is 0, so imagetype becomes 2.
                        if (width / height >= 1) {
                            imagetype = 1;
                        } else {
                            imagetype = 2;
                        }
                        is.close();
                        // The view is built only after imagetype is set, because
                        // SplashAdObjectInit picks its class from it.
                        if (suffix.equals("_open")) {
                            SplashAdObjectInit();
                        } else if (suffix.equals("_insert")) {
                            InsertAdObject();
                        }
                    } else {
                        // With no URL there is nothing to measure, so the view is built with the
                        // current imagetype.
                        if (suffix.equals("_open")) {
                            SplashAdObjectInit();
                        } else if (suffix.equals("_insert")) {
                            InsertAdObject();
                        }
                    }
                } catch (IOException e) {
                    // A failed download or read still builds the view, using whatever imagetype
                    // was last set.
                    e.printStackTrace();
                    if (suffix.equals("_open")) {
                        SplashAdObjectInit();
                    } else if (suffix.equals("_insert")) {
                        InsertAdObject();
                    }
                } finally {
                    // The finally block runs on every path and releases the stream and the
                    // connection even after an exception.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }

    /**
     * For draw type 14 or 15, a landscape image gives the blue or the other horizontal view, while
     * a portrait image gives the vertical view for both. Any other draw type reports "21009"
     * without onRenderSuccess.
     */
    private void SplashAdObjectInit() {
        if (mBaseConfig.getDrawType() == 14) {
            if (imagetype == 1) {
                mBaseSplashObject = new BlueSplashAdImageView(context, mBaseConfig, viewGroup, "qumengzxr",
                        mSAdModel, true, false, mBaseSplashListener);
            } else {
                mBaseSplashObject = new VerticalSplashAdImageView(context, mBaseConfig, viewGroup, "qumengzxr", mSAdModel, mBaseSplashListener);
            }
        } else if (mBaseConfig.getDrawType() == 15) {
            if (imagetype == 1) {
                mBaseSplashObject = new DwSplashAdImageView(context, mBaseConfig, viewGroup, "qumengzxr",
                        mSAdModel, true, false, mBaseSplashListener);
            } else {
                mBaseSplashObject = new VerticalSplashAdImageView(context, mBaseConfig, viewGroup, "qumengzxr", mSAdModel, mBaseSplashListener);
            }
        } else {
            mBaseSplashListener.onAdFailed("21009");
            return;
        }
        mBaseSplashListener.onRenderSuccess();
        // When mFetchAdOnly is 0 the ad is shown as soon as it is rendered; otherwise the caller
        // has to call showSplashAd later.
        if (mFetchAdOnly == 0) {
            showSplashAd(viewGroup);
        }
    }

    @Override
    public void showBannerAd(ViewGroup bannerLayout) {
        // The layout passed in replaces the stored one. Each banner object that exists is rendered
        // and added, so more than one can be attached if more than one was set.
        this.bannerLayout=bannerLayout;
        if (myBannerAdImageView != null) {
            myBannerAdImageView.render();
            this.bannerLayout.addView(myBannerAdImageView);
        }
        if (myBannerChangeView != null) {
            myBannerChangeView.render();
            this.bannerLayout.addView(myBannerChangeView);
        }
        if (baseBannerObject != null) {
            baseBannerObject.showAd(bannerLayout);
        }

    }

    /**
     * 初始化
     */
    private void initSDK(Context context) {
        // The config is built with the QmDataObtainController singleton bound to this context as
        // its custom control, and the SDK manager is initialised with it.
        QMConfig config = new QMConfig.Builder().customControl(QmDataObtainController.getInstance().setmContext(context)).build(context);
        AiClkAdManager.getInstance().init(config);
    }

    /**
     * Covers all five suffixes. Without a fallback platform, it notifies the listener for the
     * current suffix with "8303" and also pushes an fl statistic.
     */
    private void onConfigFail() {
        ConfigResponseModel.Config config = getOtherPlatform();
        if (config != null) {
            goToOtherPlatform(context, config);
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
            pushStatistics(ClientParam.StatisticsType.fl, mBaseConfig, "8303", null);
        }
    }

    /**
     * The code is forwarded only to the splash, banner or interstitial listener. For other
     * suffixes, only the fl statistic is pushed when there is no fallback platform.
     */
    private void onFail(String suffix, int rc, String code) {
        ConfigResponseModel.Config configa = getOtherPlatform();
        if (configa != null) {
            goToOtherPlatform(context, configa);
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
     * Sends a single non-bidding request for slot adid. All results arrive through the
     * ADLoadListener built here, not through a return value.
     */
    private void requestAd(final String suffix, final ConfigResponseModel.Config bean) {
        IMultiAdRequest adRequest = null;
        adRequest = AiClkAdManager.getInstance().createAdRequest();
        AdRequestParam param = new AdRequestParam.Builder()
                .adslotID(adid)
                .adType(3)
                .adLoadListener(new AdRequestParam.ADLoadListener() {
                    @Override
                    public void onADLoaded(IMultiAdObject adModel) {
                        if (adModel != null) {
                            // An ar statistic is pushed for every non-null ad before the suffix is
                            // examined.
                            pushStatistics(ClientParam.StatisticsType.ar, bean, "0", null);
                            // The SDK's eCPM is used as the price. When the config's cb is 0 and
                            // the eCPM is zero or negative, the configured price replaces it. For
                            // example, eCPM 0 with price 150 gives 150, while with cb 1 it stays
                            // 0.
                            int price = adModel.getECPM();
                            if (bean.getCb() == 0 && price <= 0) {
                                price = bean.getPrice();
                            }
                            calOutPrice(price);
                            mSAdModel = adModel;
                            if (suffix.equals("_open")) {
                                // This adapter is set on the splash manager and onAdReceived is
                                // sent before the view class is chosen, so an unknown draw type
                                // still produces onAdReceived followed by onAdFailed("21009").
                                spreadManager.adapter = QuMZxrAdapter.this;
                                mBaseSplashListener.onAdReceived("");
                                // Types 1, 4, 14 and 15 and their pairs 16, 17, 18 and 19 build
                                // the same view classes, differing only in the last boolean flag.
                                // The 21–33 range is tested against mBaseConfig's draw type rather
                                // than bean's.
                                if (bean.getDrawType() == 1) {//广点通splash
                                    mBaseSplashObject = new SplashQuMengGDTOpenView(context, bean, viewGroup, "qumengzxr",
                                            adModel, true, false, mBaseSplashListener);
                                } else if(bean.getDrawType()==4){//趣盟开屏
                                    mBaseSplashObject = new SplashQuMengOpenView(context, bean, viewGroup, "qumengzxr",
                                            adModel, true, false, mBaseSplashListener);
                                } else if (bean.getDrawType() == 14) { //蓝色trasir
                                    mBaseSplashObject = new BlueSplashAdImageView(context, mBaseConfig, viewGroup, "qumengzxr",
                                            mSAdModel, true, false, mBaseSplashListener);
                                } else if (bean.getDrawType() == 15) {//dwtrasir
                                    mBaseSplashObject = new DwSplashAdImageView(context, mBaseConfig, viewGroup, "qumengzxr",
                                            mSAdModel, true, false, mBaseSplashListener);
                                } else if (bean.getDrawType() == 16) {
                                    mBaseSplashObject = new SplashQuMengGDTOpenView(context, bean, viewGroup, "qumengzxr",
                                            adModel, true, true, mBaseSplashListener);
                                } else if(bean.getDrawType()==17){//趣盟开屏
                                    mBaseSplashObject = new SplashQuMengOpenView(context, bean, viewGroup, "qumengzxr",
                                            adModel, true, true, mBaseSplashListener);
                                }else if (bean.getDrawType() == 18) { //蓝色yaoxiu
                                    mBaseSplashObject = new BlueSplashAdImageView(context, mBaseConfig, viewGroup, "qumengzxr",
                                            mSAdModel, true, true, mBaseSplashListener);
                                } else if (bean.getDrawType() == 19) {//dwyaoxiu
                                    mBaseSplashObject = new DwSplashAdImageView(context, mBaseConfig, viewGroup, "qumengzxr",
                                            mSAdModel, true, true, mBaseSplashListener);
                                } else if (mBaseConfig.getDrawType() >= 21 && mBaseConfig.getDrawType() <= 33) {//change
                                    mBaseSplashObject = new SplashChangeView(mBaseConfig.getDrawType(), context, mBaseConfig, viewGroup, "qumengzxr",
                                            mSAdModel, mBaseSplashListener);
                                } else {
                                    mBaseSplashListener.onAdFailed("21009");
                                    return;
                                }
                                mBaseSplashListener.onRenderSuccess();
                                if (mFetchAdOnly == 0) {
                                    showSplashAd(viewGroup);
                                }
                            } else if (suffix.equals("_insert")) {
                                insertManager.adapter = QuMZxrAdapter.this;
                                mBaseInListener.onAdReceived("");
                                // Draw types 3 and 4, and 11 to 18, build native-style
                                // interstitials directly from adModel and return, so they skip the
                                // image download.
                                if (mBaseConfig.getDrawType() == 3 || mBaseConfig.getDrawType() == 4) {
                                    mBaseInsertObject = new NativeInsertAdView(context, mBaseConfig, "qumengzxr", adModel, true, mBaseInListener);
                                    mBaseInListener.onRenderSuccess();
                                    return;
                                }
                                if (mBaseConfig.getDrawType() >= 11 && mBaseConfig.getDrawType() <= 18) {//modify
                                    mBaseInsertObject = new NativeInsertChangeView(mBaseConfig.getDrawType(), context, mBaseConfig, "qumengzxr", adModel, true, mBaseInListener);
                                    mBaseInListener.onRenderSuccess();
                                    return;
                                }
                                // Otherwise, the first image URL is measured, or the logo URL when
                                // the list is null or empty. onRenderSuccess then comes later from
                                // InsertAdObject on the worker thread.
                                if (mSAdModel.getImageUrls() != null && mSAdModel.getImageUrls().size() > 0) {
                                    AdObjectInit(mSAdModel.getImageUrls().get(0));
                                } else {
                                    AdObjectInit(mSAdModel.getQMLogo());
                                }
                            } else if (suffix.equals("_banner")) {
                                bannerManager.adapter = QuMZxrAdapter.this;
                                // Types 1 and 3 and every unmatched type build the image banner.
                                // Only mBaseConfig's draw type 7 builds the change view.
                                // onAdReady("1") is sent in every case.
                                if (bean.getDrawType() == 1 || bean.getDrawType() == 3) {
                                    myBannerAdImageView = new MyBannerAdImageView(context, bean, "qumengzxr", adModel, mBaseBanListener, bean.getDrawType());
                                } else if (mBaseConfig.getDrawType() == 7) {
                                    myBannerChangeView = new MyBannerChangeView(context, bean, "qumengzxr", adModel, mBaseBanListener, bean.getDrawType());
                                } else {
                                    myBannerAdImageView = new MyBannerAdImageView(context, bean, "qumengzxr", adModel, mBaseBanListener, bean.getDrawType());
                                }
                                mBaseBanListener.onAdReady("1");
                                if (mFetchAdOnly == 0) {
                                    showBannerAd(bannerLayout);
                                }
                            }
                        } else {
                            // A load callback with a null ad is treated as a failure with code
                            // "20001".
                            onFail(suffix, bean.getRc(), "20001");
                        }
                    }

                    @Override
                    public void onAdFailed(String msg) {
                        //网络加载广告错误回调
                        onFail(suffix, bean.getRc(), "" + msg);
                    }
                }).build();
        // The request is invoked only if the SDK returned a request object, but the request
        // statistic is pushed in either case.
        if (adRequest != null) {
            adRequest.invokeADV(param);
        }
        pushStatistics(ClientParam.StatisticsType.request, mBaseConfig, "0", null);
    }

    /**
     * An empty bidding list means a single direct request. Otherwise, the configs and the
     * remaining requestTimeout go to the bid request for the suffix, and other suffixes send
     * nothing. Exceptions are printed and swallowed.
     */
    private void requestBBjNative(final String suffix, final ConfigResponseModel.Config bean) {
        try {
            List<ConfigResponseModel.Config> configList = needBidding(mBaseConfig);
            if (configList.size() <= 0) {
                requestAd(suffix, bean);
                return;
            }
            if (suffix.equals("_open")) {
                requestSplashBid(configList, requestTimeout);
            } else if (suffix.equals("_insert")) {
                requestInsertBid(configList, requestTimeout);
            } else if (suffix.equals("_banner")) {
                requestBannerBid(configList, requestTimeout);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
