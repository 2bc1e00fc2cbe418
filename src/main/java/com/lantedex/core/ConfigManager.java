/*
 * Owns the static config state shared by all loads. init starts a fetch, fail or apply settles it,
 * and whenReady lets a load run now, fail now, or wait in WAITING until one of those two drains
 * it. The fields are guarded by the class lock, which the synchronized getters share. Listeners
 * are called only after that lock is released. A kept config is applied before the request goes
 * out, so loads can still run on it if the fetch fails.
 */
package com.lantedex.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Base64;

import com.google.protobuf.nano.MessageNano;
import com.lantedex.UMTSDK;
import com.lantedex.api.init.UMTInitConfig;
import com.lantedex.base.AdapterLoader;
import com.lantedex.base.bean.AdError;
import com.lantedex.base.bean.StrategyHolder;
import com.lantedex.base.nano.ConfigProto;
import com.lantedex.common.config.PrivacyConfig;
import com.lantedex.constant.AdnRegistry;
import com.lantedex.constant.DomainConfig;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.utils.log.Logger;
import com.lantedex.utils.net.HttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fetches the config (cfgDomain + CONFIG_PATH), applies it (strategy and domains, networks and
 * their init, slots) and keeps the last good one, which is used at the next start until the
 * new one arrives. Loads wait here until a config is in use.
 */
public class ConfigManager {
    private static final String TAG = "ConfigManager";
    private static final String SP_NAME = "umt_config";
    private static final String SP_KEY = "config";
    private static final String CONTENT_TYPE = "application/x-protobuf";

    public interface ReadyListener {
        void onReady();

        void onFail(AdError error);
    }

    public interface FetchCallback {
        void onResult(boolean success, int code, String msg);
    }

    /**
     * The response in use; null until one is applied. whenReady treats non-null as ready.
     */
    private static ConfigProto.ConfigResponse config;
    private static final Map<String, ConfigProto.SlotConfig> SLOTS = new HashMap<>();
    private static final Map<Long, ConfigProto.AdnConfig> ADNS = new HashMap<>();
    /**
     * Holds loads that arrived while a fetch ran with no config in use. apply drains it with
     * onReady, fail with onFail.
     */
    private static final List<ReadyListener> WAITING = new ArrayList<>();
    /**
     * Together with lastError, this lets whenReady tell a load to wait, or fail it with the reason
     * of the last fetch.
     */
    private static boolean fetching;
    private static AdError lastError;

    /**
     * Uses the kept config at once (if any), then asks the server for the current one.
     */
    public static void init(final Context context, final UMTInitConfig initConfig, final FetchCallback callback) {
        // Reset before anything is applied, so a load arriving during the fetch waits instead of
        // failing with an earlier error.
        synchronized (ConfigManager.class) {
            fetching = true;
            lastError = null;
        }
        // Only an init with no config in use reads the kept one; otherwise the config in use stays
        // until the server answers.
        if (config == null) {
            ConfigProto.ConfigResponse cached = readCached(context);
            if (cached != null) {
                Logger.info(TAG, "using the kept config until the server answers");
                apply(context, initConfig, cached);
            }
        }
        // The body is built now, so it carries the PrivacyConfig values as they are at this call.
        byte[] body = MessageNano.toByteArray(buildRequest(context, initConfig));
        final String url = DomainConfig.cfgDomain + DomainConfig.CONFIG_PATH;
        HttpClient.post(url, CONTENT_TYPE, body, new HttpClient.Callback() {
            @Override
            public void onResponse(int code, byte[] data) {
                // Three checks in turn: HTTP status, protobuf parse, then the server's own code.
                // Any failure goes through fail, and nothing is kept or applied.
                if (code != 200) {
                    fail(callback, new AdError(ErrorConstant.CONFIG_FETCH_FAIL.getCodeString(), ErrorConstant.CONFIG_FETCH_FAIL.getMsg() + ": http " + code));
                    return;
                }
                ConfigProto.ConfigResponse response;
                try {
                    response = ConfigProto.ConfigResponse.parseFrom(data);
                } catch (Exception e) {
                    fail(callback, new AdError(ErrorConstant.CONFIG_ERROR.getCodeString(), ErrorConstant.CONFIG_ERROR.getMsg() + ": " + e.getMessage()));
                    return;
                }
                if (response.code != 0) {
                    // The server's code replaces ours here, so callback.onResult receives that
                    // number.
                    fail(callback, new AdError(String.valueOf(response.code), ErrorConstant.CONFIG_ERROR.getMsg() + ": " + response.msg));
                    return;
                }
                // The raw bytes are stored before applying, so the next start parses exactly what
                // was accepted here.
                keep(context, data);
                apply(context, initConfig, response);
                callback.onResult(true, 0, "");
            }

            @Override
            public void onFailure(Throwable error) {
                fail(callback, new AdError(ErrorConstant.CONFIG_FETCH_FAIL.getCodeString(), ErrorConstant.CONFIG_FETCH_FAIL.getMsg() + ": " + error));
            }
        });
    }

