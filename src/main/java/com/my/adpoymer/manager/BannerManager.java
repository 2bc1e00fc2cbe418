package com.my.adpoymer.manager;

import android.content.Context;
import android.view.ViewGroup;

import com.my.adpoymer.interfaces.BannerListener;

/**
 * Banners: {@code new BannerManager(activity, spaceId, container, listener)} loads a banner and
 * shows it in the container once it is ready (BannerListener.onAdReady).
 */
public class BannerManager extends TypeAdManager {
    private final BannerListener listener;

    public BannerManager(Context context, String spaceId, ViewGroup container, BannerListener listener) {
        super(context, "_banner");
        this.listener = listener;
        this.container = container;
        this.fetchAdOnly = 0;
        AdManager.isNotRequestBanner = false;
        request(context, spaceId, listener);
    }

    /** Shows the loaded banner in another container. */
    public void showBanner(ViewGroup viewGroup) {
        if (adapter != null && viewGroup != null) {
            adapter.showBannerAd(viewGroup);
        }
    }

    @Override
    protected Object listener() {
        return listener;
    }

    @Override
    protected void fail(Object l, String code) {
        AdManager.isNotRequestBanner = true;
        if (l instanceof BannerListener) {
            ((BannerListener) l).onAdFailed(code);
        }
    }
}
