/*
 * Resolves networks to code at run time. A configured network counts only when its init class, and
 * its SDK class if one is named, can be found on the class path. Each init class has one lazily
 * created manager shared by all callers, and that manager can start the network's init. To load an
 * ad, an adapter class is looked up through three sources in turn and checked against the base
 * class for the ad type. hasAdn must run first for a request, because it stores the AdnInfo that
 * startAdnInit and getAdapter read.
 */
package com.lantedex.base;

import android.content.Context;
import android.text.TextUtils;

import com.lantedex.api.UMTCustomInitManager;
import com.lantedex.api.custom.UMTCustomInitConfig;
import com.lantedex.api.init.UMTInitConfig;
import com.lantedex.base.adapter.BaseAdapter;
import com.lantedex.base.bean.AdBean;
import com.lantedex.base.bean.AdError;
import com.lantedex.base.nano.ConfigProto;
import com.lantedex.common.request.AdnRequest;
import com.lantedex.constant.AdnRegistry;
import com.lantedex.constant.ErrorConstant;
import com.lantedex.feed.api.UMTCustomFeedAdapter;
import com.lantedex.interstitial.api.UMTCustomInterstitialAdapter;
import com.lantedex.reward.api.UMTCustomRewardAdapter;
import com.lantedex.splash.api.UMTCustomSplashAdapter;
import com.lantedex.utils.BaseUtils;
import com.lantedex.utils.log.Logger;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Finds a network's init manager (AdnRegistry's initClass) and its adapter for an ad type.
 * A network whose init class or SDK class is not on the class path counts as absent.
 */
public class AdapterLoader {
    private static final String TAG = "AdapterLoader";
    /**
     * Cache of init managers keyed by init class name, guarded by its own monitor.
     */
    private static final Map<String, UMTCustomInitManager> MANAGERS = new HashMap<>();
    /**
     * Class names already logged as absent, so each is logged once per process.
     */
    private static final Set<String> REPORTED_MISSING = new HashSet<>();

    static boolean isClassPresent(String className) {
        if (TextUtils.isEmpty(className)) {
            return false;
        }
        try {
            // Passing false checks presence without running the class's static initializers.
            Class.forName(className, false, AdapterLoader.class.getClassLoader());
            return true;
        } catch (Throwable e) {
            synchronized (REPORTED_MISSING) {
                if (REPORTED_MISSING.add(className)) {
                    Logger.info(TAG, "not on the class path: " + className);
                }
            }
            return false;
        }
    }

    private static boolean isAvailable(AdnRegistry.AdnInfo info) {
        if (info == null) {
            return false;
        }
        // An empty SDK class name skips the SDK check; the init class is required in every case.
        if (!TextUtils.isEmpty(info.getSdkClass()) && !isClassPresent(info.getSdkClass())) {
            return false;
        }
        return isClassPresent(info.getInitClass());
    }

    /**
     * Whether the request's network is registered and present; links its AdnInfo to the request.
     */
    public static boolean hasAdn(AdnRequest request) {
        if (request == null || request.adnConfig == null) {
            return false;
        }
        AdnRegistry.AdnInfo info = AdnRegistry.getAdnInfo(request.adnConfig.adnId);
        if (!isAvailable(info)) {
            return false;
        }
        // Side effect: later calls for this request read request.adnInfo, so hasAdn must run
        // before startAdnInit and getAdapter.
        request.adnInfo = info;
        return true;
    }

    /**
     * The network's single init manager, or null when its class is absent or no init manager.
     */
    public static UMTCustomInitManager getInitManager(AdnRegistry.AdnInfo info) {
        if (!isAvailable(info)) {
            return null;
        }
        // Creation happens under the lock, so concurrent callers get the same instance and share
        // its init state.
        synchronized (MANAGERS) {
            UMTCustomInitManager manager = MANAGERS.get(info.getInitClass());
            if (manager == null) {
                try {
                    // This forName initializes the class, unlike the presence check.
                    Class<?> cls = Class.forName(info.getInitClass());
                    if (!UMTCustomInitManager.class.isAssignableFrom(cls)) {
                        Logger.info(TAG, info.getInitClass() + " is not an init manager");
                        // A class that is not an init manager is not cached, so it is checked
                        // again on every call.
                        return null;
                    }
                    manager = (UMTCustomInitManager) cls.newInstance();
                    MANAGERS.put(info.getInitClass(), manager);
                } catch (Throwable e) {
                    Logger.error(e);
                    return null;
                }
            }
            return manager;
        }
    }

    /**
     * Starts the init of every configured network that is present; absent ones are skipped.
     */
    public static void initAdns(Context context, Iterable<ConfigProto.AdnConfig> adns, UMTInitConfig initConfig) {
        for (ConfigProto.AdnConfig adnConfig : adns) {
            // An unregistered id gives null info, which getInitManager turns into null, so the
            // network is skipped.
            UMTCustomInitManager manager = getInitManager(AdnRegistry.getAdnInfo(adnConfig.adnId));
            if (manager == null) {
                Logger.info(TAG, "skip network " + adnConfig.adnId);
                continue;
            }
            // Here startInit runs whatever the manager's status is; startAdnInit is the path that
            // checks for INIT_NONE first.
            manager.startInit(context, new UMTCustomInitConfig(adnConfig.appId, adnConfig.customConfig, initConfig));
        }
    }

