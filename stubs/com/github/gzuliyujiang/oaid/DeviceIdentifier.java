// Stand-in for Android_CN_OAID's com.github.gzuliyujiang.oaid.DeviceIdentifier (the library is not
// served). The OAID comes from a phone maker's identifier service; this host has none, so there is
// nothing to pre-fetch and getOAID answers "" (as the library does when no OAID is known).
package com.github.gzuliyujiang.oaid;

import android.app.Application;
import android.content.Context;

public final class DeviceIdentifier {

    private DeviceIdentifier() {
    }

    /** Would pre-fetch the OAID from the maker's identifier service; no such service exists here. */
    public static void register(Application application) {
    }

    public static String getOAID(Context context) {
        return "";
    }
}
