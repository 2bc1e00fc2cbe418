// Stand-in helper, not part of the real Kuaishou SDK: the Kuaishou stand-in's price, colour and name for the
// ad-SDK stand-ins' shared helper adstub.AdStandIn (AD), which posts to the main thread and makes the
// plain views the Kuaishou stand-in shows in place of real ads.
package com.kwad.sdk.api;

import android.content.Context;

import adstub.AdStandIn;

import java.util.List;

public final class KsStub {
    /** The eCPM (in cents) every ad of this stand-in bids; -Dstub.ks.ecpm=N overrides it. */
    public static final int DEFAULT_ECPM = 260;
    /** The Kuaishou stand-in's price, notices, image and views. */
    public static final AdStandIn AD = new AdStandIn("Kuaishou", "ks", DEFAULT_ECPM, 0xFFFB8C00, true);
    /** The win and loss notices the project sent, as "win:price" / "loss:price" (AD.notice records them). */
    public static final List<String> BID_NOTICES = AD.notices;
    /** Set by KsAdSDK.init; ads without a context of their own (feed render) draw with it. */
    static volatile Context appContext;

    private KsStub() {
    }

    /** The app's context: the one init got, else the running application. */
    static Context context() {
        if (appContext != null) return appContext;
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
