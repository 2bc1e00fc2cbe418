// Stand-in for the closed CSJ (Pangle) SDK class com.bytedance.sdk.openadsdk.AdSlot: the request description.
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

/**
 * Unlike the CSJ SDK's AdSlot, this stub offers no getters for what it stores, such as getCodeId,
 * apart from getMediationAdSlot; CsjAdNative reads the fields directly.
 */
public class AdSlot {
    String codeId;
    int adCount = 1, orientation, imageWidth, imageHeight;
    float expressWidth, expressHeight;
    boolean supportDeepLink;
    String userId;
    TTAdLoadType loadType;
    MediationAdSlot mediationAdSlot;

    public MediationAdSlot getMediationAdSlot() {
        return mediationAdSlot;
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setAdCount(int n) {
            slot.adCount = n;
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType type) {
            slot.loadType = type;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float w, float h) {
            slot.expressWidth = w;
            slot.expressHeight = h;
            return this;
        }

        public Builder setImageAcceptedSize(int w, int h) {
            slot.imageWidth = w;
            slot.imageHeight = h;
            return this;
        }

        public Builder setMediationAdSlot(MediationAdSlot m) {
            slot.mediationAdSlot = m;
            return this;
        }

        public Builder setOrientation(int orientation) {
            slot.orientation = orientation;
            return this;
        }

        public Builder setSupportDeepLink(boolean b) {
            slot.supportDeepLink = b;
            return this;
        }

        public Builder setUserID(String userId) {
            slot.userId = userId;
            return this;
        }

        public AdSlot build() {
            if (slot.mediationAdSlot == null) slot.mediationAdSlot = new MediationAdSlot.Builder().build();
            return slot;
        }
    }
}
