/*
 * Loads one ad from the ad SDK for a splash ("_open"), banner, insert or float slot and turns it
 * into one of the project's ad views. The constructor initializes the SDK through GDTInitHolder,
 * checks the request frequency, and then calls requestBBjNative. That method either starts a bid,
 * loads a template splash through requestExpress, or loads self-rendered data through
 * requestNative. Load callbacks store the built view in adapter fields and register this adapter
 * with the matching manager. The view is then shown at once unless mFetchAdOnly is nonzero, in
 * which case the show methods here are called later. Each failure path goes through onFail or the
 * same fallback to another platform.
 */
package com.my.adpoymer.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;

import com.my.adpoymer.adapter.controller.GDTInitHolder;
import com.my.adpoymer.manager.BannerManager;
import com.my.adpoymer.manager.InsertManager;
import com.my.adpoymer.manager.NativeManager;
import com.my.adpoymer.manager.SpreadAd;
import com.my.adpoymer.manager.VideoManager;
import com.my.adpoymer.model.ClientParam;
import com.my.adpoymer.model.ClientParam.StatisticsType;
import com.my.adpoymer.model.ConfigResponseModel.Config;
import com.my.adpoymer.util.BiddingC2SUtils;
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
import com.my.adpoymer.view.newviews.OnePicInsertAdView;
import com.my.adpoymer.view.newviews.RedInsertAdView;
import com.my.adpoymer.view.newviews.splash.BlueSplashAdImageView;
import com.my.adpoymer.view.newviews.splash.DwSplashAdImageView;
import com.my.adpoymer.view.newviews.splash.SplashChangeView;
import com.my.adpoymer.view.newviews.splash.SplashExView;
import com.my.adpoymer.view.newviews.splash.SplashOpenView;
import com.my.adpoymer.view.newviews.splash.UnifiedSplashAdImageView;
import com.my.adpoymer.view.newviews.splash.VerticalSplashAdImageView;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class GdtZxrAdapter extends AdBaseAdapter
{
	/**
	 * Self-rendered loader created per request by requestNative; its listener drives every suffix
	 * except the template splash.
	 */
	private NativeUnifiedAD nativeAD;
	/**
	 * First loaded item for the open and insert paths; showSplashAd also checks it before
	 * reporting a bid result.
	 */
	private NativeUnifiedADData natividad;
	private NativeExpressAD nativeExpressAD;
	/**
	 * 1 means a landscape or unmeasured image and 2 a portrait one; AdObjectInit sets it before
	 * the splash or insert view is chosen.
	 */
	private int imagetype = 1;
	/**
	 * Only one of the two banner views is built per load, and showBannerAd adds whichever is
	 * non-null.
	 */
	private MyBannerAdImageView myBannerAdImageView;
	private MyBannerChangeView myBannerChangeView;
	
	/**
	 * Set only when a template splash is exposed, just before the exposure statistic is pushed.
	 */
	private ClientParam.StatisticsType	statisticsType 	= null;
	public GdtZxrAdapter(final Context context, String slotid, double mAdvlt, Object opEntry, String suffix, Config bean, ViewGroup viewGroup, List<Config> gdtlist, InsertManager	insertManager,
			VideoManager contentManager, BannerManager	bannerManager, SpreadAd	spreadManager, NativeManager mnativeManager, ViewGroup bannerLayout, int mNativeCount, int mFetchAdOnly, long mStartRequestTime, int mFetchDelay)
	{
		super(context, slotid, suffix, bean, mAdvlt, mStartRequestTime, mFetchDelay,"zxr", opEntry, gdtlist, viewGroup, insertManager, contentManager, bannerManager, spreadManager, mnativeManager, bannerLayout);
		try{
		LogUtil.i("ZXR____");
		this.mFetchAdOnly = mFetchAdOnly;
		this.mNativeCount = mNativeCount;
		this.mFetchDelay = mFetchDelay;
		// Remaining time budget in milliseconds, passed to the bid requests; for example a fetch
		// delay of 5000 with the request started 1200 ms ago gives 3800, and a late start gives a
		// negative value.
		requestTimeout = (int) (mFetchDelay-(System.currentTimeMillis()-mStartRequestTime));

		Stayvige(context, mBaseConfig.getSpaceId());

		mBaseConfig.setFetchDelay(mFetchDelay);
		mBaseConfig.setAdqingqiuTime(System.currentTimeMillis());
		// Requests start only after SDK initialization succeeds, so every load below runs from
		// this callback rather than from the constructor.
		new GDTInitHolder(context, appid, new GDTInitHolder.GDTInitListener() {

			@Override
			public void onSuccess() {
				LogUtil.i("ZXR____onSuccess");

				// A slot that fails the frequency check, or an initialization failure, is reported
				// as 8303 through onFail, which may still hand over to another platform.
				if (NomalUtil.requestfrequency(context, adid, suffix, bean.getRqps())) {
					requestBBjNative(suffix, bean);
				} else {
					onFail(suffix, "8303");
				}
			}

			@Override
			public void onFailed(Exception e) {
				onFail(suffix, "8303");
			}
			
		});
	
		}catch (Exception e){
			// Any exception while setting up is also turned into an 8303 failure, so the caller
			// always gets either a load or a failure path.
			e.printStackTrace();
			onFail(suffix, "8303");
		}
	}

	/**
	 * Prefers handing the request to another configured platform; only when none is left does it
	 * notify the suffix's listener and push a fl statistic. A suffix such as "_float" gets only
	 * the statistic, because no listener branch matches it.
	 */
	private void onFail(String suffix, final String errorCode) {

		Config otherPlatform = getOtherPlatform();
		if (otherPlatform != null){
			goToOtherPlatform(context,otherPlatform);
		}else{
			if(suffix.equals("_natives")){
				mBaseNatListener.onAdFailed(""+errorCode);
			}else if(suffix.equals("_open")){
				mBaseSplashListener.onAdFailed(""+errorCode);
			}else if(suffix.equals("_banner")){
				mBaseBanListener.onAdFailed(""+errorCode);
			}else if(suffix.equals("_insert")){
				mBaseInListener.onAdFailed(""+errorCode);
			}
			pushStatistics(StatisticsType.fl, mBaseConfig, ""+errorCode, null);
		}
	}

	/**
	 * Chooses between bidding, the template splash and the self-rendered request; exceptions here
	 * are only printed, so no failure callback follows them.
	 */
	private void requestBBjNative(final String suffix, final Config bean) {
		try{
			// When bidding entries exist, only splash, insert and banner start a bid. Other
			// suffixes fall back to the self-rendered request in that case.
			final List<Config> biddingadlist = needBidding(bean);
		if (!biddingadlist.isEmpty()) {
			//按广告类型发起竞价请求
			switch (suffix){
				case "_open":
					requestSplashBid(biddingadlist,requestTimeout);
					break;
				case "_insert":
					requestInsertBid(biddingadlist,requestTimeout);
					break;
				case "_banner":
					requestBannerBid(biddingadlist,requestTimeout);
					break;
				default:
					requestNative(suffix, bean);
					break;
			}
		}else {
			// Without bidding, draw type 20 on a splash is the only case that uses the template
			// request; every other combination loads self-rendered data.
			if (bean.getDrawType()==20 && suffix.equals("_open")){
				requestExpress(bean);
			}else {
				requestNative(suffix, bean);
			}
		}
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
	/** 
	* 请求模板渲染开屏广告
	* @param bean 广告位信息
	*/ 
	private void requestExpress(final Config bean) {
		ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT); // 宽度占满，高度自适应
		// Every callback except onNoAD forwards to the SplashExView built in onADLoaded, and the
		// instanceof checks skip events that arrive before that view exists.
		nativeExpressAD = new NativeExpressAD(context, adSize, adid, new NativeExpressAD.NativeExpressADListener(){
			@Override
			public void onADLoaded(List<NativeExpressADView> list) {
				// Only the first returned view is used, while the count of all views is recorded
				// with setSc; an empty or null list fails with 20001.
				if (list != null && list.size()> 0) {
					bean.setSc(list.size());
					if(list.get(0).getECPM() > 0){
						int mPrice =list.get(0).getECPM();
						if (bean.getCb()==0){
							if (mPrice<=0){
								mPrice = bean.getPrice();
							}
						}
						// Price is taken from the first view's ECPM only when it is positive;
						// otherwise calOutPrice is not called.
						calOutPrice(mPrice);
					}
					
					//请求成功回传
					pushStatistics(StatisticsType.ar, bean, "0", null);
					mBaseSplashObject = new SplashExView(context, bean,viewGroup,"zxr",list.get(0), true,spreadListener);
					mBaseSplashListener.onAdReceived("");
					spreadManager.adapter=GdtZxrAdapter.this;
					mBaseSplashListener.onRenderSuccess();
					// With mFetchAdOnly nonzero the ad stays loaded and registered with
					// spreadManager until showSplashAd is called from outside.
					if (mFetchAdOnly == 0) {
						showSplashAd(viewGroup);
					}
					
				} else {
					onFail(suffix, "20001");
				}
			}

			@Override
			public void onRenderFail(NativeExpressADView nativeExpressADView) {
				if (mBaseSplashObject instanceof SplashExView){
					((SplashExView)mBaseSplashObject).onRenderFail(nativeExpressADView);
				}
			}

			@Override
			public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
				if (mBaseSplashObject instanceof SplashExView){
					((SplashExView)mBaseSplashObject).onRenderSuccess(nativeExpressADView);
				}
			}

			@Override
			public void onADClicked(NativeExpressADView nativeExpressADView) {
				if (mBaseSplashObject instanceof SplashExView){
					((SplashExView)mBaseSplashObject).onADClicked(nativeExpressADView);
				}
			}

			@Override
			public void onADClosed(NativeExpressADView nativeExpressADView) {
				mBaseSplashListener.onAdClose("");
			}

			@Override
			public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
			}

			@Override
			public void onADExposure(NativeExpressADView nativeExpressADView) {
				if (mBaseSplashObject instanceof SplashExView){
					((SplashExView)mBaseSplashObject).onADExposure(nativeExpressADView);
				}
				statisticsType = StatisticsType.im;
				pushStatistics(statisticsType, mBaseConfig, "0", null);
			}

			@Override
			public void onNoAD(AdError adError) {
				//请求失败回传
				pushStatistics(StatisticsType.fl, bean, ""+adError.getErrorCode(), null);
				// Unlike onFail, the fl statistic is pushed before the fallback check, so it is
				// recorded even when another platform takes over.
				Config otherPlatform = getOtherPlatform();
				if (otherPlatform != null){
					goToOtherPlatform(context,otherPlatform);
				}else{
					mBaseSplashListener.onAdFailed(""+adError.getErrorCode());
				}
			}
		});
		// Only one template splash is requested, and the request statistic is pushed right after
		// the load call.
		nativeExpressAD.loadAD(1);
		pushStatistics(StatisticsType.request, mBaseConfig, "0", null);
	}
	
	/** 
	* 请求自渲染广告（开屏、横幅、插屏、悬浮）
	* @param suffix  广告类型
	* @param bean  广告位信息
	*/ 
	private void requestNative(final String suffix, final Config bean) {
		// One listener serves all suffixes: it records count, success statistic and price, then
		// branches on suffix to build the matching view from the first item.
		nativeAD = new NativeUnifiedAD(context, adid,new NativeADUnifiedListener() {
			
			@Override
			public void onADLoaded(List<NativeUnifiedADData> list) {
				if (list != null && list.size()> 0) {
					bean.setSc(list.size());
					//请求成功回传
					GdtZxrAdapter.this.pushStatistics(StatisticsType.ar, bean, "0", null);
					if(list.get(0).getECPM() > 0){
						int mPrice =list.get(0).getECPM();
						if (bean.getCb()==0){
							if (mPrice<=0){
								mPrice = bean.getPrice();
							}
						}
						calOutPrice(mPrice);
					}
					LogUtil.i("GdtZxrAadpter suffix："+suffix + ",DrawType:"+bean.getDrawType());
					if(suffix.equals("_open")){
						natividad = list.get(0);
						bean.setSc(list.size());
						mBaseSplashListener.onAdReceived("");
						spreadManager.adapter=GdtZxrAdapter.this;
						// Splash view by draw type: 4 or 17 use SplashOpenView, 1 or 16 unified,
						// 14 or 18 blue, 21 through 33 the change view with the type passed in,
						// anything else the Dw view. For example, draw type 25 builds a
						// SplashChangeView.
						if(bean.getDrawType()== 4 || bean.getDrawType() == 17)
						{
							mBaseSplashObject = new SplashOpenView(context, mBaseConfig,viewGroup,"zxr",natividad, true,false,mBaseSplashListener);
						}else if(bean.getDrawType() == 1 | bean.getDrawType() == 16)
						{
							mBaseSplashObject = new UnifiedSplashAdImageView(context, mBaseConfig,viewGroup,"zxr",natividad, true,false,mBaseSplashListener);
						}else if(bean.getDrawType() == 14 | bean.getDrawType() == 18)
						{
							mBaseSplashObject = new BlueSplashAdImageView(context, mBaseConfig,viewGroup,"zxr",natividad, true,false,mBaseSplashListener);
						}else if(bean.getDrawType() >= 21 && bean.getDrawType() <= 33)
						{
							mBaseSplashObject = new SplashChangeView(bean.getDrawType(), context, mBaseConfig,viewGroup,"zxr",natividad, mBaseSplashListener);
						}else {
							mBaseSplashObject = new DwSplashAdImageView(context, mBaseConfig,viewGroup,"zxr",natividad, true,false,mBaseSplashListener);
						}
						mBaseSplashListener.onRenderSuccess();
						if (mFetchAdOnly == 0) {
							showSplashAd(viewGroup);
						}
						
					}else if (suffix.equals("_banner")) {
						// Banner draw types 1 and 3 build the image view in mode 1, type 7 the
						// change view, and every other type the image view in mode 2; readiness is
						// signalled before any display.
						bannerManager.adapter =GdtZxrAdapter.this;
						if(bean.getDrawType()== 1 || bean.getDrawType() == 3){
							myBannerAdImageView = new MyBannerAdImageView(context, bean,"zxr", list.get(0), mBaseBanListener,1);
						}else if (bean.getDrawType() == 7) {
							myBannerChangeView = new MyBannerChangeView(context, bean,"zxr", list.get(0), mBaseBanListener,bean.getDrawType());
						}else{
							myBannerAdImageView = new MyBannerAdImageView(context, bean,"zxr", list.get(0), mBaseBanListener,2);
						}

						mBaseBanListener.onAdReady("1");
						if (mFetchAdOnly == 0) {
							showBannerAd(bannerLayout);
						}
						
					}else if (suffix.equals("_insert")) {
						natividad = list.get(0);
						insertManager.adapter=GdtZxrAdapter.this;
						mBaseInListener.onAdReceived("");
						// Types 3 and 8 use the single-item view, 4 and 9 pass the whole list to
						// the two-image view, 11 through 18 the change view; any other type goes
						// to AdObjectInit, which measures the image first and reports render
						// success or 21009 later from a pool thread.
						if(bean.getDrawType()== 3 || bean.getDrawType() == 4
								|| bean.getDrawType() == 8 || bean.getDrawType() == 9){
							if(bean.getDrawType()== 3 || bean.getDrawType() == 8){
								mBaseInsertObject = new NativeInsertAdView(context, bean, "zxr", natividad,true,mBaseInListener);
							}else if(bean.getDrawType()== 4 || bean.getDrawType() == 9){
								mBaseInsertObject = new NativeTwoAdImageView(context, bean,"zxr",list,2,true, mBaseInListener);
							}
							mBaseInListener.onRenderSuccess();
							
						}else if (bean.getDrawType() >= 11 && bean.getDrawType() <= 18) {
							mBaseInsertObject = new NativeInsertChangeView(bean.getDrawType(), context,bean, "zxr",natividad, true, mBaseInListener);
							mBaseInListener.onRenderSuccess();
						}else{
							AdObjectInit(natividad.getImgUrl());
						}
					}else if (suffix.equals("_float")) {
						// The float view receives the whole list and is shown immediately,
						// regardless of mFetchAdOnly.
						MobSuspensionView mobSuspensionView = new MobSuspensionView(context, bean, opEntry, "zxr", list, floatWinListener);
						floatWinListener.onAdReceived();
						mobSuspensionView.show();
					}
					
				} else {
					onFail(suffix, "20001");
				}
			}
			
			@Override
			public void onNoAD(AdError adError) {
				onFail(suffix, ""+adError.getErrorCode());
			}
		});
		// Splash loads ask for 2 items on draw types 5 and 6, 3 on types 2 and 9, and 1 otherwise;
		// other suffixes use the configured count from getRc.
		if(suffix.equals("_open")){
			switch (bean.getDrawType()) {
				case 5:
				case 6:
					nativeAD.loadData(2);
					break;
				case 2:
				case 9:
					nativeAD.loadData(3);
					break;
				default:
					nativeAD.loadData(1);
					break;
			}
		}else{
			nativeAD.loadData(bean.getRc());
		}
		pushStatistics(StatisticsType.request, mBaseConfig, "0", null);
	}
	
	
	/**
	 * Handles only draw types 14 and 15, where imagetype 2 swaps in the vertical view; any other
	 * type fails with 21009 without showing anything.
	 */
	private void SplashAdObjectInit(){
		if(mBaseConfig.getDrawType()== 14){
			if (imagetype == 1){
				mBaseSplashObject = new BlueSplashAdImageView(context, mBaseConfig,viewGroup,"zxr",natividad, true,false,mBaseSplashListener);
			}else {
				mBaseSplashObject = new VerticalSplashAdImageView(context, mBaseConfig,viewGroup,"zxr",natividad,mBaseSplashListener);
			}
		}else if(mBaseConfig.getDrawType()== 15){
			if (imagetype == 1){
				mBaseSplashObject = new DwSplashAdImageView(context, mBaseConfig, viewGroup,"zxr", natividad, true, false, mBaseSplashListener);
			}else {
				mBaseSplashObject = new VerticalSplashAdImageView(context, mBaseConfig, viewGroup,"zxr",natividad,mBaseSplashListener);
			}
		}else{
			mBaseSplashListener.onAdFailed("21009");
			return;
		}
		mBaseSplashListener.onRenderSuccess();
		if (mFetchAdOnly == 0) {
			showSplashAd(viewGroup);
		}
		
	}
	/**
	 * A portrait image (imagetype 2) always gets the single-picture view whatever the draw type.
	 * Otherwise 1 or 6 builds the blue circle view, 2 or 7 the blue view, 5 or 10 the red view,
	 * and other types fail with 21009.
	 */
	private void InsertAdObject() {
		if (imagetype == 2){
			mBaseInsertObject = new OnePicInsertAdView(context, mBaseConfig, "zxr", natividad, true, mBaseInListener);
			mBaseInListener.onRenderSuccess();
			return;
		}
		if(mBaseConfig.getDrawType()== 1 || mBaseConfig.getDrawType() == 6){
			mBaseInsertObject = new BlueCircleInsertAdView(context, mBaseConfig, "zxr", natividad,true,mBaseInListener);
		}else if(mBaseConfig.getDrawType()== 2 || mBaseConfig.getDrawType() == 7){
			mBaseInsertObject = new BlueInsertAdView(context, mBaseConfig, "zxr", natividad,true,mBaseInListener);
		}else if(mBaseConfig.getDrawType()== 5 || mBaseConfig.getDrawType() == 10){
			mBaseInsertObject = new RedInsertAdView(context, mBaseConfig, "zxr", natividad,true,mBaseInListener);
		}else{
			mBaseInListener.onAdFailed("21009");
			return;
		}
		mBaseInListener.onRenderSuccess();
	}
	/**
	 * Runs on the shared pool thread, so the view is built and the listener is called off the
	 * calling thread.
	 */
	public void AdObjectInit(final String needdeocdurl) {
		try {
			ThreadPoolManager.getInstance().execute(new Runnable() {
				@Override
				public void run() {
					HttpURLConnection conn = null;
					InputStream is = null;
					try {
						// A null or empty URL skips measuring, so the view is built with imagetype
						// left at its current value, which starts at 1.
						if (needdeocdurl == null || needdeocdurl.equals("")) {
							if (suffix.equals("_open")) {
								SplashAdObjectInit();
							}else if (suffix.equals("_insert")) {
								InsertAdObject();
							}
							
							return;
						}
						URL imageURL = new URL(needdeocdurl);
						conn = (HttpURLConnection) imageURL.openConnection();
						conn.setDoInput(true);
						conn.connect();
						is = conn.getInputStream();
						// 只读取图片尺寸，按宽高比决定横图或竖图样式
						BitmapFactory.Options bo = new BitmapFactory.Options();
						bo.inJustDecodeBounds = true;
						BitmapFactory.decodeStream(is, null, bo);
						// Integer division of width by height decides the style. A 600×400 image
						// gives 1 and stays landscape, while 400×600 gives 0 and becomes portrait.
						// A non-positive height counts as landscape and avoids dividing by zero.
						if(bo.outHeight <= 0 || (bo.outWidth / bo.outHeight)>=1){
							imagetype = 1;
						}else{
							imagetype = 2;
						}
						is.close();
						if (suffix.equals("_open")) {
							SplashAdObjectInit();
						}else if (suffix.equals("_insert")) {
							InsertAdObject();
						}
						
					} catch (IOException e) {
						// A network or read error still builds the view, using whatever imagetype
						// was already set.
						e.printStackTrace();
						if (suffix.equals("_open")) {
							SplashAdObjectInit();
						}else if (suffix.equals("_insert")) {
							InsertAdObject();
						}
					} finally {
						// The stream may already have been closed on the success path; closing it
						// again here covers the exception paths and always releases the
						// connection.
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
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void showMyAd() {
		try {
			if(suffix.equals("_insert"))
			{
				baseShowInsert(mBaseInsertObject);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	@Override
	public void showBannerAd(ViewGroup bannerLayout) {
		// The layout is stored before adding views, so any later use of bannerLayout refers to the
		// most recent container.
		this.bannerLayout = bannerLayout;
		if (myBannerAdImageView != null) {
			myBannerAdImageView.render();
			this.bannerLayout.addView(myBannerAdImageView);
		}
		if (baseBannerObject != null) {
			baseBannerObject.showAd(bannerLayout);
		}
		if (myBannerChangeView != null) {
			myBannerChangeView.render();
			this.bannerLayout.addView(myBannerChangeView);
		}
	}
	@Override
	public void destroyMyAd() {
		try {
			if(suffix.equals("_insert"))
			{
				baseDestoryInsert(mBaseInsertObject);
				// Insert and splash teardown also shut down the ThreadPoolManager instance that
				// AdObjectInit submits its work to.
				ThreadPoolManager.getInstance().shutdown();
			}
			if(suffix.equals("_open"))
			{
				ThreadPoolManager.getInstance().shutdown();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public int getAdPrice() {
		return mOutPirce;
	}
	@Override
	public void showSplashAd(ViewGroup view) {
		// A bid result is reported only when a current price other than -1 is set and a
		// self-rendered item exists; the template splash never sets natividad, so it skips this
		// report.
		if (mBaseConfig.getCurrentPirce() != -1 && natividad != null) {
			BiddingC2SUtils.setReportBiddingWinLoss(0);
			BiddingC2SUtils.reportBiddingWinLoss(natividad, mBaseConfig.getCurrentPirce(), 0.0);
		}
		if (mBaseSplashObject != null) {
			baseShowSplash(mBaseSplashObject, view);
		}
	}
}
