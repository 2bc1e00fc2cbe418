/*
 * Starts the network SDK with the app id, the debug flag and a privacy config that reads the
 * host's answers each time the SDK asks. Success is reported right after init returns, with no SDK
 * callback. Any throw during setup reports failure with the exception message appended.
 */
package com.lantedex.network.adx;

import android.content.Context;

import com.lantedex.api.UMTCustomInitManager;
import com.lantedex.api.custom.UMTCustomInitConfig;
import com.lantedex.api.init.UMTPrivacyConfig;
import com.lantedex.constant.ErrorConstant;
import com.ubixnow.core.api.UMNAdConfig;
import com.ubixnow.core.api.UMNAdManager;
import com.ubixnow.core.api.UMNPrivacyConfig;

/**
 * ADX (adn id 1, served through the UBiX SDK): initialises the SDK with the network's app id and
 * the host's privacy answers. No adx adapter exists, so it maps no ad type (initAdapter stays
 * null) and its placements get no adapter.
 */
public class AdxInitManager extends UMTCustomInitManager {

    public static final String TAG = "AdxInitManager";

    @Override
    public void initAdn(Context context, UMTCustomInitConfig config) {
        try {
            // Falls back to a default UMTPrivacyConfig when the host gave none, so the anonymous
            // config below never reads null.
            final UMTPrivacyConfig privacy = config.getUmtInitConfig() != null && config.getUmtInitConfig().privacyConfig != null
                    ? config.getUmtInitConfig().privacyConfig : new UMTPrivacyConfig();
            UMNAdConfig adConfig = new UMNAdConfig.Builder()
                    .setAppId(config.getAdnAppId())
                    .setDebug(config.getUmtInitConfig() != null && config.getUmtInitConfig().isDebug)
                    .setPrivacyConfig(new UMNPrivacyConfig() {
                        @Override
                        public boolean isCanUseLocation() {
                            return privacy.isCanUseLocation();
                        }

                        @Override
                        public boolean isCanUsePhoneState() {
                            return privacy.isCanUsePhoneState();
                        }

                        @Override
                        public boolean appList() {
                            // The SDK's app-list question maps to the host's installed-packages
                            // permission.
                            return privacy.canReadInstalledPackages();
                        }

                        @Override
                        public boolean isCanUseWriteExternal() {
                            return privacy.isCanUseWriteExternal();
                        }
                    })
                    .build();
            UMNAdManager.getInstance().init(context, adConfig);
            // Called synchronously, so success only means init did not throw.
            callInitSuccess();
        } catch (Throwable e) {
            callInitFail(ErrorConstant.ADN_EXCEPTION_FAIL.getCodeString(), ErrorConstant.ADN_EXCEPTION_FAIL.getMsg() + e.getMessage());
            showException(e);
        }
    }

    @Override
    public String getAdnSDKVersion() {
        return "";
    }
}
