/*
 * A splash view for an IMultiAdObject that forwards all arguments to SpreadSplashView, which reads
 * the ad's material through AdMaterial.of and reports to the SpreadListener during the countdown.
 */
package com.my.adpoymer.view.qumeng;

import android.content.Context;
import android.view.ViewGroup;

import com.my.adpoymer.interfaces.SpreadListener;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.view.newviews.splash.SpreadSplashView;
import com.qumeng.advlib.core.IMultiAdObject;

/** Splash template of a Qumeng self-render ad; shown with loadBitmap. */
public class SplashQuMengGDTOpenView extends SpreadSplashView {
    public SplashQuMengGDTOpenView(Context context, ConfigResponseModel.Config bean, ViewGroup container, String platform,
              IMultiAdObject ad, boolean needReport, boolean canClose, SpreadListener listener) {
        super(context, bean, container, platform, ad, needReport, listener);
    }
}
