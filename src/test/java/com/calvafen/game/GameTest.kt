/*
 * Plays games launched from the home screen's mode buttons, checking the strength cost, scoring,
 * the countdown and the dialogs that end or leave a game. The two boards are FrameLayouts whose
 * children are paired by index. The companion finds differences by comparing each pair's drawable
 * resource, rotation, scale and margins. It reads the private score field by reflection because
 * the screen does not display it. LevelListTest reuses boards and differences, so changing how
 * board children are laid out or compared affects both files.
 */
package com.calvafen.game

import android.app.Activity
import android.content.Context
import android.os.Vibrator
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.calvafen.AppDriver
import com.calvafen.base.utils.UserInfoUtils
import com.calvafen.game.ui.activity.GameActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** A game started from the player's home (outside challenge mode). */
@RunWith(RobolectricTestRunner::class)
class GameTest {
    @Before
    fun newProcess() = AppDriver.newProcess()

    private fun home(): Activity {
        return AppDriver.home()
    }

    private fun game(mode: String): Activity {
        // A new home is made on each call and its mode button clicked; the started game is
        // returned after idling so its board is built.
        AppDriver.click(home().window.decorView, mode)
        return AppDriver.next()!!.also { AppDriver.idle() }
    }

    @Test
    fun aGameCostsOneStrengthAndWithNoneLeftTheMessageShows() {
        val home = home()
        // Five plays start from a strength of 5: after play number it (0-based) the strength is 4
        // - it, so 4, 3, 2, 1, 0.
        repeat(5) {
            AppDriver.click(home.window.decorView, "简单")
            assertEquals(GameActivity::class.java.name, AppDriver.next()!!.javaClass.name)
            assertEquals(4 - it, UserInfoUtils.getInstance().gameInfo.strength)
        }
        // At strength 0 the sixth click toasts and starts nothing.
        AppDriver.click(home.window.decorView, "简单")
        assertEquals("今天体力已耗尽~", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    fun aDifferenceScoresOnceAndAWrongTapCostsFivePointsAndVibrates() {
        val game = game("一般")
        val (left, right) = boards(game)
        // The 一般 board has 21 images on each side, 10 of which differ.
        assertEquals(21, left.childCount)
        assertEquals(left.childCount, right.childCount)
        val found = differences(game)
        assertEquals(10, found.size)

        // One difference scores 8, 12 or 15 points, shown as a "+points" text on the right board.
        found[0].performClick()
        val points = score(game)
        assertTrue(points in listOf(8, 12, 15))
        assertTrue(AppDriver.texts(right).contains("+$points"))
        assertEquals(0.7f, found[0].alpha)
        // A found image is dimmed and made unclickable, so clicking it again leaves the score as
        // it was.
        assertFalse(found[0].isClickable)
        found[0].performClick()
        assertEquals(points, score(game))

        // An image equal to its left twin counts as a wrong tap.
        val same = (0 until right.childCount).map { right.getChildAt(it) }.first { it !in found }
        same.performClick()
        // A wrong tap costs 5 points and vibrates for 50 ms.
        assertEquals(points - 5, score(game))
        val vibrator = shadowOf(game.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator)
        assertTrue(vibrator.isVibrating)
        assertEquals(50L, vibrator.milliseconds)
        // Three more wrong taps end at 0 from any start, so the score is floored at zero: for
        // example 15 goes to 10, then 5, 0, 0, and 8 goes to 3, then 0, 0, 0.
        repeat(3) { same.performClick() }
        assertEquals(0, score(game))
    }

    @Test
    fun theCountdownEndsInGameOverThatRestartsOrGoesHome() {
        val game = game("困难")
        val countDown = game.requireViewById<TextView>(R.id.tv_count_down)
        assertEquals(View.VISIBLE, countDown.visibility)
        // The 困难 countdown shows 19 or 20 after 10 s, the range allowing one tick of slack, and no
        // dialog has appeared yet.
        AppDriver.idle(10_000)
        assertTrue(countDown.text.toString().toInt() in 19..20)
        assertNull(AppDriver.shownDialog())
        // After 30 s in total the countdown has run out and the game-over dialog shows.
        AppDriver.idle(20_000)
        val over = AppDriver.shownDialog()!!
        // The old first left child is kept so the test can prove that restart built new board
        // views instead of reusing them.
        val oldBoard = boards(game).first.getChildAt(0)
        over.requireViewById<View>(R.id.btn_restart).performClick()
        AppDriver.idle()
        assertFalse(over.isShowing)
        assertFalse(game.isFinishing)
        // Restart refills the countdown to about 30 without finishing the activity.
        assertTrue(countDown.text.toString().toInt() in 29..30)
        assertNotSame(oldBoard, boards(game).first.getChildAt(0))

        // Another 30 s ends the restarted round, and go-home finishes the game.
        AppDriver.idle(30_000)
        AppDriver.shownDialog()!!.requireViewById<View>(R.id.btn_go_home).performClick()
        AppDriver.idle()
        assertTrue(game.isFinishing)
    }

    @Test
    fun backAsksBeforeLeaving() {
        val game = game("计时模式")
        @Suppress("DEPRECATION") game.onBackPressed()
        val dialog = AppDriver.shownDialog()!!
        // Back opens a confirmation instead of leaving at once.
        assertTrue(AppDriver.texts(dialog.window!!.decorView).contains("是否确认退出本次游戏?"))
        assertFalse(game.isFinishing)
        AppDriver.click(dialog.window!!.decorView, "确定")
        AppDriver.idle()
        assertTrue(game.isFinishing)
    }

    @Test
    fun findingAllDifferencesOpensTheWinDialog() {
        val game = game("简单")
        // Outside challenge mode, the win dialog's next button finishes the game.
        differences(game).forEach { it.performClick() }
        val win = AppDriver.shownDialog()!!
        win.requireViewById<View>(R.id.btn_next).performClick()
        AppDriver.idle()
        assertTrue(game.isFinishing)
    }

    companion object {
        fun boards(game: Activity): Pair<FrameLayout, FrameLayout> =
            game.requireViewById<FrameLayout>(R.id.container_left) to game.requireViewById(R.id.container_right)

        /** The right board's images that differ from their left twin, as a player spots them. */
        fun differences(game: Activity): List<ImageView> {
            val (left, right) = boards(game)
            // Children are paired by index, so this relies on both boards holding twins at the
            // same positions.
            return (0 until right.childCount).map { left.getChildAt(it) as ImageView to right.getChildAt(it) as ImageView }
                .filter { (l, r) -> look(l) != look(r) }.map { it.second }
        }

        private fun look(v: ImageView): List<Any> {
            val place = v.layoutParams as FrameLayout.LayoutParams
            // A pair differs when any of these five values differ; alpha and clickability are not
            // compared, so a found image still counts as a difference.
            return listOf(shadowOf(v.drawable).createdFromResId, v.rotation, v.scaleX, place.leftMargin, place.topMargin)
        }

        /** The game's score, which the screen keeps without showing it. */
        fun score(game: Activity): Int =
            GameActivity::class.java.getDeclaredField("score").apply { isAccessible = true }.getInt(game)
    }
}
