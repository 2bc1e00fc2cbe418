/*
 * A BaseInsertAdView that passes its arguments to the parent, with false as the fifth argument. It
 * keeps drawType in its own field.
 */
package com.my.adpoymer.adapter.csj.views.intersitial;

import android.content.Context;

import com.my.adpoymer.interfaces.InsertListener;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.view.newviews.BaseInsertAdView;

/** Interstitial template of a GroMore custom network's self-render ad; shown with show(). */
public class TTBlueInsertAdView extends BaseInsertAdView {
    /**
     * Set once in the constructor; the parent never receives it.
     */
    private final int drawType;

    public TTBlueInsertAdView(Context context, ConfigResponseModel.Config bean, String platform, int drawType, Object ad,
              InsertListener listener) {
        super(context, bean, platform, ad, false, listener);
        this.drawType = drawType;
    }
}
