/*
 * Native-ad events driven by MyNativeManger. Express loads arrive as views through
 * OnAdViewReceived, and self-render loads arrive as data through onAdReceived.
 */
package com.my.adpoymer.edimob.interfaces;

import android.view.View;

import com.my.adpoymer.edimob.model.MobNativeADInfo;
import com.my.adpoymer.edimob.view.MobAdView;

import java.util.List;

/** Callbacks of the own ADX native ads. */
public interface MyNativeListener {
    void onAdReceived(List<MobNativeADInfo> list);

    void OnAdViewReceived(List<MobAdView> list);

    void onAdDisplay();

    void onAdClick();

    void onADClosed(View view);

    void onAdFailed(String msg);
}
