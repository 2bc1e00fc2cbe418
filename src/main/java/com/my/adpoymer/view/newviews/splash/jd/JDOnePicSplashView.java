/*
 * A splash view for a JADNative ad with no logic of its own; SpreadSplashView fills it from the
 * ad's material, and BaseSplashAdView's loadBitmap shows it and starts the countdown.
 */
package com.my.adpoymer.view.newviews.splash.jd;

import android.content.Context;
import android.view.ViewGroup;

import com.jd.ad.sdk.nativead.JADNative;
import com.my.adpoymer.interfaces.SpreadListener;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.view.newviews.splash.SpreadSplashView;

/** Splash template of a JD self-render ad; shown with loadBitmap. */
public class JDOnePicSplashView extends SpreadSplashView {
    public JDOnePicSplashView(Context context, ConfigResponseModel.Config bean, ViewGroup container, String platform, JADNative ad,
              boolean needReport, boolean canClose, SpreadListener listener) {
        super(context, bean, container, platform, ad, needReport, listener);
    }
}
