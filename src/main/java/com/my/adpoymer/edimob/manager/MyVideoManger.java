/*
 * Loads one reward-video creative, reports it as cached, and on showAd puts a MobAdView over the
 * screen. Once the view reports it is shown, a main-thread timer reports completion and the
 * reward. Closing the view cancels that timer first, so a close before the show time ends gives no
 * reward. showAd fails with the same code when nothing is loaded or the overlay cannot be added.
 */
package com.my.adpoymer.edimob.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.my.adpoymer.edimob.interfaces.MyVideoListener;
import com.my.adpoymer.edimob.view.MobAdView;

/**
 * Own-ADX reward video: loadAd caches the creative (onRewardVideoCached); showAd plays it full
 * screen for its show time, then reports the video complete and the reward; closing it reports
 * the close.
 */
public class MyVideoManger extends MobLoader {
    private final String rewardName;
    private final String userId;
    private final int videoType;
    private final int rewardAmount;
    private final MyVideoListener listener;
    /**
     * Main-looper handler, so the delayed reward runs on the UI thread and
     * removeCallbacksAndMessages in onClosed can cancel it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private FrameLayout overlay;
    private boolean rewarded;

    public MyVideoManger(Context context, String appKey, String appId, String slotId, String uid, String rewardName,
                         String userId, int videoType, int rewardAmount, MyVideoListener listener) {
        super(context, appKey, appId, slotId, uid);
        this.rewardName = rewardName;
        this.userId = userId;
        this.videoType = videoType;
        this.rewardAmount = rewardAmount;
        this.listener = listener;
    }

    public void loadAd() {
        load("video", 1);
    }

    @Override
    protected void onLoaded() {
        listener.onRewardVideoCached();
    }

    @Override
    protected void onFailed(String message) {
        listener.onAdFailed(message);
    }

    public void showAd() {
        if (info == null) {
            listener.onAdFailed("8508");
            return;
        }
        // Reset per show, so each showAd can reward once.
        rewarded = false;
        MobAdView video = new MobAdView(context, info, "×", new MobAdView.Callback() {
            @Override
            public void onShown(MobAdView view) {
                listener.onAdShow();
                // The delay is at least one second: a show time of 5000 waits 5000 ms, while 0 or
                // 300 waits 1000 ms. The rewarded flag lets only the first posted run report, even
                // if onShown fires more than once.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!rewarded) {
                            rewarded = true;
                            listener.onVideoComplete();
                            listener.onRewardVerify(true, rewardAmount, rewardName);
                        }
                    }
                }, Math.max(1000, info.getShowTime()));
            }

            @Override
            public void onClicked(MobAdView view) {
                listener.onAdClick();
                listener.onAdVideoBarClick();
            }

            @Override
            public void onClosed(MobAdView view) {
                // A null token drops every pending runnable on this handler, which is what stops
                // the reward after an early close.
                handler.removeCallbacksAndMessages(null);
                removeOverlay(overlay);
                listener.onAdClose();
            }
        });
        // The overlay is kept in the field so onClosed can remove it; a null result means nothing
        // was put on screen.
        overlay = showOverlay(video, true);
        if (overlay == null) {
            listener.onAdFailed("8508");
        }
    }

    public String getUserId() {
        return userId;
    }

    public int getVideoType() {
        return videoType;
    }
}
