/*
 * Runs one auction over a list of ad configs. start arms a timeout and posts each bidder's
 * request, plus one request covering all waterfall entries, to a main-thread handler. Every answer
 * bumps a counter and calls settle, which calls decide once all counts are met. decide runs once:
 * it picks the loaded config with the highest price, reports every config, tells bidding platforms
 * whether they won or lost, and passes the result to the adapter's listener. Per-request event
 * listeners forward display, click and close to the host only for the winner, and show does
 * nothing until a winner exists.
 */
package com.my.adpoymer.adapter.bidding;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.SplashAd;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.my.adpoymer.adapter.AdBaseAdapter;
import com.my.adpoymer.edimob.manager.MyInsertManager;
import com.my.adpoymer.edimob.manager.MyVideoManger;
import com.my.adpoymer.http.AdNetInterfaceManager;
import com.my.adpoymer.interfaces.InsertListener;
import com.my.adpoymer.interfaces.InsertTestListener;
import com.my.adpoymer.interfaces.NativeKeepListener;
import com.my.adpoymer.interfaces.NativeListener;
import com.my.adpoymer.interfaces.PdRequestListener;
import com.my.adpoymer.interfaces.SplashTestListener;
import com.my.adpoymer.interfaces.SpreadConutListener;
import com.my.adpoymer.interfaces.SpreadListener;
import com.my.adpoymer.interfaces.SwicthAdDisplayListener;
import com.my.adpoymer.model.AdConfigModel;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.model.MyReportBody;
import com.my.adpoymer.util.BodyUtil;
import com.my.adpoymer.util.DeviceUtils;
import com.my.adpoymer.util.LogUtil;
import com.my.adpoymer.util.ProjectUtil;
import com.my.adpoymer.view.SplashSonLayoutView;
import com.my.adpoymer.view.ViewUtils;
import com.my.adpoymer.view.newviews.BaseInsertAdView;
import com.my.adpoymer.view.newviews.splash.BaseSplashAdView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.splash.SplashAD;

import java.util.ArrayList;
import java.util.List;

/**
 * One bidding round of splash, interstitial or native ads (banner and reward have their own
 * managers): every entry is requested through its request class (SplashRequest, InsertRequest,
 * NativeReuqest), except that interstitial and native waterfall entries (cb 2) go through
 * InsertPDRequest and NativePDRequest; when all bidders have answered and the waterfall has filled
 * or ended, or the time is up, the loaded entry with the highest price wins, the round is
 * reported, and the winner goes to the adapter's host listener.
 */
public class BidAuction {
    /**
     * The kind chosen by the factory selects the request class, the event listeners, the hand-off
     * in decide and the branch in show.
     */
    private static final int SPLASH = 0;
    private static final int INSERT = 1;
    private static final int NATIVE = 2;

    private final int kind;
    private final AdBaseAdapter adapter;
    private final Context context;
    private final ConfigResponseModel.Config base;
    /**
     * A copy is taken, so later changes to the caller's list do not affect the configs this round
     * picks from and reports.
     */
    private final List<ConfigResponseModel.Config> entries;
    /**
     * The main-looper handler carries the timeout, every request and the waterfall answers.
     * Removing its callbacks in decide cancels whatever has not run yet.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * answered counts bidder callbacks, failures included; bidders counts the entries requested
     * individually. settle compares the two.
     */
    private int answered;
    private int bidders;
    private final List<ConfigResponseModel.Config> waterfall = new ArrayList<>();
    /**
     * Waterfall progress: answers received, whether one answer was a fill, and whether the
     * waterfall request reported completion.
     */
    private int waterfallAnswered;
    private boolean waterfallFilled;
    private boolean waterfallComplete;
    private InsertPDRequest insertPDRequest;
    private NativePDRequest nativePDRequest;
    /**
     * Guards decide, which both the timeout and settle can reach.
     */
    private boolean decided;
    private ConfigResponseModel.Config winner;
    /**
     * Set by show for a self-render view. It mutes SplashRequest events and lets destroy dismiss
     * an interstitial view.
     */
    private View shownView;

