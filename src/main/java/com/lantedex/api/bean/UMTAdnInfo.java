/*
 * Immutable summary of which network won a load. It is set once through the constructor and read
 * by the host through getters.
 */
package com.lantedex.api.bean;

/**
 * Which network won a load, with which placement and at which price (eCPM, integer units).
 */
public class UMTAdnInfo {
    private final long adnId;
    private final String adnName;
    private final String adnSlotId;
    /**
     * Held as a long, so only whole units are kept and no fraction survives.
     */
    private final long ecpm;
    private final int biddingType;

    public UMTAdnInfo(long adnId, String adnName, String adnSlotId, long ecpm, int biddingType) {
        this.adnId = adnId;
        this.adnName = adnName;
        this.adnSlotId = adnSlotId;
        this.ecpm = ecpm;
        this.biddingType = biddingType;
    }

    public long getAdnId() {
        return adnId;
    }

    public String getAdnName() {
        return adnName;
    }

    public String getAdnSlotId() {
        return adnSlotId;
    }

    public long getEcpm() {
        return ecpm;
    }

    public int getBiddingType() {
        return biddingType;
    }

    @Override
    public String toString() {
        // The output leaves out biddingType.
        return "UMTAdnInfo{" + adnName + "(" + adnId + ") " + adnSlotId + " ecpm=" + ecpm + "}";
    }
}
