// Part of the stand-in for the MgMobi ad SDK (com.mgmobi), which can't be had here: the express
// feed ad handed back by MgMobiNative.onCreateFeed. render() reports render success on the main
// looper; its view reports show when attached, click when clicked and dislike from its close
// control.
package com.mgmobi.main;

import android.app.Activity;
import android.view.View;

import com.mgmobi.main.info.MgAdInteractionListener;
import com.mgmobi.main.info.MgMobiAD;
import com.mgmobi.main.info.MgMobiFeedAd;

import adstub.AdStandIn;

final class MgFeedAdImpl implements MgMobiFeedAd {
    private final MgMobiAD request;
    private MgAdInteractionListener listener;
    private View feedView;

    MgFeedAdImpl(MgMobiAD request) {
        this.request = request;
    }

    @Override
    public void setMgInteractionListener(MgAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void render() {
        AdStandIn.post(() -> {
            if (listener != null) {
                listener.onRenderSuccess();
            }
        });
    }

    @Override
    public View getFeedView(Activity activity) {
        if (feedView == null) {
            feedView = StandInViews.AD.embedded(activity, "feed", request.getHeight(), () -> {
                if (listener != null) {
                    listener.onAdShow();
                }
            }, () -> {
                if (listener != null) {
                    listener.onClicked();
                }
            }, () -> {
                if (listener != null) {
                    listener.onDislikeClicked();
                }
            });
        }
        return feedView;
    }

    @Override
    public long getECPM() {
        return StandInViews.AD.ecpm();
    }
}
