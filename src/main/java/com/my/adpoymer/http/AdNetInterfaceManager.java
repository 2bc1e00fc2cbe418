/*
 * Sends the library's reports to the report server. Each report starts from base's app and device
 * fields, adds its own payload, and is posted as JSON through the shared HttpConnect. Only the
 * daily-activity and offline reports read the server's answer. The daily report stores the day it
 * succeeded, and the offline report trims the sent entries from the stored list. Serialisation
 * failures are logged and the report is dropped.
 */
package com.my.adpoymer.http;

import android.content.Context;
import android.os.Build;

import com.my.adpoymer.config.AdConstant;
import com.my.adpoymer.json.JsonResolver;
import com.my.adpoymer.model.MyReportBody;
import com.my.adpoymer.net.BaseResponse;
import com.my.adpoymer.net.HttpConnect;
import com.my.adpoymer.net.HttpResponseHandler;
import com.my.adpoymer.net.PostRequest;
import com.my.adpoymer.util.ChannelUtils;
import com.my.adpoymer.util.LogUtil;
import com.my.adpoymer.util.PreferanceUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends the library's reports to the report server (AdConstant.AD_HOST): auction results, event
 * statistics, daily activity, error messages and the reports saved while offline.
 */
public class AdNetInterfaceManager {
    /** Prefs key of the reports kept while the network was down (a JSON array). */
    public static final String OFFLINE_KEY = "offline_report_bodies";
    /**
     * One process-wide instance, created by the first getInstance call.
     */
    private static AdNetInterfaceManager instance;
    private final Context context;

    private AdNetInterfaceManager(Context context) {
        // The application context is kept, not the caller's, so the singleton holds no Activity;
        // later calls with other contexts don't replace it.
        this.context = context.getApplicationContext();
    }

    public static synchronized AdNetInterfaceManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdNetInterfaceManager(context);
        }
        return instance;
    }

    /** One auction's results for a space. */
    public void report(Context context, List<MyReportBody> bodies, String spaceId) {
        try {
            JSONObject body = base(context);
            body.put("spaceId", spaceId);
            // The bodies are serialised by JsonResolver and re-parsed so they nest as a real
            // array; if this fails, the catch logs it and nothing is posted.
            body.put("list", new JSONArray(JsonResolver.toJson(bodies)));
            // A null handler means the server's answer is ignored.
            post(AdConstant.PATH_BID_REPORT, body.toString(), null);
        } catch (Exception e) {
            LogUtil.e("report " + e.getMessage());
        }
    }

    /** One ad event (request, receive, fail, impression, click ...). */
    public void event(Context context, JSONObject event) {
        try {
            JSONObject body = base(context);
            body.put("event", event);
            post(AdConstant.PATH_EVENT, body.toString(), null);
        } catch (Exception e) {
            LogUtil.e("event " + e.getMessage());
        }
    }

    /** Daily activity: once per day per app. */
    public void dauReport(final Context context) {
        // The day is formatted with Locale.US so the stored string compares the same on any device
        // locale.
        final String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date());
        if (today.equals(PreferanceUtil.getString(context, "dau_report_day"))) {
            return;
        }
        post(AdConstant.PATH_DAU, base(context).toString(), new HttpResponseHandler<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response) {
                // The day is saved only on code 200, so a failed or rejected send is tried again
                // on the next call that day.
                if (response.code == 200) {
                    PreferanceUtil.saveString(context, "dau_report_day", today);
                }
            }
        });
    }

    public void reportErrorMessage(Context context, String message) {
        try {
            JSONObject body = base(context);
            // A null message is sent as an empty string.
            body.put("message", message == null ? "" : message);
            post(AdConstant.PATH_ERROR, body.toString(), null);
        } catch (Exception e) {
            LogUtil.e("reportErrorMessage " + e.getMessage());
        }
    }

    /** Sends the reports saved offline and clears them once the server took them. */
    public void reportOffline(final Context context) {
        final String saved = PreferanceUtil.getString(context, OFFLINE_KEY);
        // An empty stored value means nothing is pending, so no request is made.
        if ("".equals(saved)) {
            return;
        }
        try {
            JSONObject body = base(context);
            // A stored value that is not a JSON array throws here and is only logged.
            body.put("list", new JSONArray(saved));
            post(AdConstant.PATH_OFFLINE, body.toString(), new HttpResponseHandler<BaseResponse>() {
                @Override
                public void onResponse(BaseResponse response) {
                    if (response.code == 200) {
                        try {
                            // The stored list is re-read at response time, and only the sent
                            // entries are taken out of it. Each sent entry removes one equal
                            // entry, so reports saved during the request stay. For example, with
                            // sent [a,b] and current [a,b,c], keep becomes [c]; with sent [a] and
                            // current [a,a], one a stays.
                            JSONArray sent = new JSONArray(saved);
                            List<String> left = new ArrayList<>();
                            for (int i = 0; i < sent.length(); i++) {
                                left.add(sent.get(i).toString());
                            }
                            String current = PreferanceUtil.getString(context, OFFLINE_KEY);
                            JSONArray keep = new JSONArray();
                            if (!"".equals(current)) {
                                JSONArray now = new JSONArray(current);
                                for (int i = 0; i < now.length(); i++) {
                                    if (!left.remove(now.get(i).toString())) {
                                        keep.put(now.get(i));
                                    }
                                }
                            }
                            // An empty remainder is saved as "", so the next call returns early
                            // instead of posting an empty list.
                            PreferanceUtil.saveString(context, OFFLINE_KEY, keep.length() == 0 ? "" : keep.toString());
                        } catch (Exception e) {
                            LogUtil.e("reportOffline " + e.getMessage());
                        }
                    }
                }
            });
        } catch (Exception e) {
            LogUtil.e("reportOffline " + e.getMessage());
        }
    }

    /** The app and device fields every report carries. */
    public static JSONObject base(Context context) {
        // A failing put is logged and the partly filled object is still returned, so callers
        // always get an object.
        JSONObject o = new JSONObject();
        try {
            o.put("key", ChannelUtils.getKey(context));
            o.put("pkg", context.getPackageName());
            o.put("sdkVersion", AdConstant.SDK_VERSION);
            o.put("os", "android");
            o.put("osVersion", Build.VERSION.SDK_INT);
            o.put("model", String.valueOf(Build.MODEL));
            // The send time in epoch milliseconds, taken each time base is built.
            o.put("time", System.currentTimeMillis());
        } catch (Exception e) {
            LogUtil.e("base " + e.getMessage());
        }
        return o;
    }

    /** POSTs a JSON body to the report server on the request pool. */
    public void post(String path, String json, HttpResponseHandler<BaseResponse> handler) {
        // Every report goes to AdConstant.AD_HOST with the given path, and the handler may be
        // null.
        PostRequest request = new PostRequest(context, handler)
                .setHost(AdConstant.AD_HOST).setPath(path).setBody(json);
        // The JSON content type is set on each request because the body is a raw JSON string.
        request.headerInfo.put("Content-Type", "application/json; charset=utf-8");
        HttpConnect.getInstance().sendRequest(request);
    }
}
