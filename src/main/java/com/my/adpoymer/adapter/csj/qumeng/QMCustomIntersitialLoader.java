/*
 * Loads and shows interstitial ads from the qumeng SDK for the mediation framework, using one of
 * two modes chosen by type from the adapter JSON. Type 1 requests an SDK interaction ad and shows
 * it through showInteractionAd. Type 2 requests a native ad and wraps it in one of three insert
 * views picked by drawtype; the view then reports display, click and dismiss through
 * mTTBaseInListener. isReadyCondition and showAd both branch on the type field set in load, so
 * they act on whichever object that load filled. receiveBidResult forwards win and loss notices to
 * the last loaded ad object.
 */
package com.my.adpoymer.adapter.csj.qumeng;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial.MediationCustomInterstitialLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.my.adpoymer.adapter.csj.CustomEntry;
import com.my.adpoymer.adapter.csj.ThreadUtils;
import com.my.adpoymer.adapter.csj.views.intersitial.TTBlueCircleInsertAdView;
import com.my.adpoymer.adapter.csj.views.intersitial.TTBlueInsertAdView;
import com.my.adpoymer.adapter.csj.views.intersitial.TTRedInsertAdView;
import com.my.adpoymer.interfaces.InsertListener;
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

public class QMCustomIntersitialLoader extends MediationCustomInterstitialLoader {

    private String serverInfo;
    private int type = 1;
    private int drawtype = 1;//drawtype:模板类型
    private int pd = 0;
    private CustomEntry customEntry;
    private ConfigResponseModel.Config mConfig;
    private TTPriceEntry ttPriceEntry;
    /**
     * Type 1 ad, set on load and used directly by isReadyCondition and by showAd, so a type 1 show
     * needs a successful type 1 load first.
     */
    private IMultiAdObject insertAdObject;
    /**
     * Held as Object, so showAd must test each of the three view classes with instanceof to call
     * show.
     */
    private Object mTTBaseInsertObject;
    /**
     * Set in both modes to the latest loaded ad, and used only for bid notices.
     */
    private IMultiAdObject mIMultiAdObject;

