/*
 * Base class that the network adapters extend. The constructor keeps the chosen config, the host
 * listener cast to each ad-type interface and the per-type managers. It also keeps a copy of the
 * space's configs minus the chosen one as the remaining waterfall. A subclass loads through its
 * own SDK, then either falls through the waterfall with getOtherPlatform and goToOtherPlatform, or
 * starts a bidding round with needBidding and one of the request*Bid methods. The round's winner
 * sets the out price through onBidWon and later receives winNotice or lossNotice. failHost is the
 * final failure path for every ad type, chosen by suffix.
 */
package com.my.adpoymer.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.my.adpoymer.adapter.ball.RollBackAdapter;
import com.my.adpoymer.adapter.bidding.BannerRequestManager;
import com.my.adpoymer.adapter.bidding.BidAuction;
import com.my.adpoymer.adapter.bidding.RewardRequestManager;
import com.my.adpoymer.interfaces.AdRequestListener;
import com.my.adpoymer.interfaces.BannerListener;
import com.my.adpoymer.interfaces.FloatListener;
import com.my.adpoymer.interfaces.InsertListener;
import com.my.adpoymer.interfaces.KeepListener;
import com.my.adpoymer.interfaces.NativeListener;
import com.my.adpoymer.interfaces.RewardKeepListener;
import com.my.adpoymer.interfaces.SpreadListener;
import com.my.adpoymer.interfaces.VideoListener;
import com.my.adpoymer.manager.AdManager;
import com.my.adpoymer.manager.BannerManager;
import com.my.adpoymer.manager.InsertManager;
import com.my.adpoymer.manager.NativeManager;
import com.my.adpoymer.manager.SpreadAd;
import com.my.adpoymer.manager.VideoManager;
import com.my.adpoymer.model.ClientParam;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.model.OpEntry;
import com.my.adpoymer.util.LogUtil;
import com.my.adpoymer.util.PreferanceUtil;
import com.my.adpoymer.util.ProjectUtil;
import com.my.adpoymer.view.AdPlainView;
import com.my.adpoymer.view.ViewUtils;
import com.my.adpoymer.view.newviews.BaseInsertAdView;
import com.my.adpoymer.view.newviews.splash.BaseSplashAdView;
import com.my.adpoymer.view.newviews.splash.SplashExView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the 13 network adapters. Holds the chosen config and the host listener of the ad type,
 * the remaining waterfall (getOtherPlatform / goToOtherPlatform), the bidding entry points, the
 * out price and the statistics, and shows the views the adapters build.
 */
public abstract class AdBaseAdapter {
    protected Context context;
    /** The host's space id. */
    protected String spaceId;
    /** The network's slot id and app id of the chosen config. */
    protected String adid;
    protected String appid;
    protected String suffix;
    protected String platformName;
    protected ConfigResponseModel.Config mBaseConfig;
    /**
     * The price rate used by calOutPrice; the constructor replaces zero or a negative value with
     * 1.
     */
    protected double brt;
    protected ViewGroup viewGroup;
    protected ViewGroup bannerLayout;
    protected Object opEntry;
    /**
     * The time left in milliseconds, computed once in the constructor as fetchDelay minus the time
     * since startRequestTime; for example, fetchDelay 5000 with 1200 ms elapsed gives 3800.
     */
    protected int requestTimeout;
    /**
     * Passed on to the next adapter in goToOtherPlatform; in the banner bid, 0 means the banner is
     * shown as soon as the round is won.
     */
    protected int mFetchAdOnly;
    protected int mFetchDelay;
    protected int mNativeCount = 1;
    protected long mStartRequestTime;
    /**
     * The price offered to the host, which is the network price times brt, rounded; winNotice and
     * lossNotice send it.
     */
    protected int mOutPirce;
    /** Interstitial cache key: space and suffix. */
    protected String key;
    /** Banner refresh interval in seconds. */
    protected int brr = 30;
    /**
     * Both are read from the preferences "comdev" and "comrec" in Stayvige.
     */
    protected boolean openfre;
    protected boolean cansc;

    /**
     * The host listener as given; the typed fields below are set for each interface it implements,
     * so one object can fill several of them.
     */
    protected Object listener;
    protected SpreadListener mBaseSplashListener;
    protected SpreadListener spreadListener;
    protected InsertListener mBaseInListener;
    protected BannerListener mBaseBanListener;
    protected NativeListener mBaseNatListener;
    protected NativeListener nativeListener;
    protected VideoListener mBaseVidListener;
    protected FloatListener floatWinListener;

