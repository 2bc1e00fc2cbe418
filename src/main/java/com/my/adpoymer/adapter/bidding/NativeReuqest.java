/*
 * Requests one native ad for the slot described by the config passed to the constructor, and picks
 * an SDK path by the config's platform id string; an id that matches no branch requests nothing
 * and reports nothing. Each path checks or initialises its SDK and starts a load. On success it
 * copies the ad's ECPM into the config's price fields when getCb() is 1, wraps the ad in a view or
 * data object stored on the config, calls the keep listener's onAdReceived and reports code "0"
 * through onHasResult; on failure it reports an error code instead. Display callbacks recompute
 * the shown price, falling back to the standby price saved at construction, and hand it with the
 * exposed view to the display listener. Instance flags shared by the callbacks let only the first
 * load result through in several paths, limit the extra click report to one, and stop the "baidu"
 * binding and its failure report from running twice.
 */
package com.my.adpoymer.adapter.bidding;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.jd.ad.sdk.bl.initsdk.JADPrivateController;
import com.jd.ad.sdk.bl.initsdk.JADYunSdk;
import com.jd.ad.sdk.bl.initsdk.JADYunSdkConfig;
import com.jd.ad.sdk.dl.addata.JADMaterialData;
import com.jd.ad.sdk.dl.model.JADSlot;
import com.jd.ad.sdk.feed.JADFeed;
import com.jd.ad.sdk.feed.JADFeedListener;
import com.jd.ad.sdk.nativead.JADNative;
import com.jd.ad.sdk.nativead.JADNativeLoadListener;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.my.adpoymer.adapter.controller.BaiduHolder;
import com.my.adpoymer.adapter.controller.GDTInitHolder;
import com.my.adpoymer.adapter.controller.KSTInitHolder;
import com.my.adpoymer.adapter.controller.TTAdManagerHolder;
import com.my.adpoymer.config.AdConstant;
import com.my.adpoymer.config.QmDataObtainController;
import com.my.adpoymer.edimob.interfaces.MyNativeListener;
import com.my.adpoymer.edimob.manager.MyNativeManger;
import com.my.adpoymer.edimob.model.MobNativeADInfo;
import com.my.adpoymer.edimob.view.MobAdView;
import com.my.adpoymer.interfaces.CSJInitListener;
import com.my.adpoymer.interfaces.GdtInitListener;
import com.my.adpoymer.interfaces.INativeListener;
import com.my.adpoymer.interfaces.KsInitListener;
import com.my.adpoymer.interfaces.NativeKeepListener;
import com.my.adpoymer.interfaces.NativeListener;
import com.my.adpoymer.interfaces.SpreadConutListener;
import com.my.adpoymer.interfaces.SwicthAdDisplayListener;
import com.my.adpoymer.manager.MyCustomControl;
import com.my.adpoymer.model.AdConfigModel;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.model.MyNativeADInfo;
import com.my.adpoymer.provider.MyLoadLibrary;
import com.my.adpoymer.util.DeviceUtils;
import com.my.adpoymer.util.LogUtil;
import com.my.adpoymer.util.PreferanceUtil;
import com.my.adpoymer.util.ProjectUtil;
import com.my.adpoymer.view.MyAdView;
import com.my.adpoymer.view.ViewUtils;
import com.my.adpoymer.view.qumeng.QMExpressAdView;
import com.my.adpoymer.view.qumeng.QuMengAdView;
import com.my.adpoymer.view.qumeng.UbAdView;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;
import com.qumeng.advlib.core.QMConfig;
import com.ubixnow.adtype.nativead.api.UMNNativeAd;
import com.ubixnow.adtype.nativead.api.UMNNativeAdBean;
import com.ubixnow.adtype.nativead.api.UMNNativeListener;
import com.ubixnow.adtype.nativead.api.UMNNativeParams;
import com.ubixnow.core.api.UMNAdConfig;
import com.ubixnow.core.api.UMNAdManager;
import com.ubixnow.core.api.UMNError;
import com.ubixnow.core.api.UMNPrivacyConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * All work starts in the constructor and finishes in SDK callbacks that write into the config
 * object and the two listeners; the flags in this class are never reset, so one instance serves
 * one request.
 */
public class NativeReuqest {

	/**
	 * Created by the "my" branch; its callbacks read getEcpm() from this field, which is assigned
	 * before loadAd() is called.
	 */
	private MyNativeManger myNativeManger;
	/**
	 * The first view from the "my" branch's OnAdViewReceived; the display callback reports this
	 * field, so it is still null if display fires before any view arrived.
	 */
	private MobAdView mobAdView;
	/**
	 * Rendered view from the "jingdong" feed, kept so the later exposure and close callbacks pass
	 * on the same view.
	 */
	private View jdView;
	private View zhanyuView;
	private View mBeiZiView;
	/**
	 * Built in the "ubix" load callback; its own close callback reads it back and checks it for
	 * null first.
	 */
	private UbAdView ubAdView;
	/**
	 * Held in a field so the "ubix" load and display callbacks can read its ECPM info; it is
	 * created before loadAd() is called.
	 */
	private UMNNativeAd umnNativeAd;
	/**
	 * Express view shared by both "kuaishou" paths; the display callback reads title, description
	 * and logo URL back from it.
	 */
	private QMExpressAdView msView;
	/**
	 * Set in the "baidu" load callback and passed to both close callbacks, including the
	 * landing-page close.
	 */
	private MyAdView myAdView;
	/**
	 * View for both "qumeng" paths; it is set as the exposure view at load time and again on
	 * display.
	 */
	private QuMengAdView tanxAdView;
	/**
	 * Every use checks it for null first, so with no listener the price fields still update but
	 * nothing is reported.
	 */
	private final SwicthAdDisplayListener swicthAdDisplayListener; // 展示监听器
	/**
	 * Assigned once by bindBaiduNativeAd, which isBaiduSDKStatus keeps from running twice.
	 */
	private BaiduNativeManager mBaiduNativeManager;
	/**
	 * Created only after the "gdt"/"zxr" SDK init succeeds.
	 */
	NativeUnifiedAD nativeAD;
	NativeExpressAD nativeExpressAD;
	TTAdNative mTTAdNative;
	/**
	 * First ad of the "toutiao" load; bindAdNativeListener installs its express render listener on
	 * this field.
	 */
	TTFeedAd mTTAd;
	/**
	 * Tracks, per express ad, whether its show was reported: false once render is started, true
	 * after the first onAdShow. Rebuilt on each successful "toutiao" init, so it is null until
	 * then.
	 */
	HashMap<Object, Boolean> mapofshow;
	/**
	 * Set by the first init failure of the "baidu" path so a repeated onFailed call reports
	 * nothing more.
	 */
	private boolean isBaiduSDKFailed;
	/**
	 * Set on the first bindBaiduNativeAd call; later calls return at once, so the direct path and
	 * the init-success callback cannot both load.
	 */
	private boolean isBaiduSDKStatus = false;

