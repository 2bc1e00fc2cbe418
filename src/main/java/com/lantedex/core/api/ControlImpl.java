/*
 * Drives a load along load, whenReady, start, runGroup and pickWinner. It ends in at most one of
 * finishWith, finishNoAd or failLater, and the shared finished flag lets only the first of them
 * call the callback. adBean and this instance are handed to BiddingLoader for each group. While
 * useControlCache is true, that group's successes are held in succAdnBridge.
 */
package com.lantedex.core.api;

import android.content.Context;
import android.os.SystemClock;

import com.lantedex.UMTSDK;
import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.UMTErrorInfo;
import com.lantedex.base.ADN;
import com.lantedex.base.bean.AdBean;
import com.lantedex.base.bean.AdError;
import com.lantedex.base.nano.ConfigProto;
import com.lantedex.common.AdLoadCallback;
import com.lantedex.common.cache.CacheItem;
import com.lantedex.common.cache.CacheManager;
import com.lantedex.common.interfaces.IAdnBridge;
import com.lantedex.common.request.RequestPlan;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.core.BiddingLoader;
import com.lantedex.core.ConfigManager;
import com.lantedex.utils.BaseUtils;
import com.lantedex.utils.log.Logger;
import com.lantedex.utils.tracking.TrackingReporter;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One public load. It waits for the config, takes a cached ad of the slot if one is valid,
 * otherwise runs the slot's request groups in order through BiddingLoader. While it runs, the
 * networks' successes stay here (succAdnBridge); when a group ends with any, the highest price
 * wins and the others go to the CacheManager for later loads.
 */
public class ControlImpl {
    private static final String TAG = "ControlImpl";
    /**
     * Appended to the wall-clock ms in load, so ids stay distinct for loads started in the same
     * millisecond.
     */
    private static final AtomicLong REQUEST_SEQ = new AtomicLong();

    public interface LoadCallback {
        void onLoaded(ADN adn);

        void onFailed(UMTErrorInfo error);
    }

    /**
     * Keyed by CacheItem.key. A ConcurrentHashMap lets pickWinner iterate and remove entries while
     * others are still being added.
     */
    public final Map<String, CacheItem> succAdnBridge = new ConcurrentHashMap<>();
    private final Context context;
    private final UMTAdConfig adConfig;
    private final int adType;
    private final LoadCallback callback;
    private final AdBean adBean = new AdBean();
    private final AtomicBoolean finished = new AtomicBoolean();

    public ControlImpl(Context context, UMTAdConfig adConfig, int adType, LoadCallback callback) {
        this.context = context;
        // A null config becomes an empty UMTAdConfig, so later reads of slotId and fetchAdTimeOut
        // need no null checks.
        this.adConfig = adConfig != null ? adConfig : new UMTAdConfig();
        this.adType = adType;
        this.callback = callback;
    }

    public void load() {
        adBean.requestId = System.currentTimeMillis() + "-" + REQUEST_SEQ.incrementAndGet();
        adBean.adConfig = adConfig;
        adBean.slotInfo.slotId = adConfig.slotId;
        adBean.slotInfo.adType = adType;
        adBean.loadInfo.startTime = SystemClock.elapsedRealtime();
        // Checked before whenReady, because without init no fetch is running and the load can only
        // fail with SDK_NOT_INIT.
        if (!UMTSDK.isInitStarted()) {
            failLater(new AdError(ErrorConstant.SDK_NOT_INIT));
            return;
        }
        ConfigManager.whenReady(new ConfigManager.ReadyListener() {
            @Override
            public void onReady() {
                start();
            }

            @Override
            public void onFail(AdError error) {
                failLater(error);
            }
        });
    }

    private void start() {
        ConfigProto.SlotConfig slot = ConfigManager.getSlot(adConfig.slotId);
        if (slot == null) {
            failLater(new AdError(ErrorConstant.SLOT_NOT_FOUND.getCodeString(), ErrorConstant.SLOT_NOT_FOUND.getMsg() + ": " + adConfig.slotId));
            return;
        }
        // Both slot checks fail before any tracking, so EVENT_LOAD is sent only for loads that go
        // on to the cache or the networks.
        if (slot.adType != adType) {
            failLater(new AdError(ErrorConstant.AD_TYPE_ERROR.getCodeString(),
                    ErrorConstant.AD_TYPE_ERROR.getMsg() + ": " + slot.adType + " != " + adType));
            return;
        }
        adBean.slotInfo.muteStatus = slot.muteStatus;
        adBean.slotInfo.interCloseAfterClick = slot.interCloseAfterClick;
        ConfigProto.Strategy.LoadConfig loadConfig = ConfigManager.loadConfigFor(slot);
        long timeout = loadConfig.biddingTimeout;
        // fetchAdTimeOut is in seconds and can only shorten the config's ms timeout. Config 5000
        // with fetchAdTimeOut 3 gives 3000; with 8 it stays 5000. A config of 0 takes 3000, and a
        // fetchAdTimeOut of 0 keeps the config's value.
        if (adConfig.fetchAdTimeOut > 0 && (timeout <= 0 || adConfig.fetchAdTimeOut * 1000L < timeout)) {
            timeout = adConfig.fetchAdTimeOut * 1000L;
        }
        adBean.strategy.loadConfig.biddingTimeout = timeout;
        // Scaled to ms for CacheItem; a value of 0 keeps CacheItem's 30-minute default.
        adBean.strategy.loadConfig.cacheExpire = loadConfig.cacheExpire * 1000L;
        TrackingReporter.track(TrackingReporter.EVENT_LOAD, adBean, null);

        // The cache is tried before any network request. poll also removes and destroys items of
        // this slot that are expired, unready or of another ad type.
        final CacheItem cached = CacheManager.poll(adConfig.slotId, adType);
        if (cached != null && cached.bridge instanceof ADN) {
            Logger.debug(TAG, "cache hit " + cached.key);
            BaseUtils.post(new Runnable() {
                @Override
                public void run() {
                    finishWith((ADN) cached.bridge);
                }
            });
            return;
        }
        adBean.loadInfo.plan = RequestPlan.create(slot, new RequestPlan.AdnConfigLookup() {
            @Override
            public ConfigProto.AdnConfig find(long adnId) {
                return ConfigManager.getAdn(adnId);
            }
        });
        // Set just before the first group, so successes from now until releaseUnused are held here
        // instead of going to the CacheManager.
        adBean.loadResult.useControlCache = true;
        runGroup(0);
    }

