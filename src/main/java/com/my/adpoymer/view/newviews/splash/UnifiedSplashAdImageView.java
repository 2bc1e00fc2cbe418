/*
 * A splash view whose constructor hands everything to SpreadSplashView, which fills the layout
 * from the ad's material and reports to the SpreadListener as BaseSplashAdView's countdown runs.
 */
package com.my.adpoymer.view.newviews.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.my.adpoymer.interfaces.SpreadListener;
import com.my.adpoymer.model.ConfigResponseModel;

/** Splash template of a self-render ad (see SpreadSplashView); shown with loadBitmap. */
public class UnifiedSplashAdImageView extends SpreadSplashView {
    public UnifiedSplashAdImageView(Context context, ConfigResponseModel.Config bean, ViewGroup container, String platform, Object ad,
              boolean needReport, boolean canClose, SpreadListener listener) {
        super(context, bean, container, platform, ad, needReport, listener);
    }
}
