/*
 * Ties a network bridge to its slot and ad type, with a lifetime measured on the elapsed-realtime
 * clock, so that CacheManager and ControlImpl can rank items by the bridge's price and drop
 * expired or unready ones.
 */
package com.lantedex.common.cache;

import android.os.SystemClock;

import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.base.bean.AdBean;
import com.lantedex.common.interfaces.IAdnBridge;

import java.util.concurrent.atomic.AtomicLong;

/**
 * A loaded, not yet shown network ad of a slot, valid until it expires or its network says it is
 * no longer ready.
 */
public class CacheItem {
    /**
     * Shared by all items, so keys differ across the process even for the same slot.
     */
    private static final AtomicLong SEQ = new AtomicLong();
    private static final long DEFAULT_EXPIRE = 30 * 60 * 1000L;

    public String key;
    public String slotId;
    public int adType;
    public IAdnBridge bridge;
    public long createTime;
    public long expireTime;

    public static CacheItem create(AdBean adBean, IAdnBridge adnBridge) {
        CacheItem item = new CacheItem();
        item.slotId = adBean.slotInfo.slotId;
        item.adType = adBean.slotInfo.adType;
        item.bridge = adnBridge;
        item.createTime = SystemClock.elapsedRealtime();
        // cacheExpire is in ms (ControlImpl multiplies the config's value by 1000); 0 or less
        // falls back to 30 minutes, and 600000 gives expireTime = createTime + 600000.
        long expire = adBean.strategy.loadConfig.cacheExpire > 0 ? adBean.strategy.loadConfig.cacheExpire : DEFAULT_EXPIRE;
        item.expireTime = item.createTime + expire;
        item.key = item.slotId + "#" + SEQ.incrementAndGet();
        return item;
    }

    public long getPrice() {
        return bridge == null ? 0 : bridge.getPrice();
    }

    public boolean isValid() {
        if (bridge == null || SystemClock.elapsedRealtime() > expireTime) {
            return false;
        }
        // An adapter that throws counts as not ready.
        try {
            return bridge.getReadyStatus() != AdnReadyStatus.ADN_NOT_READY;
        } catch (Throwable e) {
            return false;
        }
    }
}
