package com.calvafen

import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Drives the app as a user reaches it: the launcher from the manifest, then each screen it opens. */
object AppDriver {
    private var booted: Application? = null

    /**
     * Creates the content providers the manifest declares, as the system does at a process start
     * (Robolectric creates only the Application); androidx.startup's provider runs the modules' inits.
     */
    fun boot() {
        val app = RuntimeEnvironment.getApplication()
        if (booted === app) return
        booted = app
        @Suppress("DEPRECATION")
        val providers = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers
        for (provider in providers.orEmpty()) {
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider::class.java), provider.authority)
        }
    }

    /** Starts the launcher activity that the manifest names. */
    fun launch(): Activity {
        val app = RuntimeEnvironment.getApplication()
        return start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
    }

    fun start(intent: Intent): Activity {
        boot()
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** Starts the activity the app asked for last, or null when it asked for none. */
    fun next(): Activity? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let { start(it) }

    fun idle(millis: Long = 0) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }

    /** The texts a user sees on the activity, in layout order. */
    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    fun texts(view: View): List<String> {
        if (view.visibility != View.VISIBLE) return emptyList()
        val own = if (view is TextView && view.text.isNotEmpty()) listOf(view.text.toString()) else emptyList()
        if (view !is ViewGroup) return own
        return own + (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    }

    fun describe(activity: Activity): String =
        "Screen: ${activity.javaClass.name}\nTexts: ${texts(activity).joinToString(" | ")}"
}

/** Runs the main looper until done() holds (server answers arrive from other threads); fails after timeoutMs. */
fun AppDriver.idleUntil(timeoutMs: Long = 5000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        idle()
        Thread.sleep(10)
    }
}

/** The text of the last toast shown. */
fun AppDriver.toast(): String? = org.robolectric.shadows.ShadowToast.getTextOfLatestToast()

/**
 * boot() as a new process would: androidx.startup's AppInitializer is a static that outlives a test's
 * Application, so without clearing it the modules' inits (ARouter's among them) run only in a JVM's first test.
 */
fun AppDriver.bootAnew() {
    androidx.startup.AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    boot()
}

/** launch() after bootAnew(). */
fun AppDriver.launchAnew(): Activity {
    bootAnew()
    return launch()
}
