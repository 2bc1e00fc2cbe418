/*
 * Holds the state shared by all ad managers and the steps between a config answer and a running
 * adapter. A subclass registers its listener with setAdListener and starts AdHttpRunnable. The
 * answer comes back through onConfigResponse, which caches good configs before calling the
 * subclass's handle. The subclass then uses parseJson, getRandomPlatform and getPlatFormBean to
 * pick an entry, and createAdapter to start it. The static request flags and the one-time report
 * thread are shared by every manager in the process.
 */
package com.my.adpoymer.manager;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.my.adpoymer.adapter.AdBaseAdapter;
import com.my.adpoymer.adapter.BaiduAdapter;
import com.my.adpoymer.adapter.GdtAdapter;
import com.my.adpoymer.adapter.GdtZxrAdapter;
import com.my.adpoymer.adapter.JDAdapter;
import com.my.adpoymer.adapter.JDZxrAdapter;
import com.my.adpoymer.adapter.KSAdapter;
import com.my.adpoymer.adapter.KSZxrAdapter;
import com.my.adpoymer.adapter.MobAdapter;
import com.my.adpoymer.adapter.QuMAdapter;
import com.my.adpoymer.adapter.QuMZxrAdapter;
import com.my.adpoymer.adapter.TTZXRAdapter;
import com.my.adpoymer.adapter.TouTiaoAdapter;
import com.my.adpoymer.adapter.UBIXAdapter;
import com.my.adpoymer.config.AdConfig;
import com.my.adpoymer.config.AdConstant;
import com.my.adpoymer.interfaces.AdRequestListener;
import com.my.adpoymer.interfaces.BannerListener;
import com.my.adpoymer.interfaces.FloatListener;
import com.my.adpoymer.interfaces.InsertListener;
import com.my.adpoymer.interfaces.NativeListener;
import com.my.adpoymer.interfaces.SpreadListener;
import com.my.adpoymer.interfaces.VideoListener;
import com.my.adpoymer.json.JsonResolver;
import com.my.adpoymer.model.ConfigResponseModel;
import com.my.adpoymer.net.HttpConnect;
import com.my.adpoymer.service.ConcreteTask;
import com.my.adpoymer.service.TaskQueue;
import com.my.adpoymer.service.TaskScheduler;
import com.my.adpoymer.util.LogUtil;
import com.my.adpoymer.util.PreferanceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Base of the ad managers: asks the config server for a space's platforms (AdHttpRunnable), keeps
 * the last good answer as the fallback config, chooses the platform and builds its adapter.
 */
public abstract class AdManager {
    /** Set by adapters when a banner / interstitial / video request has ended. */
    public static boolean isNotRequestBanner = true;
    /**
     * InsertManager clears this flag when it starts a request and sets it again in its fail path.
     */
    public static boolean isNotRequestInsert = true;
    public static boolean isNotRequestVideo = true;

    /**
     * Guarded by the AdManager class lock in init, so the report thread starts once per process,
     * however many managers call init.
     */
    private static boolean servicesStarted = false;
    /**
     * One shared generator for the weighted platform draw.
     */
    private static final Random RANDOM = new Random();

    /**
     * Host listeners keyed by space id and filled by setAdListener; a second registration for the
     * same space replaces the first.
     */
    protected final Map<String, SpreadListener> spreadListenerList = new HashMap<>();
    protected final Map<String, InsertListener> insertListenerList = new HashMap<>();
    protected final Map<String, BannerListener> bannerListenerList = new HashMap<>();
    protected final Map<String, NativeListener> nativeListenerList = new HashMap<>();
    protected final Map<String, VideoListener> videoListenerList = new HashMap<>();
    /**
     * The adapter that handle last created, kept as a plain Object.
     */
    protected Object mIObjectAdBaseAdapter;
    /**
     * Handed to each new adapter by handle through setIAdRequestListener.
     */
    protected AdRequestListener adManagerRequestListener;
    protected final HttpConnect httpConnect = HttpConnect.getInstance();
    protected AdConfig adConfig;
    /**
     * Empty until init runs; init stores "" in place of a null key, so the request body always has
     * a string.
     */
    protected String appKey = "";
    protected String managerSuffix = "";

