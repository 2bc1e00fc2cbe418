/*
 * Runs one splash ad request for a space id, from the preference and network checks through to the
 * platform adapter that loads and shows the ad. A full constructor validates its inputs, registers
 * the listener and submits the config request. When the cached config's stored key matches, it
 * also schedules a main-thread message that falls back to the cached config after mConfigWait ms.
 * Whichever of handle or that message first executes a config with code 0 sets hasexcute, and the
 * later one then does nothing. executeTask stores settings, picks a platform by uid and builds its
 * adapter. When set, the adapter field backs pricing, win/loss notices and the deferred show, and
 * onDestroy releases it.
 */
package com.my.adpoymer.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.my.adpoymer.adapter.AdBaseAdapter;
import com.my.adpoymer.adapter.BaiduAdapter;
import com.my.adpoymer.adapter.GdtAdapter;
import com.my.adpoymer.adapter.GdtZxrAdapter;
import com.my.adpoymer.adapter.JDAdapter;
import com.my.adpoymer.adapter.JDZxrAdapter;
import com.my.adpoymer.adapter.KSAdapter;
import com.my.adpoymer.adapter.KSZxrAdapter;
import com.my.adpoymer.adapter.MobAdapter;
import com.my.adpoymer.adapter.QuMAdapter;
import com.my.adpoymer.adapter.QuMZxrAdapter;
import com.my.adpoymer.adapter.TTZXRAdapter;
import com.my.adpoymer.adapter.TouTiaoAdapter;
import com.my.adpoymer.adapter.UBIXAdapter;
import com.my.adpoymer.config.AdConfig;
import com.my.adpoymer.config.AdConstant;
import com.my.adpoymer.interfaces.AdRequestListener;
import com.my.adpoymer.interfaces.SpreadListener;
import com.my.adpoymer.json.JsonResolver;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.util.ChannelUtils;
import com.my.adpoymer.util.DeviceUtils;
import com.my.adpoymer.util.LogUtil;
import com.my.adpoymer.util.PreferanceUtil;
import com.my.adpoymer.view.ViewUtils;

import java.util.UUID;

/**
 * 开屏管理器
 */
public class SpreadAd extends AdManager {
	/**
	 * Activity resolved by a full constructor; the handler and executeTask read and write
	 * preferences through it, so it is null after the one-argument constructor.
	 */
	private Context mSContext;
	/**
	 * Timeout in ms handed to every adapter; set from displayTime, then replaced by getAllt when
	 * getTo is 1 and getAllt is positive.
	 */
	private int mFetchDelay = 4000;
	/**
	 * Delay in ms before the cached-config fallback fires; read from the per-space timeout that
	 * handle saved, with 0 treated as 5000.
	 */
	private int mConfigWait = 5000;
	private String mSpaceId;

	/**
	 * True once a config with code 0 has been executed; both handle and the fallback skip when it
	 * is set, so later configs never build a second adapter.
	 */
	private boolean hasexcute = false;
	/**
	 * Message id of the cached-config fallback, shared by the send, handle's cancel and
	 * onDestroy's cancel.
	 */
	private int messageWhat = 6861;
	private ViewGroup viewGroup;

	/**
	 * Only calls super; mSContext and mSpaceId stay null, so init and the fallback depend on the
	 * fuller constructors' setup.
	 */
	public SpreadAd(Context context) {
		super(context);
	}

