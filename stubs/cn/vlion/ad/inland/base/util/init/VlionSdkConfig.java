// Stand-in for the Vlion ad SDK's init config (cn.vlion.ad.inland.base.util.init.VlionSdkConfig),
// which can't be had here; its Builder only stores the values RSInitManager sets.
package cn.vlion.ad.inland.base.util.init;

public class VlionSdkConfig {
    private final String appId;
    private final String appKey;
    private final boolean enableLog;
    private final VlionPrivateController privateController;

    private VlionSdkConfig(Builder b) {
        appId = b.appId;
        appKey = b.appKey;
        enableLog = b.enableLog;
        privateController = b.privateController;
    }

    public String getAppId() {
        return appId;
    }

    public boolean isEnableLog() {
        return enableLog;
    }

    public static class Builder {
        private String appId;
        private String appKey;
        private boolean enableLog;
        private VlionPrivateController privateController;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder setEnableLog(boolean enableLog) {
            this.enableLog = enableLog;
            return this;
        }

        public Builder setPrivateController(VlionPrivateController privateController) {
            this.privateController = privateController;
            return this;
        }

        public VlionSdkConfig build() {
            return new VlionSdkConfig(this);
        }
    }
}
