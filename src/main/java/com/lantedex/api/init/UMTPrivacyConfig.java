/*
 * Default privacy answers the SDK reads: every permission switch returns true. Every value getter
 * except getAndroidId returns an empty string, an empty list or null. getAndroidId reads the
 * platform's ANDROID_ID setting through the SDK's stored context.
 */
package com.lantedex.api.init;

import android.content.Context;
import android.location.Location;
import android.provider.Settings;

import com.lantedex.utils.BaseUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Privacy answers of the host. Every permission is allowed unless overridden; the value getters
 * supply what the SDK may read itself (nothing it would need a runtime permission for).
 */
public class UMTPrivacyConfig {

    public boolean isCanUseLocation() {
        return true;
    }

    public Location getLocation() {
        return null;
    }

    public boolean canReadInstalledPackages() {
        return true;
    }

    public List<String> getAppList() {
        // A new empty list on each call, so a caller that adds to it does not change what later
        // calls return.
        return new ArrayList<>();
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public String getDevImei() {
        return "";
    }

    public boolean isCanUseWifiState() {
        return true;
    }

    public boolean isCanUseWriteExternal() {
        return true;
    }

    public boolean isCanUseOaid() {
        return true;
    }

    public String getDevOaid() {
        return "";
    }

    public boolean isCanUseAndroidId() {
        return true;
    }

    public String getAndroidId() {
        // A missing context, a null id or any exception from the lookup all yield an empty string,
        // so this never returns null.
        try {
            Context context = BaseUtils.getContext();
            if (context != null) {
                String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                return id == null ? "" : id;
            }
        } catch (Throwable ignored) {
        }
        return "";
    }

    public boolean isCanUseMacAddress() {
        return true;
    }

    public String getMacAddress() {
        return "";
    }

    public boolean canPersonalRecommend() {
        return true;
    }

    public boolean isProgrammaticRecommend() {
        return true;
    }
}
