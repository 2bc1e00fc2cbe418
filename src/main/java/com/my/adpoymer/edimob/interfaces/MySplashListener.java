package com.my.adpoymer.edimob.interfaces;

import android.view.ViewGroup;

import com.my.adpoymer.edimob.model.edimob.BidObject;
import com.my.adpoymer.edimob.model.edimob.OptimizeObject;

/**
 * Callbacks of the own ADX splash. The 6-argument onAdReceived hands over the creative (a
 * MobNativeInfo), its bid and the container, so the receiver builds the splash view itself.
 */
public interface MySplashListener {
    void onAdReceived(String msg);

    void onAdReceived(int type, Object object, BidObject bidObject, OptimizeObject optimizeObject,
                      MySplashListener listener, ViewGroup container);

    void onAdDisplay(String msg);

    void onAdClick();

    void onAdClose(String msg);

    void onAdFailed(String msg);

    void onADTick(long millisUntilFinished);
}
