package com.my.adpoymer.model;

/** One price offered for a CSJ mediation slot, with the platform that offered it. */
public class TTPrice {
    private double price;
    private String platform;

    public TTPrice(double price, String platform) {
        this.price = price;
        this.platform = platform;
    }

    public double getPrice() { return price; }
    public String getPlatform() { return platform; }
}
