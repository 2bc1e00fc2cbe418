// Stand-in for the closed Kuaishou SDK class com.kwad.sdk.api.KsVideoPlayConfig (only stored).
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
    boolean videoSoundEnable;

    public static class Builder {
        private final KsVideoPlayConfig config = new KsVideoPlayConfig();

        public Builder videoSoundEnable(boolean enable) {
            config.videoSoundEnable = enable;
            return this;
        }

        public KsVideoPlayConfig build() {
            return config;
        }
    }
}
