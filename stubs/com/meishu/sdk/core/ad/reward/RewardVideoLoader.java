// Stand-in for the Meishu ad SDK's reward video loader
// (com.meishu.sdk.core.ad.reward.RewardVideoLoader), which can't be had here. loadAd hands back an
// ad (onAdReady, then onVideoCached) on the main looper; its showAd puts a plain full-screen view
// over the activity's content. Closing it after it was shown reports video complete and the reward,
// then the close.
package com.meishu.sdk.core.ad.reward;

import android.app.Activity;
import android.content.Context;

import com.meishu.sdk.core.ad.AdData;
import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.loader.InteractionListener;
import com.meishu.sdk.core.utils.AdErrorInfo;
import com.meishu.sdk.core.utils.StandInViews;

import java.util.HashMap;
import java.util.Map;

import adstub.AdStandIn;

public class RewardVideoLoader {
    private final MsAdSlot slot;
    private final RewardAdEventListener listener;
    private boolean destroyed;

    public RewardVideoLoader(Context context, MsAdSlot slot, RewardAdEventListener listener) {
        this.slot = slot;
        this.listener = listener;
    }

    public void loadAd() {
        AdStandIn.post(() -> {
            if (destroyed) {
                return;
            }
            if (AdStandIn.fails(slot.getPid())) {
                listener.onAdError(new AdErrorInfo(AdErrorInfo.NO_FILL, "no ad for pid " + slot.getPid()));
                return;
            }
            final Ad ad = new Ad();
            listener.onAdReady(ad);
            AdStandIn.post(() -> {
                if (!destroyed) {
                    listener.onVideoCached(ad);
                }
            });
        });
    }

    /** Drops a load still pending; an ad already handed back stays usable. */
    public void destroy() {
        destroyed = true;
    }

    private final class Ad implements RewardVideoAd {
        private final AdData data = new AdData(StandInViews.AD.ecpm());
        private InteractionListener interactionListener;
        private RewardAdMediaListener mediaListener;
        private boolean shown;

        @Override
        public AdData getData() {
            return data;
        }

        @Override
        public void setInteractionListener(InteractionListener listener) {
            interactionListener = listener;
        }

        @Override
        public void setMediaListener(RewardAdMediaListener listener) {
            mediaListener = listener;
        }

        @Override
        public void showAd(Activity activity) {
            shown = false;
            StandInViews.AD.fullScreen(activity, "reward video", () -> {
                shown = true;
                if (interactionListener != null) {
                    interactionListener.onAdExposure();
                }
                if (mediaListener != null) {
                    mediaListener.onVideoStart();
                }
            }, () -> {
                if (interactionListener != null) {
                    interactionListener.onAdClicked();
                }
            }, () -> {
                if (shown) {
                    if (mediaListener != null) {
                        mediaListener.onVideoCompleted();
                    }
                    Map<String, Object> extra = new HashMap<>();
                    extra.put("pid", slot.getPid());
                    extra.put("rewardVerify", true);
                    listener.onReward(extra);
                }
                if (interactionListener != null) {
                    interactionListener.onAdClosed();
                }
            });
        }
    }
}
