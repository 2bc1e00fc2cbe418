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

/** The example drives each job of the library to an ad shown, against the stand-ins. */
@RunWith(RobolectricTestRunner::class)
class AdJobsTest {
    @Before
    fun server() {
        AdpoymerServer.start()
    }

    private var activity: AdExampleActivity? = null

    private fun job(job: String, space: String? = null, waitMs: Long = 0): String {
        val intent = Intent(RuntimeEnvironment.getApplication(), AdExampleActivity::class.java).putExtra("job", job)
        if (space != null) intent.putExtra("space", space)
        val activity = AppDriver.start(intent) as AdExampleActivity
        this.activity = activity
        repeat(20) { AppDriver.idle(100); Thread.sleep(20) }
        if (job == "insert" || job == "video") AppDriver.click(activity.window.decorView, "展示")
        AppDriver.idle(waitMs)
        println(AppDriver.describe(activity))
        return activity.status.text.toString()
    }

    @Test
    fun banner() = assertTrue(job("banner").startsWith("ready, display"))

    @Test
    fun insert() = assertTrue(job("insert").startsWith("received, display"))

    @Test
    fun nativeTemplateAndSelfRender() {
        assertTrue(job("native").startsWith("views 1, display"))
        assertTrue(job("native", "adp_native_self").startsWith("data 1"))
    }

    @Test
    fun rewardVideo() = assertTrue(job("video", waitMs = 4000).contains("reward true 10 coin"))

    /** The loaded video, closed and shown again, plays to its end again and rewards again. */
    @Test
    fun rewardVideoShownAgainRewardsAgain() {
        job("video", waitMs = 4000)
        val activity = activity!!
        AppDriver.click(activity.window.decorView, "×")
        AppDriver.click(activity.window.decorView, "展示")
        AppDriver.idle(4000)
        val status = activity.status.text.toString()
        assertEquals(status, 2, status.split("reward true 10 coin").size - 1)
    }

    @Test
    fun float() = assertTrue(job("float").startsWith("received"))
}
