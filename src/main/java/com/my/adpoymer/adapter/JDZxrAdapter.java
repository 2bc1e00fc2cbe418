/*
 * Loads ads from the JD ad SDK and routes the result to the insert or splash paths of the base
 * adapter. The constructor checks for the SDK class, initialises the SDK, works out the remaining
 * time budget and, if the frequency check passes, calls requestBBjNative, which either starts a
 * single load or hands the bidding list to the inherited bid methods. Each load builds a JADSlot,
 * keeps the JADNative in mJADNative and pushes a request statistic. The load callbacks then derive
 * the output price, pick a view class from the draw type, and report receipt, render or failure.
 * Most failures first try another configured platform before the listener for the ad kind is told.
 */
package com.my.adpoymer.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jd.ad.sdk.bl.initsdk.JADPrivateController;
import com.jd.ad.sdk.bl.initsdk.JADYunSdk;
import com.jd.ad.sdk.bl.initsdk.JADYunSdkConfig;
import com.jd.ad.sdk.dl.addata.JADMaterialData;
import com.jd.ad.sdk.dl.baseinfo.JADLocation;
import com.jd.ad.sdk.dl.model.JADSlot;
import com.jd.ad.sdk.nativead.JADNative;
import com.jd.ad.sdk.nativead.JADNativeLoadListener;
import com.my.adpoymer.config.AdConstant;
import com.my.adpoymer.manager.BannerManager;
import com.my.adpoymer.manager.InsertManager;
import com.my.adpoymer.manager.NativeManager;
import com.my.adpoymer.manager.SpreadAd;
import com.my.adpoymer.manager.VideoManager;
import com.my.adpoymer.model.ClientParam;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.util.DeviceUtils;
import com.my.adpoymer.util.PreferanceUtil;
import com.my.adpoymer.util.ProjectUtil;
import com.my.adpoymer.util.refutil.NomalUtil;
import com.my.adpoymer.view.NativeInsertAdView;
import com.my.adpoymer.view.NativeInsertChangeView;
import com.my.adpoymer.view.NativeTwoAdImageView;
import com.my.adpoymer.view.newviews.BlueCircleInsertAdView;
import com.my.adpoymer.view.newviews.BlueInsertAdView;
import com.my.adpoymer.view.newviews.RedInsertAdView;
import com.my.adpoymer.view.newviews.splash.SplashChangeView;
import com.my.adpoymer.view.newviews.splash.jd.JDBlueSplashAdImageView;
import com.my.adpoymer.view.newviews.splash.jd.JDDwSplashAdImageView;
import com.my.adpoymer.view.newviews.splash.jd.JDOnePicSplashView;

import java.util.List;

/**
 * Each instance starts its request from its constructor; there is no separate load call, and the
 * callbacks later register the instance with the insert or splash manager.
 */
public class JDZxrAdapter extends AdBaseAdapter {

