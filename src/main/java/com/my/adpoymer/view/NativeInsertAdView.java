/*
 * Interstitial template that adds nothing to BaseInsertAdView. The constructor passes its
 * arguments on unchanged, so filling, showing, statistics and closing all come from the base
 * class.
 */
package com.my.adpoymer.view;

import android.content.Context;

import com.my.adpoymer.interfaces.InsertListener;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.view.newviews.BaseInsertAdView;

/** Full-image interstitial template of a self-render ad. */
public class NativeInsertAdView extends BaseInsertAdView {
    public NativeInsertAdView(Context context, ConfigResponseModel.Config bean, String platform, Object ad,
                              boolean needReport, InsertListener listener) {
        super(context, bean, platform, ad, needReport, listener);
    }
}
