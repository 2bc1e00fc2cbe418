// Stand-in for the MgMobi ad SDK's splash screen listener
// (com.mgmobi.main.showback.SplashScreenListener), which can't be had here; the callbacks
// MGSplashAdapter implements.
package com.mgmobi.main.showback;

public interface SplashScreenListener {
    void showStart();

    void showEnd();

    void onAdClick();

    void onAdClose();
}
