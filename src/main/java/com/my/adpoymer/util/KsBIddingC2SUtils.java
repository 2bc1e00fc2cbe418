package com.my.adpoymer.util;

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
     * the winning price and the highest losing price.
     */
    public static void reportBiddingWinLoss(Object ksAd, double price, int highestLossPrice) {
        if (ksAd == null || reportBiddingWinLoss == REPORT_BIDDING_DISABLE) {
            return;
        }
        String outcome = reportBiddingWinLoss == REPORT_BIDDING_WIN ? "win" : "loss";
        lastReport = ksAd.getClass().getSimpleName() + ":" + outcome + ":" + price + ":" + highestLossPrice;
        LogUtil.i("KS bidding " + lastReport);
    }

    /** The last report made, as "adType:win|loss:price:highestLossPrice". */
    public static String getLastReport() {
        return lastReport;
    }
}
