// Stand-in for the QuMeng ad SDK (com.qumeng.advlib): one loaded ad; shown as splash,
// interstitial or reward video, or bound to the host's views as a feed ad.
package com.qumeng.advlib.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface IMultiAdObject {
    int getECPM();

    boolean isValid();

    void destroy();

    void winNotice(int price);

    void lossNotice(int price, String reason, String winner);

    String getTitle();

    String getDesc();

    String getAppLogoUrl();

    String getQMLogo();

    List<String> getImageUrls();

    /** 4 and 9 are video */
    int getMaterialType();

    View getVideoView(Context context);

    void showSplashView(ViewGroup container, SplashEventListener listener);

    void showInteractionAd(Activity activity, AdRequestParam.ADInteractionListener listener);

    void showRewardVideo(Activity activity, AdRequestParam.ADRewardVideoListener listener);

    /** Template (express) feed: the SDK draws the ad into the group. */
    void bindView(ViewGroup group, ADEventListener listener);

    /** Self-render feed: the host drew the ad; the SDK watches the container and click views. */
    void bindEvent(ViewGroup container, List<View> clickViews, ADEventListener listener);

    interface SplashEventListener {
        void onObClicked();

        void onObShow();

        void onObSkip();

        void onObTimeOver();
    }

    interface ADEventListener {
        void onADExposed();

        void onAdClick();

        void onAdFailed(String msg);
    }
}
