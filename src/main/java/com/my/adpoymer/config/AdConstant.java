package com.my.adpoymer.config;

/**
 * Constants of the library: where its servers are, the SDK marker classes that tell whether a
 * network's SDK is linked in, and shared timing values.
 */
public class AdConstant {
    /** SDK version sent with every request; the cached-config marker uses the same value. */
    public static final String SDK_VERSION = "5.8.17";

    /**
     * Base URL of the config, report and own-ADX server. Points at the local stand-in
     * (stubs/adserver/AdpoymerServer); change it here to use another server.
     */
    public static String AD_HOST = "http://127.0.0.1:18082";
    public static final String PATH_CONFIG = "/api/config";
    public static final String PATH_EVENT = "/api/report/event";
    public static final String PATH_BID_REPORT = "/api/report/bid";
    public static final String PATH_DAU = "/api/report/dau";
    public static final String PATH_ERROR = "/api/report/error";
    public static final String PATH_OFFLINE = "/api/report/offline";
    public static final String PATH_MONITOR = "/api/report/monitor";
    public static final String PATH_MOB_AD = "/mob/ad";
    public static final String PATH_MOB_TRACK = "/mob/track";

    /** Classes that exist only when the network's SDK is on the class path. */
    public static String INIT_GDT_SDK = "com.qq.e.comm.managers.GDTAdSdk";
    public static String INIT_KS_SDK = "com.kwad.sdk.api.KsAdSDK";
    public static String INIT_CSJ_SDK = "com.bytedance.sdk.openadsdk.TTAdSdk";
    public static String INIT_HAILIANG_QUMENG_SDK = "com.qumeng.advlib.api.AiClkAdManager";
    public static String INIT_JD_SDK = "com.jd.ad.sdk.bl.initsdk.JADYunSdk";
    public static String INIT_UBIX_SDK = "com.ubixnow.core.api.UMNAdManager";
    public static String INIT_BAIDU_SDK = "com.baidu.mobads.sdk.api.BDAdConfig";
    /** androidx fragment result API; when present the X floating fragment is used. */
    public static String AD_FRAGMENT_RESULT = "androidx.fragment.app.FragmentResultListener";

    /** Splash auto-close delay in ms, set from the config answer's JT. */
    public static int mSpreadSkipDelay = 5000;
    /** Wait in ms after a show before a missing exposure is reported as a fallback show. */
    public static long mStatisticsTypeShowAd = 3000;
    /** Connect and read timeout of the library's HTTP requests, in ms. */
    public static int HTTP_TIMEOUT = 5000;
}
