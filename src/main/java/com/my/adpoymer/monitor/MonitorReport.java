/*
 * Builds one JSON body from the shared base fields plus three app values and posts it to the
 * monitor path, logging rather than throwing on failure.
 */
package com.my.adpoymer.monitor;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.my.adpoymer.config.AdConstant;
import com.my.adpoymer.http.AdNetInterfaceManager;
import com.my.adpoymer.util.DeviceUtils;
import com.my.adpoymer.util.LogUtil;
import com.my.adpoymer.util.PreferanceUtil;

import org.json.JSONObject;

/** Sends the app's monitoring info: app version, network state and the last splash request time. */
public class MonitorReport {
    public static void reportMonitorInfoForm(Context context) {
        try {
            JSONObject body = AdNetInterfaceManager.base(context);
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // String.valueOf turns a missing versionName into the text "null" instead of failing.
            body.put("appVersion", String.valueOf(info.versionName));
            body.put("net", DeviceUtils.isNetSystemUsable(context));
            body.put("splashReqTime", PreferanceUtil.getLong(context, "splash_req_time"));
            AdNetInterfaceManager.getInstance(context).post(AdConstant.PATH_MONITOR, body.toString(), null);
        } catch (Exception e) {
            LogUtil.e("reportMonitorInfoForm " + e.getMessage());
        }
    }
}
