package com.my.adpoymer.edimob.model.edimob;

import java.util.ArrayList;
import java.util.List;

/** One bid of the own ADX: price and the creative it belongs to, plus the other bids of the round. */
public class BidObject {
    private int price;
    private String adId = "";
    private List<BidObject> adxListInfo = new ArrayList<>();

    public BidObject() {
    }

    public BidObject(int price, String adId) {
        this.price = price;
        this.adId = adId;
    }

    public int getPrice() { return price; }
    public void setPrice(int price) { this.price = price; }
    public String getAdId() { return adId; }
    public List<BidObject> getAdxListInfo() { return adxListInfo; }
    public void setAdxListInfo(List<BidObject> adxListInfo) { this.adxListInfo = adxListInfo; }
}
