/*
 * A splash view that always passes needReport as true to SpreadSplashView, so impression and click
 * statistics go out along with the SpreadListener calls.
 */
package com.my.adpoymer.view.newviews.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.my.adpoymer.interfaces.SpreadListener;
import com.my.adpoymer.model.ConfigResponseModel;

/** Splash template for a portrait image; shown with loadBitmap. */
public class VerticalSplashAdImageView extends SpreadSplashView {
    public VerticalSplashAdImageView(Context context, ConfigResponseModel.Config bean, ViewGroup container,
                                     String platform, Object ad, SpreadListener listener) {
        super(context, bean, container, platform, ad, true, listener);
    }
}
