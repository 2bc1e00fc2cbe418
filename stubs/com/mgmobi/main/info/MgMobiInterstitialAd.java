// Stand-in for the MgMobi ad SDK's full-screen ad (com.mgmobi.main.info.MgMobiInterstitialAd),
// which can't be had here; the SDK hands it back for interstitials and reward videos alike.
package com.mgmobi.main.info;

import android.app.Activity;

public interface MgMobiInterstitialAd {
    int getEcpm();

    void show(Activity activity);

    void onDestory();
}
