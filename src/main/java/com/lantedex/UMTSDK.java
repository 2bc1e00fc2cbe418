/*
 * Holds the process-wide init config and starts the config fetch. setInitConfig stores the config
 * and applies its debug and privacy settings. init checks that both a config and a context exist
 * before handing them to ConfigManager, and passes the fetch outcome on to the host callback. The
 * static fields are volatile, so another thread sees the config and the started flag once they are
 * written.
 */
package com.lantedex;

import android.content.Context;

import com.lantedex.api.UMTAdLoader;
import com.lantedex.api.init.UMTInitCallBack;
import com.lantedex.api.init.UMTInitConfig;
import com.lantedex.common.config.PrivacyConfig;
import com.lantedex.constant.DomainConfig;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.core.ConfigManager;
import com.lantedex.utils.BaseUtils;
import com.lantedex.utils.log.Logger;
import com.lantedex.utils.tracking.TrackingReporter;

/**
 * Entry of the mediation SDK: setInitConfig, then init (fetches the config and starts the
 * networks), then createAdLoader for each load. Loads made before the config arrives wait for it.
 */
public class UMTSDK {
    public static final String SDK_VERSION = "1.0.0";

    private static volatile UMTInitConfig initConfig;
    private static volatile boolean initStarted;

    public static void setInitConfig(Context context, UMTInitConfig config) {
        BaseUtils.setContext(context);
        // A null config is replaced with a default one, so initConfig is never null after this has
        // run.
        initConfig = config != null ? config : new UMTInitConfig();
        Logger.setDebug(initConfig.isDebug);
        PrivacyConfig.update(initConfig.privacyConfig);
    }

    public static void init(final UMTInitCallBack callBack) {
        final Context context = BaseUtils.getContext();
        // If setInitConfig has not been called, or the stored context is null, init fails with
        // SDK_NOT_INIT and fetches nothing.
        if (initConfig == null || context == null) {
            if (callBack != null) {
                callBack.onFail(ErrorConstant.SDK_NOT_INIT.getCode(), ErrorConstant.SDK_NOT_INIT.getMsg());
            }
            return;
        }
        // This is set before the fetch ends, so isInitStarted stays true even when the fetch later
        // fails.
        initStarted = true;
        // Fills the report URL only when none is set, so any value assigned earlier is kept.
        if (TrackingReporter.reportUrl == null) {
            TrackingReporter.reportUrl = DomainConfig.dataDomain + DomainConfig.DAQ_PATH;
        }
        ConfigManager.init(context, initConfig, new ConfigManager.FetchCallback() {
            @Override
            public void onResult(boolean success, int code, String msg) {
                // With a null host callback the fetch still runs; only its answer is dropped.
                if (callBack == null) {
                    return;
                }
                if (success) {
                    callBack.onSucc();
                } else {
                    callBack.onFail(code, msg);
                }
            }
        });
    }

    public static UMTAdLoader createAdLoader() {
        return new UMTAdLoader();
    }

    public static UMTInitConfig getInitConfig() {
        return initConfig;
    }

    public static String getAppId() {
        // Returns an empty string, not null, before any config is set.
        return initConfig == null ? "" : initConfig.appId;
    }

    public static boolean isInitStarted() {
        return initStarted;
    }
}
