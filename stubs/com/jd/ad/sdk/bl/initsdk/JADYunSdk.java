// Stand-in for the closed JD ad SDK entry class com.jd.ad.sdk.bl.initsdk.JADYunSdk: init only stores the config.
package com.jd.ad.sdk.bl.initsdk;

import android.content.Context;

public final class JADYunSdk {
    static volatile JADYunSdkConfig config;

    private JADYunSdk() {
    }

    public static void init(Context context, JADYunSdkConfig sdkConfig) {
        config = sdkConfig;
    }
}
