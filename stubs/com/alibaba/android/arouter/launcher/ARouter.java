// Stand-in for ARouter's com.alibaba.android.arouter.launcher.ARouter (arouter-api 1.5.2 finds routes
// by scanning an APK's dex files or through a Gradle plugin, and links the old support library;
// none of that works under Maven and Robolectric).
// Routes are the added @Route(path = ...) annotations (arouter-annotation, CLASS retention, so not
// visible by reflection): init() reads them once from the class files of the packages com/calvafen,
// com/cat and com/lantedex found through the class loader (directories and jars), see RouteScanner.
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.template.IProvider;
import java.util.HashMap;
import java.util.Map;

public final class ARouter {
    private static final String TAG = "ARouter::";
    private static final String[] SCANNED_PACKAGES = {"com/calvafen", "com/cat", "com/lantedex"};
    private static volatile ARouter instance;
    private static Map<String, String> scannedRoutes;

    private final Application application;
    /** route path -> class name */
    private final Map<String, String> routes;
    /** class name -> the provider made for it */
    private final Map<String, IProvider> providers = new HashMap<>();

    private ARouter(Application application, Map<String, String> routes) {
        this.application = application;
        this.routes = routes;
    }

    /**
     * Finds the routes (the scan runs once per class loader). A repeated call with the same
     * Application keeps the router and its providers; a new Application (a new app start, as in
     * each Robolectric test) gets a fresh router.
     */
    public static synchronized void init(Application application) {
        if (instance != null && instance.application == application) return;
        if (scannedRoutes == null) {
            scannedRoutes = RouteScanner.scan(ARouter.class.getClassLoader(), SCANNED_PACKAGES);
            Log.i(TAG, "Routes found: " + scannedRoutes);
        }
        instance = new ARouter(application, scannedRoutes);
    }

    public static ARouter getInstance() {
        ARouter router = instance;
        if (router == null) throw new IllegalStateException("ARouter::Init::Invoke init(context) first!");
        return router;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    /** Fills @Autowired fields; the project declares none, so there is nothing to fill. */
    public void inject(Object thiz) {
    }

    /** Carries out a Postcard's navigation (see Postcard.navigation(Context)). */
    public Object navigation(Context context, Postcard postcard) {
        final Context ctx = context != null ? context : application;
        String className = routes.get(postcard.getPath());
        if (className == null) {
            Log.w(TAG, "There's no route matched! Path = [" + postcard.getPath() + "]");
            return null;
        }
        Class<?> target;
        try {
            target = Class.forName(className, true, ARouter.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "Route class not loadable: " + className, e);
            return null;
        }
        if (Activity.class.isAssignableFrom(target)) {
            final Intent intent = new Intent(ctx, target);
            if (!(ctx instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ctx.startActivity(intent);
            } else {
                new Handler(Looper.getMainLooper()).post(() -> ctx.startActivity(intent));
            }
            return null;
        }
        if (IProvider.class.isAssignableFrom(target)) {
            synchronized (providers) {
                IProvider provider = providers.get(className);
                if (provider == null) {
                    try {
                        provider = (IProvider) target.getDeclaredConstructor().newInstance();
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("Cannot create provider " + className, e);
                    }
                    provider.init(application);
                    providers.put(className, provider);
                }
                return provider;
            }
        }
        Log.w(TAG, "Route type not handled: " + className);
        return null;
    }
}
