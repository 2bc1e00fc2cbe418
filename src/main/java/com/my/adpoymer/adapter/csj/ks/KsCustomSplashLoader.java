/*
 * Bridges Kuaishou ads into the mediation SDK as a custom splash loader. load reads type,
 * drawtype, app id and a fallback price from the adapter JSON and takes a config and a shared
 * price list from the slot's extra object. On a pool thread it initializes Kuaishou through
 * KSTInitHolder and then loads either a Kuaishou splash-screen ad (type 1) or a native ad drawn by
 * one of the local splash views chosen by drawtype (type 2). The loaded ad stays in fields that
 * isReadyCondition, receiveBidResult and showAd read later, so load has to finish first. Show,
 * click and dismiss events from either path are forwarded through the base class callSplashAd
 * methods.
 */
package com.my.adpoymer.adapter.csj.ks;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash.MediationCustomSplashLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.model.NativeAdExtraData;
import com.my.adpoymer.adapter.controller.KSTInitHolder;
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
import com.my.adpoymer.util.KsBIddingC2SUtils;
import com.my.adpoymer.util.LogUtil;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class KsCustomSplashLoader extends MediationCustomSplashLoader {

    /**
     * Parsed adapter JSON; it is replaced on every load that gets a non-empty string.
     */
    private CustomEntry customEntry;

    /**
     * 1 takes the Kuaishou splash-screen path and 2 takes the native-ad-plus-local-view path; any
     * other value fails the load with 9003. It stays 1 on a new loader whose adapter JSON is
     * empty.
     */
    int type = 1;
    /**
     * Picks the view class on the type 2 path; values outside 1, 4 and 14 to 19 fail the load.
     */
    int drawtype = 1;
    /**
     * Fallback price used when the SDK reports an ECPM of zero or below.
     */
    int pd = 0;
    /**
     * Set by a type 1 load; readiness, bidding reports and showAd read it.
     */
    KsSplashScreenAd mSplashAd;
    /**
     * Set by a type 2 load and used only for bidding reports.
     */
    KsNativeAd ksNativeAd;
    /**
     * Readiness flag for type 2; it is set only after the view object is built.
     */
    boolean isloaded = false;
    /**
     * Reset on each load so that only the first init success of that load starts an ad request.
     */
    boolean hasinit = false;
    private String serverInfo;
    Context mContext;
    ConfigResponseModel.Config mConfig;
    TTPriceEntry ttPriceEntry;
    /**
     * Holds one of the four splash view classes built on the type 2 path; showAd dispatches on its
     * runtime class.
     */
    Object mBaseSplashObject;
    String ksappid;



    /**
     * For type 1 the SDK's isAdEnable is asked on a pool thread and waited on for at most 500 ms.
     * For type 2 only the local isloaded flag counts. Any other type, a timeout or an exception
     * ends as not ready.
     */
    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {

        if(type==1) {
            Future future2 = ThreadUtils.runOnThreadPool(new Callable<MediationConstant.AdIsReadyStatus>() {

                @Override
                public MediationConstant.AdIsReadyStatus call() {
                    if (mSplashAd != null && mSplashAd.isAdEnable())
                        return MediationConstant.AdIsReadyStatus.AD_IS_READY;
                    return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
                }
            });
            try {

                // A TimeoutException after 500 ms is caught below like any other failure.
                MediationConstant.AdIsReadyStatus is = (MediationConstant.AdIsReadyStatus) future2.get(500, TimeUnit.MILLISECONDS);
                if (is != null)
                    return is;

                return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
            } catch (Exception e) {
                // After logging, control falls through to the final not-ready return.
                e.printStackTrace();

            }
        }else if(type==2){
            if(isloaded) return MediationConstant.AdIsReadyStatus.AD_IS_READY;
            return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }

        return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }


    /**
     * Validation and parsing run on the caller's thread and fail fast with 9001. The SDK work runs
     * later on a pool thread, and every outcome is reported only through callLoadSuccess or
     * callLoadFail.
     */
    @Override
    public void load(final Context context, final AdSlot adSlot, final MediationCustomServiceConfig serviceConfig) {


        LogUtil.e("load ks custom splash ad-----"+serviceConfig.getCustomAdapterJson());
        try {
            serverInfo = serviceConfig.getCustomAdapterJson();
            // Both flags are cleared so that state from an earlier load cannot mark this one ready
            // or block its init callback.
            isloaded=false;
            hasinit = false;
            // An empty string skips parsing, so type, drawtype, app id and pd keep their current
            // values.
            if (!"".equals(serverInfo)) {
                customEntry = JsonResolver.fromJson(serverInfo, CustomEntry.class);
                type = customEntry.getType();
                drawtype = customEntry.getDrawtype();
                ksappid = customEntry.getAppid();
                pd= customEntry.getPd();
            }

            if (adSlot.getMediationAdSlot().getExtraObject() != null) {
                // The extra object is expected to hold a ConfigResponseModel.Config under "config"
                // and a TTPriceEntry under "prices". A value of another type throws here, and the
                // catch below fails the load.
                mConfig = (ConfigResponseModel.Config) adSlot.getMediationAdSlot().getExtraObject().get("config");
                ttPriceEntry = (TTPriceEntry) adSlot.getMediationAdSlot().getExtraObject().get("prices");
            }

            // Both extras are required: the type 2 views need the config, and every success path
            // adds to the price list.
            if(mConfig ==null ||ttPriceEntry==null ){
               callLoadFail(9001,"请求参数缺失");
               return;
            }
        }catch (Exception e){
            e.printStackTrace();
            // Parse errors and failed casts end with the same 9001 failure as missing extras.
            callLoadFail(9001,"请求参数缺失");
            return;
        }

       ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                // Kept for showAd, which builds the type 1 view from it.
                mContext = context;
                if (type == 1) {
                    // The type 1 path goes on only when the Kuaishou load manager is available.
                    if (KsAdSDK.getLoadManager() != null) {
                        new KSTInitHolder(context, ksappid, new KSTInitHolder.KSInitListener() {
                            @Override
                            public void onFailed(int code,String message) {
                                callLoadFail(code,message);
                            }
                            @Override
                            public void onSuccess() {
                                // If the init listener fires more than once for this load, only
                                // the first call requests an ad.
                                if (!hasinit) {
                                    hasinit = true;
                                } else {
                                    return;
                                }
                                KsScene scene = null;
                                long slotid = 0;
                                try {
                                    // The network slot id must parse as a long; for example "12ab"
                                    // fails with -1 before any request.
                                    slotid = Long.parseLong(serviceConfig.getADNNetworkSlotId());
                                } catch (Exception e) {
                                    callLoadFail(-1,"代码位ID不合法");
                                    return;
                                }
                                scene = new KsScene.Builder(slotid).build();


                                KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {

                                    @Override
                                    public void onError(int i, String s) {

                                        callLoadFail(i,s);
                                    }

                                    @Override
                                    public void onRequestResult(int i) {

                                    }

                                    @Override
                                    public void onSplashScreenAdLoad(KsSplashScreenAd splashScreenAd) {
                                        if (splashScreenAd != null) {
                                            mSplashAd = splashScreenAd;

                                            // With client bidding the SDK ECPM is used, or pd if
                                            // it is zero or below; e.g. ECPM 0 and pd 50 give 50.
                                            // That price is added to the shared list under
                                            // "kuaishou" and passed to callLoadSuccess. Without
                                            // client bidding, success is reported with no price
                                            // and nothing is added to the list.
                                            if (isClientBidding()) {
                                                double ecpm = splashScreenAd.getECPM();
                                                if(ecpm<=0)ecpm=pd;
                                                LogUtil.e("ksecpm:" + ecpm);
                                                ttPriceEntry.getTtPriceLis().add(new TTPrice(ecpm,"kuaishou"));
                                                callLoadSuccess(ecpm);
                                            } else {
                                                callLoadSuccess();
                                            }
                                        }
                                    }
                                });

                            }
                        });
                    }
                } else if (type == 2) {
                    new KSTInitHolder(context, ksappid, new KSTInitHolder.KSInitListener() {
                        @Override
                        public void onFailed(int code,String message) {
                            callLoadFail(code,message);
                        }

                        @Override
                        public void onSuccess() {
                            if (!hasinit) {
                                hasinit = true;
                            } else {
                                return;
                            }
                            // Shake interaction is switched on for the native ad.
                            NativeAdExtraData nativeAdExtraData = new NativeAdExtraData();
                            nativeAdExtraData.setEnableShake(true);
                            long nativeSlotId;
                            try {
                                nativeSlotId = Long.parseLong(serviceConfig.getADNNetworkSlotId());
                            } catch (Exception e) {
                                callLoadFail(-1,"代码位ID不合法");
                                return;
                            }
                            KsScene scene= new KsScene.Builder(nativeSlotId)
                                    .setNativeAdExtraData(nativeAdExtraData).build();

                            // One ad is requested; only the first element of the result is used.
                            scene.setAdNum(1);
                            KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
                                @Override
                                public void onError(int i, String s) {
                                    callLoadFail(i,s);
                                }

                                @Override
                                public void onNativeAdLoad(List<KsNativeAd> list) {
                                    if (list != null && list.size() > 0) {
                                        // Same fallback as type 1; e.g. ECPM -1 and pd 30 give 30.
                                        double ecpm = list.get(0).getECPM();
                                        if(ecpm<=0)ecpm=pd;
                                        ksNativeAd= list.get(0);

                                        // pick the splash view style for the configured drawtype;
                                        // any other drawtype builds no view and fails the load.
                                        // The price is recorded and success reported only once the
                                        // view is built.
                                        if (drawtype == 4) {
                                            // Drawtypes 4, 1, 14 and 15 pass false, and 17, 16, 18
                                            // and 19 pass true, to the same four view classes. All
                                            // of them get the shared listener.
                                            mBaseSplashObject = new TTSplashOpenView(context, mConfig,"kuaishouzxr", list.get(0),false,mTTBaseSplashListener);
                                        }else if (drawtype == 1) {
                                            mBaseSplashObject = new TTUnifiedSplashAdImageView(context, mConfig,"kuaishouzxr", list.get(0),false,mTTBaseSplashListener);
                                        }else if (drawtype == 14) {
                                            mBaseSplashObject = new TTBlueSplashAdImageView(context, mConfig,"kuaishouzxr", list.get(0),false,mTTBaseSplashListener);
                                        }else if (drawtype == 15) {
                                            mBaseSplashObject = new TTDwSplashAdImageView(context, mConfig,"kuaishouzxr", list.get(0),false,mTTBaseSplashListener);
                                        }else if (drawtype == 17) {
                                            mBaseSplashObject = new TTSplashOpenView(context, mConfig,"kuaishouzxr", list.get(0),true,mTTBaseSplashListener);
                                        }else if (drawtype == 16) {
                                            mBaseSplashObject = new TTUnifiedSplashAdImageView(context, mConfig,"kuaishouzxr", list.get(0),true,mTTBaseSplashListener);
                                        }else if (drawtype == 18) {
                                            mBaseSplashObject = new TTBlueSplashAdImageView(context, mConfig,"kuaishouzxr", list.get(0),true,mTTBaseSplashListener);
                                        }else if (drawtype == 19) {
                                            mBaseSplashObject = new TTDwSplashAdImageView(context, mConfig,"kuaishouzxr", list.get(0),true,mTTBaseSplashListener);
                                        }else {
                                            callLoadFail(30001,"数据为空");
                                            return;
                                        }
                                        // From here isReadyCondition reports ready for type 2.
                                        isloaded=true;
                                        // Unlike type 1, the price is recorded and reported
                                        // whatever the bidding type.
                                        ttPriceEntry.getTtPriceLis().add(new TTPrice(ecpm,"kuaishouzxr"));
                                        callLoadSuccess(ecpm);
                                    }else{
                                        // A null or empty list fails with 30001.
                                        callLoadFail(30001,"数据为空");
                                    }
                                }
                            });
                        }
                    });
                } else {
                    // Reached for any type other than 1 or 2.
                    callLoadFail(9003,"context is not Activity");

                }
            }
        });

    }

    /**
     * 判断是否是客户端bidding
     */
    public boolean isClientBidding() {
        // getBiddingType comes from the base class; only the value 1 counts as client bidding
        // here.
        return getBiddingType() == 1;
    }

   /**
    * Calls the base class first and then reports the outcome to Kuaishou. A win sets the report
    * code to 10 and a loss sets it to loseReason. The winner price goes in both as a double and
    * truncated to an int, e.g. 12.7 becomes 12. The ad object reported is the one stored for the
    * current type.
    */
   @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> map) {
          super.receiveBidResult(win, winnerPrice, loseReason, map);

        if (win) {
            KsBIddingC2SUtils.setReportBiddingWinLoss(10);
          if(type==1)  KsBIddingC2SUtils.reportBiddingWinLoss(mSplashAd,winnerPrice,(int )winnerPrice);
          else if(type==2)KsBIddingC2SUtils.reportBiddingWinLoss(ksNativeAd,winnerPrice,(int )winnerPrice);

        } else {
            KsBIddingC2SUtils.setReportBiddingWinLoss(loseReason);

            if(type==1)  KsBIddingC2SUtils.reportBiddingWinLoss(mSplashAd,winnerPrice,(int )winnerPrice);
            else if(type==2)KsBIddingC2SUtils.reportBiddingWinLoss(ksNativeAd,winnerPrice,(int )winnerPrice);

        }
    }


    @Override
    public void showAd(ViewGroup container) {
        // The view work is posted to the UI thread because the container and the ad view are
        // touched there.
        ThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                if (type == 1) {

                    if (mSplashAd != null && container != null) {
                        Context rootContext = mContext == null ? mContext : mContext.getApplicationContext();
                        // The listener maps SDK show, click, skip and show-end events to the base
                        // callbacks; download-tip and show-error events are ignored.
                        View view = mSplashAd.getView(rootContext, new KsSplashScreenAd.SplashScreenAdInteractionListener() {

                            @Override
                            public void onAdShowStart() {
                                callSplashAdShow();
                            }

                            @Override
                            public void onAdClicked() {
                                callSplashAdClicked();
                            }

                            @Override
                            public void onSkippedAd() {
                                callSplashAdSkip();
                            }

                            // The end of the show is reported as a dismiss.
                            @Override
                            public void onAdShowEnd() {

                                callSplashAdDismiss();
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

                            @Override
                            public void onAdShowError(int i, String s) {

                            }
                        });
                        if (view != null) {
                            // A View can have only one parent, so it is detached first; otherwise
                            // addView would throw IllegalStateException.
                            ViewParent ads_view_parent = view.getParent();
                            if (ads_view_parent instanceof ViewGroup)
                                ((ViewGroup) ads_view_parent).removeView(view);
                            view.setLayoutParams(new ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            // The container is cleared so that the splash view is its only child
                            // and fills it.
                            container.removeAllViews();
                            container.addView(view);

                        }
                    }
                } else if (type == 2) {
                    // Type 2 views draw themselves into the container through loadBitmap and
                    // report their events through mTTBaseSplashListener.
                    if (mBaseSplashObject != null) {


                        if (mBaseSplashObject instanceof TTSplashOpenView) {
                            ((TTSplashOpenView) mBaseSplashObject).loadBitmap(container);
                        } else if (mBaseSplashObject instanceof TTUnifiedSplashAdImageView) {
                            ((TTUnifiedSplashAdImageView) mBaseSplashObject).loadBitmap(container);
                        }else if (mBaseSplashObject instanceof TTBlueSplashAdImageView) {
                            ((TTBlueSplashAdImageView) mBaseSplashObject).loadBitmap(container);
                        }else if (mBaseSplashObject instanceof TTDwSplashAdImageView) {
                            ((TTDwSplashAdImageView) mBaseSplashObject).loadBitmap(container);
                        }
                    }
                }
            }
        });
    }

    /**
     * Created when the loader is constructed, so it is already set when load passes it to a type 2
     * view. Close, display and click become dismiss, show and clicked; render, receive, tick and
     * click-eye events are ignored.
     */
    protected SpreadListener mTTBaseSplashListener = new SpreadListener() {
        @Override
        public void onRenderSuccess() {
        }


        @Override
        public void onAdClose(String eventCode) {
            callSplashAdDismiss();
        }

        @Override
        public void onAdReceived(String eventCode) {

        }

        @Override
        public void onAdDisplay(String eventCode) {
            callSplashAdShow();
        }

        @Override
        public void onAdClick() {
            callSplashAdClicked();
        }

        @Override
        public void onAdFailed(String msg) {
            // A view failure is reported as a load failure with code 20003.
            callLoadFail(20003, msg);
        }

        @Override
        public void onADTick(long millisUntilFinished) {

        }

        @Override
        public void isSupportSplashClickEye(boolean support) {

        }

        @Override
        public void onSplashClickEyeAnimationFinish() {

        }
    };
}
