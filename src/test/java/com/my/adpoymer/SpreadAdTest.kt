package com.my.adpoymer

import adserver.AdpoymerServer
import android.content.Intent
import com.calvafen.AppDriver
import com.my.adpoymer.example.AdExampleActivity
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
        for ((k, v) in extras) if (v is Boolean) intent.putExtra(k, v) else intent.putExtra(k, v as String)
        val activity = AppDriver.start(intent) as AdExampleActivity
        repeat(20) { AppDriver.idle(100); Thread.sleep(20) }
        return activity
    }

    @Test
    fun splashShowsAndCloses() {
        val activity = example()
        println(AppDriver.describe(activity))
        assertTrue(activity.status.text.toString(), activity.status.text.startsWith("received, display"))
        assertEquals(1, activity.container.childCount)
        assertTrue(AdpoymerServer.recorded("/api/config").isNotEmpty())
    }

    @Test
    fun privacyOffAndEmptySpaceFail() {
        // Off before any ad was allowed: the first hour stays free of ads.
        assertTrue(example("canAdEnabled" to false).status.text.startsWith("failed"))
        assertTrue(example("space" to "").status.text.startsWith("failed"))
    }
}
