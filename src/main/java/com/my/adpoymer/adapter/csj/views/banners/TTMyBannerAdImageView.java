package com.my.adpoymer.adapter.csj.views.banners;

import android.content.Context;

import com.my.adpoymer.interfaces.BannerListener;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.view.BannerPlainView;
import com.qumeng.advlib.core.IMultiAdObject;

/** Banner template of a Qumeng ad for GroMore; render() fills it, the caller adds it. */
public class TTMyBannerAdImageView extends BannerPlainView {
    public TTMyBannerAdImageView(Context context, ConfigResponseModel.Config bean, String platform, IMultiAdObject ad,
                                 BannerListener listener, int drawType) {
        super(false, context, bean, platform, ad, listener, drawType);
    }
}
