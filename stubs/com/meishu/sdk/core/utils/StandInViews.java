// Stand-in helper for the Meishu ad SDK (com.meishu.sdk), which can't be had here; not part of
// that SDK's API. It holds the stand-in's name, colour and eCPM for the ad-SDK stand-ins' shared
// helper adstub.AdStandIn (AD), which posts to the main looper and makes the plain views its ads
// show (an embedded ad with a close control, a full-screen ad over the activity content).
package com.meishu.sdk.core.utils;

import android.graphics.Color;

import adstub.AdStandIn;

public final class StandInViews {
    /** The one eCPM this stand-in bids with; -Dstub.meishu.ecpm=N overrides it. */
    public static final int ECPM = 260;
    /** The Meishu stand-in's price, image and views. */
    public static final AdStandIn AD = new AdStandIn("Meishu", "meishu", ECPM, Color.rgb(0xC2, 0x18, 0x5B), false);

    private StandInViews() {
    }
}