    private static void fail(FetchCallback callback, AdError error) {
        Logger.info(TAG, "config: " + error);
        List<ReadyListener> waiting;
        synchronized (ConfigManager.class) {
            fetching = false;
            lastError = error;
            // With a config in use, loads keep running on it. WAITING is already empty here,
            // because apply clears it in the same locked step that sets config.
            if (config != null) {
                waiting = new ArrayList<>();
            } else {
                waiting = new ArrayList<>(WAITING);
                WAITING.clear();
            }
        }
        for (ReadyListener l : waiting) {
            l.onFail(error);
        }
        // A code that is not an integer is reported as -1.
        int code;
        try {
            code = Integer.parseInt(error.code);
        } catch (Exception e) {
            code = -1;
        }
        callback.onResult(false, code, error.msg);
    }

    private static void apply(Context context, UMTInitConfig initConfig, ConfigProto.ConfigResponse response) {
        List<ReadyListener> waiting;
        // The maps are rebuilt inside the lock, so getSlot and getAdn never see a half-applied
        // config.
        synchronized (ConfigManager.class) {
            config = response;
            fetching = false;
            StrategyHolder.strategyConfig = response.strategy;
            ADNS.clear();
            for (ConfigProto.AdnConfig adnConfig : response.adns) {
                if (adnConfig.adn != null) {
                    // An adnId of 0 is filled from the nested network description before the entry
                    // is stored under that id.
                    if (adnConfig.adnId == 0) {
                        adnConfig.adnId = adnConfig.adn.adnId;
                    }
                    AdnRegistry.registerAdn(adnConfig.adn);
                }
                ADNS.put(adnConfig.adnId, adnConfig);
            }
            SLOTS.clear();
            // When two slots share a slotId, the later one wins.
            for (ConfigProto.SlotConfig slot : response.slots) {
                SLOTS.put(slot.slotId, slot);
            }
            waiting = new ArrayList<>(WAITING);
            WAITING.clear();
        }
        // Domains, network init and listeners run outside the lock. Listeners come last, after
        // AdapterLoader.initAdns returns.
        DomainConfig.applyStrategyDomains();
        AdapterLoader.initAdns(context.getApplicationContext(), new ArrayList<>(ADNS.values()), initConfig);
        for (ReadyListener l : waiting) {
            l.onReady();
        }
    }

    /**
     * Runs when a config is in use: now, or when the running fetch ends.
     */
    public static void whenReady(ReadyListener listener) {
        AdError error = null;
        synchronized (ConfigManager.class) {
            // A config in use means onReady. No config with a fetch running means the listener
            // waits. Otherwise it gets onFail with the last fetch's error, or SDK_NOT_INIT if no
            // fetch ever ended.
            if (config == null) {
                if (fetching) {
                    WAITING.add(listener);
                    return;
                }
                error = lastError != null ? lastError : new AdError(ErrorConstant.SDK_NOT_INIT);
            }
        }
        if (error != null) {
            listener.onFail(error);
        } else {
            listener.onReady();
        }
    }

    public static synchronized ConfigProto.SlotConfig getSlot(String slotId) {
        return SLOTS.get(slotId);
    }

    public static synchronized ConfigProto.AdnConfig getAdn(long adnId) {
        return ADNS.get(adnId);
    }

    /**
     * The slot's own load settings, else the strategy's.
     */
    public static synchronized ConfigProto.Strategy.LoadConfig loadConfigFor(ConfigProto.SlotConfig slot) {
        // Precedence is the slot's LoadConfig, then the strategy's, then an empty one whose
        // numbers are 0. ControlImpl reads that 0 as no configured bidding timeout, and CacheItem
        // falls back to its 30-minute expiry.
        if (slot != null && slot.loadConfig != null) {
            return slot.loadConfig;
        }
        if (config != null && config.strategy != null && config.strategy.loadConfig != null) {
            return config.strategy.loadConfig;
        }
        return new ConfigProto.Strategy.LoadConfig();
    }

    private static ConfigProto.ConfigRequest buildRequest(Context context, UMTInitConfig initConfig) {
        ConfigProto.ConfigRequest request = new ConfigProto.ConfigRequest();
        request.appId = initConfig.appId == null ? "" : initConfig.appId;
        request.sdkVersion = UMTSDK.SDK_VERSION;
        request.packageName = context.getPackageName();
        try {
            // If the package lookup fails, appVersion keeps the message's default.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            request.appVersion = info.versionName == null ? "" : info.versionName;
        } catch (Exception ignored) {
        }
        request.osType = 1;
        request.osVersion = Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
        request.deviceModel = Build.MODEL == null ? "" : Build.MODEL;
        // The flags are checked again here, so a value written to these fields outside update is
        // still withheld when its flag is off.
        request.oaid = PrivacyConfig.isCanUseOaid ? PrivacyConfig.oaid : "";
        request.androidId = PrivacyConfig.isCanUseAndroidId ? PrivacyConfig.androidId : "";
        return request;
    }

    private static void keep(Context context, byte[] data) {
        try {
            // Base64 without line wraps stores the bytes as one preference string; readCached
            // decodes it with the same flag.
            sp(context).edit().putString(SP_KEY, Base64.encodeToString(data, Base64.NO_WRAP)).apply();
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    private static ConfigProto.ConfigResponse readCached(Context context) {
        try {
            String value = sp(context).getString(SP_KEY, null);
            if (value == null) {
                return null;
            }
            ConfigProto.ConfigResponse response = ConfigProto.ConfigResponse.parseFrom(Base64.decode(value, Base64.NO_WRAP));
            // A kept response with a non-zero code is ignored. A read or parse error is logged and
            // also gives null.
            return response.code == 0 ? response : null;
        } catch (Exception e) {
            Logger.error(e);
            return null;
        }
    }

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
