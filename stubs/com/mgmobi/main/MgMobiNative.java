// Stand-in for the MgMobi ad SDK's ad loader (com.mgmobi.main.MgMobiNative) and its nested
// listeners, which can't be had here. Each onCreate* call loads asynchronously on the main looper
// and hands back a stand-in ad object (a plain coloured view when shown).
package com.mgmobi.main;

import android.content.Context;

import com.mgmobi.main.info.MgMobiAD;
import com.mgmobi.main.info.MgMobiFeedAd;
import com.mgmobi.main.info.MgMobiInterstitialAd;
import com.mgmobi.main.info.MgMobiSplashAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import adstub.AdStandIn;

public class MgMobiNative {
    static final int ERROR_NO_FILL = 40001;
    static final String MSG_NO_FILL = "no ad for code id";

    MgMobiNative() {
    }

    public void onCreateFeed(final Context context, final MgMobiAD ad, final MgMobiFeedAdListener listener) {
        AdStandIn.post(() -> {
            if (AdStandIn.fails(ad.getCodeId())) {
                listener.onError(ERROR_NO_FILL, MSG_NO_FILL);
                return;
            }
            List<MgMobiFeedAd> ads = new ArrayList<>();
            int count = Math.max(1, ad.getAdCount());
            for (int i = 0; i < count; i++) {
                ads.add(new MgFeedAdImpl(ad));
            }
            listener.onMgAdFeedLoad(ads);
        });
    }

    public void onCreateInterstitial(Context context, final MgMobiAD ad, final MgMobiInterstitialADListener listener) {
        AdStandIn.post(() -> {
            if (AdStandIn.fails(ad.getCodeId())) {
                listener.onAdError(MSG_NO_FILL);
                return;
            }
            listener.onInterstitialADLoad(new MgFullScreenAdImpl(listener, null));
            listener.onInterstitialCached();
        });
    }

    public void onCreateRewardVideo(Context context, final MgMobiAD ad, final MgMoBiRewardVideoAdListener listener) {
        AdStandIn.post(() -> {
            if (AdStandIn.fails(ad.getCodeId())) {
                listener.onError(ERROR_NO_FILL, MSG_NO_FILL);
                return;
            }
            listener.onRewardVideoAdLoad(new MgFullScreenAdImpl(null, listener));
            listener.onRewardVideoCached();
        });
    }

    public void onCreateMgMobiAdSplash(Context context, final MgMobiAD ad, final MgMobiSplashListener listener) {
        AdStandIn.post(() -> {
            if (AdStandIn.fails(ad.getCodeId())) {
                listener.onError(ERROR_NO_FILL, MSG_NO_FILL);
                return;
            }
            listener.onAdSplashLoad(new MgSplashAdImpl(ad, listener));
        });
    }

    public interface MgMobiInitCallBack {
        void onFinish();
    }

    public interface MgMobiFeedAdListener {
        void onError(int code, String msg);

        void onMgAdFeedLoad(List<MgMobiFeedAd> ads);
    }

    public interface MgMobiInterstitialADListener {
        void onAdError(String msg);

        void onInterstitialADLoad(MgMobiInterstitialAd ad);

        void onInterstitialCached();

        void onAdShow();

        void onADExposure();

        void onADClicked();

        void onADClosed();
    }

    public interface MgMoBiRewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoAdLoad(MgMobiInterstitialAd ad);

        void onRewardVideoCached();

        void onAdShow();

        void onADExpose();

        void onAdVideoBarClick();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean verify, int amount, String name);

        void onReward(Map<String, Object> extra);

        void extendExtra(String extra);

        void onAdClose();
    }

    public interface MgMobiSplashListener {
        void onError(int code, String msg);

        void onAdSplashLoad(MgMobiSplashAd ad);

        void onRanderSuccess();

        void onRanderFailed();
    }
}
