/*
 * Home screen that opens the reward-video, interstitial and splash ad screens and keeps the ad
 * earnings totals in step. Reward results arrive in onActivityResult, which adds the amount to the
 * view model's total and today LiveData values. The observers set up in initData then copy each
 * new value into UserInfoUtils. The back key needs two presses within two seconds to leave the
 * screen.
 */
package com.calvafen.home.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.alibaba.android.arouter.utils.TextUtils
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.calvafen.base.entity.AdRewardInfo
import com.calvafen.base.ui.activity.AdInterstitialActivity
import com.calvafen.base.ui.activity.AdRewardVideoActivity
import com.calvafen.base.ui.activity.AdSplashActivity
import com.calvafen.base.utils.UserInfoUtils
import com.calvafen.home.BR
import com.calvafen.home.R
import com.calvafen.home.databinding.HomeActivityHomeBinding
import com.calvafen.home.ui.viewmodel.HomeViewModel
import com.calvafen.mvvmlazy.base.activity.BaseVmDbActivity
import com.calvafen.mvvmlazy.utils.data.DateUtils

class HomeActivity : BaseVmDbActivity<HomeViewModel, HomeActivityHomeBinding>() {

    /**
     * 记录用户首次点击返回键的时间
     */
    var mPressedTime: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initContentView(): Int = R.layout.home_activity_home

    override fun initVariableId(): Int = BR.viewModel

    override fun initData() {
        super.initData()
        binding.tvTitle.setText(R.string.public_app_name)

        //观察广告累计收益
        viewModel.totalAdReward.observe(this) {
            // Each change to the LiveData, including the ones made in onActivityResult, is written
            // through to UserInfoUtils; the same holds for today's value below.
            UserInfoUtils.instance?.setTotalAdReward(it)
        }
        //观察广告今日收益
        viewModel.todayAdReward.observe(this) {
            UserInfoUtils.instance?.setTodayAdReward(it)
        }

        // onActivityResult does not check the request code, so this code and 258 are handled
        // alike: any OK result carrying an AdRewardInfo extra counts.
        binding.btnRewardVideo.setOnClickListener {
            startActivityForResult(Intent(
                this,
                AdRewardVideoActivity::class.java
            ), 257)
        }

        binding.btnInterstitial.setOnClickListener {
            startActivityForResult(Intent(
                this,
                AdInterstitialActivity::class.java
            ), 258)
        }

        // Started without a result, so splash ads never add to earnings.
        binding.btnSplash.setOnClickListener {
            startActivity(Intent(
                this,
                AdSplashActivity::class.java
            ))
        }
    }

    override fun createStatusBarConfig(): ImmersionBar {
        return super.createStatusBarConfig()
            .hideBar(BarHide.FLAG_HIDE_BAR)//隐藏状态栏
    }

    override fun onBackPressed() {
        val secondTime = System.currentTimeMillis()
        // The comparison is strict. For example, with a first press at 10000 ms and a second at
        // 11500 ms, the gap of 1500 is not over 2000, so the screen exits. A gap of exactly 2000
        // also exits.
        if (secondTime - mPressedTime > 2000) {
            showMessage(getString(R.string.press_again_to_exit) + getString(R.string.public_app_name))
            mPressedTime = secondTime
        } else {
            super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results without RESULT_OK, without data or without the extra are ignored silently.
        if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("AdRewardInfo")) {
            val adRewardInfo = data.getSerializableExtra("AdRewardInfo") as AdRewardInfo
            if (adRewardInfo.rewardVerify) {
                if (!TextUtils.isEmpty(adRewardInfo.toString())) {
                    // The !! throws if rewardAmount is null. The total LiveData must also already
                    // hold a value, or the next line throws.
                    val rewardAmount: Double = adRewardInfo.rewardAmount!!.toDouble()
                    val totalRewardAmount: Double = viewModel.totalAdReward.value!!
                    //累计新增额外广告收益
                    viewModel.totalAdReward.value = totalRewardAmount + rewardAmount
                    //判断上次缓存的时间是否是今天，如果不是，则重置为今日广告收益
                    val todayTime = UserInfoUtils.instance?.todayTime!!
                    // If the stored day is not today, today's earnings restart from this reward.
                    // For example, 0.9 left from yesterday becomes 0.3 after a 0.3 reward, while a
                    // total of 1.5 becomes 1.8.
                    if (!DateUtils.isToday(todayTime)) {
                        // Stamps the current time so that later rewards today take the adding
                        // branch.
                        UserInfoUtils.instance!!.todayTime = System.currentTimeMillis()
                        viewModel.todayAdReward.value = rewardAmount
                    } else {
                        //否则从原有今日收益基础上新增额外广告收益
                        val todayRewardAmount: Double = viewModel.todayAdReward.value!!
                        viewModel.todayAdReward.value = todayRewardAmount + rewardAmount
                    }
                }
            } else {
                showMessage("奖励校验失败~")
            }
        }
    }
}
