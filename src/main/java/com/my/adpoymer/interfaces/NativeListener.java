package com.my.adpoymer.interfaces;

import android.view.View;

import java.util.List;

/**
 * Host callbacks of native ads (NativeManager): self-render data through onAdReceived, ready
 * views through OnAdViewReceived.
 */
public interface NativeListener {
    void onAdReceived(List list);

    void OnAdViewReceived(List<? extends View> list);

    void onAdDisplay();

    void onAdClick();

    void onADClosed(View view);

    void onAdFailed(String msg);
}
