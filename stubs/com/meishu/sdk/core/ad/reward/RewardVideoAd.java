// Stand-in for the Meishu ad SDK's reward video ad (com.meishu.sdk.core.ad.reward.RewardVideoAd),
// which can't be had here; the members MSRewardAdapter calls.
package com.meishu.sdk.core.ad.reward;

import android.app.Activity;

import com.meishu.sdk.core.ad.AdData;
import com.meishu.sdk.core.loader.InteractionListener;

public interface RewardVideoAd {
    AdData getData();

    void setInteractionListener(InteractionListener listener);

    void setMediaListener(RewardAdMediaListener listener);

    /** Shows the video over the activity's content; closing it after it was shown pays the reward. */
    void showAd(Activity activity);
}
