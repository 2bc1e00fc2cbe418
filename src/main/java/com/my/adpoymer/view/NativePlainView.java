package com.my.adpoymer.view;

import android.content.Context;

import com.my.adpoymer.interfaces.NativeListener;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.provider.MyLoadLibrary;
import com.my.adpoymer.util.ProjectUtil;

/**
 * A native template view reporting to a NativeListener; render() fills it from the ad object.
 * The leading boolean marks a bidding view, whose clicks also go to the click statistic.
 */
public class NativePlainView extends AdPlainView {
    protected final NativeListener listener;
    protected final boolean bidding;
    private boolean clickReported;

    public NativePlainView(boolean bidding, Context context, ConfigResponseModel.Config bean, String platform, Object ad,
                           NativeListener listener) {
        super(context, bean, platform, ad);
        this.bidding = bidding;
        this.listener = listener;
        setMinimumHeight(ProjectUtil.dip2px(context, 200));
    }

    public void render() {
        AdMaterial m = AdMaterial.of(mAd);
        fill(m.title, m.desc, m.imageUrl, "×");
    }

    /** The template style: 1, image with title and description. */
    public int getAdStile() {
        return 1;
    }

    @Override
    protected void onAdShown() {
        if (listener != null) {
            listener.onAdDisplay();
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
