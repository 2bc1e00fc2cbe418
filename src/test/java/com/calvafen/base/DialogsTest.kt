/*
 * Builds each of three dialogs on a plain activity, shows it through an XPopup builder, then
 * clicks its views directly. It then checks the toasts, the listener calls, the visibility and the
 * stored preferences that result. Every test shows its dialog before touching the nullable view
 * fields. The config test sets the shared AppConfigInfoUtils singleton and clears it in finally,
 * so other tests start with no config.
 */
package com.calvafen.base

import android.app.Activity
import android.content.Context
import android.view.View
import com.calvafen.AppDriver
import com.calvafen.base.entity.AppConfigInfo
import com.calvafen.base.ui.dialog.BindInviteCodeDialog
import com.calvafen.base.ui.dialog.NoticeDialog
import com.calvafen.base.ui.dialog.RealnameAuthDialog
import com.calvafen.base.utils.AppConfigInfoUtils
import com.calvafen.toast
import com.lxj.xpopup.XPopup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The base dialogs, shown by their public calls (nothing in the app shows them yet). */
@RunWith(RobolectricTestRunner::class)
class DialogsTest {
    /**
     * The app boots before the activity is built, and because JUnit creates a new instance for
     * each test method, each test gets its own activity.
     */
    private val activity: Activity = AppDriver.run { boot(); Robolectric.buildActivity(Activity::class.java).setup().get() }

    @Test
    fun bindInviteCodeRefusesAnEmptyCodeAndRecordsASkip() {
        val codes = mutableListOf<String>()
        val dialog = BindInviteCodeDialog(activity)
        dialog.setOnViewClickListener(object : BindInviteCodeDialog.OnViewClickListener {
            override fun onConfirmClick(inviteCode: String) { codes += inviteCode }
        })
        XPopup.Builder(activity).asCustom(dialog).show()
        // With the field empty, the click only toasts: the listener is not reached, as the final
        // list holding a single code confirms.
        dialog.tvConfirm!!.performClick()
        assertEquals("邀请码不能为空~", AppDriver.toast())
        dialog.etInviteCode!!.setText("A1B2C3")
        dialog.tvConfirm!!.performClick()
        assertEquals(listOf("A1B2C3"), codes)

        // Cancel both dismisses the dialog and writes a skip flag to "user_info"; the read
        // defaults to false, so only a written true passes.
        dialog.tvCancel!!.performClick()
        assertFalse(dialog.isShow)
        assertTrue(activity.getSharedPreferences("user_info", Context.MODE_PRIVATE).getBoolean("skipBindInviteCode", false))
    }

    @Test
    fun bindInviteCodeCannotBeSkippedWhenTheConfigRequiresIt() {
        // Only invite_code_status = 1 matters here; the six empty strings fill the leading
        // positional parameters.
        AppConfigInfoUtils.getInstance().appConfigInfo = AppConfigInfo("", "", "", "", "", "", invite_code_status = 1)
        try {
            val dialog = BindInviteCodeDialog(activity)
            XPopup.Builder(activity).asCustom(dialog).show()
            assertEquals(View.GONE, dialog.tvCancel!!.visibility)
        } finally {
            // Resetting in finally keeps the required-code config from leaking into later tests
            // through the singleton, even when the assertion fails.
            AppConfigInfoUtils.getInstance().appConfigInfo = null
        }
    }

    @Test
    fun realnameAuthChecksTheNameAndTheIdNumber() {
        val confirmed = mutableListOf<String>()
        val dialog = RealnameAuthDialog(activity)
        dialog.setOnViewClickListener(object : RealnameAuthDialog.OnViewClickListener {
            override fun onSwitchAccountClick() { confirmed += "switch" }
            override fun onConfirmClick(realname: String, identityId: String) { confirmed += "$realname $identityId" }
        })
        XPopup.Builder(activity).asCustom(dialog).show()
        // Both fields are empty, so the name is checked first and its toast is the one shown.
        dialog.tvConfirm!!.performClick()
        assertEquals("真实姓名不能为空~", AppDriver.toast())
        dialog.etRealName!!.setText("张三")
        dialog.etIdentityId!!.setText("110101199013011234")
        dialog.tvConfirm!!.performClick()
        // The rejected number is echoed at the start of the toast, and the listener receives
        // nothing for it, since the final list holds only the accepted pair.
        assertEquals("110101199013011234 真实身份证号码为空/不可用~", AppDriver.toast())
        dialog.etIdentityId!!.setText("11010119900307123X")
        dialog.tvConfirm!!.performClick()
        // Here cancel reaches onSwitchAccountClick and is recorded after the confirmed pair, so
        // the list also checks the order of the two calls.
        dialog.tvCancel!!.performClick()
        assertEquals(listOf("张三 11010119900307123X", "switch"), confirmed)
    }

    @Test
    fun noticeShowsItsHtml() {
        val dialog = NoticeDialog(activity, "<p>停服维护公告</p>")
        XPopup.Builder(activity).asCustom(dialog).show()
        // Only the end of the last loadDataWithBaseURL data is compared, so whatever the dialog
        // puts before the given HTML does not matter.
        assertTrue(shadowOf(dialog.webView).lastLoadDataWithBaseURL.data.endsWith("<p>停服维护公告</p>"))
        dialog.tvConfirm!!.performClick()
        assertFalse(dialog.isShow)
    }
}