    protected SpreadAd spreadManager;
    protected InsertManager insertManager;
    protected BannerManager bannerManager;
    protected NativeManager nativeManager;
    protected VideoManager videoManager;

    /**
     * Hold the objects a bidding round returns; showSplashAd and the show helpers act on their
     * runtime type.
     */
    protected Object mBaseSplashObject;
    protected Object mBaseInsertObject;
    protected Object mBaseRewardObject;
    protected BannerRequestManager baseBannerObject;

    /** The configs of the space still to try after this one. */
    protected List<ConfigResponseModel.Config> mConfigList;
    /**
     * All configs of the space, including the chosen entry; needBidding scans this list, not
     * mConfigList.
     */
    private final List<ConfigResponseModel.Config> allConfigs;
    private AdRequestListener adRequestListener;
    /**
     * Set by onBidWon; when present, the win and loss notices go to its object instead of the base
     * config's.
     */
    private ConfigResponseModel.Config bidWinner;

    protected AdBaseAdapter(Context context, String spaceId, String suffix, ConfigResponseModel.Config config, double brt,
                            long startRequestTime, int fetchDelay, String platformName, Object listener,
                            List<ConfigResponseModel.Config> allConfigs, ViewGroup viewGroup, InsertManager insertManager,
                            VideoManager videoManager, BannerManager bannerManager, SpreadAd spreadAd,
                            NativeManager nativeManager, ViewGroup bannerLayout) {
        this.context = context;
        this.spaceId = spaceId;
        this.suffix = suffix;
        // A null config becomes an empty Config so the getters below have an object to read; a
        // missing space id is filled from the host's one.
        this.mBaseConfig = config == null ? new ConfigResponseModel.Config() : config;
        if (mBaseConfig.getSpaceId() == null || "".equals(mBaseConfig.getSpaceId())) {
            mBaseConfig.setSpaceId(spaceId);
        }
        this.adid = mBaseConfig.getAdSpaceId();
        this.appid = mBaseConfig.getAppId();
        // For example, a brt of 0 becomes 1, so the out price then equals the network price.
        this.brt = brt <= 0 ? 1 : brt;
        this.mStartRequestTime = startRequestTime;
        this.mFetchDelay = fetchDelay;
        this.requestTimeout = (int) (fetchDelay - (System.currentTimeMillis() - startRequestTime));
        this.platformName = platformName;
        this.viewGroup = viewGroup;
        this.bannerLayout = bannerLayout;
        this.insertManager = insertManager;
        this.videoManager = videoManager;
        this.bannerManager = bannerManager;
        this.spreadManager = spreadAd;
        this.nativeManager = nativeManager;
        this.key = spaceId + suffix;
        this.allConfigs = allConfigs == null ? new ArrayList<ConfigResponseModel.Config>() : allConfigs;
        this.mConfigList = new ArrayList<>(this.allConfigs);
        // remove matches by equals; a config that is not in the list, or a null one, removes
        // nothing.
        this.mConfigList.remove(config);
        // With no context there is no op entry, and then the splash roll back in onAdClose never
        // starts.
        this.opEntry = context == null ? null : ProjectUtil.getOpEntry(context, spaceId);
        this.listener = listener;
        if (listener instanceof SpreadListener) {
            // Both splash fields hold the wrapper, not the host's own object, so closes pass
            // through the roll back check.
            mBaseSplashListener = rollBackOnClose((SpreadListener) listener);
            spreadListener = mBaseSplashListener;
        }
        if (listener instanceof InsertListener) {
            mBaseInListener = (InsertListener) listener;
        }
        if (listener instanceof BannerListener) {
            mBaseBanListener = (BannerListener) listener;
        }
        if (listener instanceof NativeListener) {
            mBaseNatListener = (NativeListener) listener;
            nativeListener = mBaseNatListener;
        }
        if (listener instanceof VideoListener) {
            mBaseVidListener = (VideoListener) listener;
        }
        if (listener instanceof FloatListener) {
            floatWinListener = (FloatListener) listener;
        }
    }

