/*
 * Adapts a Qumeng splash ad to the CSJ mediation custom-splash contract, in one of two modes
 * chosen by the type field of the adapter JSON. load reads type, drawtype and a fallback price
 * from that JSON and takes a config and a shared price list from the slot's extra map. It then
 * sends the request through a thread pool. In type 1 the returned ad object is kept in
 * splashObject, and in type 2 it is wrapped in a custom splash view held in mBaseSplashObject.
 * Both modes keep the raw object in mIMultiAdObject for bid notices and record the price before
 * reporting success. showAd either lets the ad object draw itself or has the custom view load into
 * the container, and events from both reach the mediation splash callbacks.
 */
package com.my.adpoymer.adapter.csj.qumeng;

import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash.MediationCustomSplashLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.my.adpoymer.adapter.csj.CustomEntry;
import com.my.adpoymer.adapter.csj.ThreadUtils;
import com.my.adpoymer.adapter.csj.views.TTBlueSplashAdImageView;
import com.my.adpoymer.adapter.csj.views.TTDwSplashAdImageView;
import com.my.adpoymer.adapter.csj.views.TTSplashOpenView;
import com.my.adpoymer.adapter.csj.views.TTUnifiedSplashAdImageView;
import com.my.adpoymer.interfaces.SpreadListener;
import com.my.adpoymer.json.JsonResolver;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.model.TTPrice;
import com.my.adpoymer.model.TTPriceEntry;
import com.my.adpoymer.util.LogUtil;
import com.my.adpoymer.util.ProjectUtil;
import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;

import java.util.Map;

public class QMCustomSplash extends MediationCustomSplashLoader {

    private ConfigResponseModel.Config mConfig;
    /**
     * Set only in type 1 mode. showAd dereferences it directly there, so a type 1 show needs a
     * successful type 1 load.
     */
    private IMultiAdObject splashObject;
    /**
     * Holds the ad object from either mode and is the only target of win and loss notices.
     */
    private IMultiAdObject mIMultiAdObject;
    private String serverInfo;//服务端返回的需要透传的参数
    private CustomEntry customEntry;
    //选择广告类型
    private int type = 1;//1是开屏，2是自渲染
    private int drawtype = 1;//drawtype是渲染样式用
    /**
     * Fallback price from the adapter JSON, used only when the ad reports a negative eCPM. A zero
     * eCPM is kept as 0.
     */
    private int pd = 0;
    /**
     * Custom view built in type 2 mode. It is typed as Object, so showAd picks its concrete class
     * with instanceof checks.
     */
    private Object mBaseSplashObject;


    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        // Readiness checks the object that matches the current mode. A type other than 1 or 2
        // always answers not ready.
        if (type == 1) {
            if (splashObject != null) {
                return MediationConstant.AdIsReadyStatus.AD_IS_READY;
            }
        } else if (type == 2) {
            if (mBaseSplashObject != null) {
                return MediationConstant.AdIsReadyStatus.AD_IS_READY;
            }
        }

        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    /**
     * Shared price list from the slot's extra map. Each successful load appends one entry, tagged
     * by mode.
     */
    private TTPriceEntry ttPriceEntry;

