package com.my.adpoymer.model;

import android.view.View;

/** One native view offered in a native auction: its platform, price, price rate and the view. */
public class AdConfigModel {
    private String platformId;
    private int price;
    private double cbrt;
    private View view;

    public AdConfigModel(String platformId, int price, double cbrt, View view) {
        this.platformId = platformId;
        this.price = price;
        this.cbrt = cbrt;
        this.view = view;
    }

    public String getPlatformId() { return platformId; }
    public int getPrice() { return price; }
    public double getCbrt() { return cbrt; }
    public View getView() { return view; }
}
