/*
 * Interstitial template that keeps a draw type next to what BaseInsertAdView provides. The
 * constructor passes every other argument on, so layout, events, statistics and closing follow the
 * base class.
 */
package com.my.adpoymer.view;

import android.content.Context;

import com.my.adpoymer.interfaces.InsertListener;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.view.newviews.BaseInsertAdView;

/** Interstitial template of the animated draw types. */
public class NativeInsertChangeView extends BaseInsertAdView {
    private final int drawType;

    public NativeInsertChangeView(int drawType, Context context, ConfigResponseModel.Config bean, String platform,
                                  Object ad, boolean needReport, InsertListener listener) {
        super(context, bean, platform, ad, needReport, listener);
        this.drawType = drawType;
    }
}
