package com.calvafen.base;

/**
 * The base module's build flags, as its build would generate them.
 */
public final class BuildConfig {
    /** Ads: the ad module is in the build and the splash shows a splash ad. */
    public static final boolean HAS_AD = true;
    /** Internal ad-test build: no privacy consent, the ad-test home instead of the player's home. */
    public static final boolean IS_INTERNAL = false;
}
