/*
 * Runs each ad network through the app's ARouter ad services: serve() has the config server assign
 * a network to ad types and waits until the SDK's slots name it, show() loads one ad into a bare
 * activity, and clickAndClose taps its label and close control. All callbacks land in one ordered
 * events list; after each test the network returns to qumeng.
 */
package com.calvafen.ad

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.calvafen.AppDriver
import com.calvafen.home.R
import com.calvafen.base.ads.interfaces.IAdLoadCallback
import com.calvafen.base.ads.service.AdBannerService
import com.calvafen.base.ads.service.AdExpressService
import com.calvafen.base.ads.service.AdInterstitialService
import com.calvafen.base.ads.service.AdRewardVideoService
import com.calvafen.base.ads.service.AdSplashService
import com.calvafen.base.entity.AdRewardInfo
import com.calvafen.base.entity.AppConfigInfo
import com.calvafen.base.utils.AppConfigInfoUtils
import com.calvafen.idleUntil
import com.lantedex.UMTSDK
import com.lantedex.base.AdapterLoader
import com.lantedex.constant.AdnRegistry
import com.lantedex.core.ConfigManager
import lantedex.server.LantedexConfigServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Each ad network under the app's ad services: the config server names the network for the ad
 * types it offers, and each such ad loads, shows the network's view, and reports click and close.
 */
@RunWith(RobolectricTestRunner::class)
class NetworksTest {
    private lateinit var activity: Activity
    private lateinit var container: FrameLayout
    /**
     * Ordered log of callbacks; load and show failures share the "fail" prefix so one check
     * catches both.
     */
    private val events = mutableListOf<String>()
    private val callback = object : IAdLoadCallback {
        override fun onAdLoadSuccess() { events += "load" }
        override fun onLoadFail(code: Int, message: String?) { events += "fail $message" }
        override fun onShow() { events += "show" }
        override fun onShowFail(errorCode: Int, message: String?) { events += "fail $message" }
        override fun onClick() { events += "click" }
        override fun onClosed() { events += "close" }
        override fun onComplete() { events += "complete" }
        // Skips and errors log nothing, so they cannot disturb the show, click, close order
        // checked below.
        override fun onSkipped() {}
        override fun onError() {}
        // Carries the orderId, matched against the "order-1" passed to loadAd.
        override fun onRewardVerify(rewardAdInfo: AdRewardInfo) { events += "reward ${rewardAdInfo.orderId}" }
    }

    @Before
    fun start() {
        AppDriver.boot()
        val app = RuntimeEnvironment.getApplication()
        AppConfigInfoUtils.getInstance().appConfigInfo = AppConfigInfo(app.getString(R.string.ad_app_id),
            app.getString(R.string.ad_splash_id), app.getString(R.string.ad_banner_id), app.getString(R.string.ad_express_id),
            app.getString(R.string.ad_interstitial_id), app.getString(R.string.ad_reward_video_id))
        // A bare Activity holding one FrameLayout, the container showAd fills.
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        container = FrameLayout(activity)
        activity.setContentView(container)
    }

    /**
     * 20 is none of the ad types 1, 2, 3 and 5, so show() routes it to the banner service while
     * serve() asks for type 2.
     */
    companion object {
        /** A feed (type 2) ad through the banner service. */
        const val BANNER = 20
    }

    /** Back to QuMeng for the tests that follow: the SDK keeps the config it fetched last. */
    @After
    fun qumengAgain() = serve("qumeng", 1, 2, 3, 5)

    /** Has the config server name the network for these ad types and waits until the SDK uses it. */
    private fun serve(network: String, vararg adTypes: Int) {
        LantedexConfigServer.useNetwork(network, *adTypes)
        if (UMTSDK.getInitConfig() == null) return // the app's first ad load fetches the config
        // Refetches the config so the newly assigned network takes effect.
        UMTSDK.init(null)
        val umtSlots = mapOf(1 to "1000269", 2 to "1000258", 3 to "1000268", 5 to "1000267")
        // Waits up to the default 5 s until each given type's first slot in its first group names
        // the network; any null keeps it waiting, e.g. serve("mg", 1, 2) holds until both slots
        // resolve to "mg".
        AppDriver.idleUntil {
            adTypes.all { type ->
                val adnId = ConfigManager.getSlot(umtSlots[type])?.groups?.firstOrNull()?.slots?.firstOrNull()?.adnId
                adnId != null && AdnRegistry.getAdnInfo(adnId)?.name == network
            }
        }
    }

    /**
     * The cast is unchecked, so a path resolving to another type fails with ClassCastException
     * where the result is used.
     */
    private fun <T> service(path: String): T {
        @Suppress("UNCHECKED_CAST")
        return ARouter.getInstance().build(path).navigation() as T
    }

