// Stand-in helper, not part of the real GDT SDK: the GDT stand-in's price, colour and name for the
// ad-SDK stand-ins' shared helper adstub.AdStandIn (AD), which posts to the main thread and makes the
// plain views the GDT stand-in shows in place of real ads.
package com.qq.e.comm.managers;

import adstub.AdStandIn;

import java.util.List;

public final class GdtStub {
    /** The eCPM (in cents) every ad of this stand-in bids; -Dstub.gdt.ecpm=N overrides it. */
    public static final int DEFAULT_ECPM = 280;
    /** The GDT stand-in's price, notices, image and views. */
    public static final AdStandIn AD = new AdStandIn("GDT", "gdt", DEFAULT_ECPM, 0xFF43A047, true);
    /** The win and loss notices the project sent, as "win:price" / "loss:price" (AD.notice records them). */
    public static final List<String> BID_NOTICES = AD.notices;
    /** The tag of an ad view's close control, for tests. */
    public static final String TAG_CLOSE = AdStandIn.TAG_CLOSE;

    private GdtStub() {
    }
}