    /**
     * The host's splash listener, which once the splash has closed starts the extra ("roll back")
     * ad that the space's op config asks for (RollBackAdapter rolls its pisr percentage).
     */
    private SpreadListener rollBackOnClose(final SpreadListener host) {
        return new SpreadListener() {
            // Ensures at most one roll back ad per wrapper, even if onAdClose fires more than
            // once.
            private boolean rolled;

            @Override
            public void onAdReceived(String msg) {
                host.onAdReceived(msg);
            }

            @Override
            public void onAdDisplay(String msg) {
                host.onAdDisplay(msg);
            }

            @Override
            public void onAdClick() {
                host.onAdClick();
            }

            @Override
            public void onAdClose(String msg) {
                host.onAdClose(msg);
                // The host's onAdClose has already run; the roll back needs an OpEntry with pisr
                // above 0 and an Activity context that is not finishing.
                if (!rolled && opEntry instanceof OpEntry && ((OpEntry) opEntry).getPisr() > 0 && context instanceof Activity
                        && !((Activity) context).isFinishing()) {
                    rolled = true;
                    ConfigResponseModel.Config extra = new ConfigResponseModel.Config();
                    extra.setSpaceId(spaceId);
                    // Created for its constructor's work; no reference to it is kept.
                    new RollBackAdapter(context, extra, (OpEntry) opEntry);
                }
            }

            @Override
            public void onAdFailed(String msg) {
                host.onAdFailed(msg);
            }

            @Override
            public void onRenderSuccess() {
                host.onRenderSuccess();
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                host.onADTick(millisUntilFinished);
            }

            @Override
            public void isSupportSplashClickEye(boolean support) {
                host.isSupportSplashClickEye(support);
            }

            @Override
            public void onSplashClickEyeAnimationFinish() {
                host.onSplashClickEyeAnimationFinish();
            }
        };
    }

    /** Records the request time of the space and reads its display switches. */
    protected void Stayvige(Context context, String spaceId) {
        if (context == null) {
            return;
        }
        // The key joins space id, suffix and "_last_request"; for example, space "123" with suffix
        // "_open" gives "123_open_last_request".
        PreferanceUtil.saveLong(context, spaceId + suffix + "_last_request", System.currentTimeMillis());
        openfre = PreferanceUtil.getBoolean(context, "comdev");
        cansc = PreferanceUtil.getBoolean(context, "comrec");
    }

    /** The price this ad is offered at: the network price times the space's price rate. */
    protected void calOutPrice(int price) {
        // For example, price 100 with brt 1.2 gives 120; the result is also stored on the base
        // config.
        mOutPirce = (int) Math.round(price * brt);
        mBaseConfig.setOutPrice(mOutPirce);
    }

    /** The next plain (non-bidding) entry of the waterfall, or null when none is left. */
    protected ConfigResponseModel.Config getOtherPlatform() {
        // Only entries with cb 0 count, and the first one in list order is returned; bidding
        // entries are skipped.
        for (ConfigResponseModel.Config c : mConfigList) {
            if (c.getCb() == 0) {
                return c;
            }
        }
        return null;
    }

    /**
     * Hands the request to the adapter of another entry; an unknown platform skips to the next. When
     * none is left, the host listener gets 8305, as for an unknown platform at the first pick.
     */
    protected void goToOtherPlatform(Context context, ConfigResponseModel.Config config) {
        // Works on a copy, so this adapter's mConfigList stays unchanged.
        List<ConfigResponseModel.Config> rest = new ArrayList<>(mConfigList);
        ConfigResponseModel.Config next = config;
        while (next != null) {
            rest.remove(next);
            // Each candidate takes the space id, tc, rpr and fetch-only value from this adapter.
            next.setSpaceId(spaceId);
            next.setTc(mBaseConfig.getTc());
            next.setRpr(mBaseConfig.getRpr());
            next.setAdFetchAdOnly(mFetchAdOnly);
            // The next adapter gets the remaining entries plus its own, and its constructor
            // removes its own; for example, with [A,B,C] left and A next, pass is [B,C,A] and A's
            // adapter starts with [B,C].
            List<ConfigResponseModel.Config> pass = new ArrayList<>(rest);
            pass.add(next);
            LogUtil.i("goToOtherPlatform " + next.getPlatformId());
            AdBaseAdapter adapter = AdManager.createAdapter(next.getPlatformId(), context, spaceId, brt, listener, suffix,
                    next, viewGroup, pass, insertManager, videoManager, bannerManager, spreadManager, nativeManager,
                    bannerLayout, mNativeCount, mFetchAdOnly, mStartRequestTime, mFetchDelay);
            // A null adapter means AdManager made none for that platform id; the request listener
            // is carried over so the host keeps getting request events.
            if (adapter != null) {
                adapter.setIAdRequestListener(adRequestListener);
                return;
            }
            // Picks the first cb 0 entry still in rest; the loop ends when there is none left.
            next = null;
            for (ConfigResponseModel.Config c : rest) {
                if (c.getCb() == 0) {
                    next = c;
                    break;
                }
            }
        }
        // Reached only when no candidate produced an adapter.
        failHost("8305");
    }

