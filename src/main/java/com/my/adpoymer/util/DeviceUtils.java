package com.my.adpoymer.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;

import com.my.adpoymer.manager.MyCustomControl;
import com.my.adpoymer.privacy.PrivacyRestrictManager;

import java.util.HashMap;
import java.util.Map;

/** Device and environment checks used before and while showing ads. */
public class DeviceUtils {
    private static final Map<String, Boolean> CLASS_CACHE = new HashMap<>();

    /**
     * Whether ads may load now. Starts the privacy wait the first time (PrivacyRestrictManager)
     * and then asks whether it is over; MyCustomControl's canAdEnabled switch skips the wait.
     */
    public static boolean isCanPrivacyAd(Context context) {
        if (context == null) {
            return false;
        }
        boolean enabled = MyCustomControl.getInstance().isCanAdEnabled();
        PrivacyRestrictManager.saveAdvertisementTime(context, enabled);
        return PrivacyRestrictManager.isCanTimeAdvertisement(context);
    }

    /** The Activity behind a context, or null when there is none. */
    public static Activity getActivity(Context context) {
        Context c = context;
        while (c != null) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            if (c instanceof ContextWrapper) {
                Context base = ((ContextWrapper) c).getBaseContext();
                if (base == c) {
                    break;
                }
                c = base;
            } else {
                break;
            }
        }
        return null;
    }

    public static boolean isNetSystemUsable(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return false;
            }
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    /** A developer device: developer options switched on. */
    public static boolean isInvertDev(Context context) {
        try {
            return Settings.Global.getInt(context.getContentResolver(),
                    Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) == 1;
        } catch (Exception e) {
            return false;
        }
    }

    /** Whether a class (a network SDK's marker class) is on the class path. */
    public static boolean isCheckPusClass(String className) {
        if (className == null || className.isEmpty()) {
            return false;
        }
        synchronized (CLASS_CACHE) {
            Boolean cached = CLASS_CACHE.get(className);
            if (cached != null) {
                return cached;
            }
            boolean found;
            try {
                Class.forName(className, false, DeviceUtils.class.getClassLoader());
                found = true;
            } catch (Throwable t) {
                found = false;
            }
            CLASS_CACHE.put(className, found);
            return found;
        }
    }

    /** Keeps the price a CSJ mediation ad reported in its extra info, for the next auction. */
    public static void setCsjGromoreMediaExtraInfoCache(Context context, Map<String, Object> extraInfo) {
        if (context == null || extraInfo == null) {
            return;
        }
        Object price = extraInfo.get("price");
        if (price instanceof Number) {
            PreferanceUtil.saveInt(context, "csj_gromore_price", ((Number) price).intValue());
        }
        PreferanceUtil.saveLong(context, "csj_gromore_time", System.currentTimeMillis());
    }

    /**
     * A request to the server failed with a status and reason: count the failures of the domain
     * and keep the last reason, so the next config request can report them.
     */
    public static void shouldDomainURLSSP(Context context, String reason, boolean failed) {
        if (context == null || !failed) {
            return;
        }
        PreferanceUtil.saveInt(context, "domain_fail_count", PreferanceUtil.getInt(context, "domain_fail_count") + 1);
        PreferanceUtil.saveString(context, "domain_fail_reason", reason);
    }

    /** Box blur of a bitmap; reuses the given bitmap when it is mutable and canReuse is true. */
    public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuse) {
        if (sentBitmap == null) {
            return null;
        }
        Bitmap bitmap = canReuse && sentBitmap.isMutable() ? sentBitmap
                : sentBitmap.copy(sentBitmap.getConfig() == null ? Bitmap.Config.ARGB_8888 : sentBitmap.getConfig(), true);
        if (radius < 1 || bitmap == null) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        int[] out = new int[w * h];
        blurPass(pix, out, w, h, radius, true);
        blurPass(out, pix, w, h, radius, false);
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    private static void blurPass(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int p = horizontal ? in[line * w + k] : in[k * w + line];
                    a += p >>> 24;
                    red += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                int idx = horizontal ? line * w + i : i * w + line;
                out[idx] = ((a / n) << 24) | ((red / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }

    /** True when the view is not shown or less than half of it is on screen. */
    public static boolean isViewCovered(View view) {
        if (view == null || !view.isShown()) {
            return true;
        }
        return getVisibilityPercents(view) < 50;
    }

    /** Percentage of the view's area that is visible on screen. */
    public static int getVisibilityPercents(View view) {
        if (view == null || view.getWidth() == 0 || view.getHeight() == 0) {
            return 0;
        }
        Rect rect = new Rect();
        if (!view.getGlobalVisibleRect(rect)) {
            return 0;
        }
        long visible = (long) rect.width() * rect.height();
        long total = (long) view.getWidth() * view.getHeight();
        return (int) (visible * 100 / total);
    }
}
