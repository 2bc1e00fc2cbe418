// Stand-in for the Meishu ad SDK's reward video load listener
// (com.meishu.sdk.core.ad.reward.RewardAdEventListener), which can't be had here.
package com.meishu.sdk.core.ad.reward;

import com.meishu.sdk.core.utils.AdErrorInfo;

import java.util.Map;

public interface RewardAdEventListener {
    void onAdReady(RewardVideoAd ad);

    void onVideoCached(RewardVideoAd ad);

    void onAdError(AdErrorInfo error);

    void onReward(Map<String, Object> extra);
}