    @Override
    public void load(Context context, AdSlot adSlot, final MediationCustomServiceConfig mediationCustomServiceConfig) {
        LogUtil.e("load qm custom splash ad-----" + mediationCustomServiceConfig.getCustomAdapterJson());

        try {
            //拿到广告位上后台配置的json内容
            serverInfo = mediationCustomServiceConfig.getCustomAdapterJson();
            // Only a non-empty JSON replaces the defaults of type 1, drawtype 1 and pd 0. Any
            // exception in this block ends in the 9001 failure below.
            if (!"".equals(serverInfo)) {
                customEntry = JsonResolver.fromJson(serverInfo, CustomEntry.class);
                type = customEntry.getType();
                drawtype = customEntry.getDrawtype();
                pd = customEntry.getPd();
            }

            if (adSlot.getMediationAdSlot().getExtraObject() != null) {
                mConfig = (ConfigResponseModel.Config) adSlot.getMediationAdSlot().getExtraObject().get("config");
                ttPriceEntry = (TTPriceEntry) adSlot.getMediationAdSlot().getExtraObject().get("prices");
            }

            if (mConfig == null || ttPriceEntry == null) {
                callLoadFail(9001, "请求参数缺失");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            callLoadFail(9001, "请求参数缺失");
            return;
        }

        // The request is built and sent on a thread pool. type and drawtype are read there, after
        // parsing has finished.
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                if (type == 1) {
                    AdRequestParam adRequestParam = new AdRequestParam.Builder()
                            .adslotID(mediationCustomServiceConfig.getADNNetworkSlotId())   //传入获得的广告id
                            .adType(6)
                            .adLoadListener(new AdRequestParam.ADLoadListener() {
                                @Override
                                public void onADLoaded(IMultiAdObject iMultiAdObject) {
                                    if (iMultiAdObject != null) {
                                        splashObject = iMultiAdObject;
                                        mIMultiAdObject = iMultiAdObject;
                                        // Example: an eCPM of -1 with pd 30 becomes 30, while an
                                        // eCPM of 0 stays 0 because only negative values fall
                                        // back.
                                        double price = iMultiAdObject.getECPM();

                                        if (price < 0) {
                                            price = pd;
                                        }

                                        LogUtil.e("qmecpm:" + price);
                                        // Type 1 entries are tagged "qumeng". The type 2 path
                                        // records "qumengzxr" instead.
                                        ttPriceEntry.getTtPriceLis().add(new TTPrice(price, "qumeng"));
                                        callLoadSuccess(price);
                                    } else {
                                        callLoadFail(30003, "20001");
                                    }
                                }

                                @Override
                                public void onAdFailed(String s) {
                                    LogUtil.e("qme------onAdFailed--->" + s);
                                    callLoadFail(30003, ProjectUtil.changeQmMsg(s));
                                }
                            }).build();

                    // If the manager returns no request, nothing is sent and the load fails.
                    IMultiAdRequest iMultiAdRequest = AiClkAdManager.getInstance().createAdRequest();
                    if (iMultiAdRequest != null) iMultiAdRequest.invokeADV(adRequestParam);
                    else callLoadFail(30003, "20001");

                } else if (type == 2) {
                    AdRequestParam adRequestParam = new AdRequestParam.Builder()
                            .adslotID(mediationCustomServiceConfig.getADNNetworkSlotId())   //传入后台获取的广告id
                            .adType(3)
                            .adLoadListener(new AdRequestParam.ADLoadListener() {
                                @Override
                                public void onADLoaded(IMultiAdObject iMultiAdObject) {
                                    if (iMultiAdObject != null) {

                                        // Uses the same negative-only fallback as type 1. For
                                        // example, -5 with pd 20 becomes 20.
                                        double price = iMultiAdObject.getECPM();

                                        if (price < 0) {
                                            price = pd;
                                        }
                                        // Stored before the drawtype check. Even when the drawtype
                                        // fails the load, receiveBidResult can still send notices
                                        // for this object.
                                        mIMultiAdObject = iMultiAdObject;
                                        LogUtil.e("qmzxrecpm:" + price);

                                        // Only drawtype 14, 15, 18 and 19 build a view. 14 and 18
                                        // use the blue view, 15 and 19 the Dw view, and 18 and 19
                                        // pass true where the others pass false. Any other drawtype
                                        // fails the load; the price is recorded and success
                                        // reported only once the view is built.
                                        if (drawtype == 14) {
                                            // Each view reports its events through
                                            // mTTBaseSplashListener, which turns them into
                                            // mediation splash callbacks.
                                            mBaseSplashObject = new TTBlueSplashAdImageView(context, mConfig, "qumengzxr", iMultiAdObject, false, mTTBaseSplashListener);
                                        } else if (drawtype == 15) {
                                            mBaseSplashObject = new TTDwSplashAdImageView(context, mConfig, "qumengzxr", iMultiAdObject, false, mTTBaseSplashListener);
                                        } else if (drawtype == 18) {
                                            mBaseSplashObject = new TTBlueSplashAdImageView(context, mConfig, "qumengzxr", iMultiAdObject, true, mTTBaseSplashListener);
                                        } else if (drawtype == 19) {
                                            mBaseSplashObject = new TTDwSplashAdImageView(context, mConfig, "qumengzxr", iMultiAdObject, true, mTTBaseSplashListener);
                                        } else {
                                            callLoadFail(30003, "20001");
                                            return;
                                        }
                                        ttPriceEntry.getTtPriceLis().add(new TTPrice(price, "qumengzxr"));
                                        callLoadSuccess(price);

                                    } else {
                                        callLoadFail(30003, "20001");
                                    }
                                }

                                @Override
                                public void onAdFailed(String s) {
                                    LogUtil.e("qmzxr------onAdFailed--->" + s);
                                    callLoadFail(30003, ProjectUtil.changeQmMsg(s));
                                }
                            }).build();
                    IMultiAdRequest iMultiAdRequest = AiClkAdManager.getInstance().createAdRequest();
                    if (iMultiAdRequest != null) iMultiAdRequest.invokeADV(adRequestParam);
                    else callLoadFail(30003, "20001");
                } else {
                    // Any type other than 1 or 2 fails with code 30001, and no request is sent.
                    callLoadFail(30001, "数据为空");
                }
            }
        });

    }

    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int lossReason, Map<String, Object> extra) {
        super.receiveBidResult(win, winnerPrice, lossReason, extra);
        // Both modes set mIMultiAdObject, so notices work for either. winnerPrice is truncated to
        // an int, so 8.7 is sent as 8.
        if (mIMultiAdObject != null) {
            if (win) {
                mIMultiAdObject.winNotice((int) winnerPrice);
            } else {
                mIMultiAdObject.lossNotice((int) winnerPrice, "101", "");
            }
        }
    }

    @Override
    public void showAd(ViewGroup container) {

        // All drawing is handed to ThreadUtils.runOnUIThreadByThreadPool rather than done on the
        // calling thread.
        ThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {

                if (type == 1) {
                    // The Qumeng object draws the splash into the container itself. This branch
                    // needs splashObject from a type 1 load.
                    splashObject.showSplashView(container, new IMultiAdObject.SplashEventListener() {
                        @Override
                        public void onObShow() {
                            callSplashAdShow();
                        }

                        @Override
                        public void onObClicked() {
                            callSplashAdClicked();
                        }

                        // Skip and time-over both end as a dismiss, so mediation gets the same
                        // callback for either.
                        @Override
                        public void onObSkip() {
                            callSplashAdDismiss();
                        }

                        @Override
                        public void onObTimeOver() {
                            callSplashAdDismiss();
                        }
                    });
                } else if (type == 2) {

                    //容错处理
                    if (mBaseSplashObject == null) return;

                    // The first matching class loads into the container. An object of none of
                    // these four classes leaves the container untouched.
                    if (mBaseSplashObject instanceof TTSplashOpenView) {
                        TTSplashOpenView view = (TTSplashOpenView) mBaseSplashObject;
                        view.loadBitmap(container);
                    } else if (mBaseSplashObject instanceof TTUnifiedSplashAdImageView) {
                        TTUnifiedSplashAdImageView view = (TTUnifiedSplashAdImageView) mBaseSplashObject;
                        view.loadBitmap(container);
                    } else if (mBaseSplashObject instanceof TTBlueSplashAdImageView) {
                        TTBlueSplashAdImageView splashadImageView = (TTBlueSplashAdImageView) mBaseSplashObject;
                        splashadImageView.loadBitmap(container);
                    } else if (mBaseSplashObject instanceof TTDwSplashAdImageView) {
                        TTDwSplashAdImageView splashadImageView = (TTDwSplashAdImageView) mBaseSplashObject;
                        splashadImageView.loadBitmap(container);
                    }
                }

            }
        });
    }

    /**
     * Bridges events from the type 2 views to mediation. Display, click and close are forwarded, a
     * view failure becomes a load failure, and the other callbacks do nothing.
     */
    protected SpreadListener mTTBaseSplashListener = new SpreadListener() {
        @Override
        public void onAdDisplay(String adsource) {
            callSplashAdShow();
        }

        @Override
        public void onAdClick() {
            callSplashAdClicked();
        }

        @Override
        public void onAdReceived(String adsource) {

        }

        @Override
        public void onAdClose(String adsource) {
            callSplashAdDismiss();
        }

        @Override
        public void onAdFailed(String message) {
            // A view failure is reported through callLoadFail with code 20003, unlike request
            // failures, which use 30003.
            callLoadFail(20003, message);
        }

        @Override
        public void onRenderSuccess() {
        }

        @Override
        public void onADTick(long l) {
        }

        @Override
        public void onSplashClickEyeAnimationFinish() {

        }

        @Override
        public void isSupportSplashClickEye(boolean b) {

        }
    };

}
