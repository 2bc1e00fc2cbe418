/*
 * Robolectric tests that reach each ad as a user does, through AppDriver: consent and splash at
 * start, the reward video behind the strength button, the game-over banner, the ad test home and
 * the SDK's one-time init. Ads are found by their label text; started activities are read from the
 * shadow Application, started by hand, and results fed back with receiveResult.
 */
package com.calvafen.ad

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.calvafen.AppDriver
import com.calvafen.base.ads.interfaces.IAdInitCallback
import com.calvafen.base.entity.AdRewardInfo
import com.calvafen.base.ui.activity.AdSplashActivity
import com.calvafen.base.utils.AppConfigInfoUtils
import com.calvafen.base.utils.UserInfoUtils
import com.calvafen.idleUntil
import com.calvafen.toast
import lantedex.server.LantedexConfigServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The ads the app shows, each from where a user meets it, against the ad SDK's stand-ins. */
@RunWith(RobolectricTestRunner::class)
class AppAdsTest {
    /**
     * A getter, so each test reads the Application Robolectric made for it.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Peeks without consuming, so polling loops and the assertion after them see the same intent.
     */
    private fun started(): Intent? = shadowOf(app).peekNextStartedActivity()

    /**
     * Depth-first search for the first TextView whose text starts with the label, so a label
     * matches text with more after it; unlike AppDriver.click it ignores visibility.
     */
    private fun adView(root: View, label: String): View? = when {
        root is android.widget.TextView && root.text.toString().startsWith(label) -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { adView(root.getChildAt(it), label) }
        else -> null
    }

    @Test
    fun firstStartAsksConsentShowsTheSplashAdThenTheHome() {
        val refused = AppDriver.launch()
        AppDriver.idle()
        AppDriver.click(AppDriver.shownDialog()!!.window!!.decorView, "不同意")
        AppDriver.idle()
        // Refusing must finish the launcher without starting any other screen.
        assertTrue(refused.isFinishing)
        assertEquals(null, started())

        val splash = AppDriver.launch()
        AppDriver.idle()
        AppDriver.click(AppDriver.shownDialog()!!.window!!.decorView, "同意")
        val container = splash.requireViewById<FrameLayout>(com.calvafen.home.R.id.fl_splash_container)
        // The splash ad must appear in the splash container, and the home must not start while it
        // shows.
        AppDriver.idleUntil(5000) { adView(container, "QuMeng splash") != null }
        assertEquals(null, started())
        // The limit is wall time while the looper clock moves 10 ms a step, so it covers the whole
        // countdown.
        AppDriver.idleUntil(8000) { started() != null }
        assertEquals(com.calvafen.game.ui.activity.HomeActivity::class.java.name, started()!!.component!!.className)

        // Consent is kept: the next start shows no dialog.
        shadowOf(app).clearNextStartedActivities()
        AppDriver.launch()
        AppDriver.idle()
        assertEquals(null, AppDriver.shownDialog())
    }

    @Test
    fun aSplashAdThatFailsToLoadGoesStraightHome() {
        AppDriver.launch()
        AppDriver.idle()
        // Swapped after launch, when the config is set, and before consent, so the splash request
        // after the agree click uses an id that fails.
        val config = AppConfigInfoUtils.getInstance().appConfigInfo!!
        AppConfigInfoUtils.getInstance().appConfigInfo = config.copy(ad_splash_code_id = "fail_splash")
        AppDriver.click(AppDriver.shownDialog()!!.window!!.decorView, "同意")
        // A 3 s limit, well short of the 8 s above, so only a splash that fails at once gets home
        // in time.
        AppDriver.idleUntil(3000) { started() != null }
        assertEquals(com.calvafen.game.ui.activity.HomeActivity::class.java.name, started()!!.component!!.className)
    }

