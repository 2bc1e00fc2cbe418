/*
 * Wraps Kuaishou native ads as splash, insert (interstitial), banner or floating ads inside the
 * shared adapter framework. The constructor initialises the Kuaishou SDK through KSTInitHolder,
 * and the first successful init either starts a bidding request or loads native ads directly. Each
 * loaded ad is turned into a layout view chosen by the suffix and the config's draw type. Some
 * insert layouts first download the ad image on a pool thread to measure its aspect ratio. Any
 * failure goes through onInitFail, which hands off to another platform when the base class offers
 * one and otherwise notifies the listener for the suffix.
 */
package com.my.adpoymer.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.model.NativeAdExtraData;
import com.my.adpoymer.adapter.controller.KSTInitHolder;
import com.my.adpoymer.manager.BannerManager;
import com.my.adpoymer.manager.InsertManager;
import com.my.adpoymer.manager.NativeManager;
import com.my.adpoymer.manager.SpreadAd;
import com.my.adpoymer.manager.VideoManager;
import com.my.adpoymer.model.ClientParam;
import com.my.adpoymer.model.ConfigResponseModel.Config;
import com.my.adpoymer.util.KsBIddingC2SUtils;
import com.my.adpoymer.util.LogUtil;
import com.my.adpoymer.util.ThreadPoolManager;
import com.my.adpoymer.util.refutil.NomalUtil;
import com.my.adpoymer.view.MobSuspensionView;
import com.my.adpoymer.view.MyBannerAdImageView;
import com.my.adpoymer.view.MyBannerChangeView;
import com.my.adpoymer.view.NativeInsertAdView;
import com.my.adpoymer.view.NativeInsertChangeView;
import com.my.adpoymer.view.NativeTwoAdImageView;
import com.my.adpoymer.view.newviews.BlueCircleInsertAdView;
import com.my.adpoymer.view.newviews.BlueInsertAdView;
import com.my.adpoymer.view.newviews.RedInsertAdView;
import com.my.adpoymer.view.newviews.splash.BlueSplashAdImageView;
import com.my.adpoymer.view.newviews.splash.DwSplashAdImageView;
import com.my.adpoymer.view.newviews.splash.SplashChangeView;
import com.my.adpoymer.view.newviews.splash.SplashOpenView;
import com.my.adpoymer.view.newviews.splash.UnifiedSplashAdImageView;
import com.my.adpoymer.view.newviews.splash.VerticalSplashAdImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class KSZxrAdapter extends AdBaseAdapter {
	/**
	 * Aspect class of the last measured ad image: 1 when width divided by height is at least 1, 2
	 * when the image is taller than wide; it only affects the choice in SplashAdObjectInit.
	 */
	private int imagetype = 1;
	/**
	 * First ad of the latest splash or insert load; splash views, insert views and the bidding
	 * report in showSplashAd all read it.
	 */
	private KsNativeAd ksNativeAd;
	private MyBannerAdImageView myBannerAdImageView;
	private MyBannerChangeView myBannerChangeView;

	/**
	 * Guards the init callback so that a repeated onSuccess cannot start a second ad request.
	 */
	private boolean kshasinit = false;

	public KSZxrAdapter(Context context, String adid, double price,
						Object object, String suffix, Config bean, ViewGroup viewGroup,
						List<Config> beans, InsertManager insertManager,
						VideoManager videoManager, BannerManager bannerManager,
						SpreadAd spreadAd, NativeManager nativeManager,
						ViewGroup opEntry, int rc, int fetchAdOnly, long startTime,
						int fetchDelay) {
		super(context, adid, suffix, bean, price, startTime, fetchDelay, "kuaishouzxr",
				object, beans, viewGroup, insertManager,
				videoManager, bannerManager, spreadAd, nativeManager, opEntry);
		// The remaining time budget is worked out from the fetch delay, e.g. a delay of 3000 ms
		// with 500 ms already gone since mStartRequestTime gives requestTimeout = 2500, which
		// bidding requests receive.
		mFetchAdOnly = fetchAdOnly;
		mNativeCount = rc;
		mFetchDelay = fetchDelay;

		final long nowTime = System.currentTimeMillis();

		requestTimeout = (int) (mFetchDelay - (nowTime - mStartRequestTime));
		Stayvige(context, mBaseConfig.getSpaceId());
		mBaseConfig.setFetchDelay(mFetchDelay);
		mBaseConfig.setAdqingqiuTime(System.currentTimeMillis());
		kshasinit = false;
		new KSTInitHolder(context, this.appid, new KSTInitHolder.KSInitListener() {

			@Override
			public void onSuccess() {
				// Only the first success proceeds, and the request is then allowed only if the
				// frequency check for this ad id and suffix passes; otherwise the failure path
				// gets code 8303.
				if (kshasinit == false) {
					kshasinit = true;
					if (NomalUtil.requestfrequency(context, KSZxrAdapter.this.adid, suffix, bean.getRqps())) {
						requestBBjNative();
					} else {
						onInitFail(suffix, "8303");
					}
				}
			}

			@Override
			public void onFailed(int code, String msg) {
				onInitFail(suffix, "[ kszxr init Failed code: " + code + ",Error:" + msg + "]");
			}
		});

	}

	/**
	 * Builds the insert view for draw types that need no special image handling: 1/6, 2/7 and 5/10
	 * each map to one view class. Any other draw type reports 21009 and returns before
	 * onRenderSuccess is sent.
	 */
	private void InsertAdObject() {
		if (mBaseConfig.getDrawType() == 1 || mBaseConfig.getDrawType() == 6) {
			mBaseInsertObject = new BlueCircleInsertAdView(context,
					mBaseConfig, "kuaishouzxr", ksNativeAd, true,
					mBaseInListener);
		} else if (mBaseConfig.getDrawType() == 2 || mBaseConfig.getDrawType() == 7) {
			mBaseInsertObject = new BlueInsertAdView(context,
					mBaseConfig, "kuaishouzxr", ksNativeAd, true,
					mBaseInListener);
		} else if (mBaseConfig.getDrawType() == 5 || mBaseConfig.getDrawType() == 10) {
			mBaseInsertObject = new RedInsertAdView(context,
					mBaseConfig, "kuaishouzxr", ksNativeAd, true,
					mBaseInListener);
		} else {
			mBaseInListener.onAdFailed("21009");
			return;
		}
		mBaseInListener.onRenderSuccess();
	}

	/**
	 * Builds the splash view for draw types 14 and 15. imagetype picks a horizontal layout when it
	 * is 1 and the vertical layout otherwise; an unknown draw type reports 21009 instead.
	 */
	private void SplashAdObjectInit() {
		if (mBaseConfig.getDrawType() == 14) {
			if (imagetype == 1) {
				mBaseSplashObject = new BlueSplashAdImageView(context,
						mBaseConfig, viewGroup, "kuaishouzxr", ksNativeAd,
						true, false, mBaseSplashListener);
			} else {
				mBaseSplashObject = new VerticalSplashAdImageView(context,
						mBaseConfig, viewGroup, "kuaishouzxr", ksNativeAd,
						mBaseSplashListener);
			}
		} else if (mBaseConfig.getDrawType() == 15) {
			if (imagetype == 1) {
				mBaseSplashObject = new DwSplashAdImageView(context,
						mBaseConfig, viewGroup, "kuaishouzxr", ksNativeAd,
						true, false, mBaseSplashListener);
			} else {
				mBaseSplashObject = new VerticalSplashAdImageView(context,
						mBaseConfig, viewGroup, "kuaishouzxr", ksNativeAd,
						mBaseSplashListener);
			}
		} else {
			mBaseSplashListener.onAdFailed("21009");
			return;
		}
		mBaseSplashListener.onRenderSuccess();
		// A fetch-only request stops after render success; otherwise the splash is shown at once
		// in the adapter's own container.
		if (mFetchAdOnly == 0)
			showSplashAd(viewGroup);
	}

	/**
	 * Routes a failure. If getOtherPlatform yields a fallback config, control passes there and
	 * nothing is reported. Otherwise the listener for the suffix gets the error and an fl
	 * statistic is pushed.
	 */
	private void onInitFail(String suffix, String error) {
		Config config = getOtherPlatform();
		if (config != null) {
			goToOtherPlatform(context, config);
			return;
		}
		// Suffixes other than these four, such as _float, get no listener callback here, but the
		// statistic below is still pushed.
		if (suffix.equals("_natives")) {
			nativeListener.onAdFailed("" + error);
		} else if (suffix.equals("_open")) {
			mBaseSplashListener.onAdFailed("" + error);
		} else if (suffix.equals("_banner")) {
			mBaseBanListener.onAdFailed("" + error);
		} else if (suffix.equals("_insert")) {
			mBaseInListener.onAdFailed("" + error);
		}
		pushStatistics(ClientParam.StatisticsType.fl, mBaseConfig, "" + error, null);
	}

	/**
	 * Chooses between a plain native load and a bid request. An empty bidding list means no
	 * bidding. A non-empty list only leads to a request for _open, _insert or _banner; for other
	 * suffixes nothing is requested. Exceptions from either path are caught and printed only.
	 */
	private void requestBBjNative() {
		try {
			List<Config> list = needBidding(mBaseConfig);
			if (list.size() <= 0) {//无bidding
				requestKSNative();
			} else if (suffix.equals("_open")) {
				requestSplashBid(list, requestTimeout);
			} else if (suffix.equals("_insert")) {
				requestInsertBid(list, requestTimeout);
			} else if (suffix.equals("_banner")) {
				requestBannerBid(list, requestTimeout);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Works out how many ads to ask for, then loads native ads and dispatches the result by
	 * suffix.
	 */
	private void requestKSNative() {
		// Splash asks for 2 ads for draw types 5/6, 3 for 9/2, else 1. Insert asks for 2 only for
		// draw type 4, which NativeTwoAdImageView shows as a pair. Other suffixes use the
		// configured rc.
		int rc = 2;
		if (suffix.equals("_open")) {
			if (mBaseConfig.getDrawType() == 5 || mBaseConfig.getDrawType() == 6) {
				rc = 2;
			} else if (mBaseConfig.getDrawType() == 9 || mBaseConfig.getDrawType() == 2) {
				rc = 3;
			} else rc = 1;
		} else if (suffix.equals("_insert")) {
			rc = mBaseConfig.getDrawType() == 4 ? 2 : 1;
		} else rc = mBaseConfig.getRc();


		NativeAdExtraData extraData = new NativeAdExtraData();
		extraData.setEnableShake(true);// 设置是否支持摇一摇事件
		// The ad id must parse as a long; a NumberFormatException escapes to the catch in
		// requestBBjNative, and no request is made.
		KsScene scene = new KsScene.Builder(Long.parseLong(this.adid))
				.setNativeAdExtraData(extraData)
				.build();
		scene.setAdNum(rc);

		// The listener runs later; the request statistic below is pushed right after the call is
		// issued, not after the result arrives.
		KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
			@Override
			public void onNativeAdLoad(List<KsNativeAd> ksNativeAdList) {
				if (ksNativeAdList != null && ksNativeAdList.size() > 0) {
					// Price comes from the first ad's eCPM. With cb equal to 0 and an eCPM of 0 or
					// less, the configured price is used, e.g. eCPM 0 and config price 50 gives
					// calOutPrice(50).
					int price = ksNativeAdList.get(0).getECPM();
					if (mBaseConfig.getCb() == 0 && price <= 0) {
						price = mBaseConfig.getPrice();
					}
					calOutPrice(price);
					pushStatistics(ClientParam.StatisticsType.ar, mBaseConfig, "0", null);
					{
						// Splash: stores the first ad and the returned count, registers this
						// adapter with the splash manager, then picks a view by draw type.
						if (suffix.equals("_open")) {
							ksNativeAd = ksNativeAdList.get(0);
							mBaseConfig.setSc(ksNativeAdList.size());
							spreadManager.adapter = KSZxrAdapter.this;
							mBaseSplashListener.onAdReceived("");
							LogUtil.i("KSZxrAdapter: DrawType:" + mBaseConfig.getDrawType());
							if (mBaseConfig.getDrawType() == 4) {
								mBaseSplashObject = new SplashOpenView(context, mBaseConfig,
										viewGroup, "kuaishouzxr", ksNativeAd, true, false,
										mBaseSplashListener);
							} else if (mBaseConfig.getDrawType() == 1) {
								mBaseSplashObject = new UnifiedSplashAdImageView(context, mBaseConfig,
										viewGroup, "kuaishouzxr", ksNativeAd, true, false,
										mBaseSplashListener);
							} else if (mBaseConfig.getDrawType() == 14) {
								mBaseSplashObject = new BlueSplashAdImageView(context, mBaseConfig,
										viewGroup, "kuaishouzxr", ksNativeAd, true, false,
										mBaseSplashListener);
							} else if (mBaseConfig.getDrawType() == 15) {
								mBaseSplashObject = new DwSplashAdImageView(context, mBaseConfig,
										viewGroup, "kuaishouzxr", ksNativeAd, true, false,
										mBaseSplashListener);
							} else if (mBaseConfig.getDrawType() == 16) {
								// Draw types 16 to 19 reuse the views of 4, 1, 14 and 15 with the
								// last boolean set to true instead of false.
								mBaseSplashObject = new SplashOpenView(context, mBaseConfig,
										viewGroup, "kuaishouzxr", ksNativeAd, true, true,
										mBaseSplashListener);
							} else if (mBaseConfig.getDrawType() == 17) {
								mBaseSplashObject = new UnifiedSplashAdImageView(context, mBaseConfig,
										viewGroup, "kuaishouzxr", ksNativeAd, true, true,
										mBaseSplashListener);
							} else if (mBaseConfig.getDrawType() == 18) {
								mBaseSplashObject = new BlueSplashAdImageView(context, mBaseConfig,
										viewGroup, "kuaishouzxr", ksNativeAd, true, true,
										mBaseSplashListener);
							} else if (mBaseConfig.getDrawType() == 19) {
								mBaseSplashObject = new DwSplashAdImageView(context, mBaseConfig,
										viewGroup, "kuaishouzxr", ksNativeAd, true, true,
										mBaseSplashListener);
							} else if (mBaseConfig.getDrawType() >= 21 && mBaseConfig.getDrawType() <= 33) {
								// Draw types 21 to 33 share one view class that takes the draw
								// type as its first argument.
								mBaseSplashObject = new SplashChangeView(mBaseConfig.getDrawType(),
										context, mBaseConfig, viewGroup, "kuaishouzxr", ksNativeAd,
										mBaseSplashListener);
							} else {
								// An unsupported splash draw type fails with 21009 after
								// onAdReceived has already been sent, and it skips render and
								// show.
								mBaseSplashListener.onAdFailed("21009");
								return;
							}

							mBaseSplashListener.onRenderSuccess();
							if (mFetchAdOnly == 0)
								showSplashAd(viewGroup);
						} else if (suffix.equals("_banner")) {
							// Banner uses MyBannerChangeView only for draw type 7; every other
							// type, 1 and 3 included, builds MyBannerAdImageView. showBannerAd
							// adds whichever of the two fields is non-null.
							bannerManager.adapter = KSZxrAdapter.this;
							if (mBaseConfig.getDrawType() == 1 || mBaseConfig.getDrawType() == 3) {
								myBannerAdImageView = new MyBannerAdImageView(context,
										mBaseConfig, "kuaishouzxr", ksNativeAdList.get(0), mBaseBanListener, mBaseConfig.getDrawType());
							} else if (mBaseConfig.getDrawType() == 7) {
								myBannerChangeView = new MyBannerChangeView(context,
										mBaseConfig, "kuaishouzxr", ksNativeAdList.get(0), mBaseBanListener, mBaseConfig.getDrawType());
							} else {
								myBannerAdImageView = new MyBannerAdImageView(context,
										mBaseConfig, "kuaishouzxr", ksNativeAdList.get(0), mBaseBanListener, mBaseConfig.getDrawType());
							}
							mBaseBanListener.onAdReady("1");
							if (mFetchAdOnly == 0)
								showBannerAd(bannerLayout);
						} else if (suffix.equals("_insert")) {
							// Insert: 3/8 build a single-ad view and 4/9 a two-ad view from the
							// whole list, and both send render success at once.
							insertManager.adapter = KSZxrAdapter.this;
							mBaseConfig.setSc(ksNativeAdList.size());
							ksNativeAd = ksNativeAdList.get(0);
							mBaseInListener.onAdReceived("");
							if (mBaseConfig.getDrawType() == 3 || mBaseConfig.getDrawType() == 4 || mBaseConfig.getDrawType() == 8 || mBaseConfig.getDrawType() == 9) {
								if (mBaseConfig.getDrawType() == 3 || mBaseConfig.getDrawType() == 8) {
									mBaseInsertObject = new NativeInsertAdView(context, mBaseConfig, "kuaishouzxr",
											ksNativeAd, true, mBaseInListener);
								} else if (mBaseConfig.getDrawType() == 4 || mBaseConfig.getDrawType() == 9) {
									mBaseInsertObject = new NativeTwoAdImageView(context, mBaseConfig, "kuaishouzxr", ksNativeAdList, 2,
											true,
											mBaseInListener);
								}
								mBaseInListener.onRenderSuccess();
							} else {
								// Draw types 11 to 18 use the change view. All remaining types go
								// through AdObjectInit with the first image URL or the app icon
								// URL, and render success is then sent from the pool thread.
								if (mBaseConfig.getDrawType() >= 11 && mBaseConfig.getDrawType() <= 18) {
									mBaseInsertObject = new NativeInsertChangeView(mBaseConfig.getDrawType(), context, mBaseConfig,
											"kuaishouzxr", ksNativeAd, true, mBaseInListener);
									mBaseInListener.onRenderSuccess();
								} else {
									if (ksNativeAd.getImageList() != null && ksNativeAd.getImageList().size() > 0) {
										AdObjectInit(ksNativeAd.getImageList().get(0).getImageUrl());
									} else {
										AdObjectInit(ksNativeAd.getAppIconUrl());
									}
								}
							}
						} else if (suffix.equals("_float")) {
							// Floating ads are shown at once without a fetch-only check; this
							// branch passes "kuaishou" rather than "kuaishouzxr" as the platform
							// name.
							MobSuspensionView mobSuspensionView = new MobSuspensionView(context, mBaseConfig, opEntry, "kuaishou",
									ksNativeAdList.get(0), floatWinListener);
							floatWinListener.onAdReceived();
							mobSuspensionView.show();
						}
					}
				} else {
					// An empty or null list counts as failure code 20001.
					onInitFail(suffix, "20001");
				}
			}

			@Override
			public void onError(int i, String s) {
				onInitFail(suffix, "" + i);
			}
		});

		pushStatistics(ClientParam.StatisticsType.request, mBaseConfig, "0", null);
	}

	/**
	 * On a pool thread, reads only the image header to classify its shape, then builds the splash
	 * or insert view. An empty or null URL and an IOException both still build the view, using the
	 * imagetype already set (initially 1).
	 */
	public void AdObjectInit(final String url) {
		ThreadPoolManager.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				InputStream is = null;
				try {
					if (url != null && !url.equals("")) {
						URL myFileUrl = new URL(url);
						conn = (HttpURLConnection) myFileUrl
								.openConnection();
						conn.setDoInput(true);
						conn.connect();
						is = conn.getInputStream();
						BitmapFactory.Options options = new BitmapFactory.Options();
						// inJustDecodeBounds fills outWidth and outHeight without decoding pixels,
						// so only the header is read.
						options.inJustDecodeBounds = true;
						BitmapFactory.decodeStream(is, null, options);

						// Integer division: 1280x720 gives 1, so type 1; 720x1280 gives 0, so type
						// 2.
						if (options.outWidth / options.outHeight >= 1) {
							imagetype = 1;
						} else {
							imagetype = 2;
						}
						is.close();
						if (suffix.equals("_open")) {
							SplashAdObjectInit();
						} else if (suffix.equals("_insert")) {
							InsertAdObject();
						}
					} else {
						if (suffix.equals("_open")) {
							SplashAdObjectInit();
						} else if (suffix.equals("_insert")) {
							InsertAdObject();
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
					if (suffix.equals("_open")) {
						SplashAdObjectInit();
					} else if (suffix.equals("_insert")) {
						InsertAdObject();
					}
				} finally {
					// The stream may already be closed in the try block; closing it again here
					// covers the paths that threw before that.
					if (is != null) {
						try {
							is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		});
	}

	@Override
	public void destroyMyAd() {
		try {
			if (suffix.equals("_insert")) {
				baseDestoryInsert(mBaseInsertObject);
				// Shuts down the singleton thread pool that AdObjectInit submits to, so later work
				// submitted to that pool is affected too.
				ThreadPoolManager.getInstance().shutdown();
			}
			if (suffix.equals("_open")) {
				ThreadPoolManager.getInstance().shutdown();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getAdPrice() {
		// Returns the outgoing price field from the base class, which calOutPrice is given on each
		// load.
		return mOutPirce;
	}

	@Override
	public void showBannerAd(ViewGroup bannerLayout) {
		// The layout is kept so that a load finishing later can call showBannerAd(bannerLayout)
		// when the request is not fetch-only.
		this.bannerLayout = bannerLayout;
		if (myBannerAdImageView != null) {
			myBannerAdImageView.render();
			bannerLayout.addView(myBannerAdImageView);
		}
		if (baseBannerObject != null) {
			baseBannerObject.showAd(bannerLayout);
		}

		if (myBannerChangeView != null) {
			myBannerChangeView.render();
			bannerLayout.addView(myBannerChangeView);
		}
	}

	@Override
	public void showMyAd() {
		try {
			// Only inserts are shown here; splash and banner have their own show methods.
			if (suffix.equals("_insert")) {
				baseShowInsert(mBaseInsertObject);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public void showSplashAd(ViewGroup mSplashContainer) {
		// A win is reported to Kuaishou at the current price before showing, and only when an ad
		// is loaded and that price is positive.
		if (ksNativeAd != null && mBaseConfig.getCurrentPirce() > 0) {
			KsBIddingC2SUtils.setReportBiddingWinLoss(10);
			KsBIddingC2SUtils.reportBiddingWinLoss(ksNativeAd, mBaseConfig.getCurrentPirce(), 0);
		}
		baseShowSplash(mBaseSplashObject, mSplashContainer);
	}

}
