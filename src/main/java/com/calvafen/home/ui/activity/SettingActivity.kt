/*
 * Settings screen reached by the route path below. Once the base class has bound the view model,
 * this activity fills in its version name and user info and sets the bar's title.
 */
package com.calvafen.home.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.calvafen.base.utils.UserInfoUtils
import com.calvafen.home.BR
import com.calvafen.home.R
import com.calvafen.home.databinding.HomeActivitySettingBinding
import com.calvafen.home.ui.viewmodel.SettingViewModel
import com.calvafen.mvvmlazy.base.activity.BaseVmDbActivity
import com.hjq.bar.TitleBar

@Route(path = "/main/Setting")
class SettingActivity : BaseVmDbActivity<SettingViewModel, HomeActivitySettingBinding>() {
    override fun initContentView(): Int = R.layout.home_activity_setting

    override fun initVariableId(): Int = BR.viewModel

    override fun initData() {
        super.initData()
        // This runs after setContentView in the base onCreate, so the binding already holds this
        // view model when these values change.
        viewModel.versionName.value = packageManager.getPackageInfo(packageName, 0).versionName
        viewModel.userInfo.value = UserInfoUtils.getInstance().userInfo
    }

    override fun initTitleBar(titleBar: TitleBar?) {
        super.initTitleBar(titleBar)
        // The safe call leaves layouts without a TitleBar untouched.
        titleBar?.title = "设置"
    }
}
