package com.my.adpoymer.util;

import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsSplashScreenAd;

import java.util.HashMap;

/**
 * Client-side bidding results of Kuaishou ads, the KS twin of BiddingC2SUtils: one static status
 * (10 win, 2 loss, -1 nothing to report) used by every report until it is set again.
 */
public class KsBIddingC2SUtils {
    public static final int REPORT_BIDDING_DISABLE = -1;
    public static final int REPORT_BIDDING_WIN = 10;
    public static final int REPORT_BIDDING_LOSS = 2;

    private static int reportBiddingWinLoss = REPORT_BIDDING_DISABLE;
    private static String lastReport = "";

    public static void setReportBiddingWinLoss(int status) {
        reportBiddingWinLoss = status;
    }

    /**
     * Reports the current status for a KS ad (splash, native, interstitial, reward or feed) with
     * the winning price and the highest losing price, as BiddingC2SUtils does for GDT: a win sends
     * expectCostPrice/highestLossPrice, a loss winPrice/lossReason.
     */
    public static void reportBiddingWinLoss(Object ksAd, double price, int highestLossPrice) {
        if (ksAd == null || reportBiddingWinLoss == REPORT_BIDDING_DISABLE) {
            return;
        }
        String outcome = reportBiddingWinLoss == REPORT_BIDDING_WIN ? "win" : "loss";
        lastReport = ksAd.getClass().getSimpleName() + ":" + outcome + ":" + price + ":" + highestLossPrice;
        boolean win = reportBiddingWinLoss == REPORT_BIDDING_WIN;
        HashMap<String, Object> ext = new HashMap<>();
        ext.put(win ? "expectCostPrice" : "winPrice", price);
        ext.put(win ? "highestLossPrice" : "lossReason", win ? highestLossPrice : reportBiddingWinLoss);
        if (ksAd instanceof KsSplashScreenAd) {
            if (win) ((KsSplashScreenAd) ksAd).sendWinNotification(ext); else ((KsSplashScreenAd) ksAd).sendLossNotification(ext);
        } else if (ksAd instanceof KsNativeAd) {
            if (win) ((KsNativeAd) ksAd).sendWinNotification(ext); else ((KsNativeAd) ksAd).sendLossNotification(ext);
        } else if (ksAd instanceof KsInterstitialAd) {
            if (win) ((KsInterstitialAd) ksAd).sendWinNotification(ext); else ((KsInterstitialAd) ksAd).sendLossNotification(ext);
        } else if (ksAd instanceof KsFeedAd) {
            if (win) ((KsFeedAd) ksAd).sendWinNotification(ext); else ((KsFeedAd) ksAd).sendLossNotification(ext);
        } else if (ksAd instanceof KsRewardVideoAd) {
            if (win) ((KsRewardVideoAd) ksAd).sendWinNotification(ext); else ((KsRewardVideoAd) ksAd).sendLossNotification(ext);
        }
        LogUtil.i("KS bidding " + lastReport);
    }

    /** The last report made, as "adType:win|loss:price:highestLossPrice". */
    public static String getLastReport() {
        return lastReport;
    }
}
