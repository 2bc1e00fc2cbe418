// Stand-in for the Oneway ad SDK's splash ad (mobi.oneway.export.Ad.OWSplashAd), which can't be
// had here. loadSplashAd reports ready on the main looper; showSplashAd puts a plain view in the
// container that reports show when attached and click when clicked, and finish from its skip
// control or when its countdown runs out.
package mobi.oneway.export.Ad;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import mobi.oneway.export.AdListener.OWSplashAdListener;
import mobi.oneway.export.enums.OnewaySdkError;

import adstub.AdStandIn;

public class OWSplashAd {
    static final long SPLASH_MILLIS = 5000;

    private final String placementId;
    private final OWSplashAdListener listener;
    private boolean loaded;
    private boolean destroyed;
    private AdStandIn.AdFrame splashView;

    public OWSplashAd(Activity activity, String placementId, OWSplashAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadSplashAd() {
        AdStandIn.post(() -> {
            if (destroyed) {
                return;
            }
            if (AdStandIn.fails(placementId)) {
                listener.onAdError(OnewaySdkError.NO_FILL, "no ad for placement " + placementId);
                return;
            }
            loaded = true;
            listener.onAdReady();
        });
    }

    public int getEcpm() {
        return loaded ? StandInViews.AD.ecpm() : 0;
    }

    public void showSplashAd(ViewGroup container) {
        if (!loaded || destroyed) {
            AdStandIn.post(() -> listener.onAdError(OnewaySdkError.SHOW_ERROR, "ad not ready"));
            return;
        }
        final AdStandIn.AdFrame view = StandInViews.AD.embedded(container.getContext(), "splash", 0, () -> {
            listener.onAdShow();
            AdStandIn.postDelayed(() -> {
                if (splashView != null && splashView.close()) {
                    listener.onAdFinish();
                }
            }, SPLASH_MILLIS);
        }, listener::onAdClick, listener::onAdFinish);
        splashView = view;
        container.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void destory() {
        destroyed = true;
        if (splashView != null) {
            splashView.close();
            splashView = null;
        }
    }
}
