/*
 * Initialises the network SDK synchronously, reporting success as soon as init returns and failure
 * if any step throws. initAdapter gives the adapter class for the one ad type this manager serves.
 */
package com.lantedex.network.baidu;

import android.content.Context;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.lantedex.api.UMTCustomInitManager;
import com.lantedex.api.custom.UMTCustomInitConfig;
import com.lantedex.base.adapter.ProxyAdapter;
import com.lantedex.constant.ErrorConstant;

import java.util.HashMap;

/**
 * Baidu (adn id 4): initialises the SDK with the network's app id (appsid) and maps the feed ad
 * type to its adapter.
 */
public class BdInitManager extends UMTCustomInitManager {

    public static final String TAG = "BdInitManager";

    @Override
    public void initAdn(Context context, UMTCustomInitConfig config) {
        try {
            // The app id is passed as the appsid, and the builder takes the context at build time.
            new BDAdConfig.Builder().setAppsid(config.getAdnAppId()).build(context).init();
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

    @Override
    public HashMap<Integer, Class<? extends ProxyAdapter>> initAdapter() {
        HashMap<Integer, Class<? extends ProxyAdapter>> adapterMap = new HashMap<>();
        // Only key 2 is mapped, so other ad types get no adapter from this manager.
        adapterMap.put(2, BdFeedAdapter.class);
        return adapterMap;
    }
}
