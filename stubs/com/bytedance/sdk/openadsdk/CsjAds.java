// Stand-in for the ad objects the closed CSJ SDK hands out (CSJSplashAd, TTRewardVideoAd, TTFullScreenVideoAd,
// TTNativeExpressAd, TTFeedAd, TTDrawFeedAd). Each is either a plain stand-in ad (a coloured view saying
// "CSJ <type>") or, when the mediation config served the slot through a custom network loader, a bridge
// that shows through that loader and turns its call* reports into the CSJ callbacks.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationViewBinder;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomLoaderBase;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.banner.MediationCustomBannerLoader;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial.MediationCustomInterstitialLoader;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeAd;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward.MediationCustomRewardVideoLoader;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash.MediationCustomSplashLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import adstub.AdStandIn;

final class CsjAds {
    private CsjAds() {
    }

    abstract static class Base {
        final Context context;
        final AdSlot slot;
        final MediationCustomLoaderBase loader;
        final Map<String, Object> extra = new HashMap<>();
        final MediationBaseManager manager;
        final double price;

        Base(Context context, AdSlot slot, double price, MediationCustomLoaderBase loader, boolean express) {
            this.context = context;
            this.slot = slot;
            this.loader = loader;
            this.price = price;
            int p = (int) Math.round(price);
            extra.put("price", p);
            manager = new MediationBaseManager(new MediationAdEcpmInfo(String.valueOf(p)), express);
        }

        public Map<String, Object> getMediaExtraInfo() {
            return extra;
        }

        public MediationBaseManager getMediationManager() {
            return manager;
        }

        public void win(Double winPrice) {
            CsjStub.AD.notice("win", winPrice);
            if (loader != null) loader.receiveBidResult(true, winPrice == null ? price : winPrice, 0, null);
        }

        public void loss(Double winPrice, String reason, String winBidder) {
            CsjStub.AD.notice("loss", winPrice);
            int code = 1;
            try {
                if (reason != null) code = Integer.parseInt(reason);
            } catch (NumberFormatException ignored) {
            }
            if (loader != null) loader.receiveBidResult(false, winPrice == null ? 0 : winPrice, code, null);
        }

        /**
         * The real SDK reports the download progress of app-download ads to this listener, but
         * here the listener is not kept, so it is never called.
         */
        public void setDownloadListener(TTAppDownloadListener listener) {
            // nothing is downloaded
        }

        public int getInteractionType() {
            // Every ad here gives this same value, where the real SDK returns the interaction type
            // of the ad it served.
            return 3; // opens a landing page
        }

        /** A report of the custom network loader behind this ad. */
        abstract void onCustomEvent(String name, Object arg);
    }

    static final class Splash extends Base implements CSJSplashAd {
        private SplashAdListener listener;

        Splash(Context c, AdSlot s, double price, MediationCustomLoaderBase loader) {
            super(c, s, price, loader, true);
        }

        @Override
        public void setSplashAdListener(SplashAdListener l) {
            listener = l;
        }

        @Override
        public void showSplashView(ViewGroup container) {
            if (loader instanceof MediationCustomSplashLoader) {
                ((MediationCustomSplashLoader) loader).showAd(container);
                return;
            }
            AdStandIn.fill(container, CsjStub.AD.adView(container.getContext(), "splash", this::shown, this::clicked, "跳过", () -> closed(1), AdStandIn.SPLASH_MS));
        }

        private void shown() {
            if (listener != null) listener.onSplashAdShow(this);
        }

        private void clicked() {
            if (listener != null) listener.onSplashAdClick(this);
        }

        private void closed(int type) {
            if (listener != null) listener.onSplashAdClose(this, type);
        }

        @Override
        void onCustomEvent(String name, Object arg) {
            if ("show".equals(name)) shown();
            else if ("click".equals(name)) clicked();
            else if ("skip".equals(name)) closed(1);
            else if ("close".equals(name)) closed(2);
        }
    }

    static final class Reward extends Base implements TTRewardVideoAd {
        private RewardAdInteractionListener listener;

        Reward(Context c, AdSlot s, double price, MediationCustomLoaderBase loader) {
            super(c, s, price, loader, false);
        }

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener l) {
            listener = l;
        }

