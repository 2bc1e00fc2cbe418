// Stand-in for the closed UBiX SDK class com.ubixnow.core.api.UMNAdConfig: the init settings.
package com.ubixnow.core.api;

public class UMNAdConfig {
    String appId;
    boolean debug;
    UMNPrivacyConfig privacyConfig;

    public static class Builder {
        private final UMNAdConfig config = new UMNAdConfig();

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder setDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder setPrivacyConfig(UMNPrivacyConfig privacy) {
            config.privacyConfig = privacy;
            return this;
        }

        public UMNAdConfig build() {
            return config;
        }
    }
}