    /**
     * The entries that take part in bidding with this one: when this entry bids (cb 1 or 2), all
     * bidding entries of the space (this one included); for a plain entry, none.
     */
    protected List<ConfigResponseModel.Config> needBidding(ConfigResponseModel.Config config) {
        List<ConfigResponseModel.Config> list = new ArrayList<>();
        // A null or plain config gives an empty list, which tells the caller to take the waterfall
        // path.
        if (config == null || config.getCb() == 0) {
            return list;
        }
        for (ConfigResponseModel.Config c : allConfigs) {
            if (c.getCb() == 1 || c.getCb() == 2) {
                // Changes the shared config objects in place, giving each bidder this space's id
                // and the caller's tc.
                c.setSpaceId(spaceId);
                c.setTc(config.getTc());
                list.add(c);
            }
        }
        // Adds the calling config if allConfigs lacks it; contains matches by equals, so it is not
        // added twice.
        if (!list.contains(config)) {
            list.add(config);
        }
        return list;
    }

    protected void requestSplashBid(List<ConfigResponseModel.Config> list, int timeout) {
        for (ConfigResponseModel.Config c : list) {
            // Splash bidders get the container before the round so the winner can render into it.
            c.viewGroup = viewGroup;
        }
        mBaseSplashObject = BidAuction.splash(this, context, mBaseConfig, list, timeout);
    }

    protected void requestInsertBid(List<ConfigResponseModel.Config> list, int timeout) {
        mBaseInsertObject = BidAuction.insert(this, context, mBaseConfig, list, timeout);
    }

    protected void requestNativeBid(List<ConfigResponseModel.Config> list, int timeout) {
        for (ConfigResponseModel.Config c : list) {
            // Each bidder asks for at least one native ad; for example, mNativeCount 0 becomes 1.
            c.setAdCounts(Math.max(1, mNativeCount));
        }
        BidAuction.natives(this, context, mBaseConfig, list, timeout);
    }

    protected void requestBannerBid(List<ConfigResponseModel.Config> list, int timeout) {
        // Each call makes a new manager that replaces any earlier one, and the listener reads the
        // winner from this new instance.
        baseBannerObject = new BannerRequestManager();
        if (bannerLayout != null) {
            for (ConfigResponseModel.Config c : list) {
                // The measured width is 0 if the layout has not been measured yet.
                c.setContainerMeasuredWidth(bannerLayout.getMeasuredWidth());
            }
        }
        baseBannerObject.startTasks(context, mBaseConfig, timeout, brr, list, new KeepListener() {
            @Override
            public void onAdReceived() {
            }

            /** The round is decided (each load only calls onAdReceived): the winner is ready. */
            @Override
            public void onAdPresent(int price) {
                // onBidWon runs first, so the out price is set before the host hears the ad is
                // ready and can send notices.
                onBidWon(baseBannerObject.getWinConfig());
                if (bannerManager != null) {
                    bannerManager.adapter = AdBaseAdapter.this;
                }
                // The same flag that failHost sets for banners.
                AdManager.isNotRequestBanner = true;
                if (mBaseBanListener != null) {
                    mBaseBanListener.onAdReady("");
                }
                // With fetch-only 0 and a container, the banner shows at once; otherwise it waits
                // for a showBannerAd call.
                if (mFetchAdOnly == 0 && bannerLayout != null) {
                    showBannerAd(bannerLayout);
                }
            }

            @Override
            public void onAdDisplay(String msg) {
                if (mBaseBanListener != null) {
                    mBaseBanListener.onAdDisplay(msg);
                }
            }

            @Override
            public void onAdClick() {
                if (mBaseBanListener != null) {
                    mBaseBanListener.onAdClick("");
                }
            }

            @Override
            public void onAdClose() {
                if (mBaseBanListener != null) {
                    mBaseBanListener.onAdClose("");
                }
            }

            @Override
            public void onAdFailed(String msg) {
                // A failed round falls back to the waterfall through bidFailed.
                bidFailed(msg);
            }
        });
    }