	/**
	 * Dispatches on tasksDTO.getPlatformId(); each matched branch returns right after starting its
	 * asynchronous work. The outcome reaches spreadConutListener.onHasResult from SDK callbacks,
	 * always with 1 as the third argument and "0" as the code on success.
	 */
	public NativeReuqest(Context context, final ConfigResponseModel.Config tasksDTO, NativeKeepListener keepListener,
			SpreadConutListener spreadConutListener, SwicthAdDisplayListener swicthAdDisplayListener,
			int currentPrice) {
		super();
		// mContext is set first because callbacks created below read it.
		mContext = context;
		this.swicthAdDisplayListener = swicthAdDisplayListener;
		// Keeps the configured price as the standby before any bid overwrites price; display
		// callbacks fall back to it. Example: configured 100, a bid ECPM of 250 at load sets price
		// to 250, but a display with ECPM 0 reports 100.
		tasksDTO.setStandbyPirce(tasksDTO.getPrice());
		// "gdt" and "zxr" share this path; only "gdt" copies the ECPM into the price.
		if ("gdt".equals(tasksDTO.getPlatformId()) || "zxr".equals(tasksDTO.getPlatformId())) {
			// The load starts only inside initSuccess, so nothing is requested until the holder
			// reports the SDK ready.
			new GDTInitHolder(context, tasksDTO.getAppId(), new GdtInitListener() {
				@Override
				public void initSuccess() {
					nativeAD = new NativeUnifiedAD(context, tasksDTO.getAdSpaceId(), new NativeADUnifiedListener() {
						@Override
						public void onNoAD(AdError error) {
							// Once any guarded callback of this instance has reported, this one
							// returns without reporting.
							if(qmexhasbinded){
								return;
							}
							qmexhasbinded = true;
							// The error code goes both to the fail message and, as a string, to
							// onHasResult.
							tasksDTO.onFailMessage(error.getErrorCode(), error.getErrorMsg());
							tasksDTO.setLoaded(false);
							spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1,
									error.getErrorCode() + "");
						}

						@Override
						public void onADLoaded(List<NativeUnifiedADData> list) {
							if (list != null && list.size() > 0) {
								if ("gdt".equals(tasksDTO.getPlatformId())) {
									// ECPM of the first ad only; a non-positive value or getCb()
									// other than 1 keeps the configured price and leaves bidding
									// off.
									int price_gdt = list.get(0).getECPM();
									if (price_gdt > 0 && tasksDTO.getCb() == 1) {
										tasksDTO.setPrice(price_gdt);
										tasksDTO.setCurrentPirce(price_gdt);
										tasksDTO.setBidding(true);
									}
								}
								if(qmexhasbinded){
									return;
								}
								qmexhasbinded = true;
								tasksDTO.setLoaded(true);
								// Only the first ad is used, even when getAdCounts() asked for
								// more.
								NativeUnifiedADData adData = list.get(0);
								tasksDTO.setObject(adData);
								ArrayList<MyNativeADInfo> myUnifiedAds = new ArrayList<>();
								MyNativeADInfo nsWxAdData = new MyNativeADInfo();
								// Missing text fields become empty strings, so the wrapper never
								// holds a null title, description, icon or image URL.
								nsWxAdData.setDesc(adData.getDesc() == null ? "" : adData.getDesc());
								nsWxAdData.setIconUrl(adData.getIconUrl() == null ? "" : adData.getIconUrl());
								nsWxAdData.setImgUrl(adData.getImgUrl() == null ? "" : adData.getImgUrl());
								nsWxAdData.setRation(tasksDTO.getPlatformId());
								nsWxAdData.setAdtype(1);
								nsWxAdData.setOrigin(adData);
								nsWxAdData.setTitle(adData.getTitle() == null ? "" : adData.getTitle());
								nsWxAdData.setmBean(tasksDTO);
								nsWxAdData.setShow(false);
								nsWxAdData.setAdLogoUrl("http://static.example/img/ssp/logos/my_logo.png");
								myUnifiedAds.add(nsWxAdData);
								// This path stores data through setMyUnifiedAdViews instead of an
								// AdConfigModel list with a view.
								tasksDTO.setMyUnifiedAdViews(myUnifiedAds);
								// In every success path onAdReceived comes before onHasResult, so
								// the keep listener is told first.
								keepListener.onAdReceived();
								spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
							} else {
								if(qmexhasbinded){
									return;
								}
								qmexhasbinded = true;
								tasksDTO.setLoaded(false);
								spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20001");
							}
						}
					});
					// The video length limits of 5 and 60 are set before loadData starts the
					// request.
					nativeAD.setMaxVideoDuration(60);
					nativeAD.setMinVideoDuration(5);
					nativeAD.loadData(tasksDTO.getAdCounts());
				}

				@Override
				public void initFailed(String msg) {
					// Init failure reports -100102 and does not pass through the qmexhasbinded
					// guard.
					tasksDTO.onFailMessage(-100102, msg);
					spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "-100102");
				}
			});
			return;
		} else if ("kuaishou".equals(tasksDTO.getPlatformId()) || "kuaishouzxr".equals(tasksDTO.getPlatformId())) {
			// When the class named by AdConstant.INIT_KS_SDK is absent, the entry fails at once
			// with -100199 and no init is tried; the "toutiao", "qumeng", "jingdong", "ubix" and
			// "baidu" paths repeat this check with the same code.
			if (!DeviceUtils.isCheckPusClass(AdConstant.INIT_KS_SDK)) {
				//未集成服务类
				tasksDTO.onFailMessage(-100199, "loading ad failed");
				tasksDTO.setLoaded(false);
				spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, -100199 + "");
				return;
			}
			// "kuaishou" and "kuaishouzxr" run the same load; only "kuaishou" resolves the express
			// size before building the view, and it passes mContext where the other passes
			// context, which hold the same object.
			if ("kuaishou".equals(tasksDTO.getPlatformId())){
				new KSTInitHolder(context, tasksDTO.getAppId(), new KsInitListener() {
					@Override
					public void initSuccess() {
						hasrequestKs = true;
						// An ad space id that is not a number fails the entry with -1.
						long adSpaceId;
						try {
							adSpaceId = Long.parseLong(tasksDTO.getAdSpaceId());
						} catch (NumberFormatException e) {
							tasksDTO.setLoaded(false);
							tasksDTO.onFailMessage(-1, "代码位ID不合法");
							spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "-1");
							return;
						}
						// adNum asks for getAdCounts() ads, but onFeedAdLoad keeps only the first.
						KsAdSDK.getLoadManager().loadFeedAd(
								new KsScene.Builder(adSpaceId).adNum(tasksDTO.getAdCounts()).build(),
								new KsLoadManager.FeedAdListener() {
									@Override
									public void onError(int code, String msg) {
										if(qmexhasbinded){
											return;
										}
										qmexhasbinded = true;
										tasksDTO.setLoaded(false);
										tasksDTO.onFailMessage(code, msg);
										spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, code + "");
									}

									@Override
									public void onFeedAdLoad(List<KsFeedAd> list) {
										if(qmexhasbinded){
											return;
										}
										qmexhasbinded = true;
										// Loaded is set before the list is checked; the empty
										// branch below resets it to false.
										tasksDTO.setLoaded(true);
										if (list != null && list.size() > 0) {
											KsFeedAd mKSFeedData = list.get(0); //视频广告或者纯图广告都封装在KsFeedData里
											tasksDTO.setObject(mKSFeedData);
											int price_ks = mKSFeedData.getECPM();
											if (price_ks > 0 && tasksDTO.getCb() == 1) {
												tasksDTO.setPrice(price_ks);
												tasksDTO.setCurrentPirce(price_ks);
												tasksDTO.setBidding(true);
											}
											float width, height;
											// The express size wins unless both express values are
											// 0. Example: express 0x0 with width 360 and height
											// 200 gives 360x200, while express 360x0 stays 360x0,
											// since only a double zero triggers the fallback.
											if(tasksDTO.getExpressWidth() == 0 && tasksDTO.getExpressHigh() == 0){
												width = tasksDTO.getWidth();
												height = tasksDTO.getHeight();
											}else{
												width = tasksDTO.getExpressWidth();
												height = tasksDTO.getExpressHigh();
											}
											// The chosen size is written back to the config before
											// the view is created.
											tasksDTO.setExpressWidth(width);
											tasksDTO.setExpressHigh(height);
											// The callbacks given to this view relay close and
											// click to keepListener and report the price on
											// display.
											msView = new QMExpressAdView(true, mContext, tasksDTO, mKSFeedData, new NativeListener(){

												@Override
												public void OnAdViewReceived(List<? extends View> myNativeAdViews) {

												}

												@Override
												public void onADClosed(View closeView) {
													keepListener.onAdClose(closeView);
												}

												@Override
												public void onAdClick() {
													// isTcStatus allows one tcAdvertisementClick call
													// per instance; its callback sends pushCacheStatics
													// with "0" when status is false and "300" when true,
													// while keepListener.onAdClick runs on every click.
													if (!isTcStatus){
														isTcStatus = true;
														MyLoadLibrary.tcAdvertisementClick(tasksDTO.getTc(), status -> {
															if (!status){
																ViewUtils.pushCacheStatics(mContext, tasksDTO, 3, "0");
															}else {
																ViewUtils.pushCacheStatics(mContext, tasksDTO, 3, "300");
															}
														});
													}
													keepListener.onAdClick();

												}

												@Override
												public void onAdDisplay() {
													// On display the title, description and logo URL
													// read from msView are saved under the slot's space
													// id with the "kuaishou" tag.
													ProjectUtil.savaLatestInfo(mContext,tasksDTO.getSpaceId(),"kuaishou",null,msView.getTitle(),msView.getDescription(),msView.getAdLogoUrl(),1);
													// Price trace with standby 100: getCb() 1 and ECPM
													// 180 report and store 180; ECPM 0 reports 100; with
													// getCb() not 1 the standby is reported and the
													// price fields stay as they are.
													int currentprice = tasksDTO.getStandbyPirce();
													try{
														if (tasksDTO.getCb() == 1) {
															int showEcpm = mKSFeedData.getECPM();
															currentprice = showEcpm >0 ? showEcpm : tasksDTO.getStandbyPirce();
															tasksDTO.setPrice(currentprice);
															tasksDTO.setCurrentPirce(currentprice);
														}
													}catch (Exception e){
														// An exception while reading the ECPM leaves
														// currentprice at the standby value, and the report
														// below still runs.
														e.printStackTrace();
													}

													if (swicthAdDisplayListener != null) {
														tasksDTO.setADExposureView(msView);
														swicthAdDisplayListener.onAdReport(tasksDTO, msView, currentprice);
													}
												}

												@Override
												public void onAdFailed(String error) {

												}

												@Override
												public void onAdReceived(List myUnifiedAdViews) {

												}
											});
											// One AdConfigModel pairs the platform id, the price
											// after any bid update, getCbrt() and the view; the
											// int price is captured now, so later display updates
											// do not change this entry.
											List<AdConfigModel> list1 = new ArrayList<>();
											list1.add(new AdConfigModel(tasksDTO.getPlatformId(),
													tasksDTO.getPrice(),tasksDTO.getCbrt(),msView));
											tasksDTO.setAdConfigModelList(list1);
											// The ad style comes from the built view.
											tasksDTO.setAdstyle(msView.getAdStile());
											keepListener.onAdReceived();
											spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
										}else {
											tasksDTO.setLoaded(false);
											spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20001");
										}
									}
								});
					}

					@Override
					public void initFailed(String msg) {
						tasksDTO.onFailMessage(-100102, msg);

						spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "-100102");
					}
				});
			}else {
				new KSTInitHolder(context, tasksDTO.getAppId(), new KsInitListener() {
					@Override
					public void initSuccess() {
						// Same flow as the "kuaishou" path, except that the ad goes to
						// QMExpressAdView without rewriting the express size.
						hasrequestKs = true;
						long adSpaceId;
						try {
							// Same parse rule as the "kuaishou" path: a non-numeric ad space id
							// fails the entry with -1.
							adSpaceId = Long.parseLong(tasksDTO.getAdSpaceId());
						} catch (NumberFormatException e) {
							tasksDTO.setLoaded(false);
							tasksDTO.onFailMessage(-1, "代码位ID不合法");
							spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "-1");
							return;
						}
						KsAdSDK.getLoadManager().loadFeedAd(
								new KsScene.Builder(adSpaceId).adNum(tasksDTO.getAdCounts()).build(),
								new KsLoadManager.FeedAdListener() {
									@Override
									public void onError(int code, String msg) {
										if(qmexhasbinded){
											return;
										}
										qmexhasbinded = true;
										tasksDTO.setLoaded(false);
										tasksDTO.onFailMessage(code, msg);
										spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, code + "");
									}

									@Override
									public void onFeedAdLoad(List<KsFeedAd> list) {
										if(qmexhasbinded){
											return;
										}
										qmexhasbinded = true;
										tasksDTO.setLoaded(true);
										if (list != null && list.size() > 0) {
											KsFeedAd mKSFeedData = list.get(0); //视频广告或者纯图广告都封装在KsFeedData里
											tasksDTO.setObject(mKSFeedData);
											int price_ks = mKSFeedData.getECPM();
											if (price_ks > 0 && tasksDTO.getCb() == 1) {
												tasksDTO.setPrice(price_ks);
												tasksDTO.setCurrentPirce(price_ks);
												tasksDTO.setBidding(true);
											}
											msView = new QMExpressAdView(true, context, tasksDTO, mKSFeedData, new NativeListener(){

												@Override
												public void OnAdViewReceived(List<? extends View> myNativeAdViews) {

												}

												@Override
												public void onADClosed(View closeView) {
													keepListener.onAdClose(closeView);
												}

												@Override
												public void onAdClick() {
													if (!isTcStatus){
														isTcStatus = true;
														MyLoadLibrary.tcAdvertisementClick(tasksDTO.getTc(), status -> {
															if (!status){
																ViewUtils.pushCacheStatics(mContext, tasksDTO, 3, "0");
															}else {
																ViewUtils.pushCacheStatics(mContext, tasksDTO, 3, "300");
															}
														});
													}
													keepListener.onAdClick();

												}

												@Override
												public void onAdDisplay() {
													ProjectUtil.savaLatestInfo(context,tasksDTO.getSpaceId(),"kuaishou",null,msView.getTitle(),msView.getDescription(),msView.getAdLogoUrl(),1);
													int currentprice = tasksDTO.getStandbyPirce();
													try{
														if (tasksDTO.getCb() == 1) {
															int showEcpm = mKSFeedData.getECPM();
															currentprice = showEcpm >0 ? showEcpm : tasksDTO.getStandbyPirce();
															tasksDTO.setPrice(currentprice);
															tasksDTO.setCurrentPirce(currentprice);
														}
													}catch (Exception e){
														e.printStackTrace();
													}
													if (swicthAdDisplayListener != null) {
														tasksDTO.setADExposureView(msView);
														swicthAdDisplayListener.onAdReport(tasksDTO, msView, currentprice);
													}
												}

												@Override
												public void onAdFailed(String error) {

												}

												@Override
												public void onAdReceived(List myUnifiedAdViews) {

												}
											});
											List<AdConfigModel> list1 = new ArrayList<>();
											list1.add(new AdConfigModel(tasksDTO.getPlatformId(),
													tasksDTO.getPrice(),tasksDTO.getCbrt(),msView));
											tasksDTO.setAdConfigModelList(list1);
											tasksDTO.setAdstyle(msView.getAdStile());
											keepListener.onAdReceived();
											spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
										}else {
											tasksDTO.setLoaded(false);
											spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20001");
										}
									}
								});
					}

					@Override
					public void initFailed(String msg) {
						tasksDTO.onFailMessage(-100102, msg);

						spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "-100102");
					}
				});
			}
			return;
		}else if ("toutiao".equals(tasksDTO.getPlatformId()) || "toutiaozxr".equals(tasksDTO.getPlatformId())) {
			if (!DeviceUtils.isCheckPusClass(AdConstant.INIT_CSJ_SDK)) {
				//未集成服务类
				tasksDTO.onFailMessage(-100199, "loading ad failed");
				tasksDTO.setLoaded(false);
				spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, -100199 + "");
				return;
			}
			// TTAdManagerHolder.init hands over the manager; loading waits for initSuccess.
			TTAdManagerHolder.init(context, tasksDTO.getAppId(), new CSJInitListener() {
				@Override
				public void initSuccess(TTAdManager ttAdManager, boolean sdkExist) {
					// A fresh map per init success; onAdShow reads it, so it exists before
					// render() starts.
					mapofshow = new HashMap<>();
					mTTAdNative = ttAdManager.createAdNative(context);
					// Requests a 750x500 image size, allows deep links and asks for getAdCounts()
					// ads, of which only the first is kept.
					AdSlot adSlot = new AdSlot.Builder()
							.setCodeId(tasksDTO.getAdSpaceId())
							.setSupportDeepLink(true)
							.setImageAcceptedSize(750, 500)
							.setAdCount(tasksDTO.getAdCounts())
							.build();
					mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
						@Override
						public void onError(int code, String msg) {
							if(qmexhasbinded){
								return;
							}
							qmexhasbinded = true;
							tasksDTO.onFailMessage(code, msg);
							tasksDTO.setLoaded(false);
							spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, code + "");
						}

						@Override
						public void onFeedAdLoad(List<TTFeedAd> list) {
							if(qmexhasbinded){
								return;
							}
							qmexhasbinded = true;
							tasksDTO.setLoaded(true);
							// A null or empty list, or a null first ad, fails with -100127 after
							// loaded was briefly set true.
							if (list != null && list.size() > 0 && list.get(0) != null) {
								mTTAd = list.get(0);
								tasksDTO.setObject(mTTAd);
							}else {
								tasksDTO.onFailMessage(-100127, "Csj Banner onAdLoaded is null");
								tasksDTO.setLoaded(false);
								spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, -100127 + "");
								return;
							}

							// Only "toutiao" reads a bid price, from the "price" entry of the
							// media extra map via convertStringToInt. Example: an entry of 300
							// with getCb() 1 sets price and current price to 300 and marks
							// bidding; a null map gives 0 and keeps the configured price.
							if ("toutiao".equals(tasksDTO.getPlatformId())){
								int price_tt = mTTAd.getMediaExtraInfo() == null ? 0 :ProjectUtil.convertStringToInt(String.valueOf(mTTAd.getMediaExtraInfo().get("price")));
								if (price_tt > 0 && tasksDTO.getCb() == 1) {
									tasksDTO.setPrice(price_tt);
									tasksDTO.setCurrentPirce(price_tt);
									tasksDTO.setBidding(true);
								}
							}
							List<AdConfigModel> list1 = new ArrayList<>();
							// A missing mediation manager counts as not express and takes the
							// self-render route.
							if (mTTAd.getMediationManager() != null && mTTAd.getMediationManager().isExpress()) {
								// Express ads are rendered by the SDK and reported through bindAdNativeListener
								bindAdNativeListener(mTTAd,keepListener,tasksDTO);
								// The entry is set to false before render(), because onAdShow only
								// reports an ad whose entry is exactly false.
								mapofshow.put(mTTAd, false);
								mTTAd.render();
								// The model holds getAdView() as read right after render() is
								// called.
								list1.add(new AdConfigModel(tasksDTO.getPlatformId(),
										tasksDTO.getPrice(),tasksDTO.getCbrt(),mTTAd.getAdView()));
							}else {
								// Self-rendered ads are wrapped in MyAdView under the "toutiao"
								// key; its listener reports display, click and close.
								MyAdView myAdView = new MyAdView(false,context,tasksDTO,"toutiao", mTTAd, new INativeListener() {
									@Override
									public void OnAdViewReceived(List<? extends View> myNativeAdViews) {

									}

									@Override
									public void onADClosed(View closeView) {
										keepListener.onAdClose(closeView);
									}

									@Override
									public void onAdClick() {
										if (!isTcStatus){
											isTcStatus = true;
											MyLoadLibrary.tcAdvertisementClick(tasksDTO.getTc(), status -> {
												if (!status){
													ViewUtils.pushCacheStatics(mContext, tasksDTO, 3, "0");
												}else {
													ViewUtils.pushCacheStatics(mContext, tasksDTO, 3, "300");
												}
											});
										}
										keepListener.onAdClick();

									}

									@Override
									public void onAdDisplay(View view) {
										int currentprice = tasksDTO.getStandbyPirce();
										try{
											if (tasksDTO.getCb() == 1){
												// The show ECPM comes from the mediation manager; a
												// null show-ECPM object gives 0, which falls back to
												// the standby, and a null manager throws here and is
												// caught, leaving the standby.
												int showEcpm = mTTAd.getMediationManager().getShowEcpm() != null ?
														ProjectUtil.convertStringToInt(mTTAd.getMediationManager().getShowEcpm().getEcpm()) : 0;
												currentprice = showEcpm >0 ? showEcpm : tasksDTO.getStandbyPirce();
												tasksDTO.setPrice(currentprice);
												tasksDTO.setCurrentPirce(currentprice);
											}
										}catch (Exception e){
											e.printStackTrace();
										}
										if (swicthAdDisplayListener != null) {
											tasksDTO.setADExposureView(view);
											swicthAdDisplayListener.onAdReport(tasksDTO, view, currentprice);
										}
									}

									@Override
									public void onAdFailed(String error) {

									}

									@Override
									public void onAdReceived(List myUnifiedAdViews) {

									}
								});
								list1.add(new AdConfigModel(tasksDTO.getPlatformId(),
										tasksDTO.getPrice(),tasksDTO.getCbrt(),myAdView));
								// Only the self-render route sets an ad style; express ads leave
								// it as it was.
								tasksDTO.setAdstyle(myAdView.getAdStile());
							}
							// Both routes store a single-entry model list before the success
							// report.
							tasksDTO.setAdConfigModelList(list1);
							keepListener.onAdReceived();
							spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
						}
					});

				}

				@Override
				public void initFailed(String msg) {
					tasksDTO.onFailMessage(-100102, msg);

					spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "-100102");
				}
			});
			return;
		}else if ("my".equals(tasksDTO.getPlatformId())) {
            // The raw express width and height are cast from float to int, dropping fractions, so
            // 359.9 becomes 359; this path has no fallback to width and height.
            myNativeManger = new MyNativeManger(context, tasksDTO.getAppKey(), tasksDTO.getAppId(), tasksDTO.getAdSpaceId()
                    , tasksDTO.getUid(), (int)tasksDTO.getExpressWidth(), (int)tasksDTO.getExpressHigh(), new MyNativeListener() {
				@Override
				public void onADClosed(View closeView) {
					keepListener.onAdClose(closeView);
				}
				@Override
				public void onAdClick() {
					if (!isTcStatus){
						isTcStatus = true;
						MyLoadLibrary.tcAdvertisementClick(tasksDTO.getTc(), status -> {
							if (!status){
								ViewUtils.pushCacheStatics(mContext, tasksDTO, 3, "0");
							}else {
								ViewUtils.pushCacheStatics(mContext, tasksDTO, 3, "300");
							}
						});
					}
					keepListener.onAdClick();

                }

                @Override
                public void onAdReceived(List<MobNativeADInfo> list) {
					// This callback carries data rather than views; a positive getEcpm() sets
					// price, current price and out price without checking getCb(), unlike
					// OnAdViewReceived.
					tasksDTO.setLoaded(true);
					if (myNativeManger.getEcpm() > 0) {
						tasksDTO.setPrice(myNativeManger.getEcpm());
						tasksDTO.setCurrentPirce(myNativeManger.getEcpm());
						tasksDTO.setOutPrice(tasksDTO.getCurrentPirce());
					}
					// Only the first item of the list is converted by MyChangeToLyNativeInfo.
					ArrayList<MyNativeADInfo> myUnifiedAds = MyChangeToLyNativeInfo(list.get(0), tasksDTO);
					tasksDTO.setMyUnifiedAdViews(myUnifiedAds);
					keepListener.onAdReceived();
					spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
				}

                @Override
                public void onAdFailed(String message) {
					tasksDTO.setLoaded(false);
					tasksDTO.onFailMessage(-9999, message);
					// The failure message itself, not a numeric code, is the result string here,
					// while onFailMessage gets -9999.
					spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, message);
				}

                @Override
                public void onAdDisplay() {
					// Current price is reset to the stored price, yet the report passes getEcpm()
					// directly together with the view held in mobAdView.
					tasksDTO.setCurrentPirce(tasksDTO.getPrice());
					if (swicthAdDisplayListener != null) {
						tasksDTO.setADExposureView(mobAdView);
						swicthAdDisplayListener.onAdReport(tasksDTO, mobAdView, myNativeManger.getEcpm());
					}
				}

                @Override
                public void OnAdViewReceived(List<MobAdView> list) {
					tasksDTO.setLoaded(true);
					// Same price update as onAdReceived, but only when getCb() is 1.
					if (myNativeManger.getEcpm() > 0 && tasksDTO.getCb() == 1) {
						tasksDTO.setPrice(myNativeManger.getEcpm());
						tasksDTO.setCurrentPirce(myNativeManger.getEcpm());
						tasksDTO.setOutPrice(tasksDTO.getCurrentPirce());
					}
					List<AdConfigModel> list1 = new ArrayList<>();
					mobAdView = list.get(0);
					LogUtil.i("获取Demoad接口广告：" + tasksDTO.getPlatformId() + ", price: " + mobAdView.getPrice() + ", ecpm: " + myNativeManger.getEcpm());
					// This model takes its price from the view's getPrice(), not from the config,
					// so it can differ from the price reported through onHasResult.
					list1.add(new AdConfigModel(tasksDTO.getPlatformId(), mobAdView.getPrice(),tasksDTO.getCbrt(), mobAdView));
					// The tag "my" marks the view; the "jingdong" and "ubix" paths tag theirs the
					// same way.
					mobAdView.setTag("my");
					tasksDTO.setAdConfigModelList(list1);
					tasksDTO.setAdtitle(list.get(0).getmTitle());
					tasksDTO.setAddesc(list.get(0).getmDes());
					tasksDTO.setAdimageurl(list.get(0).getmImageUrl());
					keepListener.onAdReceived();
					spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
                }
            });
            // loadAd comes last, so myNativeManger is assigned before any callback reads getEcpm()
            // from it.
            myNativeManger.loadAd();
            return;
        }else if ("qumeng".equals(tasksDTO.getPlatformId()) || "qumengzxr".equals(tasksDTO.getPlatformId())) {
			if (!DeviceUtils.isCheckPusClass(AdConstant.INIT_HAILIANG_QUMENG_SDK)){
				//未集成服务类
				tasksDTO.onFailMessage(-100199, "loading ad failed");
				tasksDTO.setLoaded(false);
				spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, -100199 + "");
				return;
			}
			// The SDK is initialised on each request, with data access routed through
			// QmDataObtainController for this context.
			AiClkAdManager.getInstance().init(
					new QMConfig.Builder()
							.customControl(QmDataObtainController.getInstance().setmContext(context))
							.build(context));
			// Only "qumeng" uses the qmexhasbinded guard; "qumengzxr" below reports every
			// callback.
			if ("qumeng".equals(tasksDTO.getPlatformId())){
				IMultiAdRequest iMultiAdRequest = AiClkAdManager.getInstance().createAdRequest();
				AdRequestParam adRequestParam = new AdRequestParam.Builder()
						.adslotID(tasksDTO.getAdSpaceId())
						.adType(3)
						.adLoadListener(new AdRequestParam.ADLoadListener() {
							@Override
							public void onADLoaded(IMultiAdObject iMultiAdObject) {
								if(qmexhasbinded){
									return;
								}
								qmexhasbinded = true;
								if (iMultiAdObject!= null ){
									tasksDTO.setLoaded(true);
									tasksDTO.setObject(iMultiAdObject);
									if (iMultiAdObject.getECPM() > 0 && tasksDTO.getCb() == 1) {
										tasksDTO.setPrice(iMultiAdObject.getECPM());
										tasksDTO.setCurrentPirce(iMultiAdObject.getECPM());
										tasksDTO.setBidding(true);
									}
									tasksDTO.setAdtitle(iMultiAdObject.getTitle());
									tasksDTO.setAddesc(iMultiAdObject.getDesc());
									// The first image URL is preferred; with no images the app
									// logo URL is used instead.
									if (iMultiAdObject.getImageUrls()!= null && !iMultiAdObject.getImageUrls().isEmpty()){
										tasksDTO.setAdimageurl(iMultiAdObject.getImageUrls().get(0));
									}else {
										tasksDTO.setAdimageurl(iMultiAdObject.getAppLogoUrl());
									}

									List<AdConfigModel> list = new ArrayList<>();
									// Current price is aligned with price before the view is
									// built.
									tasksDTO.setCurrentPirce(tasksDTO.getPrice());
									tanxAdView = new QuMengAdView(false,context,tasksDTO,iMultiAdObject, new NativeListener() {
										@Override
										public void onADClosed(View closeView) {
											keepListener.onAdClose(closeView);
										}

										@Override
										public void onAdClick() {
											keepListener.onAdClick();
										}

										@Override
										public void onAdDisplay() {
											// Same fallback rule as the other paths: with getCb()
											// 1 a positive ECPM replaces the standby, otherwise
											// the standby is reported.
											int currentprice = tasksDTO.getStandbyPirce();
											if (tasksDTO.getCb() == 1) {
												int showEcpm = iMultiAdObject.getECPM();
												currentprice = showEcpm > 0 ? showEcpm : tasksDTO.getStandbyPirce();
												tasksDTO.setPrice(currentprice);
												tasksDTO.setCurrentPirce(currentprice);
											}
											tasksDTO.setCurrentPirce(tasksDTO.getPrice());
											if (swicthAdDisplayListener != null) {
												tasksDTO.setADExposureView(tanxAdView);
												swicthAdDisplayListener.onAdReport(tasksDTO, tanxAdView, currentprice);
											}
										}

										@Override
										public void onAdFailed(String error) {

										}

										@Override
										public void onAdReceived(List myUnifiedAdViews) {

										}

										@Override
										public void OnAdViewReceived(List<? extends View> myNativeAdViews) {

										}
									});
									list.add(new AdConfigModel(tasksDTO.getPlatformId(),
											tasksDTO.getPrice(),tasksDTO.getCbrt(),tanxAdView));
									// The exposure view is set at load time, so it is present
									// before any display callback.
									tasksDTO.setADExposureView(tanxAdView);
									tasksDTO.setAdConfigModelList(list);
									keepListener.onAdReceived();
									spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");

								}else {
									tasksDTO.setLoaded(false);
									spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20001");
								}
							}

							@Override
							public void onAdFailed(String msg) {
								if(qmexhasbinded){
									return;
								}
								qmexhasbinded = true;
								tasksDTO.setLoaded(false);
								tasksDTO.onFailMessage(-9999, msg);
								// ProjectUtil.changeQmMsg turns the failure message into the
								// result string, while onFailMessage gets -9999.
								spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "" + ProjectUtil.changeQmMsg(msg));
							}
						})
						.build();
				// When createAdRequest() gives null, nothing is requested and the task is
				// reported as "20001".
				if(iMultiAdRequest != null){
					iMultiAdRequest.invokeADV(adRequestParam);
				} else {
					tasksDTO.setLoaded(false);
					spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20001");
				}
			}else {
				IMultiAdRequest iMultiAdRequest = AiClkAdManager.getInstance().createAdRequest();
				AdRequestParam adRequestParam = new AdRequestParam.Builder()
						.adslotID(tasksDTO.getAdSpaceId())
						.adType(3)
						.adLoadListener(new AdRequestParam.ADLoadListener() {
							// No guard here: each onADLoaded or onAdFailed call on this path
							// reports again.
							@Override
							public void onADLoaded(IMultiAdObject iMultiAdObject) {
								if (iMultiAdObject!= null ){
									tasksDTO.setLoaded(true);
									tasksDTO.setObject(iMultiAdObject);
									if (iMultiAdObject.getECPM() > 0 && tasksDTO.getCb() == 1) {
										tasksDTO.setPrice(iMultiAdObject.getECPM());
										tasksDTO.setCurrentPirce(iMultiAdObject.getECPM());
										tasksDTO.setBidding(true);
									}
									tasksDTO.setAdtitle(iMultiAdObject.getTitle());
									tasksDTO.setAddesc(iMultiAdObject.getDesc());
									if (iMultiAdObject.getImageUrls()!= null && !iMultiAdObject.getImageUrls().isEmpty()){
										tasksDTO.setAdimageurl(iMultiAdObject.getImageUrls().get(0));
									}else {
										tasksDTO.setAdimageurl(iMultiAdObject.getAppLogoUrl());
									}

									List<AdConfigModel> list = new ArrayList<>();
									tasksDTO.setCurrentPirce(tasksDTO.getPrice());
									tanxAdView = new QuMengAdView(false,context,tasksDTO,iMultiAdObject, new NativeListener() {
										@Override
										public void onADClosed(View closeView) {
											keepListener.onAdClose(closeView);
										}

										@Override
										public void onAdClick() {
											keepListener.onAdClick();
										}

										@Override
										public void onAdDisplay() {
											int currentprice = tasksDTO.getStandbyPirce();
											if (tasksDTO.getCb() == 1) {
												int showEcpm = iMultiAdObject.getECPM();
												currentprice = showEcpm > 0 ? showEcpm : tasksDTO.getStandbyPirce();
												tasksDTO.setPrice(currentprice);
												tasksDTO.setCurrentPirce(currentprice);
											}
											tasksDTO.setCurrentPirce(tasksDTO.getPrice());
											if (swicthAdDisplayListener != null) {
												tasksDTO.setADExposureView(tanxAdView);
												swicthAdDisplayListener.onAdReport(tasksDTO, tanxAdView, currentprice);
											}
										}

										@Override
										public void onAdFailed(String error) {

										}

										@Override
										public void onAdReceived(List myUnifiedAdViews) {

										}

										@Override
										public void OnAdViewReceived(List<? extends View> myNativeAdViews) {

										}
									});
									list.add(new AdConfigModel(tasksDTO.getPlatformId(),
											tasksDTO.getPrice(),tasksDTO.getCbrt(),tanxAdView));
									tasksDTO.setADExposureView(tanxAdView);
									tasksDTO.setAdConfigModelList(list);
									keepListener.onAdReceived();
									spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
								}else {
									tasksDTO.setLoaded(false);
									spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20001");
								}
							}

							@Override
							public void onAdFailed(String msg) {
								tasksDTO.setLoaded(false);
								tasksDTO.onFailMessage(-9999, msg);
								spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "" + ProjectUtil.changeQmMsg(msg));
							}
						})
						.build();
				if(iMultiAdRequest != null){
					iMultiAdRequest.invokeADV(adRequestParam);
				} else {
					tasksDTO.setLoaded(false);
					spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20001");
				}
			}

			return;
		} else if ("jingdong".equals(tasksDTO.getPlatformId()) || "jingdongzxr".equals(tasksDTO.getPlatformId())) {
			if (!DeviceUtils.isCheckPusClass(AdConstant.INIT_JD_SDK)) {
				tasksDTO.onFailMessage(-100199, "loading ad failed");
				tasksDTO.setLoaded(false);
				spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, -100199 + "");
				return;
			}
			// The SDK config supplies the OAID from the "oaid" preference and enables
			// multi-process support, with logging off.
			JADYunSdkConfig config = new JADYunSdkConfig.Builder()
					.setAppId(tasksDTO.getAppId())
					.setEnableLog(false)
					.setPrivateController(new JADPrivateController() {
						@Override
						public String getOaid() {
							return PreferanceUtil.getString(context, "oaid");
						}
					})
					.setSupportMultiProcess(true)
					.build();
			// Initialised with the application context on every request of this path.
			JADYunSdk.init(context.getApplicationContext(), config);
			// "jingdong" loads an express feed and reports on render; "jingdongzxr" below loads
			// native data and builds its own view.
			if ("jingdong".equals(tasksDTO.getPlatformId())) {
				float mExpressViewW,mExpressViewH;
				if(tasksDTO.getExpressWidth() == 0 && tasksDTO.getExpressHigh() == 0){
					mExpressViewW = tasksDTO.getWidth();
					mExpressViewH = tasksDTO.getHeight();
				}else{
					mExpressViewW = tasksDTO.getExpressWidth();
					mExpressViewH = tasksDTO.getExpressHigh();
				}
				// The close button stays visible; its onClose callback relays jdView to
				// keepListener.
				JADSlot jadSlot = new JADSlot.Builder()
						.setSlotID(tasksDTO.getAdSpaceId())
						.setSize(mExpressViewW, mExpressViewH)
						.setCloseButtonHidden(false)
						.build();
				JADFeed mJADFeed = new JADFeed(context, jadSlot);
				mJADFeed.loadAd(new JADFeedListener() {
					@Override
					public void onLoadFailure(int i, String msg) {
						tasksDTO.setLoaded(false);
						tasksDTO.onFailMessage(i, msg);
						spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, i + "");
					}

					// onLoadSuccess does nothing; the result is reported only when rendering
					// succeeds or fails.
					@Override
					public void onLoadSuccess() {

					}

					@Override
					public void onRenderSuccess(View view) {
						tasksDTO.setLoaded(true);
						tasksDTO.setObject(mJADFeed);
						jdView = view;
						// The price is read from the feed's extra info; a positive value with
						// getCb() 1 replaces price and current price.
						if (mJADFeed.getExtra().getPrice() > 0 && tasksDTO.getCb() == 1) {
							tasksDTO.setPrice(mJADFeed.getExtra().getPrice());
							tasksDTO.setCurrentPirce(mJADFeed.getExtra().getPrice());
						}
						tasksDTO.setAdstyle(1);
						// The tag is set only on a non-null view, but the view is stored in the
						// model either way.
						if (view != null){
							view.setTag("jd");
						}
						List<AdConfigModel> list = new ArrayList<>();
						list.add(new AdConfigModel(tasksDTO.getPlatformId(),
								tasksDTO.getPrice(),tasksDTO.getCbrt(),view));
						tasksDTO.setAdConfigModelList(list);
						keepListener.onAdReceived();
						spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
					}

					@Override
					public void onRenderFailure(int i, String msg) {
						// Render failure reports its code without a fail message.
						tasksDTO.setLoaded(false);
						spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, i + "");
					}

					@Override
					public void onExposure() {
						// On exposure the price follows the standby rule, the report is made, and
						// then latest info is saved with empty text fields under the "jingdong"
						// tag.
						int currentprice = tasksDTO.getStandbyPirce();
						if (tasksDTO.getCb() == 1) {
							int showEcpm = mJADFeed.getExtra().getPrice();
							currentprice = showEcpm > 0 ? showEcpm : tasksDTO.getStandbyPirce();
							tasksDTO.setPrice(currentprice);
							tasksDTO.setCurrentPirce(currentprice);
						}

						if (swicthAdDisplayListener != null) {
							tasksDTO.setADExposureView(jdView);
							swicthAdDisplayListener.onAdReport(tasksDTO, jdView, currentprice);
						}
						ProjectUtil.savaLatestInfo(context,tasksDTO.getSpaceId(),"jingdong",null,"","","",1);
					}

					@Override
					public void onClick() {
						if (!isTcStatus){
							isTcStatus = true;
							MyLoadLibrary.tcAdvertisementClick(tasksDTO.getTc(), status -> {
								if (!status){
									ViewUtils.pushCacheStatics(mContext, tasksDTO, 3, "0");
								}else {
									ViewUtils.pushCacheStatics(mContext, tasksDTO, 3, "300");
								}
							});
						}
						keepListener.onAdClick();

					}

					@Override
					public void onClose() {
						keepListener.onAdClose(jdView);
					}
				});
				return;
			}
			// The "jingdongzxr" native path uses the same size choice as the feed, plus a height
			// fallback.
			float mExpressViewW,mExpressViewH;
			if(tasksDTO.getExpressWidth() == 0 && tasksDTO.getExpressHigh() == 0){
				mExpressViewW = tasksDTO.getWidth();
				mExpressViewH = tasksDTO.getHeight();
			}else{
				mExpressViewW = tasksDTO.getExpressWidth();
				mExpressViewH = tasksDTO.getExpressHigh();
			}
			// A non-positive height becomes 5/16 of the width. Example: width 640 and height 0
			// give 200; width 360 gives 112.5.
			if(mExpressViewH <= 0) {
				mExpressViewH = mExpressViewW*5/16;
			}
			JADSlot jadSlot = new JADSlot.Builder()
					.setSlotID(tasksDTO.getAdSpaceId())
					.setImageSize(mExpressViewW, mExpressViewH)
					.setAdType(2)
					.build();
			JADNative mJADNative = new JADNative(jadSlot);
			mJADNative.loadAd(new JADNativeLoadListener() {
				@Override
				public void onLoadFailure(int err, String s) {
					tasksDTO.setLoaded(false);
					tasksDTO.onFailMessage(err, s);
					spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, err + "");
				}

				@Override
				public void onLoadSuccess() {
					// Loaded is set and the bid price from getJADExtra() applied before the
					// materials are read.
					tasksDTO.setLoaded(true);
					tasksDTO.setObject(mJADNative);
					if (mJADNative.getJADExtra().getPrice() > 0 && tasksDTO.getCb() == 1) {
						tasksDTO.setPrice(mJADNative.getJADExtra().getPrice());
						tasksDTO.setCurrentPirce(mJADNative.getJADExtra().getPrice());
						tasksDTO.setBidding(true);
					}
					// Title, description and first image come from the first material entry; with
					// no entries the config keeps its earlier values.
					if (mJADNative.getDataList() != null && !mJADNative.getDataList().isEmpty() && mJADNative.getDataList().get(0) != null){
						JADMaterialData mJADMaterialData = (JADMaterialData) mJADNative.getDataList().get(0);
                        tasksDTO.setAdtitle(mJADMaterialData.getTitle());
                        tasksDTO.setAddesc(mJADMaterialData.getDescription());
                        tasksDTO.setAdimageurl(mJADMaterialData.getImageUrls().get(0));
                    }
					List<AdConfigModel> list = new ArrayList<>();

					// MyAdView renders the native data under the "jingdongzxr" key; its click path
					// skips the one-time tcAdvertisementClick report.
					MyAdView myAdView = new MyAdView(false,context,tasksDTO,"jingdongzxr", mJADNative, new INativeListener() {
						@Override
						public void OnAdViewReceived(List<? extends View> myNativeAdViews) {

						}

						@Override
						public void onADClosed(View closeView) {
							keepListener.onAdClose(closeView);
						}

						@Override
						public void onAdClick() {
							keepListener.onAdClick();
						}
						@Override
						public void onAdDisplay(View view) {
							// The display price is the standby unless getCb() is 1 and
							// getJADExtra() gives a positive price.
							int currentprice = tasksDTO.getStandbyPirce();
							if (tasksDTO.getCb() == 1) {
								int showEcpm = mJADNative.getJADExtra().getPrice();
								currentprice = showEcpm > 0 ? showEcpm : tasksDTO.getStandbyPirce();
								tasksDTO.setPrice(currentprice);
								tasksDTO.setCurrentPirce(currentprice);
							}

							if (swicthAdDisplayListener != null) {
								tasksDTO.setADExposureView(view);
								swicthAdDisplayListener.onAdReport(tasksDTO, view, currentprice);
							}
						}

						@Override
						public void onAdFailed(String error) {

						}

						@Override
						public void onAdReceived(List myUnifiedAdViews) {

						}
					});
					myAdView.setTag("jd");
					list.add(new AdConfigModel(tasksDTO.getPlatformId(),
							tasksDTO.getPrice(),tasksDTO.getCbrt(),myAdView));
					tasksDTO.setAdConfigModelList(list);
					keepListener.onAdReceived();
					spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, 0 + "");
				}
			});
			return;
		} else if ("ubix".equals(tasksDTO.getPlatformId())) {
			if (!DeviceUtils.isCheckPusClass(AdConstant.INIT_UBIX_SDK)) {
				tasksDTO.onFailMessage(-100199, "loading ad failed");
				tasksDTO.setLoaded(false);
				spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, -100199 + "");
				return;
			}
			// The privacy switches are not fixed values: each is read from MyCustomControl when
			// the SDK asks.
			UMNAdConfig umnAdConfig = new UMNAdConfig.Builder()
					.setAppId(tasksDTO.getAppId())
					.setDebug(false)
					.setPrivacyConfig(new UMNPrivacyConfig() {
						@Override
						public boolean appList() {
							return MyCustomControl.getInstance().isCanUseApplist();
						}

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
					})
					.build();
			// Initialised on each request before the load parameters are built.
			UMNAdManager.getInstance().init(context, umnAdConfig);

			float mExpressViewW ,mExpressViewH ;
			if(tasksDTO.getExpressWidth() == 0 && tasksDTO.getExpressHigh() == 0){
				mExpressViewW = tasksDTO.getWidth();
				mExpressViewH = tasksDTO.getHeight();
			}else{
				mExpressViewW = tasksDTO.getExpressWidth();
				mExpressViewH = tasksDTO.getExpressHigh();
			}
			// Extra sizes are passed under "jd_native_express_*" keys; the height there is derived
			// from the width alone, so width 640 gives 200.0 whatever height was chosen.
			HashMap<String, Object> extra = new HashMap<>();
			extra.put("jd_native_express_width", mExpressViewW);
			extra.put("jd_native_express_height", mExpressViewW * 5 / 16);
			// Width and height are cast to int for the params, so 359.9 becomes 359.
			UMNNativeParams umnNativeParams = new UMNNativeParams.Builder()
					.setSlotId(tasksDTO.getAdSpaceId())
					.setWidth((int)mExpressViewW)
					.setHeight((int)mExpressViewH)
					.setAdStyle(1)
					.setExtra(extra)
					.build();

			umnNativeAd = new UMNNativeAd(context, umnNativeParams, new UMNNativeListener() {
				// 加载失败
				@Override
				public void onError(UMNError adError) {
					tasksDTO.setLoaded(false);
					// The string error code is converted; a result of 0 is replaced by -9999 in
					// the fail message, while onHasResult gets the raw code string.
					int mAdError = ProjectUtil.convertStringToInt(adError.getCode());
					LogUtil.i("UBIX Loaded ad onError code: " + adError.code + ",messags: "+adError.msg);
					tasksDTO.onFailMessage(mAdError == 0?-9999:mAdError, adError.getDesc());
					spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, adError.getCode() + "");
				}

				// 加载完成
				@Override
				public void onLoaded(UMNNativeAdBean umnNativeAdBean) {
					if (umnNativeAdBean != null){
						tasksDTO.setLoaded(true);
						tasksDTO.setObject(umnNativeAd);
						// The ECPM arrives as text and an empty string skips the bid. Example:
						// "12.9" parses to 12.9 and is cast to 12 for price and current price when
						// getCb() is 1.
						if (!TextUtils.isEmpty(umnNativeAd.getEcpmInfo().getEcpm())) {
							double isHiputPrice = Double.parseDouble(umnNativeAd.getEcpmInfo().getEcpm());
							if (isHiputPrice > 0 && tasksDTO.getCb() == 1) {
								tasksDTO.setPrice((int)isHiputPrice);
								tasksDTO.setCurrentPirce((int)isHiputPrice);
								tasksDTO.setBidding(true);
							}
						}
						LogUtil.i("UBIX Loaded ad umnNativeAdBean");
						tasksDTO.setAdtitle(umnNativeAdBean.getMaterial().getTitle());
						tasksDTO.setAddesc(umnNativeAdBean.getMaterial().getDescriptionText());
						tasksDTO.setAdimageurl(umnNativeAdBean.getMaterial().getMainImageUrl());
						List<AdConfigModel> list = new ArrayList<>();
						// Current price is aligned with price before the view is built, as in the
						// "qumeng" paths.
						tasksDTO.setCurrentPirce(tasksDTO.getPrice());
						ubAdView = new UbAdView(false,context,tasksDTO,umnNativeAdBean, new NativeListener() {
							@Override
							public void onADClosed(View closeView) {
								// Close reports the view from getNativeAdView() rather than the
								// callback's argument, and reports nothing when ubAdView is null.
								if(ubAdView != null){
									keepListener.onAdClose(ubAdView.getNativeAdView());
								}
							}

							@Override
							public void onAdClick() {
								keepListener.onAdClick();
							}
							@Override
							public void onAdDisplay() {
								// The try also covers the parse, so ECPM text that fails to parse
								// skips the whole display report, not just the bid.
								try{
									int currentprice = tasksDTO.getStandbyPirce();
									if (tasksDTO.getCb() == 1
											&& !TextUtils.isEmpty(umnNativeAd.getEcpmInfo().getEcpm())) {
										int showEcpm = (int) Double.parseDouble(umnNativeAd.getEcpmInfo().getEcpm());
										currentprice = showEcpm > 0 ? showEcpm : tasksDTO.getStandbyPirce();
										tasksDTO.setPrice(currentprice);
										tasksDTO.setCurrentPirce(currentprice);
									}

									if (swicthAdDisplayListener != null) {
										tasksDTO.setADExposureView(ubAdView);
										swicthAdDisplayListener.onAdReport(tasksDTO, ubAdView, currentprice);
									}
								}catch (Exception e){
									e.printStackTrace();
								}

							}

							@Override
							public void onAdFailed(String error) {

							}

							@Override
							public void onAdReceived(List myUnifiedAdViews) {

							}

							@Override
							public void OnAdViewReceived(List<? extends View> myNativeAdViews) {

							}
						});
						// render() runs before getNativeAdView() is read, and the model stores
						// that view even when it is null.
						ubAdView.render();

						View adView = ubAdView.getNativeAdView();
						if (adView != null){
							adView.setTag("ubix");
						}
						list.add(new AdConfigModel(tasksDTO.getPlatformId(),
								tasksDTO.getPrice(),tasksDTO.getCbrt(),adView));
						tasksDTO.setAdConfigModelList(list);
						keepListener.onAdReceived();
						spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
					}else {
						tasksDTO.setLoaded(false);
						spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "20001");
					}
				}
			});
			umnNativeAd.loadAd();
			return;
		}else if ("baidu".equals(tasksDTO.getPlatformId())) {

			// The class check goes through BaiduHolder and uses the same -100199 code as the other
			// paths.
			if (!BaiduHolder.isBaiduPusClass()){
				tasksDTO.setLoaded(false);
				tasksDTO.onFailMessage(-100199, "loading ad failed");
				spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, -100199 + "");
				return;
			}
			// When init has already succeeded the ad is bound at once; otherwise binding waits for
			// the init callback.
			if (BaiduHolder.getInstance().isBaiDuInitSuccess()){
				bindBaiduNativeAd(context,tasksDTO,keepListener,spreadConutListener,swicthAdDisplayListener);
				return;
			}
			BaiduHolder.getInstance().setInitWithoutStart(context, tasksDTO.getAppId(), new BaiduHolder.BaiduInitListener() {
				@Override
				public void onSuccess() {
					bindBaiduNativeAd(context,tasksDTO,keepListener,spreadConutListener,swicthAdDisplayListener);
				}

				@Override
				public void onFailed(String code) {
					// Init failure is reported at most once, with -100198 in the fail message and
					// the init code string as the result.
					if(isBaiduSDKFailed){
						return;
					}
					isBaiduSDKFailed = true;
					tasksDTO.setLoaded(false);
					tasksDTO.onFailMessage(-100198, code);
					spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, code + "");
				}
			});
			return;
		}
	}

	/**
	 * Converts one MobNativeADInfo into a one-item list tagged "my"; a null input gives an empty
	 * list. Text fields are copied as they are, without the null-to-empty step of the "gdt" path.
	 */
	private ArrayList<MyNativeADInfo> MyChangeToLyNativeInfo(MobNativeADInfo mDetachedBySelf, final ConfigResponseModel.Config tasksDTO) {
		ArrayList<MyNativeADInfo> myUnifiedAds = new ArrayList<>();
		if (mDetachedBySelf != null) {
			MyNativeADInfo nsWxAdData = new MyNativeADInfo();
			nsWxAdData.setDesc(mDetachedBySelf.getDesc());
			nsWxAdData.setIconUrl(mDetachedBySelf.getIconUrl());
			nsWxAdData.setImgUrl(mDetachedBySelf.getImgUrl());
			nsWxAdData.setTitle(mDetachedBySelf.getTitle());
			nsWxAdData.setRation("my");
			nsWxAdData.setAppAd(false);
			nsWxAdData.setOrigin(mDetachedBySelf);
			nsWxAdData.setmPosition(1);
			nsWxAdData.setShow(false);
			nsWxAdData.setmBean(tasksDTO);
			nsWxAdData.setAdtype(1);
			nsWxAdData.setAdLogoUrl("http://static.example/img/ssp/logos/my_logo.png");
			myUnifiedAds.add(nsWxAdData);
		}
		return myUnifiedAds;
	}

	/**
	 * Installs the express render listener and, when an activity is found, a dislike callback; it
	 * is called before render() so the show callback finds the map entry. The render success and
	 * failure callbacks are empty, so outcomes are reported from the load callback.
	 */
	final void bindAdNativeListener(final TTFeedAd ad, final NativeKeepListener le, final ConfigResponseModel.Config tasksDTO) {
		mTTAd.setExpressRenderListener(new MediationExpressRenderListener() {

			@Override
			public void onRenderSuccess(View view, float width, float height, boolean isExpress) {
			}

			@Override
			public void onRenderFail(View view, String msg, int code) {

			}

			@Override
			public void onAdShow() {
				// report only the first exposure of each ad
				if (!Objects.equals(mapofshow.get(ad), false)) {
					// Objects.equals(null, false) is false, so an ad never put in the map also
					// returns here; after the first report its entry is true and later shows
					// return.
					return;
				}
				int currentprice = tasksDTO.getStandbyPirce();
				try {
					if (tasksDTO.getCb() == 1){
						// If getShowEcpm() returns null this call throws and the catch keeps the
						// standby. Example: a show ECPM of "260" reports 260, while "0" or no
						// value reports the standby.
						if (ad.getMediationManager().getShowEcpm().getEcpm() != null){
							currentprice = ProjectUtil.convertStringToInt(ad.getMediationManager().getShowEcpm().getEcpm());
						}
						currentprice = currentprice >0 ? currentprice : tasksDTO.getStandbyPirce();
						tasksDTO.setPrice(currentprice);
						tasksDTO.setCurrentPirce(currentprice);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Marked true even when the price read failed, so each ad reports its show once.
				mapofshow.put(ad, true);
				if (swicthAdDisplayListener != null) {
					tasksDTO.setADExposureView(ad.getAdView());
					swicthAdDisplayListener.onAdReport(tasksDTO, ad.getAdView(), currentprice);
				}
				// After the report, the ad's title and description are saved for the slot with the
				// "toutiao" tag.
				ProjectUtil.savaLatestInfo(mContext,tasksDTO.getSpaceId(),"toutiao",null,ad.getTitle(),ad.getDescription(),"",1);
			}

			@Override
			public void onAdClick() {
				if (!isTcStatus){
					isTcStatus = true;
					MyLoadLibrary.tcAdvertisementClick(tasksDTO.getTc(), status -> {
						if (!status){
							ViewUtils.pushCacheStatics(mContext, tasksDTO, 3, "0");
						}else {
							ViewUtils.pushCacheStatics(mContext, tasksDTO, 3, "300");
						}
					});
				}
				le.onAdClick();

			}
		});
		//设置dislike弹窗
		if(DeviceUtils.getActivity(mContext) != null){
			// Any dislike choice closes the ad through the keep listener with the SDK's view;
			// mContext is cast to Activity for this call.
			ad.setDislikeCallback((Activity) mContext, new TTAdDislike.DislikeInteractionCallback() {
				@Override
				public void onShow() {

				}

				@Override
				public void onSelected(int position, String value, boolean enforce) {
					le.onAdClose(ad.getAdView());
				}

				@Override
				public void onCancel() {

				}
			});
		}
	}

	/**
	 * The context from the constructor, read by callbacks that run after the constructor has
	 * returned.
	 */
	final Context mContext;

	boolean hasrequestKs = false;
	/**
	 * Shared first-result flag: the first guarded load or error callback in any path that checks
	 * it sets it, and later guarded callbacks return early.
	 */
	boolean qmexhasbinded = false;
	/**
	 * Limits tcAdvertisementClick to one call per instance across all paths that check it;
	 * keepListener.onAdClick is still called on every click.
	 */
	boolean isTcStatus = false;

	/**
	 * Loads one native ad for the "baidu" path, at most once per instance, and reports the result
	 * through the same listeners as the constructor.
	 */
	private void bindBaiduNativeAd(Context context, ConfigResponseModel.Config tasksDTO,
								   NativeKeepListener keepListener,SpreadConutListener spreadConutListener
			,SwicthAdDisplayListener swicthAdDisplayListener){
		if(isBaiduSDKStatus){
			return;
		}
		isBaiduSDKStatus = true;
		String adSpaceId = tasksDTO.getAdSpaceId();
		// The request uses default parameters.
		RequestParameters requestParameters = new RequestParameters.Builder().build();

		mBaiduNativeManager = new BaiduNativeManager(context, adSpaceId, true);

		// 设置视频缓存策略
		mBaiduNativeManager.setCacheVideoOnlyWifi(true);
		BaiduNativeManager.FeedAdListener adListener = new BaiduNativeManager.FeedAdListener() {

			@Override
			public void onNativeLoad(List<NativeResponse> nativeResponseList) {
				// The ECPM is parsed from getECPMLevel() of the first response; empty text leaves
				// 0, so the configured price stays.
				int ecpm = 0;
				// Only a non-empty list leads to a result report in this callback.
				if (nativeResponseList != null && !nativeResponseList.isEmpty()) {
					if (!TextUtils.isEmpty(nativeResponseList.get(0).getECPMLevel())) {
						ecpm = ProjectUtil.convertStringToInt(nativeResponseList.get(0).getECPMLevel());
					}
					if (ecpm > 0 && tasksDTO.getCb() == 1 ){
						tasksDTO.setPrice(ecpm);
						tasksDTO.setCurrentPirce(ecpm);
						tasksDTO.setBidding(true);
					}
					tasksDTO.setLoaded(true);
					// The first response is stored as the config's object and wrapped in MyAdView
					// under the "baidu" key.
					tasksDTO.setObject(nativeResponseList.get(0));
					List<AdConfigModel> list = new ArrayList<>();
					myAdView = new MyAdView(false, context, tasksDTO, "baidu", nativeResponseList.get(0), new INativeListener() {
						@Override
						public void OnAdViewReceived(List<? extends View> myNativeAdViews) {

						}

						@Override
						public void onADClosed(View closeView) {
							// Close reports myAdView itself, not the closeView argument.
							keepListener.onAdClose(myAdView);
						}

						@Override
						public void onAdClick() {
							keepListener.onAdClick();

						}

						@Override
						public void onAdDisplay(View view) {
							try {
								// Starts at the standby price. With cb 1, a non-positive
								// ECPM falls back to the standby.
								int currentprice = tasksDTO.getStandbyPirce();
								if (tasksDTO.getCb() == 1) {
									if (!TextUtils.isEmpty(nativeResponseList.get(0).getECPMLevel())) {
										currentprice = ProjectUtil.convertStringToInt(nativeResponseList.get(0).getECPMLevel());
									}
									currentprice = currentprice > 0 ? currentprice : tasksDTO.getStandbyPirce();
									tasksDTO.setPrice(currentprice);
									tasksDTO.setCurrentPirce(currentprice);
								}
								if (swicthAdDisplayListener != null) {
									tasksDTO.setADExposureView(view);
									swicthAdDisplayListener.onAdReport(tasksDTO, view, currentprice);
								}
							}catch (Exception e){
								e.printStackTrace();
							}

						}

						@Override
						public void onAdFailed(String error) {

						}

						@Override
						public void onAdReceived(List myUnifiedAdViews) {

						}
					});
					list.add(new AdConfigModel(tasksDTO.getPlatformId(),
							tasksDTO.getPrice(),tasksDTO.getCbrt(),myAdView));
					// The exposure view is set at load time, before any display callback.
					tasksDTO.setADExposureView(myAdView);
					tasksDTO.setAdConfigModelList(list);
					keepListener.onAdReceived();
					spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, "0");
				}
			}

			@Override
			public void onLpClosed() {

				// Closing the landing page is relayed as an ad close with myAdView.
				keepListener.onAdClose(myAdView);
			}

			@Override
			public void onNativeFail(int code, String err, NativeResponse response) {
				tasksDTO.setLoaded(false);
				tasksDTO.onFailMessage(code, err);
				spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, code + "");
			}

			@Override
			public void onNoAd(int code, String err, NativeResponse response) {
				// A no-fill reports its code without a fail message, unlike onNativeFail.
				tasksDTO.setLoaded(false);
				spreadConutListener.onHasResult(tasksDTO, tasksDTO.getPrice(), 1, code + "");
			}

			@Override
			public void onVideoDownloadFailed() {

			}

			@Override
			public void onVideoDownloadSuccess() {

			}
		};
		// The request starts only after the listener is fully built.
		mBaiduNativeManager.loadFeedAd(requestParameters, adListener);
	}

}
