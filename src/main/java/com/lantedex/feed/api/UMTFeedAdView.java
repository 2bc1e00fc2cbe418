package com.lantedex.feed.api;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The host's frame of a feed ad: the express view or the host's own layout goes in here.
 */
public class UMTFeedAdView extends FrameLayout {
    public UMTFeedAdView(Context context) {
        super(context);
    }
}