    protected void requestRewardBid(List<ConfigResponseModel.Config> list, int timeout) {
        final RewardRequestManager manager = new RewardRequestManager();
        mBaseRewardObject = manager;
        manager.startTasks(context, mBaseConfig, timeout, list, new RewardKeepListener() {
            /** The round is decided (each load only reports cached): the winner is ready to play. */
            @Override
            public void onAdPresent(int price) {
                // The out price is set before the host is told the video is cached.
                onBidWon(manager.getWinConfig());
                if (videoManager != null) {
                    videoManager.adapter = AdBaseAdapter.this;
                }
                if (mBaseVidListener != null) {
                    mBaseVidListener.onRewardVideoCached();
                }
            }

            @Override
            public void onAdFailed(String msg) {
                bidFailed(msg);
            }

            @Override
            public void onAdReceived() {
            }

            @Override
            public void onAdShow() {
                if (mBaseVidListener != null) {
                    mBaseVidListener.onAdShow();
                }
            }

            @Override
            public void onAdClick() {
                if (mBaseVidListener != null) {
                    mBaseVidListener.onAdClick();
                }
            }

            @Override
            public void onAdClose() {
                // The same flag that failHost sets on the video failure path.
                AdManager.isNotRequestVideo = true;
                if (mBaseVidListener != null) {
                    mBaseVidListener.onAdClose();
                }
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                if (mBaseVidListener != null) {
                    mBaseVidListener.onRewardVerify(rewardVerify, rewardAmount, rewardName);
                }
            }

            @Override
            public void onVideoComplete() {
                if (mBaseVidListener != null) {
                    mBaseVidListener.onVideoComplete();
                }
            }

            // The host's onRewardVideoCached is already sent from onAdPresent, so this does
            // nothing.
            @Override
            public void onRewardVideoCached() {
            }

            @Override
            public void onAdVideoBarClick() {
                if (mBaseVidListener != null) {
                    mBaseVidListener.onAdVideoBarClick();
                }
            }
        });
    }

    /** A bidding round ended without an ad: the next plain entry, or the host's failure. */
    public void bidFailed(String msg) {
        // Takes the next plain entry from this adapter's remaining list; msg reaches the host only
        // when none is left.
        ConfigResponseModel.Config other = getOtherPlatform();
        if (other != null) {
            goToOtherPlatform(context, other);
            return;
        }
        failHost(msg);
    }

    /** Tells the host listener of this ad type that nothing could be loaded. */
    protected void failHost(String msg) {
        // Chosen by suffix: "_open", "_insert", "_banner", "_natives" or "_video". A matching
        // suffix whose listener is null, or any other suffix, falls through to the float listener
        // if there is one. Insert, banner and video also set their AdManager flag before the
        // callback.
        if ("_open".equals(suffix) && mBaseSplashListener != null) {
            mBaseSplashListener.onAdFailed(msg);
        } else if ("_insert".equals(suffix) && mBaseInListener != null) {
            AdManager.isNotRequestInsert = true;
            mBaseInListener.onAdFailed(msg);
        } else if ("_banner".equals(suffix) && mBaseBanListener != null) {
            AdManager.isNotRequestBanner = true;
            mBaseBanListener.onAdFailed(msg);
        } else if ("_natives".equals(suffix) && mBaseNatListener != null) {
            mBaseNatListener.onAdFailed(msg);
        } else if ("_video".equals(suffix) && mBaseVidListener != null) {
            AdManager.isNotRequestVideo = true;
            mBaseVidListener.onAdFailed(msg);
        } else if (floatWinListener != null) {
            floatWinListener.onAdFailed(msg);
        }
    }

