package com.lantedex.splash.api;

import android.view.ViewGroup;

import com.lantedex.api.bean.AdnReadyStatus;
import com.lantedex.base.adapter.ProxyAdapter;

/**
 * Base of a network's splash adapter.
 */
public abstract class UMTCustomSplashAdapter extends ProxyAdapter {
    /** 1 = ended by itself (time over), 2 = skipped by the user */
    private int dismissType = 1;

    public abstract void show(ViewGroup container);

    public abstract AdnReadyStatus isReady();

    @Override
    public AdnReadyStatus getReadyStatus() {
        return isReady();
    }

    public void setDismissType(int dismissType) {
        this.dismissType = dismissType;
    }

    public int getDismissType() {
        return dismissType;
    }
}
