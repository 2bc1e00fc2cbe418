/*
 * Shows the level list screen full screen, with its binding variable tied to
 * GameLevelListViewModel.
 */
package com.calvafen.game.ui.activity

import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.calvafen.game.BR
import com.calvafen.game.R
import com.calvafen.game.databinding.GameActivityLevelListBinding
import com.calvafen.game.ui.viewmodel.GameLevelListViewModel
import com.calvafen.mvvmlazy.base.activity.BaseVmDbActivity

class GameLevelListActivity : BaseVmDbActivity<GameLevelListViewModel, GameActivityLevelListBinding>() {
    override fun initContentView(): Int = R.layout.game_activity_level_list
    override fun initVariableId(): Int = BR.viewModel

    override fun initData() {
        super.initData()

    }

    /**
     * Hides the system bars so the list fills the whole screen.
     */
    override fun createStatusBarConfig(): ImmersionBar {
        return super.createStatusBarConfig().hideBar(BarHide.FLAG_HIDE_BAR)
    }
}
