/*
 * Sends client-side bidding results to an IBidding object according to one process-wide status
 * code set through setReportBiddingWinLoss. Status 0 sends a win notification with both prices.
 * The four loss codes send a loss notification carrying the winner's price and the code itself as
 * the reason. Disabled, or any other value, sends nothing. The status is static and shared by
 * every caller, and it stays in effect until it is set again.
 */
package com.my.adpoymer.util;

import com.qq.e.comm.pi.IBidding;

import java.util.HashMap;

public class BiddingC2SUtils {

    /**
     * 无需上报
     */
    public static final int REPORT_BIDDING_DISABLE = -1;
    /**
     * 上报竞胜
     */
    public static final int REPORT_BIDDING_WIN = 0;
    /**
     * 上报竞败
     */
    public static final int REPORT_BIDDING_LOSS_LOW_PRICE = 1;
    /**
     * 上报竞败
     */
    public static final int REPORT_BIDDING_LOSS_NO_AD = 2;
    /**
     * 上报竞败
     */
    public static final int REPORT_BIDDING_LOSS_AD_DATA_ERROR = 101;
    /**
     * 上报竞败
     */
    public static final int REPORT_BIDDING_LOSS_OTHER = 10001;

    /**
     * Starts disabled, so nothing is reported until a status is set.
     */
    private static int reportBiddingWinLoss = REPORT_BIDDING_DISABLE;

    /**
     * 调用二方比价上报点
     *
     * @param iBidding {@link IBidding}
     * @param expectCostPrice 当前比价胜出者价格
     * @param highestLossPrice 表示竞胜出价
     */
    public static void reportBiddingWinLoss(IBidding iBidding, double expectCostPrice, double highestLossPrice) {
        // A code outside the listed constants, for example 5, passes both checks below and sends
        // nothing.
        if (iBidding == null ||
                reportBiddingWinLoss == REPORT_BIDDING_DISABLE) {
            return;
        }
        if (reportBiddingWinLoss == REPORT_BIDDING_WIN) {
            // Both prices are autoboxed to Double in the extension map.
            HashMap<String, Object> winExt = new HashMap<String, Object>();
            winExt.put("expectCostPrice", expectCostPrice);
            winExt.put("highestLossPrice", highestLossPrice);
            iBidding.sendWinNotification(winExt);
        } else if (reportBiddingWinLoss == REPORT_BIDDING_LOSS_LOW_PRICE
                || reportBiddingWinLoss == REPORT_BIDDING_LOSS_NO_AD
                || reportBiddingWinLoss == REPORT_BIDDING_LOSS_AD_DATA_ERROR
                || reportBiddingWinLoss == REPORT_BIDDING_LOSS_OTHER) {
            HashMap<String, Object> loseExt = new HashMap<String, Object>();
            // The loss map carries expectCostPrice as "winPrice" and the current status code as
            // "lossReason"; highestLossPrice is not included. For example, status 1 with prices
            // 12.5 and 10.0 sends {winPrice=12.5, lossReason=1}.
            loseExt.put("winPrice", expectCostPrice);
            loseExt.put("lossReason", reportBiddingWinLoss);
            iBidding.sendLossNotification(loseExt);
        }
    }

    /**
     * 设置要上报的二方比价状态
     * 参考{@link #REPORT_BIDDING_DISABLE} 等常量
     */
    public static void setReportBiddingWinLoss(int reportBiddingWinLoss) {
        // This overwrites the single shared status, so it affects every later report from any
        // caller.
        BiddingC2SUtils.reportBiddingWinLoss = reportBiddingWinLoss;
    }


}
