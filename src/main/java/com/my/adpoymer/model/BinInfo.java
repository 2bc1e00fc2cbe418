/*
 * Plain mutable holder for seven bidding-outcome values, read and written only through paired
 * getters and setters with no checks; every field starts at zero, so an unset price or reason
 * reads as 0.
 */
package com.my.adpoymer.model;

/** The bidding outcome attached to a report body. */
public class BinInfo {
    private int outPrice;
    private int bidSucPlatform;
    private int bidFailReason;
    private int undisplayReason;
    private int upperPrice;
    /**
     * currerntRate is the only double here; the prices and reasons beside it are whole numbers.
     */
    private double currerntRate;
    private int bidFailPrice;

    public int getOutPrice() { return outPrice; }
    public void setOutPrice(int outPrice) { this.outPrice = outPrice; }
    public int getBidSucPlatform() { return bidSucPlatform; }
    public void setBidSucPlatform(int bidSucPlatform) { this.bidSucPlatform = bidSucPlatform; }
    public int getBidFailReason() { return bidFailReason; }
    public void setBidFailReason(int bidFailReason) { this.bidFailReason = bidFailReason; }
    public int getUndisplayReason() { return undisplayReason; }
    public void setUndisplayReason(int undisplayReason) { this.undisplayReason = undisplayReason; }
    public int getUpperPrice() { return upperPrice; }
    public void setUpperPrice(int upperPrice) { this.upperPrice = upperPrice; }
    public double getCurrerntRate() { return currerntRate; }
    public void setCurrerntRate(double currerntRate) { this.currerntRate = currerntRate; }
    public int getBidFailPrice() { return bidFailPrice; }
    public void setBidFailPrice(int bidFailPrice) { this.bidFailPrice = bidFailPrice; }
}
