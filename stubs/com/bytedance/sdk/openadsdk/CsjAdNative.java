// Stand-in for the closed CSJ SDK's TTAdNative implementation (with its GroMore mediation): every load answers
// asynchronously on the main looper. A code id that the mediation config (CsjMediationConfig) gives to a custom
// network is loaded through that network's loader, found by class name; any other code id gets a plain stand-in ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomLoaderBase;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.banner.MediationCustomBannerLoader;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial.MediationCustomInterstitialLoader;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeLoader;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward.MediationCustomRewardVideoLoader;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash.MediationCustomSplashLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import adstub.AdStandIn;

final class CsjAdNative implements TTAdNative {
    static final int ERROR_NO_AD = 20001, ERROR_TIMEOUT = 40029;
    private static final int CUSTOM_TIMEOUT_MS = 5000;

    private final Context context;

    CsjAdNative(Context context) {
        this.context = context;
    }

    /** What a load hands back: the ad(s) made from a loader (null for a plain ad) and its price. */
    private interface Result {
        void loaded(MediationCustomLoaderBase loader, double price, List<?> nativeAds, Route route);

        void failed(int code, String msg);
    }

    /** Sends a custom loader's reports on to the ad made from it. */
    private static final class Route {
        volatile CsjAds.Base ad;
    }

    /**
     * Success or failure comes from AdStandIn.fails and the local CsjMediationConfig, not from an
     * ad request to the CSJ SDK's servers; a null or empty code id, or a null slot, always fails
     * with ERROR_NO_AD.
     */
    private void load(AdSlot slot, Class<? extends MediationCustomLoaderBase> kind, int timeoutMs, final Result result) {
        String codeId = slot == null ? null : slot.codeId;
        if (codeId == null || codeId.isEmpty() || AdStandIn.fails(codeId)) {
            AdStandIn.post(() -> result.failed(ERROR_NO_AD, "no ad for code id " + codeId));
            return;
        }
        CsjMediationConfig.Entry entry = CsjMediationConfig.find(codeId);
        MediationCustomLoaderBase loader = entry == null ? null : entry.newLoader(kind);
        if (loader == null) {
            AdStandIn.post(() -> result.loaded(null, CsjStub.AD.ecpm(), null, null));
            return;
        }
        final AtomicBoolean done = new AtomicBoolean();
        final Route route = new Route();
        loader.bind(new MediationCustomLoaderBase.Sink() {
            @Override
            public void loaded(final double price, final List<?> ads) {
                AdStandIn.post(() -> {
                    if (done.compareAndSet(false, true)) result.loaded(loader, price >= 0 ? price : CsjStub.AD.ecpm(), ads, route);
                });
            }

            @Override
            public void failed(final int code, final String msg) {
                AdStandIn.post(() -> {
                    if (done.compareAndSet(false, true)) result.failed(code, msg);
                });
            }

            @Override
            public void event(final String name, final Object arg) {
                AdStandIn.post(() -> {
                    if (route.ad != null) route.ad.onCustomEvent(name, arg);
                });
            }
        }, entry.biddingType);
        if (loader instanceof MediationCustomNativeLoader) ((MediationCustomNativeLoader) loader).setExpressRender(true);
        AdStandIn.postDelayed(() -> {
            if (done.compareAndSet(false, true)) result.failed(ERROR_TIMEOUT, "custom network timeout");
        }, timeoutMs > 0 ? timeoutMs : CUSTOM_TIMEOUT_MS);
        try {
            loader.load(context, slot, new MediationCustomServiceConfig(entry.adnSlotId, entry.customAdapterJson));
        } catch (RuntimeException e) {
            loader.callLoadFail(ERROR_NO_AD, String.valueOf(e));
        }
    }

    /**
     * timeoutMs only limits a custom network here; a plain splash answers on the next main-looper
     * turn whatever the timeout.
     */
    @Override
    public void loadSplashAd(final AdSlot slot, final CSJSplashAdListener listener, int timeoutMs) {
        load(slot, MediationCustomSplashLoader.class, timeoutMs, new Result() {
            @Override
            public void loaded(MediationCustomLoaderBase loader, double price, List<?> ads, Route route) {
                CsjAds.Splash ad = new CsjAds.Splash(context, slot, price, loader);
                if (route != null) route.ad = ad;
                listener.onSplashLoadSuccess(ad);
                // Load and render success are reported in the same turn, whereas the CSJ SDK
                // renders the splash after it has loaded.
                listener.onSplashRenderSuccess(ad);
            }

            @Override
            public void failed(int code, String msg) {
                listener.onSplashLoadFail(new CSJAdError(code, msg));
            }
        });
    }

