// Stand-in helper, not part of the real Baidu SDK: the Baidu stand-in's price, colour and name for the
// ad-SDK stand-ins' shared helper adstub.AdStandIn (AD), which posts to the main thread and makes the
// plain views the Baidu stand-in shows in place of real ads.
package com.baidu.mobads.sdk.api;

import adstub.AdStandIn;

public final class BdStub {
    /** The eCPM (in cents) every ad of this stand-in bids; -Dstub.baidu.ecpm=N overrides it. */
    public static final int DEFAULT_ECPM = 240;
    /** The Baidu stand-in's price, notices, image and views. */
    public static final AdStandIn AD = new AdStandIn("Baidu", "baidu", DEFAULT_ECPM, 0xFF3949AB, false);

    private BdStub() {
    }
}
