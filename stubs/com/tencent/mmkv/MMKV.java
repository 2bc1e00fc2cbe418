// Stand-in for com.tencent.mmkv.MMKV (its AAR holds only Android native libraries, which do not load
// on this JVM): the default store, kept in the SharedPreferences file "mmkv_default" so values
// persist across starts. Only the members the project calls.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import java.io.File;

public class MMKV {
    private static volatile String rootDir;
    private static volatile MMKV defaultInstance;

    private final Context context;
    private final SharedPreferences preferences;

    private MMKV(Context context, SharedPreferences preferences) {
        this.context = context;
        this.preferences = preferences;
    }

    /** Opens the default store (again, for a new Application); returns the root directory (files/mmkv). */
    public static String initialize(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        synchronized (MMKV.class) {
            if (defaultInstance == null || defaultInstance.context != app) {
                defaultInstance = new MMKV(app, app.getSharedPreferences("mmkv_default", Context.MODE_PRIVATE));
                File dir = new File(app.getFilesDir(), "mmkv");
                dir.mkdirs();
                rootDir = dir.getAbsolutePath();
            }
        }
        return rootDir;
    }

    public static MMKV defaultMMKV() {
        MMKV mmkv = defaultInstance;
        if (mmkv == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
        return mmkv;
    }

    /** Stores the value at once; true when written. */
    public boolean encode(String key, boolean value) {
        return preferences.edit().putBoolean(key, value).commit();
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }
}