	/**
	 * Bound to the main looper, so the fallback and any adapter it builds run on the UI thread.
	 */
	Handler shandler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == messageWhat) {
				String spreaMapKey = mSpaceId + "_open";
				// An empty string means no cached config; the hasexcute check drops the fallback
				// when a network config has already been executed.
				String allJson = PreferanceUtil.getString(mSContext, spreaMapKey);
				if (!"".equals(allJson) && !hasexcute) {
					try {
						//每次拉取广告生成唯一ID
						String requestId= UUID.randomUUID().toString().replace("-", "").toLowerCase();
						//根据请求ID赋值广告实体类。
						ConfigResponseModel mResponseModel = parseJson(allJson,requestId);
						if (mResponseModel != null) {
							// Cache flag 2 marks this as the cached path, so executeTask records
							// use_cache_config for the space.
							executeTask(mResponseModel, mSContext, mSpaceId, 2, requestId);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	};

	public void init(AdConfig config) {
		// Needs mSContext set first, because the channel key is read from it.
		super.init(config, ChannelUtils.getKey(mSContext), "_open");
	}

	/**
	 * Stores config-derived settings, then builds the adapter for the chosen platform only when
	 * the code is 0; otherwise it passes the message to the listener and leaves hasexcute false.
	 */
	private void executeTask(ConfigResponseModel mResponseModel, Context context, String mSpaceId, int cache, String requestId) {
		try {
			PreferanceUtil.saveInt(mSContext, this.mSpaceId + "_openocv", mResponseModel.getOcv());
			if (mResponseModel.getTo() == 1 && mResponseModel.getAllt() > 0) {
				mFetchDelay = mResponseModel.getAllt();
			}
			if (mResponseModel.getOpEntry() != null) {
				PreferanceUtil.saveString(mSContext, this.mSpaceId + "op_config", JsonResolver.toJson(mResponseModel.getOpEntry()));
			}
			// Low four bits become four flags: bit 0 comdev, bit 1 comrec, bit 2 comsle, bit 3
			// complay; com = 5 (binary 101) saves true, false, true, false.
			long com = mResponseModel.getCom();
			PreferanceUtil.saveBoolean(mSContext, "comdev", (com & 0x01) == 1);
			PreferanceUtil.saveBoolean(mSContext, "comrec", (com >> 1 & 0x01) == 1);
			PreferanceUtil.saveBoolean(mSContext, "comsle", (com >> 2 & 0x01) == 1);
			PreferanceUtil.saveBoolean(mSContext, "complay", (com >> 3 & 0x01) == 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		SpreadListener iAdListener = null;
		if (spreadListenerList.get(mSpaceId) != null) {
			iAdListener = spreadListenerList.get(mSpaceId);
		}
		PreferanceUtil.saveLong(context, "allot_plant_time", System.currentTimeMillis());
		// Cache flag 1 comes from handle and 2 from the fallback; only 2 is recorded.
		if (cache == 2) {
			PreferanceUtil.saveInt(context, "use_cache_config" + mSpaceId, 1);
		}
		if (0 == mResponseModel.getCode()) {
			hasexcute = true;
			String platForm = "";
			// The loop copies rpr onto every entry and takes the platform id of the entry whose
			// uid matches, the last one if several match; an empty uid leaves platForm empty,
			// which reaches the final else.
			String uuid = getRandomPlatform(mResponseModel);
			if (!"".equals(uuid)) {
				for(int i=0;i<mResponseModel.getData().size();i++) {
					mResponseModel.getData().get(i).setRpr(mResponseModel.getRpr());
					if(uuid.equals(mResponseModel.getData().get(i).getUid())){
						platForm=mResponseModel.getData().get(i).getPlatformId();
					}
				}

			}
			ConfigResponseModel.Config mPlatFormBean = getPlatFormBean(mResponseModel, uuid);
			AdConstant.mSpreadSkipDelay=mResponseModel.getJT();
			if (mPlatFormBean != null) {
				boolean isInvertDev = DeviceUtils.isInvertDev(context);
				// tc is copied only when the device check returns false; mp and the fetch-only
				// mode are always copied.
				if (!isInvertDev) {
					mPlatFormBean.setTc(mResponseModel.getTc());
				}
				mPlatFormBean.setMp(mResponseModel.getMp());
				mPlatFormBean.setAdFetchAdOnly(fetchAdOnly);
				LogUtil.i("Splash " + "tc:" + mPlatFormBean.getTc() + ",isDeviceInvertDev:" + isInvertDev);
			}
			LogUtil.i("platForm:" + platForm + ",type:" + (mPlatFormBean != null ? mPlatFormBean.getDrawType() : ""));
			// Every branch passes the same arguments, including this manager, the container and
			// the timing fields; some branch pairs map two platform ids onto one adapter class.
			if (platForm.equals("gdt") || platForm.equals("jd")) {
				mIObjectAdBaseAdapter = new GdtAdapter(context, mSpaceId, mResponseModel.getBrt(), spreadListenerList.get(mSpaceId),
						"_open", mPlatFormBean, viewGroup, mResponseModel.getData(), null, null, null, SpreadAd.this, null, null,
						1, fetchAdOnly, mCurrentTime, mFetchDelay);
			} else if (platForm.equals("zxr") || platForm.equals("jdzxr")) {
				mIObjectAdBaseAdapter = new GdtZxrAdapter(context, mSpaceId, mResponseModel.getBrt(), spreadListenerList.get(mSpaceId),
						"_open", mPlatFormBean, viewGroup, mResponseModel.getData(), null, null, null, SpreadAd.this, null, null,
						1, fetchAdOnly, mCurrentTime, mFetchDelay);
			}else if (platForm.equals("toutiao")) {
				mIObjectAdBaseAdapter = new TouTiaoAdapter(context, mSpaceId, mResponseModel.getBrt(), spreadListenerList.get(mSpaceId),
						"_open", mPlatFormBean, viewGroup, mResponseModel.getData(), null, null, null, SpreadAd.this, null, null,
						1, fetchAdOnly, mCurrentTime, mFetchDelay);
			}else if (platForm.equals("kuaishou")) {
				mIObjectAdBaseAdapter = new KSAdapter(context, mSpaceId, mResponseModel.getBrt(), spreadListenerList.get(mSpaceId),
						"_open", mPlatFormBean, viewGroup, mResponseModel.getData(), null, null, null, SpreadAd.this, null, null,
						1, fetchAdOnly, mCurrentTime, mFetchDelay);
			}else if (platForm.equals("kuaishouzxr")) {
				mIObjectAdBaseAdapter = new KSZxrAdapter(context, mSpaceId, mResponseModel.getBrt(), spreadListenerList.get(mSpaceId),
						"_open", mPlatFormBean, viewGroup, mResponseModel.getData(), null, null, null, SpreadAd.this, null, null,
						1, fetchAdOnly, mCurrentTime, mFetchDelay);
			}else if (platForm.equals("my")||platForm.equals("myzxr")) {
				mIObjectAdBaseAdapter = new MobAdapter(context, mSpaceId, mResponseModel.getBrt(), spreadListenerList.get(mSpaceId),
						"_open", mPlatFormBean, viewGroup, mResponseModel.getData(), null, null, null, SpreadAd.this, null, null,
						1, fetchAdOnly, mCurrentTime, mFetchDelay);
			}else if (platForm.equals("qumeng")) {
				mIObjectAdBaseAdapter = new QuMAdapter(context, mSpaceId, mResponseModel.getBrt(), spreadListenerList.get(mSpaceId),
						"_open", mPlatFormBean, viewGroup, mResponseModel.getData(), null, null, null, SpreadAd.this, null, null,
						1, fetchAdOnly, mCurrentTime, mFetchDelay);
			}else if (platForm.equals("qumengzxr")) {
				mIObjectAdBaseAdapter = new QuMZxrAdapter(context, mSpaceId, mResponseModel.getBrt(), spreadListenerList.get(mSpaceId),
						"_open", mPlatFormBean, viewGroup, mResponseModel.getData(), null, null, null, SpreadAd.this, null, null,
						1, fetchAdOnly, mCurrentTime, mFetchDelay);
			}else if (platForm.equals("toutiaozxr")) {
				mIObjectAdBaseAdapter = new TTZXRAdapter(context, mSpaceId, mResponseModel.getBrt(), spreadListenerList.get(mSpaceId),
						"_open", mPlatFormBean, viewGroup, mResponseModel.getData(), null, null, null, SpreadAd.this, null, null,
						1, fetchAdOnly, mCurrentTime, mFetchDelay);
			}else if (platForm.equals("jingdong")) {
				mIObjectAdBaseAdapter = new JDAdapter(context, mSpaceId, mResponseModel.getBrt(), spreadListenerList.get(mSpaceId),
						"_open", mPlatFormBean, viewGroup, mResponseModel.getData(), null, null, null, SpreadAd.this, null, null,
						1, fetchAdOnly, mCurrentTime, mFetchDelay);
			}else if (platForm.equals("jingdongzxr")) {
				mIObjectAdBaseAdapter = new JDZxrAdapter(context, mSpaceId, mResponseModel.getBrt(), spreadListenerList.get(mSpaceId),
						"_open", mPlatFormBean, viewGroup, mResponseModel.getData(), null, null, null, SpreadAd.this, null, null,
						1, fetchAdOnly, mCurrentTime, mFetchDelay);
			}else if (platForm.equals("ubix")) {//ubix
				mIObjectAdBaseAdapter = new UBIXAdapter(context, mSpaceId, mResponseModel.getBrt(), spreadListenerList.get(mSpaceId),
						"_open", mPlatFormBean, viewGroup, mResponseModel.getData(), null, null, null, SpreadAd.this, null, null,
						1, fetchAdOnly, mCurrentTime, mFetchDelay);
			}else if (platForm.equals("baidu")) {//baidu
				mIObjectAdBaseAdapter = new BaiduAdapter(context, mSpaceId, mResponseModel.getBrt(), spreadListenerList.get(mSpaceId),
						"_open", mPlatFormBean, viewGroup, mResponseModel.getData(), null, null, null, SpreadAd.this, null, null,
						1, fetchAdOnly, mCurrentTime, mFetchDelay);
			} else {
				// Covers unknown and empty platform ids: the listener and the status report both
				// get 8305, and no adapter is created.
				if (iAdListener != null) {
					iAdListener.onAdFailed("8305");
				}
				Log.i("MyAdManager:", "[SpreadAd:" + "8305"
						+ "=== platformName ==" + platForm + ", 未寻找到相应的广告类型，请联系研发！]");
				ViewUtils.ReportStatus(context, mPlatFormBean, 1, "8305");
			}
			// When no branch ran, the field keeps its earlier value; the request listener is
			// attached only when that value is an AdBaseAdapter.
			Object unitAd = mIObjectAdBaseAdapter;
			if (unitAd != null && unitAd instanceof AdBaseAdapter) {
				((AdBaseAdapter) unitAd).setIAdRequestListener(adManagerRequestListener);
			}
		} else {
			if (iAdListener != null) {
				iAdListener.onAdFailed(mResponseModel.getMsg() + "");
			}
		}
	}


	@Override
	protected void handle(Context context, String mSpaceId, String response, int mfetchctype,String requestId) {
		try {
			if (TextUtils.isEmpty(response) || response.startsWith("http")) {
				spreadListenerList.get(mSpaceId).onAdFailed("加载失败2");
				PreferanceUtil.saveString(context, mSpaceId + "_open", "");
				PreferanceUtil.saveInt(context, mSpaceId + "_opencv", 0);
				return;
			}
			// Once the fallback has executed a config, the response is ignored entirely, and
			// neither its timeout nor the config is stored.
			if (!hasexcute) {
				ConfigResponseModel mResponseModel = parseJson(response,requestId);
				if (mResponseModel != null) {
					// Saved so the next request's mConfigWait uses this config's timeout.
					PreferanceUtil.saveInt(context, "config_request_timeout_cache" + mSpaceId, mResponseModel.getConfigtimeout());
					executeTask(mResponseModel, context, mSpaceId, 1, requestId);
					// Cancelled only after executeTask, so the fallback cannot build a second
					// adapter for this request.
					shandler.removeMessages(messageWhat);
				} else {
					spreadListenerList.get(mSpaceId).onAdFailed("加载失败1");
					PreferanceUtil.saveString(context, mSpaceId + "_open", "");
					PreferanceUtil.saveInt(context, mSpaceId + "_opencv", 0);
				}
			}
		} catch (Exception e1) {
			// Any exception from parsing or adapter construction clears the cached config, as the
			// failure branches above do.
			spreadListenerList.get(mSpaceId).onAdFailed("加载失败3");
			PreferanceUtil.saveString(context, mSpaceId + "_open", "");
			PreferanceUtil.saveInt(context, mSpaceId + "_opencv", 0);
			e1.printStackTrace();
		}
	}

	public int getEcpm() {
		if (adapter != null) {
			// Negative prices are clamped, so -1 reports 0; without an adapter the result is also
			// 0.
			return Math.max(adapter.getAdPrice(), 0);
		}
		return 0;
	}

	/**
	 * 竞胜
	 */
	public void setWinNotice(int type) {
		// Dropped silently when no adapter has been set.
		if (adapter != null) {
			adapter.winNotice(type);
		}
	}
	/**
	 * 竞败
	 */
	public void setlossNotice(int Loss_reason, int Win_price, int adn_id) {
		// Arguments are forwarded unchanged and are dropped when there is no adapter.
		if (adapter != null) {
			adapter.lossNotice(Loss_reason, Win_price, adn_id);
		}
	}

	public AdBaseAdapter adapter = null;//适配器信息
	/**
	 * Only the six-argument constructor sets this; the five-argument one leaves 0, so the ad shows
	 * as soon as it loads.
	 */
	private int fetchAdOnly = 0;// 是否仅拉取广告：0-拉取广告并展示、1-只拉取广告不展示

	/**
	 * 是否仅拉取广告 0：拉取广告并展示，1：拉取广告但不展示。
	 *
	 * @return true：广告已缓存，false：广告未缓存
	 */
	public boolean isReady() {
		// Needs both an adapter and fetch-only mode, so it is always false after the five-argument
		// constructor.
		if (adapter != null && fetchAdOnly != 0) {
			LogUtil.i("adapter not null , is ");
			return true;
		} else {
			LogUtil.i("adpter is null or logic error");
			return false;
		}
	}

	/**
	 * 广告显示：如果fetchAdOnly = 1，则调用该函数之后展示广告
	 */
	public void showSplash(ViewGroup containerView) {
			// Does nothing unless a container is given, an adapter exists and fetch-only mode is
			// on.
			if (containerView != null && adapter != null && fetchAdOnly != 0) {
				adapter.showSplashAd(containerView);
		}
	}

	/**
	 * Checks run in order with early returns: privacy consent (-201), activity resolution, empty
	 * space id (8306), then network (8315, saved as a report body and not sent). A null spaceId
	 * passes the empty check, because "".equals(null) is false.
	 */
	public SpreadAd(final Context context, final String spaceId,ViewGroup viewGroup,
					final SpreadListener spreadListener, final int displayTime) {
		super(context);
		boolean canPrivacyAd = DeviceUtils.isCanPrivacyAd(context);
		Log.d("MySDK", "isCanPrivacyAd :" + canPrivacyAd);
		if (!canPrivacyAd) {
			spreadListener.onAdFailed("-201");
			return;
		}
		Activity activity = DeviceUtils.getActivity(context);
		if(activity == null) {
			spreadListener.onAdFailed("android.app.ContextImpl cannot be cast to android.app.Activity");
			return;
		}
		if ("".equals(spaceId)) {
			ViewUtils.ReportStatus(activity, new ConfigResponseModel.Config(), 1, "8306");
			spreadListener.onAdFailed("8306");
			return;
		}
		mSContext=activity;
		// mSContext must be assigned before init, because init reads it.
		init(new AdConfig(mSContext));
		try {
			mFetchDelay = displayTime;
			mSpaceId = spaceId;
			mCurrentTime = System.currentTimeMillis();
			hasexcute = false;
			PreferanceUtil.saveLong(mSContext, "splash_req_time", mCurrentTime);
			if (!DeviceUtils.isNetSystemUsable(mSContext)) {
				ConfigResponseModel.Config mPlatFormBean = new ConfigResponseModel.Config();
				mPlatFormBean.setSpaceId(spaceId);
				ViewUtils.SaveReportBody(mSContext, mPlatFormBean, 1, "8315");
				spreadListener.onAdFailed("8315");
				return;
			}
			if (isContextTrue(mSContext)) {
				this.viewGroup = viewGroup;
				boolean setflag = setAdListener(spaceId, "_open", spreadListener);
				if (setflag) {
					mConfigWait = PreferanceUtil.getInt(mSContext, "config_request_timeout_cache" + spaceId, 5000);
					// A stored timeout of 0 would fire the fallback at once, so it becomes 5000.
					if (mConfigWait == 0) {
						mConfigWait = 5000;
					}
					String SDKV = "5.8.17" + mSpaceId + "_open";
					// The fallback is scheduled only when the stored SDKV value for this space
					// matches the constant joined with the space id and suffix; otherwise only the
					// network request runs.
					if (!(SDKV).equals(PreferanceUtil.getString(mSContext, "SDKV" + mSpaceId + "_open"))) {
						LogUtil.i("版本不一致");
					} else {
						shandler.sendEmptyMessageDelayed(messageWhat, mConfigWait);
					}
					// Submitted on httpConnect's scheduler whether or not the fallback was
					// scheduled; the two then race through hasexcute.
					httpConnect.getScheduler()
							.execute(new AdHttpRunnable(mSContext, SpreadAd.this, spaceId, "_open", 0));
				} else {
					// When registration fails, only status 8307 is reported, and the listener gets
					// no callback.
					ConfigResponseModel.Config mPlatFormBean = new ConfigResponseModel.Config();
					mPlatFormBean.setSpaceId(spaceId);
					ViewUtils.ReportStatus(mSContext, mPlatFormBean, 1, "8307");//开屏不能注册监听
				}
			} else {
				((Activity) mSContext).runOnUiThread(new Runnable() {
					public void run() {
						ConfigResponseModel.Config mPlatFormBean = new ConfigResponseModel.Config();
						mPlatFormBean.setSpaceId(spaceId);
						ViewUtils.ReportStatus(mSContext, mPlatFormBean, 1, "8301");
						spreadListener.onAdFailed("8301");
					}
				});
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}


	/**
	 * Same sequence as the five-argument constructor, except it stores fetchAdOnly before the
	 * request, and the adapters receive that value. Early returns before that assignment leave it
	 * 0.
	 */
	public SpreadAd(final Context context, final String spaceId,ViewGroup viewGroup,
					final SpreadListener spreadListener, final int displayTime, final int fetchAdOnly) {
		super(context);
		boolean canPrivacyAd = DeviceUtils.isCanPrivacyAd(context);
		Log.d("MySDK", "isCanPrivacyAd :" + canPrivacyAd);
		if (!canPrivacyAd) {
			spreadListener.onAdFailed("-201");
			return;
		}
		Activity activity = DeviceUtils.getActivity(context);
		if(activity == null) {
			spreadListener.onAdFailed("android.app.ContextImpl cannot be cast to android.app.Activity");
			return;
		}
		if ("".equals(spaceId)) {
			ViewUtils.ReportStatus(activity, new ConfigResponseModel.Config(), 1, "8306");
			spreadListener.onAdFailed("8306");
			return;
		}
		mSContext=activity;
		init(new AdConfig(mSContext));
		try {
			mFetchDelay = displayTime;
			mSpaceId = spaceId;
			this.fetchAdOnly = fetchAdOnly;
			mCurrentTime = System.currentTimeMillis();
			hasexcute = false;
			PreferanceUtil.saveLong(mSContext, "splash_req_time", mCurrentTime);
			if (!DeviceUtils.isNetSystemUsable(mSContext)) {
				ConfigResponseModel.Config mPlatFormBean = new ConfigResponseModel.Config();
				mPlatFormBean.setSpaceId(spaceId);
				ViewUtils.SaveReportBody(mSContext, mPlatFormBean, 1, "8315");
				spreadListener.onAdFailed("8315");
				return;
			}
			if (isContextTrue(mSContext)) {
				this.viewGroup = viewGroup;
				boolean setflag = setAdListener(spaceId, "_open", spreadListener);
				if (setflag) {
					mConfigWait = PreferanceUtil.getInt(mSContext, "config_request_timeout_cache" + spaceId, 5000);
					if (mConfigWait == 0) {
						mConfigWait = 5000;
					}
					String SDKV = "5.8.17" + mSpaceId + "_open";
					if (!(SDKV).equals(PreferanceUtil.getString(mSContext, "SDKV" + mSpaceId + "_open"))) {
						LogUtil.i("版本不一致");
					} else {
						shandler.sendEmptyMessageDelayed(messageWhat, mConfigWait);
					}
					httpConnect.getScheduler()
							.execute(new AdHttpRunnable(mSContext, SpreadAd.this, spaceId, "_open", 0));
				} else {
					ConfigResponseModel.Config mPlatFormBean = new ConfigResponseModel.Config();
					mPlatFormBean.setSpaceId(spaceId);
					ViewUtils.ReportStatus(mSContext, mPlatFormBean, 1, "8307");//开屏不能注册监听
				}
			} else {
				((Activity) mSContext).runOnUiThread(new Runnable() {
					public void run() {
						ConfigResponseModel.Config mPlatFormBean = new ConfigResponseModel.Config();
						mPlatFormBean.setSpaceId(spaceId);
						ViewUtils.ReportStatus(mSContext, mPlatFormBean, 1, "8301");
						spreadListener.onAdFailed("8301");
					}
				});
			}
		} catch (Exception e2) {
			e2.printStackTrace();
		}
	}



	/**
	 * Request start time in ms; stored as splash_req_time and passed to every adapter.
	 */
	private long mCurrentTime;

	public void onDestroy() {
		try {
			// The fallback is cancelled first so it cannot build an adapter after teardown;
			// hasexcute is not reset.
			shandler.removeMessages(messageWhat);
			if (adapter != null) {
				adapter.destroyMyAd();
			}
			adapter = null;
			mIObjectAdBaseAdapter = null;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 设置广告请求监听
	 */
	public void setAdRequestListener(AdRequestListener mAdRequestListener) {
		// A null argument keeps the previous listener; executeTask attaches the current value to
		// an adapter only when it builds one, so a later change does not reach an adapter that
		// already exists.
		if (mAdRequestListener != null) {
			this.adManagerRequestListener = mAdRequestListener;
		}
	}

}
