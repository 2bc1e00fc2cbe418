// Stand-in for the QuMeng ad SDK (com.qumeng.advlib): the host's answers on which device data
// the SDK may use. Defaults: nothing is handed over.
package com.qumeng.advlib.core;

import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QMCustomControl {
    public boolean isCanUseBootId() {
        return false;
    }

    public String getDevImei() {
        return "";
    }

    public String getDevImsi() {
        return "";
    }

    public Map<String, Object> getCustomConfig() {
        return new HashMap<>();
    }

    public String getAndroidId() {
        return "";
    }

    public String getMacAddress() {
        return "";
    }

    public boolean isCanUsePhoneState() {
        return false;
    }

    public boolean isCanUseAppList() {
        return false;
    }

    public boolean isCanUseAndroidId() {
        return false;
    }

    public List<PackageInfo> getAppList() {
        return new ArrayList<>();
    }

    public String getOaid() {
        return "";
    }

    public boolean isCanUseOaid() {
        return false;
    }

    public IQLocation getQLocation() {
        return null;
    }
}
