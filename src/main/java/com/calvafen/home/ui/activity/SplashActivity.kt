package com.calvafen.home.ui.activity

import com.calvafen.home.R
import com.calvafen.home.ui.viewmodel.SplashViewModel
import com.calvafen.mvvmlazy.base.activity.BaseVmActivity

/** The launcher: the splash view model decides what comes next, and shows a splash ad in the container. */
class SplashActivity : BaseVmActivity<SplashViewModel>() {
    override fun initContentView(): Int = R.layout.home_activity_splash

    override fun initVariableId(): Int = 0

    override fun initData() {
        super.initData()
        viewModel.splashContainer = findViewById(R.id.fl_splash_container)
    }
}
