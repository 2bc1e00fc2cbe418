/*
 * Home screen of the game, reachable through the router path, shown full screen. It asks for a
 * second back press before exiting and reacts to one specific request code with a claim dialog
 * from its view model.
 */
package com.calvafen.game.ui.activity

import android.content.Intent
import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.calvafen.game.BR
import com.calvafen.game.R
import com.calvafen.game.databinding.GameActivityHomeBinding
import com.calvafen.game.ui.viewmodel.HomeViewModel
import com.calvafen.mvvmlazy.base.activity.BaseVmDbActivity
import com.calvafen.mvvmlazy.utils.common.KLog

/**
 * @Package com.calvafen.game.ui.activity
 * @Description: 首页的activity
 */
@Route(path = "/game/homePage")
class HomeActivity : BaseVmDbActivity<HomeViewModel, GameActivityHomeBinding>() {

    // 布局的id
    override fun initContentView(): Int = R.layout.game_activity_home

    // ViewModel的id
    override fun initVariableId(): Int  = BR.viewModel

    override fun initData() {
        super.initData()
    }

    override fun createStatusBarConfig(): ImmersionBar {
        return super.createStatusBarConfig().hideBar(BarHide.FLAG_HIDE_BAR)
    }

    override fun onResume() {
        super.onResume()
    }
 /**
  * Time of the last back press that showed the exit hint; 0 means none yet.
  */
 var mPressedTime : Long = 0

    override fun onBackPressed() {
        val currentTime = System.currentTimeMillis()
        val duration = currentTime - mPressedTime
        // A press more than 2000 ms after the last hint only shows the hint and restarts the
        // window; a second press inside the window exits.
        if (duration > 2000) {
            showMessage(getString(R.string.press_again_to_exit)+ getString(R.string.public_app_name))
            this.mPressedTime= currentTime
        } else {
            super.onBackPressed()
        }
    }




    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The dialog is shown only for a successful result that carries extras and matches this
        // request code.
        if (resultCode == RESULT_OK) {
            val mBundle = data?.extras
            KLog.d("onActivityResult: $mBundle  requestCode:$requestCode resultCode:$resultCode")
            if (mBundle != null) {
                if (requestCode == 65538){
                    KLog.d("onActivityResult: showStrengthClaimDialog")
                    viewModel.showStrengthClaimDialog(mContext!!,1)
                }
            }
        }
    }
}
