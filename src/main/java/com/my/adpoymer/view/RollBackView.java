package com.my.adpoymer.view;

import android.content.Context;

import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.view.newviews.BaseInsertAdView;

import java.util.List;

/**
 * The extra ("roll back") ad over the page: the first ad of the list as an interstitial card,
 * reporting its impression, click and close as native statistics.
 */
public class RollBackView extends BaseInsertAdView {
    private final int temp;

    public RollBackView(Context context, ConfigResponseModel.Config bean, String platform, List<?> ads, int temp) {
        super(context, bean, platform, ads, false, null);
        this.temp = temp;
    }

    @Override
    protected void onAdShown() {
        ViewUtils.pushStaticsNative(mContext, mBean, 2, String.valueOf(temp), this);
    }

    @Override
    protected void onAdClicked() {
        ViewUtils.pushStaticsNative(mContext, mBean, 3, String.valueOf(temp), this);
    }

    @Override
    protected void onAdClosed() {
        super.onAdClosed();
        ViewUtils.pushStaticsNative(mContext, mBean, 4, String.valueOf(temp), null);
    }
}
