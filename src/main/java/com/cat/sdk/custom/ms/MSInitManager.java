package com.cat.sdk.custom.ms;

import android.content.Context;

import com.cat.sdk.utils.DeveloperLog;
import com.cat.sdk.utils.SpUtils;
import com.lantedex.api.UMTCustomInitManager;
import com.lantedex.api.custom.UMTCustomInitConfig;

/**
 * MS (Meishu) init manager, named by the config's init_class for this custom network; its adapters
 * are found by name (MSSplashAdapter, MSFeedAdapter, ...). The adapters create their ads with
 * the slot id alone and call no SDK init, so init keeps the network's server custom config (the
 * facade's "rate") and reports success.
 */
public class MSInitManager extends UMTCustomInitManager {
    private String tag = "MSInitManager";

    @Override
    public void initAdn(Context context, UMTCustomInitConfig initConfig) {
        DeveloperLog.LogE(tag, "initAdn app_id=" + initConfig.getAdnAppId());
        SpUtils.editConfig(context, initConfig);
        callInitSuccess();
    }

    @Override
    public String getAdnSDKVersion() {
        return "";
    }
}
