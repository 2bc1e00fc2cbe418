// Stand-in for the closed JD ad SDK class com.jd.ad.sdk.nativead.JADNativeWidget: the ad logo.
package com.jd.ad.sdk.nativead;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

public final class JADNativeWidget {
    private JADNativeWidget() {
    }

    public static Bitmap getLogo(Context context) {
        Bitmap logo = Bitmap.createBitmap(24, 12, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.RED);
        return logo;
    }
}
