/*
 * Banner template with no behaviour of its own. Both constructors pass straight to
 * BannerPlainView, and the shorter one fixes bidding to false. The view is filled and sized only
 * when render() is called.
 */
package com.my.adpoymer.view;

import android.content.Context;

import com.my.adpoymer.interfaces.BannerListener;
import com.my.adpoymer.model.ConfigResponseModel;

/** Banner template (see BannerPlainView); the leading boolean marks a bidding banner. */
public class MyBannerAdImageView extends BannerPlainView {
    public MyBannerAdImageView(Context context, ConfigResponseModel.Config bean, String platform, Object ad, BannerListener listener,
              int drawType) {
        // Without the boolean the first click still runs the tc check, but no cache statistic is
        // sent.
        super(false, context, bean, platform, ad, listener, drawType);
    }

    public MyBannerAdImageView(boolean bidding, Context context, ConfigResponseModel.Config bean, String platform, Object ad,
              BannerListener listener, int drawType) {
        super(bidding, context, bean, platform, ad, listener, drawType);
    }
}
