/*
 * Converts the display's pixel sizes to dp and dp back to pixels for ad requests. Density comes
 * from the context's resources, or from the system resources when the context is null.
 */
package com.cat.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Screen sizes in dp for ad requests.
 */
public class ScreenUtils {

    private static DisplayMetrics metrics(Context context) {
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        return res.getDisplayMetrics();
    }

    public static int getScreenWidthDip(Context context) {
        DisplayMetrics dm = metrics(context);
        // Rounds to the nearest whole dp: 1080 px at density 2.75 is 392.7, so this returns 393
        // dp.
        return Math.round(dm.widthPixels / dm.density);
    }

    /**
     * Full display height including system bars, in dp.
     */
    public static int getRealScreenHeightDp(Context context) {
        DisplayMetrics dm = metrics(context);
        int height = dm.heightPixels;
        try {
            // A context that is not an Activity asks the window service instead. A null context
            // throws here, and the catch keeps the height from the resource metrics.
            WindowManager wm = context instanceof Activity ? ((Activity) context).getWindowManager()
                    : (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                DisplayMetrics real = new DisplayMetrics();
                wm.getDefaultDisplay().getRealMetrics(real);
                // A zero real height is ignored, which keeps the app-area height from the resource
                // metrics.
                if (real.heightPixels > 0) {
                    height = real.heightPixels;
                }
            }
        } catch (Throwable ignored) {
        }
        return Math.round(height / dm.density);
    }

    public static int dp2px(int dp) {
        // Uses the system density, not any context's density: 100 dp at density 3 is 300 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
