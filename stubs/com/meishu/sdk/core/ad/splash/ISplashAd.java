// Stand-in for the Meishu ad SDK's splash ad (com.meishu.sdk.core.ad.splash.ISplashAd), which
// can't be had here; the members MSSplashAdapter calls.
package com.meishu.sdk.core.ad.splash;

import android.view.ViewGroup;

import com.meishu.sdk.core.ad.AdData;
import com.meishu.sdk.core.loader.InteractionListener;

public interface ISplashAd {
    AdData getData();

    void setInteractionListener(InteractionListener listener);

    /** Puts the splash view in the container; exposure, click and close go to the interaction listener. */
    void showAd(ViewGroup container);
}
