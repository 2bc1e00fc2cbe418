/*
 * Holds the game screen's state: the mode, the current level and a countdown in seconds, and it
 * runs the win and game-over dialogs. In the timed mode, initData starts a 30-second timer whose
 * finish opens the game-over dialog; challenge mode has no timer. Each dialog cancels the timer
 * first and closes only through its buttons. A button then advances or repeats the level through
 * the level LiveData, or closes the screen. initData reads isChallengeMode once, so the mode must
 * be set before it runs.
 */
package com.calvafen.game.ui.viewmodel

import android.content.Context
import android.os.CountDownTimer
import android.view.View

import androidx.lifecycle.MutableLiveData

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.calvafen.base.entity.GameInfo
import com.calvafen.base.listener.OnPopupViewClickListener
import com.calvafen.base.utils.UserInfoUtils
import com.calvafen.game.R
import com.calvafen.game.ui.dialog.GameOverPopupView
import com.calvafen.game.ui.dialog.GameWinPopupView
import com.calvafen.mvvmlazy.base.AppManager
import com.calvafen.mvvmlazy.base.BaseViewModel
import com.calvafen.mvvmlazy.base.appContext

class GameViewModel : BaseViewModel() {

    private var TAG = "GameViewModel"

    var isChallengeMode = MutableLiveData<Boolean>(false)

    var level = MutableLiveData<Int>(1)

    /**
     * countDown takes its starting value from this at construction (30000 / 1000 = 30); changing
     * it later alters the timer length but not that first value.
     */
    var TIMEOUT_DURATION: Long = 30000

    private var countDownTimer: CountDownTimer? = null
    val countDown = MutableLiveData<Int>(TIMEOUT_DURATION.toInt() / 1000)
    private lateinit var gameInfo: GameInfo

    override fun initData() {
        super.initData()
        // Kept as one reference so a challenge win can raise unlockLevel on it and write it back
        // through UserInfoUtils.
        gameInfo = UserInfoUtils.getInstance()?.gameInfo!!
        if (isChallengeMode.value == false) {
            startCountDownTimer()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the timer so its onFinish cannot open a dialog after the screen is gone.
        countDownTimer?.cancel()
    }

    private fun startCountDownTimer() {
         countDownTimer = object : CountDownTimer(
            TIMEOUT_DURATION,
            1000 // Countdown interval (milliseconds)
        ) {
            // Integer division truncates, so 29,400 ms left shows as 29.
            override fun onTick(millisUntilFinished: Long) {
                // Call method every second countdown
                countDown.value = (millisUntilFinished / 1000).toInt()
            }

            override fun onFinish() {
                // When the countdown ends, call the method
                showGameOverDialog()
            }
        }.start()
    }

    fun resetCountDownTimer() {
        // Cancelling first keeps a single timer alive; otherwise the old one would keep ticking
        // and could open a second game-over dialog.
        countDownTimer?.cancel()
        startCountDownTimer()
    }

    fun showGameWinDialog() {
        countDownTimer?.cancel()

        XPopup.Builder(appContext).dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .asCustom(
                GameWinPopupView(AppManager.appManager.currentActivity() as Context,
                    "",
                    object : OnPopupViewClickListener {
                        override fun onClick(view: BasePopupView, clickView: View) {
                            view.dismiss()
                            if (isChallengeMode.value == true) {
                                // A win advances the level, and unlockLevel only rises: replaying
                                // level 2 with 5 unlocked keeps 5, while winning level 5 unlocks
                                // 6.
                                level.value = level.value!! + 1
                                if (level.value!! > gameInfo.unlockLevel) {
                                    gameInfo.unlockLevel = level.value!!
                                }
                                UserInfoUtils.getInstance()?.gameInfo = gameInfo

                                // Winning level 20 raises the level to 21, which ends the run and
                                // closes the screen.
                                if (level.value!!>20){
                                    showMessage("恭喜你完成所有关卡")
                                    finish()
                                }

                            } else {
                                // In the timed mode, a win closes the screen instead of moving to
                                // another level.
                                finish()
                            }
                        }
                    })
            )
            .show()

    }

    fun showGameOverDialog() {
        countDownTimer?.cancel()

        XPopup.Builder(appContext)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .asCustom(
                GameOverPopupView(AppManager.appManager.currentActivity() as Context,
                    "",
                    object : OnPopupViewClickListener {
                        override fun onClick(view: BasePopupView, clickView: View) {
                            view.dismiss()
                            if (clickView.id == R.id.btn_restart) {
                                // Setting the level again makes GameActivity build a new board.
                                level.value = level.value
                                // Only the timed mode restarts its clock; in challenge mode no
                                // timer was ever started.
                                if (isChallengeMode.value == false) {
                                    resetCountDownTimer()
                                }
                            } else {
                                // Any button other than restart closes the screen.
                                finish()
                            }
                        }
                    })
            )
            .show()

    }

}
