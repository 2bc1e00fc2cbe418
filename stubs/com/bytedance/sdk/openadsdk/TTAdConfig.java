// Stand-in for the closed CSJ SDK class com.bytedance.sdk.openadsdk.TTAdConfig: the init settings.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    String appId, appName;
    boolean useMediation;

    /**
     * Only three settings exist here; the real builder has many more.
     */
    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder useMediation(boolean use) {
            config.useMediation = use;
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