    @Override
    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        load(slot, MediationCustomRewardVideoLoader.class, 0, new Result() {
            @Override
            public void loaded(MediationCustomLoaderBase loader, double price, List<?> ads, Route route) {
                CsjAds.Reward ad = new CsjAds.Reward(context, slot, price, loader);
                if (route != null) route.ad = ad;
                listener.onRewardVideoAdLoad(ad);
                // Both cached callbacks follow the load at once, while the CSJ SDK reports caching
                // only once the video has downloaded.
                listener.onRewardVideoCached();
                listener.onRewardVideoCached(ad);
            }

            @Override
            public void failed(int code, String msg) {
                listener.onError(code, msg);
            }
        });
    }

    @Override
    public void loadFullScreenVideoAd(final AdSlot slot, final FullScreenVideoAdListener listener) {
        load(slot, MediationCustomInterstitialLoader.class, 0, new Result() {
            @Override
            public void loaded(MediationCustomLoaderBase loader, double price, List<?> ads, Route route) {
                CsjAds.FullScreen ad = new CsjAds.FullScreen(context, slot, price, loader);
                if (route != null) route.ad = ad;
                listener.onFullScreenVideoAdLoad(ad);
                // As with reward video, cached is reported straight after load instead of after
                // the video download.
                listener.onFullScreenVideoCached();
                listener.onFullScreenVideoCached(ad);
            }

            @Override
            public void failed(int code, String msg) {
                listener.onError(code, msg);
            }
        });
    }

    @Override
    public void loadBannerExpressAd(final AdSlot slot, final NativeExpressAdListener listener) {
        load(slot, MediationCustomBannerLoader.class, 0, new Result() {
            @Override
            public void loaded(MediationCustomLoaderBase loader, double price, List<?> ads, Route route) {
                CsjAds.Express ad = new CsjAds.Express(context, slot, price, loader);
                if (route != null) route.ad = ad;
                List<TTNativeExpressAd> list = new ArrayList<>();
                list.add(ad);
                listener.onNativeExpressAdLoad(list);
            }

            @Override
            public void failed(int code, String msg) {
                listener.onError(code, msg);
            }
        });
    }

    @Override
    public void loadFeedAd(final AdSlot slot, final FeedAdListener listener) {
        load(slot, MediationCustomNativeLoader.class, 0, new Result() {
            @Override
            public void loaded(MediationCustomLoaderBase loader, double price, List<?> ads, Route route) {
                List<TTFeedAd> list = new ArrayList<>();
                if (loader == null) {
                    for (int i = 0; i < count(slot); i++) list.add(new CsjAds.Feed(context, slot, price, null, null, "feed"));
                } else if (ads != null) {
                    for (Object o : ads) {
                        MediationCustomNativeAd custom = (MediationCustomNativeAd) o;
                        final CsjAds.Feed ad = new CsjAds.Feed(context, slot, price, loader, custom, "feed");
                        custom.bind(new MediationCustomLoaderBase.Sink() {
                            @Override
                            public void loaded(double p, List<?> a) {
                            }

                            @Override
                            public void failed(int code, String msg) {
                            }

                            @Override
                            public void event(String name, Object arg) {
                                AdStandIn.post(() -> ad.onCustomEvent(name, arg));
                            }
                        });
                        list.add(ad);
                    }
                }
                if (list.isEmpty()) listener.onError(ERROR_NO_AD, "no ad");
                else listener.onFeedAdLoad(list);
            }

            @Override
            public void failed(int code, String msg) {
                listener.onError(code, msg);
            }
        });
    }

    @Override
    public void loadDrawFeedAd(final AdSlot slot, final DrawFeedAdListener listener) {
        load(slot, null, 0, new Result() {
            @Override
            public void loaded(MediationCustomLoaderBase loader, double price, List<?> ads, Route route) {
                List<TTDrawFeedAd> list = new ArrayList<>();
                for (int i = 0; i < count(slot); i++) list.add(new CsjAds.Draw(context, slot, price));
                listener.onDrawFeedAdLoad(list);
            }

            @Override
            public void failed(int code, String msg) {
                listener.onError(code, msg);
            }
        });
    }

    private static int count(AdSlot slot) {
        return Math.max(1, Math.min(slot.adCount, 3));
    }
}
