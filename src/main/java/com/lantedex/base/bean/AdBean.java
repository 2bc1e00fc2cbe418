package com.lantedex.base.bean;

import com.lantedex.api.UMTAdConfig;
import com.lantedex.api.bean.AdnErrorInfo;
import com.lantedex.common.request.RequestPlan;

import java.util.Collections;
import java.util.List;
import java.util.ArrayList;

/**
 * State of one public load: the slot, its strategy, the request plan and what came back. Each
 * network adapter holds a copy that carries its own price.
 */
public class AdBean {
    public String requestId;
    public UMTAdConfig adConfig;
    public SlotInfo slotInfo = new SlotInfo();
    public Strategy strategy = new Strategy();
    public LoadInfo loadInfo = new LoadInfo();
    public LoadResult loadResult = new LoadResult();
    public volatile boolean destroyed;
    private long price;

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    /**
     * Per-network copy: shares slot, strategy and results with this bean, has its own price.
     */
    public AdBean copy() {
        AdBean bean = new AdBean();
        bean.requestId = requestId;
        bean.adConfig = adConfig;
        bean.slotInfo = slotInfo;
        bean.strategy = strategy;
        bean.loadInfo = loadInfo;
        bean.loadResult = loadResult;
        return bean;
    }

    public static class SlotInfo {
        public String slotId;
        public int adType;
        public int muteStatus;
        public boolean interCloseAfterClick;
    }

    public static class Strategy {
        public LoadConfig loadConfig = new LoadConfig();

        public static class LoadConfig {
            /** ms one request group may take */
            public long biddingTimeout;
            /** ms an unshown ad stays in the cache */
            public long cacheExpire;
        }
    }

    public static class LoadInfo {
        public RequestPlan plan;
        public RequestPlan.Group requestGroup;
        public int requestCount;
        public long maxPrice;
        public long startTime;
    }

    public static class LoadResult {
        /** true while the load runs: its successes stay with its ControlImpl */
        public volatile boolean useControlCache;
        public List<AdnErrorInfo> adnErrors = Collections.synchronizedList(new ArrayList<AdnErrorInfo>());
    }
}
