// Stand-in for the closed GDT SDK class com.qq.e.ads.cfg.VideoOption: video play settings (only stored).
package com.qq.e.ads.cfg;

public class VideoOption {
    public final boolean autoPlayMuted, detailPageMuted;
    public final int autoPlayPolicy;

    private VideoOption(Builder b) {
        autoPlayMuted = b.autoPlayMuted;
        detailPageMuted = b.detailPageMuted;
        autoPlayPolicy = b.autoPlayPolicy;
    }

    public static class Builder {
        boolean autoPlayMuted = true, detailPageMuted;
        int autoPlayPolicy;

        public Builder setAutoPlayMuted(boolean b) {
            autoPlayMuted = b;
            return this;
        }

        public Builder setAutoPlayPolicy(int policy) {
            autoPlayPolicy = policy;
            return this;
        }

        public Builder setDetailPageMuted(boolean b) {
            detailPageMuted = b;
            return this;
        }

        public VideoOption build() {
            return new VideoOption(this);
        }
    }
}
