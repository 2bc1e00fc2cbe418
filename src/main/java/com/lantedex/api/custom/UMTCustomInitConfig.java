package com.lantedex.api.custom;

import com.lantedex.api.init.UMTInitConfig;

/**
 * What a network's init manager gets: the network app id and custom JSON from the config, and
 * the host's init config.
 */
public class UMTCustomInitConfig {
    private final String adnAppId;
    private final String serverCustomConfig;
    private final UMTInitConfig umtInitConfig;

    public UMTCustomInitConfig(String adnAppId, String serverCustomConfig, UMTInitConfig umtInitConfig) {
        this.adnAppId = adnAppId;
        this.serverCustomConfig = serverCustomConfig;
        this.umtInitConfig = umtInitConfig;
    }

    public String getAdnAppId() {
        return adnAppId;
    }

    public String getServerCustomConfig() {
        return serverCustomConfig;
    }

    public UMTInitConfig getUmtInitConfig() {
        return umtInitConfig;
    }
}
