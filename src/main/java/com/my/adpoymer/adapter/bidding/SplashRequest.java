/*
 * Starts one splash-style ad request for a single mediation config entry and reports the outcome
 * through a SpreadConutListener. The constructor does all the work. It reads the entry's platform
 * id and conversion flag, initialises the matching ad SDK, builds a slot sized from the screen,
 * and loads an ad without showing it. Each SDK callback writes its result into the shared config
 * object (loaded flag, ad object, price, bidding flag, render type) before calling onHasResult, so
 * the caller reads the entry rather than the callback arguments. Display, click and close events
 * go to the SplashTestListener, and instance flags make click reporting and some SDK steps run at
 * most once.
 */
package com.my.adpoymer.adapter.bidding;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.jd.ad.sdk.bl.initsdk.JADPrivateController;
import com.jd.ad.sdk.bl.initsdk.JADYunSdk;
import com.jd.ad.sdk.bl.initsdk.JADYunSdkConfig;
import com.jd.ad.sdk.dl.model.JADSlot;
import com.jd.ad.sdk.nativead.JADNative;
import com.jd.ad.sdk.nativead.JADNativeLoadListener;
import com.jd.ad.sdk.splash.JADSplash;
import com.jd.ad.sdk.splash.JADSplashListener;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.model.NativeAdExtraData;
import com.my.adpoymer.adapter.controller.BaiduHolder;
import com.my.adpoymer.adapter.controller.GDTInitHolder;
import com.my.adpoymer.adapter.controller.KSTInitHolder;
import com.my.adpoymer.adapter.controller.TTAdManagerHolder;
import com.my.adpoymer.config.AdConstant;
import com.my.adpoymer.config.QmDataObtainController;
import com.my.adpoymer.edimob.interfaces.MySplashListener;
import com.my.adpoymer.edimob.manager.MobAdEntrance;
import com.my.adpoymer.edimob.manager.MySplashManager;
import com.my.adpoymer.edimob.model.edimob.BidObject;
import com.my.adpoymer.edimob.model.edimob.OptimizeObject;
import com.my.adpoymer.interfaces.InsertTestListener;
import com.my.adpoymer.interfaces.SplashTestListener;
import com.my.adpoymer.interfaces.SpreadConutListener;
import com.my.adpoymer.manager.MyCustomControl;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.model.SplashReceivedData;
import com.my.adpoymer.model.TTPriceEntry;
import com.my.adpoymer.provider.MyLoadLibrary;
import com.my.adpoymer.util.CsjPriceUtil;
import com.my.adpoymer.util.DeviceUtils;
import com.my.adpoymer.util.LogUtil;
import com.my.adpoymer.util.PreferanceUtil;
import com.my.adpoymer.util.ProjectUtil;
import com.my.adpoymer.view.ViewUtils;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;
import com.qumeng.advlib.core.QMConfig;
import com.ubixnow.adtype.splash.api.UMNSplashAd;
import com.ubixnow.adtype.splash.api.UMNSplashInfo;
import com.ubixnow.adtype.splash.api.UMNSplashListener;
import com.ubixnow.adtype.splash.api.UMNSplashParams;
import com.ubixnow.core.api.UMNAdConfig;
import com.ubixnow.core.api.UMNAdManager;
import com.ubixnow.core.api.UMNError;
import com.ubixnow.core.api.UMNPrivacyConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Each instance serves the single config entry passed to its constructor. The fields keep SDK ad
 * objects that later callbacks read back for ECPM or store as the entry's object, plus boolean
 * guards that make certain steps happen at most once per instance.
 */
public class SplashRequest {

