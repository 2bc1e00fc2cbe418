/*
 * Loads one interstitial-style ad for a single configured entry and reports the outcome through
 * callbacks. The ad kind can be interstitial, reward video, full-screen video, native or draw
 * feed, and it is chosen by the entry's platform id and its getAt() and getDrawType() values. All
 * work starts in the constructor: each branch checks or initialises the matching ad library,
 * builds a request and, in its load callback, writes the result into the shared Config object
 * (loaded flag, stored ad object and, with client bidding on, the eCPM price). Load outcomes go to
 * SpreadConutListener.onHasResult, while display, click and dismiss events go to
 * InsertTestListener. A per-instance flag lets the click report run at most once, and the
 * full-screen video path hands its show-time handling to bindAdNativeListener.
 */
package com.my.adpoymer.adapter.bidding;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.jd.ad.sdk.dl.model.JADSlot;
import com.jd.ad.sdk.nativead.JADNative;
import com.jd.ad.sdk.nativead.JADNativeLoadListener;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.model.NativeAdExtraData;
import com.my.adpoymer.adapter.controller.GDTInitHolder;
import com.my.adpoymer.adapter.controller.KSTInitHolder;
import com.my.adpoymer.adapter.controller.TTAdManagerHolder;
import com.my.adpoymer.config.AdConstant;
import com.my.adpoymer.config.QmDataObtainController;
import com.my.adpoymer.edimob.interfaces.MyInsertListener;
import com.my.adpoymer.edimob.interfaces.MyVideoListener;
import com.my.adpoymer.edimob.manager.MobAdEntrance;
import com.my.adpoymer.edimob.manager.MyInsertManager;
import com.my.adpoymer.edimob.manager.MyVideoManger;
import com.my.adpoymer.interfaces.InsertKeepListener;
import com.my.adpoymer.interfaces.InsertTestListener;
import com.my.adpoymer.interfaces.SpreadConutListener;
import com.my.adpoymer.manager.MyCustomControl;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.model.TTPriceEntry;
import com.my.adpoymer.provider.MyLoadLibrary;
import com.my.adpoymer.provider.MyLoadLibraryListener;
import com.my.adpoymer.util.DeviceUtils;
import com.my.adpoymer.util.LogUtil;
import com.my.adpoymer.util.ProjectUtil;
import com.my.adpoymer.view.ViewUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;
import com.qumeng.advlib.core.QMConfig;
import com.ubixnow.adtype.interstital.api.UMNInterstitalAd;
import com.ubixnow.adtype.interstital.api.UMNInterstitalListener;
import com.ubixnow.adtype.interstital.api.UMNInterstitalParams;
import com.ubixnow.core.api.UMNAdConfig;
import com.ubixnow.core.api.UMNAdManager;
import com.ubixnow.core.api.UMNError;
import com.ubixnow.core.api.UMNPrivacyConfig;
import com.ubixnow.core.bean.UMNAdInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One instance serves one load attempt for one entry. The constructor starts the request
 * immediately, and the fields below hold the ad objects and flags that the callbacks read back
 * later.
 */
public class InsertRequest {
    /**
     * Read by the click callbacks, which can fire well after loading, so that they can pass a
     * context to ViewUtils.pushCacheStatics.
     */
    Context mContext;
    /**
     * Native loader for the zxr entry of the GDT-initialised branch. It is held in a field so the
     * object stays referenced while its load is pending.
     */
    private NativeUnifiedAD nativeAD;
    /**
     * Interstitial object for the gdt branch. Its own listener reads this field back in
     * onRenderSuccess to store the ad and read its eCPM, and setVideoOption dereferences it, so it
     * must be assigned before either of them runs.
     */
    private UnifiedInterstitialAD iad;
    /**
     * Reward video object that its own listener reads back once the video is cached, both to store
     * it in the entry and to read its eCPM.
     */
    private RewardVideoAD rewardVideoAD;
    /**
     * Guards both KSTInitHolder success callbacks. Once it is set, a later onSuccess on this
     * instance sends no further request, so at most one kuaishou load is issued per instance.
     */
    private boolean hasrequestKs = false;
    /**
     * Reward loader for platform "my". Its listener reads it back through this field for setObject
     * and getEcpm, which a local variable assigned by the same statement could not offer.
     */
    private MyVideoManger myVideoManger;
    /**
     * Loader for jingdongzxr. Its success callback reads the data list and the price from this
     * field.
     */
    private JADNative mJADNative;
    /**
     * Shared by every click callback in this class, including those in bindAdNativeListener. The
     * first click sets it and triggers MyLoadLibrary.tcAdvertisementClick. Later clicks only
     * forward onAdClick, even when they come from a different callback, such as onAdVideoBarClick
     * after onAdClick.
     */
    boolean isTcStatus = false;
    /**
     * Interstitial object for ubix. Its listener reads it back for setObject and for the eCPM
     * info.
     */
    private UMNInterstitalAd interstitalAd;
    /**
     * Interstitial loader for platform "my" when getAt() is not 6. Its listener reads it back for
     * setObject and getEcpm.
     */
    private MyInsertManager myInsertManager;
    /**
     * Ad-loading handle for both toutiao ids, created from TTAdManagerHolder.get() only after the
     * SDK reports ready.
     */
    TTAdNative mTTAdNative;

