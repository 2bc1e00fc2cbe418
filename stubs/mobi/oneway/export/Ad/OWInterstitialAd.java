// Stand-in for the Oneway ad SDK's interstitial ad (mobi.oneway.export.Ad.OWInterstitialAd), which can't be had
// here. loadAd reports ready on the main looper; show puts a plain full-screen view over the
// activity's content and reports show, click and close from it.
package mobi.oneway.export.Ad;

import android.app.Activity;

import mobi.oneway.export.AdListener.OWInterstitialAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

public class OWInterstitialAd extends OWFullScreenAd {
    private final OWInterstitialAdListener listener;

    public OWInterstitialAd(Activity activity, String placementId, OWInterstitialAdListener listener) {
        super(placementId, "interstitial");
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
