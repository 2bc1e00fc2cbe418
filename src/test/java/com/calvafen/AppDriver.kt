package com.calvafen

import adserver.AdpoymerServer
import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.startup.AppInitializer
import lantedex.server.LantedexConfigServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Drives the app as a user reaches it: the launcher from the manifest, then each screen it opens. */
object AppDriver {
    private var booted: Application? = null

    /**
     * A process start: the ad servers' stand-ins are up, and the content providers the manifest
     * declares are created, as the system does (Robolectric creates only the Application);
     * androidx.startup's provider runs the modules' inits.
     */
    fun boot() {
        val app = RuntimeEnvironment.getApplication()
        if (booted === app) return
        booted = app
        newProcess()
        LantedexConfigServer.start()
        AdpoymerServer.start()
        @Suppress("DEPRECATION")
        val providers = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers
        for (provider in providers.orEmpty()) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider::class.java)).create(provider)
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

    /**
     * From the launcher to the player's home as a first-time user: agrees to the privacy policy and
     * sees the splash ad to its end.
     */
    fun home(): Activity {
        launch()
        idle()
        shownDialog()?.let { click(it.window!!.decorView, "同意") }
        idleUntil(10000) { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        return next()!!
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

    /** The dialog a popup shows in, if one is showing. */
    fun shownDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** Taps the shown view under root whose text is text, as a user does. */
    fun click(root: View, text: String) {
        fun find(view: View): View? = when {
            view.visibility != View.VISIBLE -> null
            view is TextView && view.text.toString() == text -> view
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        requireNotNull(find(root)) { "No \"$text\" shown" }.performClick()
    }

    /**
     * Makes the next boot() a new process start: androidx.startup keeps its AppInitializer (the old
     * Application and the inits it has run) in a static that outlives a test, so a later test's
     * boot() would run no module init for its own Application; boot() calls it for each new one.
     * FileProvider keeps its roots (the old test's folders) in a static cache the same way.
     */
    fun newProcess() {
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }
}

/**
 * Runs the main looper, its clock going on 10 ms a step, until done() holds (server answers arrive
 * from other threads); fails after timeoutMs.
 */
fun AppDriver.idleUntil(timeoutMs: Long = 5000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        idle(10)
        Thread.sleep(2)
    }
}

/** The text of the last toast shown. */
fun AppDriver.toast(): String? = org.robolectric.shadows.ShadowToast.getTextOfLatestToast()
