// Part of the stand-in for the MgMobi ad SDK (com.mgmobi), which can't be had here: the splash ad
// handed back by MgMobiNative.onCreateMgMobiAdSplash. Its view reports render success and show
// start when attached, click when clicked, close from its skip control, and show end when its
// countdown runs out.
package com.mgmobi.main;

import android.app.Activity;
import android.view.View;

import com.mgmobi.main.info.MgMobiAD;
import com.mgmobi.main.info.MgMobiSplashAd;
import com.mgmobi.main.showback.SplashScreenListener;

import adstub.AdStandIn;

final class MgSplashAdImpl implements MgMobiSplashAd {
    static final long SPLASH_MILLIS = 5000;

    private final MgMobiAD request;
    private final MgMobiNative.MgMobiSplashListener loadListener;
    private SplashScreenListener screenListener;
    private AdStandIn.AdFrame splashView;

    MgSplashAdImpl(MgMobiAD request, MgMobiNative.MgMobiSplashListener loadListener) {
        this.request = request;
        this.loadListener = loadListener;
    }

    @Override
    public int getEcpm() {
        return StandInViews.AD.ecpm();
    }

    @Override
    public View getSplashView(Activity activity) {
        if (splashView == null) {
            splashView = StandInViews.AD.embedded(activity, "splash", request.getHeight(), () -> {
                loadListener.onRanderSuccess();
                if (screenListener != null) {
                    screenListener.showStart();
                }
                final AdStandIn.AdFrame shownView = splashView;
                AdStandIn.postDelayed(() -> {
                    if (shownView != null && shownView.close() && screenListener != null) {
                        screenListener.showEnd();
                    }
                }, SPLASH_MILLIS);
            }, () -> {
                if (screenListener != null) {
                    screenListener.onAdClick();
                }
            }, () -> {
                if (screenListener != null) {
                    screenListener.onAdClose();
                }
            });
        }
        return splashView;
    }

    @Override
    public void setSplashScreenListener(SplashScreenListener listener) {
        this.screenListener = listener;
    }

    @Override
    public void onDestory() {
        if (splashView != null) {
            splashView.close();
            splashView = null;
        }
    }
}
