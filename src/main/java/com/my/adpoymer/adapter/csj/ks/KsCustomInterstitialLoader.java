/*
 * Loads one ad through the com.kwad SDK for a custom mediation slot, reports the outcome to the
 * mediation base class and later shows it. load reads type, draw style, app id and a floor price
 * from the adapter JSON, and reads a config plus a shared price list from the slot extras. On a
 * pool thread it initializes the SDK via KSTInitHolder. It then requests either an interstitial ad
 * (type 1) or a native ad wrapped in one of three custom views (type 2). The fields carry state
 * from load to showAd and receiveBidResult, so both assume a successful load came first.
 */
package com.my.adpoymer.adapter.csj.ks;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial.MediationCustomInterstitialLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.NativeAdExtraData;
import com.my.adpoymer.adapter.controller.KSTInitHolder;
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
import com.my.adpoymer.util.KsBIddingC2SUtils;
import com.my.adpoymer.util.LogUtil;

import java.util.List;
import java.util.Map;

/**
 * ad interstitial
 **/
public class KsCustomInterstitialLoader extends MediationCustomInterstitialLoader {

    /**
     * Parsed form of the adapter JSON; its values are copied into type, drawtype, ksappid and pd.
     */
    private CustomEntry customEntry;
    private String serverInfo;

    /**
     * type picks the load path: 1 requests an interstitial ad, 2 requests a native ad rendered in
     * a custom view, and anything else fails the load with 9003. drawtype picks the view style for
     * type 2. Both keep their defaults of 1 unless the adapter JSON sets them.
     */
    int type=1,drawtype=1;
    String  ksappid;
    KsInterstitialAd mKsInterstitialAd;
    KsNativeAd ksNativeAd;
    TTPriceEntry ttPriceEntry;
    ConfigResponseModel.Config mConfig;
    /**
     * Fallback eCPM used whenever the SDK reports an eCPM of zero or less.
     */
    int pd=0;
    /**
     * Ensures at most one ad request runs per load even if the init listener's onSuccess fires
     * more than once; load resets it to false.
     */
    boolean hasinit=false;

    /**
     * Holds whichever of the three insert views type 2 built; it is typed Object, so showAd picks
     * the show call with instanceof.
     */
    Object mTTBaseInsertObject;

