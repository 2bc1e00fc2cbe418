/*
 * Banner template view of a self-render ad. render() fills the title, description, image and a
 * close mark from the ad object and sets the view's height. The overridden hooks forward display,
 * click and close to the BannerListener with an empty string, and the first click runs a tc check
 * whose result becomes a cache statistic only for bidding banners.
 */
package com.my.adpoymer.view;

import android.content.Context;
import android.view.ViewGroup;

import com.my.adpoymer.interfaces.BannerListener;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.provider.MyLoadLibrary;
import com.my.adpoymer.util.ProjectUtil;

/**
 * A banner template of a self-render ad. render() fills it; the caller adds it to the banner
 * layout. Reports shown, clicked and closed to the host's BannerListener.
 */
public class BannerPlainView extends AdPlainView {
    protected final BannerListener listener;
    /**
     * Picks the height in render(): 1 gives 90dp, any other value 120dp.
     */
    protected final int drawType;
    protected final boolean bidding;
    /**
     * Set on the first click, whether or not the banner is bidding, so tcAdvertisementClick runs
     * at most once per view.
     */
    private boolean clickReported;

    public BannerPlainView(boolean bidding, Context context, ConfigResponseModel.Config bean, String platform, Object ad,
                           BannerListener listener, int drawType) {
        super(context, bean, platform, ad);
        this.bidding = bidding;
        this.listener = listener;
        this.drawType = drawType;
    }

    public void render() {
        AdMaterial m = AdMaterial.of(mAd);
        fill(m.title, m.desc, m.imageUrl, "×");
        // Width follows the parent. With drawType 1 the height is dip2px(90), and with drawType 2
        // it is dip2px(120).
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ProjectUtil.dip2px(mContext, drawType == 1 ? 90 : 120)));
    }

    @Override
    protected void onAdShown() {
        if (listener != null) {
            listener.onAdDisplay("");
        }
    }

    @Override
    protected void onAdClicked() {
        if (!clickReported) {
            clickReported = true;
            // A true check sends code "300" and a false one sends "0", always with event type 3.
            MyLoadLibrary.tcAdvertisementClick(mBean.getTc(), checked -> {
                if (bidding) {
                    ViewUtils.pushCacheStatics(mContext, mBean, 3, checked ? "300" : "0");
                }
            });
        }
        // Every click reaches the listener, not only the first one.
        if (listener != null) {
            listener.onAdClick("");
        }
    }

    @Override
    protected void onAdClosed() {
        if (listener != null) {
            listener.onAdClose("");
        }
    }
}
