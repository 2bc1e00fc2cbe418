package com.my.adpoymer.interfaces;

/** A price-descending waterfall has run through all its entries. */
public interface PdRequestListener {
    void onReComplete();
}
