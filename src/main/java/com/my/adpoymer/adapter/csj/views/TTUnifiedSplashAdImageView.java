/*
 * A SpreadSplashView that adds nothing and forwards every constructor argument to the parent.
 */
package com.my.adpoymer.adapter.csj.views;

import android.content.Context;

import com.my.adpoymer.interfaces.SpreadListener;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.view.newviews.splash.SpreadSplashView;

/** Splash template of a GroMore custom network's self-render ad; shown with loadBitmap(container). */
public class TTUnifiedSplashAdImageView extends SpreadSplashView {
    public TTUnifiedSplashAdImageView(Context context, ConfigResponseModel.Config bean, String platform, Object ad, boolean needReport,
              SpreadListener listener) {
        // The parent's third argument is always null here.
        super(context, bean, null, platform, ad, needReport, listener);
    }
}
