// Stand-in for the closed Kuaishou SDK's loader and the ad objects it hands out: every load answers
// asynchronously on the main looper with plain "Kuaishou <type>" ads. A slot id of 0 or less gets the error callback.
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import adstub.AdStandIn;

/**
 * Each load here builds its ads locally and posts the answer to the main looper, where the real
 * Kuaishou loader requests them from its ad server. A load fails only for a null scene or a
 * non-positive position id. Every ad bids the fixed KsStub.AD eCPM, and its win and loss notices
 * go to KsStub.AD.notice rather than to a server.
 */
final class KsLoadManagerImpl implements KsLoadManager {
    static final int ERROR_NO_AD = 40003;

    private static boolean fails(KsScene scene) {
        return scene == null || scene.posId <= 0;
    }

    private static int count(KsScene scene) {
        // The real SDK returns however many ads the server fills. This stub clamps the requested
        // adNum for native and feed loads to 1..3, so adNum 0 gives one ad and adNum 5 gives
        // three; splash, interstitial and reward loads always give one.
        return Math.max(1, Math.min(scene.adNum, 3));
    }

    @Override
    public void loadSplashScreenAd(final KsScene scene, final SplashScreenAdListener l) {
        AdStandIn.post(() -> {
            if (fails(scene)) {
                l.onError(ERROR_NO_AD, "no ad");
                return;
            }
            l.onRequestResult(1);
            l.onSplashScreenAdLoad(new Splash());
        });
    }

    @Override
    public void loadInterstitialAd(final KsScene scene, final InterstitialAdListener l) {
        AdStandIn.post(() -> {
            if (fails(scene)) {
                l.onError(ERROR_NO_AD, "no ad");
                return;
            }
            l.onRequestResult(1);
            l.onInterstitialAdLoad(new ArrayList<>(Collections.singletonList(new Interstitial())));
        });
    }

    @Override
    public void loadRewardVideoAd(final KsScene scene, final RewardVideoAdListener l) {
        AdStandIn.post(() -> {
            if (fails(scene)) {
                l.onError(ERROR_NO_AD, "no ad");
                return;
            }
            List<KsRewardVideoAd> ads = new ArrayList<>(Collections.singletonList(new Reward()));
            l.onRewardVideoResult(ads);
            l.onRewardVideoAdLoad(ads);
        });
    }

    @Override
    public void loadNativeAd(final KsScene scene, final NativeAdListener l) {
        AdStandIn.post(() -> {
            if (fails(scene)) {
                l.onError(ERROR_NO_AD, "no ad");
                return;
            }
            List<KsNativeAd> ads = new ArrayList<>();
            for (int i = 0; i < count(scene); i++) ads.add(new Native(i));
            l.onNativeAdLoad(ads);
        });
    }