    /**
     * Holds the JADNative of the latest load; the callbacks read price and material data from this
     * field, so a second load on the same instance replaces what earlier callbacks see.
     */
    private JADNative mJADNative;
    /**
     * The adid parameter is the ad-kind tag compared against "_open", "_insert", "_banner" and
     * "_natives", while loads use the inherited field this.adid as slot ID. Every early exit,
     * including any exception during setup, reports code 8303 through onFail.
     */
    public JDZxrAdapter(Context context, String appid, double bj, Object object, final String adid,
                        final ConfigResponseModel.Config config, ViewGroup vg, List<ConfigResponseModel.Config> backups,
                        final InsertManager inadListener, VideoManager videoManager, BannerManager bannerManager,
                        SpreadAd spreadAd, NativeManager nativeManager, ViewGroup spreadvg, int native_num, int FetchAdOnly,
                        long startRequestTime, int fetchdelay
    ) {
        super(context, appid, adid, config, bj, startRequestTime, fetchdelay, "jingdongzxr", object, backups, vg, inadListener, videoManager, bannerManager, spreadAd, nativeManager, spreadvg);
        try {
            // When DeviceUtils.isCheckPusClass rejects AdConstant.INIT_JD_SDK, the request fails
            // at once with 8303 and the SDK is never initialised.
            if (!DeviceUtils.isCheckPusClass(AdConstant.INIT_JD_SDK)) {
                onFail(adid, "8303");
                return;
            }
            initJDSdk();
            this.mFetchAdOnly = FetchAdOnly;
            this.mNativeCount = native_num;
            this.mFetchDelay = fetchdelay;

            // Remaining budget in ms: fetch delay minus time already spent since the request
            // started. Example: fetchdelay 3000 with 1200 ms elapsed gives 1800; if more than the
            // delay has passed the value is negative. It becomes the timeout for the bid methods.
            requestTimeout = (int) (fetchdelay - (System.currentTimeMillis() - mStartRequestTime));
            Stayvige(context, mBaseConfig.getSpaceId());
            mBaseConfig.setFetchDelay(fetchdelay);
            mBaseConfig.setAdqingqiuTime(System.currentTimeMillis());
            // Only when NomalUtil.requestfrequency accepts the configured rqps limit is a load
            // started; otherwise the request fails with 8303.
            if (NomalUtil.requestfrequency(context, this.adid, adid, config.getRqps())) {
                requestBBjNative(adid, config);
            } else {
                onFail(adid, "8303");
            }
        } catch (Exception e) {
            onFail(adid, "8303");
        }
    }

    /**
     * Privacy settings handed to the SDK: location and IP use are allowed, but an empty
     * JADLocation and an empty IP and IMEI are supplied; the OAID is read from the value stored
     * under "oaid".
     */
    private JADPrivateController createPrivateController() {
        return new JADPrivateController() {
            public String getImei() {
                return "";
            }
            @Override
            public boolean isCanUseLocation() {
                return true;
            }
            @Override
            public JADLocation getLocation() {
                return new JADLocation();
            }
            @Override
            public boolean isCanUseIP() {
                return true;
            }
            @Override
            public String getIP() {
                return "";
            }

            @Override
            public String getOaid() {
                // Read from PreferanceUtil each time the SDK calls this method, not captured at
                // init.
                return PreferanceUtil.getString(context, "oaid");
            }

        };
    }

    /**
     * Initialises the SDK with the inherited appid, passing the application context rather than
     * the given context. Runs on every adapter creation that passes the class check.
     */
    private void initJDSdk() {
        final JADYunSdkConfig config = new JADYunSdkConfig.Builder()
                .setAppId(appid)
                // 开启后SDK打印日志，上线前未保险起见建议置为false
                .setEnableLog(false)
                // 个性化配置
                .setPrivateController(createPrivateController())
                // 多进程初始化
                .setSupportMultiProcess(true)
                .build();

        JADYunSdk.init(context.getApplicationContext(), config);
    }


    /**
     * Shared failure path. With a fallback config from getOtherPlatform the request moves there
     * and no listener is told; otherwise the listener matching the ad kind gets the code, and a
     * tag outside the four kinds notifies nobody. The fl statistic with the code is pushed in both
     * cases.
     */
    private void onFail(String adid, String code) {
        ConfigResponseModel.Config other = getOtherPlatform();
        if (other != null) {
            goToOtherPlatform(context,other);
        } else {
            if (adid.equals("_natives")) {
                mBaseNatListener.onAdFailed(code + "");
            }else if(adid.equals("_open")){
                mBaseSplashListener.onAdFailed(code+"");
            }else if(adid.equals("_banner")){
                mBaseBanListener.onAdFailed(code + "");
            }else if (adid.equals("_insert")) {
                mBaseInListener.onAdFailed(code + "");
            }
        }
        pushStatistics(ClientParam.StatisticsType.fl, mBaseConfig, code + "", null);
    }

