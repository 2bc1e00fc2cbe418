/*
 * Finds the mediation manager of whichever CSJ ad type is passed and returns its shown eCPM parsed
 * as a double; otherwise it hands the ad to ProjectUtil.getCsjBestEcpm.
 */
package com.my.adpoymer.util;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

/**
 * The price of a CSJ (GroMore) ad: the eCPM its mediation manager shows, else the "price" of its
 * extra info, else 0.
 */
public class CsjPriceUtil {
    public static double getPrices(Object csjAd, String codeId) {
        MediationBaseManager manager = null;
        // Any exception, including a NumberFormatException from a non-numeric eCPM, is only logged
        // with the code id and falls through to the fallback price.
        try {
            if (csjAd instanceof CSJSplashAd) {
                manager = ((CSJSplashAd) csjAd).getMediationManager();
            } else if (csjAd instanceof TTNativeAd) {
                manager = ((TTNativeAd) csjAd).getMediationManager();
            } else if (csjAd instanceof TTFullScreenVideoAd) {
                manager = ((TTFullScreenVideoAd) csjAd).getMediationManager();
            } else if (csjAd instanceof TTRewardVideoAd) {
                manager = ((TTRewardVideoAd) csjAd).getMediationManager();
            } else if (csjAd instanceof TTNativeExpressAd) {
                manager = ((TTNativeExpressAd) csjAd).getMediationManager();
            }
            if (manager != null) {
                MediationAdEcpmInfo info = manager.getShowEcpm();
                // Only a non-empty eCPM string is parsed, e.g. "35.5" returns 35.5; null or ""
                // falls through.
                if (info != null && info.getEcpm() != null && !info.getEcpm().isEmpty()) {
                    return Double.parseDouble(info.getEcpm());
                }
            }
        } catch (Exception e) {
            LogUtil.e("CsjPriceUtil " + codeId + " " + e.getMessage());
        }
        return ProjectUtil.getCsjBestEcpm(csjAd);
    }
}
