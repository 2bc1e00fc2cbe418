// Stand-in for the Meishu ad SDK's ad slot (com.meishu.sdk.core.ad.MsAdSlot), which can't be had
// here; its Builder only stores the values the MS adapters set.
package com.meishu.sdk.core.ad;

public class MsAdSlot {
    private final String pid;
    private final int width;
    private final int height;
    private final int fetchCount;
    private final boolean videoMute;

    private MsAdSlot(Builder b) {
        pid = b.pid;
        width = b.width;
        height = b.height;
        fetchCount = b.fetchCount;
        videoMute = b.videoMute;
    }

    public String getPid() {
        return pid;
    }

    public int getFetchCount() {
        return fetchCount;
    }

    public static class Builder {
        private String pid;
        private int width;
        private int height;
        private int fetchCount = 1;
        private boolean videoMute;

        public Builder setPid(String pid) {
            this.pid = pid;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setFetchCount(int fetchCount) {
            this.fetchCount = fetchCount;
            return this;
        }

        public Builder setVideoMute(boolean videoMute) {
            this.videoMute = videoMute;
            return this;
        }

        public MsAdSlot build() {
            return new MsAdSlot(this);
        }
    }
}
