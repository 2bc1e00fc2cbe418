package com.lantedex.api.init;

/**
 * Host settings for UMTSDK.setInitConfig: the UMT app id, the debug switch (SDK and network
 * logs), the privacy answers, and whether shake/twist ads may use the sensors.
 */
public class UMTInitConfig {
    public String appId;
    public boolean isDebug;
    public UMTPrivacyConfig privacyConfig = new UMTPrivacyConfig();
    public boolean sensorEnable;

    public static class Builder {
        private final UMTInitConfig config = new UMTInitConfig();

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder setDebug(boolean debug) {
            config.isDebug = debug;
            return this;
        }

        public Builder setPrivacyConfig(UMTPrivacyConfig privacyConfig) {
            if (privacyConfig != null) {
                config.privacyConfig = privacyConfig;
            }
            return this;
        }

        public UMTInitConfig build() {
            return config;
        }
    }
}
