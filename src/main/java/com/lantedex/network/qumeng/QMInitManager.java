/*
 * Connects the AiClkAdManager ad SDK to the UMT mediation layer. It reports the SDK and adapter
 * versions and initializes the SDK with device identifiers and permission flags read from
 * PrivacyConfig or the base class. It also pairs integer keys with the adapter classes that serve
 * them. initAdn builds a QMCustomControl, passes it through QMConfig.Builder to init, then applies
 * the personal-recommendation and twist switches before signalling success. Any Throwable along
 * the way becomes an init failure instead.
 */
package com.lantedex.network.qumeng;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.IQLocation;
import com.qumeng.advlib.core.QMConfig;
import com.qumeng.advlib.core.QMCustomControl;
import com.lantedex.api.UMTCustomInitManager;
import com.lantedex.api.custom.UMTCustomInitConfig;
import com.lantedex.base.adapter.ProxyAdapter;
import com.lantedex.common.config.PrivacyConfig;
import com.lantedex.constant.ErrorConstant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QMInitManager extends UMTCustomInitManager {

    public static final String TAG = "QMInitManager";


    @Override
    public String getAdnSDKVersion() {
        try {
            // Catching Throwable rather than Exception means a missing or mismatched SDK, such as
            // a NoClassDefFoundError or NoSuchMethodError, falls through to the empty-string
            // result instead of escaping to the caller.
            return AiClkAdManager.getSdkVersion();
        } catch (Throwable e) {
            showLog(TAG, String.valueOf(e.getMessage()));
        }
        // Reached only when the SDK version lookup threw; callers get an empty string, never null.
        return "";
    }

    @Override
    public String getAdapterVersion() {
        // Fixed adapter version, independent of whatever SDK version getAdnSDKVersion reports.
        return "1.2.0.1";
    }

    @Override
    public void initAdn(Context context, UMTCustomInitConfig config) {
        try {

            // The anonymous QMCustomControl answers the SDK's device-data queries. Each getter
            // reads PrivacyConfig or the outer instance on every call rather than using a snapshot
            // taken here.
            AiClkAdManager.getInstance().init(new QMConfig.Builder().customControl(
                    new QMCustomControl() {
                        @Override
                        public boolean isCanUseBootId() {
                            // Boot ID use is refused unconditionally, with no PrivacyConfig switch
                            // consulted.
                            return false;
                        }

                        @Override
                        public String getDevImei() {
                            return PrivacyConfig.imei;
                        }

                        @Override
                        public String getDevImsi() {
                            // IMSI, app list and location defer to QMCustomControl's own defaults
                            // instead of supplying values from this layer.
                            return super.getDevImsi();
                        }

                        @Override
                        public Map<String, Object> getCustomConfig() {
                            // A new map is built on each call and always holds the single entry
                            // lt_bt="1".
                            Map<String, Object> customConfig = new HashMap<>();
                            customConfig.put("lt_bt", "1");
                            return customConfig;
                        }

                        @Override
                        public String getAndroidId() {
                            // Android ID and OAID come from the UMT base class rather than
                            // PrivacyConfig; QMInitManager.this reaches the outer instance from
                            // inside the anonymous class.
                            return QMInitManager.this.getUMTAndroidId();
                        }

                        @Override
                        public String getMacAddress() {
                            return PrivacyConfig.mac;
                        }

                        @Override
                        public boolean isCanUsePhoneState() {
                            return PrivacyConfig.isCanUseReadPhoneState;
                        }

                        @Override
                        public boolean isCanUseAppList() {
                            return PrivacyConfig.isCanAppList;
                        }

                        @Override
                        public boolean isCanUseAndroidId() {
                            return PrivacyConfig.isCanUseAndroidId;
                        }

                        @Override
                        public List<PackageInfo> getAppList() {
                            return super.getAppList();
                        }

                        @Override
                        public String getOaid() {
                            return QMInitManager.this.getUMTOaid();
                        }

                        @Override
                        public boolean isCanUseOaid() {
                            return PrivacyConfig.isCanUseOaid;
                        }

                        @Override
                        public IQLocation getQLocation() {
                            return super.getQLocation();
                        }
                    }

            ).build(context));
            // Runs only after init returned normally; if init throws, control jumps to
            // callInitFail and neither switch is applied.
            AiClkAdManager.getInstance().setPersonalRecommend(PrivacyConfig.isGetPersonAds);
            // setSensorEnable catches its own errors, so a failure there never prevents
            // callInitSuccess from running.
            setSensorEnable(config);
            callInitSuccess();
        } catch (Throwable e) {
            // The exception message is appended to the constant's text with no separator, so a
            // message "boom" yields getMsg() immediately followed by "boom".
            callInitFail(ErrorConstant.ADN_EXCEPTION_FAIL.getCodeString(), ErrorConstant.ADN_EXCEPTION_FAIL.getMsg() + e.getMessage());
            showException(e);
        }
    }

    /**
     * 趣盟摇摆广告开关
     */
    private void setSensorEnable(UMTCustomInitConfig config) {
        try {
            // If getUmtInitConfig() returns null, the resulting NullPointerException is caught
            // below and only logged, leaving init reported as successful.
            AiClkAdManager.getInstance().setTwistSwitch(config.getUmtInitConfig().sensorEnable);
        } catch (Throwable e) {
            showException(e);
        }
    }

    @Override
    public HashMap<Integer, Class<? extends ProxyAdapter>> initAdapter() {
        // Each integer key is paired with exactly one adapter class, and a new map is built on
        // every call, so callers may modify it.
        HashMap<Integer, Class<? extends ProxyAdapter>> adapterMap = new HashMap<>();
        adapterMap.put(1, QMSplashAdapter.class);
        adapterMap.put(5, QMInterstitialAdapter.class);
        adapterMap.put(3, QMRewardAdapter.class);
        adapterMap.put(2, QMFeedAdapter.class);
        return adapterMap;
    }

}