    /**
     * Dispatches on tasksDTO.getPlatformId(). An id that matches no branch starts nothing and
     * never calls the listeners. The callbacks modify tasksDTO, which is also the first argument
     * of onHasResult, so the listener sees the loaded flag, the stored ad object and any updated
     * price. The third argument of onHasResult is always 1 here. The fourth is "0" on success and
     * an error code or message otherwise.
     */
    public InsertRequest(final Context context, ConfigResponseModel.Config tasksDTO, final InsertKeepListener keepListener, final SpreadConutListener listener, final InsertTestListener insertTestListener) {
        // Exceptions thrown during setup end here and are only printed. One example is a
        // ClassCastException when a gdt interstitial gets a non-Activity context. The branch then
        // stops without reporting a result for the entry.
        try {
            this.mContext = context;
            LogUtil.i("InsertName:" + tasksDTO.getPlatformId() + ",convert ad :" + tasksDTO.getAt());
            // gdt and zxr share the GDTInitHolder setup. Which ad is loaded is decided only after
            // initialisation succeeds.
            if ("gdt".equals(tasksDTO.getPlatformId()) || "zxr".equals(tasksDTO.getPlatformId())) {
                // Every load below happens inside onSuccess, so nothing is requested when
                // initialisation fails.
                GDTInitHolder holder = new GDTInitHolder(context, tasksDTO.getAppId(),
                        new GDTInitHolder.GDTInitListener() {
                            @Override
                            public void onFailed(Exception message) {
                                // An init failure is reported with the fixed code "-100198" and,
                                // unlike the load failures below, without onFailMessage.
                                tasksDTO.setLoaded(false);
                                listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "-100198");
                            }

                            @Override
                            public void onSuccess() {
                                // getAt() == 6 loads a reward video for both gdt and zxr. The
                                // return at the end of this block skips the interstitial and
                                // native paths that follow.
                                if (tasksDTO.getAt() == 6) {
                                    // The listener refers to the rewardVideoAD field. This
                                    // statement assigns it before loadAD starts the request.
                                    rewardVideoAD = new RewardVideoAD(context, tasksDTO.getAdSpaceId(), new RewardVideoADListener() {
                                        @Override
                                        public void onADLoad() {

                                        }

                                        @Override
                                        public void onVideoCached() {
                                            // The bid rule used across the branches: the SDK eCPM
                                            // replaces the configured price only when it is above
                                            // zero and getCb() is 1. For example, an eCPM of 850
                                            // with cb 1 sets price and current price to 850 and
                                            // marks bidding. With cb 0, the configured price is
                                            // kept and that price is reported.
                                            tasksDTO.setLoaded(true);
                                            tasksDTO.setObject(rewardVideoAD);
                                            if (rewardVideoAD.getECPM() > 0 && tasksDTO.getCb() == 1) {
                                                tasksDTO.setPrice(rewardVideoAD.getECPM());
                                                tasksDTO.setCurrentPirce(rewardVideoAD.getECPM());
                                                tasksDTO.setBidding(true);
                                            }
                                            // The test listener is told first, then onHasResult
                                            // receives the possibly updated price with result "0".
                                            insertTestListener.onAdReceived();
                                            listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                                        }

                                        @Override
                                        public void onADShow() {
                                            insertTestListener.onAdDisplay();
                                        }

                                        @Override
                                        public void onADExpose() {

                                        }

                                        @Override
                                        public void onReward(Map<String, Object> map) {

                                        }

                                        @Override
                                        public void onADClick() {
                                            // Only the first click per instance runs
                                            // tcAdvertisementClick. Its boolean result picks the
                                            // statistics value sent with event type 3: "300" when
                                            // it is true, "0" otherwise.
                                            if (!isTcStatus) {
                                                isTcStatus = true;
                                                MyLoadLibrary.tcAdvertisementClick(tasksDTO.getTc(), new MyLoadLibraryListener() {
                                                    @Override
                                                    public void onResult(boolean isTc) {
                                                        if (!isTc) {
                                                            ViewUtils.pushCacheStatics(mContext, tasksDTO, 3, "0");
                                                        } else {
                                                            ViewUtils.pushCacheStatics(mContext, tasksDTO, 3, "300");
                                                        }
                                                    }
                                                });
                                            }
                                            // The click is forwarded on every call, whether or not
                                            // the report above ran.
                                            insertTestListener.onAdClick();
                                        }

                                        @Override
                                        public void onVideoComplete() {

                                        }

                                        @Override
                                        public void onADClose() {
                                            insertTestListener.onAdDismiss();
                                        }

                                        @Override
                                        public void onError(AdError adError) {
                                            // The code and message go to onFailMessage and are
                                            // also joined into the result string. For example,
                                            // code 5004 with message "no fill" becomes "5004,
                                            // ErrorMsg:no fill".
                                            tasksDTO.setLoaded(false);
                                            tasksDTO.onFailMessage(adError.getErrorCode(), adError.getErrorMsg());
                                            listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, adError.getErrorCode() + ", ErrorMsg:" + adError.getErrorMsg());
                                        }
                                    });
                                    rewardVideoAD.loadAD();
                                    return;
                                }
                                // Only non-reward requests remain here. gdt loads an interstitial,
                                // and zxr falls through to the native loader further down.
                                if ("gdt".equals(tasksDTO.getPlatformId())) {
                                    // isGdtfull() selects the full-screen interstitial. Both
                                    // interstitial forms use the same listener logic and differ
                                    // only in calling loadFullScreenAD or loadAD.
                                    if (tasksDTO.isGdtfull()) {
                                        // The cast requires an Activity context. Any other context
                                        // throws here, and the exception ends in the constructor's
                                        // catch.
                                        iad = new UnifiedInterstitialAD((Activity) context, tasksDTO.getAdSpaceId(), new UnifiedInterstitialADListener() {
                                            @Override
                                            public void onADReceive() {

                                            }

                                            @Override
                                            public void onVideoCached() {

                                            }

                                            @Override
                                            public void onRenderSuccess() {
                                                // Success is reported on render, not on receive. The
                                                // try around the eCPM read means that if reading it
                                                // throws, onAdReceived and onHasResult still run,
                                                // with the configured price.
                                                tasksDTO.setLoaded(true);
                                                tasksDTO.setObject(iad);
                                                try {
                                                    if (iad != null && iad.getECPM() > 0 && tasksDTO.getCb() == 1) {
                                                        tasksDTO.setPrice(iad.getECPM());
                                                        tasksDTO.setCurrentPirce(iad.getECPM());
                                                        tasksDTO.setBidding(true);
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                insertTestListener.onAdReceived();
                                                listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                                            }

                                            @Override
                                            public void onRenderFail() {

                                            }

                                            @Override
                                            public void onADExposure() {
                                                // On exposure the current price is set to the
                                                // entry's price, which already holds the eCPM if
                                                // bidding replaced it at load.
                                                tasksDTO.setCurrentPirce(tasksDTO.getPrice());
                                                insertTestListener.onAdDisplay();
                                            }

                                            @Override
                                            public void onADClicked() {

                                                // Same once-per-instance click report as in the
                                                // reward listener.
                                                if (!isTcStatus) {
                                                    isTcStatus = true;
                                                    MyLoadLibrary.tcAdvertisementClick(tasksDTO.getTc(), new MyLoadLibraryListener() {
                                                        @Override
                                                        public void onResult(boolean isTc) {
                                                            if (!isTc) {
                                                                ViewUtils.pushCacheStatics(mContext, tasksDTO, 3, "0");
                                                            } else {
                                                                ViewUtils.pushCacheStatics(mContext, tasksDTO, 3, "300");
                                                            }
                                                        }
                                                    });
                                                }
                                                insertTestListener.onAdClick();
                                            }

                                            @Override
                                            public void onADLeftApplication() {

                                            }

                                            @Override
                                            public void onADClosed() {
                                                // Closing only forwards the dismiss event; the entry
                                                // state is left unchanged.
                                                insertTestListener.onAdDismiss();
                                            }

                                            @Override
                                            public void onADOpened() {

                                            }

                                            @Override
                                            public void onNoAD(AdError adError) {
                                                // The result string carries only the numeric code
                                                // here; the message goes to onFailMessage alone.
                                                tasksDTO.setLoaded(false);
                                                tasksDTO.onFailMessage(adError.getErrorCode(), adError.getErrorMsg());
                                                listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, adError.getErrorCode() + "");
                                            }
                                        });
                                        // setVideoOption reads iad, so it must come after the
                                        // assignment above and before the load call.
                                        setVideoOption();
                                        iad.loadFullScreenAD();
                                        // Returning keeps the standard interstitial below from
                                        // also being requested.
                                        return;
                                    }
                                    // Standard interstitial for gdt when isGdtfull() is false. Its
                                    // callbacks follow the full-screen form line for line.
                                    iad = new UnifiedInterstitialAD((Activity) context, tasksDTO.getAdSpaceId(), new UnifiedInterstitialADListener() {
                                        @Override
                                        public void onADReceive() {

                                        }

                                        @Override
                                        public void onVideoCached() {

                                        }

                                        @Override
                                        public void onRenderSuccess() {
                                            tasksDTO.setLoaded(true);
                                            tasksDTO.setObject(iad);
                                            try {
                                                // The null check and the try guard the eCPM read in
                                                // the same way as the full-screen listener does.
                                                if (iad != null && iad.getECPM() > 0 && tasksDTO.getCb() == 1) {
                                                    tasksDTO.setPrice(iad.getECPM());
                                                    tasksDTO.setCurrentPirce(iad.getECPM());
                                                    tasksDTO.setBidding(true);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            insertTestListener.onAdReceived();
                                            listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                                        }

                                        @Override
                                        public void onRenderFail() {

                                        }

                                        @Override
                                        public void onADExposure() {
                                            // Exposure aligns the current price with the price, as
                                            // in the full-screen form.
                                            tasksDTO.setCurrentPirce(tasksDTO.getPrice());
                                            insertTestListener.onAdDisplay();
                                        }

                                        @Override
                                        public void onADClicked() {
                                            // Shares the isTcStatus flag, so any earlier click on
                                            // this instance suppresses the report.
                                            if (!isTcStatus) {
                                                isTcStatus = true;
                                                MyLoadLibrary.tcAdvertisementClick(tasksDTO.getTc(), new MyLoadLibraryListener() {
                                                    @Override
                                                    public void onResult(boolean isTc) {
                                                        if (!isTc) {
                                                            ViewUtils.pushCacheStatics(mContext, tasksDTO, 3, "0");
                                                        } else {
                                                            ViewUtils.pushCacheStatics(mContext, tasksDTO, 3, "300");
                                                        }
                                                    }
                                                });
                                            }
                                            insertTestListener.onAdClick();
                                        }

                                        @Override
                                        public void onADLeftApplication() {
                                        }

                                        @Override
                                        public void onADClosed() {
                                            insertTestListener.onAdDismiss();
                                        }

                                        @Override
                                        public void onADOpened() {

                                        }

                                        @Override
                                        public void onNoAD(AdError adError) {
                                            // Failure resets the loaded flag and reports only the
                                            // code.
                                            tasksDTO.setLoaded(false);
                                            tasksDTO.onFailMessage(adError.getErrorCode(), adError.getErrorMsg());
                                            listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, adError.getErrorCode() + "");
                                        }
                                    });
                                    // Same ordering rule as for the full-screen form: the options
                                    // are applied to iad before loadAD.
                                    setVideoOption();
                                    iad.loadAD();
                                    return;
                                }
                                // Native ad count for zxr: drawType 5 or 6 asks for 2 ads, 9 or 2
                                // asks for 3, and any other value asks for 1. For example,
                                // drawType 9 ends in loadData(3). The kuaishouzxr branch uses the
                                // same table.
                                int type = tasksDTO.getDrawType();
                                int adCount = 1;
                                if (type == 5 || type == 6) {
                                    adCount = 2;
                                } else if (type == 9 || type == 2) {
                                    adCount = 3;
                                }
                                nativeAD = new NativeUnifiedAD(context, tasksDTO.getAdSpaceId(), new NativeADUnifiedListener() {

                                    @Override
                                    public void onADLoaded(List<NativeUnifiedADData> list) {
                                        // A null or empty list is reported as "20001" without
                                        // onFailMessage.
                                        if (list == null || list.isEmpty()) {
                                            tasksDTO.setLoaded(false);
                                            listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20001");
                                            return;
                                        }
                                        tasksDTO.setLoaded(true);
                                        // Only the first item sets the price and the stored
                                        // object. The whole list is kept through setGdtNativeData
                                        // for later use.
                                        NativeUnifiedADData data = list.get(0);
                                        if (data.getECPM() > 0 && tasksDTO.getCb() == 1) {
                                            tasksDTO.setPrice(data.getECPM());
                                            tasksDTO.setCurrentPirce(data.getECPM());
                                            tasksDTO.setBidding(true);
                                        }
                                        tasksDTO.setObject(data);
                                        tasksDTO.setGdtNativeData(list);
                                        insertTestListener.onAdReceived();
                                        listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                                    }

                                    @Override
                                    public void onNoAD(AdError adError) {
                                        // No ad: the code goes both to onFailMessage and, as text,
                                        // to the listener.
                                        tasksDTO.setLoaded(false);
                                        tasksDTO.onFailMessage(adError.getErrorCode(), adError.getErrorMsg());
                                        listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, adError.getErrorCode() + "");
                                    }
                                });
                                // The count chosen above is the only argument of the request.
                                nativeAD.loadData(adCount);
                            }
                        });
            } else if ("kuaishou".equals(tasksDTO.getPlatformId()) || "kuaishouzxr".equals(tasksDTO.getPlatformId())) {
                if (!DeviceUtils.isCheckPusClass(AdConstant.INIT_KS_SDK)) {
                    tasksDTO.onFailMessage(-100199, "loading ad failed");
                    tasksDTO.setLoaded(false);
                    listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "-100199");
                    return;
                }
                // kuaishou loads a reward video or an interstitial; kuaishouzxr loads native ads.
                if ("kuaishou".equals(tasksDTO.getPlatformId())) {

                    // The init outcome is always reported. A request is built only in onSuccess.
                    KSTInitHolder holder = new KSTInitHolder(mContext, tasksDTO.getAppId(), new KSTInitHolder.KSInitListener() {
                        @Override
                        public void onFailed(int code, String msg) {
                            tasksDTO.setLoaded(false);
                            tasksDTO.onFailMessage(code, msg);
                            listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, code + "");
                        }

                        @Override
                        public void onSuccess() {
                            // With hasrequestKs, the block below runs once per instance even if
                            // onSuccess is delivered again.
                            if (!hasrequestKs) {
                                hasrequestKs = true;
                                if (tasksDTO.getAt() == 6) {
                                    // Reward requests use the SDK's load manager directly; no ad
                                    // count is set, so the scene default applies.
                                    KsLoadManager manager = KsAdSDK.getLoadManager();
                                    // An ad space id that is not a number fails the entry with -1.
                                    // The reward scene also carries getVideoType() as its screen
                                    // orientation.
                                    long ksSlotId;
                                    try {
                                        ksSlotId = Long.parseLong(tasksDTO.getAdSpaceId());
                                    } catch (NumberFormatException e) {
                                        tasksDTO.setLoaded(false);
                                        tasksDTO.onFailMessage(-1, "代码位ID不合法");
                                        listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "-1");
                                        return;
                                    }
                                    KsScene scene = new KsScene.Builder(ksSlotId).screenOrientation(tasksDTO.getVideoType()).build();
                                    manager.loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
                                        @Override
                                        public void onError(int code, String msg) {
                                            tasksDTO.setLoaded(false);
                                            tasksDTO.onFailMessage(code, msg);
                                            // The result string joins code and message, e.g.
                                            // "40003,Error Msg:no ad".
                                            listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, code + ",Error Msg:" + msg);
                                        }

                                        @Override
                                        public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
                                            // A null or empty list fails with "20001" and no
                                            // onFailMessage.
                                            if (list == null || list.isEmpty()) {
                                                tasksDTO.setLoaded(false);
                                                listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20001");
                                                return;
                                            }
                                            // Only the first returned ad is stored and priced; any
                                            // further items are ignored.
                                            tasksDTO.setLoaded(true);
                                            tasksDTO.setObject(list.get(0));
                                            if (list.get(0) != null && list.get(0).getECPM() > 0 && tasksDTO.getCb() == 1) {
                                                tasksDTO.setPrice(list.get(0).getECPM());
                                                tasksDTO.setCurrentPirce(list.get(0).getECPM());
                                                tasksDTO.setBidding(true);
                                            }
                                            insertTestListener.onAdReceived();
                                            listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                                        }

                                        @Override
                                        public void onRewardVideoResult(List<KsRewardVideoAd> list) {

                                        }
                                    });
                                    // Returning prevents the interstitial request below after a
                                    // reward request.
                                    return;
                                }

