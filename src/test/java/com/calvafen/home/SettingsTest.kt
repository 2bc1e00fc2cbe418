/*
 * Opens settings from the home screen's setting button and checks its texts, its invite and
 * privacy rows, and version checks against the local server. The version test changes the server's
 * answer between clicks. First comes an optional update with a dismiss button. Next is a required
 * one that hides that button and stays up after opening the download. Then an up-to-date reply,
 * and finally a stopped server whose error toast names its address.
 */
package com.calvafen.home

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import com.calvafen.AppDriver
import com.calvafen.idleUntil
import com.calvafen.server.ApiServer
import com.calvafen.toast
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Settings, reached through the player's home's setting button, against the API server stand-in. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @Before
    fun startServer() = ApiServer.start()

    @After
    fun stopServer() = ApiServer.stop()

    private fun openSettings(): Activity {
        // The button id comes from the game module's R, while the rows below use this module's R.
        AppDriver.home().requireViewById<View>(com.calvafen.game.R.id.btn_setting).performClick()
        return AppDriver.next()!!
    }

    @Test
    fun settingsShowTheVersionAndOpenThePolicy() {
        val settings = openSettings()
        // The screen description is printed to help read a failing assertion.
        println(AppDriver.describe(settings))
        assertEquals("com.calvafen.home.ui.activity.SettingActivity", settings.javaClass.name)
        assertTrue(AppDriver.texts(settings).containsAll(listOf("设置", "1.0.0")))

        settings.requireViewById<View>(R.id.tv_invite_friends).performClick()
        assertEquals("待开放", AppDriver.toast())

        settings.requireViewById<View>(R.id.tv_privacy_policy).performClick()
        val web = AppDriver.next()!!
        assertTrue(AppDriver.texts(web).contains("隐私权政策"))
        val page = shadowOf(web.requireViewById<WebView>(com.calvafen.base.R.id.web_view))
        assertEquals(web.getString(R.string.privacy_policy_url), page.lastLoadedUrl)
    }

    @Test
    fun checkVersionFollowsTheServer() {
        val settings = openSettings()
        val check = settings.requireViewById<View>(R.id.tv_check_version)

        check.performClick()
        // The check is answered asynchronously, so the test idles until the latest dialog is
        // showing.
        AppDriver.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        var dialog = ShadowDialog.getLatestDialog()
        assertTrue(AppDriver.texts(dialog.window!!.decorView).containsAll(listOf("1.1.0", "新增挑战模式关卡")))
        dialog.requireViewById<View>(com.calvafen.base.R.id.tv_no).performClick()
        assertFalse(dialog.isShowing)

        // With a final argument of 1 the update dialog has no dismiss button.
        ApiServer.setVersion(3, "1.2.0", "必须更新", 1)
        check.performClick()
        // The previous dialog stays the latest until a new one is created, so the wait is for a
        // different dialog object.
        AppDriver.idleUntil { ShadowDialog.getLatestDialog() !== dialog }
        dialog = ShadowDialog.getLatestDialog()
        assertEquals(View.GONE, dialog.requireViewById<View>(com.calvafen.base.R.id.tv_no).visibility)
        dialog.requireViewById<View>(com.calvafen.base.R.id.tv_yes).performClick()
        val download = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, download.action)
        assertEquals("http://127.0.0.1:18080/app/download", download.dataString)
        // This dialog stays up after opening the download, so the test dismisses it itself before
        // the next check.
        assertTrue(dialog.isShowing)
        dialog.dismiss()

        ApiServer.setVersion(1, "1.0.0", "", 0)
        check.performClick()
        // A reply matching the installed version gives the up-to-date toast.
        AppDriver.idleUntil { AppDriver.toast() == settings.getString(R.string.version_is_new) }

        ApiServer.stop()
        check.performClick()
        // Once the server is stopped the call fails, and the wait is for any other toast, whose
        // text names the server's host and port.
        AppDriver.idleUntil { AppDriver.toast() != settings.getString(R.string.version_is_new) }
        assertTrue(AppDriver.toast()!!.contains("127.0.0.1:18080"))
    }
}
