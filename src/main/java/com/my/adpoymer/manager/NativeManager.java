package com.my.adpoymer.manager;

import android.content.Context;

import com.my.adpoymer.interfaces.NativeListener;

/**
 * Native ads: {@code new NativeManager(activity, spaceId, count, listener)} loads up to count ads;
 * they arrive as views (NativeListener.OnAdViewReceived) or as self-render data (onAdReceived).
 */
public class NativeManager extends TypeAdManager {
    private final NativeListener listener;

    public NativeManager(Context context, String spaceId, int count, NativeListener listener) {
        super(context, "_natives");
        this.listener = listener;
        this.nativeCount = Math.max(1, count);
        this.fetchAdOnly = 0;
        request(context, spaceId, listener);
    }

    @Override
    protected Object listener() {
        return listener;
    }

    @Override
    protected void fail(Object l, String code) {
        if (l instanceof NativeListener) {
            ((NativeListener) l).onAdFailed(code);
        }
    }
}
