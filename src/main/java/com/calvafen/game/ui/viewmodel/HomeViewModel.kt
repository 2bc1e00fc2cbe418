/*
 * Backs the home screen by exposing one click lambda per button, each opening an activity, a route
 * or a popup. User and game data come from the UserInfoUtils singleton and are held in LiveData.
 * Starting a game spends one unit of strength, and claiming strength adds to it; both change the
 * GameInfo object held by gameInfo and write that same object back to the singleton. Both read
 * gameInfo.value with !!, so it must have been loaded by onResume before either runs.
 */
package com.calvafen.game.ui.viewmodel

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.MutableLiveData

import com.alibaba.android.arouter.launcher.ARouter
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.calvafen.base.entity.GameInfo
import com.calvafen.base.entity.UserInfo
import com.calvafen.base.listener.OnPopupViewClickListener
import com.calvafen.base.ui.activity.AdRewardVideoActivity
import com.calvafen.base.ui.activity.WebViewActivity
import com.calvafen.base.ui.dialog.StrengthClaimPopupView
import com.calvafen.base.ui.dialog.StrengthGainPopupView
import com.calvafen.base.utils.DialogUtils
import com.calvafen.base.utils.UserInfoUtils
import com.calvafen.game.R
import com.calvafen.game.ui.activity.GameActivity
import com.calvafen.game.ui.activity.GameHelpActivity
import com.calvafen.game.ui.activity.GameLevelListActivity
import com.calvafen.mvvmlazy.base.AppManager
import com.calvafen.mvvmlazy.base.BaseViewModel
import com.calvafen.mvvmlazy.base.getAppContext

import kotlin.random.Random

import java.util.UUID

class HomeViewModel : BaseViewModel() {

    /**
     * Both are var holding MutableLiveData; gameInfo stays null until onResume fills it from the
     * singleton.
     */
    var userInfo = MutableLiveData<UserInfo>()
    var gameInfo = MutableLiveData<GameInfo>()

    private var TAG = "HomeViewModel"

    override fun initData() {
        super.initData()
        // Read once when the view model starts; unlike gameInfo it is not reloaded on resume.
        userInfo.value = UserInfoUtils.getInstance()?.userInfo
    }

    /**
     * 挑战模式点击事件
     */
    var challengeModeOnClick = {
        startActivity(GameLevelListActivity::class.java)
    }

    /**
     * 计时模式点击事件
     */
    var timerModeOnClick = { startGame(Random.nextInt(7, 15)) }

    /**
     * 简单模式点击事件
     */
    var simpleModeOnClick = { startGame(0) }

    /**
     * 一般模式点击事件
     */
    var generalModeOnClick = { startGame(1) }

    /**
     * 困难模式点击事件
     */
    var difficultyOnClick = { startGame(2) }

    /**
     * 退出按钮
     */
    var exitOnClick: () -> Unit = {
        DialogUtils.showConfirmDialog(
            "温馨提示",
            "是否确认退出游戏?",
            { finish() },
            {}
        )
    }

    /**
     * 加体力按钮
     */
    var addStrengthOnClick = { showStrengthGainDialog() }

    /**
     * 分享按钮
     */
    var shareOnClick = {
        val bundle = Bundle()
        bundle.putString(
            "url",
            "https://m.3839.com/cp/22440.html"
        )
        startActivity(WebViewActivity::class.java, bundle)
    }

    /**
     * 帮助按钮
     */
    var helpOnClick = {
        startActivity(GameHelpActivity::class.java)
    }

    /**
     * 设置按钮
     */
    var settingOnClick: () -> Unit = {
        ARouter.getInstance().build("/main/Setting")
            .navigation()
    }


    /**
     * 开始游戏
     */
    private fun startGame(difficulty: Int) {
        // Strength gates play: at 0 the game does not start and only a message is shown.
        if (gameInfo.value!!.strength > 0) {
            // The object is changed in place, for example 3 becomes 2, and gameInfo is not set
            // again, so observers are not told here; the changed object is then stored so a later
            // onResume reads 2.
            gameInfo.value!!.strength -= 1
            UserInfoUtils.getInstance()!!.gameInfo =
                gameInfo.value!!
            startActivity(GameActivity::class.java)
        } else {
            showMessage("今天体力已耗尽~")
        }
    }

    /**
     * 显示增加体力的dialog
     */
    private fun showStrengthGainDialog() {
        // The popup and the ad screen need an Activity, so the current foreground one is taken
        // from AppManager rather than a context held by this view model.
        val activity: Activity? = AppManager.appManager.currentActivity()
        val view = StrengthGainPopupView(activity as Context, 1, object : OnPopupViewClickListener {
            override fun onClick(popupView: BasePopupView, view: View) {
                when (view.id) {
                    R.id.btn_give_up -> {
                        popupView.dialog.dismiss()
                    }
                    R.id.btn_ad_gain -> {
                        popupView.dialog.dismiss()
                        val bundle = Bundle().apply {
                            // Each tap passes a newly generated random id to the ad activity.
                            putString("uuid", UUID.randomUUID().toString())
                        }
                        val intent = Intent(activity, AdRewardVideoActivity::class.java).apply {
                            putExtras(bundle)
                        }
                        // The ad result goes to that activity's onActivityResult under this
                        // request code, not to this view model.
                        activity.startActivityForResult(intent, 65538)
                    }
                }
            }
        })
        // The builder gets the application context while the popup view itself holds the activity.
        XPopup.Builder(getAppContext()).asCustom(view)
            .show()
    }

    /**
     * 领取体力
     */
    fun showStrengthClaimDialog(context: Context, strength: Int) {
        // Strength is added only when the claim button is pressed; any other click in the popup
        // leaves it unchanged.
        val view = StrengthClaimPopupView(context, 1, object : OnPopupViewClickListener {
            override fun onClick(popupView: BasePopupView, view: View) {
                when (view.id) {
                    R.id.btn_claim -> {
                        popupView.dialog.dismiss()
                        // The claimed amount is added to the object held by the LiveData, stored,
                        // and set again so its observers show it.
                        gameInfo.value!!.strength += strength
                        UserInfoUtils.getInstance()!!.gameInfo = gameInfo.value!!
                        // Setting the same reference again still notifies observers, since
                        // MutableLiveData does not compare old and new values.
                        gameInfo.value = gameInfo.value
                    }
                    else -> {
                    }
                }
            }
        })
        XPopup.Builder(getAppContext()).asCustom(view)
            .show()

    }

    override fun onResume() {
        super.onResume()
        // Reloaded on every resume, so any change stored in the singleton while another screen was
        // on top shows on return.
        gameInfo.value = UserInfoUtils.getInstance()?.gameInfo
    }
}
