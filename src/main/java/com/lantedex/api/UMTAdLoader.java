/*
 * Turns each host load call into one ControlImpl run for a given ad type and adapts its result. On
 * success the winning network object is cast to that ad type's adapter class and wrapped in the
 * public ad class. On failure the error is passed on unchanged. A new ControlImpl is built for
 * every call, so the loader holds no state and can be reused for many loads.
 */
package com.lantedex.api;

import android.app.Activity;
import android.content.Context;

import com.lantedex.api.bean.UMTErrorInfo;
import com.lantedex.api.bean.UMTFeedAd;
import com.lantedex.api.bean.UMTFeedAdListener;
import com.lantedex.api.bean.UMTInterstitialAd;
import com.lantedex.api.bean.UMTInterstitialAdListener;
import com.lantedex.api.bean.UMTRewardAd;
import com.lantedex.api.bean.UMTRewardAdListener;
import com.lantedex.api.bean.UMTSplashAd;
import com.lantedex.api.bean.UMTSplashAdListener;
import com.lantedex.base.ADN;
import com.lantedex.core.api.ControlImpl;
import com.lantedex.feed.api.UMTCustomFeedAdBean;
import com.lantedex.feed.api.UMTCustomFeedAdapter;
import com.lantedex.interstitial.api.UMTCustomInterstitialAdapter;
import com.lantedex.reward.api.UMTCustomRewardAdapter;
import com.lantedex.splash.api.UMTCustomSplashAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads ads for one UMT slot each. Every load runs the slot's request plan (UMTSDK config) and
 * answers the listener once: onAdLoaded with the winning network's ad, or onError.
 */
public class UMTAdLoader {

    /**
     * These are the ad type codes passed to ControlImpl. They match the keys of
     * UMTCustomInitManager.initAdapter (1 splash, 2 feed, 3 reward, 5 interstitial), and onLoaded
     * casts the network object to the adapter class of the matching code.
     */
    public static final int AD_TYPE_SPLASH = 1;
    public static final int AD_TYPE_FEED = 2;
    public static final int AD_TYPE_REWARD = 3;
    public static final int AD_TYPE_INTERSTITIAL = 5;

    /**
     * Splash takes any Context, while the other three loads require an Activity.
     */
    public void loadSplashAd(Context context, UMTAdConfig config, final UMTSplashAdListener listener) {
        new ControlImpl(context, config, AD_TYPE_SPLASH, new ControlImpl.LoadCallback() {
            @Override
            public void onLoaded(ADN adn) {
                // The listener is also handed to the wrapper, so the same object receives this
                // ad's later events.
                listener.onAdLoaded(new UMTSplashAd((UMTCustomSplashAdapter) adn, listener));
            }

            @Override
            public void onFailed(UMTErrorInfo error) {
                listener.onError(error);
            }
        }).load();
    }

    public void loadInterstitialAd(Activity activity, UMTAdConfig config, final UMTInterstitialAdListener listener) {
        new ControlImpl(activity, config, AD_TYPE_INTERSTITIAL, new ControlImpl.LoadCallback() {
            @Override
            public void onLoaded(ADN adn) {
                listener.onAdLoaded(new UMTInterstitialAd((UMTCustomInterstitialAdapter) adn, listener));
            }

            @Override
            public void onFailed(UMTErrorInfo error) {
                listener.onError(error);
            }
        }).load();
    }

    public void loadRewardAd(Activity activity, UMTAdConfig config, final UMTRewardAdListener listener) {
        new ControlImpl(activity, config, AD_TYPE_REWARD, new ControlImpl.LoadCallback() {
            @Override
            public void onLoaded(ADN adn) {
                listener.onAdLoaded(new UMTRewardAd((UMTCustomRewardAdapter) adn, listener));
            }

            @Override
            public void onFailed(UMTErrorInfo error) {
                listener.onError(error);
            }
        }).load();
    }

    public void loadFeedAd(Activity activity, UMTAdConfig config, final UMTFeedAdListener listener) {
        new ControlImpl(activity, config, AD_TYPE_FEED, new ControlImpl.LoadCallback() {
            @Override
            public void onLoaded(ADN adn) {
                List<UMTFeedAd> ads = new ArrayList<>();
                // One feed load can yield several ads. Each bean of the winning adapter becomes
                // its own UMTFeedAd, kept in the adapter's order, and the host receives them all
                // in one onAdLoaded call. An empty bean list gives an empty list rather than
                // onError.
                for (UMTCustomFeedAdBean bean : ((UMTCustomFeedAdapter) adn).getFeedAds()) {
                    ads.add(new UMTFeedAd(bean));
                }
                listener.onAdLoaded(ads);
            }

            @Override
            public void onFailed(UMTErrorInfo error) {
                listener.onError(error);
            }
        }).load();
    }
}
