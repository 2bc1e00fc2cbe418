// Stand-in helper, not part of the real CSJ SDK: the CSJ stand-in's price, colour and name for the
// ad-SDK stand-ins' shared helper adstub.AdStandIn (AD), which posts to the main thread and makes the
// plain views the CSJ stand-in shows in place of real ads.
package com.bytedance.sdk.openadsdk;

import adstub.AdStandIn;

import java.util.List;

public final class CsjStub {
    /** The eCPM (in cents) every ad of this stand-in bids; -Dstub.csj.ecpm=N overrides it. */
    public static final int DEFAULT_ECPM = 300;
    /** The CSJ stand-in's price, notices, image and views. */
    public static final AdStandIn AD = new AdStandIn("CSJ", "csj", DEFAULT_ECPM, 0xFF1E88E5, true);
    /** The win and loss notices the project sent, as "win:price" / "loss:price" (AD.notice records them). */
    public static final List<String> BID_NOTICES = AD.notices;

    private CsjStub() {
    }
}
