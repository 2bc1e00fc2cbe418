package com.cat.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lantedex.api.custom.UMTCustomInitConfig;

import org.json.JSONObject;

/**
 * Small SharedPreferences store of the facade. "rate" (percent applied to the reported eCPM)
 * comes from a network's server custom config.
 */
public class SpUtils {
    private static final String SP_NAME = "cat_sdk_config";
    private static final String KEY_RATE = "rate";

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static Integer getSpInt(Context context, String key, int def) {
        try {
            return sp(context).getInt(key, def);
        } catch (Exception e) {
            return def;
        }
    }

    private static void putSpInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    /**
     * Keeps the values of a network's server custom config that the facade reads later.
     */
    public static void editConfig(Context context, UMTCustomInitConfig config) {
        if (context == null || config == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(config.getServerCustomConfig());
            if (json.has(KEY_RATE)) {
                putSpInt(context, KEY_RATE, json.getInt(KEY_RATE));
            }
        } catch (Exception e) {
            DeveloperLog.LogE("SpUtils", "editConfig: no usable custom config");
        }
    }
}
