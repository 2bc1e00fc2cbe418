/*
 * The tests load banners through the example with its canAdEnabled extra, set MyCustomControl's
 * data switches, and read the stored wait stamp and the bodies the report server recorded. The
 * wait stamp lives in the app's shared preferences under PrivacyRestrictManager's names. The
 * switches set through MyCustomControl are turned back on after each test, so a test that turns
 * them off does not affect the next one.
 */
package com.my.adpoymer

import adserver.AdpoymerServer
import android.content.Context
import android.content.Intent
import com.calvafen.AppDriver
import com.my.adpoymer.config.QmDataObtainController
import com.my.adpoymer.example.AdExampleActivity
import com.my.adpoymer.manager.MyCustomControl
import com.my.adpoymer.privacy.PrivacyRestrictManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The host's privacy switches and the statistics the library sends to the report server. */
@RunWith(RobolectricTestRunner::class)
class PrivacyReportTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun server() {
        AdpoymerServer.start()
    }

    @After
    fun allowAll() {
        // Turns location, app list and phone state back on, because dataSwitchesReachTheNetworks
        // turns all three off.
        MyCustomControl.Builder(app).setCanUseLocation(true).setCanUseApplist(true).setCanUsePhoneState(true)
    }

    private fun banner(canAdEnabled: Boolean): AdExampleActivity {
        val intent = Intent(app, AdExampleActivity::class.java).putExtra("job", "banner").putExtra("canAdEnabled", canAdEnabled)
        val activity = AppDriver.start(intent) as AdExampleActivity
        repeat(20) { AppDriver.idle(100); Thread.sleep(20) }
        return activity
    }

    @Test
    fun adsWaitAnHourWhileTheHostSwitchIsOff() {
        assertEquals("failed: -201", banner(false).status.text.toString())
        // Uses real sleep rather than looper idle time, because the stamp is written off the main
        // thread.
        Thread.sleep(200) // the wait starts on a background thread
        val prefs = app.getSharedPreferences(PrivacyRestrictManager.PREF_NAME, Context.MODE_PRIVATE)
        val started = prefs.getLong(PrivacyRestrictManager.KEY_LAST_TIME, 0)
        // A stamp above 0 shows that the off switch started the wait.
        assertTrue(started > 0)
        // A second load inside the wait still fails.
        assertEquals("failed: -201", banner(false).status.text.toString())
        // Moving the stamp back by INTER_TIME makes the wait look expired. commit writes
        // synchronously, so the next load reads the new value.
        prefs.edit().putLong(PrivacyRestrictManager.KEY_LAST_TIME, started - PrivacyRestrictManager.INTER_TIME).commit()
        assertTrue(banner(false).status.text.startsWith("ready, display"))
        assertEquals(999L, prefs.getLong(PrivacyRestrictManager.KEY_LAST_TIME, 0))
    }

    @Test
    fun dataSwitchesReachTheNetworks() {
        MyCustomControl.Builder(app).setCanUseLocation(false).setCanUseApplist(false).setCanUsePhoneState(false)
        val qm = QmDataObtainController.getInstance().setmContext(app)
        // With all three switches off, QuMeng's data source gives no location, an empty app list
        // and an IMSI of "".
        assertNull(qm.qLocation)
        assertTrue(qm.appList.isEmpty())
        assertEquals("", qm.devImsi)
    }

    @Test
    fun eventsAndClicksReachTheReportServer() {
        // The server's records are static and never cleared, so only bodies after this count
        // belong to this test.
        val before = AdpoymerServer.recorded("/api/report/event").size
        val activity = banner(true)
        // The banner is the container's first child, and clicking it should produce a click event.
        activity.container.getChildAt(0).performClick()
        // Real sleeps let the report posts arrive on the server's threads.
        repeat(5) { AppDriver.idle(100); Thread.sleep(50) }
        assertTrue(activity.status.text.toString(), activity.status.text.endsWith("click"))
        val kinds = AdpoymerServer.recorded("/api/report/event").drop(before)
            .filter { it.contains("adp_banner_my") }.map { Regex("\"kind\":\"(\\w+)\"").find(it)!!.groupValues[1] }
        // containsAll ignores order and any extra kinds.
        assertTrue(kinds.toString(), kinds.containsAll(listOf("request", "ar", "im", "ck")))
    }
}
