/*
 * Initializes the MgMobi SDK when UMT asks the adapter to start. initAdn reads app_key and app_id
 * from the server custom config and stores the init config through SpUtils. It turns SDK logcat on
 * or off from the UMT debug flag, then calls initSDK. Success is reported from the SDK's onFinish
 * callback.
 */
package com.cat.sdk.custom.mg;

import android.content.Context;

import com.cat.sdk.utils.DeveloperLog;
import com.cat.sdk.utils.SpUtils;
import com.mgmobi.main.MgMobiInit;
import com.mgmobi.main.MgMobiNative;
import com.lantedex.api.UMTCustomInitManager;
import com.lantedex.api.custom.UMTCustomInitConfig;
import com.lantedex.api.init.UMTInitConfig;

import org.json.JSONObject;

/**
 * MG SDK 初始化管理类
 */
public class MGInitManager extends UMTCustomInitManager {
    private String tag = "MGInitManager";
    private UMTInitConfig umtInitConfig;

    //初始化 ADN SDK
    @Override
    public void initAdn(final Context context, final UMTCustomInitConfig initConfig) {
        DeveloperLog.LogE(tag,"initAdn start");
        // The app key has no fallback source: if the JSON lacks "app_key", the initial value is
        // passed to initSDK.
        String adnAppKey ="";
        try {

            JSONObject json = new JSONObject(initConfig.getServerCustomConfig());
            adnAppKey = json.getString("app_key");
        } catch (Exception e) {

        }
        String adnAppId =initConfig.getAdnAppId();
        // The JSON is parsed again for this key, so a missing "app_key" does not stop "app_id"
        // from overriding getAdnAppId.
        try {

            JSONObject json = new JSONObject(initConfig.getServerCustomConfig());
            adnAppId = json.getString("app_id");
        } catch (Exception e) {

        }
        // The UMT init config is kept in a field, and its isDebug flag is read just below.
        umtInitConfig = initConfig.getUmtInitConfig();
        DeveloperLog.LogE(tag,"initAdn app_key="+adnAppKey+",app_id="+adnAppId);

        SpUtils.editConfig(context, initConfig);
        // The logcat flag is applied before initSDK runs, so it covers the SDK's own startup.
        MgMobiInit.getInstance().setENABLE_LOGCAT(umtInitConfig.isDebug);
        MgMobiInit.getInstance().
                initSDK(context,
                        adnAppId,
                        adnAppKey,
                false,
                false,
                new MgMobiNative.MgMobiInitCallBack() {
            @Override
            public void onFinish() {
                DeveloperLog.LogE(tag,"initAdn success");
                callInitSuccess();
            }
        });
    }

    //获取 ADN SDK 版本号
    @Override
    public String getAdnSDKVersion() {
        return MgMobiInit.getInstance().getSDKVersion();
    }

}
