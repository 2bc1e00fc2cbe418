// Stand-in for the closed Baidu ad SDK view com.baidu.mobads.sdk.api.FeedPortraitVideoView: a "video" that
// counts the ms it has played.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.SystemClock;
import android.widget.FrameLayout;

public class FeedPortraitVideoView extends FrameLayout {
    private long startedAt = -1, played;

    public FeedPortraitVideoView(Context context) {
        super(context);
    }

    void play() {
        if (startedAt < 0) startedAt = SystemClock.uptimeMillis();
    }

    void pause() {
        if (startedAt >= 0) played += SystemClock.uptimeMillis() - startedAt;
        startedAt = -1;
    }

    public long getCurrentPosition() {
        return played + (startedAt < 0 ? 0 : SystemClock.uptimeMillis() - startedAt);
    }
}
