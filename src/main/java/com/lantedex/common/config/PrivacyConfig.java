/*
 * Keeps the host's privacy answers as static fields. update copies each permission flag and keeps
 * an identifier only when its flag allows it, storing "" otherwise, so update never stores null.
 */
package com.lantedex.common.config;

import com.lantedex.api.init.UMTPrivacyConfig;

/**
 * Privacy answers of the host, read by the network init managers. Filled by
 * UMTSDK.setInitConfig; identifiers are only kept when their use is allowed.
 */
public class PrivacyConfig {
    /**
     * Until update runs, every flag is true and every identifier is empty.
     */
    public static String imei = "";
    public static String mac = "";
    public static String oaid = "";
    public static String androidId = "";
    public static boolean isCanUseReadPhoneState = true;
    public static boolean isCanAppList = true;
    public static boolean isCanUseAndroidId = true;
    public static boolean isCanUseOaid = true;
    public static boolean isGetPersonAds = true;

    public static void update(UMTPrivacyConfig config) {
        // A null config leaves every field as it was.
        if (config == null) {
            return;
        }
        isCanUseReadPhoneState = config.isCanUsePhoneState();
        isCanAppList = config.canReadInstalledPackages();
        isCanUseAndroidId = config.isCanUseAndroidId();
        isCanUseOaid = config.isCanUseOaid();
        isGetPersonAds = config.canPersonalRecommend();
        imei = isCanUseReadPhoneState ? nonNull(config.getDevImei()) : "";
        // The MAC address is gated by its own query and has no stored flag.
        mac = config.isCanUseMacAddress() ? nonNull(config.getMacAddress()) : "";
        oaid = isCanUseOaid ? nonNull(config.getDevOaid()) : "";
        androidId = isCanUseAndroidId ? nonNull(config.getAndroidId()) : "";
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
