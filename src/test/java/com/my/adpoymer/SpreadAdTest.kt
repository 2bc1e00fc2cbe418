/*
 * Starts AdExampleActivity with the given extras and, after the looper runs, checks the listener
 * status, the container and the config requests the server recorded. The last test builds a
 * SpreadAd directly with 1 as its last argument: it expects only "received" after loading, and
 * "display" only after showSplash. The server is started before each test, and later starts do
 * nothing.
 */
package com.my.adpoymer

import adserver.AdpoymerServer
import android.content.Intent
import android.widget.FrameLayout
import com.calvafen.AppDriver
import com.my.adpoymer.example.AdExampleActivity
import com.my.adpoymer.interfaces.SpreadListener
import com.my.adpoymer.manager.SpreadAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The example shows a splash through SpreadAd, from the config the stand-in server holds. */
@RunWith(RobolectricTestRunner::class)
class SpreadAdTest {
    @Before
    fun server() {
        AdpoymerServer.start()
    }

    private fun example(vararg extras: Pair<String, Any>): AdExampleActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), AdExampleActivity::class.java)
        // Boolean values go in as booleans and everything else is cast to String, so a value of
        // any other type throws ClassCastException.
        for ((k, v) in extras) if (v is Boolean) intent.putExtra(k, v) else intent.putExtra(k, v as String)
        val activity = AppDriver.start(intent) as AdExampleActivity
        repeat(20) { AppDriver.idle(100); Thread.sleep(20) }
        return activity
    }

    @Test
    fun splashShowsAndCloses() {
        // With no extras, the example uses its own default job and space.
        val activity = example()
        println(AppDriver.describe(activity))
        assertTrue(activity.status.text.toString(), activity.status.text.startsWith("received, display"))
        // Exactly one child: the splash view added to the container.
        assertEquals(1, activity.container.childCount)
        // At least one config request reached the server, across all tests so far.
        assertTrue(AdpoymerServer.recorded("/api/config").isNotEmpty())
    }

    @Test
    fun privacyOffAndEmptySpaceFail() {
        // Off before any ad was allowed: the first hour stays free of ads.
        assertTrue(example("canAdEnabled" to false).status.text.startsWith("failed"))
        // An empty space id also ends in a failed status.
        assertTrue(example("space" to "").status.text.startsWith("failed"))
    }

    /** A CSJ splash fetched only (fetchAdOnly 1) shows when the host asks for it. */
    @Test
    fun fetchedCsjSplashShowsWhenAsked() {
        // The banner example only supplies an activity and a container. The splash goes into a new
        // FrameLayout added to that container.
        val activity = example("job" to "banner", "space" to "adp_banner_my")
        val container = FrameLayout(activity).also { activity.container.addView(it) }
        val events = mutableListOf<String>()
        val splash = SpreadAd(activity, "adp_splash_toutiao", container, object : SpreadListener {
            override fun onAdReceived(msg: String?) { events += "received" }
            override fun onAdDisplay(msg: String?) { events += "display" }
            override fun onAdClick() {}
            override fun onAdClose(msg: String?) {}
            override fun onAdFailed(msg: String?) { events += "failed" }
        }, 5000, 1)
        repeat(20) { AppDriver.idle(100); Thread.sleep(20) }
        // After loading, only "received" appears, with no "display" and no "failed", so the ad has
        // not been shown yet.
        assertEquals(listOf("received"), events)
        // Shows the fetched splash in the same FrameLayout.
        splash.showSplash(container)
        repeat(5) { AppDriver.idle(100); Thread.sleep(20) }
        // Showing adds exactly one "display" and no failure.
        assertEquals(listOf("received", "display"), events)
    }
}
