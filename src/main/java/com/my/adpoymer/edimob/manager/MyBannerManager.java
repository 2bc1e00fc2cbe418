/*
 * The own-server banner. loadAd requests one creative. When it arrives, onLoaded builds the banner
 * view, sets its size and wires its shown, clicked and closed events to the listener with empty
 * messages. It then signals onAdReady. The view stays null until a load succeeds, so getBannerview
 * and showBanner only give results after onAdReady.
 */
package com.my.adpoymer.edimob.manager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.my.adpoymer.edimob.interfaces.MyBannerListener;
import com.my.adpoymer.edimob.view.MobAdView;
import com.my.adpoymer.util.ProjectUtil;

/** Own-ADX banner: loadAd, then the banner view (getBannerview / showBanner). */
public class MyBannerManager extends MobLoader {
    private final MyBannerListener listener;
    private final int style;
    private MobAdView bannerView;

    public MyBannerManager(Context context, String appKey, String appId, String slotId, String uid, int style,
                           MyBannerListener listener) {
        super(context, appKey, appId, slotId, uid);
        this.style = style;
        this.listener = listener;
    }

    public void loadAd() {
        load("banner", 1);
    }

    @Override
    protected void onLoaded() {
        bannerView = new MobAdView(context, info, "×", new MobAdView.Callback() {
            @Override
            public void onShown(MobAdView view) {
                listener.onAdDisplay("");
            }

            @Override
            public void onClicked(MobAdView view) {
                listener.onAdClick("");
            }

            @Override
            public void onClosed(MobAdView view) {
                listener.onAdClose("");
            }
        });
        // The width fills the parent. The height is 90 dp for style 1 and 120 dp for any other
        // style.
        bannerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ProjectUtil.dip2px(context, style == 1 ? 90 : 120)));
        // This is called after the view is built, so getBannerview already returns it inside
        // onAdReady.
        listener.onAdReady("");
    }

    @Override
    protected void onFailed(String message) {
        listener.onAdFailed(message);
    }

    public View getBannerview() {
        return bannerView;
    }

    public void showBanner(ViewGroup viewGroup) {
        // Does nothing before a successful load or without a target.
        if (bannerView == null || viewGroup == null) {
            return;
        }
        // The banner leaves any earlier parent, and the target is cleared so the banner becomes
        // its only child. Calling this again moves it.
        ProjectUtil.removeFromParent(bannerView);
        viewGroup.removeAllViews();
        viewGroup.addView(bannerView);
    }
}
