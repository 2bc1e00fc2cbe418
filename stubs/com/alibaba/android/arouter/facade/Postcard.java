// Stand-in for ARouter's com.alibaba.android.arouter.facade.Postcard (ARouter is replaced, see
// ARouter.java): a request for one route path.
package com.alibaba.android.arouter.facade;

import android.content.Context;
import com.alibaba.android.arouter.launcher.ARouter;

public final class Postcard {
    private final String path;

    public Postcard(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    /** Same as navigation(null): the application context is used. */
    public Object navigation() {
        return navigation(null);
    }

    /**
     * Activity route: starts it (FLAG_ACTIVITY_NEW_TASK when the context is not an Activity) and
     * returns null. IProvider route: returns its single instance, init(Context) called on creation.
     * No route: logs and returns null.
     */
    public Object navigation(Context context) {
        return ARouter.getInstance().navigation(context, this);
    }
}
