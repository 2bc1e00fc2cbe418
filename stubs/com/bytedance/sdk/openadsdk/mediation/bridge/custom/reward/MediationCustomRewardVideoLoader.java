// Stand-in for the closed CSJ GroMore base class of custom-network reward video loaders.
package com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomLoaderBase;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;

public abstract class MediationCustomRewardVideoLoader extends MediationCustomLoaderBase {
    public abstract void showAd(Activity activity);

    public void callRewardVideoAdShow() {
        report("show", null);
    }

    public void callRewardVideoAdClick() {
        report("click", null);
    }

    public void callRewardVideoAdClosed() {
        report("close", null);
    }

    public void callRewardVideoComplete() {
        report("complete", null);
    }

    public void callRewardVideoError() {
        report("error", null);
    }

    public void callRewardVideoSkippedVideo() {
        report("skip", null);
    }

    public void callRewardVideoRewardVerify(MediationRewardItem item) {
        report("reward", item);
    }
}
