// Stand-in for the closed JD ad SDK class com.jd.ad.sdk.bl.initsdk.JADYunSdkConfig: the init settings.
package com.jd.ad.sdk.bl.initsdk;

public class JADYunSdkConfig {
    String appId;
    boolean enableLog, supportMultiProcess;
    JADPrivateController privateController;

    public static class Builder {
        private final JADYunSdkConfig config = new JADYunSdkConfig();

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder setEnableLog(boolean b) {
            config.enableLog = b;
            return this;
        }

        public Builder setPrivateController(JADPrivateController controller) {
            config.privateController = controller;
            return this;
        }

        public Builder setSupportMultiProcess(boolean b) {
            config.supportMultiProcess = b;
            return this;
        }

        public JADYunSdkConfig build() {
            return config;
        }
    }
}
