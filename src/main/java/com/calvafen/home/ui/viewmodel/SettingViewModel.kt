/*
 * Backs the settings screen with LiveData for user info and version name, plus click handlers
 * bound from the view. The privacy handler opens WebViewActivity with a title and URL. The URL
 * comes from a string resource, or is built from the game_id resource when that string is empty.
 * getAppVersionInfo fetches server version info and compares its versionCode with the installed
 * one. A newer server version opens the update dialog, and otherwise a message appears only when
 * asked for.
 */
package com.calvafen.home.ui.viewmodel

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.lxj.xpopup.XPopup
import com.calvafen.base.entity.AppVersionInfo
import com.calvafen.base.entity.UserInfo
import com.calvafen.base.entity.source.publicRepository
import com.calvafen.base.ui.activity.WebViewActivity
import com.calvafen.base.ui.dialog.VersionUpdateDialog
import com.calvafen.base.ui.viewModel.request
import com.calvafen.base.utils.APKVersionInfoUtils
import com.calvafen.home.R
import com.calvafen.mvvmlazy.base.AppManager
import com.calvafen.mvvmlazy.base.BaseViewModel
import com.calvafen.mvvmlazy.base.appContext

class SettingViewModel : BaseViewModel() {

    //用户信息
    var userInfo = MutableLiveData<UserInfo>()

    //版本号
    var versionName = MutableLiveData<String>()

    //隐私政策
    var privacyPolicyOnClick: () -> Unit = {
        var url = appContext.getString(R.string.privacy_policy_url)
        if (TextUtils.isEmpty(url)){
            // This fallback applies only when the privacy_policy_url resource is an empty string.
            url = "https://policy.example/privacy_policy/${appContext.getString(R.string.game_id)}"
        }
        val bundle = Bundle()
        bundle.putString("title", "隐私权政策")
        bundle.putString("url", url)
        startActivity(WebViewActivity::class.java, bundle)
    }


    //检查更新
    var checkVersionOnClick:(()->Unit) = {
        getAppVersionInfo(true)
    }

    //邀请好友
    var inviteFriendsOnClick:() -> Unit = {
        showMessage("待开放")
    }

    override fun initData() {
        super.initData()
    }

    /**
     * 获取应用版本信息
     */
    fun getAppVersionInfo(isShowMessage: Boolean) {
        // isShowMessage is true for the manual check button. When it is false, an up-to-date
        // result stays silent.
        request({
            publicRepository.getAppVersionInfo()
        }, {
            val currentGameAppVersion = APKVersionInfoUtils.getVersionCode(appContext)
            // Example: server 12 against installed 11 opens the dialog. Equal codes of 11 and 11
            // skip the dialog.
            if (it.versionCode > currentGameAppVersion){
                showAppUpdateDialog(it)
            }else if (isShowMessage){
                showMessage(appContext.getString(R.string.version_is_new))
            }

        },{
            showMessage(it.message)
        })
    }

    fun showAppUpdateDialog(appVersionInfo: AppVersionInfo){
        val dialog = VersionUpdateDialog(AppManager.appManager.currentActivity()!!,appVersionInfo)
        // The listener receives both the version info and the dialog instance, so it can act on
        // that same dialog.
        dialog.setOnViewClickListener(UpdateDialogClickListener(appVersionInfo,dialog))
        // The dialog itself is built on the current activity, while the popup builder gets the
        // application context.
        XPopup.Builder(appContext)
            .asCustom(dialog)
            .show()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