    @Test
    fun addStrengthByWatchingARewardVideo() {
        val home = AppDriver.home()
        val before = UserInfoUtils.getInstance().gameInfo.strength
        home.requireViewById<View>(com.calvafen.game.R.id.iv_add_strength).performClick()
        // The first tap shows a dialog with a feed ad; giving up must close it.
        AppDriver.idleUntil { adView(AppDriver.shownDialog()!!.window!!.decorView, "QuMeng feed") != null }
        AppDriver.click(AppDriver.shownDialog()!!.window!!.decorView, "放弃")
        AppDriver.idle()
        assertEquals(null, AppDriver.shownDialog())

        home.requireViewById<View>(com.calvafen.game.R.id.iv_add_strength).performClick()
        AppDriver.idle()
        AppDriver.click(AppDriver.shownDialog()!!.window!!.decorView, "看广告领取")
        val request = shadowOf(home).nextStartedActivityForResult
        assertEquals(65538, request.requestCode)
        // Robolectric records but does not start requested activities, so the driver starts the
        // video from the request's intent.
        val video = AppDriver.start(request.intent)
        AppDriver.idleUntil(8000) { adView(video.window.decorView, "QuMeng reward video\nfinished") != null }
        clickClose(video)
        assertTrue(video.isFinishing)
        val result = shadowOf(video)
        val info = result.resultIntent.getSerializableExtra("AdRewardInfo") as AdRewardInfo
        assertTrue(info.rewardVerify)
        // The reward's orderId must be the uuid the request carried, tying the reward to this
        // request.
        assertEquals(request.intent.getStringExtra("uuid"), info.orderId)

        // Handed to the home by hand, as Robolectric does not route results between activities.
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, result.resultIntent)
        AppDriver.idle()
        AppDriver.click(AppDriver.shownDialog()!!.window!!.decorView, "领取")
        // Claiming adds exactly one point, and the home's label shows the new value.
        assertEquals(before + 1, UserInfoUtils.getInstance().gameInfo.strength)
        AppDriver.idle()
        assertTrue(AppDriver.texts(home).contains("体力：${before + 1}"))
    }

    /**
     * Taps the first view whose content description contains "close" in any case; first() throws
     * when there is none, and idle lets the tap's work run.
     */
    private fun clickClose(activity: Activity) {
        val close = ArrayList<View>()
        activity.window.decorView.findViewsWithText(close, "close", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        close.first().performClick()
        AppDriver.idle()
    }

    @Test
    fun theGameOverDialogShowsABanner() {
        // Starts the screen the home's tap asks for, then moves the looper clock 31 s so the game
        // reaches its end dialog.
        AppDriver.click(AppDriver.home().window.decorView, "简单")
        AppDriver.next()
        AppDriver.idle(31000)
        val dialog = AppDriver.shownDialog()!!
        // The banner is found inside the dialog's window, not the activity's.
        AppDriver.idleUntil { adView(dialog.window!!.decorView, "QuMeng feed") != null }
    }

    @Test
    fun theAdSdkInitsOncePerProcess() {
        AppDriver.boot()
        val before = LantedexConfigServer.start().received("/mob/config").size
        var successes = 0
        val callback = object : IAdInitCallback {
            override fun onSuccess() {
                successes++
            }

            override fun onFail(code: Int, message: String?) {}
        }
        AdModuleInit.init(app, "327431187", callback)
        AdModuleInit.init(app, "327431187", callback)
        AppDriver.idleUntil { LantedexConfigServer.start().received("/mob/config").size > before || successes == 2 }
        // Both callers must hear success, while the config is fetched at most once.
        assertEquals(2, successes)
        assertTrue(LantedexConfigServer.start().received("/mob/config").size - before <= 1)
    }

    @Test
    fun theAdTestHomeBooksVerifiedRewardsAndRefusesOthers() {
        // The game home is reached first so consent and the splash are done.
        AppDriver.home()
        // This HomeActivity is the home module's, a separate screen from the game's.
        val testHome = AppDriver.start(Intent(app, com.calvafen.home.ui.activity.HomeActivity::class.java))
        AppDriver.idle()
        AppDriver.click(testHome.window.decorView, "激励视频")
        val request = shadowOf(testHome).nextStartedActivityForResult
        val video = AppDriver.start(request.intent)
        AppDriver.idleUntil(8000) { adView(video.window.decorView, "QuMeng reward video\nfinished") != null }
        clickClose(video)
        shadowOf(testHome).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(video).resultIntent)
        AppDriver.idle()
        // Both totals read 300 after this one verified reward; delta 0.0 makes the comparison
        // exact.
        assertEquals(300.0, UserInfoUtils.getInstance().totalAdReward, 0.0)
        assertEquals(300.0, UserInfoUtils.getInstance().todayAdReward, 0.0)

        // An amount with rewardVerify left at its default must be refused with a toast.
        val unverified = AdRewardInfo().apply { rewardAmount = "5" }
        shadowOf(testHome).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra("AdRewardInfo", unverified))
        AppDriver.idle()
        assertEquals("奖励校验失败~", AppDriver.toast())

        AppDriver.click(testHome.window.decorView, "插屏广告")
        val interstitial = AppDriver.start(shadowOf(testHome).nextStartedActivityForResult.intent)
        AppDriver.idleUntil(5000) { adView(interstitial.window.decorView, "QuMeng interstitial") != null }
        clickClose(interstitial)
        assertTrue(interstitial.isFinishing)

        // This button uses a plain start, so next() gets it; the splash activity must finish on
        // its own after the ad.
        AppDriver.click(testHome.window.decorView, "开屏广告")
        val splash = AppDriver.next()!!
        assertEquals(AdSplashActivity::class.java, splash.javaClass)
        AppDriver.idleUntil(5000) { adView(splash.window.decorView, "QuMeng splash") != null }
        AppDriver.idleUntil(8000) { splash.isFinishing }
    }
}
