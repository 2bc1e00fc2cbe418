package com.lantedex.common.cache;

import com.lantedex.base.bean.AdBean;
import com.lantedex.common.interfaces.IAdnBridge;
import com.lantedex.utils.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Ads loaded but not used by their load (lost the bid, or arrived late). A later load of the
 * same slot takes the best valid one before asking the networks again.
 */
public class CacheManager {
    private static final String TAG = "CacheManager";
    private static final Map<String, List<CacheItem>> CACHE = new HashMap<>();

    public static void add(AdBean adBean, IAdnBridge adnBridge, CacheItem item) {
        if (item == null || item.slotId == null) {
            return;
        }
        synchronized (CACHE) {
            List<CacheItem> list = CACHE.get(item.slotId);
            if (list == null) {
                list = new ArrayList<>();
                CACHE.put(item.slotId, list);
            }
            list.add(item);
        }
        Logger.debug(TAG, "cached " + item.key + " price=" + item.getPrice());
    }

    /**
     * Removes and returns the valid item with the highest price; drops invalid ones.
     */
    public static CacheItem poll(String slotId, int adType) {
        List<CacheItem> dropped = new ArrayList<>();
        CacheItem best = null;
        synchronized (CACHE) {
            List<CacheItem> list = CACHE.get(slotId);
            if (list == null) {
                return null;
            }
            for (Iterator<CacheItem> it = list.iterator(); it.hasNext(); ) {
                CacheItem item = it.next();
                if (item.adType != adType || !item.isValid()) {
                    it.remove();
                    dropped.add(item);
                } else if (best == null || item.getPrice() > best.getPrice()) {
                    best = item;
                }
            }
            if (best != null) {
                list.remove(best);
            }
        }
        for (CacheItem item : dropped) {
            destroyQuietly(item);
        }
        return best;
    }

    private static void destroyQuietly(CacheItem item) {
        try {
            if (item.bridge != null) {
                item.bridge.destroy();
            }
        } catch (Throwable e) {
            Logger.error(e);
        }
    }
}
