package com.my.adpoymer

import adserver.AdpoymerServer
import android.content.Intent
import android.view.View
import com.bytedance.sdk.openadsdk.CsjStub
import com.calvafen.AppDriver
import com.kwad.sdk.api.KsStub
import com.my.adpoymer.example.AdExampleActivity
import com.qq.e.comm.managers.GdtStub
import com.qumeng.advlib.api.AiClkAdManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Bidding rounds of each ad type (spaces adp_TYPE_bid: GDT at 280 against Kuaishou at 260): the higher
 * price is shown, the winner hears a win notice and the loser a loss notice, and the round reaches the
 * report server.
 */
@RunWith(RobolectricTestRunner::class)
class BiddingTest {
    private val jobs = listOf("splash", "banner", "insert", "native", "video")

    @Before
    fun server() {
        AdpoymerServer.start()
    }

    @After
    fun prices() {
        System.clearProperty("stub.ks.ecpm")
        System.clearProperty("stub.qumeng.ecpm")
    }

    /** Runs a bidding job; a full-screen ad is closed by the user. Returns the texts seen, then the status. */
    private var activity: AdExampleActivity? = null

    private fun round(job: String, kind: String = "bid"): Pair<String, String> {
        GdtStub.BID_NOTICES.clear(); KsStub.BID_NOTICES.clear(); CsjStub.BID_NOTICES.clear(); AiClkAdManager.AD.notices.clear()
        val intent = Intent(RuntimeEnvironment.getApplication(), AdExampleActivity::class.java)
            .putExtra("job", job).putExtra("space", "adp_${job}_$kind")
        val activity = AppDriver.start(intent) as AdExampleActivity
        this.activity = activity
        repeat(25) { AppDriver.idle(100); Thread.sleep(20) }
        if (job == "insert" || job == "video") {
            AppDriver.click(activity.window.decorView, "展示")
            repeat(25) { AppDriver.idle(100); Thread.sleep(20) }
        }
        val seen = AppDriver.describe(activity)
        activity.window.decorView.findViewWithTag<View>(GdtStub.TAG_CLOSE)?.takeIf { job == "video" }?.performClick()
        AppDriver.idle(100)
        println("$seen\n  status: ${activity.status.text}  GDT ${GdtStub.BID_NOTICES} KS ${KsStub.BID_NOTICES}")
        return seen to activity.status.text.toString()
    }

    private fun check(winner: String, winNotices: List<String>, lossNotices: List<String>) {
        for (job in jobs) {
            val (seen, status) = round(job)
            assertTrue("$job: $status", !status.contains("failed") && status.isNotEmpty())
            assertTrue("$job: $seen", seen.contains(winner))
            if (job == "video") assertTrue(status, status.contains("complete, reward true 10 coin, close"))
            assertEquals(job, listOf("win"), winNotices.map { it.substringBefore(':') })
            assertEquals(job, listOf("loss"), lossNotices.map { it.substringBefore(':') })
        }
    }

    @Test
    fun higherPriceWinsAndBothNetworksHear() {
        check("GDT", GdtStub.BID_NOTICES, KsStub.BID_NOTICES)
        System.setProperty("stub.ks.ecpm", "400")
        check("Kuaishou", KsStub.BID_NOTICES, GdtStub.BID_NOTICES)
        assertTrue(AdpoymerServer.recorded("/api/report/bid").any { it.contains("400") })
    }

    /** At a tie (both at 280) in the video round, the ad shown hears its win and the other its loss. */
    @Test
    fun tiedVideoBidNoticesGoToTheShownAd() {
        System.setProperty("stub.ks.ecpm", "280")
        val (seen, _) = round("video")
        val gdtShown = seen.contains("GDT")
        assertEquals(listOf("win"), (if (gdtShown) GdtStub.BID_NOTICES else KsStub.BID_NOTICES).map { it.substringBefore(':') })
        assertEquals(listOf("loss"), (if (gdtShown) KsStub.BID_NOTICES else GdtStub.BID_NOTICES).map { it.substringBefore(':') })
    }

    /** Kuaishou in the waterfall at its configured 500 beats GDT's bid; only the bidder hears (its loss). */
    @Test
    fun waterfallEntryAtAHigherPriceWins() {
        for (job in jobs) {
            val (seen, _) = round(job, "pd")
            assertTrue("$job: $seen", seen.contains("Kuaishou"))
            assertEquals(job, listOf("loss"), GdtStub.BID_NOTICES.map { it.substringBefore(':') })
            assertEquals(job, emptyList<String>(), KsStub.BID_NOTICES.toList())
        }
    }

    /** In the waterfall the Kuaishou entries (600 down to 560) fill first, so the own-ADX entry at 50 is never asked. */
    @Test
    fun waterfallStopsAtItsFirstFill() {
        for (job in listOf("insert", "native")) {
            val asked = { AdpoymerServer.recorded("/mob/ad").count { it.contains("mob_${job}_1") } }
            val before = asked()
            val (seen, _) = round(job, "fall")
            assertTrue("$job: $seen", seen.contains("Kuaishou"))
            assertEquals(job, before, asked())
        }
    }

    /**
     * CSJ (300) starts the round against GDT (280): its splash and interstitial (full-screen, or reward video at 6)
     * show, and the user's click and close reach the host. In the native round every bidder hears: the winner (CSJ,
     * then QuMeng at 400) its win, the others their loss.
     */
    @Test
    fun csjWinsAndNativeBiddersHear() {
        for ((job, kind, ad) in listOf(Triple("splash", "csjbid", "splash"), Triple("insert", "csjbid", "interstitial"),
                Triple("insert", "csjbid6", "reward video"))) {
            round(job, kind)
            val root = activity!!.window.decorView
            AppDriver.click(root, "CSJ $ad")
            AppDriver.click(root, if (job == "splash") "跳过" else "关闭")
            AppDriver.idle(100)
            val closed = if (job == "splash") "close" else "dismiss"
            assertEquals(ad, "received, display, click, $closed", activity!!.status.text.toString())
        }
        for ((qumeng, winner) in listOf("250" to CsjStub.BID_NOTICES, "400" to AiClkAdManager.AD.notices)) {
            System.setProperty("stub.qumeng.ecpm", qumeng)
            round("native", "csjbid")
            for (bidder in listOf(CsjStub.BID_NOTICES, AiClkAdManager.AD.notices, GdtStub.BID_NOTICES)) {
                assertEquals(qumeng, listOf(if (bidder === winner) "win" else "loss"), bidder.map { it.substringBefore(':') })
            }
        }
    }

    /** QuMeng's self-render splash wins over GDT and is shown, not reported failed at its exposure. */
    @Test
    fun qumengSelfRenderSplashWinsAndShows() {
        val (seen, status) = round("splash", "qmbid")
        assertTrue("$seen / $status", seen.contains("QuMeng") && !status.contains("failed"))
    }

    /** The host's own notices (InsertManager.setWinNotice / setlossNotice) go to the ad the round showed. */
    @Test
    fun hostNoticesGoToTheShownAd() {
        System.setProperty("stub.ks.ecpm", "400")
        round("insert")
        GdtStub.BID_NOTICES.clear(); KsStub.BID_NOTICES.clear()
        activity!!.insert.setWinNotice(1)
        activity!!.insert.setlossNotice(1, 900, 2)
        assertEquals(listOf("win", "loss"), KsStub.BID_NOTICES.map { it.substringBefore(':') })
        assertTrue(GdtStub.BID_NOTICES.isEmpty())
    }
}
