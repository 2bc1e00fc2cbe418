package com.my.adpoymer

import adserver.AdpoymerServer
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.calvafen.AppDriver
import com.my.adpoymer.config.AdConstant
import com.my.adpoymer.example.AdExampleActivity
import com.my.adpoymer.interfaces.BannerListener
import com.my.adpoymer.interfaces.InsertListener
import com.my.adpoymer.interfaces.NativeListener
import com.my.adpoymer.interfaces.VideoListener
import com.my.adpoymer.manager.BannerManager
import com.my.adpoymer.manager.InsertManager
import com.my.adpoymer.manager.NativeManager
import com.my.adpoymer.manager.VideoManager
import com.my.adpoymer.view.AdPlainView
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Each platform id's ad types against the SDK stand-ins, from the spaces adp_<type>_<platform> of the server
 * stand-in: splash through the example, the other types through the library's managers as a host calls them.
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

    private fun example(space: String): AdExampleActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), AdExampleActivity::class.java).putExtra("space", space)
        return (AppDriver.start(intent) as AdExampleActivity).also { idle() }
    }

    private fun host(): Pair<Activity, FrameLayout> {
        val a = Robolectric.buildActivity(Activity::class.java).setup().get()
        return a to FrameLayout(a).also { a.setContentView(it) }
    }

    private fun splash(p: String) = example("adp_splash_$p").status.text.toString()

    private fun insert(p: String): String {
        val (a, _) = host()
        val log = mutableListOf<String>()
        val m = InsertManager(a, "adp_insert_$p", object : InsertListener {
            override fun onAdReceived(msg: String?) { log += "received" }
            override fun onAdDisplay(msg: String?) { log += "display" }
            override fun onAdClick(msg: String?) { log += "click" }
            override fun onAdDismiss(msg: String?) { log += "dismiss" }
            override fun onAdFailed(msg: String?) { log += "failed $msg" }
        })
        idle(); m.showAd(); idle(); close(a)
        return log.joinToString()
    }

    private fun banner(p: String): String {
        val (a, c) = host()
        val log = mutableListOf<String>()
        BannerManager(a, "adp_banner_$p", c, object : BannerListener {
            override fun onAdReady(msg: String?) { log += "ready" }
            override fun onAdFailed(msg: String?) { log += "failed $msg" }
            override fun onAdClick(msg: String?) { log += "click" }
            override fun onAdClose(msg: String?) { log += "close" }
            override fun onAdDisplay(msg: String?) { log += "display" }
        })
        idle()
        return log.joinToString()
    }

    private fun native(p: String): String {
        val (a, c) = host()
        val log = mutableListOf<String>()
        NativeManager(a, "adp_native_$p", 1, object : NativeListener {
            override fun onAdReceived(list: MutableList<Any?>?) { log += "data ${list?.size}" }
            override fun OnAdViewReceived(list: MutableList<out View>?) {
                log += "views ${list?.size}"
                list?.forEach { (it.parent as? ViewGroup)?.removeView(it); c.addView(it) }
            }
            override fun onAdDisplay() { log += "display" }
            override fun onAdClick() { log += "click" }
            override fun onADClosed(view: View?) { log += "close" }
            override fun onAdFailed(msg: String?) { log += "failed $msg" }
        })
        idle()
        return log.joinToString()
    }

    private fun video(p: String): String {
        val (a, _) = host()
        val log = mutableListOf<String>()
        val m = VideoManager(a, "adp_video_$p", object : VideoListener {
            override fun onAdClick() { log += "click" }
            override fun onAdClose() { log += "close" }
            override fun onAdFailed(msg: String?) { log += "failed $msg" }
            override fun onAdShow() { log += "show" }
            override fun onAdVideoBarClick() { log += "click" }
            override fun onRewardVerify(rewardVerify: Boolean, rewardAmount: Int, rewardName: String?) { log += "reward" }
            override fun onRewardVideoCached() { log += "cached" }
            override fun onVideoComplete() { log += "complete" }
        })
        idle(); m.showAd(); idle(); close(a)
        return log.joinToString()
    }

    /** Runs the platform's ad types (space-separated) and checks each was received and shown. */
    private fun check(p: String, types: String) {
        for (type in types.split(" ")) {
            val log = when (type) {
                "splash" -> splash(p)
                "insert" -> insert(p)
                "banner" -> banner(p)
                "native" -> native(p)
                else -> video(p)
            }
            println("$p $type: $log")
            val shown = when (type) {
                "native" -> "display" in log || "data 1" in log
                "video" -> "show" in log && "reward" in log && "close" in log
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

    /** GroMore code ids that the CSJ mediation stand-in serves through the project's KS and Qumeng loaders. */
    @Test fun customLoaders() {
        check("gmks", "splash insert")
        check("gmksn", "splash")
        check("gmqm", "splash insert banner native video")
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
