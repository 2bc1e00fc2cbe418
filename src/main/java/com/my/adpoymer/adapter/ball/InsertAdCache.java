/*
 * Keeps one pending interstitial per key for two ad SDKs and returns what the previous call
 * started loading. Both getters are synchronized on the single shared instance and work on its two
 * maps. The GDT path takes the entry out of its map, hands the ad on only if it was received
 * within MAX_AGE, and leaves an entry that is still loading in place. The KS path keeps one
 * long-lived entry per key, clears its ad on every call and starts a new load unless one is
 * already running.
 */
package com.my.adpoymer.adapter.ball;

import android.app.Activity;
import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.my.adpoymer.interfaces.InsertListener;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.util.DeviceUtils;
import com.my.adpoymer.config.AdConstant;
import com.my.adpoymer.util.LogUtil;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Preloaded interstitials for spaces with cac 1. A get hands out the ad loaded for that key (or
 * null when none is ready yet) and starts loading the next one, so the following request finds
 * one. A cached GDT ad reports its events to the listener of the request that took it.
 */
public class InsertAdCache {
    private static final InsertAdCache INSTANCE = new InsertAdCache();
    /**
     * 30 × 60 × 1000 = 1,800,000 ms. An ad received longer ago than this is dropped instead of
     * returned, and a fresh load replaces it.
     */
    private static final long MAX_AGE = 30 * 60 * 1000L;

    private final Map<String, GdtEntry> gdtAds = new HashMap<>();
    private final Map<String, KsEntry> ksAds = new HashMap<>();

    public static InsertAdCache getInstance() {
        return INSTANCE;
    }

    /**
     * Acts as both the map value and the SDK listener of its own ad, so load results land on the
     * object the map holds. target stays null until a get hands the ad out, so exposure, click and
     * close before that reach no one.
     */
    private static class GdtEntry implements UnifiedInterstitialADListener {
        UnifiedInterstitialAD ad;
        boolean ready;
        boolean failed;
        long time;
        InsertListener target;

        /**
         * time is the moment of receipt, not of request, so the MAX_AGE check measures how long
         * the loaded ad has waited.
         */
        @Override public void onADReceive() { ready = true; time = System.currentTimeMillis(); }
        @Override public void onVideoCached() { }
        /**
         * Setting failed marks the load as finished, so the next get replaces this entry instead
         * of waiting on it.
         */
        @Override public void onNoAD(AdError error) { ready = false; failed = true; }
        @Override public void onADOpened() { }
        @Override public void onADExposure() { if (target != null) target.onAdDisplay(""); }
        @Override public void onADClicked() { if (target != null) target.onAdClick(""); }
        @Override public void onADLeftApplication() { }
        @Override public void onADClosed() { if (target != null) target.onAdDismiss(""); }
        @Override public void onRenderSuccess() { }
        @Override public void onRenderFail() { ready = false; failed = true; }
    }

    private static class KsEntry {
        KsInterstitialAd ad;
        long time;
        boolean loading;
    }

    public synchronized UnifiedInterstitialAD getIad(Context context, ConfigResponseModel.Config config,
                                                     InsertListener listener, String key) {
        if (!DeviceUtils.isCheckPusClass(AdConstant.INIT_GDT_SDK)) {
            return null;
        }
        // The entry is removed first and put back only in the still-loading branch below; every
        // other path leaves the key to the new load.
        GdtEntry entry = gdtAds.remove(key);
        UnifiedInterstitialAD ready = null;
        // Example: an ad received 10 minutes ago is returned, and its events now go to this
        // caller's listener. One received 40 minutes ago fails the age check, ready stays null,
        // and a fresh load starts.
        if (entry != null && entry.ready && System.currentTimeMillis() - entry.time < MAX_AGE) {
            entry.target = listener;
            ready = entry.ad;
        } else if (entry != null && !entry.ready && !entry.failed) {
            gdtAds.put(key, entry);
            return null;
        }
        // Without an activity no next load is started and the key stays empty, but an ad found
        // above is still returned.
        Activity activity = DeviceUtils.getActivity(context);
        if (activity != null) {
            GdtEntry next = new GdtEntry();
            // The new entry is passed as the ad's listener, so its ready, failed and time fields
            // are set by the SDK callbacks.
            next.ad = new UnifiedInterstitialAD(activity, config.getAdSpaceId(), next);
            gdtAds.put(key, next);
            next.ad.loadAD();
        }
        return ready;
    }

    public synchronized KsInterstitialAd getKsAd(Context context, ConfigResponseModel.Config config) {
        if (!DeviceUtils.isCheckPusClass(AdConstant.INIT_KS_SDK)) {
            return null;
        }
        // The key joins the two ids as strings. For example, space "12" and ad space "345" give
        // "12345".
        final String key = config.getSpaceId() + config.getAdSpaceId();
        KsEntry entry = ksAds.get(key);
        if (entry == null) {
            entry = new KsEntry();
            ksAds.put(key, entry);
        }
        KsInterstitialAd ready = null;
        // A loaded ad is handed out only if it is younger than MAX_AGE.
        if (entry.ad != null && System.currentTimeMillis() - entry.time < MAX_AGE) {
            ready = entry.ad;
        }
        // The ad is cleared whether or not it was handed out, so no ad is returned twice and a
        // stale one is discarded.
        entry.ad = null;
        // The loading flag allows one load in flight per key. It is cleared on error, on load, or
        // when starting the load throws.
        if (!entry.loading) {
            entry.loading = true;
            final KsEntry loading = entry;
            try {
                // Long.parseLong throws NumberFormatException for a non-numeric ad space id; the
                // catch below resets loading so a later call can retry.
                KsScene scene = new KsScene.Builder(Long.parseLong(config.getAdSpaceId())).build();
                KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
                    @Override
                    public void onError(int code, String msg) {
                        loading.loading = false;
                    }

                    @Override
                    public void onRequestResult(int adNumber) {
                    }

                    @Override
                    public void onInterstitialAdLoad(List<KsInterstitialAd> ads) {
                        // Takes the cache's own monitor, the one getKsAd holds, so ad, time and
                        // loading change only while no get is running.
                        synchronized (InsertAdCache.this) {
                            loading.loading = false;
                            if (ads != null && !ads.isEmpty()) {
                                // Only the first ad of the returned list is kept; any others are
                                // ignored.
                                loading.ad = ads.get(0);
                                loading.time = System.currentTimeMillis();
                            }
                        }
                    }
                });
            } catch (Exception e) {
                entry.loading = false;
                LogUtil.e("InsertAdCache ks " + e.getMessage());
            }
        }
        return ready;
    }
}
