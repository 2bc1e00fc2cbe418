/*
 * Settings-screen binding: views are looked up at construction, and a SettingViewModel arrives
 * through setVariable. executeBindings copies the user's nickname and the version name into labels
 * and routes the three tappable rows to the view model's click handlers. The factory is registered
 * with DataBindingUtil when the class is initialized.
 */
package com.calvafen.home.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.calvafen.home.BR
import com.calvafen.home.R
import com.calvafen.home.ui.viewmodel.SettingViewModel

/** Binds home_activity_setting: the user and version, and each row to its view model action. */
class HomeActivitySettingBinding(root: View) : ViewDataBinding(root) {
    val tvUser: TextView = root.findViewById(R.id.tv_user)!!
    val tvPrivacyPolicy: TextView = root.findViewById(R.id.tv_privacy_policy)!!
    val tvCheckVersion: TextView = root.findViewById(R.id.tv_check_version)!!
    val tvVersionName: TextView = root.findViewById(R.id.tv_version_name)!!
    val tvInviteFriends: TextView = root.findViewById(R.id.tv_invite_friends)!!
    var viewModel: SettingViewModel? = null

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (variableId != BR.viewModel) return false
        viewModel = value as SettingViewModel?
        invalidateAll()
        return true
    }

    override fun executeBindings() {
        // Without a view model nothing is written and no row responds to taps.
        val vm = viewModel ?: return
        observeLiveData(0, vm.userInfo)
        observeLiveData(1, vm.versionName)
        // When userInfo is null the nickname is null too, and the label shows no text.
        tvUser.text = vm.userInfo.value?.nickName
        tvVersionName.text = vm.versionName.value
        tvPrivacyPolicy.setOnClickListener { vm.privacyPolicyOnClick() }
        tvCheckVersion.setOnClickListener { vm.checkVersionOnClick() }
        tvInviteFriends.setOnClickListener { vm.inviteFriendsOnClick() }
    }

    companion object {
        init {
            DataBindingUtil.register(R.layout.home_activity_setting) { HomeActivitySettingBinding(it) }
        }
    }
}
