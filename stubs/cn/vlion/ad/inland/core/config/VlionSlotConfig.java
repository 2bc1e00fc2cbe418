// Stand-in for the Vlion ad SDK's slot config (cn.vlion.ad.inland.core.config.VlionSlotConfig),
// which can't be had here; its Builder only stores the values the RS adapters set.
package cn.vlion.ad.inland.core.config;

public class VlionSlotConfig {
    private final String slotID;
    private final int tolerateTime;
    private final int imageScale;
    private final float width;
    private final float height;

    private VlionSlotConfig(Builder b) {
        slotID = b.slotID;
        tolerateTime = b.tolerateTime;
        imageScale = b.imageScale;
        width = b.width;
        height = b.height;
    }

    public String getSlotID() {
        return slotID;
    }

    public float getHeight() {
        return height;
    }

    public static class Builder {
        private String slotID;
        private int tolerateTime;
        private int imageScale;
        private float width;
        private float height;

        public Builder setSlotID(String slotID) {
            this.slotID = slotID;
            return this;
        }

        /** Seconds. */
        public Builder setTolerateTime(int tolerateTime) {
            this.tolerateTime = tolerateTime;
            return this;
        }

        public Builder setImageScale(int imageScale) {
            this.imageScale = imageScale;
            return this;
        }

        /** dp. */
        public Builder setSize(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public VlionSlotConfig build() {
            return new VlionSlotConfig(this);
        }
    }
}
