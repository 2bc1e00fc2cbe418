package com.my.adpoymer.interfaces;

import android.view.View;

import java.util.List;

/** Callbacks of a MyAdView: the view that was shown, clicked or closed. */
public interface INativeListener {
    void onAdReceived(List list);

    void OnAdViewReceived(List<? extends View> list);

    void onAdDisplay(View view);

    void onAdClick();

    void onADClosed(View view);

    void onAdFailed(String msg);
}