    /**
     * The context is not used here; subclasses keep their own activity reference once request has
     * checked it.
     */
    protected AdManager(Context context) {
    }

    /**
     * Keeps the settings and the app key for the config requests, and on the first init of the
     * process queues the daily, error and offline reports.
     */
    public void init(AdConfig config, String key, String suffix) {
        // These three fields are overwritten on every call, even when the report services are
        // already running.
        this.adConfig = config;
        this.appKey = key == null ? "" : key;
        this.managerSuffix = suffix;
        // Without a config or a context nothing is queued, and servicesStarted stays false, so a
        // later call can still start the services.
        final Context app = config == null ? null : config.getContext();
        synchronized (AdManager.class) {
            if (servicesStarted || app == null) {
                return;
            }
            servicesStarted = true;
        }
        // Both tasks go into one queue, and the scheduler runs on its own named thread, so init
        // returns at once.
        final TaskQueue queue = new TaskQueue();
        queue.addTask(new ConcreteTask("report", app));
        queue.addTask(new ConcreteTask("offline", app));
        new Thread(new Runnable() {
            @Override
            public void run() {
                new TaskScheduler(queue).start();
            }
        }, "adpoymer-report").start();
    }

    /**
     * Falls back to the built-in host when init has not run yet.
     */
    public String getHost() {
        return adConfig == null ? AdConstant.AD_HOST : adConfig.getHost();
    }

    public String getAppKey() {
        return appKey;
    }

    /** Parses a config answer and stamps the request id into it and its entries; null when it is no config. */
    public ConfigResponseModel parseJson(String json, String requestId) {
        // Any exception from parsing or from stamping the entries is logged and turned into null,
        // so callers only test for null.
        try {
            ConfigResponseModel model = JsonResolver.fromJson(json, ConfigResponseModel.class);
            if (model == null) {
                return null;
            }
            // The model and each entry carry the same id, the one AdHttpRunnable generated for
            // this request.
            model.setRequestId(requestId);
            for (ConfigResponseModel.Config config : model.getData()) {
                config.setRequestId(requestId);
            }
            return model;
        } catch (Exception e) {
            LogUtil.e("parseJson " + e.getMessage());
            return null;
        }
    }

    /**
     * Chooses the platform to start with: a weighted random pick (by weight) among the plain
     * entries (cb 0), or among all entries when every entry bids. Returns its uid, or "".
     */
    public String getRandomPlatform(ConfigResponseModel model) {
        // An empty answer gives "", which getPlatFormBean then maps to null.
        if (model == null || model.getData().isEmpty()) {
            return "";
        }
        List<ConfigResponseModel.Config> candidates = new ArrayList<>();
        for (ConfigResponseModel.Config c : model.getData()) {
            // Plain entries are preferred; bidding entries join the draw only when no plain entry
            // exists.
            if (c.getCb() == 0) {
                candidates.add(c);
            }
        }
        if (candidates.isEmpty()) {
            candidates.addAll(model.getData());
        }
        // Negative weights count as zero, so they add nothing to the total and cannot be drawn
        // while others have weight.
        int total = 0;
        for (ConfigResponseModel.Config c : candidates) {
            total += Math.max(0, c.getWeight());
        }
        // When all weights are zero or negative, the first candidate wins without a random draw.
        if (total <= 0) {
            return candidates.get(0).getUid();
        }
        // Example: weights 3 and 1 give a total of 4. Draws 0 to 2 go below zero at the first
        // entry (2 - 3 = -1). Draw 3 leaves 0 there and -1 at the second entry. The odds are
        // therefore 3 to 1.
        int pick = RANDOM.nextInt(total);
        for (ConfigResponseModel.Config c : candidates) {
            pick -= Math.max(0, c.getWeight());
            if (pick < 0) {
                return c.getUid();
            }
        }
        return candidates.get(candidates.size() - 1).getUid();
    }

