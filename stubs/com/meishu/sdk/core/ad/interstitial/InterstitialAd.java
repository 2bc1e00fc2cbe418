// Stand-in for the Meishu ad SDK's interstitial ad (com.meishu.sdk.core.ad.interstitial.InterstitialAd),
// which can't be had here; the members MSInterstitialAdapter calls.
package com.meishu.sdk.core.ad.interstitial;

import android.app.Activity;

import com.meishu.sdk.core.ad.AdData;
import com.meishu.sdk.core.loader.InteractionListener;

public interface InterstitialAd {
    AdData getData();

    void setInteractionListener(InteractionListener listener);

    /** Shows the ad over the activity's content; exposure, click and close go to the interaction listener. */
    void showAd(Activity activity);
}
