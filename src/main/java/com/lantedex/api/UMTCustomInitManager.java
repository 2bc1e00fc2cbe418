package com.lantedex.api;

import android.content.Context;

import com.lantedex.api.custom.UMTCustomInitConfig;
import com.lantedex.base.adapter.ProxyAdapter;
import com.lantedex.common.config.PrivacyConfig;
import com.lantedex.utils.BaseUtils;
import com.lantedex.utils.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Base of a network's init manager (named by AdnRegistry's initClass, or by the config for a
 * custom network). UMTSDK creates one per network, calls initAdn once, and adapters of that
 * network load only after callInitSuccess.
 */
public abstract class UMTCustomInitManager {

    public static final int INIT_NONE = 0;
    public static final int INIT_RUNNING = 1;
    public static final int INIT_SUCCESS = 2;
    public static final int INIT_FAIL = 3;

    private int initStatus = INIT_NONE;
    private String failMsg;
    private final List<InitListener> waiting = new ArrayList<>();

    public interface InitListener {
        void onInitDone(boolean success, String msg);
    }

    public abstract void initAdn(Context context, UMTCustomInitConfig config);

    public abstract String getAdnSDKVersion();

    public String getAdapterVersion() {
        return "";
    }

    /**
     * Adapter class per ad type (1 splash, 2 feed, 3 reward, 5 interstitial). Null lets the
     * loader find the adapters of a custom network by the config or by name.
     */
    public HashMap<Integer, Class<? extends ProxyAdapter>> initAdapter() {
        return null;
    }

    /**
     * Runs initAdn once on the main thread; later calls only wait for the first one.
     */
    public void startInit(final Context context, final UMTCustomInitConfig config) {
        synchronized (this) {
            if (initStatus != INIT_NONE) {
                return;
            }
            initStatus = INIT_RUNNING;
        }
        BaseUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                try {
                    initAdn(context, config);
                } catch (Throwable e) {
                    showException(e);
                    callInitFail("-1", "init exception: " + e);
                }
            }
        });
    }

    public synchronized int getInitStatus() {
        return initStatus;
    }

    /**
     * Calls back at once when init has ended, otherwise when it ends.
     */
    public void whenInitDone(InitListener listener) {
        boolean done;
        synchronized (this) {
            done = initStatus == INIT_SUCCESS || initStatus == INIT_FAIL;
            if (!done) {
                waiting.add(listener);
            }
        }
        if (done) {
            listener.onInitDone(initStatus == INIT_SUCCESS, failMsg);
        }
    }

    public void callInitSuccess() {
        finish(INIT_SUCCESS, null);
    }

    public void callInitFail(String code, String msg) {
        finish(INIT_FAIL, code + ":" + msg);
    }

    private void finish(int status, String msg) {
        List<InitListener> list;
        synchronized (this) {
            if (initStatus == INIT_SUCCESS || initStatus == INIT_FAIL) {
                return;
            }
            initStatus = status;
            failMsg = msg;
            list = new ArrayList<>(waiting);
            waiting.clear();
        }
        Logger.info(getClass().getSimpleName(), status == INIT_SUCCESS ? "init success" : "init fail " + msg);
        for (InitListener l : list) {
            l.onInitDone(status == INIT_SUCCESS, msg);
        }
    }

    public String getUMTAndroidId() {
        return PrivacyConfig.isCanUseAndroidId ? PrivacyConfig.androidId : "";
    }

    public String getUMTOaid() {
        return PrivacyConfig.isCanUseOaid ? PrivacyConfig.oaid : "";
    }

    public void showLog(String tag, String msg) {
        Logger.debug(tag, msg);
    }

    public void showException(Throwable e) {
        Logger.error(e);
    }
}
