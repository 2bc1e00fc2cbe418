package com.my.adpoymer.view;

import android.content.Context;

import com.my.adpoymer.interfaces.INativeListener;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.provider.MyLoadLibrary;

/**
 * The native template view of a network's self-render ad, handed to the host through
 * OnAdViewReceived: reports shown, clicked and closed (the close control) to its INativeListener.
 * The leading boolean of the bidding form asks for the library's own click statistic.
 */
public class MyAdView extends AdPlainView {
    private final INativeListener listener;
    private final boolean bidding;
    private boolean clickReported;

    public MyAdView(Context context, ConfigResponseModel.Config bean, String platform, Object ad, INativeListener listener) {
        this(false, context, bean, platform, ad, listener);
    }

    public MyAdView(boolean bidding, Context context, ConfigResponseModel.Config bean, String platform, Object ad,
                    INativeListener listener) {
        super(context, bean, platform, ad);
        this.bidding = bidding;
        this.listener = listener;
        AdMaterial m = AdMaterial.of(ad);
        fill(m.title, m.desc, m.imageUrl, "×");
        setMinimumHeight(com.my.adpoymer.util.ProjectUtil.dip2px(context, 200));
    }

    /** The network's ad object this view shows. */
    public Object getObject() {
        return mAd;
    }

    /** The template style: 1, image with title and description. */
    public int getAdStile() {
        return 1;
    }

    @Override
    protected void onAdShown() {
        if (listener != null) {
            listener.onAdDisplay(this);
        }
    }

    @Override
    protected void onAdClicked() {
        if (bidding && !clickReported) {
            clickReported = true;
            MyLoadLibrary.tcAdvertisementClick(mBean.getTc(), checked ->
                    ViewUtils.pushCacheStatics(mContext, mBean, 3, checked ? "300" : "0"));
        }
        if (listener != null) {
            listener.onAdClick();
        }
    }

    @Override
    protected void onAdClosed() {
        if (listener != null) {
            listener.onADClosed(this);
        }
    }
}
