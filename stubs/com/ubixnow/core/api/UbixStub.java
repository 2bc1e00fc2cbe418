// Stand-in helper, not part of the real UBiX SDK: the UBiX stand-in's price, colour and name for the
// ad-SDK stand-ins' shared helper adstub.AdStandIn (AD), which posts to the main thread and makes the
// plain views the UBiX stand-in shows in place of real ads.
package com.ubixnow.core.api;

import adstub.AdStandIn;

public final class UbixStub {
    /** The eCPM (in cents) every ad of this stand-in bids; -Dstub.ubix.ecpm=N overrides it. */
    public static final int DEFAULT_ECPM = 220;
    /** The UBiX stand-in's price, notices, image and views. */
    public static final AdStandIn AD = new AdStandIn("UBiX", "ubix", DEFAULT_ECPM, 0xFF8E24AA, false);

    private UbixStub() {
    }
}