    private BidAuction(int kind, AdBaseAdapter adapter, Context context, ConfigResponseModel.Config base,
                       List<ConfigResponseModel.Config> entries) {
        this.kind = kind;
        this.adapter = adapter;
        this.context = context;
        this.base = base;
        this.entries = new ArrayList<>(entries);
    }

    public static BidAuction splash(AdBaseAdapter adapter, Context context, ConfigResponseModel.Config base,
                                    List<ConfigResponseModel.Config> entries, int timeout) {
        return new BidAuction(SPLASH, adapter, context, base, entries).start(timeout);
    }

    public static BidAuction insert(AdBaseAdapter adapter, Context context, ConfigResponseModel.Config base,
                                    List<ConfigResponseModel.Config> entries, int timeout) {
        return new BidAuction(INSERT, adapter, context, base, entries).start(timeout);
    }

    public static BidAuction natives(AdBaseAdapter adapter, Context context, ConfigResponseModel.Config base,
                                     List<ConfigResponseModel.Config> entries, int timeout) {
        return new BidAuction(NATIVE, adapter, context, base, entries).start(timeout);
    }

    private BidAuction start(int timeout) {
        // The round lasts at least 500 ms; for example, a timeout of 200 still decides after 500
        // ms. With no entries, only this timer ever decides.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                decide();
            }
        }, Math.max(500, timeout));
        for (final ConfigResponseModel.Config entry : entries) {
            // Each request gets 200 ms less than the round, but never under 300 ms. For example,
            // 1000 gives 800, and 400 gives max(300, 200) = 300.
            entry.setRequestTimeout(Math.max(300, timeout - 200));
            entry.setAdqingqiuTime(System.currentTimeMillis());
            // Splash rounds have no waterfall. For other kinds, cb 2 entries are left out of the
            // bidder count and requested together below.
            if (kind != SPLASH && entry.getCb() == 2) {
                waterfall.add(entry);
                continue;
            }
            bidders++;
            // Any answer, success or failure, counts toward answered, so a failing bidder does not
            // keep the round open until the timeout.
            final SpreadConutListener result = new SpreadConutListener() {
                @Override
                public void onHasResult(ConfigResponseModel.Config config, int price, int type, String code) {
                    answered++;
                    settle();
                }
            };
            // Requests run as later handler messages. When start runs on the main thread, bidders
            // is already final before any request can answer.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    request(entry, result);
                }
            });
        }
        if (!waterfall.isEmpty()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    requestWaterfall();
                }
            });
        }
        return this;
    }

    /** Decides once every bidder has answered and the waterfall (if any) has filled or ended. */
    private void settle() {
        // Because && binds tighter than ||, the last two conditions form one group. Example: 3
        // bidders have all answered and the waterfall has 2 entries. The round decides at once if
        // one entry filled, or once the waterfall is complete with 2 answers.
        if (answered >= bidders && (waterfall.isEmpty() || waterfallFilled
                || waterfallComplete && waterfallAnswered >= waterfall.size())) {
            decide();
        }
    }

    /** Hands the waterfall entries, highest price first, to InsertPDRequest or NativePDRequest. */
    private void requestWaterfall() {
        SpreadConutListener result = new SpreadConutListener() {
            @Override
            public void onHasResult(ConfigResponseModel.Config config, int price, final int type, final String code) {
                // Posted, so waterfall answers update the counters on the main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        waterfallAnswered++;
                        // The |= keeps the flag set: one answer with type 1 and code "0" is enough
                        // to let settle decide.
                        waterfallFilled |= type == 1 && "0".equals(code);
                        settle();
                    }
                });
            }
        };
        PdRequestListener complete = new PdRequestListener() {
            @Override
            public void onReComplete() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        waterfallComplete = true;
                        settle();
                    }
                });
            }
        };
        // The request gets its own copy, so waterfall.size(), which settle uses, stays fixed.
        List<ConfigResponseModel.Config> list = new ArrayList<>(waterfall);
        if (kind == INSERT) {
            // insertEvents(null) builds listeners that forward only when the winner is a cb 2
            // config, since the waterfall's own entry is not known here.
            insertPDRequest = new InsertPDRequest(context, list, new ArrayList<MyReportBody>(), null, result,
                    insertEvents(null), complete);
        } else {
            // The ad count of the first waterfall entry applies to the whole waterfall request.
            nativePDRequest = new NativePDRequest(context, list, new ArrayList<MyReportBody>(),
                    list.get(0).getAdCounts(), nativeEvents(null), result, complete, displays());
        }
    }

    /** Whether the ad of entry (null: of a waterfall entry) is the round's winner. */
    private boolean isWinner(ConfigResponseModel.Config entry) {
        // Example: if the winner has cb 2, listeners built with null forward events. A listener
        // built for a bidder forwards only when its entry is the winner object itself.
        return winner != null && (entry == winner || entry == null && winner.getCb() == 2);
    }

    private void request(final ConfigResponseModel.Config entry, SpreadConutListener result) {
        try {
            if (kind == SPLASH) {
                new SplashRequest(context, entry, result, new SplashTestListener() {
                    @Override
                    public void onAdReceived() {
                    }

                    @Override
                    public void onAdDisplay(String msg) {
                        // A BidSplashView reports display, click and close itself, so the
                        // request's events are muted while it is shown to avoid reporting twice.
                        if (entry == winner && !(shownView instanceof BaseSplashAdView)) {
                            SpreadListener l = splashListener();
                            if (l != null) {
                                l.onAdDisplay(msg);
                            }
                        }
                    }

                    @Override
                    public void onAdClick() {
                        if (entry == winner && !(shownView instanceof BaseSplashAdView)) {
                            SpreadListener l = splashListener();
                            if (l != null) {
                                l.onAdClick();
                            }
                        }
                    }

                    @Override
                    public void onAdClose() {
                        if (entry == winner && !(shownView instanceof BaseSplashAdView)) {
                            SpreadListener l = splashListener();
                            if (l != null) {
                                l.onAdClose("");
                            }
                        }
                    }
                });
            } else if (kind == INSERT) {
                new InsertRequest(context, entry, null, result, insertEvents(entry));
            } else {
                new NativeReuqest(context, entry, nativeEvents(entry), result, displays(), entry.getAdCounts());
            }
        } catch (Exception e) {
            LogUtil.e("BidAuction request " + e.getMessage());
            // A request that throws is counted as a failed answer, so settle can still decide
            // before the timeout.
            result.onHasResult(entry, entry.getPrice(), 1, "-9999");
        }
    }

    private InsertTestListener insertEvents(final ConfigResponseModel.Config entry) {
        return new InsertTestListener() {
            @Override
            public void onAdReceived() {
            }

            @Override
            public void onAdDisplay() {
                InsertListener l = insertListener();
                if (isWinner(entry) && l != null) {
                    l.onAdDisplay("");
                }
            }

            @Override
            public void onAdClick() {
                InsertListener l = insertListener();
                if (isWinner(entry) && l != null) {
                    l.onAdClick("");
                }
            }

            @Override
            public void onAdDismiss() {
                InsertListener l = insertListener();
                if (isWinner(entry) && l != null) {
                    l.onAdDismiss("");
                }
            }
        };
    }

    private NativeKeepListener nativeEvents(final ConfigResponseModel.Config entry) {
        return new NativeKeepListener() {
            @Override
            public void onAdReceived() {
            }

            @Override
            public void onAdClick() {
                NativeListener l = nativeListener();
                if (isWinner(entry) && l != null) {
                    l.onAdClick();
                }
            }

            @Override
            public void onAdClose(View view) {
                NativeListener l = nativeListener();
                if (isWinner(entry) && l != null) {
                    l.onADClosed(view);
                }
            }
        };
    }

    private SwicthAdDisplayListener displays() {
        return new SwicthAdDisplayListener() {
            @Override
            public void onAdReport(ConfigResponseModel.Config config, Object view, int price) {
                // The cache display statistic is pushed for every native that reports a display;
                // only the winner's display reaches the host.
                ViewUtils.pushCacheStatics(context, config, 2, "0");
                NativeListener l = nativeListener();
                if (config == winner && l != null) {
                    l.onAdDisplay();
                }
            }
        };
    }

    /**
     * The adapter's listener must match the round kind. Otherwise null is returned and events are
     * dropped.
     */
    private SpreadListener splashListener() {
        Object l = adapter.getListener();
        return l instanceof SpreadListener ? (SpreadListener) l : null;
    }

    private InsertListener insertListener() {
        Object l = adapter.getListener();
        return l instanceof InsertListener ? (InsertListener) l : null;
    }

    private NativeListener nativeListener() {
        Object l = adapter.getListener();
        return l instanceof NativeListener ? (NativeListener) l : null;
    }

    /** Picks the winner once, reports the round and hands the winner on. */
    private void decide() {
        if (decided) {
            return;
        }
        decided = true;
        // Cancels the timeout and any posted requests or waterfall answers not yet handled.
        handler.removeCallbacksAndMessages(null);
        // The waterfall requests are destroyed before the winner is picked.
        if (insertPDRequest != null) {
            insertPDRequest.destory();
        }
        if (nativePDRequest != null) {
            nativePDRequest.destory();
        }
        for (ConfigResponseModel.Config e : entries) {
            // Unloaded configs are skipped, and the strict > keeps the earlier of two equal
            // prices. Example: loaded prices 50, 80 and 80 make the first 80 the winner.
            if (e.isLoaded() && (winner == null || e.getPrice() > winner.getPrice())) {
                winner = e;
            }
        }
        List<MyReportBody> bodies = new ArrayList<>();
        for (ConfigResponseModel.Config e : entries) {
            // The status is "0" for a loaded config and its fail code otherwise; the winner is
            // marked 1 and all others 100.
            MyReportBody body = BodyUtil.originReportBody(context, e, e.isLoaded() ? "0" : String.valueOf(e.getFailCode()),
                    e == winner ? 1 : 100, e.getPrice());
            if (winner != null) {
                body.getBidInfo().setBidSucPlatform(ProjectUtil.changePlantCode(winner.getPlatformId()));
                body.getBidInfo().setUpperPrice(winner.getPrice());
                // The out price is the winner's price times the base config's cbrt, rounded. For
                // example, 100 × 0.85 gives 85.
                body.getBidInfo().setOutPrice((int) Math.round(winner.getPrice() * base.getCbrt()));
                if (e != winner) {
                    // Fail reason 1 means loaded but outbid; 3 means not loaded.
                    body.getBidInfo().setBidFailReason(e.isLoaded() ? 1 : 3);
                    body.getBidInfo().setBidFailPrice(e.getPrice());
                }
            }
            bodies.add(body);
        }
        // The report is sent before the winner check, so a round with no winner is still reported.
        AdNetInterfaceManager.getInstance(context).report(context, bodies, base.getSpaceId());
        if (winner == null) {
            adapter.bidFailed("8515");
            return;
        }
        winner.setCurrentPirce(winner.getPrice());
        adapter.onBidWon(winner);
        for (ConfigResponseModel.Config e : entries) {
            // Losing bidding platforms are told the winning price. The winner is told the second
            // price below.
            if (e != winner && e.isBidding() && e.getObject() != null) {
                ProjectUtil.biddingloss(e.getObject(), winner.getPrice(), e.getPrice(), base.getCbrt(), 1, 1);
            }
        }
        if (winner.isBidding()) {
            ProjectUtil.biddingWin(winner.getObject(), winner.getPrice(), secondPrice(), base.getCbrt(), 1, 1);
        }
        if (kind == SPLASH) {
            if (adapter.getSpreadManager() != null) {
                adapter.getSpreadManager().adapter = adapter;
            }
            SpreadListener l = splashListener();
            if (l != null) {
                l.onAdReceived("");
                l.onRenderSuccess();
            }
            // When fetchAdOnly is 0 the splash shows at once in the adapter's container; otherwise
            // the host calls show later.
            if (adapter.getFetchAdOnly() == 0) {
                show(adapter.getViewGroup());
            }
        } else if (kind == INSERT) {
            if (adapter.getInsertManager() != null) {
                adapter.getInsertManager().adapter = adapter;
            }
            InsertListener l = insertListener();
            if (l != null) {
                l.onAdReceived("");
                l.onRenderSuccess();
            }
        } else {
            if (adapter.getNativeManager() != null) {
                adapter.getNativeManager().adapter = adapter;
            }
            NativeListener l = nativeListener();
            List<View> views = new ArrayList<>();
            // The winner's rendered views are preferred over its unified views. With neither, the
            // host gets a failure instead of an ad.
            if (winner.getAdConfigModelList() != null) {
                for (AdConfigModel m : winner.getAdConfigModelList()) {
                    if (m.getView() != null) {
                        views.add(m.getView());
                    }
                }
            }
            if (l != null) {
                if (!views.isEmpty()) {
                    l.OnAdViewReceived(views);
                } else if (winner.getMyUnifiedAdViews() != null) {
                    l.onAdReceived(winner.getMyUnifiedAdViews());
                } else {
                    l.onAdFailed("8504");
                }
            }
        }
    }

    private int secondPrice() {
        // The highest loaded price other than the winner's, or 0 if none. Example: loaded 120, 90
        // and 60 with 120 winning gives 90.
        int second = 0;
        for (ConfigResponseModel.Config e : entries) {
            if (e != winner && e.isLoaded() && e.getPrice() > second) {
                second = e.getPrice();
            }
        }
        return second;
    }

    /** Shows the winner: a splash into the container, an interstitial over the activity. */
    public void show(ViewGroup container) {
        if (winner == null) {
            return;
        }
        Object ad = winner.getObject();
        Activity activity = DeviceUtils.getActivity(context);
        try {
            if (kind == SPLASH) {
                // A splash needs a container; without one show returns without notifying anyone.
                if (container == null) {
                    return;
                }
                if (ad instanceof SplashAD) {
                    ((SplashAD) ad).showAd(container);
                } else if (ad instanceof CSJSplashAd) {
                    final SpreadListener l = splashListener();
                    ((CSJSplashAd) ad).setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                        public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                            ViewUtils.pushCacheStatics(context, winner, 2, "0");
                            if (l != null) l.onAdDisplay("");
                        }
                        public void onSplashAdClick(CSJSplashAd csjSplashAd) { if (l != null) l.onAdClick(); }
                        public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) { if (l != null) l.onAdClose(""); }
                    });
                    ((CSJSplashAd) ad).showSplashView(container);
                } else if (ad instanceof SplashAd) {
                    ((SplashAd) ad).show(container);
                } else if (ad instanceof KsSplashScreenAd) {
                    final SpreadListener l = splashListener();
                    // The KS splash is added to the container as a view. Both skipping and the end
                    // of the show are reported as a close.
                    container.addView(((KsSplashScreenAd) ad).getView(context, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                        public void onAdClicked() { if (l != null) l.onAdClick(); }
                        public void onAdShowError(int code, String msg) { if (l != null) l.onAdFailed(code + ""); }
                        public void onAdShowEnd() { if (l != null) l.onAdClose(""); }
                        public void onAdShowStart() {
                            ViewUtils.pushCacheStatics(context, winner, 2, "0");
                            if (l != null) l.onAdDisplay("");
                        }
                        public void onSkippedAd() { if (l != null) l.onAdClose(""); }
                        public void onDownloadTipsDialogShow() { }
                        public void onDownloadTipsDialogDismiss() { }
                        public void onDownloadTipsDialogCancel() { }
                    }));
                } else if (ad instanceof NativeExpressADView) {
                    NativeExpressADView view = (NativeExpressADView) ad;
                    // The view is detached from any previous parent, because adding a view that
                    // already has a parent throws.
                    ProjectUtil.removeFromParent(view);
                    container.addView(view);
                    view.render();
                } else {
                    // Ad objects of unlisted types are shown as a self-render splash. Storing the
                    // view mutes the SplashRequest events.
                    BidSplashView view = new BidSplashView(context, winner, container, splashListener());
                    shownView = view;
                    view.loadBitmap(container);
                }
            } else if (kind == INSERT) {
                if (ad instanceof UnifiedInterstitialAD && activity != null) {
                    ((UnifiedInterstitialAD) ad).show(activity);
                } else if (ad instanceof KsInterstitialAd && activity != null) {
                    final InsertListener l = insertListener();
                    ((KsInterstitialAd) ad).setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                        public void onAdClicked() { if (l != null) l.onAdClick(""); }
                        public void onAdShow() {
                            ViewUtils.pushCacheStatics(context, winner, 2, "0");
                            if (l != null) l.onAdDisplay("");
                        }
                        public void onAdClosed() { if (l != null) l.onAdDismiss(""); }
                        public void onPageDismiss() { }
                        public void onVideoPlayError(int code, int extra) { }
                        public void onVideoPlayEnd() { }
                        public void onVideoPlayStart() { }
                        public void onSkippedAd() { }
                    });
                    ((KsInterstitialAd) ad).showInterstitialAd(activity, new KsVideoPlayConfig.Builder().build());
                } else if (ad instanceof TTFullScreenVideoAd && activity != null) {
                    ((TTFullScreenVideoAd) ad).showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                } else if (ad instanceof TTRewardVideoAd && activity != null) {
                    ((TTRewardVideoAd) ad).showRewardVideoAd(activity);
                } else if (ad instanceof RewardVideoAD) {
                    ((RewardVideoAD) ad).showAD();
                } else if (ad instanceof MyInsertManager) {
                    ((MyInsertManager) ad).showAd();
                } else if (ad instanceof MyVideoManger) {
                    ((MyVideoManger) ad).showAd();
                } else {
                    // Ad objects of unlisted types are rendered by BaseInsertAdView, kept in
                    // shownView so destroy can dismiss it.
                    BaseInsertAdView view = new BaseInsertAdView(context, winner, winner.getPlatformId(), ad, true, insertListener());
                    shownView = view;
                    view.show();
                }
            }
        } catch (Exception e) {
            // Errors while showing are logged and swallowed; the host gets no failure callback
            // from here.
            LogUtil.e("BidAuction show " + e.getMessage());
        }
    }

    public void destroy() {
        // Only a self-render interstitial view is dismissed here; SDK-shown ads are not touched.
        if (shownView instanceof BaseInsertAdView) {
            ((BaseInsertAdView) shownView).dismiss();
        }
        // Also cancels a pending timeout, so destroy before decide leaves the round undecided.
        handler.removeCallbacksAndMessages(null);
    }

    /** The splash of a self-render bidding winner: the son layout view with the splash countdown. */
    static class BidSplashView extends BaseSplashAdView {
        private final SpreadListener listener;

        BidSplashView(Context context, ConfigResponseModel.Config winner, ViewGroup container, final SpreadListener listener) {
            super(context, winner, container, winner.getPlatformId(), winner.getObject());
            this.listener = listener;
            SplashSonLayoutView son = new SplashSonLayoutView(context);
            // The son view forwards only click and failure. Display, tick and close come from the
            // base-class hooks below.
            son.setReadyMaterials(true, winner.getPlatformId(), winner, new SplashSonLayoutView.SpreadSonListener() {
                @Override
                public void onAdClick() {
                    if (listener != null) {
                        listener.onAdClick();
                    }
                }

                @Override
                public void onAdFailed(String s) {
                    if (listener != null) {
                        listener.onAdFailed(s);
                    }
                }
            }).render();
            fillWith(son, "跳过");
        }

        @Override
        protected void onAdShown() {
            // Called by the base splash view when the ad is shown.
            if (listener != null) {
                listener.onAdDisplay("");
            }
        }

        @Override
        protected void onSplashTick(long millisUntilFinished) {
            // Passes on the remaining countdown in milliseconds.
            if (listener != null) {
                listener.onADTick(millisUntilFinished);
            }
        }

        @Override
        protected void onSplashClosed() {
            // The close signal for the host comes from the base splash view, not from the son
            // view.
            if (listener != null) {
                listener.onAdClose("");
            }
        }
    }
}
