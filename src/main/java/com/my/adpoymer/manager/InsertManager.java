/*
 * Starts an interstitial request as soon as it is constructed and shows the ready ad on demand;
 * the shared insert flag marks a request in flight.
 */
package com.my.adpoymer.manager;

import android.content.Context;

import com.my.adpoymer.interfaces.InsertListener;

/**
 * Interstitials: {@code new InsertManager(activity, spaceId, listener)} loads one; after
 * InsertListener.onAdReceived, {@link #showAd()} shows it.
 */
public class InsertManager extends TypeAdManager {
    private final InsertListener listener;

    public InsertManager(Context context, String spaceId, InsertListener listener) {
        super(context, "_insert");
        this.listener = listener;
        // Cleared before the request starts, so the flag reads as busy; fail sets it back.
        AdManager.isNotRequestInsert = false;
        request(context, spaceId, listener);
    }

    public void showAd() {
        // Until an adapter reports a ready ad, showAd does nothing.
        if (adapter != null) {
            adapter.showMyAd();
        }
    }

    @Override
    protected Object listener() {
        return listener;
    }

    @Override
    protected void fail(Object l, String code) {
        AdManager.isNotRequestInsert = true;
        if (l instanceof InsertListener) {
            ((InsertListener) l).onAdFailed(code);
        }
    }
}
