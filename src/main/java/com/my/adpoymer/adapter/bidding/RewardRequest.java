/*
 * Loads one rewarded-video ad for a single config entry and picks the ad SDK from its platform id:
 * "gdt", "kuaishou", "toutiao", "my" or "qumeng". Each branch initializes its SDK as needed and
 * starts the load from the constructor. The result is written back into the config: the loaded
 * flag, the ad object and, when getCb() is 1, a price taken from the loaded ad. It is then
 * reported through spreadConutListener.onHasResult, with "0" for a load or an error code
 * otherwise, and playback events are forwarded to keepListener. Any other platform id returns
 * without loading or reporting.
 */
package com.my.adpoymer.adapter.bidding;

import android.app.Application;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.my.adpoymer.adapter.controller.GDTInitHolder;
import com.my.adpoymer.adapter.controller.KSTInitHolder;
import com.my.adpoymer.adapter.controller.TTAdManagerHolder;
import com.my.adpoymer.config.AdConstant;
import com.my.adpoymer.config.QmDataObtainController;
import com.my.adpoymer.edimob.interfaces.MyVideoListener;
import com.my.adpoymer.edimob.manager.MobAdEntrance;
import com.my.adpoymer.edimob.manager.MyVideoManger;
import com.my.adpoymer.interfaces.RewardKeepListener;
import com.my.adpoymer.interfaces.SpreadConutListener;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.model.TTPriceEntry;
import com.my.adpoymer.provider.MyLoadLibrary;
import com.my.adpoymer.provider.MyLoadLibraryListener;
import com.my.adpoymer.util.DeviceUtils;
import com.my.adpoymer.util.LogUtil;
import com.my.adpoymer.util.ProjectUtil;
import com.my.adpoymer.view.ViewUtils;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;
import com.qumeng.advlib.core.QMConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RewardRequest {

    /**
     * Created in the "toutiao" branch from the shared TTAdManager, and only after initialization
     * succeeds.
     */
    private TTAdNative mTTAdNative;
    /**
     * Kept as a field because the load listener reads its eCPM and stores the ad into the config
     * from inside the callbacks.
     */
    private RewardVideoAD gdtRewardVideoAD;
    /**
     * Holds the first ad of a successful "kuaishou" load. Any further ads in the returned list are
     * not used.
     */
    private KsRewardVideoAd mRewardVideoAd;
    /**
     * Assigned before loadAd is called, so the cache callback can read getEcpm and store the
     * manager in the config.
     */
    private MyVideoManger myVideoManger;
    /**
     * Makes a repeated init success callback from KSTInitHolder start the load only once for this
     * instance.
     */
    private boolean hasrequestKs = false;
    private Context mContext;

    /**
     * Every branch changes tasksDTO in place, so the same object passed to onHasResult carries the
     * loaded ad and the final price. The SDK presence checks fail synchronously inside the
     * constructor. All other results arrive later through SDK callbacks.
     */
    public RewardRequest(Context context, final ConfigResponseModel.Config tasksDTO, final RewardKeepListener keepListener, final SpreadConutListener spreadConutListener) {
        try {
            mContext = context;
            if ("gdt".equals(tasksDTO.getPlatformId())) {
                // The ad object is built only after init succeeds. An init failure therefore
                // reports "8303" without creating gdtRewardVideoAD.
                new GDTInitHolder(context, tasksDTO.getAppId(), new GDTInitHolder.GDTInitListener() {
                    @Override
                    public void onFailed(Exception e) {
                        tasksDTO.setLoaded(false);
                        // Records the failure code and message on the config itself, separately
                        // from the code string passed to onHasResult below.
                        tasksDTO.onFailMessage(-100198, e.getMessage());
                        LogUtil.i("[gdt onFailed Error Exception " + e.getMessage());
                        spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "8303");
                    }

                    @Override
                    public void onSuccess() {
                        gdtRewardVideoAD = new RewardVideoAD(mContext, tasksDTO.getAdSpaceId(), new RewardVideoADListener() {
                            @Override
                            public void onADLoad() {
                                tasksDTO.setLoaded(true);
                                tasksDTO.setObject(gdtRewardVideoAD);
                                // The configured price is replaced only when the ad reports a
                                // positive eCPM and getCb() is 1. A price of 10 with eCPM 25
                                // becomes 25 and is marked as bidding, while eCPM 0 keeps 10 and
                                // leaves the bidding flag untouched.
                                if (gdtRewardVideoAD.getECPM() > 0 && tasksDTO.getCb() == 1) {
                                    tasksDTO.setPrice(gdtRewardVideoAD.getECPM());
                                    tasksDTO.setCurrentPirce(gdtRewardVideoAD.getECPM());
                                    tasksDTO.setBidding(true);
                                }
                                // onAdReceived runs before onHasResult, so the keep listener hears
                                // of the ad before the result is reported to the caller.
                                keepListener.onAdReceived();
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                            }

                            @Override
                            public void onVideoCached() {
                                // Caching is only forwarded. The result was already reported on
                                // load, so this callback does not report again.
                                keepListener.onRewardVideoCached();
                            }

                            @Override
                            public void onADShow() {
                                keepListener.onAdShow();
                                // At show time the current price is set to the price held then,
                                // which may be the eCPM written at load.
                                tasksDTO.setCurrentPirce(tasksDTO.getPrice());
                                ViewUtils.pushCacheStatics(mContext, tasksDTO, 2, "0");
                            }

                            @Override
                            public void onADExpose() {

                            }

                            @Override
                            public void onReward(Map<String, Object> map) {
                                // The reward amount and name come from the config, not from the
                                // map the SDK passes in.
                                keepListener.onRewardVerify(true, tasksDTO.getVideoRewardAmount(), tasksDTO.getVideoRewardName());
                            }

                            @Override
                            public void onADClick() {
                                keepListener.onAdClick();
                            }

                            @Override
                            public void onVideoComplete() {
                                keepListener.onVideoComplete();
                            }

                            @Override
                            public void onADClose() {
                                keepListener.onAdClose();
                            }

                            @Override
                            public void onError(AdError adError) {
                                tasksDTO.setLoaded(false);
                                // The numeric SDK error code becomes the reported code string; for
                                // example, error 12 reports "12".
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, adError.getErrorCode() + "");
                            }
                        });
                        gdtRewardVideoAD.loadAD();
                    }
                });
            } else if ("kuaishou".equals(tasksDTO.getPlatformId())) {
                // If the SDK class check fails, the entry fails synchronously with -100199 before
                // any init is attempted.
                if (!DeviceUtils.isCheckPusClass(AdConstant.INIT_KS_SDK)) {
                    tasksDTO.onFailMessage(-100199, "loading ad failed");
                    tasksDTO.setLoaded(false);
                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "-100199");
                    return;
                }
                new KSTInitHolder(mContext, tasksDTO.getAppId(), new KSTInitHolder.KSInitListener() {
                    @Override
                    public void onSuccess() {
                        if (hasrequestKs) {
                            return;
                        }
                        hasrequestKs = true;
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
                        // Screen orientation is taken from getVideoType, the same value the
                        // "toutiao" branch uses as its orientation.
                        KsScene scene = new KsScene.Builder(ksSlotId).screenOrientation(tasksDTO.getVideoType()).build();
                        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
                            @Override
                            public void onError(int code, String msg) {
                                tasksDTO.setLoaded(false);
                                tasksDTO.onFailMessage(code, msg);
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, String.valueOf(code));
                            }

                            @Override
                            public void onRewardVideoResult(List<KsRewardVideoAd> adList) {

                            }

                            @Override
                            public void onRewardVideoAdLoad(List<KsRewardVideoAd> adList) {
                                // A null or empty list reports "20001" instead of a load.
                                // Otherwise only the first ad of the list is used.
                                if (adList != null && adList.size() > 0) {
                                    tasksDTO.setLoaded(true);
                                    mRewardVideoAd = adList.get(0);
                                    // Same price rule as the "gdt" branch: a positive eCPM with
                                    // getCb() 1 replaces the price, sets the current price and
                                    // marks the entry as bidding.
                                    if (mRewardVideoAd != null && mRewardVideoAd.getECPM() > 0 && tasksDTO.getCb() == 1) {
                                        tasksDTO.setPrice(mRewardVideoAd.getECPM());
                                        tasksDTO.setCurrentPirce(mRewardVideoAd.getECPM());
                                        tasksDTO.setBidding(true);
                                    }
                                    tasksDTO.setObject(mRewardVideoAd);
                                    keepListener.onAdReceived();
                                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                                } else {
                                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20001");
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailed(int code, String error) {
                        // An init failure reports the init code itself, so no load is attempted
                        // and hasrequestKs stays false.
                        tasksDTO.setLoaded(false);
                        tasksDTO.onFailMessage(code, error);
                        spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, String.valueOf(code));
                    }
                });

            } else if ("toutiao".equals(tasksDTO.getPlatformId())) {
                // Same SDK presence check as the "kuaishou" branch, with the same synchronous
                // -100199 failure.
                if (!DeviceUtils.isCheckPusClass(AdConstant.INIT_CSJ_SDK)) {
                    tasksDTO.onFailMessage(-100199, "loading ad failed");
                    tasksDTO.setLoaded(false);
                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "-100199");
                    return;
                }
                // The ad native and the slot are built only in the init success callback. An init
                // failure reports its code without loading.
                TTAdManagerHolder.init(context, tasksDTO.getAppId(), new TTAdManagerHolder.TTAdInitListener() {
                    @Override
                    public void onSuccess() {
                        TTAdManager ttAdManager = TTAdManagerHolder.get();
                        mTTAdNative = ttAdManager.createAdNative(context);
                        // Starts with an empty price list and is carried in the mediation slot
                        // under "prices". The cached callback reads the list back as a fallback
                        // price source if it has entries by then.
                        final TTPriceEntry ttPriceEntry = new TTPriceEntry();
                        ttPriceEntry.setTtPriceLis(new ArrayList<>());
                        MediationAdSlot mediationAdSlot = new MediationAdSlot.Builder()
                                .setBidNotify(true)
                                .setExtraObject("config", tasksDTO)
                                .setExtraObject("prices", ttPriceEntry)
                                .setMuted(true)
                                .build();
                        // The slot uses the config's ad space id, size and orientation and asks
                        // for a plain LOAD-type request carrying the mediation settings above.
                        AdSlot adSlot = new AdSlot.Builder().setCodeId(tasksDTO.getAdSpaceId())
                                .setSupportDeepLink(true)
                                .setAdLoadType(TTAdLoadType.LOAD)
                                .setMediationAdSlot(mediationAdSlot)
                                .setExpressViewAcceptedSize(tasksDTO.getWidth(), tasksDTO.getHeight())
                                .setOrientation(tasksDTO.getVideoType())
                                .build();
                        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                            @Override
                            public void onError(int code, String message) {
                                tasksDTO.setLoaded(false);
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, code + "");
                            }

                            // Nothing is reported on plain load. The result waits for the cached
                            // callback that carries the ad.
                            @Override
                            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                            }

                            // This overload has no ad to store, so it is not used either.
                            @Override
                            public void onRewardVideoCached() {

                            }

                            @Override
                            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                                // With getCb() 1, a positive getCsjBestEcpm value becomes the
                                // price and marks bidding. Otherwise a non-empty collected price
                                // list sets the price through getTTPrice, and failing both the
                                // configured price stays. For example, a best eCPM of 30 sets 30,
                                // while 0 with collected entries falls back to getTTPrice.
                                if (tasksDTO.getCb() == 1) {
                                    int csjPrice = ProjectUtil.getCsjBestEcpm(ttRewardVideoAd);
                                    if (csjPrice > 0) {
                                        tasksDTO.setPrice(csjPrice);
                                        tasksDTO.setBidding(true);
                                    } else {
                                        if (ttPriceEntry.getTtPriceLis() != null && ttPriceEntry.getTtPriceLis().size() > 0) {
                                            tasksDTO.setPrice(ProjectUtil.getTTPrice(ttPriceEntry));
                                        }
                                    }
                                }
                                // The media extra info is cached only when an ad object is
                                // present.
                                if (ttRewardVideoAd != null) {
                                    DeviceUtils.setCsjGromoreMediaExtraInfoCache(context, ttRewardVideoAd.getMediaExtraInfo());
                                }
                                tasksDTO.setLoaded(true);
                                tasksDTO.setObject(ttRewardVideoAd);
                                keepListener.onAdReceived();
                                spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                            }
                        });
                    }

                    @Override
                    public void onFailed(int code, String error) {
                        tasksDTO.setLoaded(false);
                        spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, code + "");
                    }
                });
            } else if ("my".equals(tasksDTO.getPlatformId())) {
                // getApplicationContext must return an Application, or the cast throws and the
                // outer catch prints it.
                MobAdEntrance.getInstance().init((Application) context.getApplicationContext());
                // The manager is configured entirely from the config, including reward name,
                // amount, user id and orientation.
                myVideoManger = new MyVideoManger(context, tasksDTO.getAppKey(), tasksDTO.getAppId(), tasksDTO.getAdSpaceId(),
                        tasksDTO.getUid(), tasksDTO.getVideoRewardName(), tasksDTO.getVideoUserId(), tasksDTO.getVideoType(),
                        tasksDTO.getVideoRewardAmount(), new MyVideoListener() {
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        keepListener.onRewardVerify(rewardVerify, rewardAmount, rewardName);
                    }

                    // This branch treats caching as the successful load. It stores the manager,
                    // applies a positive eCPM when getCb() is 1, and calls onAdReceived and
                    // onRewardVideoCached before reporting "0".
                    @Override
                    public void onRewardVideoCached() {
                        tasksDTO.setLoaded(true);
                        tasksDTO.setObject(myVideoManger);
                        if (myVideoManger.getEcpm() > 0 && tasksDTO.getCb() == 1) {
                            tasksDTO.setPrice(myVideoManger.getEcpm());
                            tasksDTO.setCurrentPirce(myVideoManger.getEcpm());
                        }
                        keepListener.onAdReceived();
                        keepListener.onRewardVideoCached();
                        spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                    }

                    @Override
                    public void onAdShow() {
                        keepListener.onAdShow();
                        tasksDTO.setCurrentPirce(tasksDTO.getPrice());
                        ViewUtils.pushCacheStatics(mContext, tasksDTO, 2, "0");
                    }

                    @Override
                    public void onAdFailed(String message) {
                        tasksDTO.setLoaded(false);
                        // The failure message itself is reported as the code string.
                        spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, message);
                    }

                    @Override
                    public void onAdClick() {
                        // The tc click report is sent only for the first click through either
                        // click callback on this instance. keepListener.onAdClick still fires on
                        // every click.
                        if (!isTcStatus) {
                            isTcStatus = true;
                            MyLoadLibrary.tcAdvertisementClick(tasksDTO.getTc(), new MyLoadLibraryListener() {
                                @Override
                                public void onResult(boolean isSuccess) {
                                    // The click outcome is recorded with code "0" when the tc
                                    // report did not succeed and "300" when it did.
                                    if (!isSuccess) {
                                        ViewUtils.pushCacheStatics(mContext, tasksDTO, 3, "0");
                                    } else {
                                        ViewUtils.pushCacheStatics(mContext, tasksDTO, 3, "300");
                                    }
                                }
                            });
                        }
                        keepListener.onAdClick();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        // Shares the flag with onAdClick, so a bar click after an ad click sends
                        // no second tc report.
                        if (!isTcStatus) {
                            isTcStatus = true;
                            MyLoadLibrary.tcAdvertisementClick(tasksDTO.getTc(), new MyLoadLibraryListener() {
                                @Override
                                public void onResult(boolean isSuccess) {
                                    if (!isSuccess) {
                                        ViewUtils.pushCacheStatics(mContext, tasksDTO, 3, "0");
                                    } else {
                                        ViewUtils.pushCacheStatics(mContext, tasksDTO, 3, "300");
                                    }
                                }
                            });
                        }
                        keepListener.onAdClick();
                    }

                    @Override
                    public void onAdClose() {
                        keepListener.onAdClose();
                    }

                    @Override
                    public void onVideoComplete() {
                        keepListener.onVideoComplete();
                    }
                });
                // Loading starts only after the field is assigned, so callbacks that follow the
                // load can read myVideoManger.
                myVideoManger.loadAd();
            } else if ("qumeng".equals(tasksDTO.getPlatformId())) {
                if (!DeviceUtils.isCheckPusClass(AdConstant.INIT_HAILIANG_QUMENG_SDK)) {
                    tasksDTO.onFailMessage(-100199, "loading ad failed");
                    tasksDTO.setLoaded(false);
                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "-100199");
                    return;
                }
                // Initializes the SDK on every request, with a config whose custom control is
                // bound to this context.
                AiClkAdManager.getInstance().init(new QMConfig.Builder().customControl(QmDataObtainController.getInstance().setmContext(context)).build(context));
                IMultiAdRequest multiAdRequest = AiClkAdManager.getInstance().createAdRequest();
                // Requests ad type 4 for the config's ad space, with the load listener attached in
                // the builder before invoking.
                AdRequestParam adRequestParam = new AdRequestParam.Builder().adslotID(tasksDTO.getAdSpaceId()).adType(4).adLoadListener(new AdRequestParam.ADLoadListener() {
                    @Override
                    public void onADLoaded(IMultiAdObject object) {
                        // A null object counts as an empty fill, is marked not loaded and reports
                        // "20001".
                        if (object != null) {
                            tasksDTO.setLoaded(true);
                            if (object.getECPM() > 0 && tasksDTO.getCb() == 1) {
                                tasksDTO.setPrice(object.getECPM());
                                tasksDTO.setCurrentPirce(object.getECPM());
                                tasksDTO.setBidding(true);
                            }
                            tasksDTO.setObject(object);
                            keepListener.onAdReceived();
                            spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                        } else {
                            tasksDTO.setLoaded(false);
                            spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20001");
                        }

                    }

                    @Override
                    public void onAdFailed(String s) {
                        tasksDTO.setLoaded(false);
                        // The SDK's failure string is converted through changeQmMsg before it is
                        // reported as the code.
                        spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "" + ProjectUtil.changeQmMsg(s));
                    }
                }).build();
                // If no request object is created, the task is reported as "20001".
                if (multiAdRequest != null) {
                    multiAdRequest.invokeADV(adRequestParam);
                } else {
                    tasksDTO.setLoaded(false);
                    spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20001");
                }
            }
        }catch (Exception e){
            // An exception thrown during setup is printed and not rethrown, so nothing reports a
            // result for that entry from here.
            e.printStackTrace();
        }

    }

    /**
     * Shared by both click callbacks of the "my" branch. It starts false and is never reset, which
     * gives one tc report per instance.
     */
    private boolean isTcStatus = false;

}
