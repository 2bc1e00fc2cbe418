/*
 * Keeps the home screen's ad reward totals and runs the permission check on start. initData copies
 * the stored total and today's reward amounts into LiveData. Before reading today's amount, it
 * resets it if the stored day has passed. It then asks for phone-state, location and storage or
 * media permissions through PermissionX. Any denial leads to a settings prompt. createAdOrder
 * fetches an order from the repository and launches the reward video screen with that order's
 * number.
 */
package com.calvafen.home.ui.viewmodel

import android.Manifest
import android.os.Build
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.alibaba.android.arouter.launcher.ARouter
import com.lxj.xpopup.XPopup
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.request.ExplainScope
import com.calvafen.base.ads.service.AdSplashService
import com.calvafen.base.entity.source.publicRepository
import com.calvafen.base.ui.activity.AdRewardVideoActivity
import com.calvafen.base.ui.viewModel.request
import com.calvafen.base.utils.UserInfoUtils
import com.calvafen.mvvmlazy.base.AppManager
import com.calvafen.mvvmlazy.base.BaseViewModel
import com.calvafen.mvvmlazy.base.appContext
import com.calvafen.mvvmlazy.utils.app.PackageUtils
import com.calvafen.mvvmlazy.utils.data.DateUtils

class HomeViewModel : BaseViewModel() {

    var mAdSplashService: AdSplashService? = null

    //总奖励金额
    var totalAdReward = MutableLiveData(0.0)

    //今日奖励金额
    var todayAdReward = MutableLiveData(0.0)


    override fun initData() {
        super.initData()
        ARouter.getInstance().inject(this)
        totalAdReward.value = UserInfoUtils.instance!!.totalAdReward
        if (!DateUtils.isToday(UserInfoUtils.instance!!.todayTime)) {
            UserInfoUtils.instance!!.todayAdReward = 0.0
            UserInfoUtils.instance!!.todayTime = System.currentTimeMillis()
        }
        todayAdReward.value = UserInfoUtils.instance!!.todayAdReward

        checkPermissions()
    }

    /**
     * 检查权限
     */
    private fun checkPermissions() {
        //判断用户是否同意过使用权限
        val permissionList = ArrayList<String>()
        permissionList.add(Manifest.permission.READ_PHONE_STATE)

        //获取位置权限
        permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION)
        //存储权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionList.add(Manifest.permission.READ_MEDIA_IMAGES)
            permissionList.add(Manifest.permission.READ_MEDIA_AUDIO)
            permissionList.add(Manifest.permission.READ_MEDIA_VIDEO)
        } else {
            permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }

        // This cast only succeeds when the current foreground activity is a FragmentActivity.
        PermissionX.init(AppManager.appManager.currentActivity() as FragmentActivity)
            .permissions(permissionList)
            .onExplainRequestReason { scope: ExplainScope, deniedList: List<String> ->
                scope.showRequestReasonDialog(deniedList,
                    "需要您同意以下权限才能正常使用",
                    "确认",
                    "取消"
                )
            }
            .request { allGranted: Boolean, grantedList: List<String>, deniedList: List<String> ->    //回调
                if (!allGranted) {
                    // This runs when at least one permission is refused, even if others were
                    // granted.
                    showMessage("您拒绝了如下权限: $deniedList")
                    showGoAppDetailsDialog()
                }
            }
    }

    /**
     * 提示用户去应用设置界面手动开启权限
     */
    private fun showGoAppDetailsDialog() {
        // The popup is built on the current activity and destroyed on dismiss.
        XPopup.Builder(AppManager.appManager.currentActivity())
            .hasNavigationBar(false)
            .isDestroyOnDismiss(true)
            .asConfirm("温馨提示", "为了保证软件正常运行请同意相关权限,是否前去开启", "否", "是", {
                // This is the confirm handler, for the "是" button. It opens this package's page in
                // system settings so the user can grant permissions by hand, then finishes the
                // current page.
                PackageUtils.startInstalledAppDetails(appContext, appContext.packageName)
                finish()
            }, {}, false)
            .show()
    }


    /**
     * 创建广告订单
     */
    fun createAdOrder() {
        // request runs the repository call, then either the success block with the order or the
        // error block with the exception.
        request({
            publicRepository.createAdOrder()
        }, { adOrder ->
            val bundle = Bundle()
            bundle.putString("uuid", adOrder.orderNo)
            // The order number goes under the key "uuid", and request code 257 identifies this
            // launch when a result comes back.
            startActivityForResult(AdRewardVideoActivity::class.java, bundle, 257)
        }, {
            showMessage(it.message)
        })
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
