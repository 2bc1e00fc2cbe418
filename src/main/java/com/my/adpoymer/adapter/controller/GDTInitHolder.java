/*
 * Starts the GDT SDK through static state guarded by the class lock, so callers that arrive while
 * a start is running wait for that same start instead of beginning another. Each caller's listener
 * joins a waiting list. When the SDK's start callback fires, finish records the started id (or
 * clears it on failure), empties the list and tells each waiter. A second constructor adapts the
 * library's GdtInitListener, turning an exception into its message text.
 */
package com.my.adpoymer.adapter.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.my.adpoymer.config.AdConstant;
import com.my.adpoymer.interfaces.GdtInitListener;
import com.my.adpoymer.util.DeviceUtils;
import com.qq.e.comm.managers.GDTAdSdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the GDT SDK once per app id; the constructor starts it (or answers at once when it is
 * already started) and the listener hears the outcome on the main thread. Without the SDK the
 * listener fails.
 */
public class GDTInitHolder {
    public interface GDTInitListener {
        void onSuccess();

        void onFailed(Exception e);
    }

    private static String startedAppId;
    private static boolean starting;
    /**
     * Listeners of the start now running; finish empties the list.
     */
    private static final List<GDTInitListener> WAITING = new ArrayList<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public GDTInitHolder(Context context, String appId, final GDTInitListener listener) {
        init(context, appId, listener);
    }

    /** The form the native bidding request uses. */
    public GDTInitHolder(Context context, String appId, final GdtInitListener listener) {
        init(context, appId, new GDTInitListener() {
            @Override
            public void onSuccess() {
                listener.initSuccess();
            }

            @Override
            public void onFailed(Exception e) {
                // String.valueOf turns a null message into the text "null".
                listener.initFailed(String.valueOf(e.getMessage()));
            }
        });
    }

    private static synchronized void init(Context context, String appId, final GDTInitListener listener) {
        if (!DeviceUtils.isCheckPusClass(AdConstant.INIT_GDT_SDK)) {
            MAIN.post(() -> listener.onFailed(new Exception("GDT SDK missing")));
            return;
        }
        // A null id never matches, so it always goes through a start.
        if (appId != null && appId.equals(startedAppId)) {
            MAIN.post(listener::onSuccess);
            return;
        }
        WAITING.add(listener);
        // A running start picks this listener up in finish, even if that start was begun with
        // another app id.
        if (starting) {
            return;
        }
        starting = true;
        final String id = appId;
        GDTAdSdk.initWithoutStart(context.getApplicationContext(), appId);
        GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
            @Override
            public void onStartSuccess() {
                finish(id, null);
            }

            @Override
            public void onStartFailed(Exception e) {
                finish(null, e);
            }
        });
    }

    /**
     * Copies and clears the list under the lock, then calls the listeners outside it, directly on
     * the start callback's thread rather than by a post. A failure stores null, so the next init
     * starts again.
     */
    private static void finish(String appId, Exception error) {
        List<GDTInitListener> listeners;
        synchronized (GDTInitHolder.class) {
            starting = false;
            startedAppId = appId;
            listeners = new ArrayList<>(WAITING);
            WAITING.clear();
        }
        for (GDTInitListener l : listeners) {
            if (error == null) {
                l.onSuccess();
            } else {
                l.onFailed(error);
            }
        }
    }
}
