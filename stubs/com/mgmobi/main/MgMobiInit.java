// Stand-in for the MgMobi ad SDK's initialiser (com.mgmobi.main.MgMobiInit), which can't be had
// here: a singleton that stores the app id, key and flags and reports the end of init on the main
// looper.
package com.mgmobi.main;

import android.content.Context;
import android.util.Log;

import adstub.AdStandIn;

public class MgMobiInit {
    private static final MgMobiInit INSTANCE = new MgMobiInit();
    private static final String SDK_VERSION = "stand-in-1.0";

    private boolean enableLogcat;
    private boolean initialised;
    private String appId;
    private String appKey;

    private MgMobiInit() {
    }

    public static MgMobiInit getInstance() {
        return INSTANCE;
    }

    public void setENABLE_LOGCAT(boolean enable) {
        enableLogcat = enable;
    }

    public void initSDK(Context context, String appId, String appKey, boolean personalized, boolean useTestServer,
                        final MgMobiNative.MgMobiInitCallBack callBack) {
        this.appId = appId;
        this.appKey = appKey;
        AdStandIn.post(() -> {
            initialised = true;
            if (enableLogcat) {
                Log.d("MgMobi", "init finished, appId=" + MgMobiInit.this.appId);
            }
            if (callBack != null) {
                callBack.onFinish();
            }
        });
    }

    public String getSDKVersion() {
        return SDK_VERSION;
    }
}
