/*
 * Drives the home screen in a fresh process for each test, clicking buttons by their visible text
 * and reading the intents the application recorded. One test maps every button to the activity
 * class it starts. Another checks that recreating home does not replay a start, and two cover
 * leaving through the exit dialog or a double back press. Robolectric's nextStartedActivity takes
 * recorded intents one at a time, so each click is paired with exactly one read.
 */
package com.calvafen.game

import android.app.Activity
import com.calvafen.AppDriver
import com.calvafen.base.ui.activity.WebViewActivity
import com.calvafen.game.ui.activity.GameActivity
import com.calvafen.game.ui.activity.GameHelpActivity
import com.calvafen.game.ui.activity.GameLevelListActivity
import com.calvafen.home.ui.activity.SettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The player's home, reached from the launcher: what it shows and where each button leads. */
@RunWith(RobolectricTestRunner::class)
class GameHomeTest {
    @Before
    fun newProcess() = AppDriver.newProcess()

    private fun home(): Activity {
        return AppDriver.home()
    }

    @Test
    fun showsThePlayerAndStrengthAndEachButtonOpensItsScreen() {
        val home = home()
        val texts = AppDriver.texts(home)
        // The whole text list is the failure message, so a mismatch shows everything that was on
        // screen.
        assertTrue(texts.toString(), texts.containsAll(listOf("玩家", "体力：5")))

        // Each click is followed at once by taking the next started intent, so the list holds one
        // intent per button in this order, with the four game buttons last.
        val opened = listOf("挑战模式", "帮助", "分享", "设置", "计时模式", "简单", "一般", "困难").map {
            AppDriver.click(home.window.decorView, it)
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        }
        assertEquals(
            listOf(GameLevelListActivity::class.java, GameHelpActivity::class.java, WebViewActivity::class.java,
                SettingActivity::class.java) + List(4) { GameActivity::class.java },
            opened.map { Class.forName(it.component!!.className) })
        // Index 2 is the share button, which opens the web screen with its page address in the
        // "url" extra.
        assertEquals("https://m.3839.com/cp/22440.html", opened[2].getStringExtra("url"))
        // the help and share screens open
        assertTrue(AppDriver.texts(AppDriver.start(opened[1])).isNotEmpty())
        AppDriver.start(opened[2])
    }

    /** A screen opened from home is not opened again when home is recreated (a rotation). */
    @Test
    fun recreatedHomeOpensNothingAgain() {
        val home = home()
        AppDriver.click(home.window.decorView, "帮助")
        assertEquals(GameHelpActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
        home.recreate()
        // Idling after recreate lets the new instance run its startup; a null next intent then
        // shows the earlier help click was not repeated.
        AppDriver.idle()
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    fun exitAsksFirst() {
        val home = home()
        AppDriver.click(home.window.decorView, "退出")
        val dialog = AppDriver.shownDialog()!!
        assertTrue(AppDriver.texts(dialog.window!!.decorView).contains("是否确认退出游戏?"))
        // Showing the dialog must not finish home; only its confirm button does, once the looper
        // has run.
        assertFalse(home.isFinishing)
        AppDriver.click(dialog.window!!.decorView, "确定")
        AppDriver.idle()
        assertTrue(home.isFinishing)
    }

    @Test
    fun backPressedTwiceLeaves() {
        val home = home()
        @Suppress("DEPRECATION") home.onBackPressed()
        // The first press only shows the toast, and the second finishes home.
        assertEquals("再按一次退出找不同", ShadowToast.getTextOfLatestToast())
        assertFalse(home.isFinishing)
        @Suppress("DEPRECATION") home.onBackPressed()
        assertTrue(home.isFinishing)
    }
}
