// Stand-in helper for the Vlion ad SDK (cn.vlion.ad.inland), which can't be had here; not part of
// that SDK's API. It holds the stand-in's name, colour and eCPM for the ad-SDK stand-ins' shared
// helper adstub.AdStandIn (AD), which posts to the main looper and makes the plain views its ads
// show (an embedded ad with a close control, a full-screen ad over the activity content).
package cn.vlion.ad.inland.base.util;

import android.graphics.Color;

import adstub.AdStandIn;

public final class StandInViews {
    /** The one eCPM this stand-in bids with; -Dstub.vlion.ecpm=N overrides it. */
    public static final int ECPM = 220;
    /** The Vlion stand-in's price, image and views. */
    public static final AdStandIn AD = new AdStandIn("Vlion", "vlion", ECPM, Color.rgb(0x6A, 0x1B, 0x9A), false);

    private StandInViews() {
    }
}
