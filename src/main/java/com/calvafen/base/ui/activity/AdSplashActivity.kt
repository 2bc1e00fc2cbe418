/*
 * Loads a splash ad with the configured code id and shows it in fl_container once loaded; a
 * failure or the ad's close or skip ends the screen.
 */
package com.calvafen.base.ui.activity

import android.widget.FrameLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.calvafen.base.R
import com.calvafen.base.ads.service.AdSplashService
import com.calvafen.base.utils.AppConfigInfoUtils
import com.calvafen.mvvmlazy.base.BaseViewModel
import com.calvafen.mvvmlazy.base.activity.BaseVmActivity

/** Shows a splash ad in its container and closes with it. */
class AdSplashActivity : BaseVmActivity<BaseViewModel>() {
    private var adService: AdSplashService? = null

    override fun initContentView(): Int = R.layout.base_activity_ad_splash

    override fun initVariableId(): Int = 0

    override fun initData() {
        super.initData()
        adService = ARouter.getInstance().build("/ad/SplashService").navigation() as AdSplashService?
        val codeId = AppConfigInfoUtils.getInstance().appConfigInfo?.ad_splash_code_id
        // Without a service or a non-empty code id there is nothing to load, so the screen ends
        // with the default failure text.
        if (adService == null || codeId.isNullOrEmpty()) {
            showMessage("广告加载失败")
            finish()
            return
        }
        adService!!.loadAd(this, codeId, object : AdCallback({
            showMessage(it ?: "广告加载失败")
            finish()
        }, { finish() }) {
            // Showing waits for a successful load; adService can't be null here since the early
            // return already ruled that out before loadAd.
            override fun onAdLoadSuccess() {
                adService!!.showAd(findViewById<FrameLayout>(R.id.fl_container))
            }
        })
    }

    /**
     * Releases the ad service before the activity goes away.
     */
    override fun onDestroy() {
        adService?.destroy()
        super.onDestroy()
    }
}