    /**
     * The init manager a request's load must wait for (its init started if not yet), or null.
     */
    public static UMTCustomInitManager startAdnInit(Context context, AdnRequest request) {
        UMTCustomInitManager manager = getInitManager(request.adnInfo);
        // Only a manager in INIT_NONE is started; in any other status it is returned as is, for
        // the caller to wait on.
        if (manager != null && manager.getInitStatus() == UMTCustomInitManager.INIT_NONE) {
            // Prefers the SDK's stored context and falls back to the caller's application context.
            Context app = BaseUtils.getContext() != null ? BaseUtils.getContext() : context.getApplicationContext();
            manager.startInit(app, new UMTCustomInitConfig(request.adnConfig.appId, request.adnConfig.customConfig,
                    com.lantedex.UMTSDK.getInitConfig()));
        }
        return manager;
    }

    /**
     * A new adapter for the request's network and the load's ad type (BaseAdapter), or an AdError.
     * The adapter class comes from the placement's class_name, else the init manager's map, else
     * (custom networks) the init manager's name: XInitManager -> XSplashAdapter, XFeedAdapter,
     * XRewardAdapter, XInterstitialAdapter in the same package.
     */
    public static Object getAdapter(AdBean adBean, AdnRequest request) {
        // request.adnInfo comes from hasAdn; if it is null, getInitManager returns null and the
        // result is ADAPTER_NOT_FOUND.
        AdnRegistry.AdnInfo info = request.adnInfo;
        UMTCustomInitManager manager = getInitManager(info);
        if (manager == null) {
            return new AdError(ErrorConstant.ADAPTER_NOT_FOUND);
        }
        int adType = adBean.slotInfo.adType;
        Class<?> cls = null;
        // A class_name that is not on the class path falls through to the init manager's map.
        if (request.slot != null && !TextUtils.isEmpty(request.slot.className) && isClassPresent(request.slot.className)) {
            cls = loadClass(request.slot.className);
        }
        if (cls == null) {
            try {
                // An initAdapter that throws is logged and treated like a missing entry, so the
                // name lookup can still apply.
                Map<Integer, ? extends Class<?>> map = manager.initAdapter();
                if (map != null) {
                    cls = map.get(adType);
                }
            } catch (Throwable e) {
                Logger.error(e);
            }
        }
        // The naming rule applies only at level 2; at other levels a missing map entry ends in
        // ADAPTER_NOT_FOUND.
        if (cls == null && info.level == 2) {
            String byName = adapterNameFor(info.getInitClass(), adType);
            if (byName != null && isClassPresent(byName)) {
                cls = loadClass(byName);
            }
        }
        Class<?> base = baseClassFor(adType);
        // Whatever the source, the class must extend the base for the ad type. For example, a feed
        // adapter found for type 3 fails because it is not a UMTCustomRewardAdapter, and type 4
        // has no base at all.
        if (cls == null || base == null || !base.isAssignableFrom(cls)) {
            return new AdError(ErrorConstant.ADAPTER_NOT_FOUND.getCodeString(),
                    ErrorConstant.ADAPTER_NOT_FOUND.getMsg() + " (" + info.getName() + ", type " + adType + ")");
        }
        try {
            // newInstance needs an accessible no-argument constructor; any failure there,
            // including the cast, becomes ADN_EXCEPTION_FAIL with the exception appended.
            return (BaseAdapter) cls.newInstance();
        } catch (Throwable e) {
            Logger.error(e);
            return new AdError(ErrorConstant.ADN_EXCEPTION_FAIL.getCodeString(), ErrorConstant.ADN_EXCEPTION_FAIL.getMsg() + e);
        }
    }

    /**
     * Unlike isClassPresent, this initializes the class and logs nothing, returning null on
     * failure.
     */
    private static Class<?> loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Ad type codes: 1 splash, 2 feed, 3 reward, 5 interstitial; any other code has no base, so no
     * adapter is accepted for it.
     */
    private static Class<?> baseClassFor(int adType) {
        switch (adType) {
            case 1:
                return UMTCustomSplashAdapter.class;
            case 2:
                return UMTCustomFeedAdapter.class;
            case 3:
                return UMTCustomRewardAdapter.class;
            case 5:
                return UMTCustomInterstitialAdapter.class;
            default:
                return null;
        }
    }

    /**
     * Returns null for an unknown ad type or for an init class name that does not end in
     * InitManager.
     */
    static String adapterNameFor(String initClass, int adType) {
        String suffix;
        switch (adType) {
            case 1:
                suffix = "SplashAdapter";
                break;
            case 2:
                suffix = "FeedAdapter";
                break;
            case 3:
                suffix = "RewardAdapter";
                break;
            case 5:
                suffix = "InterstitialAdapter";
                break;
            default:
                return null;
        }
        if (initClass == null || !initClass.endsWith("InitManager")) {
            return null;
        }
        // The 11-character InitManager suffix is cut off and the type suffix appended; for
        // example, a.b.XInitManager with type 3 gives a.b.XRewardAdapter.
        return initClass.substring(0, initClass.length() - "InitManager".length()) + suffix;
    }
}
