// Stand-in for the MgMobi ad SDK's splash ad (com.mgmobi.main.info.MgMobiSplashAd), which can't be
// had here; the members MGSplashAdapter calls.
package com.mgmobi.main.info;

import android.app.Activity;
import android.view.View;

import com.mgmobi.main.showback.SplashScreenListener;

public interface MgMobiSplashAd {
    int getEcpm();

    /** The splash view, the same one on every call; it reports to the SplashScreenListener. */
    View getSplashView(Activity activity);

    void setSplashScreenListener(SplashScreenListener listener);

    void onDestory();
}