    /**
     * Loads and shows one ad of the type (feed: the express service, or the banner service for
     * BANNER) the way the app does; returns the texts it showed.
     */
    private fun show(adType: Int): List<String> {
        // Cleared so each ad type is judged on its own events and views.
        events.clear()
        container.removeAllViews()
        val app = RuntimeEnvironment.getApplication()
        when (adType) {
            1 -> service<AdSplashService>("/ad/SplashService").apply {
                loadAd(activity, app.getString(R.string.ad_splash_id), callback)
                showAd(container)
            }
            2 -> service<AdExpressService>("/ad/ExpressService").apply {
                loadAd(activity, app.getString(R.string.ad_express_id), callback)
                showAd(container)
            }
            BANNER -> service<AdBannerService>("/ad/BannerService").apply {
                loadAd(activity, app.getString(R.string.ad_banner_id), callback)
                showAd(container)
            }
            // Reward video and interstitial get no showAd call; the test expects them to show
            // themselves after loading.
            3 -> service<AdRewardVideoService>("/ad/RewardVideoService")
                .loadAd(activity, app.getString(R.string.ad_reward_video_id), "order-1", callback)
            5 -> service<AdInterstitialService>("/ad/InterstitialService")
                .loadAd(activity, app.getString(R.string.ad_interstitial_id), callback)
        }
        // Stops at the first show or failure; the assertion prints the event log so a failure
        // shows which callbacks came.
        AppDriver.idleUntil { "show" in events || events.any { it.startsWith("fail") } }
        assertTrue(events.toString(), "show" in events)
        return AppDriver.texts(activity)
    }

    /** Taps the ad's label, then its close control; both reach the app. */
    private fun clickAndClose(label: String) {
        // AppDriver.click matches the whole text, so the label must equal a shown TextView's text
        // exactly.
        AppDriver.click(activity.window.decorView, label)
        AppDriver.idleUntil { "click" in events }
        closeControl(activity.window.decorView)!!.performClick()
        AppDriver.idleUntil { "close" in events }
    }

    /**
     * Depth-first, skipping hidden views, for the first TextView whose whole text is one of the
     * listed close texts.
     */
    private fun closeControl(view: View): View? = when {
        view.visibility != View.VISIBLE -> null
        view is TextView && view.text.toString() in setOf("\u2715", "×", "关闭", "跳过") -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { closeControl(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Each ad type in turn: its ad shows a view with the label and reports click and close (and a
     * reward video its reward).
     */
    private fun showsAll(network: String, vararg labels: Pair<Int, String>) {
        // BANNER is served as type 2, since the banner service shows a feed ad; a repeated 2 does
        // no harm.
        serve(network, *labels.map { if (it.first == BANNER) 2 else it.first }.toIntArray())
        for ((type, label) in labels) {
            val texts = show(type)
            assertTrue("$label in $texts", label in texts)
            clickAndClose(label)
            // Load, complete and reward entries are filtered out; what is left must be exactly
            // show, click, close in that order.
            assertEquals(listOf("show", "click", "close"), events.filter { it in setOf("show", "click", "close") })
            if (type == 3) assertTrue(events.toString(), "reward order-1" in events)
        }
    }

    @Test
    fun kuaishou() {
        showsAll("kuaishou", 3 to "Kuaishou reward video", 5 to "Kuaishou interstitial")
    }

    @Test
    fun baidu() {
        // Feed and banner both come from the feed slot, so both show the same label.
        showsAll("baidu", 2 to "Baidu express", BANNER to "Baidu express")
    }

    @Test
    fun adxInitsButOffersNoAdType() {
        serve("adx", 3)
        service<AdRewardVideoService>("/ad/RewardVideoService")
            .loadAd(activity, RuntimeEnvironment.getApplication().getString(R.string.ad_reward_video_id), "order-1", callback)
        AppDriver.idleUntil { events.isNotEmpty() }
        // Exactly one event, a failure: no load, show or reward.
        assertTrue(events.toString(), events.single().startsWith("fail"))
        // Yet the registry's entry with id 1 has an init manager reporting INIT_SUCCESS, so init
        // and filling an ad are separate.
        val adx = AdapterLoader.getInitManager(AdnRegistry.getAdnInfo(1))!!
        assertEquals(com.lantedex.api.UMTCustomInitManager.INIT_SUCCESS, adx.initStatus)
    }

    @Test
    fun beizi() {
        showsAll("bz", 2 to "BeiZi native", 5 to "BeiZi interstitial", 3 to "BeiZi reward video")
    }

    @Test
    fun mgmobi() {
        showsAll("mg", 1 to "MgMobi splash", 2 to "MgMobi feed", BANNER to "MgMobi feed", 5 to "MgMobi interstitial", 3 to "MgMobi reward video")
    }

    @Test
    fun meishu() {
        showsAll("ms", 1 to "Meishu splash", 2 to "Meishu feed ad 1", 5 to "Meishu interstitial", 3 to "Meishu reward video")
    }

    @Test
    fun oneway() {
        showsAll("ow", 1 to "Oneway splash", 5 to "Oneway interstitial image", 3 to "Oneway reward video")
    }

    @Test
    fun vlion() {
        showsAll("rs", 2 to "Vlion feed", 5 to "Vlion interstitial", 3 to "Vlion reward video")
    }
}
