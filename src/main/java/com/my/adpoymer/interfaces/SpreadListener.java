package com.my.adpoymer.interfaces;

/**
 * Host callbacks of a splash (SpreadAd). onAdReceived/onRenderSuccess when an ad is ready,
 * onAdDisplay when it is on screen, onAdClose when it is skipped, clicked away or timed out,
 * onAdFailed with an error code.
 */
public interface SpreadListener {
    void onAdReceived(String msg);

    void onAdDisplay(String msg);

    void onAdClick();

    void onAdClose(String msg);

    void onAdFailed(String msg);

    default void onRenderSuccess() {
    }

    /** Time left before the splash closes by itself, in ms. */
    default void onADTick(long millisUntilFinished) {
    }

    default void isSupportSplashClickEye(boolean support) {
    }

    default void onSplashClickEyeAnimationFinish() {
    }
}
