package com.my.adpoymer.adapter.csj;

/**
 * The custom-network settings a GroMore custom loader gets as JSON from the mediation console:
 * the ad type, the draw type of the template, the network's app id and whether it bids (pd).
 */
public class CustomEntry {
    private int type;
    private int drawtype;
    private String appid = "";
    private int pd;

    public int getType() { return type; }
    public int getDrawtype() { return drawtype; }
    public String getAppid() { return appid; }
    public int getPd() { return pd; }
}
