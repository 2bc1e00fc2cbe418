package com.lantedex.network.kuaishou;

import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.lantedex.api.bean.ReportMaterialInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the Kuaishou adapters: the numeric slot id and the creatives for the material audit.
 */
public class KsUtils {

    /**
     * Kuaishou slot ids are numbers; anything else gives 0, which the SDK rejects.
     */
    public static long getLongValue(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The interstitial ad object gives no creative URLs, so there is nothing to audit.
     */
    public static List<ReportMaterialInfo> createMaterialInfo(KsInterstitialAd ad) {
        return new ArrayList<>();
    }

    /**
     * The reward video ad object gives no creative URLs, so there is nothing to audit.
     */
    public static List<ReportMaterialInfo> createMaterialInfo(KsRewardVideoAd ad) {
        return new ArrayList<>();
    }
}
