/*
 * Initialises the network SDK with the app id, the app's label as its name and the debug flag.
 * Unlike the other managers here, success or failure comes from the SDK's callback rather than
 * from init returning. Only a throw during setup reports failure directly.
 */
package com.lantedex.network.kuaishou;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.SdkConfig;
import com.lantedex.api.UMTCustomInitManager;
import com.lantedex.api.custom.UMTCustomInitConfig;
import com.lantedex.base.adapter.ProxyAdapter;
import com.lantedex.constant.ErrorConstant;

import java.util.HashMap;

/**
 * Kuaishou (adn id 3): initialises the SDK with the network's app id and maps the reward and
 * interstitial ad types to their adapters.
 */
public class KsInitManager extends UMTCustomInitManager {

    public static final String TAG = "KsInitManager";

    @Override
    public void initAdn(Context context, UMTCustomInitConfig config) {
        try {
            // The label the package manager gives the application, turned into a string.
            String appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
            SdkConfig sdkConfig = new SdkConfig.Builder()
                    .appId(config.getAdnAppId())
                    .appName(appName)
                    .debug(config.getUmtInitConfig() != null && config.getUmtInitConfig().isDebug)
                    .setInitCallback(new KsInitCallback() {
                        @Override
                        public void onSuccess() {
                            // The result arrives through this callback, possibly after initAdn has
                            // returned.
                            callInitSuccess();
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            // The SDK's int code is passed on as a string.
                            callInitFail(code + "", msg);
                        }
                    })
                    .build();
            KsAdSDK.init(context, sdkConfig);
        } catch (Throwable e) {
            callInitFail(ErrorConstant.ADN_EXCEPTION_FAIL.getCodeString(), ErrorConstant.ADN_EXCEPTION_FAIL.getMsg() + e.getMessage());
            showException(e);
        }
    }

    @Override
    public String getAdnSDKVersion() {
        return "";
    }

    @Override
    public HashMap<Integer, Class<? extends ProxyAdapter>> initAdapter() {
        HashMap<Integer, Class<? extends ProxyAdapter>> adapterMap = new HashMap<>();
        // Keys 3 and 5 are the ad types handled; other types get no adapter from this manager.
        adapterMap.put(3, KsRewardAdapter.class);
        adapterMap.put(5, KsInterstitialAdapter.class);
        return adapterMap;
    }
}
