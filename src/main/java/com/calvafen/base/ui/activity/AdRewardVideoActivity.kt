/*
 * Loads a reward video ad with the configured code id and the caller's uuid, and returns a
 * verified reward to the caller as the activity result. Failure, close or skip end the screen;
 * because the result is set before finish, the caller gets RESULT_OK only if onRewardVerify ran,
 * and otherwise the default canceled result.
 */
package com.calvafen.base.ui.activity

import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter
import com.calvafen.base.R
import com.calvafen.base.ads.service.AdRewardVideoService
import com.calvafen.base.entity.AdRewardInfo
import com.calvafen.base.utils.AppConfigInfoUtils
import com.calvafen.mvvmlazy.base.BaseViewModel
import com.calvafen.mvvmlazy.base.activity.BaseVmActivity

/**
 * Plays a reward video. A verified reward comes back as RESULT_OK with the extra "AdRewardInfo",
 * whose orderId is the extra "uuid" this was started with.
 */
class AdRewardVideoActivity : BaseVmActivity<BaseViewModel>() {
    private var adService: AdRewardVideoService? = null

    override fun initContentView(): Int = R.layout.base_activity_ad_splash

    override fun initVariableId(): Int = 0

    override fun initData() {
        super.initData()
        adService = ARouter.getInstance().build("/ad/RewardVideoService").navigation() as AdRewardVideoService?
        val codeId = AppConfigInfoUtils.getInstance().appConfigInfo?.ad_reward_video_code_id
        if (adService == null || codeId.isNullOrEmpty()) {
            showMessage("广告加载失败")
            finish()
            return
        }
        // A missing uuid extra is passed as an empty string, so the reward's orderId is empty too.
        adService!!.loadAd(this, codeId, intent.getStringExtra("uuid") ?: "", object : AdCallback({
            showMessage(it ?: "广告加载失败")
            finish()
        }, { finish() }) {
            // Only records the result; the screen stays until the ad closes or is skipped, and
            // finish then delivers it.
            override fun onRewardVerify(rewardAdInfo: AdRewardInfo?) {
                setResult(RESULT_OK, Intent().putExtra("AdRewardInfo", rewardAdInfo))
            }
        })
    }

    override fun onDestroy() {
        adService?.destroy()
        super.onDestroy()
    }
}
