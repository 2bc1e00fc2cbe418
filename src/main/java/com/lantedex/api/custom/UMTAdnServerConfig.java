package com.lantedex.api.custom;

/**
 * What the config says about one network placement of a request: its id, its custom JSON and
 * its bidding type (1 = the adapter reports the network's price).
 */
public class UMTAdnServerConfig {
    private final String adnSlotId;
    private final String serverCustomConfig;
    private final int biddingType;

    public UMTAdnServerConfig(String adnSlotId, String serverCustomConfig, int biddingType) {
        this.adnSlotId = adnSlotId;
        this.serverCustomConfig = serverCustomConfig;
        this.biddingType = biddingType;
    }

    public String getAdnSlotId() {
        return adnSlotId;
    }

    public String getServerCustomConfig() {
        return serverCustomConfig;
    }

    public int getBiddingType() {
        return biddingType;
    }
}
