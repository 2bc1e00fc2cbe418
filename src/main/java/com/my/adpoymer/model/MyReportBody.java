/*
 * Mutable report entry: strings start empty, numbers at zero and bidInfo null, and each is set
 * through its own setter with no checks.
 */
package com.my.adpoymer.model;

/**
 * One entry of an auction report: which space and platform (numeric report id), the code, the
 * rate (100 origin, 1 first success, 11 later success), the price and the bidding outcome.
 */
public class MyReportBody {
    private String spaceId = "";
    private String platformId = "";
    private String adSpaceId = "";
    private String requestId = "";
    /**
     * Kept as text, unlike the int failCode on Config.
     */
    private String code = "";
    private int rate;
    /**
     * A double here, while Config prices are ints, so a fractional price can be reported.
     */
    private double price;
    private long time;
    /**
     * Null until setBidInfo runs, so readers of getBidInfo must handle a missing outcome.
     */
    private BinInfo bidInfo;

    public String getSpaceId() { return spaceId; }
    public void setSpaceId(String spaceId) { this.spaceId = spaceId; }
    public String getPlatformId() { return platformId; }
    public void setPlatformId(String platformId) { this.platformId = platformId; }
    public String getAdSpaceId() { return adSpaceId; }
    public void setAdSpaceId(String adSpaceId) { this.adSpaceId = adSpaceId; }
    public String getRequestId() { return requestId; }
    public void setRequestId(String requestId) { this.requestId = requestId; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public int getRate() { return rate; }
    public void setRate(int rate) { this.rate = rate; }
    public double getPrice() { return price; }
    public void setPrice(double price) { this.price = price; }
    public long getTime() { return time; }
    public void setTime(long time) { this.time = time; }
    public BinInfo getBidInfo() { return bidInfo; }
    public void setBidInfo(BinInfo bidInfo) { this.bidInfo = bidInfo; }
}
