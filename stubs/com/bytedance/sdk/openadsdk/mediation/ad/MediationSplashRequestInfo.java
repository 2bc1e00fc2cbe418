// Stand-in for the closed CSJ GroMore class com.bytedance.sdk.openadsdk.mediation.ad.MediationSplashRequestInfo:
// the fallback splash source of a request (subclassed anonymously by the caller).
package com.bytedance.sdk.openadsdk.mediation.ad;

public abstract class MediationSplashRequestInfo {
    private final String adnName, appKey, appId, extra;

    public MediationSplashRequestInfo(String adnName, String appKey, String appId, String extra) {
        this.adnName = adnName;
        this.appKey = appKey;
        this.appId = appId;
        this.extra = extra;
    }
}
