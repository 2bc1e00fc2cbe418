/*
 * Loads an interstitial ad with the configured code id and ends the screen when loading or showing
 * fails or the ad closes.
 */
package com.calvafen.base.ui.activity

import com.alibaba.android.arouter.launcher.ARouter
import com.calvafen.base.R
import com.calvafen.base.ads.service.AdInterstitialService
import com.calvafen.base.utils.AppConfigInfoUtils
import com.calvafen.mvvmlazy.base.BaseViewModel
import com.calvafen.mvvmlazy.base.activity.BaseVmActivity

/** Shows an interstitial ad and closes with it. */
class AdInterstitialActivity : BaseVmActivity<BaseViewModel>() {
    private var adService: AdInterstitialService? = null

    override fun initContentView(): Int = R.layout.base_activity_ad_splash

    override fun initVariableId(): Int = 0

    override fun initData() {
        super.initData()
        adService = ARouter.getInstance().build("/ad/InterstitialService").navigation() as AdInterstitialService?
        val codeId = AppConfigInfoUtils.getInstance().appConfigInfo?.ad_interstitial_code_id
        // A null service from the ARouter lookup, or a null or empty code id, ends the screen at
        // once with the default failure text.
        if (adService == null || codeId.isNullOrEmpty()) {
            showMessage("广告加载失败")
            finish()
            return
        }
        // The network's message is shown when it gives one, otherwise the default text, and then
        // the screen closes.
        adService!!.loadAd(this, codeId, AdCallback({
            showMessage(it ?: "广告加载失败")
            finish()
        }, { finish() }))
    }

    /**
     * Releases the ad before the activity goes away, whichever way it ended.
     */
    override fun onDestroy() {
        adService?.destroy()
        super.onDestroy()
    }
}
