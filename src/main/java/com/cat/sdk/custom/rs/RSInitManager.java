/*
 * Initializes the ad network SDK from the mediation init config. initAdn reads app_key and app_id
 * from the server custom JSON, saves the config through SpUtils and keeps the host init config in
 * a field. It then calls vlionSdkConfig, which builds a privacy controller backed by the host
 * privacy settings, starts the SDK and reports success. getAdnSDKVersion returns the SDK version
 * code as a string.
 */
package com.cat.sdk.custom.rs;

import android.app.Application;
import android.content.Context;

import cn.vlion.ad.inland.base.util.init.VlionLocation;
import cn.vlion.ad.inland.base.util.init.VlionPrivateController;
import cn.vlion.ad.inland.base.util.init.VlionSdkConfig;
import cn.vlion.ad.inland.core.init.VlionSDk;

import com.cat.sdk.utils.DeveloperLog;
import com.cat.sdk.utils.SpUtils;
import com.lantedex.api.UMTCustomInitManager;
import com.lantedex.api.custom.UMTCustomInitConfig;
import com.lantedex.api.init.UMTInitConfig;
import com.lantedex.api.init.UMTPrivacyConfig;

import org.json.JSONObject;

public class RSInitManager extends UMTCustomInitManager {

    private String tag = "RSInitManager";
    /**
     * Assigned in initAdn before vlionSdkConfig runs, because that method reads isDebug from it.
     */
    private UMTInitConfig umtInitConfig;

    @Override
    public void initAdn(Context context, UMTCustomInitConfig umtCustomInitConfig) {
        DeveloperLog.LogE(tag, "initAdn appid=" + umtCustomInitConfig.getAdnAppId());
        // Stays empty when the server JSON is absent, malformed or lacks "app_key"; there is no
        // other source for the key.
        String app_key = "";
        try {
            JSONObject object = new JSONObject(umtCustomInitConfig.getServerCustomConfig());
            app_key = object.getString("app_key");
        }catch (Exception e){
            //忽略异常
        }
        // The configured app id is the default, replaced only by an "app_id" string in the same
        // server JSON, which is parsed a second time here.
        String app_id = umtCustomInitConfig.getAdnAppId();
        try {
            JSONObject object = new JSONObject(umtCustomInitConfig.getServerCustomConfig());
            app_id = object.getString("app_id");
        }catch (Exception e){
            //忽略异常
        }

        umtInitConfig = umtCustomInitConfig.getUmtInitConfig();
        SpUtils.editConfig(context,umtCustomInitConfig);

        //app_key 不写入日志
        DeveloperLog.LogE(tag, "initAdn app_key=***&app_id="+app_id);
        // The controller built below queries this privacy config on each call rather than copying
        // its values now.
        vlionSdkConfig(context,app_id,app_key, umtInitConfig.privacyConfig);
    }

    private void vlionSdkConfig(Context context,String appId,String appKey, final UMTPrivacyConfig privacyConfig) {
        // Permission checks delegate to the host privacy config. The IMEI is always empty and the
        // location is always a fresh default VlionLocation, whatever isCanUseLocation returns.
        VlionPrivateController vlionPrivateController = new VlionPrivateController() {
            @Override
            public boolean isCanUsePhoneState() {
                return privacyConfig.isCanUsePhoneState();
            }
            @Override
            public String getImei() {
                return "";
            }
            @Override
            public String getOaid() {
                return privacyConfig.getDevOaid();
            }
            @Override
            public boolean isCanUseLocation() {
                return privacyConfig.isCanUseLocation();
            }
            @Override
            public VlionLocation getLocation() {
                return new VlionLocation();
            }
            @Override
            public boolean isCanUseGaid() {
                // The SDK's GAID permission is answered with the host's Android ID permission.
                return privacyConfig.isCanUseAndroidId();
            }
        };
        //初始化配置
        VlionSdkConfig vlionSdkConfig = new VlionSdkConfig.Builder()
                .setAppId(appId)
                .setAppKey(appKey)
                .setEnableLog(umtInitConfig.isDebug)//开发调试模式
                .setPrivateController(vlionPrivateController)
                .build();
        VlionSDk.setPersonalizedAdState(true);
        // The context is cast to Application, so the caller must pass the application context.
        // Success is reported as soon as init returns, without waiting for any SDK callback.
        VlionSDk.init((Application) context, vlionSdkConfig);
        callInitSuccess();
    }

    /**
     * 返回adn sdk版本
     */
    @Override
    public String getAdnSDKVersion() {
        // Concatenating with "" turns the numeric version code into a string.
        return ""+VlionSDk.getSdkVersionCode();
    }
}
