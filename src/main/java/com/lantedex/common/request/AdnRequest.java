package com.lantedex.common.request;

import com.lantedex.base.nano.ConfigProto;
import com.lantedex.constant.AdnRegistry;

/**
 * One network placement to ask within a load: the network's config (app id, custom JSON), the
 * placement (slot id, render and bidding type, price) and its timing.
 */
public class AdnRequest {
    public AdnRegistry.AdnInfo adnInfo;
    public ConfigProto.AdnConfig adnConfig;
    public ConfigProto.AdnSlot slot;
    public Timing timing = new Timing();

    public AdnRequest(ConfigProto.AdnConfig adnConfig, ConfigProto.AdnSlot slot) {
        this.adnConfig = adnConfig;
        this.slot = slot;
    }

    public static class Timing {
        public long startTime;
        public long endTime;
    }
}
