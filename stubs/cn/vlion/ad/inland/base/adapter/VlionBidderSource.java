// Stand-in for the Vlion ad SDK's bidding loss reasons (cn.vlion.ad.inland.base.adapter.VlionBidderSource),
// which can't be had here; the RS adapters pass OtherReason to notifyWinPrice.
package cn.vlion.ad.inland.base.adapter;

public enum VlionBidderSource {
    OtherReason
}
