/*
 * Interstitial template with no behaviour of its own: the constructor passes everything unchanged
 * to BaseInsertAdView, which handles filling, showing, statistics and closing.
 */
package com.my.adpoymer.view.newviews;

import android.content.Context;

import com.my.adpoymer.interfaces.InsertListener;
import com.my.adpoymer.model.ConfigResponseModel;

/** Interstitial template of a self-render ad (see BaseInsertAdView). */
public class OnePicInsertAdView extends BaseInsertAdView {
    public OnePicInsertAdView(Context context, ConfigResponseModel.Config bean, String platform, Object ad, boolean needReport,
              InsertListener listener) {
        super(context, bean, platform, ad, needReport, listener);
    }
}