    /** Sends a statistic of this ad and tells the request listener about requests and outcomes. */
    protected void pushStatistics(ClientParam.StatisticsType type, ConfigResponseModel.Config config, String code, View view) {
        ViewUtils.pushStatistics(context, type, config, code, view);
        // The request listener hears request, ar as success and fl as failure by platform id;
        // other types go only to ViewUtils.
        if (adRequestListener != null && config != null) {
            if (type == ClientParam.StatisticsType.request) {
                adRequestListener.onAdRequest(config.getPlatformId());
            } else if (type == ClientParam.StatisticsType.ar) {
                adRequestListener.onAdRequestResult(config.getPlatformId(), true);
            } else if (type == ClientParam.StatisticsType.fl) {
                adRequestListener.onAdRequestResult(config.getPlatformId(), false);
            }
        }
    }

    /** Shows a splash object the adapter built into the container. */
    protected void baseShowSplash(Object splash, ViewGroup container) {
        // The specific view types are checked before the plain View case. A plain View is first
        // detached from any earlier parent, since addView throws for a child that already has a
        // parent.
        if (splash instanceof BaseSplashAdView) {
            ((BaseSplashAdView) splash).loadBitmap(container);
        } else if (splash instanceof SplashExView) {
            ((SplashExView) splash).renderAd(container);
        } else if (splash instanceof BidAuction) {
            ((BidAuction) splash).show(container);
        } else if (splash instanceof View && container != null) {
            View view = (View) splash;
            ProjectUtil.removeFromParent(view);
            container.addView(view);
        }
    }

    /** Shows an interstitial object the adapter built. */
    protected void baseShowInsert(Object insert) {
        if (insert instanceof BaseInsertAdView) {
            ((BaseInsertAdView) insert).show();
        } else if (insert instanceof BidAuction) {
            ((BidAuction) insert).show(null);
        }
    }

    protected void baseDestoryInsert(Object insert) {
        if (insert instanceof AdPlainView) {
            ((AdPlainView) insert).closeAd();
        } else if (insert instanceof BidAuction) {
            ((BidAuction) insert).destroy();
        }
    }

    public void setIAdRequestListener(AdRequestListener listener) {
        this.adRequestListener = listener;
    }

    /** The host won this ad in its own auction: the bidding winner is told through its object. */
    public void winNotice(int type) {
        // The notice goes to the bid winner's object when a round was won, and to the base
        // config's otherwise; nothing is sent when there is no object.
        Object ad = (bidWinner != null ? bidWinner : mBaseConfig).getObject();
        if (ad != null) {
            ProjectUtil.biddingWin(ad, mOutPirce, 0, mBaseConfig.getCbrt(), 1, 1);
        }
    }

    /** The host gave this ad away to a higher price. */
    public void lossNotice(int reason, int winPrice, int adnId) {
        // The host's winning price and this ad's out price are passed on; reason and adnId are not
        // forwarded.
        Object ad = (bidWinner != null ? bidWinner : mBaseConfig).getObject();
        if (ad != null) {
            ProjectUtil.biddingloss(ad, winPrice, mOutPirce, mBaseConfig.getCbrt(), 1, 1);
        }
    }

    public abstract void destroyMyAd();

    public abstract int getAdPrice();

    public abstract void showMyAd();

    public abstract void showBannerAd(ViewGroup viewGroup);

    public void showSplashAd(ViewGroup viewGroup) {
        // Shows only a splash object from a bidding round; it does nothing when there is none.
        if (mBaseSplashObject != null) {
            baseShowSplash(mBaseSplashObject, viewGroup);
        }
    }

    /** The host's listener of this ad's type (used by the bidding rounds); for splashes the one that rolls back. */
    public Object getListener() {
        // For splashes this returns the roll back wrapper, so ads shown through a bidding round
        // still trigger it.
        return mBaseSplashListener != null ? mBaseSplashListener : listener;
    }

    public String getSuffix() {
        return suffix;
    }

    public int getFetchAdOnly() {
        return mFetchAdOnly;
    }

    public ViewGroup getViewGroup() {
        return viewGroup;
    }

    public SpreadAd getSpreadManager() {
        return spreadManager;
    }

    public InsertManager getInsertManager() {
        return insertManager;
    }

    public NativeManager getNativeManager() {
        return nativeManager;
    }

    /** A bidding round showed this entry: its price is the out price, and the host's notices go to its ad. */
    public void onBidWon(ConfigResponseModel.Config winner) {
        bidWinner = winner;
        // winner must not be null; the out price becomes the winner's price times brt.
        calOutPrice(winner.getPrice());
    }
}
