package com.my.adpoymer.util.refutil;

import android.content.Context;

import com.my.adpoymer.util.PreferanceUtil;

/** Request frequency control per space and ad type. */
public class NomalUtil {
    private static final long MINUTE = 60 * 1000L;

    /**
     * Allows at most rqps requests per minute for spaceId+suffix; rqps 0 or less means no limit.
     * Each allowed request is counted in the current minute's window.
     */
    public static synchronized boolean requestfrequency(Context context, String spaceId, String suffix, int rqps) {
        if (rqps <= 0 || context == null) {
            return true;
        }
        String key = "rqps_" + spaceId + suffix;
        long now = System.currentTimeMillis();
        long windowStart = PreferanceUtil.getLong(context, key + "_start");
        int count = PreferanceUtil.getInt(context, key + "_count");
        if (now - windowStart >= MINUTE) {
            windowStart = now;
            count = 0;
        }
        if (count >= rqps) {
            return false;
        }
        PreferanceUtil.saveLong(context, key + "_start", windowStart);
        PreferanceUtil.saveInt(context, key + "_count", count + 1);
        return true;
    }
}
