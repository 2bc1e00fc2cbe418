/*
 * Starts an ad load as soon as it is constructed, choosing one SDK path from the config's platform
 * id and reporting the outcome through the given listeners. Each path initialises or checks its
 * SDK, requests one ad, and on success marks the config loaded, stores the ad object on it and
 * then calls listener.onAdReceived followed by spreadConutListener.onHasResult with code "0". When
 * the config's cb is 1 and the ad reports a positive eCPM, that eCPM replaces the config's price
 * before it is reported. Failures mark the config not loaded and report a nonzero code string
 * instead. The fields keep the SDK objects and one-shot flags that the asynchronous callbacks read
 * after the constructor has returned. A platform id matching no branch starts nothing and reports
 * nothing.
 */
package com.my.adpoymer.adapter.bidding;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.model.NativeAdExtraData;
import com.my.adpoymer.adapter.controller.GDTInitHolder;
import com.my.adpoymer.adapter.controller.KSTInitHolder;
import com.my.adpoymer.adapter.controller.TTAdManagerHolder;
import com.my.adpoymer.config.AdConstant;
import com.my.adpoymer.config.QmDataObtainController;
import com.my.adpoymer.edimob.interfaces.MyBannerListener;
import com.my.adpoymer.edimob.manager.MobAdEntrance;
import com.my.adpoymer.edimob.manager.MyBannerManager;
import com.my.adpoymer.interfaces.KeepListener;
import com.my.adpoymer.interfaces.SpreadConutListener;
import com.my.adpoymer.interfaces.SwicthAdDisplayListener;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.model.TTPriceEntry;
import com.my.adpoymer.provider.MyLoadLibrary;
import com.my.adpoymer.util.DeviceUtils;
import com.my.adpoymer.util.LogUtil;
import com.my.adpoymer.util.ProjectUtil;
import com.my.adpoymer.view.ViewUtils;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;
import com.qumeng.advlib.core.QMConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner advertising request for the supported ad platforms.
 */
public class BannerRequest {

    /**
     * Built in the "gdt" branch; its own listener reads this field for the eCPM and as the stored
     * ad object, so it must be assigned before loadAD is called.
     */
    private UnifiedBannerView bannerView;
    /**
     * Read inside its own MyBannerListener callbacks for the eCPM and banner view; the assignment
     * finishes before loadAd starts the request.
     */
    private MyBannerManager myBannerManager;
    private final Context mContext;
    /**
     * Created only after the toutiao SDK holder reports a successful init, from the manager that
     * TTAdManagerHolder.get returns.
     */
    private TTAdNative mTTAdNative;
    /**
     * Used only for the "zxr" platform id, which goes through the same init holder as "gdt" but
     * loads a native unified ad instead of a banner view.
     */
    private NativeUnifiedAD nativeAD;
    /**
     * Makes the kuaishou init callback issue its load request at most once for this instance, even
     * if onSuccess is delivered more than once.
     */
    private boolean hasrequestKs = false;
    /**
     * One-shot click flag shared by the "gdt" banner and "my" click callbacks: after the first
     * click on either, later clicks skip the tcAdvertisementClick report but still reach
     * listener.onAdClick.
     */
    private boolean isTcStatus = false;

