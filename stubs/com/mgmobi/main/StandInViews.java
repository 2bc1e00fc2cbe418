// Stand-in helper for the MgMobi ad SDK (com.mgmobi), which can't be had here; not part of
// that SDK's API. It holds the stand-in's name, colour and eCPM for the ad-SDK stand-ins' shared
// helper adstub.AdStandIn (AD), which posts to the main looper and makes the plain views its ads
// show (an embedded ad with a close control, a full-screen ad over the activity content).
package com.mgmobi.main;

import android.graphics.Color;

import adstub.AdStandIn;

final class StandInViews {
    /** The one eCPM this stand-in bids with; -Dstub.mgmobi.ecpm=N overrides it. */
    static final int ECPM = 280;
    /** The MgMobi stand-in's price, image and views. */
    static final AdStandIn AD = new AdStandIn("MgMobi", "mgmobi", ECPM, Color.rgb(0x2E, 0x7D, 0x32), false);

    private StandInViews() {
    }
}
