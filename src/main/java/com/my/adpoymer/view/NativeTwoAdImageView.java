/*
 * Interstitial template built on a list of ads, with a style number that callers read back through
 * getStyle. Showing, statistics and closing are the base class's.
 */
package com.my.adpoymer.view;

import android.content.Context;

import com.my.adpoymer.interfaces.InsertListener;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.view.newviews.BaseInsertAdView;

import java.util.List;

/** Mid-page banner interstitial of the first ad of a list; shown with render. */
public class NativeTwoAdImageView extends BaseInsertAdView {
    private final int style;

    public NativeTwoAdImageView(Context context, ConfigResponseModel.Config bean, String platform, List<?> ads,
                                int style, boolean needReport, InsertListener listener) {
        // The whole list is handed on as the ad object. Which material is used from it is decided
        // by AdMaterial.of in the base constructor.
        super(context, bean, platform, ads, needReport, listener);
        this.style = style;
    }

    public int getStyle() {
        return style;
    }
}
