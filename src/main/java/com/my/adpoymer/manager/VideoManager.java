/*
 * Loads a reward video as soon as it is built, through the request path it inherits, and plays it
 * when showAd is called; failures reach the VideoListener.
 */
package com.my.adpoymer.manager;

import android.content.Context;

import com.my.adpoymer.interfaces.VideoListener;

/**
 * Reward videos: {@code new VideoManager(activity, spaceId, listener)} loads one; after
 * VideoListener.onRewardVideoCached, {@link #showAd()} plays it.
 */
public class VideoManager extends TypeAdManager {
    private final VideoListener listener;

    public VideoManager(Context context, String spaceId, VideoListener listener) {
        super(context, "_video");
        this.listener = listener;
        // Cleared before each load; fail sets it back to true.
        AdManager.isNotRequestVideo = false;
        request(context, spaceId, listener);
    }

    public void showAd() {
        // Does nothing until an adapter has been set.
        if (adapter != null) {
            adapter.showMyAd();
        }
    }

    @Override
    protected Object listener() {
        return listener;
    }

    @Override
    protected void fail(Object l, String code) {
        AdManager.isNotRequestVideo = true;
        if (l instanceof VideoListener) {
            ((VideoListener) l).onAdFailed(code);
        }
    }
}
