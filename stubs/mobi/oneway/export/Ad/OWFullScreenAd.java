// Part of the stand-in for the Oneway ad SDK (mobi.oneway.export), which can't be had here: the
// common work of its interstitial, interstitial image and reward video ads. loadAd reports ready on
// the main looper; show puts a plain full-screen view over the activity's content and reports show,
// click, and on close finish (when it was shown) then close.
package mobi.oneway.export.Ad;

import android.app.Activity;

import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

import adstub.AdStandIn;

abstract class OWFullScreenAd {
    private final String placementId;
    private final String adType;
    private boolean loaded;
    private boolean destroyed;
    private boolean shown;
    private AdStandIn.AdFrame adView;

    OWFullScreenAd(String placementId, String adType) {
        this.placementId = placementId;
        this.adType = adType;
    }

    abstract void ready();

    abstract void error(OnewaySdkError error, String msg);

    abstract void shown(String id);

    abstract void clicked(String id);

    abstract void finished(String id, OnewayAdCloseType type, String extra);

    abstract void closed(String id, OnewayAdCloseType type);

    public void loadAd() {
        AdStandIn.post(() -> {
            if (destroyed) {
                return;
            }
            if (AdStandIn.fails(placementId)) {
                error(OnewaySdkError.NO_FILL, "no ad for placement " + placementId);
                return;
            }
            loaded = true;
            ready();
        });
    }

    public int getEcpm() {
        return loaded ? StandInViews.AD.ecpm() : 0;
    }

    public void show(Activity activity) {
        if (!loaded || destroyed) {
            AdStandIn.post(() -> error(OnewaySdkError.SHOW_ERROR, "ad not ready"));
            return;
        }
        shown = false;
        adView = StandInViews.AD.fullScreen(activity, adType, () -> {
            shown = true;
            shown(placementId);
        }, () -> clicked(placementId), () -> {
            OnewayAdCloseType type = shown ? OnewayAdCloseType.COMPLETED : OnewayAdCloseType.SKIPPED;
            if (shown) {
                finished(placementId, type, "");
            }
            closed(placementId, type);
        });
    }

    public void destory() {
        destroyed = true;
        if (adView != null) {
            adView.close();
            adView = null;
        }
    }
}
