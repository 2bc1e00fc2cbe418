/*
 * A single shared QMCustomControl that the Qumeng SDK queries for device data. Every answer reads
 * the host's MyCustomControl switches at the moment it is asked. Boot id, IMEI, MAC address and
 * OAID values are always withheld. IMSI, Android ID, the app list and location are passed through
 * only when the matching switch allows them. setmContext must be called before getAndroidId can
 * return anything but an empty string.
 */
package com.my.adpoymer.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.provider.Settings;

import com.my.adpoymer.manager.MyCustomControl;
import com.qumeng.advlib.core.IQLocation;
import com.qumeng.advlib.core.QMCustomControl;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers the Qumeng SDK's privacy questions from the host's MyCustomControl switches: device
 * ids and the app list only when the host allows them, no location unless allowed.
 */
public class QmDataObtainController extends QMCustomControl {
    /**
     * Created eagerly at class load, so getInstance() never returns null.
     */
    private static final QmDataObtainController INSTANCE = new QmDataObtainController();
    private Context mContext;

    public static QmDataObtainController getInstance() {
        return INSTANCE;
    }

    /**
     * Stores the application context rather than the given one, and null clears it. It returns
     * this so the call can be chained on getInstance().
     */
    public QmDataObtainController setmContext(Context context) {
        this.mContext = context == null ? null : context.getApplicationContext();
        return this;
    }

    /**
     * Looked up on every call, so a switch the host changes takes effect at the SDK's next query.
     */
    private static MyCustomControl control() {
        return MyCustomControl.getInstance();
    }

    @Override
    public boolean isCanUseBootId() {
        return false;
    }

    @Override
    public String getDevImei() {
        return "";
    }

    @Override
    public String getDevImsi() {
        return control().isCanUsePhoneState() ? super.getDevImsi() : "";
    }

    @Override
    public Map<String, Object> getCustomConfig() {
        // Each call returns a new empty map.
        return new HashMap<>();
    }

    @Override
    public String getAndroidId() {
        // Returns an empty string when no context is set, phone state is not allowed, or the
        // lookup throws.
        if (mContext == null || !control().isCanUsePhoneState()) {
            return "";
        }
        try {
            return Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public String getMacAddress() {
        return "";
    }

    @Override
    public boolean isCanUsePhoneState() {
        return control().isCanUsePhoneState();
    }

    @Override
    public boolean isCanUseAppList() {
        return control().isCanUseApplist();
    }

    @Override
    public boolean isCanUseAndroidId() {
        return control().isCanUsePhoneState();
    }

    @Override
    public List<PackageInfo> getAppList() {
        // When the app list is not allowed, the SDK gets an empty list rather than null.
        return control().isCanUseApplist() ? super.getAppList() : Collections.<PackageInfo>emptyList();
    }

    @Override
    public String getOaid() {
        return "";
    }

    @Override
    public boolean isCanUseOaid() {
        // This follows the phone-state switch, while getOaid still returns an empty string.
        return control().isCanUsePhoneState();
    }

    @Override
    public IQLocation getQLocation() {
        // Null means no location when the location switch is off.
        return control().isCanUseLocation() ? super.getQLocation() : null;
    }
}
