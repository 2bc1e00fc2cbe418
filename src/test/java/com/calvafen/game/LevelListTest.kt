/*
 * Opens challenge mode from home and plays levels by clicking the recycler's item views. It reads
 * the list's labels from the activity's view model to see which levels are unlocked. After boot,
 * stored game info is replaced to start from a chosen unlocked level. A win's next button then
 * builds the following level in the same activity or, after level 20, finishes it with a toast.
 */
package com.calvafen.game

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calvafen.AppDriver
import com.calvafen.base.entity.GameInfo
import com.calvafen.base.utils.UserInfoUtils
import com.calvafen.game.ui.activity.GameLevelListActivity
import com.calvafen.game.ui.viewmodel.GameLevelListViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Challenge mode, opened from the player's home. */
@RunWith(RobolectricTestRunner::class)
class LevelListTest {
    @Before
    fun newProcess() = AppDriver.newProcess()

    private fun levelList(): Activity {
        AppDriver.click(AppDriver.home().window.decorView, "挑战模式")
        return AppDriver.next()!!.also { AppDriver.idle() }
    }

    /**
     * Each entry is a level's label: its number when unlocked, empty when locked.
     */
    private fun levels(list: Activity) = (list as GameLevelListActivity).viewModel.levelListAdapter.data

    private fun play(list: Activity, level: Int): Activity {
        // Positions are zero-based, so level n sits at n - 1; the !! fails if that row has no
        // bound holder.
        list.requireViewById<RecyclerView>(R.id.recycler_view).findViewHolderForAdapterPosition(level - 1)!!
            .itemView.performClick()
        return AppDriver.next()!!.also { AppDriver.idle() }
    }

    @Test
    fun twentyLevelsOpenAboveTheUnlockedOneAndALevelStartsAChallengeGame() {
        // The app boots before game info is written so the list reads the new value; GameInfo(5,
        // 3) acts below as strength 5 and unlocked level 3.
        AppDriver.boot()
        UserInfoUtils.getInstance().gameInfo = GameInfo(5, 3)
        val list = levelList()
        // There are 20 entries: levels 1 to 3 are numbered and the other 17 are empty.
        assertEquals(listOf("1", "2", "3") + List(17) { "" }, levels(list))
        // Position 4 is level 5, which is locked, so the click costs no strength and starts
        // nothing.
        list.requireViewById<RecyclerView>(R.id.recycler_view).findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        assertEquals(5, UserInfoUtils.getInstance().gameInfo.strength)
        assertNull(AppDriver.next())

        val game = play(list, 2)
        assertEquals(4, UserInfoUtils.getInstance().gameInfo.strength)
        assertEquals("Level 2", game.requireViewById<TextView>(R.id.tv_level).text.toString())
        // Level 2 has 7 images on each side and 2 differences.
        assertEquals(7, GameTest.boards(game).first.childCount)
        assertEquals(2, GameTest.differences(game).size)
        // The extras were in place when GameViewModel.initData ran: no countdown in challenge mode.
        assertEquals(View.INVISIBLE, game.requireViewById<View>(R.id.tv_count_down).visibility)
        // Idling past the 30 s of the timed modes shows no game-over dialog.
        AppDriver.idle(31_000)
        assertNull(AppDriver.shownDialog())
    }

    @Test
    fun aWinRaisesTheUnlockedLevelKeptAcrossStartsAndBuildsTheNext() {
        val list = levelList()
        val game = play(list, 1)
        // Level 1 has exactly one difference, which single() also checks.
        GameTest.differences(game).single().performClick()
        AppDriver.shownDialog()!!.requireViewById<View>(R.id.btn_next).performClick()
        AppDriver.idle()
        assertEquals("Level 2", game.requireViewById<TextView>(R.id.tv_level).text.toString())
        assertEquals(7, GameTest.boards(game).first.childCount)
        // The win raises unlockLevel to 2, and a list reopened from a new home shows that the
        // value was kept.
        assertEquals(2, UserInfoUtils.getInstance().gameInfo.unlockLevel)
        assertEquals(listOf("1", "2") + List(18) { "" }, levels(levelList()))
    }

    @Test
    fun aRunGoesOnToLevelTwentyAndEndsAfterIt() {
        AppDriver.boot()
        // With unlock level 19, level 19 can be played; two wins reach level 20 and then the end
        // of the run.
        UserInfoUtils.getInstance().gameInfo = GameInfo(5, 19)
        val game = play(levelList(), 19)
        fun win() {
            GameTest.differences(game).forEach { it.performClick() }
            AppDriver.shownDialog()!!.requireViewById<View>(R.id.btn_next).performClick()
            AppDriver.idle()
        }
        win()
        assertEquals("Level 20", game.requireViewById<TextView>(R.id.tv_level).text.toString())
        assertFalse(game.isFinishing)
        win()
        // After level 20 the next button toasts and finishes the activity instead of building
        // another level.
        assertEquals("恭喜你完成所有关卡", ShadowToast.getTextOfLatestToast())
        assertTrue(game.isFinishing)
    }
}