    @Override
    public void loadFeedAd(final KsScene scene, final FeedAdListener l) {
        AdStandIn.post(() -> {
            if (fails(scene)) {
                l.onError(ERROR_NO_AD, "no ad");
                return;
            }
            List<KsFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < count(scene); i++) ads.add(new Feed());
            l.onFeedAdLoad(ads);
        });
    }

    @Override
    public void loadConfigFeedAd(KsScene scene, FeedAdListener l) {
        loadFeedAd(scene, l);
    }

    abstract static class Ad {
        public int getECPM() {
            return KsStub.AD.ecpm();
        }

        public boolean isAdEnable() {
            return true;
        }

        public void sendWinNotification(java.util.Map<String, Object> info) {
            KsStub.AD.notice("win", info);
        }

        public void sendLossNotification(java.util.Map<String, Object> info) {
            KsStub.AD.notice("loss", info);
        }
    }

    static final class Splash extends Ad implements KsSplashScreenAd {
        @Override
        public View getView(Context context, final SplashScreenAdInteractionListener l) {
            final AtomicBoolean over = new AtomicBoolean();
            final View[] view = new View[1];
            view[0] = KsStub.AD.adView(context, "splash", () -> {
                l.onAdShowStart();
                AdStandIn.postDelayed(() -> {
                    if (over.compareAndSet(false, true)) {
                        AdStandIn.detach(view[0]);
                        l.onAdShowEnd();
                    }
                }, AdStandIn.SPLASH_MS);
            }, l::onAdClicked, "跳过", () -> {
                if (over.compareAndSet(false, true)) l.onSkippedAd();
            }, 0);
            return view[0];
        }
    }

    static final class Interstitial extends Ad implements KsInterstitialAd {
        private AdInteractionListener listener;

        @Override
        public void setAdInteractionListener(AdInteractionListener l) {
            listener = l;
        }

        @Override
        public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
            // All three play callbacks fire together as soon as the screen is shown, where the
            // real SDK reports video start and end as playback actually happens.
            KsStub.AD.showFullScreen(activity, "interstitial", () -> {
                if (listener == null) return;
                listener.onAdShow();
                listener.onVideoPlayStart();
                listener.onVideoPlayEnd();
            }, () -> {
                if (listener != null) listener.onAdClicked();
            }, () -> {
                if (listener == null) return;
                listener.onAdClosed();
                listener.onPageDismiss();
            });
        }
    }

    static final class Reward extends Ad implements KsRewardVideoAd {
        private RewardAdInteractionListener listener;

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener l) {
            listener = l;
        }

        @Override
        public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
            KsStub.AD.showFullScreen(activity, "reward video", () -> {
                if (listener != null) listener.onVideoPlayStart();
            }, () -> {
                if (listener != null) listener.onAdClicked();
            }, () -> {
                if (listener == null) return;
                listener.onVideoPlayEnd();
                // Closing the screen always grants the reward here, with no watch-time check,
                // unlike the real SDK, which verifies the reward only once the user meets its
                // condition.
                listener.onRewardVerify();
                listener.onPageDismiss();
            });
        }
    }

    static final class Feed extends Ad implements KsFeedAd {
        private AdInteractionListener listener;
        private View view;

        @Override
        public void setAdInteractionListener(AdInteractionListener l) {
            listener = l;
        }

        @Override
        public void render(final AdRenderListener l) {
            Context context = KsStub.context();
            if (view == null && context != null) {
                view = KsStub.AD.adView(context, "feed", () -> {
                    if (listener != null) listener.onAdShow();
                }, () -> {
                    if (listener != null) listener.onAdClicked();
                }, "×", () -> {
                    if (listener != null) listener.onDislikeClicked();
                }, 0);
            }
            AdStandIn.post(() -> {
                if (view == null) l.onAdRenderFailed(40004, "no context to render in");
                else l.onAdRenderSuccess(view);
            });
        }
    }

    static final class Native extends Ad implements KsNativeAd {
        private final int index;

        Native(int index) {
            this.index = index;
        }

        @Override
        public String getAppName() {
            return "Kuaishou app " + index;
        }

        @Override
        public String getProductName() {
            return "Kuaishou product " + index;
        }

        @Override
        public String getAdDescription() {
            return "Kuaishou native description " + index;
        }

        @Override
        public String getActionDescription() {
            return "查看详情";
        }

        @Override
        public String getAppIconUrl() {
            return KsStub.AD.imageUrl();
        }

        @Override
        public List<KsImage> getImageList() {
            return new ArrayList<>(Collections.singletonList(new KsImage(KsStub.AD.imageUrl())));
        }

        @Override
        public int getInteractionType() {
            return 2; // landing page
        }

        @Override
        public void registerViewForInteraction(ViewGroup container, List<View> clickViews, final AdInteractionListener l) {
            AdStandIn.onShown(container, () -> {
                if (l != null) l.onAdShow(this);
            });
            if (clickViews == null) return;
            for (View v : clickViews) {
                if (v != null) v.setOnClickListener(clicked -> {
                    if (l != null) l.onAdClicked(clicked, this);
                });
            }
        }
    }
}
