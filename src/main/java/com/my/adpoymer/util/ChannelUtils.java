package com.my.adpoymer.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The app's key at the config server: the application meta-data "adpoymer_key", or the package
 * name when the manifest sets none.
 */
public class ChannelUtils {
    public static String getKey(Context context) {
        if (context == null) {
            return "";
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("adpoymer_key") != null) {
                return String.valueOf(info.metaData.get("adpoymer_key"));
            }
        } catch (Exception e) {
            LogUtil.e("ChannelUtils " + e.getMessage());
        }
        return context.getPackageName();
    }
}
