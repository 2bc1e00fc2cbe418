/*
 * A shared client of the library's own ad server. init or the first request supplies the
 * application context. requestAds posts a JSON request, parses the answer and calls the callback
 * on the main thread, either with a non-empty list of creatives or with an error string. track
 * posts one event per call and ignores the response.
 */
package com.my.adpoymer.edimob.manager;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.my.adpoymer.config.AdConstant;
import com.my.adpoymer.edimob.model.MobAdResponse;
import com.my.adpoymer.edimob.model.MobNativeInfo;
import com.my.adpoymer.json.JsonResolver;
import com.my.adpoymer.net.BaseResponse;
import com.my.adpoymer.net.HttpConnect;
import com.my.adpoymer.net.HttpResponseHandler;
import com.my.adpoymer.net.PostRequest;
import com.my.adpoymer.util.LogUtil;

import org.json.JSONObject;

/**
 * Entry of the own ADX client: keeps the application, asks the ADX (AdConstant.AD_HOST +
 * PATH_MOB_AD) for creatives and sends their trackings (PATH_MOB_TRACK).
 */
public class MobAdEntrance {
    private static final MobAdEntrance INSTANCE = new MobAdEntrance();
    /**
     * Every callback is posted to the main looper, whatever thread the HTTP response arrives on.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private Context appContext;

    public interface AdCallback {
        void onAds(MobAdResponse response);

        void onError(String message);
    }

    public static MobAdEntrance getInstance() {
        return INSTANCE;
    }

    /**
     * Null is ignored, so a later call with null never clears a context that is already set.
     */
    public void init(Application application) {
        if (application != null) {
            appContext = application;
        }
    }

    public Context getContext() {
        return appContext;
    }

    /** Requests count creatives of an ad type for a slot; the callback runs on the main thread. */
    public void requestAds(Context context, String appKey, String appId, final String slotId, String uid, String adType,
                           int count, final AdCallback callback) {
        // This is used only when init has not run. Once a context is set, later requests keep it.
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext();
        }
        String body;
        try {
            JSONObject o = new JSONObject();
            o.put("appKey", appKey);
            o.put("appId", appId);
            o.put("slotId", slotId);
            o.put("uid", uid);
            o.put("adType", adType);
            o.put("count", count);
            // The package name is sent empty when no context is known at all.
            o.put("pkg", appContext == null ? "" : appContext.getPackageName());
            body = o.toString();
        } catch (Exception e) {
            // If building the body fails, an empty JSON object is sent instead of dropping the
            // request.
            body = "{}";
        }
        final PostRequest request = new PostRequest(appContext, new HttpResponseHandler<BaseResponse>() {
            @Override
            public void onResponse(final BaseResponse response) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // A non-200 status is passed on as its number, for example 404 becomes
                        // "404".
                        if (response.code != 200) {
                            callback.onError(String.valueOf(response.code));
                            return;
                        }
                        try {
                            MobAdResponse parsed = JsonResolver.fromJson(response.msg, MobAdResponse.class);
                            // The error string depends on the case. An unparsable answer gives
                            // "20001". A nonzero server code gives the server's message. Code 0
                            // with no ads gives "20001" again.
                            if (parsed == null || parsed.getCode() != 0 || parsed.getAds().isEmpty()) {
                                callback.onError(parsed == null ? "20001" : parsed.getCode() != 0 ? parsed.getMsg() : "20001");
                                return;
                            }
                            // Each creative is stamped with the requested slot so that track can
                            // report it later.
                            for (MobNativeInfo info : parsed.getAds()) {
                                info.setSlotId(slotId);
                            }
                            callback.onAds(parsed);
                        } catch (Exception e) {
                            // Any exception here, including one thrown inside callback.onAds, ends
                            // in onError("8502"). A throwing onAds can therefore cause both
                            // callbacks to fire.
                            callback.onError("8502");
                        }
                    }
                });
            }
        }).setHost(AdConstant.AD_HOST).setPath(AdConstant.PATH_MOB_AD).setBody(body);
        request.headerInfo.put("Content-Type", "application/json; charset=utf-8");
        HttpConnect.getInstance().sendRequest(request);
    }

    /** Sends one tracking event (imp, click, close) of a creative. */
    public void track(MobNativeInfo info, String event) {
        // Any failure is only logged, including a null info.
        try {
            JSONObject o = new JSONObject();
            o.put("adId", info.getAdId());
            o.put("slotId", info.getSlotId());
            o.put("event", event);
            o.put("price", info.getPrice());
            // No handler is given, so the tracking response is never read.
            PostRequest request = new PostRequest(appContext, null)
                    .setHost(AdConstant.AD_HOST).setPath(AdConstant.PATH_MOB_TRACK).setBody(o.toString());
            request.headerInfo.put("Content-Type", "application/json; charset=utf-8");
            HttpConnect.getInstance().sendRequest(request);
        } catch (Exception e) {
            LogUtil.e("track " + e.getMessage());
        }
    }
}
