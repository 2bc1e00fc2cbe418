/*
 * Only the nested Builder creates an instance, and it sets just the app key, OAID and debug flag.
 * The privacy flags are constants with plain getters.
 */
package com.cat.sdk;

/**
 * Init settings handed to SadManager.initAd: the app key, the device OAID, the debug switch and
 * the privacy answers that UMTSDK and its networks may use; every permission is allowed.
 */
public class ADMConfig {
    /**
     * appKey and oaid stay null, and debug stays false, when the Builder never sets them.
     */
    private String appKey;
    private String oaid;
    private boolean debug;
    /**
     * Final constants with no setters, so the Builder cannot change them.
     */
    private final boolean canUseLocation = true;
    private final boolean canReadInstalledPackages = true;
    private final boolean canUsePhoneState = true;
    private final boolean canUseWifiState = true;
    private final boolean canUseWriteExternal = true;
    private final boolean canUseOaid = true;
    private final boolean canUseAndroidId = true;
    private final boolean canUseMacAddress = true;
    private final boolean canPersonalRecommend = true;
    private final boolean programmaticRecommend = true;

    /**
     * Private, so the Builder is the only way to make a config.
     */
    private ADMConfig() {
    }

    public String getAppKey() {
        return appKey;
    }

    public String getOaid() {
        return oaid;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isCanUseLocation() {
        return canUseLocation;
    }

    public boolean isCanReadInstalledPackages() {
        return canReadInstalledPackages;
    }

    public boolean isCanUsePhoneState() {
        return canUsePhoneState;
    }

    public boolean isCanUseWifiState() {
        return canUseWifiState;
    }

    public boolean isCanUseWriteExternal() {
        return canUseWriteExternal;
    }

    public boolean isCanUseOaid() {
        return canUseOaid;
    }

    public boolean isCanUseAndroidId() {
        return canUseAndroidId;
    }

    public boolean isCanUseMacAddress() {
        return canUseMacAddress;
    }

    public boolean isCanPersonalRecommend() {
        return canPersonalRecommend;
    }

    public boolean isProgrammaticRecommend() {
        return programmaticRecommend;
    }

    public static class Builder {
        /**
         * One config per Builder: build returns this same object, so calls made on the Builder
         * after build still change the config already handed out.
         */
        private final ADMConfig config = new ADMConfig();

        public Builder appKey(String appKey) {
            config.appKey = appKey;
            return this;
        }

        public Builder oaid(String oaid) {
            config.oaid = oaid;
            return this;
        }

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        /**
         * Does no checking, so a missing app key passes straight through.
         */
        public ADMConfig build() {
            return config;
        }
    }
}
