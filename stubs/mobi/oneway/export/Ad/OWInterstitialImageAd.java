// Stand-in for the Oneway ad SDK's interstitial image ad (mobi.oneway.export.Ad.OWInterstitialImageAd), which can't be had
// here. loadAd reports ready on the main looper; show puts a plain full-screen view over the
// activity's content and reports show, click and close from it.
package mobi.oneway.export.Ad;

import android.app.Activity;

import mobi.oneway.export.AdListener.OWInterstitialImageAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

public class OWInterstitialImageAd extends OWFullScreenAd {
    private final OWInterstitialImageAdListener listener;

    public OWInterstitialImageAd(Activity activity, String placementId, OWInterstitialImageAdListener listener) {
        super(placementId, "interstitial image");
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