    /** The entry with the given uid (the first one), or null. */
    public ConfigResponseModel.Config getPlatFormBean(ConfigResponseModel model, String uid) {
        // An empty uid, as getRandomPlatform returns for an empty answer, gives null at once.
        if (model == null || uid == null || "".equals(uid)) {
            return null;
        }
        for (ConfigResponseModel.Config c : model.getData()) {
            if (uid.equals(c.getUid())) {
                return c;
            }
        }
        return null;
    }

    /** The context can show ads: an Activity that is not finishing or destroyed. */
    public boolean isContextTrue(Context context) {
        // Application and service contexts fail here, as do activities that are closing, so no ad
        // is started on a screen that is going away.
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    /** Registers the host listener of a space for the suffix's ad type; false when it does not fit. */
    public boolean setAdListener(String spaceId, String suffix, Object listener) {
        // Type and suffix must agree: an InsertListener under "_banner", or any unknown suffix,
        // returns false without storing anything.
        if (spaceId == null || listener == null) {
            return false;
        }
        if ("_open".equals(suffix) && listener instanceof SpreadListener) {
            spreadListenerList.put(spaceId, (SpreadListener) listener);
        } else if ("_insert".equals(suffix) && listener instanceof InsertListener) {
            insertListenerList.put(spaceId, (InsertListener) listener);
        } else if ("_banner".equals(suffix) && listener instanceof BannerListener) {
            bannerListenerList.put(spaceId, (BannerListener) listener);
        } else if ("_natives".equals(suffix) && listener instanceof NativeListener) {
            nativeListenerList.put(spaceId, (NativeListener) listener);
        } else if ("_video".equals(suffix) && listener instanceof VideoListener) {
            videoListenerList.put(spaceId, (VideoListener) listener);
        } else if (!"_float".equals(suffix) || !(listener instanceof FloatListener)) {
            return false;
        }
        return true;
    }

    /** The config answer (or "" on a transport failure) for a space; run on the main thread. */
    protected abstract void handle(Context context, String spaceId, String response, int fetchType, String requestId);

    /**
     * Called by AdHttpRunnable with the server's answer. A config with code 0 is cached as the
     * fallback for the space and marked with the SDK version.
     */
    void onConfigResponse(Context context, String spaceId, String suffix, int fetchType, String requestId, String body) {
        // Empty bodies and bodies starting with http are not treated as configs; they skip the
        // cache and go to handle unchanged.
        if (body != null && !"".equals(body) && !body.startsWith("http")) {
            ConfigResponseModel model = parseJson(body, requestId);
            // Only answers with code 0 become the fallback, so an error answer never overwrites
            // the last good one.
            if (model != null && model.getCode() == 0) {
                // The key spaceId + suffix is the one TypeAdManager.handle reads when a later
                // answer is missing.
                PreferanceUtil.saveString(context, spaceId + suffix, body);
                PreferanceUtil.saveString(context, "SDKV" + spaceId + suffix, AdConstant.SDK_VERSION + spaceId + suffix);
                // cv goes up by one per good config and is sent back with the next request from
                // AdHttpRunnable.
                PreferanceUtil.saveInt(context, spaceId + suffix + "cv", PreferanceUtil.getInt(context, spaceId + suffix + "cv") + 1);
            }
        }
        // handle is called for every answer, good or not, with null turned into "".
        handle(context, spaceId, body == null ? "" : body, fetchType, requestId);
    }

    /**
     * Builds the adapter of a platform id, which starts loading at once; null for an unknown id.
     * "gdt"/"jd", "zxr"/"jdzxr" and "my"/"myzxr" share adapters, as in SpreadAd.
     */
    public static AdBaseAdapter createAdapter(String platformId, Context context, String spaceId, double brt, Object listener,
                                              String suffix, ConfigResponseModel.Config config, ViewGroup viewGroup,
                                              List<ConfigResponseModel.Config> data, InsertManager insertManager,
                                              VideoManager videoManager, BannerManager bannerManager, SpreadAd spreadAd,
                                              NativeManager nativeManager, ViewGroup second, int nativeCount,
                                              int fetchAdOnly, long startTime, int fetchDelay) {
        // A switch on a null String would throw, so a null id returns early, like an unknown one.
        if (platformId == null) {
            return null;
        }
        // Every case passes the same arguments to the same constructor shape; only the class
        // differs, and ids outside these cases give null.
        switch (platformId) {
            case "gdt":
            case "jd":
                return new GdtAdapter(context, spaceId, brt, listener, suffix, config, viewGroup, data, insertManager, videoManager, bannerManager, spreadAd, nativeManager, second, nativeCount, fetchAdOnly, startTime, fetchDelay);
            case "zxr":
            case "jdzxr":
                return new GdtZxrAdapter(context, spaceId, brt, listener, suffix, config, viewGroup, data, insertManager, videoManager, bannerManager, spreadAd, nativeManager, second, nativeCount, fetchAdOnly, startTime, fetchDelay);
            case "toutiao":
                return new TouTiaoAdapter(context, spaceId, brt, listener, suffix, config, viewGroup, data, insertManager, videoManager, bannerManager, spreadAd, nativeManager, second, nativeCount, fetchAdOnly, startTime, fetchDelay);
            case "kuaishou":
                return new KSAdapter(context, spaceId, brt, listener, suffix, config, viewGroup, data, insertManager, videoManager, bannerManager, spreadAd, nativeManager, second, nativeCount, fetchAdOnly, startTime, fetchDelay);
            case "kuaishouzxr":
                return new KSZxrAdapter(context, spaceId, brt, listener, suffix, config, viewGroup, data, insertManager, videoManager, bannerManager, spreadAd, nativeManager, second, nativeCount, fetchAdOnly, startTime, fetchDelay);
            case "my":
            case "myzxr":
                return new MobAdapter(context, spaceId, brt, listener, suffix, config, viewGroup, data, insertManager, videoManager, bannerManager, spreadAd, nativeManager, second, nativeCount, fetchAdOnly, startTime, fetchDelay);
            case "qumeng":
                return new QuMAdapter(context, spaceId, brt, listener, suffix, config, viewGroup, data, insertManager, videoManager, bannerManager, spreadAd, nativeManager, second, nativeCount, fetchAdOnly, startTime, fetchDelay);
            case "qumengzxr":
                return new QuMZxrAdapter(context, spaceId, brt, listener, suffix, config, viewGroup, data, insertManager, videoManager, bannerManager, spreadAd, nativeManager, second, nativeCount, fetchAdOnly, startTime, fetchDelay);
            case "toutiaozxr":
                return new TTZXRAdapter(context, spaceId, brt, listener, suffix, config, viewGroup, data, insertManager, videoManager, bannerManager, spreadAd, nativeManager, second, nativeCount, fetchAdOnly, startTime, fetchDelay);
            case "jingdong":
                return new JDAdapter(context, spaceId, brt, listener, suffix, config, viewGroup, data, insertManager, videoManager, bannerManager, spreadAd, nativeManager, second, nativeCount, fetchAdOnly, startTime, fetchDelay);
            case "jingdongzxr":
                return new JDZxrAdapter(context, spaceId, brt, listener, suffix, config, viewGroup, data, insertManager, videoManager, bannerManager, spreadAd, nativeManager, second, nativeCount, fetchAdOnly, startTime, fetchDelay);
            case "ubix":
                return new UBIXAdapter(context, spaceId, brt, listener, suffix, config, viewGroup, data, insertManager, videoManager, bannerManager, spreadAd, nativeManager, second, nativeCount, fetchAdOnly, startTime, fetchDelay);
            case "baidu":
                return new BaiduAdapter(context, spaceId, brt, listener, suffix, config, viewGroup, data, insertManager, videoManager, bannerManager, spreadAd, nativeManager, second, nativeCount, fetchAdOnly, startTime, fetchDelay);
            // TypeAdManager reports 8305 for a null result.
            default:
                return null;
        }
    }
}
