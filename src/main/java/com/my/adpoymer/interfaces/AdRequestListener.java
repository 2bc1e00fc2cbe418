package com.my.adpoymer.interfaces;

/** Told when an adapter sends a request to a network and when that request ends. */
public interface AdRequestListener {
    default void onAdRequest(String platformId) {
    }

    default void onAdRequestResult(String platformId, boolean success) {
    }
}
