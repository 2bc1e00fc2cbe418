/*
 * Adapts the base splash view to one creative. The base view calls the overridden hooks for shown,
 * clicked, tick and closed, and this class forwards them to the creative's trackings and the
 * MySplashListener. The creative's markRendered gate lets only the first view per creative be
 * shown. The OptimizeObject can override the countdown length and, when closeOnClick is set, close
 * the splash after a click. create chooses the subclass from the layout type.
 */
package com.my.adpoymer.edimob.view.MobApi;

import android.content.Context;
import android.view.ViewGroup;

import com.my.adpoymer.edimob.interfaces.MySplashListener;
import com.my.adpoymer.edimob.model.MobNativeInfo;
import com.my.adpoymer.edimob.model.edimob.BidObject;
import com.my.adpoymer.edimob.model.edimob.OptimizeObject;
import com.my.adpoymer.edimob.view.MobAdView;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.view.newviews.splash.BaseSplashAdView;

/**
 * Splash of an own-ADX creative: loadBitmap shows it in the container (only one view per
 * creative), counts down for the creative's show time and reports shown, clicks (landing page),
 * ticks and close to the MySplashListener, with the creative's trackings.
 */
public class MobSplashBaseView extends BaseSplashAdView {
    protected final MobNativeInfo info;
    protected final BidObject bidObject;
    protected final OptimizeObject optimizeObject;
    protected final MySplashListener listener;

    public MobSplashBaseView(Context context, ViewGroup container, MobNativeInfo info, BidObject bidObject,
                             OptimizeObject optimizeObject, MySplashListener listener) {
        // Each splash gets a fresh default Config and the source tag "my", with the creative
        // passed to the base view.
        super(context, new ConfigResponseModel.Config(), container, "my", info);
        this.info = info;
        this.bidObject = bidObject;
        this.optimizeObject = optimizeObject;
        this.listener = listener;
        // The label passed for the close control is the skip text.
        fill(info.getTitle(), info.getDesc(), info.getImgUrl(), "跳过");
    }

    @Override
    public void loadBitmap(ViewGroup container) {
        // markRendered returns true only for its first call on a creative, so later loadBitmap
        // calls do nothing, even from another view of the same creative.
        if (info.markRendered()) {
            super.loadBitmap(container);
        }
    }

    @Override
    protected long showTime() {
        // A tuning show time of 3000 gives a 3000 ms countdown; a missing tuning object, or a
        // value of 0 or less, falls back to the base view's own length.
        if (optimizeObject != null && optimizeObject.getShowTime() > 0) {
            return optimizeObject.getShowTime();
        }
        return super.showTime();
    }

    @Override
    protected void onAdShown() {
        // The impression is sent once per creative, and onAdDisplay is called on each shown hook
        // with an empty message.
        info.onDisplay(mContext, this);
        if (listener != null) {
            listener.onAdDisplay("");
        }
    }

    @Override
    protected void onAdClicked() {
        // The click tracking is sent on every click, then the landing page opens, then the
        // listener hears of it.
        info.onClick(mContext);
        MobAdView.openLanding(mContext, info.getClickUrl());
        if (listener != null) {
            listener.onAdClick();
        }
        if (optimizeObject != null && optimizeObject.isCloseOnClick()) {
            // Closing here ends the splash right after the click; MySplashManager never clears
            // this flag.
            closeAd();
        }
    }

    @Override
    protected void onSplashTick(long millisUntilFinished) {
        if (listener != null) {
            listener.onADTick(millisUntilFinished);
        }
    }

    @Override
    protected void onSplashClosed() {
        if (listener != null) {
            listener.onAdClose("");
        }
    }

    public int getPrice() {
        // The bid's price is preferred, and the creative's own price is used only when no bid was
        // given.
        return bidObject == null ? info.getPrice() : bidObject.getPrice();
    }

    /** The splash view of a creative's layout type (1, 2, 21..33, other). */
    public static MobSplashBaseView create(int type, Context context, ViewGroup container, MobNativeInfo info,
                                           BidObject bid, OptimizeObject optimize, MySplashListener listener) {
        // Type 1 gives the GdtOpen layout and type 2 the OneImage layout. Types 21 through 33,
        // both ends included, give MobSplashChangeView, which keeps the type. Any other value,
        // such as 25 versus 34, falls to the last branch: 25 is a change view and 34 is
        // MobSplashApiOpenView.
        if (type == 1) {
            return new MobSplashApiGdtOpenView(context, container, info, bid, optimize, listener);
        } else if (type == 2) {
            return new MobSplashApiOneImageView(context, container, info, bid, optimize, listener);
        } else if (type >= 21 && type <= 33) {
            return new MobSplashChangeView(type, context, container, info, bid, optimize, listener);
        }
        return new MobSplashApiOpenView(context, container, info, bid, optimize, listener);
    }
}