    /**
     * Reports ready only when the object for the current type exists. For example, type 2 with
     * drawtype 3 builds no view and stays not ready, and any type other than 1 or 2 is never
     * ready.
     */
    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        if (type == 1) {
            if (insertAdObject != null) {
                return MediationConstant.AdIsReadyStatus.AD_IS_READY;
            }
            return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        } else if (type == 2) {
            if (mTTBaseInsertObject != null) {
                return MediationConstant.AdIsReadyStatus.AD_IS_READY;
            }
            return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }
        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    @Override
    public void load(Context context, AdSlot adSlot, final MediationCustomServiceConfig mediationCustomServiceConfig) {
        LogUtil.e("load qm custom interstital ad-----" + mediationCustomServiceConfig.getCustomAdapterJson());

        try {
            serverInfo = mediationCustomServiceConfig.getCustomAdapterJson();
            // Only a non-empty adapter JSON overrides the defaults of type 1, drawtype 1 and pd 0.
            if (!"".equals(serverInfo)) {
                customEntry = JsonResolver.fromJson(serverInfo, CustomEntry.class);
                type = customEntry.getType();
                drawtype = customEntry.getDrawtype();
                pd = customEntry.getPd();
            }

            // With no extra map the fields are not assigned, so a fresh loader fails the null
            // check below with 9001; a mistyped value throws and also ends in 9001.
            if (adSlot.getMediationAdSlot().getExtraObject() != null) {
                mConfig = (ConfigResponseModel.Config) adSlot.getMediationAdSlot().getExtraObject().get("config");
                ttPriceEntry = (TTPriceEntry) adSlot.getMediationAdSlot().getExtraObject().get("prices");
            }

            if (mConfig == null || ttPriceEntry == null) {
                callLoadFail(9001, "请求参数缺失");
                return;
            }
        } catch (Exception e) {
            // An exception is printed and fails the load with 9001 before any request.
            e.printStackTrace();
            callLoadFail(9001, "请求参数缺失");
            return;
        }

        // The request is built and sent on the thread pool, so load returns before any callback
        // arrives.
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                // Type 1 asks for ad type 2 and builds its parameters before creating the request,
                // while type 2 creates the request first; both must exist before invokeADV.
                if (type == 1) {
                    AdRequestParam mInteractionRequestParam = new AdRequestParam.Builder()
                            .adslotID(mediationCustomServiceConfig.getADNNetworkSlotId())
                            .adType(2)
                            .adLoadListener(new AdRequestParam.ADLoadListener() {
                                @Override
                                public void onADLoaded(IMultiAdObject multiAd) {
                                    if (multiAd != null) {
                                        // The same ad fills both fields: insertAdObject for
                                        // showing and mIMultiAdObject for bid notices.
                                        insertAdObject = multiAd;
                                        mIMultiAdObject = multiAd;
                                        // Example: getECPM returns -1 and pd is 80, so the ad is
                                        // priced at 80.
                                        double ecpm = multiAd.getECPM();
                                        if (ecpm <= 0) {
                                            ecpm = pd;
                                        }
                                        LogUtil.e("qmecpm:" + ecpm);
                                        ttPriceEntry.getTtPriceLis().add(new TTPrice(ecpm, "qumeng"));
                                        // The price goes straight to callLoadSuccess, since there
                                        // is no wrapper ad object to carry a bidding price.
                                        callLoadSuccess(ecpm);
                                    } else {
                                        callLoadFail(30003, "20001");
                                    }
                                }

                                @Override
                                public void onAdFailed(String s) {
                                    // The SDK's failure text is converted by changeQmMsg before it
                                    // is reported.
                                    callLoadFail(30003, ProjectUtil.changeQmMsg(s));
                                }
                            })
                            .build();
                    IMultiAdRequest mGromoreRequest = AiClkAdManager.getInstance().createAdRequest();
                    // A null request invokes nothing and fails the load.
                    if (null != mGromoreRequest) {
                        mGromoreRequest.invokeADV(mInteractionRequestParam);
                    } else {
                        callLoadFail(30003, "20001");
                    }
                } else if (type == 2) {
                    // Type 2 asks for ad type 3 and renders the result in its own insert view
                    // instead of the SDK's interaction ad.
                    IMultiAdRequest mGromoreRequest = AiClkAdManager.getInstance().createAdRequest();
                    AdRequestParam mGromoreRequestParam = new AdRequestParam.Builder()
                            .adslotID(mediationCustomServiceConfig.getADNNetworkSlotId())
                            .adType(3)
                            .adLoadListener(new AdRequestParam.ADLoadListener() {
                                @Override
                                public void onADLoaded(IMultiAdObject multiAd) {
                                    if (multiAd != null) {
                                        mIMultiAdObject = multiAd;
                                        double ecpm = multiAd.getECPM();
                                        if (ecpm <= 0) {
                                            ecpm = pd;
                                        }
                                        LogUtil.e("qmzxrecpm:" + ecpm);
                                        // The price is recorded and success reported only after
                                        // the insert view is built. A drawtype other than 1, 2, 5,
                                        // 6, 7 or 10 creates no view and fails the load.
                                        // Drawtype pairs map to views: 1 and 6 to the blue circle
                                        // view, 2 and 7 to the blue view, and 5 and 10 to the red
                                        // view. Each view also receives drawtype itself.
                                        if (drawtype == 1 || drawtype == 6) {
                                            // mTTBaseInListener is handed to every view so that
                                            // view events reach the mediation callbacks.
                                            mTTBaseInsertObject = new TTBlueCircleInsertAdView(context, mConfig, "qumengzxr", drawtype, multiAd, mTTBaseInListener);
                                        } else if (drawtype == 2 || drawtype == 7) {
                                            mTTBaseInsertObject = new TTBlueInsertAdView(context, mConfig, "qumengzxr", drawtype, multiAd, mTTBaseInListener);
                                        } else if (drawtype == 5 || drawtype == 10) {
                                            mTTBaseInsertObject = new TTRedInsertAdView(context, mConfig, "qumengzxr", drawtype, multiAd, mTTBaseInListener);
                                        } else {
                                            callLoadFail(30003, "20001");
                                            return;
                                        }
                                        // Labelled "qumengzxr", separate from type 1's "qumeng"
                                        // entries in the shared list.
                                        ttPriceEntry.getTtPriceLis().add(new TTPrice(ecpm, "qumengzxr"));
                                        callLoadSuccess(ecpm);
                                    } else {
                                        callLoadFail(30003, "20001");
                                    }
                                }

                                @Override
                                public void onAdFailed(String s) {
                                    callLoadFail(30003, ProjectUtil.changeQmMsg(s));
                                }
                            })
                            .build();
                    if (mGromoreRequest != null) {
                        mGromoreRequest.invokeADV(mGromoreRequestParam);
                    } else {
                        callLoadFail(30003, "20001");
                    }
                } else {
                    // Any type other than 1 or 2 fails here without a request.
                    callLoadFail(9003, "context is not Activity");
                }
            }
        });
    }

    /**
     * Calls super first, then forwards the result to the last loaded ad; winPrice is truncated to
     * int, so 99.7 becomes 99, and a loss always sends reason "101" with an empty string. With no
     * ad loaded only super runs.
     */
    @Override
    public void receiveBidResult(boolean win, double winPrice, int loseReason, Map<String, Object> extra) {
        super.receiveBidResult(win, winPrice, loseReason, extra);
        if (mIMultiAdObject != null) {
            if (win) {
                mIMultiAdObject.winNotice((int) winPrice);
            } else {
                mIMultiAdObject.lossNotice((int) winPrice, "101", "");
            }
        }
    }

    /**
     * Posts the show to the UI thread through ThreadUtils, and picks the object to show by the
     * same type that load used.
     */
    @Override
    public void showAd(final Activity activity) {
        ThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                if (type == 1) {
                    // SDK exposure, click and close map to the mediation show, click and closed
                    // callbacks; a show failure reports nothing.
                    insertAdObject.showInteractionAd(activity, new AdRequestParam.ADInteractionListener() {
                        @Override
                        public void onADExposed() {
                            callInterstitialShow();
                        }

                        @Override
                        public void onAdClick() {
                            callInterstitialAdClick();
                        }

                        @Override
                        public void onAdClose(Bundle bundle) {
                            callInterstitialClosed();
                        }

                        @Override
                        public void onAdFailed(String s) {

                        }
                    });
                } else if (type == 2) {
                    // When no view was built, as after an unmatched drawtype, the call shows
                    // nothing.
                    if (mTTBaseInsertObject != null) {
                        if (mTTBaseInsertObject instanceof TTBlueCircleInsertAdView) {
                            ((TTBlueCircleInsertAdView) mTTBaseInsertObject).show();
                        } else if (mTTBaseInsertObject instanceof TTBlueInsertAdView) {
                            ((TTBlueInsertAdView) mTTBaseInsertObject).show();
                        } else if (mTTBaseInsertObject instanceof TTRedInsertAdView) {
                            ((TTRedInsertAdView) mTTBaseInsertObject).show();
                        }
                    }
                }
            }
        });
    }

    /**
     * Bridges the insert views' events to the mediation callbacks: display, dismiss and click are
     * forwarded, the key argument is ignored, and render success, receipt and failure do nothing.
     */
    protected InsertListener mTTBaseInListener = new InsertListener() {

        @Override
        public void onRenderSuccess() {

        }

        @Override
        public void onAdDisplay(String key) {
            callInterstitialShow();
        }

        @Override
        public void onAdDismiss(String key) {
            callInterstitialClosed();
        }

        @Override
        public void onAdClick(String key) {
            callInterstitialAdClick();
        }

        @Override
        public void onAdFailed(String key) {

        }

        @Override
        public void onAdReceived(String key) {

        }
    };
}
