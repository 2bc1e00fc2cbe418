/*
 * Host callbacks for a reward video; UMTRewardAd passes itself to the ad-level ones, passes
 * nothing to the video and reward ones, and routes every show failure to onVideoPlayError.
 */
package com.lantedex.api.bean;

public interface UMTRewardAdListener {
    void onAdLoaded(UMTRewardAd ad);

    void onAdShow(UMTRewardAd ad);

    void onAdClick(UMTRewardAd ad);

    void onAdDismiss(UMTRewardAd ad);

    void onError(UMTErrorInfo errorInfo);

    void onVideoPlayStart();

    void onVideoPlayError(UMTErrorInfo errorInfo);

    void onVideoPlayComplete();

    void onVideoSkip();

    void onRewardVerify();
}
