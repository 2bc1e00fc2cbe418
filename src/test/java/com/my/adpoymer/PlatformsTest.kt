package com.my.adpoymer

import adserver.AdpoymerServer
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calvafen.AppDriver
import com.my.adpoymer.config.AdConstant
import com.my.adpoymer.example.AdExampleActivity
import com.my.adpoymer.view.AdPlainView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Each platform id's ad types against the SDK stand-ins, from the spaces adp_<type>_<platform> of the server
 * stand-in, each through the example.
 */
@RunWith(RobolectricTestRunner::class)
class PlatformsTest {
    @Before
    fun server() {
        AdpoymerServer.start()
        AdConstant.AD_HOST = AdpoymerServer.HOST
    }

    private fun idle() = repeat(25) { AppDriver.idle(200); Thread.sleep(5) }

    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /** Presses the close controls of what is shown over the activity, as a user does. */
    private fun close(a: Activity) {
        views(a.window.decorView).filter {
            it.tag == "stub_ad_close" || it.contentDescription == "close" || (it is TextView && it.parent is AdPlainView && it.text.toString() in setOf("×", "跳过"))
        }.forEach { it.performClick() }
        idle()
    }

    private fun example(space: String, job: String = "splash"): AdExampleActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), AdExampleActivity::class.java)
            .putExtra("job", job).putExtra("space", space)
        return (AppDriver.start(intent) as AdExampleActivity).also { idle() }
    }

    /** The example's listener calls for the job on the platform's space, full-screen ads closed by the user. */
    private fun run(p: String, type: String): String {
        val example = example("adp_${type}_$p", type)
        if (type == "insert" || type == "video") {
            AppDriver.click(example.window.decorView, "展示")
            idle()
            close(example)
        }
        return example.status.text.toString()
    }

    /** Runs the platform's ad types (space-separated) and checks each was received and shown. */
    private fun check(p: String, types: String) {
        for (type in types.split(" ")) {
            val log = run(p, type)
            println("$p $type: $log")
            val shown = when (type) {
                "native" -> "display" in log || "data 1" in log
                "video" -> "show" in log && "reward true 10 coin" in log && "close" in log // the configured reward
                else -> "display" in log
            }
            assertTrue("$p $type: $log", shown && "failed" !in log)
        }
    }

    @Test fun toutiao() = check("toutiao", "splash insert banner native video")
    @Test fun toutiaozxr() = check("toutiaozxr", "splash insert banner")
    @Test fun gdt() = check("gdt", "splash insert banner native video")
    @Test fun zxr() = check("zxr", "splash insert banner")
    @Test fun jdzxr() = check("jdzxr", "splash insert banner")
    @Test fun kuaishou() = check("kuaishou", "splash insert native video")
    @Test fun kuaishouzxr() = check("kuaishouzxr", "splash insert banner")
    @Test fun jingdong() = check("jingdong", "splash native")
    @Test fun jingdongzxr() = check("jingdongzxr", "splash insert")
    @Test fun qumeng() = check("qumeng", "splash insert native video")
    @Test fun qumengzxr() = check("qumengzxr", "splash insert banner")
    @Test fun ubix() = check("ubix", "splash insert native")
    @Test fun baidu() = check("baidu", "splash native")
    @Test fun my() = check("my", "splash insert banner native video")
    @Test fun myzxr() = check("myzxr", "splash insert banner native video")

    /** A splash on the space, a second after its start: still shown. */
    private fun splashShown(space: String): AdExampleActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), AdExampleActivity::class.java).putExtra("space", space)
        return (AppDriver.start(intent) as AdExampleActivity).also { repeat(10) { AppDriver.idle(100); Thread.sleep(20) } }
    }

    /** A zxr express splash that the user closes before its timer reports one close, not a second at the timer. */
    @Test fun zxrSplashClosedEarlyClosesOnce() {
        val example = splashShown("adp_splash_zxrexpress")
        AppDriver.click(example.window.decorView, "跳过")
        idle()
        assertEquals("received, display, close", example.status.text.toString())
    }

    /** With the close held back (config com bit 3), the zxr express splash reports its close half a second later, not holding up the app. */
    @Test fun zxrSplashCloseIsHeldBackWithoutBlocking() {
        val example = splashShown("adp_splash_zxrdelay")
        AppDriver.click(example.window.decorView, "跳过")
        assertEquals("received, display", example.status.text.toString())
        AppDriver.idle(500)
        assertEquals("received, display, close", example.status.text.toString())
    }

    /** A CSJ feed that is not to be drawn as a template fails the load, as this adapter has no self-render data. */
    @Test fun csjFeedWithoutTemplateFails() = assertTrue(run("toutiaoself", "native").startsWith("failed"))

    /** A splash that the GroMore Kuaishou loader builds without reporting (draw type 1) leaves the click statistic to CSJ's. */
    @Test fun unreportedSplashClickIsReportedOnce() {
        val before = AdpoymerServer.recorded("/api/report/event").size
        val example = splashShown("adp_splash_gmksn")
        views(example.container).first { it is AdPlainView }.performClick()
        repeat(5) { AppDriver.idle(100); Thread.sleep(50) }
        val kinds = AdpoymerServer.recorded("/api/report/event").drop(before).map { Regex("\"kind\":\"(\\w+)\"").find(it)!!.groupValues[1] }
        assertTrue(kinds.toString(), "click" in example.status.text && kinds.count { it == "ck" } == 1 && "view" !in kinds)
    }

    /** GroMore code ids that the CSJ mediation stand-in serves through the project's KS and Qumeng loaders. */
    @Test fun customLoaders() {
        check("gmks", "splash insert")
        check("gmksn", "splash")
        check("gmqm", "splash insert banner native video")
    }

    /** A closed GDT banner leaves nothing in the host's container, not even the wrapper it was shown in. */
    @Test fun gdtBannerCloseEmptiesTheContainer() {
        val example = example("adp_banner_gdt", "banner")
        close(example)
        assertEquals(0, example.container.childCount)
    }

    /**
     * A loader setting the loader cannot use (a Kuaishou slot id that is not a number, settings that are not JSON, a
     * draw type with no view) fails the load rather than crashing the app or loading an ad that never shows.
     */
    @Test fun customLoadersFailOnSettingsTheyCannotUse() {
        val loaders = "com.my.adpoymer.adapter.csj"
        for ((entry, space, type) in listOf(
            Triple("gm_ks_native_splash|$loaders.ks.KsCustomSplashLoader|abc|1|{\"type\":2,\"drawtype\":1,\"appid\":\"90100\",\"pd\":150}", "gmksn", "splash"),
            Triple("gm_qm_interstitial|$loaders.qumeng.QMCustomIntersitialLoader|9020002|1|{bad", "gmqm", "insert"),
            Triple("gm_qm_splash|$loaders.qumeng.QMCustomSplash|9020001|1|{\"type\":2,\"drawtype\":1,\"pd\":120}", "gmqm", "splash"))) {
            System.setProperty("stub.csj.mediation", entry)
            try {
                val log = run(space, type)
                assertTrue("$entry: $log", log.startsWith("failed"))
            } finally {
                System.clearProperty("stub.csj.mediation")
            }
        }
    }

    /** After the splash closes, the op config's roll-back ad of each source shows over the page. */
    @Test fun rollBack() {
        for (syt in listOf(1, 2, 3, 4, 11)) {
            val a = example("adp_splash_rollback$syt")
            idle()
            // The splash has gone from the container; any other text on the page is the extra ad.
            val texts = AppDriver.texts(a)
            println("rollback $syt: $texts")
            assertTrue("rollback $syt: $texts", "close" in a.status.text && a.container.childCount == 0 && texts.size > 1)
        }
    }
}
