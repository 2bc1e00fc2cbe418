/*
 * Builds the JSON config request of one space on a worker thread, sends it through the shared
 * HttpConnect, and hands the answer to AdManager.onConfigResponse on the main looper. The request
 * id made here travels with the answer, so the parsed model and its entries can be stamped with
 * it.
 */
package com.my.adpoymer.manager;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.my.adpoymer.config.AdConstant;
import com.my.adpoymer.http.AdNetInterfaceManager;
import com.my.adpoymer.net.BaseResponse;
import com.my.adpoymer.net.HttpResponseHandler;
import com.my.adpoymer.net.PostRequest;
import com.my.adpoymer.util.LogUtil;
import com.my.adpoymer.util.PreferanceUtil;

import org.json.JSONObject;

import java.util.UUID;

/**
 * The config request of one space: POSTs the app, space and device fields to the config server
 * (host + AdConstant.PATH_CONFIG) and hands the body, or "" when the request failed, to the
 * manager on the main thread.
 */
public class AdHttpRunnable implements Runnable {
    /**
     * One handler on the main looper, shared by every run, so onConfigResponse and the handle call
     * it makes run on the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Context context;
    private final AdManager manager;
    private final String spaceId;
    private final String suffix;
    private final int fetchType;

    public AdHttpRunnable(Context context, AdManager manager, String spaceId, String suffix, int fetchType) {
        this.context = context;
        this.manager = manager;
        this.spaceId = spaceId;
        this.suffix = suffix;
        this.fetchType = fetchType;
    }

    @Override
    public void run() {
        // A random UUID with its dashes removed, giving 32 lowercase hex characters.
        final String requestId = UUID.randomUUID().toString().replace("-", "").toLowerCase();
        String body;
        try {
            JSONObject request = AdNetInterfaceManager.base(context);
            request.put("key", manager.getAppKey());
            request.put("spaceId", spaceId);
            request.put("suffix", suffix);
            request.put("fetchType", fetchType);
            request.put("requestId", requestId);
            request.put("brand", String.valueOf(Build.BRAND));
            // cv counts the good configs saved for this space and suffix; onConfigResponse raises
            // it by one each time.
            request.put("cv", PreferanceUtil.getInt(context, spaceId + suffix + "cv"));
            request.put("cache", PreferanceUtil.getInt(context, "use_cache_config" + spaceId));
            body = request.toString();
        } catch (Exception e) {
            // If building the JSON throws, an empty object is still sent, so the manager still
            // gets its callback.
            body = "{}";
        }
        // A one-slot array because the anonymous handler can only write to effectively final
        // locals; it stays "" unless a 200 answer with a body arrives.
        final String[] result = {""};
        PostRequest post = new PostRequest(context, new HttpResponseHandler<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response) {
                if (response.code == 200 && response.msg != null) {
                    result[0] = response.msg;
                } else {
                    LogUtil.i("config request failed: " + response.code + " " + response.msg);
                }
            }
        }).setHost(manager.getHost()).setPath(AdConstant.PATH_CONFIG).setBody(body);
        post.headerInfo.put("Content-Type", "application/json; charset=utf-8");
        manager.httpConnect.execute(post);
        // Whatever the handler has stored by the time execute returns is what the manager
        // receives.
        final String answer = result[0];
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                manager.onConfigResponse(context, spaceId, suffix, fetchType, requestId, answer);
            }
        });
    }
}