    /**
     * A bidding type of 1 from the base class means client bidding; only then does the type 1 path
     * record a price and pass it with success.
     */
    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }

    /**
     * interstitial load method
     *
     * @param context the context
     * @param adSlot  the ad slot
     * @param config  the config
     */
    @Override
    public void load(final Context context, AdSlot adSlot, final MediationCustomServiceConfig config) {
        LogUtil.e("load ks custom interstital ad-----"+config.getCustomAdapterJson());
        // Reset here so a loader reused for another load can run its ad request again.
        hasinit=false;
        try {
            serverInfo=config.getCustomAdapterJson();
            // An empty string skips parsing, leaving type, drawtype, ksappid and pd at their
            // defaults or at the values from an earlier load.
            if (!"".equals(serverInfo)){
                customEntry = JsonResolver.fromJson(serverInfo, CustomEntry.class);
                type=customEntry.getType();
                drawtype=customEntry.getDrawtype();
                ksappid=customEntry.getAppid();
                pd=customEntry.getPd();
            }
            // The extras map supplies the config the views need and a TTPriceEntry shared with the
            // caller; this adapter appends its bid to that entry's price list.
            if (adSlot.getMediationAdSlot().getExtraObject() != null) {
                mConfig = (ConfigResponseModel.Config) adSlot.getMediationAdSlot().getExtraObject().get("config");
                ttPriceEntry = (TTPriceEntry) adSlot.getMediationAdSlot().getExtraObject().get("prices");
            }

            // Without both values the load fails with 9001 before the SDK is touched. A value of
            // the wrong class throws ClassCastException, which the catch turns into the same 9001
            // failure.
            if(mConfig==null||ttPriceEntry==null){
                callLoadFail(9001, "请求参数缺失");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            callLoadFail(9001, "请求参数缺失");
            return;
        }

        // Initialization and the request run off the calling thread, so load returns at once and
        // all results arrive through the call* methods.
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                if(type==1) {
                    // KSTInitHolder initializes the SDK with ksappid and reports either onFailed,
                    // which fails the load with the SDK's code, or onSuccess.
                    new KSTInitHolder(context, ksappid, new KSTInitHolder.KSInitListener() {
                        @Override
                        public void onFailed(int i, String s) {
                            callLoadFail(i, s);
                        }

                        @Override
                        public void onSuccess() {
                            if(!hasinit) {
                                hasinit=true;
                                long adslotid = 0;
                                try {
                                    // The network slot id must parse as a long; for example "12ab"
                                    // throws, and the load fails with -1.
                                    adslotid = Long.parseLong(config.getADNNetworkSlotId());
                                } catch (Exception ex) {
                                    callLoadFail(-1, "代码位ID不合法");
                                    return;
                                }

                                KsScene scene = new KsScene.Builder(adslotid).build();
                                KsAdSDK.getLoadManager().loadInterstitialAd(scene,
                                        new KsLoadManager.InterstitialAdListener() {
                                            @Override
                                            public void onError(int i, String s) {
                                                callLoadFail(i, s);
                                            }

                                            @Override
                                            public void onRequestResult(int i) {

                                            }

                                            @Override
                                            public void onInterstitialAdLoad(List<KsInterstitialAd> list) {
                                                // Only the first ad in the list is kept; a null or
                                                // empty list fails with 30001.
                                                if (list != null && list.size() > 0) {
                                                    mKsInterstitialAd = list.get(0);
                                                    if (isClientBidding()) {
                                                        double ecpm = mKsInterstitialAd.getECPM();
                                                        // For example, with an SDK eCPM of 0 and pd of 50,
                                                        // success is reported with 50.
                                                        if(ecpm<=0) {
                                                            ecpm = pd;
                                                        }
                                                        LogUtil.e("ksecpm:"+ecpm);
                                                        // Appended under the "kuaishou" tag so the caller
                                                        // can compare it against other networks' prices in
                                                        // the same entry.
                                                        ttPriceEntry.getTtPriceLis().add(new TTPrice(ecpm, "kuaishou"));
                                                        callLoadSuccess(ecpm);

                                                    } else {
                                                        callLoadSuccess();
                                                    }
                                                    // The listener is attached after success is
                                                    // reported; it forwards click, show and close to the
                                                    // mediation layer, and the remaining video and
                                                    // dismiss events are ignored.
                                                    mKsInterstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                                                        @Override
                                                        public void onAdClicked() {
                                                            callInterstitialAdClick();
                                                        }

                                                        @Override
                                                        public void onAdShow() {
                                                            callInterstitialShow();
                                                        }

                                                        @Override
                                                        public void onAdClosed() {
                                                            callInterstitialClosed();
                                                        }

                                                        @Override
                                                        public void onPageDismiss() {

                                                        }

                                                        @Override
                                                        public void onVideoPlayError(int code, int extra) {

                                                        }

                                                        @Override
                                                        public void onVideoPlayEnd() {

                                                        }

                                                        @Override
                                                        public void onVideoPlayStart() {

                                                        }

                                                        @Override
                                                        public void onSkippedAd() {

                                                        }
                                                    });

                                                } else {
                                                    callLoadFail(30001, "数据为空");
                                                }
                                            }
                                        });
                            }
                        }
                    });
                }else if(type==2) {
                    new KSTInitHolder(context, ksappid, new KSTInitHolder.KSInitListener() {
                        @Override
                        public void onFailed(int i, String s) {
                            callLoadFail(i, s);
                        }

                        @Override
                        public void onSuccess() {
                            if(!hasinit) {
                                hasinit=true;
                                // Shake interaction is enabled on the native request, and
                                // setAdNum(1) below asks for a single ad.
                                NativeAdExtraData nativeAdExtraData = new NativeAdExtraData();
                                nativeAdExtraData.setEnableShake(true);
                                long adslotid;
                                try {
                                    adslotid = Long.parseLong(config.getADNNetworkSlotId());
                                } catch (Exception ex) {
                                    callLoadFail(-1, "代码位ID不合法");
                                    return;
                                }
                                KsScene scene = new KsScene.Builder(adslotid)
                                        .setNativeAdExtraData(nativeAdExtraData)
                                        .build();
                                scene.setAdNum(1);
                                KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
                                    @Override
                                    public void onError(int i, String s) {
                                        callLoadFail(i, s);
                                    }

                                    @Override
                                    public void onNativeAdLoad(List<KsNativeAd> list) {
                                        if (list != null && list.size() > 0) {
                                            // Unlike type 1, this path reads and records the eCPM
                                            // whether or not client bidding is on, with the same
                                            // pd fallback when the value is not positive.
                                            double ecpm = list.get(0).getECPM();
                                            if(ecpm<=0) {
                                                ecpm = pd;
                                            }
                                            LogUtil.e("kszxrecpm:" + ecpm);
                                            ksNativeAd = list.get(0);

                                            // drawtype pairs 1/6, 2/7 and 5/10 select the view
                                            // style. Any other value builds no view and fails the
                                            // load; the price is recorded and success reported
                                            // only once the view is built.
                                            if (drawtype == 1 || drawtype == 6) {
                                                // Each view receives mTTBaseInListener, a field set
                                                // at construction and so already non-null here,
                                                // which routes the view's click, display and dismiss
                                                // to the mediation callbacks.
                                                mTTBaseInsertObject = new TTBlueCircleInsertAdView(context, mConfig, "kuaishouzxr", drawtype,list.get(0), mTTBaseInListener);
                                            } else if (drawtype == 2 || drawtype == 7) {
                                                mTTBaseInsertObject = new TTBlueInsertAdView(context, mConfig, "kuaishouzxr", drawtype, list.get(0), mTTBaseInListener);
                                            } else if (drawtype == 5 || drawtype == 10) {
                                                mTTBaseInsertObject = new TTRedInsertAdView(context, mConfig, "kuaishouzxr", drawtype, list.get(0), mTTBaseInListener);
                                            } else {
                                                callLoadFail(30001, "数据为空");
                                                return;
                                            }
                                            // Tagged "kuaishouzxr" to tell native bids apart from
                                            // interstitial ones. Type 2 always reports success
                                            // with a price, even when client bidding is off.
                                            ttPriceEntry.getTtPriceLis().add(new TTPrice(ecpm, "kuaishouzxr"));
                                            callLoadSuccess(ecpm);
                                        } else {
                                            callLoadFail(30001, "数据为空");
                                        }
                                    }
                                });

                            }
                        }
                    });

                }else{
                    // Reached for any type other than 1 or 2, and fails the load with 9003.
                    callLoadFail(9003, "context is not Activity");
                }
            }
        });

    }
    /**
     * Sets the report reason before reporting: 10 on a win, otherwise the loseReason supplied by
     * the host. It then reports against the ad object of the current type. winnerPrice is passed
     * both as a double and truncated to an int, so 12.7 becomes 12.
     */
    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
        super.receiveBidResult(win, winnerPrice, loseReason, extra);
        if(win){
            KsBIddingC2SUtils.setReportBiddingWinLoss(10);
            if(type==1){
                KsBIddingC2SUtils.reportBiddingWinLoss(mKsInterstitialAd, winnerPrice, (int) winnerPrice);
            }else if(type==2){
                KsBIddingC2SUtils.reportBiddingWinLoss(ksNativeAd, winnerPrice, (int) winnerPrice);
            }
        }else{
            KsBIddingC2SUtils.setReportBiddingWinLoss(loseReason);
            if(type==1){
                KsBIddingC2SUtils.reportBiddingWinLoss(mKsInterstitialAd, winnerPrice, (int) winnerPrice);
            }else if(type==2){
                KsBIddingC2SUtils.reportBiddingWinLoss(ksNativeAd, winnerPrice, (int) winnerPrice);
            }
        }
    }

    /**
     * Adapter from the custom insert views' callbacks to the mediation interstitial callbacks;
     * render, failure and received events are ignored because the load outcome is already reported
     * in onNativeAdLoad.
     */
    protected InsertListener mTTBaseInListener = new InsertListener() {

        @Override
        public void onRenderSuccess() {

        }

        @Override
        public void onAdClick(String type) {
            callInterstitialAdClick();
        }


        @Override
        public void onAdFailed(String type) {

        }

        @Override
        public void onAdReceived(String type) {

        }

        @Override
        public void onAdDisplay(String type) {
            callInterstitialShow();
        }

        @Override
        public void onAdDismiss(String type) {
            callInterstitialClosed();
        }
    };
    /**
     * Runs on the UI thread, as showing ads needs. Type 1 shows the interstitial with video sound
     * on, and type 2 calls show on the built view. If nothing loaded, nothing is shown and no
     * callback fires.
     */
    @Override
    public void showAd(Activity activity) {
        ThreadUtils.runOnUIThreadByThreadPool(new Runnable() {
            @Override
            public void run() {
                if (type == 1) {
                    if (mKsInterstitialAd != null) {
                        KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                                .videoSoundEnable(true)// 设置视频播放是否声音开启
                                .build();
                        mKsInterstitialAd.showInterstitialAd(activity, config);
                    }
                }else if(type == 2){
                    if (mTTBaseInsertObject != null) {
                        // The three view classes are checked separately because the field is typed
                        // Object; a view of any other class would be skipped silently.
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
}
