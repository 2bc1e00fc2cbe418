// Stand-in helper for the BeiZi ad SDK (com.beizi.fusion), which can't be had here; not part of
// that SDK's API. It holds the stand-in's name, colour and eCPM for the ad-SDK stand-ins' shared
// helper adstub.AdStandIn (AD), which posts to the main looper and makes the plain views its ads
// show (an embedded ad with a close control, a full-screen ad over the activity content).
package com.beizi.fusion;

import android.graphics.Color;

import adstub.AdStandIn;

final class StandInViews {
    /** The one eCPM this stand-in bids with; -Dstub.beizi.ecpm=N overrides it. */
    static final int ECPM = 300;
    /** The BeiZi stand-in's price, image and views. */
    static final AdStandIn AD = new AdStandIn("BeiZi", "beizi", ECPM, Color.rgb(0xE5, 0x73, 0x1E), false);

    private StandInViews() {
    }
}