	/**
	 * Read inside its own onAdReceived callback for getEcpm() and wrapped into SplashReceivedData,
	 * so it is assigned before loadAdOnly can trigger callbacks.
	 */
	private MySplashManager mySplashManager;
	/**
	 * Referenced from inside its own UMNSplashListener to read ECPM info on load and on exposure,
	 * and stored as the entry's object on success.
	 */
	private UMNSplashAd ubixSplashAd;
	/**
	 * Created once in setBaiduSplashAd and read back in onADLoaded, where its ECPM level string
	 * becomes the bid price.
	 */
	SplashAd mBaiduSplashAd;
	/**
	 * Used only by the "gdt" path; onADLoaded and onADExposure call getECPM on it, so it must be
	 * assigned before fetchAdOnly runs.
	 */
	private SplashAD splashAD;
	/**
	 * Unified native loader for the "zxr" path when drawType is not 20; holding it in a field
	 * keeps it referenced after the constructor returns.
	 */
	private NativeUnifiedAD nativeAD;
	/**
	 * Express template loader for the "zxr" path with drawType 20, held in a field like nativeAD.
	 */
	private NativeExpressAD nativeExpressAD;
	/**
	 * Created from TTAdManagerHolder.get() only after TTAdManagerHolder.init reports success, in
	 * both the "toutiao" and "toutiaozxr" branches.
	 */
	private TTAdNative mTTAdNative;
    /**
     * Application or activity context kept for ViewUtils.pushCacheStatics calls made from click
     * callbacks after the constructor has returned.
     */
    private Context mContext;
    /**
     * Set on the first successful KS init callback; both KS branches check it, so a repeated
     * onSuccess on the same instance does not start a second load.
     */
    private boolean hasrequestKs = false;
    /**
     * Click guard shared by all platforms: the first click on this instance calls
     * MyLoadLibrary.tcAdvertisementClick and later clicks only reach the test listener. The Baidu
     * dismiss callback is the one place that clears it again.
     */
    private boolean isTcStatus = false;
    /**
     * Makes the Baidu init-failure path report to the listener only once, even if BaiduHolder
     * calls onFailed several times.
     */
    private boolean isBaiduSDKFailed = false;
    /**
     * Makes setBaiduSplashAd build and load a SplashAd only once per instance, whether it is
     * reached directly or from the init callback.
     */
    private boolean isBaiduSDKStatus = false;
	/**
	 * Expects non-null tasksDTO, listener and splashTestListener, because callbacks dereference
	 * them without checks. Success paths set loaded true, store the ad object and call onHasResult
	 * with code "0". Failure paths set loaded false (in most branches), record a code and message
	 * through onFailMessage, and pass the platform's code or message as the string argument. An
	 * unmatched platform id makes no request and no callback.
	 */
	public SplashRequest(Context context, ConfigResponseModel.Config tasksDTO, SpreadConutListener listener, SplashTestListener splashTestListener) {
		try {

            // Stored before any SDK call so click callbacks can report statistics with a context.
            mContext = context;
            // Snapshots the configured price as the standby price before any callback can
            // overwrite price. Later exposure and CSJ fallbacks use this snapshot: with a
            // configured 500, a load ECPM of 800 and an exposure ECPM of 0, price goes 500 → 800 →
            // back to 500.
            tasksDTO.setStandbyPirce(tasksDTO.getPrice());
            LogUtil.i("SplashName:" + tasksDTO.getPlatformId() + ",convert ad :" + tasksDTO.getAt());

            // 转为插屏请求
            if (tasksDTO.getAt() == 2){
                // When getAt() is 2 the entry is served as an insert request. These platform ids
                // are excluded from conversion and fail at once with loaded false and code
                // "20001", with no SDK call.
                boolean isvivo = "vivo".equals(tasksDTO.getPlatformId());
                boolean ishuawei = "huawei".equals(tasksDTO.getPlatformId());
                boolean isjingdong = "jingdong".equals(tasksDTO.getPlatformId()) || "jingdongzxr".equals(tasksDTO.getPlatformId());
                if (isvivo || ishuawei || isjingdong) {
                    tasksDTO.setLoaded(false);
                    listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20001");
                } else {
					// Every other platform is handed to InsertRequest; the return below skips all
					// splash branches, so a converted entry never loads a splash ad as well.
					convertInsertRequest(context,tasksDTO,listener,splashTestListener);
                }
                return;
            }

            // "gdt" and "zxr" share one GDTInitHolder initialisation; inside onSuccess the exact
            // id chooses between a real splash ad and a native ad.
            if ("gdt".equals(tasksDTO.getPlatformId()) || "zxr".equals(tasksDTO.getPlatformId())) {
                /** 广点通 **/
				GDTInitHolder gdtInitHoler = new GDTInitHolder(context, tasksDTO.getAppId(), new GDTInitHolder.GDTInitListener() {
					@Override
					public void onSuccess() {
						if ("gdt".equals(tasksDTO.getPlatformId())) {
							// The "gdt" branch loads a full SplashAD. Its listener maps loaded,
							// no-ad, exposure, click and dismiss events onto the entry and the two
							// listeners.
							splashAD = new SplashAD(context, tasksDTO.getAdSpaceId(), new SplashADListener() {
								@Override
								public void onADDismissed() {
									splashTestListener.onAdClose();
								}

								@Override
								public void onNoAD(AdError error) {
									// A no-fill or load error leaves the entry unloaded, records
									// the SDK error code and message, and passes the numeric code
									// as a string to onHasResult.
									tasksDTO.setLoaded(false);
									tasksDTO.onFailMessage(error.getErrorCode(), error.getErrorMsg());
									LogUtil.i("[gdt onNoAD Error code: " + error.getErrorCode() + ", Message :" + error.getErrorMsg());
									listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "" + error.getErrorCode());
								}

								@Override
								public void onADPresent() {

								}

								@Override
								public void onADClicked() {
									splashTestListener.onAdClick();
									// Only the first click on this instance is counted. isTcStatus
									// flips before the async call, so a rapid second click cannot
									// start a second tcAdvertisementClick.
									if (!isTcStatus){
										isTcStatus = true;
										int tc = tasksDTO.getTc();
										// tcAdvertisementClick gets the entry's getTc() value; its
										// result callback pushes statistic type 3 with "300" when
										// it reports success and "0" otherwise.
										MyLoadLibrary.tcAdvertisementClick(tc,isSuccess -> {
											if (isSuccess){
												ViewUtils.pushCacheStatics(mContext, tasksDTO, 3, "300");
											}else {
												ViewUtils.pushCacheStatics(mContext, tasksDTO, 3, "0");
											}
										});
									}
								}

								@Override
								public void onADTick(long millisUntilFinished) {

								}

								@Override
								public void onADExposure() {
									// When getCb() is 1 the price is taken again at exposure,
									// since the shown ECPM can differ from the load-time one. A
									// value of 0 or less falls back to the standby price, and both
									// price and current price are rewritten.
									if (tasksDTO.getCb() == 1) {
										int getEcpm = splashAD.getECPM();
										if (getEcpm <= 0) getEcpm = tasksDTO.getStandbyPirce();
										tasksDTO.setPrice(getEcpm);
										tasksDTO.setCurrentPirce(getEcpm);
									}
									splashTestListener.onAdDisplay("");
								}

								@Override
								public void onADLoaded(long expireTimestamp) {
									// Loaded and object are set before pricing so the entry is
									// complete when onHasResult runs. Price changes only when ECPM
									// is positive and getCb() is 1; otherwise the configured price
									// is reported unchanged and bidding stays off.
									tasksDTO.setLoaded(true);
									tasksDTO.setObject(splashAD);
									if (splashAD.getECPM() > 0) {
										if (tasksDTO.getCb() == 1) {
											tasksDTO.setPrice(splashAD.getECPM());
											tasksDTO.setCurrentPirce(splashAD.getECPM());
											tasksDTO.setBidding(true);
										}
									}
									splashTestListener.onAdReceived();
									listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
								}
							});
							// fetchAdOnly loads the splash without displaying it; the loaded
							// SplashAD is handed over through setObject in onADLoaded.
							splashAD.fetchAdOnly();
						} else {
							// drawType 20 selects the express template loader; any other drawType
							// uses the unified native loader with an ad count from the switch
							// below.
							if (tasksDTO.getDrawType() == 20) {
								ADSize adSize = new ADSize(-1, -2); // 消息流模板广告
								nativeExpressAD = new NativeExpressAD(context, adSize, tasksDTO.getAdSpaceId(), new NativeExpressAD.NativeExpressADListener() {
									@Override
									public void onADLoaded(List<NativeExpressADView> adList) {
										// Only the first view is priced and stored. A null or
										// empty list reports "20001" instead.
										if (adList != null && !adList.isEmpty()) {
											tasksDTO.setLoaded(true);
											NativeExpressADView nativeExpressADView = adList.get(0);
											if (nativeExpressADView.getECPM() > 0 && tasksDTO.getCb() == 1) {
												tasksDTO.setPrice(nativeExpressADView.getECPM());
												tasksDTO.setCurrentPirce(nativeExpressADView.getECPM());
												tasksDTO.setBidding(true);
											}
											tasksDTO.setObject(nativeExpressADView);
											splashTestListener.onAdReceived();
											// Marks the result as a native "mb_zxr" render; the
											// same tag is set by the KS native, CSJ feed/draw,
											// "qumengzxr" and JD adType 1 paths, while "my" uses
											// "adx".
											tasksDTO.setRenderDrawingType("mb_zxr");
											listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
										} else {
											listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20001");
										}
									}

									@Override
									public void onADClosed(NativeExpressADView adView) {
										splashTestListener.onAdClose();
									}

									@Override
									public void onADClicked(NativeExpressADView adView) {
										splashTestListener.onAdClick();
										if (!isTcStatus){
											isTcStatus = true;
											int tc = tasksDTO.getTc();
											MyLoadLibrary.tcAdvertisementClick(tc,isSuccess -> {
												if (isSuccess){
													ViewUtils.pushCacheStatics(mContext, tasksDTO, 3, "300");
												}else {
													ViewUtils.pushCacheStatics(mContext, tasksDTO, 3, "0");
												}
											});
										}
									}

									@Override
									public void onADLeftApplication(NativeExpressADView adView) {

									}

									@Override
									public void onADExposure(NativeExpressADView adView) {
										// Same exposure repricing as the splash path: with getCb()
										// 1 and view ECPM 0, price becomes the standby value. The
										// following line then copies price into current price
										// whatever getCb() is.
										if (tasksDTO.getCb() == 1) {
											int getEcpm = adView.getECPM();
											if (getEcpm <= 0) getEcpm = tasksDTO.getStandbyPirce();
											tasksDTO.setPrice(getEcpm);
											tasksDTO.setCurrentPirce(getEcpm);
										}
										tasksDTO.setCurrentPirce(tasksDTO.getPrice());
										splashTestListener.onAdDisplay("");
									}

									@Override
									public void onRenderSuccess(NativeExpressADView adView) {
										// Rendering success only reaches the test listener; the
										// load result was already reported from onADLoaded.
										splashTestListener.onRenderSuccess(adView);
									}

									@Override
									public void onRenderFail(NativeExpressADView adView) {
										// A render failure is reported as "20001" with the current
										// price; the loaded flag set earlier is not cleared here.
										listener.onHasResult(tasksDTO,tasksDTO.getPrice(),1,"20001");
									}

									@Override
									public void onNoAD(AdError error) {
										tasksDTO.setLoaded(false);
										tasksDTO.onFailMessage(error.getErrorCode(), error.getErrorMsg());
										LogUtil.i("[gdt onNoAD Error code: " + error.getErrorCode() + ", Message :" + error.getErrorMsg());
										listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, error.getErrorCode() + "");
									}
								});
								nativeExpressAD.loadAD(1);
							} else {
								// Number of ads requested depends on drawType: 2 or 9 asks for 3,
								// 5 or 6 for 2, and anything else, such as 1 or 7, for 1. The
								// value is passed to loadData below.
								int mAdCount = 1;
								switch (tasksDTO.getDrawType()) {
									case 2:
									case 9:
										mAdCount = 3;
										break;
									case 5:
									case 6:
										mAdCount = 2;
										break;
									default:
										mAdCount = 1;
										break;
								}
								nativeAD = new NativeUnifiedAD(context, tasksDTO.getAdSpaceId(), new NativeADUnifiedListener() {
									@Override
									public void onADLoaded(List<NativeUnifiedADData> list) {
										// All ads are requested but only the first is priced and
										// stored as the entry's object; the full list is kept
										// separately through setGdtNativeData.
										if (list != null && !list.isEmpty()) {
											tasksDTO.setLoaded(true);
											NativeUnifiedADData natividad = list.get(0);
											LogUtil.i("[ zxr gdt natividad.getECPM(): " + natividad.getECPM() + "]");
											if (natividad.getECPM() > 0 && tasksDTO.getCb() == 1) {
												tasksDTO.setPrice(natividad.getECPM());
												tasksDTO.setCurrentPirce(natividad.getECPM());
												tasksDTO.setBidding(true);
											}
											tasksDTO.setObject(natividad);
											// Keeps every returned native item on the entry, not
											// just the first, so the multi-ad draw types above
											// have all their items available.
											tasksDTO.setGdtNativeData(list);
											splashTestListener.onAdReceived();
											tasksDTO.setRenderDrawingType("mb_zxr");
											listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
										} else {
											listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20001");
										}
									}

									@Override
									public void onNoAD(com.qq.e.comm.util.AdError error) {
										tasksDTO.setLoaded(false);
										tasksDTO.onFailMessage(error.getErrorCode(), error.getErrorMsg());
										LogUtil.i("[gdt onNoAD Error code: " + error.getErrorCode() + ", Message :" + error.getErrorMsg());
										listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, error.getErrorCode() + "");

									}
								});
								nativeAD.loadData(mAdCount);
							}
						}
					}

					// An init failure, such as the holder throwing, never reaches an ad load; it
					// is recorded as -100198 with the exception message and reported with code
					// "8303".
					@Override
					public void onFailed(Exception e) {
						tasksDTO.setLoaded(false);
						tasksDTO.onFailMessage(-100198, e.getMessage());
						LogUtil.i("[gdt onFailed Error Exception " + e.getMessage());
						listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "8303");
					}
				});
            } else if ("kuaishou".equals(tasksDTO.getPlatformId()) || "kuaishouzxr".equals(tasksDTO.getPlatformId())) {
                /** 快手 **/
                if (!DeviceUtils.isCheckPusClass(AdConstant.INIT_KS_SDK)) {
                    // When DeviceUtils.isCheckPusClass returns false for the KS constant, the
                    // branch fails at once with -100199 and never calls the KS SDK.
                    tasksDTO.onFailMessage(-100199, "loading ad failed");
                    tasksDTO.setLoaded(false);
                    listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1,-100199+ "");
                } else if ("kuaishou".equals(tasksDTO.getPlatformId())) {
                    // "kuaishou" loads a splash screen ad after KSTInitHolder initialisation; an
                    // init failure forwards the KS code and message unchanged.
                    KSTInitHolder kstInitHolder = new KSTInitHolder(mContext, tasksDTO.getAppId(), new KSTInitHolder.KSInitListener() {
                        @Override
                        public void onFailed(int code, String message) {
                            tasksDTO.onFailMessage(code, message);
                            tasksDTO.setLoaded(false);
                            LogUtil.i("[ks onFail Error code: " + code + ", Message: " + message + "]");
                            listener.onHasResult(tasksDTO, tasksDTO.getPrice(),1, code + "");
                        }

                        @Override
                        public void onSuccess() {
                            //避免多次初始化调用
                            if (!hasrequestKs) {
                                // The guard is set before the slot id is parsed, so even a failed
                                // parse stops later onSuccess calls from retrying.
                                hasrequestKs = true;
                                // An ad space id that is not a number fails the entry with -1.
                                long ksSlotId;
                                try {
                                    // The slot id string must be a whole number fitting in a long:
                                    // "123456" parses to 123456, while "abc" or "12.5" takes the
                                    // catch branch and reports "-1".
                                    ksSlotId = Long.parseLong(tasksDTO.getAdSpaceId());
                                } catch (NumberFormatException e) {
                                    tasksDTO.setLoaded(false);
                                    tasksDTO.onFailMessage(-1, "代码位ID不合法");
                                    listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "-1");
                                    return;
                                }
                                KsScene scene = new KsScene.Builder(ksSlotId).build(); // 此处传入广告位Id
                                KsLoadManager manager = KsAdSDK.getLoadManager();
                                // KsAdSDK.getLoadManager() serves the request after init; results
                                // come back through SplashScreenAdListener, and onRequestResult is
                                // ignored.
                                manager.loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
                                    @Override
                                    public void onError(int code, String message) {
                                        tasksDTO.setLoaded(false);
                                        tasksDTO.onFailMessage(code, message);
                                        listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, code + "");
                                    }

                                    @Override
                                    public void onSplashScreenAdLoad(KsSplashScreenAd splashScreenAd) {
                                        tasksDTO.setLoaded(true);
                                        tasksDTO.setObject(splashScreenAd);
                                        // ECPM is read only from a non-null ad; loaded and object
                                        // are set before this check, so a null ad still reports
                                        // success with the configured price.
                                        if (splashScreenAd != null && splashScreenAd.getECPM() > 0) {
                                            if (tasksDTO.getCb() == 1) {
                                                tasksDTO.setPrice(splashScreenAd.getECPM());
                                                tasksDTO.setCurrentPirce(splashScreenAd.getECPM());
                                                tasksDTO.setBidding(true);
                                            }
                                        }
                                        splashTestListener.onAdReceived();
                                        listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                                    }

                                    @Override
                                    public void onRequestResult(int adNumber) {

                                    }
                                });
                            }
                        }
                    });
                } else {
                    // "kuaishouzxr" requests native ads instead of a splash, with the same init
                    // guard and slot-id parsing as the splash branch.
                    KSTInitHolder kstInitHolder = new KSTInitHolder(mContext, tasksDTO.getAppId(), new KSTInitHolder.KSInitListener() {
                        @Override
                        public void onFailed(int code, String message) {
                            LogUtil.i("[ks onFail Error code: " + code + ", Message: " + message + "]");
                            tasksDTO.onFailMessage(code, message);
                            tasksDTO.setLoaded(false);
                            listener.onHasResult(tasksDTO, tasksDTO.getPrice(),1, code + "");
                        }

                        @Override
                        public void onSuccess() {
                            //避免多次初始化调用
                            if (!hasrequestKs) {
                                hasrequestKs = true;
                                // Same drawType mapping as the "zxr" native loader: 5 or 6 request
                                // 2 ads, 2 or 9 request 3, and 1 or any other value request 1.
                                int mAdCount = 1;
                                switch (tasksDTO.getDrawType()) {
                                    case 6:
                                    case 5:
                                        mAdCount = 2;
                                        break;
                                    case 2:
                                    case 9:
                                        mAdCount = 3;
                                        break;
                                    case 1:
                                    default:
                                        mAdCount = 1;
                                        break;
                                }
                                NativeAdExtraData extraData = new NativeAdExtraData();
                                // The native scene is built with shake interaction enabled through
                                // NativeAdExtraData before the slot id is parsed.
                                extraData.setEnableShake(true);

                                long ksSlotId;
                                try {
                                    ksSlotId = Long.parseLong(tasksDTO.getAdSpaceId());
                                } catch (NumberFormatException e) {
                                    tasksDTO.setLoaded(false);
                                    tasksDTO.onFailMessage(-1, "代码位ID不合法");
                                    listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "-1");
                                    return;
                                }
                                KsScene scene = new KsScene.Builder(ksSlotId).setNativeAdExtraData(extraData).build();
                                // The ad count goes on the built scene, so the switch above
                                // decides how many native ads the SDK returns.
                                scene.setAdNum(mAdCount);

                                KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
                                    @Override
                                    public void onError(int code, String msg) {
                                        tasksDTO.setLoaded(false);
                                        tasksDTO.onFailMessage(code, msg);
                                        LogUtil.i("[ks onFail Error code: " + code + ", Message: " + msg + "]");
                                        listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "" + code);
                                    }

                                    @Override
                                    public void onNativeAdLoad(List<KsNativeAd> list) {
                                        if (null != list && !list.isEmpty()) {
                                            tasksDTO.setLoaded(true);
                                            KsNativeAd nativeAd = list.get(0);
                                            // Only the first native ad's ECPM sets the price; the
                                            // whole list is stored on the entry through
                                            // setKsNativeData below.
                                            if (nativeAd.getECPM() > 0 && tasksDTO.getCb() == 1) {
                                                tasksDTO.setPrice(nativeAd.getECPM());
                                                tasksDTO.setCurrentPirce(nativeAd.getECPM());
                                                tasksDTO.setBidding(true);
                                            }
                                            tasksDTO.setObject(nativeAd);
                                            tasksDTO.setKsNativeData(list);
                                            splashTestListener.onAdReceived();
                                            tasksDTO.setRenderDrawingType("mb_zxr");
                                            listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                                        } else {
                                            // An empty or null list clears the loaded flag and is
                                            // reported as "20001".
                                            tasksDTO.setLoaded(false);
                                            listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20001");
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            } else if ("toutiao".equals(tasksDTO.getPlatformId()) || "toutiaozxr".equals(tasksDTO.getPlatformId())) {
                /** 穿山甲 **/
                if (!DeviceUtils.isCheckPusClass(AdConstant.INIT_CSJ_SDK)) {
                    // When DeviceUtils.isCheckPusClass returns false for the CSJ constant, the
                    // branch fails with -100199 without initialising that SDK.
                    tasksDTO.onFailMessage(-100199, "loading ad failed");
                    tasksDTO.setLoaded(false);
                    listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1,-100199+ "");
                } else if ("toutiao".equals(tasksDTO.getPlatformId())) {
                    // "toutiao" requests a CSJ splash ad once TTAdManagerHolder.init succeeds;
                    // init failure forwards the code and message.
                    TTAdManagerHolder.init(context, tasksDTO.getAppId(), new TTAdManagerHolder.TTAdInitListener() {
                        @Override
                        public void onSuccess() {
                            TTAdManager ttAdManager = TTAdManagerHolder.get();
                            mTTAdNative = ttAdManager.createAdNative(context);
                            // Screen pixels are used twice: raw for the image size, and converted
                            // to dp through ProjectUtil.px2dip for the express view size.
                            DisplayMetrics dm = context.getResources().getDisplayMetrics();
                            int width = dm.widthPixels;
                            int height = dm.heightPixels;
                            final TTPriceEntry ttPriceEntry = new TTPriceEntry();
                            // Starts empty and is handed to the mediation slot under "prices"; the
                            // callbacks fall back to ProjectUtil.getTTPrice only if the list has
                            // entries by the time an ad arrives.
                            ArrayList mTtPriceLis = new ArrayList();
                            ttPriceEntry.setTtPriceLis(mTtPriceLis);
                            // Bid notification is enabled, the config entry itself travels as the
                            // "config" extra, and playback is muted.
                            MediationAdSlot mediationAdSlot = new MediationAdSlot.Builder().setBidNotify(true)
                                    .setExtraObject("config", tasksDTO)
                                    .setExtraObject("prices", ttPriceEntry)
                                    .setMuted(true)
                                    .build();
                            AdSlot adSlot = new AdSlot.Builder()
                                    .setCodeId(tasksDTO.getAdSpaceId())
                                    .setAdLoadType(TTAdLoadType.LOAD)
                                    .setSupportDeepLink(true)
                                    .setImageAcceptedSize(width, height)
                                    .setExpressViewAcceptedSize(ProjectUtil.px2dip(context, width), ProjectUtil.px2dip(context, height))
                                    .setMediationAdSlot(mediationAdSlot)
                                    .build();
                            // The third argument, 3500, is the timeout given to loadSplashAd.
                            mTTAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
                                @Override
                                public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                                    if (tasksDTO.getCb() == 1) {
                                        // Price cascade when getCb() is 1: best ECPM first; if not
                                        // positive, the mediation show ECPM string; if still 0,
                                        // CsjPriceUtil; if still 0 and prices were collected,
                                        // getTTPrice; finally the standby price. Example: best 0,
                                        // show "0", util 0, empty list → standby 500.
                                        int getEcpm = ProjectUtil.getCsjBestEcpm(csjSplashAd);
                                        LogUtil.i("---Request-onSplashRenderSuccess csjprice---" + getEcpm);
                                        if (getEcpm > 0) {
                                            // A positive best ECPM sets price alone; current price
                                            // and the bidding flag are left as they are on this
                                            // path.
                                            tasksDTO.setPrice(getEcpm);
                                        } else {
                                            if (csjSplashAd.getMediationManager() != null && csjSplashAd.getMediationManager().getShowEcpm() != null) {
                                                int price = ProjectUtil.convertStringToInt(csjSplashAd.getMediationManager().getShowEcpm().getEcpm());
                                                getEcpm = price > 0 ? price : getEcpm;
                                            }
                                            // Only an exact 0 moves on to the next sources. A
                                            // negative best ECPM with no show ECPM skips them and
                                            // lands on the standby fallback below.
                                            if (getEcpm == 0) {
                                                getEcpm = (int) CsjPriceUtil.getPrices(csjSplashAd, tasksDTO.getAdSpaceId());
                                                if (getEcpm == 0 && ttPriceEntry.getTtPriceLis() != null && !ttPriceEntry.getTtPriceLis().isEmpty()) {
                                                    getEcpm = ProjectUtil.getTTPrice(ttPriceEntry);
                                                }
                                            }
                                            if (getEcpm <= 0) getEcpm = tasksDTO.getStandbyPirce();
                                            tasksDTO.setPrice(getEcpm);
                                            tasksDTO.setCurrentPirce(getEcpm);
                                        }
                                    }

                                    // Loaded and object are set after pricing, so the entry
                                    // carries the final price when onHasResult runs.
                                    tasksDTO.setLoaded(true);
                                    tasksDTO.setObject(csjSplashAd);
                                    splashTestListener.onAdReceived();
                                    listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                                }

                                @Override
                                public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                                    // A render failure clears loaded and forwards the CSJ error
                                    // code, even when load success already priced the ad.
                                    tasksDTO.setLoaded(false);
                                    tasksDTO.onFailMessage(csjAdError.getCode(), csjAdError.getMsg());
                                    listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, csjAdError.getCode() + "");
                                }

                                @Override
                                public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
                                    if (tasksDTO.getCb() == 1) {
                                        int price = ProjectUtil.getCsjBestEcpm(csjSplashAd);
                                        if (price > 0) {
                                            // Unlike render success, a positive best ECPM here
                                            // also sets current price and marks the entry as
                                            // bidding.
                                            tasksDTO.setBidding(true);
                                            tasksDTO.setPrice(price);
                                            tasksDTO.setCurrentPirce(price);
                                        } else {
                                            // Fallback order differs from render success:
                                            // CsjPriceUtil comes before the mediation show ECPM,
                                            // then collected prices, then the standby price when
                                            // the result is still 0 or less.
                                            price = (int) CsjPriceUtil.getPrices(csjSplashAd, tasksDTO.getAdSpaceId());
                                            if (price == 0) {
                                                if (csjSplashAd.getMediationManager() != null && csjSplashAd.getMediationManager().getShowEcpm() != null) {
                                                    price = ProjectUtil.convertStringToInt(csjSplashAd.getMediationManager().getShowEcpm().getEcpm());
                                                }
                                                if (price <= 0) {
                                                    if (ttPriceEntry.getTtPriceLis() != null && !ttPriceEntry.getTtPriceLis().isEmpty()) {
                                                        price = ProjectUtil.getTTPrice(ttPriceEntry);
                                                    }
                                                }
                                            }
                                            if (price <= 0) price = tasksDTO.getStandbyPirce();
                                            tasksDTO.setPrice(price);
                                            tasksDTO.setCurrentPirce(price);
                                        }
                                    }
                                    // Caches the ad's media extra info through DeviceUtils on
                                    // every successful load, whether or not getCb() is 1.
                                    DeviceUtils.setCsjGromoreMediaExtraInfoCache(context, csjSplashAd.getMediaExtraInfo());
                                }

                                @Override
                                public void onSplashLoadFail(CSJAdError csjAdError) {
                                    tasksDTO.setLoaded(false);
                                    tasksDTO.onFailMessage(csjAdError.getCode(), csjAdError.getMsg());
                                    LogUtil.i("[ks onSplashLoadFail Error code: " + csjAdError.getCode() + ", Message: " + csjAdError.getMsg() + "]");
                                    listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, csjAdError.getCode() + "");
                                }
                            }, 3500);
                        }

                        @Override
                        public void onFailed(int code, String message) {
                            tasksDTO.setLoaded(false);
                            tasksDTO.onFailMessage(code, message);
                            listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "" + code);
                        }
                    });
                } else {
                    // "toutiaozxr" loads feed-style ads instead of a splash; isCsjdraw() selects
                    // the draw-feed loader or the plain feed loader.
                    TTAdManagerHolder.init(context, tasksDTO.getAppId(), new TTAdManagerHolder.TTAdInitListener() {
                        @Override
                        public void onSuccess() {
                            TTAdManager ttAdManager = TTAdManagerHolder.get();
                            mTTAdNative = ttAdManager.createAdNative(context);
                            final TTPriceEntry ttPriceEntry = new TTPriceEntry();
                            ArrayList mTtPriceLis = new ArrayList();
                            ttPriceEntry.setTtPriceLis(mTtPriceLis);
                            MediationAdSlot mediationAdSlot = new MediationAdSlot.Builder().setBidNotify(true)
                                    .setExtraObject("config", tasksDTO)
                                    .setExtraObject("prices", ttPriceEntry)
                                    .setMuted(true)
                                    .build();
                            if (tasksDTO.isCsjdraw()) {
                                AdSlot adSlot = new AdSlot.Builder()
                                        .setCodeId(tasksDTO.getAdSpaceId())
                                        .setImageAcceptedSize(ProjectUtil.getScreenWidthInPx(context), ProjectUtil.getScreenHeightInPx(context))
                                        .setAdCount(1)
                                        .setMediationAdSlot(mediationAdSlot)
                                        .build();
                                mTTAdNative.loadDrawFeedAd(adSlot, new TTAdNative.DrawFeedAdListener() {
                                    @Override
                                    public void onDrawFeedAdLoad(List<TTDrawFeedAd> list) {
                                        if (list != null && !list.isEmpty()) {
                                            tasksDTO.setLoaded(true);
                                            if (tasksDTO.getCb() == 1) {
                                                // Same cascade as the splash render path (best ECPM,
                                                // show ECPM, CsjPriceUtil, collected prices,
                                                // standby), but a positive best ECPM here also sets
                                                // current price and the bidding flag.
                                                int getEcpm = ProjectUtil.getCsjBestEcpm(list.get(0));
                                                if (getEcpm > 0) {
                                                    tasksDTO.setBidding(true);
                                                    tasksDTO.setPrice(getEcpm);
                                                    tasksDTO.setCurrentPirce(getEcpm);
                                                } else {
                                                    if (list.get(0).getMediationManager() != null && list.get(0).getMediationManager().getShowEcpm() != null) {
                                                        int price = ProjectUtil.convertStringToInt(list.get(0).getMediationManager().getShowEcpm().getEcpm());
                                                        getEcpm = price > 0 ? price : getEcpm;
                                                    }
                                                    if (getEcpm == 0) {
                                                        getEcpm = (int) CsjPriceUtil.getPrices(list.get(0), tasksDTO.getAdSpaceId());
                                                        if (getEcpm == 0 && ttPriceEntry.getTtPriceLis() != null && !ttPriceEntry.getTtPriceLis().isEmpty()) {
                                                            getEcpm = ProjectUtil.getTTPrice(ttPriceEntry);
                                                        }
                                                    }
                                                    if (getEcpm <= 0) getEcpm = tasksDTO.getStandbyPirce();
                                                    tasksDTO.setPrice(getEcpm);
                                                    tasksDTO.setCurrentPirce(getEcpm);
                                                }
                                            }
                                            // Only the first draw ad is stored; its media extra
                                            // info is cached before it becomes the entry's object.
                                            TTDrawFeedAd TTDrawFeedAd = list.get(0);
                                            if (TTDrawFeedAd != null) {
                                                DeviceUtils.setCsjGromoreMediaExtraInfoCache(context, TTDrawFeedAd.getMediaExtraInfo());
                                            }
                                            tasksDTO.setObject(TTDrawFeedAd);
                                            splashTestListener.onAdReceived();
                                            tasksDTO.setRenderDrawingType("mb_zxr");
                                            listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                                        } else {
                                            tasksDTO.setLoaded(false);
                                            listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20001");
                                        }
                                    }

                                    @Override
                                    public void onError(int code, String message) {
                                        LogUtil.i("onError:" + message);
                                        tasksDTO.setLoaded(false);
                                        tasksDTO.onFailMessage(code, message);
                                        LogUtil.i("[csj onError Error code: " + code + ", Message: " + message + "]");
                                        listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "" + code);
                                    }
                                });
                            } else {
                                // Feed slot asks for one express ad at full screen width in dp
                                // with height 0; the image size uses the same width in pixels and
                                // height 0.
                                AdSlot adSlot = new AdSlot.Builder()
                                        .setCodeId(tasksDTO.getAdSpaceId())
                                        .setSupportDeepLink(true)
                                        .setAdLoadType(TTAdLoadType.LOAD)
                                        .setAdCount(1)
                                        .setExpressViewAcceptedSize(ProjectUtil.px2dip(context, ProjectUtil.getScreenWidthInPx(context)), 0)//设置Feed流对应View的宽度和高度（以dp为单位）
                                        .setImageAcceptedSize(ProjectUtil.getScreenWidthInPx(context), 0)//符合场景的图片宽和图片高 这里单位为px!!!!
                                        .setMediationAdSlot(mediationAdSlot)
                                        .build();
                                mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
                                    @Override
                                    public void onError(int code, String message) {
                                        tasksDTO.setLoaded(false);
                                        tasksDTO.onFailMessage(code, message);
                                        LogUtil.i("[csj onError Error code: " + code + ", Message: " + message + "]");
                                        listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "" + code);
                                    }

                                    @Override
                                    public void onFeedAdLoad(List<TTFeedAd> list) {
                                        if (list != null && !list.isEmpty()) {
                                            tasksDTO.setLoaded(true);
                                            if (tasksDTO.getCb() == 1) {
                                                // Pricing matches the draw path exactly: best ECPM
                                                // with bidding, otherwise the fallback chain ending
                                                // at the standby price.
                                                int getEcpm = ProjectUtil.getCsjBestEcpm(list.get(0));
                                                if (getEcpm > 0) {
                                                    tasksDTO.setBidding(true);
                                                    tasksDTO.setPrice(getEcpm);
                                                    tasksDTO.setCurrentPirce(getEcpm);
                                                } else {
                                                    if (list.get(0).getMediationManager() != null && list.get(0).getMediationManager().getShowEcpm() != null) {
                                                        int price = ProjectUtil.convertStringToInt(list.get(0).getMediationManager().getShowEcpm().getEcpm());
                                                        getEcpm = price > 0 ? price : getEcpm;
                                                    }
                                                    if (getEcpm == 0) {
                                                        getEcpm = (int) CsjPriceUtil.getPrices(list.get(0), tasksDTO.getAdSpaceId());
                                                        if (getEcpm == 0 && ttPriceEntry.getTtPriceLis() != null && !ttPriceEntry.getTtPriceLis().isEmpty()) {
                                                            getEcpm = ProjectUtil.getTTPrice(ttPriceEntry);
                                                        }
                                                    }
                                                    if (getEcpm <= 0) getEcpm = tasksDTO.getStandbyPirce();
                                                    tasksDTO.setPrice(getEcpm);
                                                    tasksDTO.setCurrentPirce(getEcpm);
                                                }
                                            }
                                            // The first feed ad supplies the cached media extra
                                            // info and becomes the entry's object with the
                                            // "mb_zxr" render type.
                                            TTFeedAd tfFeedObject = list.get(0);
                                            if (tfFeedObject != null) {
                                                DeviceUtils.setCsjGromoreMediaExtraInfoCache(context, tfFeedObject.getMediaExtraInfo());
                                            }
                                            tasksDTO.setObject(tfFeedObject);
                                            splashTestListener.onAdReceived();
                                            tasksDTO.setRenderDrawingType("mb_zxr");
                                            listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                                        } else {
                                            tasksDTO.setLoaded(false);
                                            listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20001");
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFailed(int code, String message) {
                            tasksDTO.setLoaded(false);
                            tasksDTO.onFailMessage(code, message);
                            LogUtil.i("[csj onError Error code: " + code + ", Message: " + message + "]");
                            listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "" + code);
                        }
                    });
                }
            } else if ("my".equals(tasksDTO.getPlatformId())) {
                // The "my" platform initialises MobAdEntrance with the application context, cast
                // to Application, before the manager is created.
                MobAdEntrance.getInstance().init((Application) context.getApplicationContext());
                // Uses the entry's appKey, appId, slot id, uid and its viewGroup field as the
                // container; the listener reports through this same field, so assignment precedes
                // loadAdOnly.
                mySplashManager = new MySplashManager(context, tasksDTO.getAppKey(), tasksDTO.getAppId(), tasksDTO.getAdSpaceId(), tasksDTO.getUid(), tasksDTO.viewGroup, new MySplashListener() {
                    @Override
                    public void onAdClick() {
                        splashTestListener.onAdClick();
                        if (!isTcStatus){
                            isTcStatus = true;
                            MyLoadLibrary.tcAdvertisementClick(tasksDTO.getTc(),isSuccess -> {
                                if (isSuccess){
                                    ViewUtils.pushCacheStatics(mContext, tasksDTO, 3, "300");
                                }else {
                                    ViewUtils.pushCacheStatics(mContext, tasksDTO, 3, "0");
                                }
                            });
                        }
                    }

                    @Override
                    public void onAdClose(String message) {
                        splashTestListener.onAdClose();
                    }

                    @Override
                    public void onAdDisplay(String message) {
                        // Display copies the current price into current price and notifies the
                        // test listener; no ECPM is re-read for this platform.
                        tasksDTO.setCurrentPirce(tasksDTO.getPrice());
                        splashTestListener.onAdDisplay("");
                    }

                    @Override
                    public void onAdReceived(String ecpm) {
                    }

                    @Override
                    public void onAdReceived(int type, Object object, BidObject bidObject, OptimizeObject optimizeObject, MySplashListener spreadMyAdListener, ViewGroup container) {
                        tasksDTO.setLoaded(true);
                        // Price comes from the manager's getEcpm(), used only when positive and
                        // getCb() is 1.
                        if (mySplashManager.getEcpm() > 0) {
                            if (tasksDTO.getCb() == 1) {
                                tasksDTO.setPrice(mySplashManager.getEcpm());
                                tasksDTO.setCurrentPirce(mySplashManager.getEcpm());
                                tasksDTO.setBidding(true);
                            }
                        }
                        tasksDTO.setRenderDrawingType("adx");
                        // Wraps the manager, the callback's type, object, bid and optimise data
                        // and its listener together, so whoever takes the entry gets everything
                        // the callback delivered.
                        SplashReceivedData splashReceivedData = new SplashReceivedData(mySplashManager, type, object, bidObject, optimizeObject, spreadMyAdListener);
                        tasksDTO.setObject(splashReceivedData);
                        splashTestListener.onAdReceived();
                        listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                    }

                    @Override
                    public void onAdFailed(String message) {
                        tasksDTO.setLoaded(false);
                        tasksDTO.onFailMessage(-9999, message);
                        LogUtil.i("[csj onAdFailed Error code: -9999, Message: " + message + "]");
                        // The failure message, not a numeric code, is passed as the result string;
                        // the recorded code is -9999.
                        listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, message);
                    }

                    @Override
                    public void onADTick(long millisUntilFinished) {

                    }
                });
                // loadAdOnly starts loading without displaying; results arrive through the
                // listener above.
                mySplashManager.loadAdOnly();
            } else if ("qumeng".equals(tasksDTO.getPlatformId()) || "qumengzxr".equals(tasksDTO.getPlatformId())) {
                /*** 趣盟 **/
                if (!DeviceUtils.isCheckPusClass(AdConstant.INIT_HAILIANG_QUMENG_SDK)) {
                    // When DeviceUtils.isCheckPusClass returns false for the qumeng constant, the
                    // branch fails with -100199 before AiClkAdManager is touched.
                    tasksDTO.onFailMessage(-100199, "loading ad failed");
                    tasksDTO.setLoaded(false);
                    listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1,-100199+ "");
                } else {
                    // AiClkAdManager is initialised on every request here, with
                    // QmDataObtainController given the current context as its custom control.
                    AiClkAdManager.getInstance().init(new QMConfig.Builder().customControl(QmDataObtainController.getInstance().setmContext(context)).build(context));
                    if ("qumeng".equals(tasksDTO.getPlatformId())) {
                        Bundle bundle = new Bundle();
                        // The "qumeng" request carries a countdown_time of 5 in its extra bundle;
                        // the "qumengzxr" request passes no bundle.
                        bundle.putInt("countdown_time", 5);
                        AdRequestParam adRequestParam = new AdRequestParam.Builder()
                                .adslotID(tasksDTO.getAdSpaceId())
                                .adType(6)
                                .adLoadListener(new AdRequestParam.ADLoadListener() {
                                    @Override
                                    public void onADLoaded(IMultiAdObject iSplashObject) {
                                        // A null object is treated as no fill and reported as
                                        // "20001"; a non-null one is stored before pricing.
                                        if (iSplashObject != null) {
                                            tasksDTO.setLoaded(true);
                                            tasksDTO.setObject(iSplashObject);
                                            if (iSplashObject.getECPM() > 0) {
                                                if (tasksDTO.getCb() == 1) {
                                                    tasksDTO.setPrice(iSplashObject.getECPM());
                                                    tasksDTO.setCurrentPirce(iSplashObject.getECPM());
                                                    tasksDTO.setBidding(true);
                                                }
                                            }
                                            splashTestListener.onAdReceived();
                                            listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                                        } else {
                                            tasksDTO.setLoaded(false);
                                            listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20001");
                                        }
                                    }

                                    @Override
                                    public void onAdFailed(String err_msg) {
                                        tasksDTO.setLoaded(false);
                                        tasksDTO.onFailMessage(-9999, err_msg);
                                        LogUtil.i("[qumeng onAdFailed Error code: -9999, Message: " + err_msg + "]");
                                        // The failure message goes through ProjectUtil.changeQmMsg
                                        // before being passed as the result string; the recorded
                                        // code stays -9999.
                                        listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "" + ProjectUtil.changeQmMsg(err_msg));
                                    }
                                }).extraBundle(bundle)
                                .build();
                        IMultiAdRequest adRequest = AiClkAdManager.getInstance().createAdRequest();
                        // If createAdRequest returns null, no request is made and the config is
                        // reported as "20001".
                        if (null != adRequest) adRequest.invokeADV(adRequestParam);
                        else {
                            tasksDTO.setLoaded(false);
                            listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20001");
                        }
                    } else {
                        // The request object is created before the parameters are built; the same
                        // null check as above decides whether invokeADV runs.
                        IMultiAdRequest adRequest = AiClkAdManager.getInstance().createAdRequest();
                        AdRequestParam adRequestParam = new AdRequestParam.Builder()
                                .adslotID(tasksDTO.getAdSpaceId())
                                .adType(3)
                                .adLoadListener(new AdRequestParam.ADLoadListener() {
                                    @Override
                                    public void onADLoaded(IMultiAdObject iSplashObject) {
                                        if (iSplashObject != null) {
                                            tasksDTO.setLoaded(true);
                                            if (iSplashObject.getECPM() > 0) {
                                                if (tasksDTO.getCb() == 1) {
                                                    tasksDTO.setPrice(iSplashObject.getECPM());
                                                    tasksDTO.setCurrentPirce(iSplashObject.getECPM());
                                                    tasksDTO.setBidding(true);
                                                }
                                            }
                                            tasksDTO.setObject(iSplashObject);
                                            splashTestListener.onAdReceived();
                                            tasksDTO.setRenderDrawingType("mb_zxr");
                                            listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                                        } else {
                                            tasksDTO.setLoaded(false);
                                            listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20001");
                                        }
                                    }

                                    @Override
                                    public void onAdFailed(String err_msg) {
                                        tasksDTO.setLoaded(false);
                                        tasksDTO.onFailMessage(-9999, err_msg);
                                        LogUtil.i("[qumeng onAdFailed Error code: -9999, Message: " + err_msg + "]");
                                        // Unlike the "qumeng" branch, the raw failure message is
                                        // passed as the result string.
                                        listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, err_msg);
                                    }
                                }).build();
                        if (null != adRequest) adRequest.invokeADV(adRequestParam);
                        else {
                            tasksDTO.setLoaded(false);
                            listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20001");
                        }
                    }
                }
            } else if ("jingdong".equals(tasksDTO.getPlatformId()) || "jingdongzxr".equals(tasksDTO.getPlatformId())) {
                if (!DeviceUtils.isCheckPusClass(AdConstant.INIT_JD_SDK)) {
                    // When DeviceUtils.isCheckPusClass returns false for the JD constant, the
                    // branch fails with -100199 and no JD init happens.
                    tasksDTO.onFailMessage(-100199, "loading ad failed");
                    tasksDTO.setLoaded(false);
                    listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1,-100199+ "");
                } else {
                    // JD init config shared by both JD ids: SDK logging off, multi-process support
                    // on, and a private controller supplying the device id.
                    JADYunSdkConfig config = new JADYunSdkConfig.Builder()
                            .setAppId(tasksDTO.getAppId()) // 应用对应的appId
                            .setEnableLog(false) // 是否开启日志
                            .setPrivateController(new JADPrivateController() { //自定义隐私数据上报
                                @Override
                                public String getOaid() {
                                    // The OAID is read from preferences under the key "oaid"
                                    // whenever the SDK asks for it.
                                    return PreferanceUtil.getString(context,"oaid");
                                }
                            })
                            .setSupportMultiProcess(true)
                            .build();
                    // Initialised with the application context on every request, before either JD
                    // slot is built.
                    JADYunSdk.init(context.getApplicationContext(), config);
                    if ("jingdong".equals(tasksDTO.getPlatformId())) {
                        // "jingdong" loads a splash sized to the full screen in dp, with 3500 as
                        // tolerate time and skip time 5.
                        JADSlot jadSlot = new JADSlot.Builder()
                                .setSlotID(tasksDTO.getAdSpaceId())
                                .setSize(ProjectUtil.px2dip(context, ProjectUtil.getScreenWidthInPx(context)), ProjectUtil.px2dip(context, ProjectUtil.getScreenHeightInPx(context))) // 设置广告宽高，单位dp
                                .setTolerateTime(3500.0F)
                                .setSkipTime(5)
                                .build();
                        // 创建JADSplash实例
                        JADSplash mJADSplash = new JADSplash(context, jadSlot);
                        // onLoadSuccess does nothing; the result is reported from onRenderSuccess,
                        // where the rendered View becomes the entry's object.
                        mJADSplash.loadAd(new JADSplashListener() {
                            @Override
                            public void onLoadSuccess() {

                            }

                            @Override
                            public void onLoadFailure(int i, String s) {
                                tasksDTO.setLoaded(false);
                                tasksDTO.onFailMessage(i, s);
                                LogUtil.i("[jd onAdFailed Error code: " + i + ", Message: " + s + "]");
                                listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, i + "");
                            }

                            @Override
                            public void onRenderSuccess(View view) {
                                tasksDTO.setLoaded(true);
                                tasksDTO.setObject(view);
                                // Price comes from the splash's getJADExtra().getPrice(), used
                                // only when positive and getCb() is 1.
                                if (mJADSplash.getJADExtra().getPrice() > 0) {
                                    if (tasksDTO.getCb() == 1) {
                                        tasksDTO.setPrice(mJADSplash.getJADExtra().getPrice());
                                        tasksDTO.setCurrentPirce(mJADSplash.getJADExtra().getPrice());
                                        tasksDTO.setBidding(true);
                                    }
                                }
                                splashTestListener.onAdReceived();
                                listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                            }

                            @Override
                            public void onRenderFailure(int i, String s) {
                                tasksDTO.setLoaded(false);
                                tasksDTO.onFailMessage(i, s);
                                LogUtil.i("[jd onAdFailed Error code: " + i + ", Message: " + s + "]");
                                // Render failure records the SDK code and message but always
                                // passes "1" as the result string.
                                listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "1");
                            }

                            @Override
                            public void onExposure() {
                                // Exposure repricing with getCb() 1: a JD price of 0 or less is
                                // replaced by the standby price.
                                if (tasksDTO.getCb() == 1) {
                                    int jdEcpm = mJADSplash.getJADExtra().getPrice();
                                    if (jdEcpm <= 0) jdEcpm = tasksDTO.getStandbyPirce();
                                    tasksDTO.setPrice(jdEcpm);
                                    tasksDTO.setCurrentPirce(jdEcpm);
                                }
                                splashTestListener.onAdDisplay("");
                            }

                            @Override
                            public void onClose() {
                                splashTestListener.onAdClose();
                            }

                            @Override
                            public void onClick() {
                                splashTestListener.onAdClick();
                                if (!isTcStatus){
                                    isTcStatus = true;
                                    MyLoadLibrary.tcAdvertisementClick(tasksDTO.getTc(),isSuccess -> {
                                        if (isSuccess){
                                            ViewUtils.pushCacheStatics(mContext, tasksDTO, 3, "300");
                                        }else {
                                            ViewUtils.pushCacheStatics(mContext, tasksDTO, 3, "0");
                                        }
                                    });
                                }
                            }
                        });
                    } else {
                        JADSlot jadSlot = null;
                        // isJdopenzxr() chooses adType 1 with skip time 5 and the "mb_zxr" render
                        // type; otherwise adType 2 is requested with no render type set.
                        if (tasksDTO.isJdopenzxr()) {
                            jadSlot = new JADSlot.Builder()
                                    .setSlotID(tasksDTO.getAdSpaceId())
                                    .setImageSize(ProjectUtil.px2dip(context, ProjectUtil.getScreenWidthInPx(context)), ProjectUtil.px2dip(context, ProjectUtil.getScreenHeightInPx(context)))
                                    .setSkipTime(5)
                                    .setAdType(1)
                                    .build();
                            JADNative nativead = new JADNative(jadSlot);
                            nativead.loadAd(new JADNativeLoadListener() {
                                @Override
                                public void onLoadSuccess() {
                                    tasksDTO.setLoaded(true);
                                    // The JADNative loader itself becomes the entry's object; its
                                    // extra price is read after loading.
                                    tasksDTO.setObject(nativead);
                                    if (nativead.getJADExtra().getPrice() > 0) {
                                        if (tasksDTO.getCb() == 1) {
                                            tasksDTO.setPrice(nativead.getJADExtra().getPrice());
                                            tasksDTO.setCurrentPirce(nativead.getJADExtra().getPrice());
                                            tasksDTO.setBidding(true);
                                        }
                                    }
                                    splashTestListener.onAdReceived();
                                    tasksDTO.setRenderDrawingType("mb_zxr");
                                    listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                                }

                                @Override
                                public void onLoadFailure(int i, String s) {
                                    // Load failure records the code and message and reports the
                                    // code; the loaded flag is left as it was.
                                    tasksDTO.onFailMessage(i, s);
                                    LogUtil.i("[jd onAdFailed Error code: " + i + ", Message: " + s + "]");
                                    listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, i + "");
                                }
                            });
                        } else {
                            jadSlot = new JADSlot.Builder()
                                    .setSlotID(tasksDTO.getAdSpaceId())
                                    .setImageSize(ProjectUtil.px2dip(context, ProjectUtil.getScreenWidthInPx(context)), ProjectUtil.px2dip(context, ProjectUtil.getScreenHeightInPx(context)))
                                    .setAdType(2)
                                    .build();
                            JADNative mJADNative = new JADNative(jadSlot);
                            mJADNative.loadAd(new JADNativeLoadListener() {
                                @Override
                                public void onLoadSuccess() {
                                    tasksDTO.setLoaded(true);
                                    // The adType 2 loader is stored as the object and priced from
                                    // its JAD extra exactly like the adType 1 path.
                                    tasksDTO.setObject(mJADNative);
                                    if (mJADNative.getJADExtra().getPrice() > 0) {
                                        if (tasksDTO.getCb() == 1) {
                                            tasksDTO.setPrice(mJADNative.getJADExtra().getPrice());
                                            tasksDTO.setCurrentPirce(mJADNative.getJADExtra().getPrice());
                                            tasksDTO.setBidding(true);
                                        }
                                    }
                                    splashTestListener.onAdReceived();
                                    listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                                }

                                @Override
                                public void onLoadFailure(int i, String s) {
                                    tasksDTO.setLoaded(false);
                                    tasksDTO.onFailMessage(i, s);
                                    LogUtil.i("[jd onAdFailed Error code: " + i + ", Message: " + s + "]");
                                    listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, i + "");
                                }
                            });
                        }
                    }
                }
            } else if ("ubix".equals(tasksDTO.getPlatformId())) {
                if (!DeviceUtils.isCheckPusClass(AdConstant.INIT_UBIX_SDK)) {
                    // When DeviceUtils.isCheckPusClass returns false for the ubix constant, the
                    // branch fails with -100199 before building any ubix config.
                    tasksDTO.onFailMessage(-100199, "loading ad failed");
                    tasksDTO.setLoaded(false);
                    listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1,-100199+ "");
                } else {
                    // Privacy answers are delegated to MyCustomControl, so location, phone state,
                    // app list and external write permissions follow the app-wide settings.
                    UMNAdConfig mAdConfig = new UMNAdConfig.Builder()
                            .setAppId(tasksDTO.getAppId())//app id
                            .setDebug(false)
                            .setPrivacyConfig(
                                    new UMNPrivacyConfig() {
                                        @Override
                                        public boolean isCanUseLocation() {
                                            return MyCustomControl.getInstance().isCanUseLocation();
                                        }

                                        @Override
                                        public boolean isCanUsePhoneState() {
                                            return MyCustomControl.getInstance().isCanUsePhoneState();
                                        }

                                        @Override
                                        public boolean appList() {
                                            return MyCustomControl.getInstance().isCanUseApplist();
                                        }

                                        @Override
                                        public boolean isCanUseWriteExternal() {
                                            return MyCustomControl.getInstance().isCanUseWriteExternal();
                                        }
                                    })
                            .build();

                    //初始化
                    UMNAdManager.getInstance().init(context, mAdConfig);
                    // Width is the screen in dp; height adds ProjectUtil.getStatusBarHeight to the
                    // screen height in dp.
                    UMNSplashParams mAdParams = new UMNSplashParams.Builder()
                            .setSlotId(tasksDTO.getAdSpaceId())//广告位ID
                            .setSplashWidth(ProjectUtil.px2dip(context, ProjectUtil.getScreenWidthInPx(context)))
                            .setSplashHeight((ProjectUtil.px2dip(context, ProjectUtil.getScreenHeightInPx(context)) + ProjectUtil.getStatusBarHeight(context)))//带上状态栏高度dp值
                            .build();
                    // The context must be an Activity here; any other context makes the cast
                    // throw, and the outer catch takes it.
                    ubixSplashAd = new UMNSplashAd((Activity) context, mAdParams, new UMNSplashListener() {
                        @Override
                        public void onAdLoadSuccess(UMNSplashInfo info) {
                            tasksDTO.setLoaded(true);
                            tasksDTO.setObject(ubixSplashAd);
                            // The ECPM comes back as a string and is parsed as a double then
                            // truncated: "35.9" gives a price of 35; an empty string leaves the
                            // configured price.
                            String getEcpm = ubixSplashAd.getEcpmInfo().getEcpm();
                            if (!TextUtils.isEmpty(getEcpm)) {
                                double isEcpm = Double.parseDouble(getEcpm);
                                if(isEcpm > 0){
                                    if (tasksDTO.getCb() == 1) {
                                        tasksDTO.setPrice((int)isEcpm);
                                        tasksDTO.setCurrentPirce((int)isEcpm);
                                        tasksDTO.setBidding(true);
                                    }
                                }
                            }
                            splashTestListener.onAdReceived();
                            listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                        }

                        @Override
                        public void onError(UMNError error) {
                            tasksDTO.setLoaded(false);
                            tasksDTO.onFailMessage(ProjectUtil.convertStringToInt(error.getCode()), error.getDesc());
                            LogUtil.i("[ubix onAdFailed Error code: " + ProjectUtil.convertStringToInt(error.getCode()) + ", Message: " + error.getDesc() + "]");
                            listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, error.getCode() + "");
                        }

                        @Override
                        public void showError(UMNError error) {
                            // A show error is reported exactly like a load error: loaded cleared,
                            // code converted to int for the record, raw code string passed on.
                            tasksDTO.setLoaded(false);
                            tasksDTO.onFailMessage(ProjectUtil.convertStringToInt(error.getCode()), error.getDesc());
                            LogUtil.i("[ubix onAdFailed Error code: " + ProjectUtil.convertStringToInt(error.getCode()) + ", Message: " + error.getDesc() + "]");
                            listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, error.getCode() + "");
                        }

                        @Override
                        public void onAdExposure() {
                            if (ubixSplashAd != null) {
                                if (tasksDTO.getCb() == 1 && ubixSplashAd.getEcpmInfo() != null) {
                                    // An empty or missing ECPM string counts as 0 and falls back
                                    // to the standby price; a positive value is truncated to int.
                                    double price = TextUtils.isEmpty(ubixSplashAd.getEcpmInfo().getEcpm()) ? 0 : Double.parseDouble(ubixSplashAd.getEcpmInfo().getEcpm());
                                    if (price <= 0) {
                                        price = (double) tasksDTO.getStandbyPirce();
                                    }
                                    tasksDTO.setPrice((int) price);
                                    tasksDTO.setCurrentPirce((int) price);
                                }
                            }
                            splashTestListener.onAdDisplay("");
                        }

                        @Override
                        public void onAdClicked() {
                            splashTestListener.onAdClick();
							if (!isTcStatus){
								isTcStatus = true;
								MyLoadLibrary.tcAdvertisementClick(tasksDTO.getTc(),isSuccess -> {
									if (isSuccess){
										ViewUtils.pushCacheStatics(mContext, tasksDTO, 3, "300");
									}else {
										ViewUtils.pushCacheStatics(mContext, tasksDTO, 3, "0");
									}
								});
							}
                        }

                        @Override
                        public void onAdDismiss(boolean b) {
                            // Dismissal only reaches the test listener; the boolean argument is
                            // not used.
                            splashTestListener.onAdClose();
                        }
                    });
                    ubixSplashAd.loadAd();
                }
            } else if ("baidu".equals(tasksDTO.getPlatformId())) {
                /** 百度**/
                if (!BaiduHolder.isBaiduPusClass()) {
                    // BaiduHolder.isBaiduPusClass false ends the request with -100199 before any
                    // init attempt.
                    tasksDTO.setLoaded(false);
                    tasksDTO.onFailMessage(-100199, "loading ad failed");
                    listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1,-100199+ "");
                } else {
                    // Already initialised means the ad is built straight away; otherwise
                    // setBaiduSplashAd waits for the init callback.
                    if (BaiduHolder.getInstance().isBaiDuInitSuccess()){
                        setBaiduSplashAd(context,tasksDTO,listener,splashTestListener);
                    }else {
                        BaiduHolder.getInstance().setInitWithoutStart(context, tasksDTO.getAppId(), new BaiduHolder.BaiduInitListener() {
                            @Override
                            public void onSuccess() {
                                setBaiduSplashAd(context,tasksDTO, listener, splashTestListener);
                            }

                            @Override
                            public void onFailed(String message) {
                                // Reports init failure once and passes the failure message as the
                                // result string, recorded with -100198.
                                if (!isBaiduSDKFailed) {
                                    isBaiduSDKFailed = true;
                                    tasksDTO.setLoaded(false);
                                    tasksDTO.onFailMessage(-100198, message);
                                    listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "" + message);
                                }
                            }
                        });
                    }
                }
            }
		} catch (Exception e) {
			// Any exception thrown while setting up a request, such as a failed context cast, ends
			// here and is only printed; callbacks registered before the throw can still fire
			// later.
			e.printStackTrace();
		}
	}

    /**
     * Serves a splash entry as an insert ad: the entry is marked as converted, and InsertRequest's
     * test events are mapped onto the splash test listener (display, click, dismiss to close,
     * received).
     */
    private void convertInsertRequest(Context context,ConfigResponseModel.Config tasksDTO,SpreadConutListener listener,SplashTestListener splashTestListener){
        // The conversion flag is set before InsertRequest is built, so it is already on the entry
        // when the request starts.
        if (tasksDTO!=null) tasksDTO.setAdConversionStatus(true);
        InsertRequest insertRequest = new InsertRequest(context,tasksDTO,null,listener, new InsertTestListener() {
                @Override
                public void onAdDisplay() {
                    // Display copies price into current price before notifying, matching the
                    // splash display paths.
                    if (tasksDTO!=null) tasksDTO.setCurrentPirce(tasksDTO.getPrice());
                    splashTestListener.onAdDisplay("");
                }

                @Override
                public void onAdClick() {
                    splashTestListener.onAdClick();
                }

                @Override
                public void onAdDismiss() {
                    splashTestListener.onAdClose();
                }

                @Override
                public void onAdReceived() {
                    splashTestListener.onAdReceived();
                }
            });
    }
    /**
     * Builds and loads a single Baidu splash for this instance; isBaiduSDKStatus ensures a second
     * call, for example direct plus init callback, does nothing.
     */
    private void setBaiduSplashAd(Context context,ConfigResponseModel.Config tasksDTO, SpreadConutListener listener, SplashTestListener splashTestListener){
        if (!isBaiduSDKStatus) {
            isBaiduSDKStatus = true;
            int width = ProjectUtil.px2dip(context, ProjectUtil.getScreenWidthInPx(context));
            // Height is the screen height in dp plus ProjectUtil.getStatusBarHeight, matching the
            // ubix sizing; width is the screen width in dp.
            int height = ProjectUtil.px2dip(context, ProjectUtil.getScreenHeightInPx(context)) + ProjectUtil.getStatusBarHeight(context);
            // The request carries "fetchAd" set to "false" as an extra alongside the dp width and
            // height.
            RequestParameters requestParameters = new RequestParameters.Builder()
                    .setHeight(height)
                    .setWidth(width)
                    .addExtra("fetchAd", "false")
                    .build();
            String adPlaceId = tasksDTO.getAdSpaceId();
            mBaiduSplashAd = new SplashAd(context, adPlaceId, requestParameters, new SplashInteractionListener() {
                @Override
                public void onAdDismissed() {
                    // Clearing the click guard on dismiss lets a later click on this instance be
                    // reported again.
                    isTcStatus = false;
                    splashTestListener.onAdClose();
                }

                @Override
                public void onAdFailed(String s) {
                    tasksDTO.setLoaded(false);
                    tasksDTO.onFailMessage(-9999, s);
                    listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, s + "");
                }

                @Override
                public void onADLoaded() {
                    int getEcpm = 0;
                    // The ECPM level string is converted only when non-empty; anything not
                    // positive keeps the configured price, e.g. "" stays 0 and the price is
                    // unchanged.
                    if (!TextUtils.isEmpty(mBaiduSplashAd.getECPMLevel()))
                        getEcpm = ProjectUtil.convertStringToInt(mBaiduSplashAd.getECPMLevel());
                    if (getEcpm > 0) {
                        if (tasksDTO.getCb() == 1) {
                            tasksDTO.setPrice(getEcpm);
                            tasksDTO.setCurrentPirce(getEcpm);
                            tasksDTO.setBidding(true);
                        }
                    }
                    // Loaded and object are set after pricing, and the report always uses code
                    // "0".
                    tasksDTO.setLoaded(true);
                    tasksDTO.setObject(mBaiduSplashAd);
                    splashTestListener.onAdReceived();
                    listener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                }

                @Override
                public void onAdCacheFailed() {

                }

                @Override
                public void onAdSkip() {

                }

                @Override
                public void onLpClosed() {

                }

                @Override
                public void onAdCacheSuccess() {

                }

                @Override
                public void onAdExposed() {

                }

                @Override
                public void onAdPresent() {

                }

                @Override
                public void onAdClick() {
                    // Click statistics run before the test listener is told, the reverse of the
                    // other platforms; the isTcStatus guard is the same.
                    if (!isTcStatus){
                        isTcStatus = true;
                        MyLoadLibrary.tcAdvertisementClick(tasksDTO.getTc(),isSuccess -> {
                            if (isSuccess){
                                ViewUtils.pushCacheStatics(mContext, tasksDTO, 3, "300");
                            }else {
                                ViewUtils.pushCacheStatics(mContext, tasksDTO, 3, "0");
                            }
                        });
                    }
                    splashTestListener.onAdClick();
                }
            });
            // load() starts the request; results arrive through the SplashInteractionListener
            // above.
            mBaiduSplashAd.load();
        }
    }
}
