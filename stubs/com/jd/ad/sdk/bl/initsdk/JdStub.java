// Stand-in helper, not part of the real JD SDK: the JD stand-in's price, colour and name for the
// ad-SDK stand-ins' shared helper adstub.AdStandIn (AD), which posts to the main thread and makes the
// plain views the JD stand-in shows in place of real ads.
package com.jd.ad.sdk.bl.initsdk;

import adstub.AdStandIn;

public final class JdStub {
    /** The eCPM (in cents) every ad of this stand-in bids; -Dstub.jd.ecpm=N overrides it. */
    public static final int DEFAULT_ECPM = 200;
    /** The JD stand-in's price, notices, image and views. */
    public static final AdStandIn AD = new AdStandIn("JD", "jd", DEFAULT_ECPM, 0xFFE53935, false);

    private JdStub() {
    }
}
