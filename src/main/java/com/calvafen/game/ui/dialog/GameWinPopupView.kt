/*
 * Shows a full-screen win popup with the given time text and a single next button whose tap goes
 * to the listener, plus a banner ad. onCreate binds the views, wires the button and requests a
 * banner whenever the config holds a banner code id; mIAdLoadCallback then shows the loaded ad in
 * bannerContainer through the same service. onShow runs once the popup is displayed and starts two
 * endless animations: a light that spins behind the reward and a next button that pulses. Unlike
 * the game-over popup, the banner request here is not gated by the HAS_AD build flag.
 */
package com.calvafen.game.ui.dialog

import android.content.Context
import android.text.TextUtils
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.view.animation.ScaleAnimation
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.lxj.xpopup.impl.FullScreenPopupView
import com.calvafen.base.ads.interfaces.IAdLoadCallback
import com.calvafen.base.ads.service.AdBannerService
import com.calvafen.base.entity.AdRewardInfo
import com.calvafen.base.listener.OnPopupViewClickListener
import com.calvafen.base.utils.AppConfigInfoUtils
import com.calvafen.game.R

class GameWinPopupView(context: Context, time: String, var onClickListener: OnPopupViewClickListener) : FullScreenPopupView(context) {
    /**
     * Written into tvReward unchanged in onCreate.
     */
    var time: String? = time
    var tvReward: TextView? = null
    var btnNext: Button? = null
    var ivRewardLight: ImageView? = null
    var bannerContainer: FrameLayout? = null

    var mAdBannerService: AdBannerService? = null


    override fun getImplLayoutId(): Int {
        return R.layout.game_dialog_win
    }

    override fun onCreate() {
        super.onCreate()
        ARouter.getInstance().inject(this)
        tvReward = findViewById(R.id.tv_reward)
        btnNext = findViewById(R.id.btn_next)
        ivRewardLight = findViewById(R.id.iv_reward_light)
        bannerContainer = findViewById(R.id.banner_container)
        tvReward?.text = time
        btnNext?.setOnClickListener {
            onClickListener.onClick(this, it)
        }
        // With no build-flag check, this route lookup and cast run in every build; the cast throws
        // if the route yields another type.
        mAdBannerService = ARouter.getInstance().build("/ad/BannerService")
            .navigation() as AdBannerService
        // The banner is only loaded when the app config provides a code id
        val config = AppConfigInfoUtils.getInstance()?.appConfigInfo
        val bannerAdCodeId = config?.ad_banner_code_id
        // TextUtils.isEmpty is true for null and "", so a missing config or blank code id skips
        // the load and leaves the container as laid out.
        if (!TextUtils.isEmpty(bannerAdCodeId)) {
            mAdBannerService!!.loadAd(activity, bannerAdCodeId, mIAdLoadCallback)
        }
    }

    /**
     * Only onAdLoadSuccess acts, showing the loaded ad in bannerContainer; every other ad event is
     * ignored.
     */
    var mIAdLoadCallback: IAdLoadCallback = object : IAdLoadCallback {
        override fun onAdLoadSuccess() {
            mAdBannerService!!.showAd(bannerContainer)
        }

        override fun onLoadFail(code: Int, message: String) {

        }

        override fun onError() {

        }

        override fun onShow() {}

        override fun onShowFail(errorCode: Int, message: String) {}

        override fun onClick() {}

        override fun onClosed() {}

        override fun onComplete() {}

        override fun onSkipped() {}

        override fun onRewardVerify(rewardAdInfo: AdRewardInfo?) {}
    }

    override fun onShow() {
        super.onShow()
        // The pivot is at half of the view's own width and height, so the light spins about its
        // center, making one full turn every 3000 ms without end.
        val lightRotateAnimation = RotateAnimation(
            0F, 360F,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        lightRotateAnimation.duration = 3000
        lightRotateAnimation.repeatCount = Animation.INFINITE
        // The light's animation is attached through the animation property and then started, while
        // the button below uses startAnimation.
        ivRewardLight?.animation = lightRotateAnimation
        lightRotateAnimation.start()

        // Scales from 100% to 110% about the center; with REVERSE and INFINITE, one 500 ms pass
        // grows and the next shrinks, so a full pulse takes 1000 ms.
        val scaleAnimation = ScaleAnimation(
            1F, 1.1f, 1F, 1.1f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        scaleAnimation.duration = 500
        // fillBefore and fillAfter keep the animated scale applied outside the running window.
        scaleAnimation.fillAfter = true
        scaleAnimation.fillBefore = true
        scaleAnimation.repeatMode = Animation.REVERSE
        scaleAnimation.repeatCount = Animation.INFINITE
        btnNext?.startAnimation(scaleAnimation)
        scaleAnimation.start()
    }
}
