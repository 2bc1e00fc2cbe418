package com.lantedex.api.bean;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lantedex.feed.api.UMTCustomFeedAdBean;
import com.lantedex.feed.api.UMTFeedAdView;
import com.lantedex.utils.log.Logger;

/**
 * A loaded feed ad. An express ad draws its own view: render(), then register() puts that view
 * into the host's frame. A self-render ad gives its material (getMaterial); register() puts the
 * host's layout into the frame and lets the network bind the host's click views.
 */
public class UMTFeedAd {
    private final UMTCustomFeedAdBean bean;

    public UMTFeedAd(UMTCustomFeedAdBean bean) {
        this.bean = bean;
    }

    public void setFeedVideoAdListener(UMTFeedVideoAdListener listener) {
        bean.setVideoListener(listener);
    }

    public void setFeedEventListener(UMTFeedEventListener listener) {
        bean.setEventListener(listener);
    }

    public void setFeedExpressRenderListener(UMTFeedRenderListener listener) {
        bean.setRenderListener(listener);
    }

    public void render() {
        bean.performRender();
    }

    /**
     * @param container     the frame the host shows (a UMTFeedAdView, or any FrameLayout, which
     *                      then gets one)
     * @param hostLayout    the host's layout of a self-render ad, moved into the frame; may be
     *                      null
     * @param extraInfo     the host's click views; null means none
     */
    public void register(Activity activity, FrameLayout container, ViewGroup hostLayout, UMTFeedExtraInfo extraInfo) {
        if (extraInfo == null) {
            extraInfo = new UMTFeedExtraInfo();
        }
        UMTFeedAdView adView;
        if (container instanceof UMTFeedAdView) {
            adView = (UMTFeedAdView) container;
        } else {
            adView = new UMTFeedAdView(activity);
            if (container != null) {
                container.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        try {
            if (bean.isFeedExpress()) {
                moveInto(bean.getExpressView(), adView);
            } else if (hostLayout != null && hostLayout != adView) {
                moveInto(hostLayout, adView);
            }
            bean.register(activity, adView, extraInfo);
        } catch (Throwable e) {
            Logger.error(e);
        }
    }

    private static void moveInto(View view, UMTFeedAdView adView) {
        if (view == null || view.getParent() == adView) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        adView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public UMTAdnInfo getAdnInfo() {
        return bean.getAdnInfo();
    }

    public boolean isExpressAd() {
        return bean.isFeedExpress();
    }

    public UMTFeedMaterial getMaterial() {
        return bean.getMaterial();
    }

    public void onResume() {
        bean.onResume();
    }

    public void onPause() {
        bean.onPause();
    }

    public void destroy() {
        try {
            bean.performDestroy();
        } catch (Throwable e) {
            Logger.error(e);
        }
    }
}
