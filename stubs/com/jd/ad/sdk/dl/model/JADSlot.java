// Stand-in for the closed JD ad SDK class com.jd.ad.sdk.dl.model.JADSlot: the request description.
package com.jd.ad.sdk.dl.model;

public class JADSlot {
    String slotId;
    float width, height, imageWidth, imageHeight, tolerateTime;
    int adType, skipTime;
    boolean closeButtonHidden;

    public String getSlotID() {
        return slotId;
    }

    public static class Builder {
        private final JADSlot slot = new JADSlot();

        public Builder setSlotID(String id) {
            slot.slotId = id;
            return this;
        }

        public Builder setSize(float w, float h) {
            slot.width = w;
            slot.height = h;
            return this;
        }

        public Builder setImageSize(float w, float h) {
            slot.imageWidth = w;
            slot.imageHeight = h;
            return this;
        }

        public Builder setAdType(int type) {
            slot.adType = type;
            return this;
        }

        public Builder setSkipTime(int seconds) {
            slot.skipTime = seconds;
            return this;
        }

        public Builder setTolerateTime(float seconds) {
            slot.tolerateTime = seconds;
            return this;
        }

        public Builder setCloseButtonHidden(boolean hidden) {
            slot.closeButtonHidden = hidden;
            return this;
        }

        public JADSlot build() {
            return slot;
        }
    }
}
