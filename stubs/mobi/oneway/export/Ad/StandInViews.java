// Stand-in helper for the Oneway ad SDK (mobi.oneway.export), which can't be had here; not part of
// that SDK's API. It holds the stand-in's name, colour and eCPM for the ad-SDK stand-ins' shared
// helper adstub.AdStandIn (AD), which posts to the main looper and makes the plain views its ads
// show (an embedded ad with a close control, a full-screen ad over the activity content).
package mobi.oneway.export.Ad;

import android.graphics.Color;

import adstub.AdStandIn;

final class StandInViews {
    /** The one eCPM this stand-in bids with; -Dstub.oneway.ecpm=N overrides it. */
    static final int ECPM = 240;
    /** The Oneway stand-in's price, image and views. */
    static final AdStandIn AD = new AdStandIn("Oneway", "oneway", ECPM, Color.rgb(0x15, 0x65, 0xC0), false);

    private StandInViews() {
    }
}
