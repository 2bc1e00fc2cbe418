/*
 * A splash view for one draw type that builds a SpreadSplashView with needReport passed as true,
 * so its impression and click statistics are sent whenever the splash shows or is clicked.
 */
package com.my.adpoymer.view.newviews.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.my.adpoymer.interfaces.SpreadListener;
import com.my.adpoymer.model.ConfigResponseModel;

/** Splash template of the draw types 21..33; shown with loadBitmap. */
public class SplashChangeView extends SpreadSplashView {
    private final int drawType;

    public SplashChangeView(int drawType, Context context, ConfigResponseModel.Config bean, ViewGroup container,
                            String platform, Object ad, SpreadListener listener) {
        super(context, bean, container, platform, ad, true, listener);
        this.drawType = drawType;
    }
}
