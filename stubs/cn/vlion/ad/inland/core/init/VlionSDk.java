// Stand-in for the Vlion ad SDK's entry point (cn.vlion.ad.inland.core.init.VlionSDk, sic), which
// can't be had here. init stores the config and the application; RSInitManager reports success
// when it returns.
package cn.vlion.ad.inland.core.init;

import android.app.Application;
import android.util.Log;

import cn.vlion.ad.inland.base.util.init.VlionSdkConfig;

public class VlionSDk {
    private static final int SDK_VERSION_CODE = 100;

    private static Application application;
    private static VlionSdkConfig config;
    private static boolean personalizedAdState = true;

    private VlionSDk() {
    }

    public static void init(Application app, VlionSdkConfig sdkConfig) {
        application = app;
        config = sdkConfig;
        if (sdkConfig != null && sdkConfig.isEnableLog()) {
            Log.d("Vlion", "init appId=" + sdkConfig.getAppId() + ", personalized=" + personalizedAdState);
        }
    }

    public static void setPersonalizedAdState(boolean state) {
        personalizedAdState = state;
    }

    public static int getSdkVersionCode() {
        return SDK_VERSION_CODE;
    }
}
