package com.my.adpoymer.manager;

import android.content.Context;

import com.my.adpoymer.interfaces.FloatListener;

/**
 * The floating ad ("_float"): {@code new FloatManager(activity, spaceId, listener)} loads one and
 * shows it as a small card over the activity (MobSuspensionView); FloatListener.onAdReceived
 * follows.
 */
public class FloatManager extends TypeAdManager {
    private final FloatListener listener;

    public FloatManager(Context context, String spaceId, FloatListener listener) {
        super(context, "_float");
        this.listener = listener;
        this.fetchAdOnly = 0;
        request(context, spaceId, listener);
    }

    @Override
    protected Object listener() {
        return listener;
    }

    @Override
    protected void fail(Object l, String code) {
        if (l instanceof FloatListener) {
            ((FloatListener) l).onAdFailed(code);
        }
    }
}
