/*
 * Playback events of a feed ad's video. onVideoProgressUpdate passes the current position and the
 * total duration.
 */
package com.lantedex.api.bean;

public interface UMTFeedVideoAdListener {
    void onVideoLoaded();

    void onVideoStart();

    void onVideoResume();

    void onVideoProgressUpdate(long currentPosition, long duration);

    void onVideoPause();

    void onVideoFinish();

    void onVideoError(UMTErrorInfo errorInfo);

    void onVideoReady();
}
