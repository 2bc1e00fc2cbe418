/*
 * The own-server native manager. loadAd requests one creative. onLoaded then either builds sized
 * views or converts the creatives to data, depending on whether an express size was given. Every
 * view built here reports display and click to the same listener without saying which view fired,
 * while close passes the view itself.
 */
package com.my.adpoymer.edimob.manager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.my.adpoymer.edimob.interfaces.MyNativeListener;
import com.my.adpoymer.edimob.model.MobNativeADInfo;
import com.my.adpoymer.edimob.model.MobNativeInfo;
import com.my.adpoymer.edimob.view.MobAdView;
import com.my.adpoymer.util.ProjectUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Own-ADX native ads. With an express size (width and height above 0) the creatives arrive as
 * ready views (OnAdViewReceived); without one as self-render data (onAdReceived), which
 * NativeRender can draw into a container.
 */
public class MyNativeManger extends MobLoader {
    private final int width;
    private final int height;
    private final MyNativeListener listener;

    public MyNativeManger(Context context, String appKey, String appId, String slotId, String uid, int width, int height,
                          MyNativeListener listener) {
        super(context, appKey, appId, slotId, uid);
        this.width = width;
        this.height = height;
        this.listener = listener;
    }

    public void loadAd() {
        load("native", 1);
    }

    @Override
    protected void onLoaded() {
        // Both dimensions must be positive. For example, width 300 with height 0 takes the
        // self-render branch.
        if (width > 0 && height > 0) {
            List<MobAdView> views = new ArrayList<>();
            for (MobNativeInfo creative : response.getAds()) {
                MobAdView view = newView(creative);
                // The size is given in dp and passes through ProjectUtil.dip2px before use as
                // pixel layout parameters.
                view.setLayoutParams(new ViewGroup.LayoutParams(ProjectUtil.dip2px(context, width),
                        ProjectUtil.dip2px(context, height)));
                views.add(view);
            }
            listener.OnAdViewReceived(views);
        } else {
            List<MobNativeADInfo> list = new ArrayList<>();
            for (MobNativeInfo creative : response.getAds()) {
                // Each creative is converted with MobNativeADInfo.from, keeping the server's
                // order.
                list.add(MobNativeADInfo.from(creative));
            }
            listener.onAdReceived(list);
        }
    }

    @Override
    protected void onFailed(String message) {
        listener.onAdFailed(message);
    }

    /** Draws the loaded creative into the container. */
    public void NativeRender(ViewGroup container) {
        // Does nothing before a load or with a null container. Only the first creative is drawn.
        if (info == null || container == null) {
            return;
        }
        // The container is not cleared first, so each call adds one more view.
        container.addView(newView(info));
    }

    private MobAdView newView(MobNativeInfo creative) {
        return new MobAdView(context, creative, "×", new MobAdView.Callback() {
            @Override
            public void onShown(MobAdView view) {
                listener.onAdDisplay();
            }

            @Override
            public void onClicked(MobAdView view) {
                listener.onAdClick();
            }

            @Override
            public void onClosed(MobAdView view) {
                listener.onADClosed(view);
            }
        });
    }
}
