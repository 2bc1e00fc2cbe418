// Stand-in for the Vlion ad SDK's feed listener (cn.vlion.ad.inland.core.feed.VlionFeedListener),
// which can't be had here; the callbacks RSFeedAdapter implements.
package cn.vlion.ad.inland.core.feed;

import android.view.View;

import cn.vlion.ad.inland.core.config.VlionAdError;

public interface VlionFeedListener {
    void onAdLoadSuccess(double price);

    void onAdLoadFailure(VlionAdError error);

    void onAdRenderSuccess(View view);

    void onAdRenderFailure(VlionAdError error);

    void onAdExposure();

    void onAdShowFailure(VlionAdError error);

    void onAdClick();

    void onAdClose();
}