        @Override
        public void showRewardVideoAd(Activity activity) {
            if (loader instanceof MediationCustomRewardVideoLoader) {
                ((MediationCustomRewardVideoLoader) loader).showAd(activity);
                return;
            }
            CsjStub.AD.showFullScreen(activity, "reward video", () -> {
                if (listener != null) listener.onAdShow();
            }, () -> {
                if (listener != null) listener.onAdVideoBarClick();
            }, () -> {
                if (listener == null) return;
                listener.onVideoComplete();
                verify(true, 1, "reward");
                listener.onAdClose();
            });
        }

        private void verify(boolean ok, int amount, String name) {
            listener.onRewardVerify(ok, amount, name, 0, "");
            Bundle b = new Bundle();
            b.putInt("reward_amount", amount);
            b.putString("reward_name", name);
            listener.onRewardArrived(ok, 0, b);
        }

        @Override
        void onCustomEvent(String name, Object arg) {
            if (listener == null) return;
            switch (name) {
                case "show": listener.onAdShow(); break;
                case "click": listener.onAdVideoBarClick(); break;
                case "close": listener.onAdClose(); break;
                case "complete": listener.onVideoComplete(); break;
                case "error": listener.onVideoError(); break;
                case "skip": listener.onSkippedVideo(); break;
                case "reward":
                    MediationRewardItem item = (MediationRewardItem) arg;
                    if (item == null) verify(true, 1, "reward");
                    else verify(item.rewardVerify(), (int) item.getAmount(), item.getRewardName());
                    break;
                default:
            }
        }
    }

    static final class FullScreen extends Base implements TTFullScreenVideoAd {
        private FullScreenVideoAdInteractionListener listener;

        FullScreen(Context c, AdSlot s, double price, MediationCustomLoaderBase loader) {
            super(c, s, price, loader, false);
        }

        @Override
        public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener l) {
            listener = l;
        }

        @Override
        public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scene, String sceneName) {
            if (loader instanceof MediationCustomInterstitialLoader) {
                ((MediationCustomInterstitialLoader) loader).showAd(activity);
                return;
            }
            CsjStub.AD.showFullScreen(activity, "interstitial", () -> onCustomEvent("show", null), () -> onCustomEvent("click", null), () -> {
                if (listener != null) listener.onVideoComplete();
                onCustomEvent("close", null);
            });
        }

        @Override
        void onCustomEvent(String name, Object arg) {
            if (listener == null) return;
            if ("show".equals(name)) listener.onAdShow();
            else if ("click".equals(name)) listener.onAdVideoBarClick();
            else if ("close".equals(name)) listener.onAdClose();
        }
    }

    static final class Express extends Base implements TTNativeExpressAd {
        private ExpressAdInteractionListener listener;
        private TTAdDislike.DislikeInteractionCallback dislike;
        private View view;

        Express(Context c, AdSlot s, double price, MediationCustomLoaderBase loader) {
            super(c, s, price, loader, true);
        }

        @Override
        public void setExpressInteractionListener(ExpressAdInteractionListener l) {
            listener = l;
        }

        @Override
        public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
            dislike = callback;
        }

        @Override
        public void render() {
            if (loader instanceof MediationCustomBannerLoader) {
                view = ((MediationCustomBannerLoader) loader).getAdView();
            } else if (view == null) {
                view = CsjStub.AD.adView(context, "banner", () -> onCustomEvent("show", null), () -> onCustomEvent("click", null), "×", () -> onCustomEvent("close", null), 0);
            }
            final View v = view;
            AdStandIn.post(() -> {
                if (listener == null) return;
                if (v == null) listener.onRenderFail(null, "no view", 40002);
                else listener.onRenderSuccess(v, slot.expressWidth, slot.expressHeight);
            });
        }

        @Override
        public View getExpressAdView() {
            return view;
        }

        @Override
        public void destroy() {
            AdStandIn.detach(view);
        }

        @Override
        void onCustomEvent(String name, Object arg) {
            if ("show".equals(name) && listener != null) listener.onAdShow(view, getInteractionType());
            else if ("click".equals(name) && listener != null) listener.onAdClicked(view, getInteractionType());
            else if ("close".equals(name) && dislike != null) dislike.onSelected(0, "close", false);
        }
    }

    static class Feed extends Base implements TTFeedAd {
        private final MediationCustomNativeAd custom;
        private final String type;
        private MediationExpressRenderListener renderListener;
        private TTNativeAd.AdInteractionListener interactionListener;
        private TTAdDislike.DislikeInteractionCallback dislike;
        private View view;

        Feed(Context c, AdSlot s, double price, MediationCustomLoaderBase loader, MediationCustomNativeAd custom, String type) {
            super(c, s, custom != null && custom.getBiddingPrice() > 0 ? custom.getBiddingPrice() : price, loader, true);
            this.custom = custom;
            this.type = type;
        }

        @Override
        public String getTitle() {
            return custom != null && custom.getTitle() != null ? custom.getTitle() : "CSJ " + type + " title";
        }

        @Override
        public String getDescription() {
            return custom != null && custom.getDescription() != null ? custom.getDescription() : "CSJ " + type + " description";
        }

        @Override
        public TTImage getIcon() {
            return new TTImage(100, 100, CsjStub.AD.imageUrl());
        }

        @Override
        public List<TTImage> getImageList() {
            String url = custom != null && custom.getImageUrl() != null ? custom.getImageUrl() : CsjStub.AD.imageUrl();
            return new ArrayList<>(Collections.singletonList(new TTImage(690, 388, url)));
        }

        @Override
        public int getImageMode() {
            // Always the large-image mode here, where the real SDK returns the mode of the served
            // creative, such as video or group images.
            return TTAdConstant.IMAGE_MODE_LARGE_IMG;
        }

        @Override
        public void setExpressRenderListener(MediationExpressRenderListener l) {
            renderListener = l;
        }

        @Override
        public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
            dislike = callback;
        }

        @Override
        public void render() {
            if (custom != null) {
                custom.render();
                return; // the custom ad reports callRenderSuccess itself
            }
            if (view == null) {
                view = CsjStub.AD.adView(context, type, () -> onCustomEvent("show", null), () -> onCustomEvent("click", null), "×", () -> onCustomEvent("dislike", "close"), 0);
            }
            AdStandIn.post(() -> onCustomEvent("renderSuccess", new float[]{slot.expressWidth, slot.expressHeight}));
        }

        @Override
        public View getAdView() {
            return custom != null ? custom.getExpressView() : view;
        }

        @Override
        public void registerViewForInteraction(Activity activity, ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                               List<View> directDownloadViews, TTNativeAd.AdInteractionListener l, MediationViewBinder binder) {
            interactionListener = l;
            // The activity, the direct-download views and the view binder are ignored here; in the
            // real SDK a click on a direct-download view starts the app download.
            AdStandIn.onShown(container, () -> {
                if (l != null) l.onAdShow(this);
            });
            wire(clickViews, false);
            wire(creativeViews, true);
        }

        private void wire(List<View> views, final boolean creative) {
            if (views == null) return;
            for (View v : views) {
                if (v == null) continue;
                v.setOnClickListener(clicked -> {
                    if (interactionListener == null) return;
                    if (creative) interactionListener.onAdCreativeClick(clicked, this);
                    else interactionListener.onAdClicked(clicked, this);
                });
            }
        }

        @Override
        void onCustomEvent(String name, Object arg) {
            switch (name) {
                case "renderSuccess":
                    float[] size = (float[]) arg;
                    if (renderListener != null) renderListener.onRenderSuccess(getAdView(), size[0], size[1], true);
                    break;
                case "renderFail":
                    if (renderListener != null) renderListener.onRenderFail(getAdView(), String.valueOf(arg), 40003);
                    break;
                case "show":
                    if (renderListener != null) renderListener.onAdShow();
                    if (interactionListener != null) interactionListener.onAdShow(this);
                    break;
                case "click":
                    if (renderListener != null) renderListener.onAdClick();
                    if (interactionListener != null) interactionListener.onAdClicked(getAdView(), this);
                    break;
                case "dislike":
                    AdStandIn.detach(getAdView());
                    if (dislike != null) dislike.onSelected(0, String.valueOf(arg), false);
                    break;
                default:
            }
        }
    }

    static final class Draw extends Feed implements TTDrawFeedAd {
        Draw(Context c, AdSlot s, double price) {
            super(c, s, price, null, null, "draw feed");
        }
    }
}
