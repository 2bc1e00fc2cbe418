// Stand-in for the MgMobi ad SDK's express feed ad (com.mgmobi.main.info.MgMobiFeedAd), which
// can't be had here; the members MGFeedExpressAd calls.
package com.mgmobi.main.info;

import android.app.Activity;
import android.view.View;

public interface MgMobiFeedAd {
    void setMgInteractionListener(MgAdInteractionListener listener);

    /** Renders the ad; the result comes to the interaction listener on the main looper. */
    void render();

    /** The rendered ad view, the same one on every call. */
    View getFeedView(Activity activity);

    long getECPM();
}
