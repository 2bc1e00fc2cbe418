package com.calvafen.game.ui.activity

import com.calvafen.game.R
import com.calvafen.mvvmlazy.base.BaseViewModel
import com.calvafen.mvvmlazy.base.activity.BaseVmActivity

/**
 * @Package com.calvafen.game.ui.activity
 * @Description: 游戏攻略的页面
 */
class GameHelpActivity : BaseVmActivity<BaseViewModel>() {
    // 布局的id
    override fun initContentView(): Int = R.layout.game_activity_help

    // ViewModel的id
    override fun initVariableId(): Int  = 0
}
