// Stand-in for the closed Baidu ad SDK view com.baidu.mobads.sdk.api.XNativeView: plays a native video ad
// (a plain "Baidu video" view) and reports start, pause, resume and completion.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.FrameLayout;

import adstub.AdStandIn;

public class XNativeView extends FrameLayout {
    private FeedPortraitVideoView mVideoView;
    private NativeResponse nativeItem;
    private INativeVideoListener videoListener;
    private boolean mute;

    public XNativeView(Context context) {
        super(context);
    }

    public void setNativeItem(NativeResponse item) {
        nativeItem = item;
    }

    public void setNativeVideoListener(INativeVideoListener listener) {
        videoListener = listener;
    }

    /**
     * The flag is only stored, because nothing here makes sound, while the Baidu view mutes its
     * video's audio.
     */
    public void setVideoMute(boolean mute) {
        this.mute = mute;
    }

    /**
     * No video is decoded; a plain view and a timer stand in for playback, so onError is never
     * called, unlike the Baidu view, which reports playback errors.
     */
    public void render() {
        if (mVideoView == null) {
            mVideoView = new FeedPortraitVideoView(getContext());
            mVideoView.addView(BdStub.AD.adView(getContext(), "video", null, null, null, null, 0));
            addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mVideoView.play();
        AdStandIn.post(() -> {
            if (videoListener != null) videoListener.onRenderingStart();
        });
        long duration = nativeItem == null ? 0 : nativeItem.getDuration() * 1000L;
        AdStandIn.postDelayed(() -> {
            if (mVideoView == null || mVideoView.getCurrentPosition() < duration) return;
            mVideoView.pause();
            if (videoListener != null) videoListener.onCompletion();
        }, duration);
    }

    public void pause() {
        if (mVideoView != null) mVideoView.pause();
        if (videoListener != null) AdStandIn.post(videoListener::onPause);
    }

    public void resume() {
        if (mVideoView != null) mVideoView.play();
        if (videoListener != null) AdStandIn.post(videoListener::onResume);
    }
}