                                // When getAdConversionStatus() is true, the interstitial is not
                                // requested. The entry fails locally with -10101010, while the
                                // listener receives "20001".
                                if (tasksDTO.getAdConversionStatus()) {
                                    LogUtil.i("屏蔽广告");
                                    tasksDTO.setLoaded(false);
                                    tasksDTO.onFailMessage(-10101010, "屏蔽当前广告");
                                    listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20001");
                                    return;
                                }

                                KsLoadManager manager = KsAdSDK.getLoadManager();
                                long ksSlotId;
                                try {
                                    ksSlotId = Long.parseLong(tasksDTO.getAdSpaceId());
                                } catch (NumberFormatException e) {
                                    tasksDTO.setLoaded(false);
                                    tasksDTO.onFailMessage(-1, "代码位ID不合法");
                                    listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "-1");
                                    return;
                                }
                                // The interstitial scene carries only the slot id; no orientation
                                // or ad count is set.
                                KsScene scene = new KsScene.Builder(ksSlotId).build();
                                manager.loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
                                    @Override
                                    public void onRequestResult(int i) {

                                    }

                                    @Override
                                    public void onError(int code, String msg) {
                                        tasksDTO.setLoaded(false);
                                        tasksDTO.onFailMessage(code, msg);
                                        // Load errors report the code only, while onFailMessage
                                        // also receives the message.
                                        listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, code + "");
                                    }

                                    @Override
                                    public void onInterstitialAdLoad(List<KsInterstitialAd> list) {
                                        // An empty answer fails with "20001".
                                        if (list == null || list.isEmpty()) {
                                            tasksDTO.setLoaded(false);
                                            listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20001");
                                            return;
                                        }
                                        tasksDTO.setLoaded(true);
                                        // As in the reward path, the first ad alone is stored and
                                        // priced.
                                        tasksDTO.setObject(list.get(0));
                                        if (list.get(0) != null && list.get(0).getECPM() > 0 && tasksDTO.getCb() == 1) {
                                            tasksDTO.setPrice(list.get(0).getECPM());
                                            tasksDTO.setCurrentPirce(list.get(0).getECPM());
                                            tasksDTO.setBidding(true);
                                        }
                                        insertTestListener.onAdReceived();
                                        listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                                    }
                                });
                            }
                        }
                    });
                } else {
                    // kuaishouzxr: native ads, with the same once-only guard on onSuccess.
                    KSTInitHolder holder = new KSTInitHolder(mContext, tasksDTO.getAppId(), new KSTInitHolder.KSInitListener() {
                        @Override
                        public void onFailed(int code, String msg) {
                            tasksDTO.setLoaded(false);
                            tasksDTO.onFailMessage(code, msg);
                            listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, code + "");
                        }

                        @Override
                        public void onSuccess() {
                            if (!hasrequestKs) {
                                hasrequestKs = true;
                                // Same count table as the zxr native path. For example, drawType 5
                                // results in setAdNum(2), and drawType 1 in setAdNum(1).
                                int loadCount = 1;
                                int type = tasksDTO.getDrawType();
                                if (type == 5 || type == 6) {
                                    loadCount = 2;
                                } else if (type == 9 || type == 2) {
                                    loadCount = 3;
                                }
                                KsLoadManager manager = KsAdSDK.getLoadManager();
                                NativeAdExtraData mNativeAdExtraData = new NativeAdExtraData();
                                // Shake interaction is switched on through the extra data attached
                                // to the scene below.
                                mNativeAdExtraData.setEnableShake(true);
                                long ksSlotId;
                                try {
                                    ksSlotId = Long.parseLong(tasksDTO.getAdSpaceId());
                                } catch (NumberFormatException e) {
                                    tasksDTO.setLoaded(false);
                                    tasksDTO.onFailMessage(-1, "代码位ID不合法");
                                    listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "-1");
                                    return;
                                }
                                KsScene scene = new KsScene.Builder(ksSlotId).setNativeAdExtraData(mNativeAdExtraData).build();
                                // The ad count is set on the built scene, before loadNativeAd
                                // receives it.
                                scene.setAdNum(loadCount);
                                manager.loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
                                    @Override
                                    public void onError(int i, String s) {
                                        tasksDTO.setLoaded(false);
                                        tasksDTO.onFailMessage(i, s);
                                        listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, i + "");
                                    }

                                    @Override
                                    public void onNativeAdLoad(List<KsNativeAd> list) {
                                        // A null or empty list is reported as "20001" and ends the
                                        // callback.
                                        if (list == null || list.isEmpty()) {
                                            listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20001");
                                            return;
                                        }
                                        tasksDTO.setLoaded(true);
                                        // The first ad drives price and setObject, and the full
                                        // list is kept through setKsNativeData.
                                        KsNativeAd ksDrawAd = list.get(0);
                                        if (ksDrawAd != null && ksDrawAd.getECPM() > 0 && tasksDTO.getCb() == 1) {
                                            tasksDTO.setPrice(ksDrawAd.getECPM());
                                            tasksDTO.setCurrentPirce(ksDrawAd.getECPM());
                                            tasksDTO.setBidding(true);
                                        }
                                        tasksDTO.setObject(ksDrawAd);
                                        tasksDTO.setKsNativeData(list);
                                        insertTestListener.onAdReceived();
                                        listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                                    }
                                });
                            }
                        }
                    });
                }
            } else if ("toutiao".equals(tasksDTO.getPlatformId()) || "toutiaozxr".equals(tasksDTO.getPlatformId())) {
                if (!DeviceUtils.isCheckPusClass(AdConstant.INIT_CSJ_SDK)) {
                    tasksDTO.onFailMessage(-100199, "loading ad failed");
                    tasksDTO.setLoaded(false);
                    listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "-100199");
                    return;
                }
                if ("toutiao".equals(tasksDTO.getPlatformId())) {
                    // Initialisation reports through TTAdInitListener, and the request is built
                    // only in onSuccess.
                    TTAdManagerHolder.init(context, tasksDTO.getAppId(),
                            new TTAdManagerHolder.TTAdInitListener() {
                                @Override
                                public void onFailed(int code, String msg) {
                                    tasksDTO.setLoaded(false);
                                    tasksDTO.onFailMessage(code, msg);
                                    listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, code + "");
                                }

                                @Override
                                public void onSuccess() {
                                    // A successful init callback is not enough:
                                    // TTAdSdk.isSdkReady() must also be true. Otherwise the entry
                                    // fails with "-100198", and no ad native object is created.
                                    if (!TTAdSdk.isSdkReady()) {
                                        tasksDTO.setLoaded(false);
                                        listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "-100198");
                                        return;
                                    }
                                    TTAdManager ttAdManager = TTAdManagerHolder.get();
                                    mTTAdNative = ttAdManager.createAdNative(context);

                                    // The price entry starts with an empty list. It is handed to
                                    // the mediation slot under "prices", next to the entry itself
                                    // under "config". After caching, this list is the price
                                    // fallback used when the SDK gives no positive eCPM, and the
                                    // fallback applies only if the list is non-empty by then.
                                    final TTPriceEntry mTTStartPrice = new TTPriceEntry();
                                    mTTStartPrice.setTtPriceLis(new ArrayList<>());
                                    MediationAdSlot mediationAdSlot = new MediationAdSlot
                                            .Builder()
                                            .setBidNotify(true)
                                            .setExtraObject("config", tasksDTO)
                                            .setExtraObject("prices", mTTStartPrice)
                                            .setMuted(true)
                                            .build();
                                    LogUtil.i("TOUTIAO task getAdSpaceId(): " + tasksDTO.getAdSpaceId());
                                    // Express size comes from the entry's getWidth() and
                                    // getHeight(). The slot uses TTAdLoadType.LOAD, allows deep
                                    // links and carries the mediation slot built above.
                                    AdSlot.Builder builder = new AdSlot.Builder()
                                            .setCodeId(tasksDTO.getAdSpaceId()) //广告位id
                                            .setSupportDeepLink(true)
                                            .setAdLoadType(TTAdLoadType.LOAD)
                                            .setExpressViewAcceptedSize(tasksDTO.getWidth(), tasksDTO.getHeight())
                                            .setMediationAdSlot(mediationAdSlot);
                                    // Reward requests also carry the entry's user id and
                                    // getVideoType() as orientation. Otherwise the same builder
                                    // serves the full-screen request unchanged.
                                    if (tasksDTO.getAt() == 6) {
                                        builder.setUserID(tasksDTO.getVideoUserId())//用户id
                                                .setOrientation(tasksDTO.getVideoType());//视频播放方向
                                    }


                                    AdSlot adSlot = builder.build();

                                    // getAt() == 6 loads a reward video; any other value loads a
                                    // full-screen video.
                                    if (tasksDTO.getAt() == 6) {

                                        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                                            @Override
                                            public void onError(int i, String s) {
                                                // Load errors put code and message into
                                                // onFailMessage and report the code.
                                                tasksDTO.setLoaded(false);
                                                tasksDTO.onFailMessage(i, s);
                                                listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, i + "");
                                            }

                                            @Override
                                            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                                                // Loading only attaches the display, click and close
                                                // forwarding. Success is reported later, from
                                                // onRewardVideoCached with the ad.
                                                if (ad != null) {
                                                    ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                                                        @Override
                                                        public void onAdShow() {
                                                            insertTestListener.onAdDisplay();
                                                        }

                                                        @Override
                                                        public void onAdVideoBarClick() {
                                                            // Same once-per-instance click report, driven here
                                                            // by the video bar click.
                                                            if (!isTcStatus) {
                                                                isTcStatus = true;
                                                                MyLoadLibrary.tcAdvertisementClick(tasksDTO.getTc(), new MyLoadLibraryListener() {
                                                                    @Override
                                                                    public void onResult(boolean isTc) {
                                                                        if (!isTc) {
                                                                            ViewUtils.pushCacheStatics(mContext, tasksDTO, 3, "0");
                                                                        } else {
                                                                            ViewUtils.pushCacheStatics(mContext, tasksDTO, 3, "300");
                                                                        }
                                                                    }
                                                                });
                                                            }
                                                            insertTestListener.onAdClick();
                                                        }

                                                        @Override
                                                        public void onAdClose() {
                                                            insertTestListener.onAdDismiss();
                                                        }

                                                        @Override
                                                        public void onVideoComplete() {

                                                        }

                                                        @Override
                                                        public void onVideoError() {
                                                            // A playback error is reported as a failure with
                                                            // -9999 and "20001" through onHasResult, even if
                                                            // caching has already reported success for this
                                                            // entry.
                                                            tasksDTO.setLoaded(false);
                                                            tasksDTO.onFailMessage(-9999, "loading ad failed");
                                                            listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20001");
                                                        }

                                                        @Override
                                                        public void onRewardVerify(boolean isVerify, int amount, String errorMsg, int code,
                                                                                   String info) {

                                                        }

                                                        @Override
                                                        public void onSkippedVideo() {

                                                        }

                                                        @Override
                                                        public void onRewardArrived(boolean b, int i, Bundle bundle) {

                                                        }
                                                    });
                                                }


                                            }

                                            @Override
                                            public void onRewardVideoCached() {

                                            }

                                            @Override
                                            public void onRewardVideoCached(TTRewardVideoAd ad) {
                                                // With cb 1, ProjectUtil.getCsjBestEcpm gives the
                                                // price and marks bidding when it is positive. If it
                                                // is 0 or less and the prices list has entries,
                                                // ProjectUtil.getTTPrice of that list is used
                                                // instead, without marking bidding. The current
                                                // price is not set on either path here.
                                                if (ad != null) {
                                                    if (tasksDTO.getCb() == 1) {
                                                        int price = ProjectUtil.getCsjBestEcpm(ad);
                                                        if (price > 0) {
                                                            tasksDTO.setPrice(price);
                                                            tasksDTO.setBidding(true);
                                                        } else {
                                                            if (mTTStartPrice.getTtPriceLis() != null && !mTTStartPrice.getTtPriceLis().isEmpty()) {
                                                                tasksDTO.setPrice(ProjectUtil.getTTPrice(mTTStartPrice));
                                                            }
                                                        }
                                                    }
                                                    // The ad's media extra info is cached through
                                                    // DeviceUtils before the entry is marked loaded.
                                                    DeviceUtils.setCsjGromoreMediaExtraInfoCache(context, ad.getMediaExtraInfo());
                                                    tasksDTO.setLoaded(true);
                                                    tasksDTO.setObject(ad);

                                                    insertTestListener.onAdReceived();
                                                    listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                                                } else {
                                                    // A null ad on caching fails with "20001".
                                                    tasksDTO.setLoaded(false);
                                                    listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20001");
                                                }
                                            }
                                        });
                                    } else {
                                        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                                            @Override
                                            public void onError(int i, String s) {
                                                // This error path reports the code without calling
                                                // onFailMessage.
                                                tasksDTO.setLoaded(false);
                                                listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, i + "");
                                            }

                                            @Override
                                            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {

                                            }

                                            @Override
                                            public void onFullScreenVideoCached() {

                                            }

                                            @Override
                                            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                                                if (ad != null) {
                                                    // Same pricing as the reward cache callback: best
                                                    // eCPM first, then the prices list when that value
                                                    // is not positive.
                                                    if (tasksDTO.getCb() == 1) {
                                                        int price = ProjectUtil.getCsjBestEcpm(ad);
                                                        if (price > 0) {
                                                            tasksDTO.setPrice(price);
                                                            tasksDTO.setBidding(true);
                                                        } else {
                                                            if (mTTStartPrice.getTtPriceLis() != null && !mTTStartPrice.getTtPriceLis().isEmpty()) {
                                                                tasksDTO.setPrice(ProjectUtil.getTTPrice(mTTStartPrice));
                                                            }
                                                        }
                                                    }
                                                    tasksDTO.setLoaded(true);
                                                    tasksDTO.setObject(ad);
                                                    insertTestListener.onAdReceived();
                                                    // The show-time listener is attached before
                                                    // onHasResult, so it is already in place when the
                                                    // caller learns that the ad is ready.
                                                    bindAdNativeListener(ad, tasksDTO, insertTestListener);
                                                    listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                                                } else {
                                                    // A null ad fails with "20001".
                                                    tasksDTO.setLoaded(false);
                                                    listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20001");
                                                }
                                            }
                                        });
                                    }
                                }
                            });
                } else {
                    // toutiaozxr has its own try. An exception during its setup is printed here,
                    // and no result is reported for the entry.
                    try {
                        TTAdManagerHolder.init(context, tasksDTO.getAppId(),
                                new TTAdManagerHolder.TTAdInitListener() {
                                    @Override
                                    public void onFailed(int code, String msg) {
                                        tasksDTO.setLoaded(false);
                                        tasksDTO.onFailMessage(code, msg);
                                        listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, code + "");
                                    }

                                    @Override
                                    public void onSuccess() {
                                        // Same readiness check as the toutiao path, failing with
                                        // "-100198".
                                        if (!TTAdSdk.isSdkReady()) {
                                            tasksDTO.setLoaded(false);
                                            listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "-100198");
                                            return;
                                        }

                                        final TTAdManager mTTAdManager = TTAdManagerHolder.get();
                                        mTTAdNative = mTTAdManager.createAdNative(context);

                                        // Same empty price entry and mediation slot as the toutiao
                                        // path. The list serves as the fallback price source after
                                        // loading.
                                        final TTPriceEntry mTTStartPrice = new TTPriceEntry();
                                        mTTStartPrice.setTtPriceLis(new ArrayList<>());
                                        MediationAdSlot mediationAdSlot = new MediationAdSlot
                                                .Builder()
                                                .setBidNotify(true)
                                                .setExtraObject("config", tasksDTO)
                                                .setExtraObject("prices", mTTStartPrice)
                                                .setMuted(true)
                                                .build();

                                        // The image size is the full screen size in pixels, and
                                        // exactly one ad is requested. Unlike the toutiao path, no
                                        // express size is set.
                                        AdSlot adSlot = new AdSlot.Builder()
                                                .setCodeId(tasksDTO.getAdSpaceId()) //广告位id
                                                .setImageAcceptedSize(ProjectUtil.getScreenWidthInPx(context), ProjectUtil.getScreenHeightInPx(context))
                                                .setAdCount(1) //请求广告数量
                                                .setMediationAdSlot(mediationAdSlot)
                                                .build();

                                        mTTAdNative.loadDrawFeedAd(adSlot, new TTAdNative.DrawFeedAdListener() {
                                            @Override
                                            public void onError(int i, String s) {
                                                tasksDTO.setLoaded(false);
                                                tasksDTO.onFailMessage(i, s);
                                                listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, i + "");
                                            }

                                            @Override
                                            public void onDrawFeedAdLoad(List<TTDrawFeedAd> list) {
                                                // A null or empty list fails with "20001".
                                                if (list == null || list.isEmpty()) {
                                                    tasksDTO.setLoaded(false);
                                                    listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20001");
                                                    return;
                                                }
                                                tasksDTO.setLoaded(true);
                                                // With cb 1, the best eCPM of the first ad sets
                                                // price and bidding when it is positive. Otherwise
                                                // the prices list is used when it has entries.
                                                if (tasksDTO.getCb() == 1) {
                                                    int price = ProjectUtil.getCsjBestEcpm(list.get(0));

                                                    if (price > 0) {
                                                        tasksDTO.setBidding(true);
                                                        tasksDTO.setPrice(price);
                                                    } else {
                                                        if (mTTStartPrice.getTtPriceLis() != null && !mTTStartPrice.getTtPriceLis().isEmpty()) {
                                                            tasksDTO.setPrice(ProjectUtil.getTTPrice(mTTStartPrice));
                                                        }
                                                    }
                                                }
                                                TTDrawFeedAd ad = list.get(0);
                                                // Media extra info is cached only for a non-null
                                                // first ad; the first element is still stored as the
                                                // ad object.
                                                if (ad != null) {
                                                    DeviceUtils.setCsjGromoreMediaExtraInfoCache(context, ad.getMediaExtraInfo());
                                                }
                                                tasksDTO.setObject(list.get(0));
                                                insertTestListener.onAdReceived();
                                                listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                                            }
                                        });
                                    }
                                });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if ("my".equals(tasksDTO.getPlatformId())) {
                // Platform "my": getAt() == 6 loads a reward video and returns; any other value
                // loads an interstitial.
                if (tasksDTO.getAt() == 6) {
                    // The entrance is initialised with the application context, cast to
                    // Application, before the reward manager is created.
                    MobAdEntrance.getInstance().init((Application) context.getApplicationContext());
                    // The reward manager takes app key, app id, slot id, uid, reward name, user
                    // id, video type and reward amount straight from the entry.
                    myVideoManger = new MyVideoManger(context, tasksDTO.getAppKey(), tasksDTO.getAppId(), tasksDTO.getAdSpaceId(), tasksDTO.getUid(), tasksDTO.getVideoRewardName(), tasksDTO.getVideoUserId(),
                            tasksDTO.getVideoType(), tasksDTO.getVideoRewardAmount(), new MyVideoListener() {
                        @Override
                        public void onAdClick() {
                            // The first click of the instance triggers the tc report; later clicks
                            // only forward the event.
                            if (!isTcStatus) {
                                isTcStatus = true;
                                MyLoadLibrary.tcAdvertisementClick(tasksDTO.getTc(), new MyLoadLibraryListener() {
                                    @Override
                                    public void onResult(boolean isTc) {
                                        if (!isTc) {
                                            ViewUtils.pushCacheStatics(mContext, tasksDTO, 3, "0");
                                        } else {
                                            ViewUtils.pushCacheStatics(mContext, tasksDTO, 3, "300");
                                        }
                                    }
                                });
                            }
                            insertTestListener.onAdClick();
                        }

                        @Override
                        public void onRewardVideoCached() {
                            // A positive eCPM with cb 1 updates price and current price. This
                            // branch does not call setBidding.
                            tasksDTO.setLoaded(true);
                            tasksDTO.setObject(myVideoManger);
                            if (myVideoManger.getEcpm() > 0 && tasksDTO.getCb() == 1) {
                                tasksDTO.setPrice(myVideoManger.getEcpm());
                                tasksDTO.setCurrentPirce(myVideoManger.getEcpm());
                            }
                            insertTestListener.onAdReceived();
                            listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                        }

                        @Override
                        public void onAdFailed(String msg) {
                            tasksDTO.setLoaded(false);
                            // The raw message is the result string, and onFailMessage receives
                            // -9999 with it.
                            tasksDTO.onFailMessage(-9999, msg);
                            listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, msg);
                        }

                        @Override
                        public void onVideoComplete() {
                        }

                        @Override
                        public void onRewardVerify(boolean isSuccess, int type, String msg) {

                        }

                        @Override
                        public void onAdVideoBarClick() {
                            // Shares isTcStatus with onAdClick, so clicking both reports only
                            // once.
                            if (!isTcStatus) {
                                isTcStatus = true;
                                MyLoadLibrary.tcAdvertisementClick(tasksDTO.getTc(), new MyLoadLibraryListener() {
                                    @Override
                                    public void onResult(boolean isTc) {
                                        if (!isTc) {
                                            ViewUtils.pushCacheStatics(mContext, tasksDTO, 3, "0");
                                        } else {
                                            ViewUtils.pushCacheStatics(mContext, tasksDTO, 3, "300");
                                        }
                                    }
                                });
                            }
                            insertTestListener.onAdClick();
                        }

                        @Override
                        public void onAdClose() {
                            insertTestListener.onAdDismiss();
                        }

                        @Override
                        public void onAdShow() {
                            // Display aligns the current price with the price and sends statistics
                            // with event type 2 and "0". The only other pushCacheStatics calls in
                            // this class send event type 3 on clicks.
                            insertTestListener.onAdDisplay();
                            tasksDTO.setCurrentPirce(tasksDTO.getPrice());
                            ViewUtils.pushCacheStatics(mContext, tasksDTO, 2, "0");
                        }
                    });
                    myVideoManger.loadAd();
                    // Returning prevents the interstitial manager below from also loading.
                    return;
                }

                // The interstitial manager takes app key, app id, slot id and uid from the entry.
                // Its listener reads the manager back through the field.
                myInsertManager = new MyInsertManager(context, tasksDTO.getAppKey(), tasksDTO.getAppId(), tasksDTO.getAdSpaceId(), tasksDTO.getUid(), new MyInsertListener() {

                    @Override
                    public void onAdClick(String msg) {
                        // Same once-per-instance click report as the reward listener.
                        if (!isTcStatus) {
                            isTcStatus = true;
                            MyLoadLibrary.tcAdvertisementClick(tasksDTO.getTc(), new MyLoadLibraryListener() {
                                @Override
                                public void onResult(boolean isTc) {
                                    if (!isTc) {
                                        ViewUtils.pushCacheStatics(mContext, tasksDTO, 3, "0");
                                    } else {
                                        ViewUtils.pushCacheStatics(mContext, tasksDTO, 3, "300");
                                    }
                                }
                            });
                        }
                        insertTestListener.onAdClick();
                    }

                    @Override
                    public void onAdFailed(String msg) {
                        tasksDTO.setLoaded(false);
                        // The failure reports the raw message, with -9999 for onFailMessage.
                        tasksDTO.onFailMessage(-9999, msg);
                        listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, msg);
                    }

                    @Override
                    public void onAdReceived(String msg) {

                    }

                    @Override
                    public void onRenderSuccess() {
                        // Same pricing as the reward manager: a positive eCPM with cb 1 updates
                        // both prices without marking bidding.
                        tasksDTO.setLoaded(true);
                        tasksDTO.setObject(myInsertManager);
                        if (myInsertManager.getEcpm() > 0 && tasksDTO.getCb() == 1) {
                            tasksDTO.setPrice(myInsertManager.getEcpm());
                            tasksDTO.setCurrentPirce(myInsertManager.getEcpm());
                        }
                        insertTestListener.onAdReceived();
                        listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                    }

                    @Override
                    public void onAdDisplay(String msg) {
                        // Display sets the current price to the price before forwarding the event.
                        tasksDTO.setCurrentPirce(tasksDTO.getPrice());
                        insertTestListener.onAdDisplay();
                    }

                    @Override
                    public void onAdDismiss(String msg) {
                        insertTestListener.onAdDismiss();
                    }
                });
                myInsertManager.loadAd();
            } else if ("qumeng".equals(tasksDTO.getPlatformId()) || "qumengzxr".equals(tasksDTO.getPlatformId())) {
                // Both qumeng ids first require
                // DeviceUtils.isCheckPusClass(AdConstant.INIT_HAILIANG_QUMENG_SDK). When it is
                // false, the entry fails with -100199.
                if (!DeviceUtils.isCheckPusClass(AdConstant.INIT_HAILIANG_QUMENG_SDK)) {
                    tasksDTO.onFailMessage(-100199, "loading ad failed");
                    tasksDTO.setLoaded(false);
                    listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "-100199");
                    return;
                }
                // The SDK is configured and initialised on every construction for either qumeng
                // id. Its custom control comes from QmDataObtainController bound to this context.
                QMConfig config = new QMConfig.Builder()
                        .customControl(QmDataObtainController.getInstance().setmContext(context))
                        .build(context);
                AiClkAdManager.getInstance().init(config);
                if ("qumeng".equals(tasksDTO.getPlatformId())) {
                    // adType is 2 by default and 4 when getAt() is 6. The qumengzxr request below
                    // always uses 3.
                    int adType = 2;
                    if (tasksDTO.getAt() == 6) {
                        adType = 4;
                    }
                    AdRequestParam reqParam = new com.qumeng.advlib.core.AdRequestParam.Builder()
                            .adslotID(tasksDTO.getAdSpaceId())
                            .adType(adType)
                            .adLoadListener(new com.qumeng.advlib.core.AdRequestParam.ADLoadListener() {
                                @Override
                                public void onADLoaded(final IMultiAdObject iMultiAdObject) {
                                    // A null ad object fails with "20001". Otherwise the object is
                                    // stored and priced under the usual eCPM rule.
                                    if (iMultiAdObject != null) {
                                        tasksDTO.setLoaded(true);
                                        tasksDTO.setObject(iMultiAdObject);
                                        if (iMultiAdObject.getECPM() > 0 && tasksDTO.getCb() == 1) {
                                            tasksDTO.setPrice(iMultiAdObject.getECPM());
                                            tasksDTO.setCurrentPirce(iMultiAdObject.getECPM());
                                            tasksDTO.setBidding(true);
                                        }
                                        insertTestListener.onAdReceived();
                                        listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                                    } else {
                                        tasksDTO.setLoaded(false);
                                        listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20001");
                                    }
                                }

                                @Override
                                public void onAdFailed(String s) {
                                    // The message goes to onFailMessage as it is and to the
                                    // listener after ProjectUtil.changeQmMsg. qumengzxr reports it
                                    // unchanged.
                                    tasksDTO.setLoaded(false);
                                    tasksDTO.onFailMessage(-9999, s);
                                    listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "" + ProjectUtil.changeQmMsg(s));
                                }
                            })
                            .build();
                    // When createAdRequest returns null, no request is sent and the entry is
                    // reported as "20001".
                    IMultiAdRequest multiAdRequest = AiClkAdManager.getInstance().createAdRequest();
                    if (multiAdRequest != null) {
                        multiAdRequest.invokeADV(reqParam);
                    } else {
                        tasksDTO.setLoaded(false);
                        listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20001");
                    }

                } else {
                    // Here the request object is created before the parameters. A null request
                    // again reports "20001" without sending anything.
                    IMultiAdRequest multiAdRequest = AiClkAdManager.getInstance().createAdRequest();
                    AdRequestParam reqParam = new com.qumeng.advlib.core.AdRequestParam.Builder()
                            .adslotID(tasksDTO.getAdSpaceId())
                            .adType(3)
                            .adLoadListener(new com.qumeng.advlib.core.AdRequestParam.ADLoadListener() {
                                @Override
                                public void onADLoaded(final IMultiAdObject iMultiAdObject) {
                                    // Same success handling as the qumeng path.
                                    if (iMultiAdObject != null) {
                                        tasksDTO.setLoaded(true);
                                        tasksDTO.setObject(iMultiAdObject);
                                        if (iMultiAdObject.getECPM() > 0 && tasksDTO.getCb() == 1) {
                                            tasksDTO.setPrice(iMultiAdObject.getECPM());
                                            tasksDTO.setCurrentPirce(iMultiAdObject.getECPM());
                                            tasksDTO.setBidding(true);
                                        }
                                        insertTestListener.onAdReceived();
                                        listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                                    } else {
                                        tasksDTO.setLoaded(false);
                                        listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20001");
                                    }
                                }

                                @Override
                                public void onAdFailed(String s) {
                                    // The failure message is reported unchanged, with -9999 for
                                    // onFailMessage.
                                    tasksDTO.setLoaded(false);
                                    tasksDTO.onFailMessage(-9999, s);
                                    listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, s + "");
                                }
                            })
                            .build();
                    if (multiAdRequest != null) {
                        multiAdRequest.invokeADV(reqParam);
                    } else {
                        tasksDTO.setLoaded(false);
                        listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20001");
                    }
                }

            } else if ("ubix".equals(tasksDTO.getPlatformId())) {
                // ubix first requires DeviceUtils.isCheckPusClass(AdConstant.INIT_UBIX_SDK). When
                // it is false, the entry fails with -100199.
                if (!DeviceUtils.isCheckPusClass(AdConstant.INIT_UBIX_SDK)) {
                    tasksDTO.onFailMessage(-100199, "loading ad failed");
                    tasksDTO.setLoaded(false);
                    listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "-100199");
                    return;
                }
                // The privacy answers are not fixed: each callback asks MyCustomControl at the
                // moment the SDK queries it. Debug mode is off.
                UMNAdConfig mUMNAdConfig = new UMNAdConfig.Builder().setAppId(tasksDTO.getAppId()).setDebug(false)
                        .setPrivacyConfig(new UMNPrivacyConfig() {
                            @Override
                            public boolean isCanUseLocation() {
                                return MyCustomControl.getInstance().isCanUseLocation();
                            }

                            @Override
                            public boolean isCanUsePhoneState() {
                                return MyCustomControl.getInstance().isCanUsePhoneState();
                            }

                            @Override
                            public boolean isCanUseWriteExternal() {
                                return MyCustomControl.getInstance().isCanUseWriteExternal();
                            }

                            @Override
                            public boolean appList() {
                                return MyCustomControl.getInstance().isCanUseApplist();
                            }
                        })
                        .build();

                // Initialisation runs on every construction for ubix, before the interstitial is
                // created.
                UMNAdManager.getInstance().init(context, mUMNAdConfig);
                // Width is the screen width minus 50 dp, converted to dp. Height is 1.5 times
                // that, using integer division. For example, if the width converts to 311 dp, the
                // height is 311 * 3 / 2 = 466.
                int width = ProjectUtil.px2dip(context, ProjectUtil.getScreenWidthInPx(context) - ProjectUtil.dip2px(context, 50.0F));
                int height = width * 3 / 2;
                //创建广告请求参数AdParams
                UMNInterstitalParams mUMNInterstitalParams = new UMNInterstitalParams.Builder().setSlotId(tasksDTO.getAdSpaceId()).setInterstitalWidth(width)
                        .setInterstitalHeight(height).build();

                //创建插屏Ad对象
                interstitalAd = new UMNInterstitalAd(context, mUMNInterstitalParams, new UMNInterstitalListener() {
                    @Override
                    public void onAdLoadSuccess(UMNAdInfo adInfo) {
                        // The loaded flag and the stored object are set before pricing, so they
                        // hold even when no eCPM is given.
                        tasksDTO.setLoaded(true);
                        tasksDTO.setObject(interstitalAd);
                        // The eCPM arrives as a string. An empty value skips pricing. Otherwise it
                        // is parsed as a double and truncated, so "12.9" gives price 12 when it is
                        // positive and cb is 1.
                        if (!TextUtils.isEmpty(interstitalAd.getEcpmInfo().getEcpm())) {
                            double point = Double.parseDouble(interstitalAd.getEcpmInfo().getEcpm());
                            if (point > 0 && tasksDTO.getCb() == 1) {
                                tasksDTO.setPrice((int) point);
                                tasksDTO.setCurrentPirce((int) point);
                                tasksDTO.setBidding(true);
                            }
                        }
                        insertTestListener.onAdReceived();
                        listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                    }

                    @Override
                    public void onAdExposure() {
                        // Exposure aligns the current price with the price before forwarding the
                        // display event.
                        tasksDTO.setCurrentPirce(tasksDTO.getPrice());
                        insertTestListener.onAdDisplay();
                    }

                    @Override
                    public void onAdClicked() {
                        // Same once-per-instance click report as the other platforms.
                        if (!isTcStatus) {
                            isTcStatus = true;
                            MyLoadLibrary.tcAdvertisementClick(tasksDTO.getTc(), new MyLoadLibraryListener() {
                                @Override
                                public void onResult(boolean isTc) {
                                    if (!isTc) {
                                        ViewUtils.pushCacheStatics(mContext, tasksDTO, 3, "0");
                                    } else {
                                        ViewUtils.pushCacheStatics(mContext, tasksDTO, 3, "300");
                                    }
                                }
                            });
                        }
                        insertTestListener.onAdClick();
                    }

                    @Override
                    public void showError(UMNError adError) {
                    }

                    @Override
                    public void onAdDismiss() {
                        insertTestListener.onAdDismiss();
                    }

                    @Override
                    public void onError(UMNError adError) {
                        // The SDK description goes to onFailMessage with -9999, and the listener
                        // receives the SDK's numeric code as text.
                        tasksDTO.setLoaded(false);
                        tasksDTO.onFailMessage(-9999, adError.getDesc());
                        listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, adError.getCode() + "");
                    }
                });
                interstitalAd.loadAd();
            } else if ("jingdongzxr".equals(tasksDTO.getPlatformId())) {
                // jingdongzxr first requires DeviceUtils.isCheckPusClass(AdConstant.INIT_JD_SDK).
                // When it is false, the entry fails with -100199.
                if (!DeviceUtils.isCheckPusClass(AdConstant.INIT_JD_SDK)) {
                    tasksDTO.onFailMessage(-100199, "loading ad failed");
                    tasksDTO.setLoaded(false);
                    listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "-100199");
                    return;
                }
                // Express width and height are used only when both are non-zero; otherwise the
                // plain width and height are taken. For example, express 300 by 0 falls back to
                // getWidth() and getHeight().
                float adWidth = tasksDTO.getExpressWidth() == 0 || tasksDTO.getExpressHigh() == 0 ? tasksDTO.getWidth() : tasksDTO.getExpressWidth();
                float adHeight = tasksDTO.getExpressWidth() == 0 || tasksDTO.getExpressHigh() == 0 ? tasksDTO.getHeight() : tasksDTO.getExpressHigh();
                // A default is computed only when both sizes are 0: 88 percent of the screen width
                // in dp, truncated, with a 9:16 height. A 360 dp screen gives 316.8, kept as 316,
                // and a height of 316 / 9 * 16 = 561.78, kept as 561. If only one size is 0, it is
                // passed on as 0.
                if (adWidth == 0 && adHeight == 0) {
                    adWidth = (int) (ProjectUtil.px2dip(context, ProjectUtil.getScreenWidthInPx(context)) * 0.88F);
                    adHeight = (int) (adWidth / 9.0F * 16.0F);
                }
                // The slot takes both sizes as floats and ad type 4.
                JADSlot mJADslot = new JADSlot.Builder().setSlotID(tasksDTO.getAdSpaceId()).setImageSize(adWidth, adHeight).setAdType(4).build();
                // 加载广告
                mJADNative = new JADNative(mJADslot);

                mJADNative.loadAd(new JADNativeLoadListener() {

                    @Override
                    public void onLoadSuccess() {
                        // A missing loader or an empty data list fails with "20001", after
                        // recording -1 and a message through onFailMessage.
                        if (mJADNative == null || mJADNative.getDataList() == null || mJADNative
                                .getDataList().isEmpty()) {
                            tasksDTO.setLoaded(false);
                            tasksDTO.onFailMessage(-1, "[ jd code : " + 1 + " , message: " + "onLoad Extra DataList isEmpty ]");
                            listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20001");
                            return;
                        }
                        // The price comes from getJADExtra() and is applied only when it is
                        // positive and getCb() is 1.
                        int price = mJADNative.getJADExtra().getPrice();
                        if (price > 0 && tasksDTO.getCb() == 1) {
                            tasksDTO.setPrice(price);
                            tasksDTO.setCurrentPirce(price);
                            tasksDTO.setBidding(true);
                        }
                        tasksDTO.setLoaded(true);
                        // The loader itself, not an item of its data list, is stored as the ad
                        // object.
                        tasksDTO.setObject(mJADNative);
                        insertTestListener.onAdReceived();
                        listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                    }

                    @Override
                    public void onLoadFailure(int code, String strMessage) {
                        // Load failures report the SDK code both to onFailMessage and, as text, to
                        // the listener.
                        tasksDTO.setLoaded(false);
                        tasksDTO.onFailMessage(code, strMessage);
                        listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, code + "");
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 穿山甲插屏回调
     */
    final void bindAdNativeListener(TTFullScreenVideoAd ad, ConfigResponseModel.Config
            tasksDTO, InsertTestListener insertKeepListener) {
        // bindAdNativeListener attaches show, click and close forwarding to a cached full-screen
        // video. At show time it re-prices the entry from the mediation manager's show eCPM, so
        // the price after display can differ from the one reported at load.
        ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                // price stays 0 when the show eCPM is missing or reading it throws, and then the
                // entry keeps its earlier price. A positive value, such as "1200" converted by
                // ProjectUtil.convertStringToInt to 1200, overwrites both price and current price
                // before onAdDisplay runs.
                int price = 0;
                try {
                    if (ad.getMediationManager().getShowEcpm().getEcpm() != null) {
                        price = ProjectUtil.convertStringToInt(ad.getMediationManager().getShowEcpm().getEcpm());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
               if(price>0){
                   tasksDTO.setPrice(price);
                   tasksDTO.setCurrentPirce(price);
               }
                insertKeepListener.onAdDisplay();
            }

            @Override
            public void onAdVideoBarClick() {
                // Uses the same isTcStatus flag as the constructor's callbacks, with a lambda in
                // place of the anonymous MyLoadLibraryListener.
                if (!isTcStatus) {
                    isTcStatus = true;
                    MyLoadLibrary.tcAdvertisementClick(tasksDTO.getTc(), isTc -> {
                        if (!isTc) {
                            ViewUtils.pushCacheStatics(mContext, tasksDTO, 3, "0");
                        } else {
                            ViewUtils.pushCacheStatics(mContext, tasksDTO, 3, "300");
                        }
                    });
                }
                // The click is forwarded on every call, reported or not.
                insertKeepListener.onAdClick();
            }

            @Override
            public void onAdClose() {
                //广告关闭
                insertKeepListener.onAdDismiss();
            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onSkippedVideo() {
            }
        });
    }

    /**
     * setVideoOption builds video options with muted auto-play, auto-play policy 1 and a muted
     * detail page, then applies them to iad. Callers must assign iad first; both callers do so
     * just before the load call.
     */
    private void setVideoOption() {
        VideoOption mOption;
        mOption = new VideoOption.Builder()
                .setAutoPlayMuted(true)
                .setAutoPlayPolicy(1)
                .setDetailPageMuted(true)
                .build();
        iad.setVideoOption(mOption);
    }
}
