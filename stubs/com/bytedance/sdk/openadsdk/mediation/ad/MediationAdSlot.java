// Stand-in for the closed CSJ GroMore class com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot:
// the mediation part of a request, with the extra objects handed on to custom network loaders.
package com.bytedance.sdk.openadsdk.mediation.ad;

import java.util.HashMap;
import java.util.Map;

public class MediationAdSlot {
    private final Map<String, Object> extraObject = new HashMap<>();
    private boolean muted, bidNotify;
    private MediationSplashRequestInfo splashRequestInfo;

    public Map<String, Object> getExtraObject() {
        return extraObject;
    }

    public static class Builder {
        private final MediationAdSlot slot = new MediationAdSlot();

        public Builder setBidNotify(boolean b) {
            slot.bidNotify = b;
            return this;
        }

        public Builder setExtraObject(String key, Object value) {
            slot.extraObject.put(key, value);
            return this;
        }

        public Builder setMediationSplashRequestInfo(MediationSplashRequestInfo info) {
            slot.splashRequestInfo = info;
            return this;
        }

        public Builder setMuted(boolean b) {
            slot.muted = b;
            return this;
        }

        public MediationAdSlot build() {
            return slot;
        }
    }
}