    private void runGroup(final int index) {
        // Stops silently once the load has finished or been destroyed; a destroyed load never
        // calls its callback.
        if (finished.get() || adBean.destroyed) {
            return;
        }
        if (index >= adBean.loadInfo.plan.groups.size()) {
            finishNoAd();
            return;
        }
        RequestPlan.Group group = adBean.loadInfo.plan.groups.get(index);
        // Empty groups are skipped, and running past the last group ends with NO_AD. A plan of two
        // empty groups ends at index 2.
        if (group.requests.isEmpty()) {
            runGroup(index + 1);
            return;
        }
        adBean.loadInfo.requestGroup = group;
        adBean.loadInfo.requestCount = group.requests.size();
        // One guard per group: whichever outcome callback comes first picks, so a second callback
        // cannot start the next group again.
        final AtomicBoolean groupDone = new AtomicBoolean();
        new BiddingLoader().start(context, adBean, new AdLoadCallback() {
            @Override
            public void onCallbackAdLoaded(IAdnBridge adnBridge) {
                if (groupDone.compareAndSet(false, true)) {
                    pickWinner(index);
                }
            }

            @Override
            public void onCallbackNoAdError(IAdnBridge adnBridge, AdError error) {
                if (groupDone.compareAndSet(false, true)) {
                    pickWinner(index);
                }
            }
        }, this);
    }

    /**
     * Ends the load with the best valid success so far, or goes on with the next group.
     */
    private void pickWinner(int index) {
        CacheItem best = null;
        // Scans every held success, which can include ones from earlier groups that arrived after
        // their group ended. With valid prices 300 and 500 and an expired 800, the 800 item is
        // destroyed and the 500 wins.
        for (Iterator<CacheItem> it = succAdnBridge.values().iterator(); it.hasNext(); ) {
            CacheItem item = it.next();
            if (!item.isValid()) {
                it.remove();
                try {
                    item.bridge.destroy();
                } catch (Throwable e) {
                    Logger.error(e);
                }
            } else if (best == null || item.getPrice() > best.getPrice()) {
                best = item;
            }
        }
        // With no valid ADN success, the next group runs.
        if (best == null || !(best.bridge instanceof ADN)) {
            runGroup(index + 1);
            return;
        }
        // Removed first, so releaseUnused does not also cache the winner.
        succAdnBridge.remove(best.key);
        finishWith((ADN) best.bridge);
    }

    private void finishWith(ADN winner) {
        if (!finished.compareAndSet(false, true)) {
            return;
        }
        releaseUnused();
        TrackingReporter.track(TrackingReporter.EVENT_LOAD_SUCCESS, adBean, winner.request, winner.getPrice(), null, null);
        Logger.debug(TAG, adConfig.slotId + " won by " + winner.getAdnInfo());
        callback.onLoaded(winner);
    }

    private void finishNoAd() {
        AdError error = new AdError(ErrorConstant.NO_AD);
        if (!finished.compareAndSet(false, true)) {
            return;
        }
        releaseUnused();
        TrackingReporter.track(TrackingReporter.EVENT_LOAD_FAIL, adBean, null, 0, error.code, error.msg);
        callback.onFailed(UMTErrorInfo.from(error).withAdnErrors(adBean.loadResult.adnErrors));
    }

    /**
     * From now on successes of this load go to the CacheManager, and so do the ones it holds.
     */
    private void releaseUnused() {
        // Turned off before the transfer, so successes arriving from now on go straight to the
        // CacheManager.
        adBean.loadResult.useControlCache = false;
        for (CacheItem item : succAdnBridge.values()) {
            CacheManager.add(adBean, item.bridge, item);
        }
        succAdnBridge.clear();
    }

    /**
     * Handles errors raised before any group runs. It shares the finished guard with the other
     * endings and reports the network errors gathered so far in adnErrors.
     */
    private void failLater(final AdError error) {
        BaseUtils.post(new Runnable() {
            @Override
            public void run() {
                if (!finished.compareAndSet(false, true)) {
                    return;
                }
                TrackingReporter.track(TrackingReporter.EVENT_LOAD_FAIL, adBean, null, 0, error.code, error.msg);
                callback.onFailed(UMTErrorInfo.from(error).withAdnErrors(adBean.loadResult.adnErrors));
            }
        });
    }
}
