package com.my.adpoymer.interfaces;

import android.view.View;

/** Native bidding: events of the native views a request produced. */
public interface NativeKeepListener {
    void onAdReceived();

    void onAdClick();

    void onAdClose(View view);

    default void onAdDisplay() {
    }
}
