/*
 * Lets a network's interstitial adapter report readiness through its own isReady, which
 * getReadyStatus passes on unchanged; show displays the loaded ad in the given activity.
 */
package com.lantedex.interstitial.api;

import android.app.Activity;

import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.base.adapter.ProxyAdapter;

/**
 * Base of a network's interstitial adapter.
 */
public abstract class UMTCustomInterstitialAdapter extends ProxyAdapter {

    public abstract void show(Activity activity);

    public abstract AdnReadyStatus isReady();

    @Override
    public AdnReadyStatus getReadyStatus() {
        return isReady();
    }
}
