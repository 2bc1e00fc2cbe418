// Stand-in for the closed GDT (Tencent YLH) SDK entry class com.qq.e.comm.managers.GDTAdSdk: init stores the
// app id, start reports success on the main looper.
package com.qq.e.comm.managers;

import android.content.Context;

import adstub.AdStandIn;

public final class GDTAdSdk {
    private static volatile String appId;

    private GDTAdSdk() {
    }

    public static void initWithoutStart(Context context, String id) {
        appId = id;
    }

    public static void start(final OnStartListener listener) {
        AdStandIn.post(() -> {
            if (listener == null) return;
            if (appId == null || appId.isEmpty()) listener.onStartFailed(new IllegalStateException("initWithoutStart not called"));
            else listener.onStartSuccess();
        });
    }

    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }
}
