// Stand-in for the QuMeng ad SDK (com.qumeng.advlib): parameters of one ad request and the
// listener types of its load and show. adType: 2 interstitial, 3 feed, 4 reward video, 6 splash.
package com.qumeng.advlib.core;

import android.os.Bundle;
import android.widget.FrameLayout;

public class AdRequestParam {
    private String adslotID;
    private int adType;
    /**
     * adCount has no getter and is never read, so a request gets one ad whatever count is set.
     */
    private int adCount = 1;
    private ADLoadListener adLoadListener;
    private Bundle extraBundle;
    private FrameLayout adViewContainer;

    public String getAdslotID() {
        return adslotID;
    }

    public int getAdType() {
        return adType;
    }

    public ADLoadListener getAdLoadListener() {
        return adLoadListener;
    }

    public Bundle getExtraBundle() {
        return extraBundle;
    }

    public FrameLayout getAdViewContainer() {
        return adViewContainer;
    }

    public interface ADLoadListener {
        void onADLoaded(IMultiAdObject ad);

        void onAdFailed(String msg);
    }

    public interface ADInteractionListener {
        void onADExposed();

        void onAdClick();

        void onAdClose(Bundle bundle);

        void onAdFailed(String msg);
    }

    public interface ADRewardVideoListener {
        void onAdShow(Bundle bundle);

        void onAdClick(Bundle bundle);

        void onAdClose(Bundle bundle);

        void onVideoComplete(Bundle bundle);

        void onVideoError(Bundle bundle);

        void onReward(Bundle bundle);

        void onSkippedVideo(Bundle bundle);
    }

    public static class Builder {
        private final AdRequestParam param = new AdRequestParam();

        public Builder adslotID(String adslotID) {
            param.adslotID = adslotID;
            return this;
        }

        public Builder adType(int adType) {
            param.adType = adType;
            return this;
        }

        public Builder adCount(int adCount) {
            param.adCount = adCount;
            return this;
        }

        public Builder adLoadListener(ADLoadListener listener) {
            param.adLoadListener = listener;
            return this;
        }

        public Builder extraBundle(Bundle bundle) {
            param.extraBundle = bundle;
            return this;
        }

        public Builder adViewContainer(FrameLayout container) {
            param.adViewContainer = container;
            return this;
        }

        public AdRequestParam build() {
            return param;
        }
    }
}
