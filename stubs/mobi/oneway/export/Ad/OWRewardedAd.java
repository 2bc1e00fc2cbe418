// Stand-in for the Oneway ad SDK's reward video ad (mobi.oneway.export.Ad.OWRewardedAd), which can't be had
// here. loadAd reports ready on the main looper; show puts a plain full-screen view over the
// activity's content and reports show, click and close from it. A reward video closed after it was shown
// reports finish (the reward) before the close.
package mobi.oneway.export.Ad;

import android.app.Activity;

import mobi.oneway.export.AdListener.OWRewardedAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

public class OWRewardedAd extends OWFullScreenAd {
    private final OWRewardedAdListener listener;

    public OWRewardedAd(Activity activity, String placementId, OWRewardedAdListener listener) {
        super(placementId, "reward video");
        this.listener = listener;
    }

    @Override
    void ready() {
        listener.onAdReady();
    }

    @Override
    void error(OnewaySdkError error, String msg) {
        listener.onSdkError(error, msg);
    }

    @Override
    void shown(String id) {
        listener.onAdShow(id);
    }

    @Override
    void clicked(String id) {
        listener.onAdClick(id);
    }

    @Override
    void finished(String id, OnewayAdCloseType type, String extra) {
        listener.onAdFinish(id, type, extra);
    }

    @Override
    void closed(String id, OnewayAdCloseType type) {
        listener.onAdClose(id, type);
    }
}
