/*
 * Each test starts AdExampleActivity with a "job" extra (and sometimes a "space" extra) through
 * AppDriver, lets the main looper run, and reads the status text that the example writes from its
 * listener calls. For the insert and video jobs, the helper also presses the "展示" control, since
 * those ads wait to be shown after loading. The helper keeps the activity in a field, so a test
 * can go on clicking in it after the helper returns. The last test instead checks that
 * MobFloatingUtil forwards an activity result to its callback.
 */
package com.my.adpoymer

import adserver.AdpoymerServer
import android.app.Activity
import android.content.Intent
import com.calvafen.AppDriver
import com.calvafen.base.ui.activity.WebViewActivity
import com.calvafen.game.ui.activity.GameHelpActivity
import com.my.adpoymer.edimob.util.MobFloatingUtil
import com.my.adpoymer.example.AdExampleActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The example drives each job of the library to an ad shown, against the stand-ins. */
@RunWith(RobolectricTestRunner::class)
class AdJobsTest {
    @Before
    fun server() {
        AdpoymerServer.start()
    }

    private var activity: AdExampleActivity? = null

    /**
     * A null space leaves the example on its own default space. waitMs is extra looper time after
     * the show press; for example, 4000 lets a video play to its end.
     */
    private fun job(job: String, space: String? = null, waitMs: Long = 0): String {
        val intent = Intent(RuntimeEnvironment.getApplication(), AdExampleActivity::class.java).putExtra("job", job)
        if (space != null) intent.putExtra("space", space)
        val activity = AppDriver.start(intent) as AdExampleActivity
        this.activity = activity
        // Twenty rounds of 100 ms looper time, each with 20 ms of real sleep, give about 2 s of
        // looper time and 0.4 s of real time. This lets loads answered on server threads post
        // back.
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
        // adp_native_self has width and height 0 in its config, and the example then reports
        // self-render data instead of template views.
        assertTrue(job("native", "adp_native_self").startsWith("data 1"))
    }

    /**
     * Uses contains rather than startsWith, because the reward comes after the earlier listener
     * calls in the status.
     */
    @Test
    fun rewardVideo() = assertTrue(job("video", waitMs = 4000).contains("reward true 10 coin"))

    /** The loaded video, closed and shown again, plays to its end again and rewards again. */
    @Test
    fun rewardVideoShownAgainRewardsAgain() {
        job("video", waitMs = 4000)
        val activity = activity!!
        // Closes the finished video with "×", then shows the same loaded ad again without a new
        // load.
        AppDriver.click(activity.window.decorView, "×")
        AppDriver.click(activity.window.decorView, "展示")
        AppDriver.idle(4000)
        val status = activity.status.text.toString()
        // The number of occurrences is the parts minus one. Two rewards split the text into 3
        // parts, giving 2.
        assertEquals(status, 2, status.split("reward true 10 coin").size - 1)
    }

    @Test
    fun float() = assertTrue(job("float").startsWith("received"))

    /** The result of an activity opened through the floating fragment reaches the caller's callback. */
    @Test
    fun floatingFragmentForwardsTheResult() {
        val host = AppDriver.start(Intent(RuntimeEnvironment.getApplication(), GameHelpActivity::class.java))
        val results = mutableListOf<Pair<Int, Intent?>>()
        // Request code 7 must come back unchanged in onResult.
        MobFloatingUtil.openWrapperFragemnt(host, Intent(host, WebViewActivity::class.java), 7, object : MobFloatingUtil.ResultCallback {
            override fun onResult(requestCode: Int, data: Intent?) { results += requestCode to data }
            override fun onException(exception: Exception) {}
            override fun onActivityNotFoundException(exception: Exception) {}
        })
        // Lets the wrapper fragment attach and start WebViewActivity, which nextStartedActivity
        // then returns.
        AppDriver.idle()
        val data = Intent().putExtra("picked", "a")
        // Delivers RESULT_OK with data to the host, as if the started activity had finished.
        shadowOf(host).receiveResult(shadowOf(host).nextStartedActivity, Activity.RESULT_OK, data)
        AppDriver.idle()
        // Exactly one callback arrives, carrying code 7 and that same Intent.
        assertEquals(listOf(7 to data), results)
    }
}
