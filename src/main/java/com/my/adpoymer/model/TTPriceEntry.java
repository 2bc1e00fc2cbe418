package com.my.adpoymer.model;

import java.util.ArrayList;
import java.util.List;

/** The prices collected for one CSJ mediation request (passed as the slot extra "prices"). */
public class TTPriceEntry {
    private List<TTPrice> ttPriceLis = new ArrayList<>();

    public List<TTPrice> getTtPriceLis() {
        return ttPriceLis;
    }

    public void setTtPriceLis(List<TTPrice> ttPriceLis) {
        this.ttPriceLis = ttPriceLis;
    }
}