    /**
     * All results arrive asynchronously through the callbacks, which mutate tasksDTO as shared
     * state. listener and spreadConutListener are dereferenced without null checks, so they must
     * be non-null, while swicthAdDisplayListener is checked at each use and may be null.
     */
    public BannerRequest(Context context, final ConfigResponseModel.Config tasksDTO, final KeepListener listener, final SpreadConutListener spreadConutListener, final SwicthAdDisplayListener swicthAdDisplayListener) {
        mContext = context;
        LogUtil.i("====BannerRequest PlatformId: " + tasksDTO.getPlatformId() + "====");
        // "gdt" and "zxr" share the same init holder and app id; the platform id is tested again
        // inside onSuccess to pick banner versus native loading.
        if ("gdt".equals(tasksDTO.getPlatformId()) || "zxr".equals(tasksDTO.getPlatformId())) {
            GDTInitHolder gdtInitHolder = new GDTInitHolder(mContext, tasksDTO.getAppId(), new GDTInitHolder.GDTInitListener() {
                @Override
                public void onSuccess() {
                    if ("gdt".equals(tasksDTO.getPlatformId())) {
                        // The context is cast to Activity here, so for "gdt" the caller must pass
                        // an Activity or the cast throws inside the init callback.
                        bannerView = new UnifiedBannerView((Activity) mContext, tasksDTO.getAdSpaceId(), new UnifiedBannerADListener() {
                            @Override
                            public void onADReceive() {
                                tasksDTO.setLoaded(true);
                                tasksDTO.setObject(bannerView);
                                // The price is overwritten only when cb is 1 and the eCPM is
                                // positive; for example cb 1 with eCPM 350 sets price and current
                                // price to 350 and bidding true, while cb 0 leaves the configured
                                // price, which is what onHasResult then reports.
                                if (bannerView.getECPM() > 0 && tasksDTO.getCb() == 1) {
                                    tasksDTO.setPrice(bannerView.getECPM());
                                    tasksDTO.setCurrentPirce(bannerView.getECPM());
                                    tasksDTO.setBidding(true);
                                }
                                LogUtil.i("GDT onADReceive");
                                listener.onAdReceived();
                                // onAdReceived runs before onHasResult, so the receiver of the
                                // result already sees loaded true, the stored object and any
                                // updated price.
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");

                            }

                            @Override
                            public void onNoAD(AdError adError) {
                                LogUtil.i("GDT NO AD Error:" + adError.getErrorMsg());
                                tasksDTO.setLoaded(false);
                                // Records the SDK's own error code and message on the config and
                                // passes the same code, as a string, to onHasResult.
                                tasksDTO.onFailMessage(adError.getErrorCode(), adError.getErrorMsg());
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, adError.getErrorCode() + "");
                            }

                            @Override
                            public void onADClosed() {
                                listener.onAdClose();
                            }

                            @Override
                            public void onADClicked() {
                                // The flag is set before the asynchronous click report starts, so
                                // a second click arriving before the report's callback cannot
                                // start another report.
                                if (!isTcStatus) {
                                    isTcStatus = true;
                                    // The report's boolean result picks which status string is
                                    // pushed with pushCacheStatics: "0" for false, "300" for true.
                                    MyLoadLibrary.tcAdvertisementClick(tasksDTO.getTc(), aBoolean -> {//优量汇点击回调
                                        if (!aBoolean) {
                                            ViewUtils.pushCacheStatics(mContext, tasksDTO, 3, "0");
                                        } else {
                                            ViewUtils.pushCacheStatics(mContext, tasksDTO, 3, "300");
                                        }

                                    });
                                }
                                // Forwarded on every click, whether or not the one-shot report
                                // above ran.
                                listener.onAdClick();
                            }

                            @Override
                            public void onADLeftApplication() {

                            }

                            @Override
                            public void onADExposure() {
                                // Exposure copies price into current price, so the value reported
                                // for display is the price held at that moment, bidding or
                                // configured.
                                tasksDTO.setCurrentPirce(tasksDTO.getPrice());
                                if (swicthAdDisplayListener != null) {
                                    swicthAdDisplayListener.onAdReport(tasksDTO, bannerView, tasksDTO.getPrice());
                                }
                                listener.onAdDisplay("");
                            }
                        });
                        bannerView.loadAD();
                    } else {
                        nativeAD = new NativeUnifiedAD(mContext, tasksDTO.getAdSpaceId(), new NativeADUnifiedListener() {
                            @Override
                            public void onADLoaded(List<NativeUnifiedADData> nativeUnifiedADDataList) {
                                // A null or empty list is reported as "20001" without touching the
                                // loaded flag or recording a fail message.
                                if (nativeUnifiedADDataList != null && !nativeUnifiedADDataList.isEmpty()) {
                                    tasksDTO.setLoaded(true);
                                    // Only the first item sets the price and becomes the stored
                                    // object; the whole list is kept separately through
                                    // setGdtNativeData.
                                    NativeUnifiedADData nativeUnifiedADData = nativeUnifiedADDataList.get(0);
                                    if (nativeUnifiedADData.getECPM() > 0 && tasksDTO.getCb() == 1) {
                                        tasksDTO.setPrice(nativeUnifiedADData.getECPM());
                                        tasksDTO.setCurrentPirce(nativeUnifiedADData.getECPM());
                                        tasksDTO.setBidding(true);
                                    }
                                    LogUtil.i("GDT NativeUnifiedAD onADReceive");
                                    tasksDTO.setObject(nativeUnifiedADData);
                                    tasksDTO.setGdtNativeData(nativeUnifiedADDataList);
                                    listener.onAdReceived();
                                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                                } else {
                                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20001");
                                }
                            }

                            @Override
                            public void onNoAD(AdError adError) {
                                tasksDTO.setLoaded(false);
                                LogUtil.i("GDT onNoAD no ad Error:" + adError.getErrorMsg());
                                tasksDTO.onFailMessage(adError.getErrorCode(), adError.getErrorMsg());
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, adError.getErrorCode() + "");
                            }
                        });
                        // Requests a single ad, matching the single item consumed in onADLoaded.
                        nativeAD.loadData(1);
                    }
                }

                @Override
                public void onFailed(Exception e) {
                    tasksDTO.setLoaded(false);
                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20001");
                }
            });
        } else if ("kuaishou".equals(tasksDTO.getPlatformId()) || "kuaishouzxr".equals(tasksDTO.getPlatformId())) {
            // The kuaishou SDK class must be present before any init is attempted; if it is absent
            // the task fails at once with -100199 and no init holder is created.
            if (!DeviceUtils.isCheckPusClass(AdConstant.INIT_KS_SDK)) {
                tasksDTO.onFailMessage(-100199, "loading ad failed");
                tasksDTO.setLoaded(false);
                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "-100199");
                return;
            }
            KSTInitHolder ksInitHolder = new KSTInitHolder(mContext, tasksDTO.getAppId(), new KSTInitHolder.KSInitListener() {
                @Override
                public void onSuccess() {
                    if (!hasrequestKs) {
                        hasrequestKs = true;
                        // Only "kuaishouzxr" actually loads an ad; plain "kuaishou" reaches the
                        // else branch after a successful init and is reported as "20001".
                        if ("kuaishouzxr".equals(tasksDTO.getPlatformId())) {
                            NativeAdExtraData ks_nad = new NativeAdExtraData();
                            ks_nad.setEnableShake(true);
                            // An ad space id that is not a number fails the entry with -1.
                            long ksSlotId;
                            try {
                                ksSlotId = Long.parseLong(tasksDTO.getAdSpaceId());
                            } catch (NumberFormatException e) {
                                tasksDTO.setLoaded(false);
                                tasksDTO.onFailMessage(-1, "代码位ID不合法");
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "-1");
                                return;
                            }
                            // One native ad is requested with shake interaction enabled through
                            // the extra data built above.
                            KsScene scene = new KsScene.Builder(ksSlotId) // 此广告位来自快手联盟平台
                                    .adNum(1)
                                    .setNativeAdExtraData(ks_nad)
                                    .build();
                            KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
                                @Override
                                public void onError(int code, String msg) {
                                    tasksDTO.setLoaded(false);
                                    tasksDTO.onFailMessage(code, msg);
                                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, code + "");
                                }

                                @Override
                                public void onNativeAdLoad(List<KsNativeAd> adList) {
                                    if (adList != null && !adList.isEmpty()) {
                                        tasksDTO.setLoaded(true);
                                        KsNativeAd nativeUnifiedADData = adList.get(0);
                                        if (null != nativeUnifiedADData && nativeUnifiedADData.getECPM() > 0 && tasksDTO.getCb() == 1) {
                                            tasksDTO.setPrice(nativeUnifiedADData.getECPM());
                                            tasksDTO.setCurrentPirce(nativeUnifiedADData.getECPM());
                                            tasksDTO.setBidding(true);
                                        }
                                        tasksDTO.setObject(nativeUnifiedADData);
                                        // The full ad list is kept on the config while the first
                                        // element alone supplies the price and stored object.
                                        tasksDTO.setKsNativeData(adList);
                                        listener.onAdReceived();
                                        spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                                    } else {
                                        spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20001");
                                    }
                                }
                            });
                        } else {
                            tasksDTO.setLoaded(false);
                            spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20001");
                        }
                    }
                }

                @Override
                public void onFailed(int i, String msg) {
                    tasksDTO.setLoaded(false);
                    tasksDTO.onFailMessage(i, msg);
                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, i + "");
                }
            });
        } else if ("toutiao".equals(tasksDTO.getPlatformId()) || "toutiaozxr".equals(tasksDTO.getPlatformId())) {
            // Same class-presence check as the kuaishou path, for the toutiao SDK, failing with
            // -100199 before init.
            if (!DeviceUtils.isCheckPusClass(AdConstant.INIT_CSJ_SDK)) {
                tasksDTO.onFailMessage(-100199, "loading ad failed");
                tasksDTO.setLoaded(false);
                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "-100199");
                return;
            }
            TTAdManagerHolder.init(mContext, tasksDTO.getAppId(), new TTAdManagerHolder.TTAdInitListener() {
                @Override
                public void onFailed(int i, String msg) {
                    tasksDTO.setLoaded(false);
                    tasksDTO.onFailMessage(i, msg);
                    // The SDK's code and message are recorded on the config, but onHasResult
                    // receives "20001" rather than that code.
                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20001");
                }

                @Override
                public void onSuccess() {
                    // A successful init callback is not enough; the SDK must also report itself
                    // ready, otherwise the task fails with "-100198" and no fail message is
                    // recorded.
                    if (!TTAdSdk.isSdkReady()) {
                        tasksDTO.setLoaded(false);
                        spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "-100198");
                        return;
                    }
                    TTAdManager ttAdManager = TTAdManagerHolder.get();
                    mTTAdNative = ttAdManager.createAdNative(mContext);
                    // This entry starts with an empty price list and is handed to the mediation
                    // slot under "prices"; the load callbacks read the same object later, and if
                    // its list is non-empty by then, it supplies a fallback price.
                    TTPriceEntry ttPriceEntry = new TTPriceEntry();
                    ttPriceEntry.setTtPriceLis(new ArrayList());
                    // The config object itself is passed as the "config" extra, so code receiving
                    // the mediation slot works on the same tasksDTO instance that the callbacks
                    // update.
                    MediationAdSlot mediationAdSlot = new MediationAdSlot.Builder()
                            .setBidNotify(true)
                            // 设置自定义广告平台配置信息
                            .setExtraObject("config", tasksDTO)
                            .setExtraObject("prices", ttPriceEntry)
                            .setExtraObject("bannerLayout", null)
                            .setMuted(true)
                            .build();
                    // The draw flag selects a full-screen draw feed load; otherwise a banner
                    // express ad sized from the config is loaded.
                    if (tasksDTO.isCsjdraw()) {
                        // Draw ads ask for images at the full screen size in pixels.
                        AdSlot slot = new AdSlot.Builder()
                                .setCodeId(tasksDTO.getAdSpaceId())
                                .setImageAcceptedSize(ProjectUtil.getScreenWidthInPx(mContext), ProjectUtil.getScreenHeightInPx(mContext))
                                .setAdCount(1)
                                .setMediationAdSlot(mediationAdSlot).build();

                        mTTAdNative.loadDrawFeedAd(slot, new TTAdNative.DrawFeedAdListener() {
                            @Override
                            public void onError(int code, String message) {
                                tasksDTO.setLoaded(false);
                                tasksDTO.onFailMessage(code, message);
                                LogUtil.i("CSJ ad Error:" + message);
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, code + "");
                            }

                            @Override
                            public void onDrawFeedAdLoad(List<TTDrawFeedAd> ads) {
                                if (ads != null && !ads.isEmpty()) {
                                    // With cb 1, a positive best eCPM sets price and bidding; if
                                    // the eCPM is zero or less but the price list has entries, the
                                    // price comes from getTTPrice without setting bidding. Unlike
                                    // the other paths, current price is not set here.
                                    if (tasksDTO.getCb() == 1) {
                                        int ecpm = ProjectUtil.getCsjBestEcpm(ads.get(0));
                                        if (ecpm > 0) {
                                            tasksDTO.setPrice(ecpm);
                                            tasksDTO.setBidding(true);
                                        } else if (null != ttPriceEntry.getTtPriceLis() && !ttPriceEntry.getTtPriceLis().isEmpty()) {
                                            tasksDTO.setPrice(ProjectUtil.getTTPrice(ttPriceEntry));
                                        }
                                    }

                                    TTDrawFeedAd nativeAd = ads.get(0);
                                    if (nativeAd != null) {
                                        // The first ad's media extra info is cached before the
                                        // result is reported, so code reacting to onHasResult can
                                        // already read it.
                                        DeviceUtils.setCsjGromoreMediaExtraInfoCache(context, nativeAd.getMediaExtraInfo());
                                    }
                                    LogUtil.i("CSJ ad Object:");
                                    tasksDTO.setLoaded(true);
                                    tasksDTO.setObject(ads.get(0));
                                    listener.onAdReceived();
                                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                                } else {
                                    tasksDTO.setLoaded(false);
                                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20001");
                                }
                            }
                        });
                    } else {
                        // Express size resolution: with width 600, height 150 and express sizes
                        // both 0, the ad uses 600x150; if either express size is nonzero, both
                        // express values are used as given, even if one of them is 0.
                        float width = tasksDTO.getWidth();
                        float height = tasksDTO.getHeight();
                        float cw = tasksDTO.getExpressWidth();
                        float ch = tasksDTO.getExpressHigh();
                        float expressWidth;
                        float expressHeight;
                        if (cw == 0 && ch == 0) {
                            expressWidth = width;
                            expressHeight = height;
                        } else {
                            expressWidth = cw;
                            expressHeight = ch;
                        }
                        // A zero width falls back to the screen width in pixels and also resets
                        // the height to 0, discarding any height chosen above.
                        if (expressWidth == 0) {
                            expressWidth = mContext.getResources().getDisplayMetrics().widthPixels;
                            expressHeight = 0;
                        }
                        // A measured container width of 0 disables clamping; otherwise the width
                        // is cut to it, for example a 1080 screen width against a 720 container
                        // gives 720.
                        if ((expressWidth > tasksDTO.getContainerMeasuredWidth()) && tasksDTO.getContainerMeasuredWidth() != 0) {
                            expressWidth = tasksDTO.getContainerMeasuredWidth();
                        }
                        // The width is treated as pixels and converted to dp for the express size,
                        // while the height is used directly as dp there and converted from dp to
                        // pixels for the image size.
                        AdSlot adSlot = new AdSlot.Builder()
                                .setCodeId(tasksDTO.getAdSpaceId())
                                .setSupportDeepLink(true)
                                .setAdLoadType(TTAdLoadType.LOAD)
                                .setAdCount(1)
                                .setMediationAdSlot(mediationAdSlot).setExpressViewAcceptedSize(ProjectUtil.px2dip(mContext, expressWidth), expressHeight)
                                .setImageAcceptedSize((int) expressWidth, ProjectUtil.dp2px(mContext, expressHeight))
                                .build();
                        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                            @Override
                            public void onError(int code, String message) {
                                tasksDTO.setLoaded(false);
                                tasksDTO.onFailMessage(code, message);
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, code + "");
                            }

                            @Override
                            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                                if (ads != null && !ads.isEmpty()) {
                                    // Same pricing rule as the draw path: positive best eCPM sets
                                    // price and bidding, otherwise a non-empty price list gives a
                                    // fallback price, and current price is left unchanged.
                                    if (tasksDTO.getCb() == 1) {
                                        int ecpm = ProjectUtil.getCsjBestEcpm(ads.get(0));
                                        if (ecpm > 0) {
                                            tasksDTO.setPrice(ecpm);
                                            tasksDTO.setBidding(true);
                                        } else if (null != ttPriceEntry.getTtPriceLis() && !ttPriceEntry.getTtPriceLis().isEmpty()) {
                                            tasksDTO.setPrice(ProjectUtil.getTTPrice(ttPriceEntry));
                                        }
                                    }
                                    TTNativeExpressAd nativeAd = ads.get(0);
                                    if (nativeAd != null) {
                                        DeviceUtils.setCsjGromoreMediaExtraInfoCache(context, nativeAd.getMediaExtraInfo());
                                    }
                                    tasksDTO.setLoaded(true);
                                    tasksDTO.setObject(ads.get(0));
                                    listener.onAdReceived();
                                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                                } else {
                                    tasksDTO.setLoaded(false);
                                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20001");
                                }
                            }
                        });
                    }
                }
            });
        } else if ("my".equals(tasksDTO.getPlatformId())) {
            // The application context is cast to Application to initialise the entrance before the
            // banner manager is built.
            MobAdEntrance.getInstance().init((Application) context.getApplicationContext());
            myBannerManager = new MyBannerManager(context, tasksDTO.getAppKey(), tasksDTO.getAppId(), tasksDTO.getAdSpaceId(), tasksDTO.getUid(), 0, new MyBannerListener() {
                @Override
                public void onAdReady(String s) {
                    tasksDTO.setLoaded(true);
                    tasksDTO.setObject(myBannerManager);
                    // Only the price is updated here; current price and the bidding flag are left
                    // as they were.
                    if (myBannerManager.getEcpm() > 0 && tasksDTO.getCb() == 1) {
                        tasksDTO.setPrice(myBannerManager.getEcpm());
                    }
                    listener.onAdReceived();
                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                }

                @Override
                public void onAdFailed(String s) {
                    tasksDTO.setLoaded(false);
                    tasksDTO.onFailMessage(-9999, s);
                    // The failure string itself is passed as the result code, while the recorded
                    // fail message uses code -9999.
                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, s);
                }

                @Override
                public void onAdClick(String bidResult) {
                    // Shares the one-shot flag with the "gdt" banner path and pushes the same
                    // status strings from the report's result.
                    if (!isTcStatus) {
                        isTcStatus = true;
                        MyLoadLibrary.tcAdvertisementClick(tasksDTO.getTc(), aBoolean -> {
                            if (!aBoolean) {
                                ViewUtils.pushCacheStatics(mContext, tasksDTO, 3, "0");
                            } else {
                                ViewUtils.pushCacheStatics(mContext, tasksDTO, 3, "300");
                            }
                        });
                    }
                    listener.onAdClick();
                }

                @Override
                public void onAdClose(String bidResult) {
                    listener.onAdClose();
                }

                @Override
                public void onAdDisplay(String bidResult) {
                    if (swicthAdDisplayListener != null) {
                        // Reports the manager's own banner view and eCPM rather than the config's
                        // price; current price is copied from price only after
                        // listener.onAdDisplay runs.
                        swicthAdDisplayListener.onAdReport(tasksDTO, myBannerManager.getBannerview(), myBannerManager.getEcpm());
                    }
                    listener.onAdDisplay("");
                    tasksDTO.setCurrentPirce(tasksDTO.getPrice());
                }
            });
            myBannerManager.loadAd();
        } else if ("qumeng".equals(tasksDTO.getPlatformId()) || "qumengzxr".equals(tasksDTO.getPlatformId())) {
            // Same class-presence check for the qumeng SDK, failing with -100199 before any config
            // or init is built.
            if (!DeviceUtils.isCheckPusClass(AdConstant.INIT_HAILIANG_QUMENG_SDK)) {
                tasksDTO.onFailMessage(-100199, "loading ad failed");
                tasksDTO.setLoaded(false);
                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "-100199");
                return;
            }

            // The config is built around the data-obtain controller singleton, given this context,
            // and the ad manager is initialised with it on every request through this path.
            QMConfig qmConfig = new QMConfig.Builder().customControl(QmDataObtainController.getInstance().setmContext(context)).build(context);
            AiClkAdManager.getInstance().init(qmConfig);
            IMultiAdRequest iMultiAdRequest = AiClkAdManager.getInstance().createAdRequest();
            AdRequestParam adRequestParam = new AdRequestParam.Builder()
                    .adslotID(tasksDTO.getAdSpaceId())
                    .adType(3)
                    .adLoadListener(new AdRequestParam.ADLoadListener() {
                        @Override
                        public void onADLoaded(IMultiAdObject iMultiAdObject) {
                            // A null ad object is reported as "20001" without changing the loaded
                            // flag or recording a fail message.
                            if (null != iMultiAdObject) {
                                tasksDTO.setLoaded(true);
                                if (iMultiAdObject.getECPM() > 0 && tasksDTO.getCb() == 1) {
                                    tasksDTO.setPrice(iMultiAdObject.getECPM());
                                    tasksDTO.setCurrentPirce(iMultiAdObject.getECPM());
                                    tasksDTO.setBidding(true);
                                }
                                tasksDTO.setObject(iMultiAdObject);
                                listener.onAdReceived();
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                            } else {
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20001");
                            }
                        }

                        @Override
                        public void onAdFailed(String s) {
                            tasksDTO.setLoaded(false);
                            tasksDTO.onFailMessage(-9999, s);
                            // The failure string is passed through changeQmMsg to produce the
                            // result code, while the fail message records -9999 with the raw
                            // string.
                            spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, ProjectUtil.changeQmMsg(s) + "");
                        }
                    }).build();
            // If no request object is created, invokeADV is skipped and the task is reported as
            // "20001".
            if (null != iMultiAdRequest) {
                iMultiAdRequest.invokeADV(adRequestParam);
            } else {
                tasksDTO.setLoaded(false);
                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20001");
            }
        }

    }



}