    /**
     * An empty needBidding list means a direct load: "_insert" goes to requestInsert, other kinds
     * to requestJdOpenNative when isJdopenzxr is set, else requestNative. A non-empty list goes
     * with requestTimeout to the open, insert or banner bid method; other kinds start nothing.
     * Exceptions are only printed, so no failure callback follows them.
     */
    private void requestBBjNative(String adid, final ConfigResponseModel.Config bean) {
        try {
            List<ConfigResponseModel.Config> clist = needBidding(bean);
            if (clist.isEmpty()) {
                if (adid.equals("_insert")) {
                    requestInsert();
                } else {
                    if (mBaseConfig.isJdopenzxr()) {
                        requestJdOpenNative(adid, bean);
                    } else {
                        requestNative(adid, bean);
                    }
                }
            }else{
                if(adid.equals("_open")){
                    requestSplashBid(clist,requestTimeout);
                }else if(adid.equals("_insert")){
                    requestInsertBid(clist, requestTimeout);
                }else if(adid.equals("_banner")){
                    requestBannerBid(clist,requestTimeout);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Image size in dp: express size first, then plain size, each pair taken only when both sides
     * are nonzero. The slot ID is the field adid, as in the splash loaders.
     */
    private void requestInsert() {
        float width = 0, height = 0;
        if (mBaseConfig.getExpressWidth() != 0 && mBaseConfig.getExpressHigh() != 0) {
            width = mBaseConfig.getExpressWidth();
            height = mBaseConfig.getExpressHigh();
        } else if (mBaseConfig.getWidth() != 0 && mBaseConfig.getHeight() != 0) {
            width = mBaseConfig.getWidth();
            height = mBaseConfig.getHeight();
        }
        // Fallback when neither pair is set: 88% of the screen width in dp, with height at a 9:16
        // ratio. Example: a 360 dp screen gives 316.8, truncated to 316, and 316 / 9 * 16 = 561.8,
        // stored as 561.
        if (width == 0 && height == 0) {
            int ww = 0, hh = 0;
            ww = (int) (ProjectUtil.px2dip(context, ProjectUtil.getScreenWidthInPx(context)) * 0.88f);
            hh = (int) (ww / 9f * 16);
            width = ww;
            height = hh;
        }

        //初始化JDAdNative对象
        final JADSlot slot = new JADSlot.Builder()
                //广告位id
                .setSlotID(adid)
                //广告图片的期望尺寸(单位dp)  px=dp*density
                .setImageSize(width, height)
                .setAdType(4)
                .build();
        //创建JADNative对象
        mJADNative = new JADNative(slot);
        //调用jadNative的loadAd方法请求广告，需要传递一个自定义的加载监听类
        mJADNative.loadAd(new JADNativeLoadListener() {
            @Override
            public void onLoadFailure(int i, String s) {
                // Records the SDK error code as fl, then tries a fallback platform; only without
                // one does the insert listener get the code and message.
                pushStatistics(ClientParam.StatisticsType.fl,mBaseConfig,i+"",null);
                ConfigResponseModel.Config other = getOtherPlatform();
                if(other != null){
                    goToOtherPlatform(context,other);
                }else {
                    mBaseInListener.onAdFailed("[ jd insert Fail Code: " + i + ", Message: " + s + "]");
                }
            }

            @Override
            public void onLoadSuccess() {
                // Price rule: the SDK price is used, unless getCb() is 0 and that price is not
                // positive, in which case the configured price replaces it. Example: cb 0, SDK
                // price 0, configured 500 gives calOutPrice(500); with cb nonzero an SDK price of
                // 0 is kept. calOutPrice sets what getAdPrice returns.
                if(mJADNative != null){
                    int price = mJADNative.getJADExtra().getPrice();
                    if(mBaseConfig.getCb() == 0 && price <= 0){
                        // 没有返回价格时使用配置的默认价
                        price = mBaseConfig.getPrice();
                    }
                    calOutPrice(price);
                }
                // Set before the data check, so the insert manager points at this adapter even
                // when the list turns out empty.
                insertManager.adapter = JDZxrAdapter.this;
                pushStatistics(ClientParam.StatisticsType.ar, mBaseConfig, "0", null);
                final List<JADMaterialData> adList = mJADNative.getDataList();
                // Receipt was already pushed as ar, so an empty list adds fl with 20001 and fails
                // the insert listener directly, without trying another platform.
                if (adList == null || adList.isEmpty()) {
                    pushStatistics(ClientParam.StatisticsType.fl,mBaseConfig,"20001",null);
                    mBaseInListener.onAdFailed("[ jd insert onLoadSuccess adList isEmpty ]");
                    return;
                }
                // 获取第一条数据
                JADMaterialData data = adList.get(0);
                // Only the first item is stored on the config and shown, except for draw type 4,
                // which renders the whole list.
                mBaseConfig.setObject(data);

                // Pairs 1/6, 2/7, 3/8 and 5/10 share a view, 4 renders the list, 11 to 18 pass the
                // type on to NativeInsertChangeView, and 9 or any other value fails the listener.
                // Each view shows itself here, whatever mFetchAdOnly holds.
                int drawtype = mBaseConfig.getDrawType();
                if (drawtype == 1 || drawtype == 6) {
                    // 蓝色小插屏icon
                    new BlueCircleInsertAdView(context, mBaseConfig,"jingdongzxr" ,data, true, mBaseInListener).show();
                } else if (drawtype == 2 || drawtype == 7) {
                    // 蓝透小插屏
                    new BlueInsertAdView(context,mBaseConfig,"jingdongzxr", data, true, mBaseInListener).show();
                } else if (drawtype == 3 || drawtype == 8) {
                    // 全图小插屏
                    new NativeInsertAdView(context, mBaseConfig,"jingdongzxr", data, true, mBaseInListener).show();
                } else if (drawtype == 4) {
                    // 中插banner
                    new NativeTwoAdImageView(context,mBaseConfig,"jingdongzxr", adList, 2, true, mBaseInListener).render();
                } else if (drawtype == 5 || drawtype == 10) {
                    // 红包小插屏
                    new RedInsertAdView(context,mBaseConfig,"jingdongzxr", data, true, mBaseInListener).show();
                } else if (drawtype >= 11 && drawtype <= 18) {
                    // 动画小插屏
                    new NativeInsertChangeView(mBaseConfig.getDrawType(), context,mBaseConfig,"jingdongzxr", data, true, mBaseInListener).show();
                } else {
                    mBaseInListener.onAdFailed("[ jd insert onLoadSuccess adList The types do not correspond.]");
                }

            }

        });
        // The request statistic is pushed once loadAd has been started, not from a callback.
        pushStatistics(ClientParam.StatisticsType.request, mBaseConfig, "0", null);


    }
    /**
     * Splash load used when isJdopenzxr is set: full-screen image size converted to dp, skip
     * button time 5, ad type 1.
     */
    private void requestJdOpenNative(final String adid, final ConfigResponseModel.Config bean) {
        //初始化JDAdNative对象
        JADSlot slot = new JADSlot.Builder()
                //广告位id
                .setSlotID(this.adid)
                //广告图片的期望尺寸(单位dp)  px=dp*density
                .setImageSize(ProjectUtil.px2dip(context, ProjectUtil.getScreenWidthInPx(context)),
                        ProjectUtil.px2dip(context, ProjectUtil.getScreenHeightInPx(context))).setSkipTime(5)//跳过按钮显示时间
                .setAdType(1)
                .build();
        //创建JADNative对象
        mJADNative = new JADNative(slot);
        //调用jadNative的loadAd方法请求广告，需要传递一个自定义的加载监听类
        mJADNative.loadAd(new JADNativeLoadListener() {
            @Override
            public void onLoadFailure(int i, String s) {
                // Splash failures go through onFail, so a fallback platform is tried before the
                // splash listener hears of it.
                onFail(adid, i + "");
            }

            @Override
            public void onLoadSuccess() {
                // Receipt is recorded against the bean passed in, not mBaseConfig.
                pushStatistics(ClientParam.StatisticsType.ar, bean, "0", null);
                if(mJADNative != null){
                    int price = mJADNative.getJADExtra().getPrice();
                    if(mBaseConfig.getCb() == 0 && price <= 0){
                        // 没有返回价格时使用配置的默认价
                        price = mBaseConfig.getPrice();
                    }
                    calOutPrice(price);
                }
                // Only draw type 1 builds a view here. Any other type fails through onFail before
                // anything is reported as received.
                if(bean.getDrawType() != 1){
                    onFail(adid, "21009");
                    return;
                }
                // Order: received, then the view is built and stored, then render success. The ad
                // shows at once only when mFetchAdOnly is 0; otherwise a later showSplashAd call
                // shows the stored mBaseSplashObject.
                mBaseSplashListener.onAdReceived("");
                spreadManager.adapter = JDZxrAdapter.this;
                //一张图
                mBaseSplashObject = new JDOnePicSplashView(context,bean,viewGroup,"jingdongzxr",mJADNative,true,false,spreadListener);
                mBaseSplashListener.onRenderSuccess();
                if(mFetchAdOnly == 0){
                    showSplashAd(viewGroup);
                }
            }
        });
        pushStatistics(ClientParam.StatisticsType.request, mBaseConfig, "0", null);

    }
    /**
     * Default splash load: same full-screen dp size as requestJdOpenNative but ad type 2 and no
     * skip time; the slot takes the field adid, not the parameter.
     */
    private void requestNative(String adid, final ConfigResponseModel.Config bean) {
        //初始化JDAdNative对象
        JADSlot slot = new JADSlot.Builder()
                //广告位id
                .setSlotID(this.adid)
                //广告图片的期望尺寸(单位dp)  px=dp*density
                .setImageSize(ProjectUtil.px2dip(context, ProjectUtil.getScreenWidthInPx(context)),
                        ProjectUtil.px2dip(context, ProjectUtil.getScreenHeightInPx(context))).setAdType(2)
                .build();
        //创建JADNative对象
        mJADNative = new JADNative(slot);
        //调用jadNative的loadAd方法请求广告，需要传递一个自定义的加载监听类
        mJADNative.loadAd(new JADNativeLoadListener() {
            @Override
            public void onLoadFailure(int i, String s) {
                onFail(adid, i + "");
            }

            @Override
            public void onLoadSuccess() {
                if(mJADNative != null){
                    int price = mJADNative.getJADExtra().getPrice();
                    if(mBaseConfig.getCb() == 0 && price <= 0){
                        // 没有返回价格时使用配置的默认价
                        price = mBaseConfig.getPrice();
                    }
                    calOutPrice(price);
                }
                // Unlike requestJdOpenNative, no draw type is rejected, and receipt is reported
                // before the view is chosen.
                pushStatistics(ClientParam.StatisticsType.ar, bean, "0", null);
                mBaseSplashListener.onAdReceived("");
                spreadManager.adapter = JDZxrAdapter.this;


                // 14 gives the blue single image, 21 to 33 pass the type and mBaseConfig to
                // SplashChangeView, and any other value gets JDDwSplashAdImageView.
                if(bean.getDrawType() == 14){
                    // 蓝色一张图
                    mBaseSplashObject = new JDBlueSplashAdImageView(context,bean,viewGroup,"jingdongzxr",mJADNative,true,false,spreadListener);
                }else  if(bean.getDrawType() >= 21 && bean.getDrawType() <= 33){
                    mBaseSplashObject = new SplashChangeView(bean.getDrawType(),context,mBaseConfig,viewGroup,"jingdongzxr",mJADNative,spreadListener);
                }else {
                    mBaseSplashObject = new JDDwSplashAdImageView(context,bean,viewGroup,"jingdongzxr",mJADNative,true,false,spreadListener);
                }

                mBaseSplashListener.onRenderSuccess();

                if(mFetchAdOnly == 0){
                    showSplashAd(viewGroup);
                }
            }
        });
        pushStatistics(ClientParam.StatisticsType.request, mBaseConfig, "0", null);

    }


    @Override
    public int getAdPrice() {
        // Holds whatever calOutPrice last stored from a successful load callback.
        return mOutPirce;
    }

    @Override
    public void showBannerAd(ViewGroup viewGroup) {

    }



    @Override
    public void showMyAd() {

    }

    @Override
    public void showSplashAd(ViewGroup viewGroup) {
        // Does nothing until a load callback has built mBaseSplashObject, so an early call shows
        // nothing and is not retried.
        if(mBaseSplashObject != null){
            baseShowSplash(mBaseSplashObject,viewGroup);
        }
    }

    @Override
    public void destroyMyAd() {

    }
}
