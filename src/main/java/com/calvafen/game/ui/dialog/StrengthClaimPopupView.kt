/*
 * Shows a full-screen popup that announces a strength reward as "+N", forwards the claim button
 * tap to the listener, and loads an express ad into the banner container. Unlike the win popup, it
 * starts its spinning light and pulsing button in onCreate, and its onShow only calls the parent.
 * In onCreate it resolves the express service by route and requests an ad when the config holds an
 * express code id. mIAdLoadCallback then shows that ad in bannerContainer through the same
 * service.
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
import com.calvafen.base.ads.service.AdExpressService
import com.calvafen.base.entity.AdRewardInfo
import com.calvafen.base.listener.OnPopupViewClickListener
import com.calvafen.base.utils.AppConfigInfoUtils
import com.calvafen.game.R

class StrengthClaimPopupView(context: Context, strength: Int, var onClickListener: OnPopupViewClickListener) :
    FullScreenPopupView(context) {
    /**
     * Stored copy; onCreate formats the constructor parameter directly, not this field.
     */
    var strength: Int? = strength
    var tvReward: TextView? = null
    var btnReceive: Button? = null
    var ivRewardLight: ImageView? = null
    var bannerContainer: FrameLayout? = null

    /**
     * Holds the express ad service resolved from the "/ad/ExpressService" route, not a banner
     * service.
     */
    var mAdBannerService: AdExpressService? = null

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_strength_claim
    }

    override fun onCreate() {
        super.onCreate()
        ARouter.getInstance().inject(this)
        tvReward = findViewById(R.id.tv_reward)
        ivRewardLight = findViewById(R.id.iv_reward_light)
        btnReceive = findViewById(R.id.btn_claim)
        bannerContainer = findViewById(R.id.banner_container)
        tvReward?.let {
            // Example: a strength of 5 gives "+5", and a strength of 0 gives "+0".
            it.text = String.format("+%d", strength)
        }
        btnReceive?.setOnClickListener {
            onClickListener.onClick(this, it)
        }

        mAdBannerService = ARouter.getInstance().build("/ad/ExpressService")
            .navigation() as AdExpressService
        // The express ad is only loaded when the app config provides a code id
        val config = AppConfigInfoUtils.getInstance()?.appConfigInfo
        // Reads the express code id rather than the banner one; if it is null or empty, the load
        // is skipped and the container stays unused.
        val bannerAdCodeId = config?.ad_express_code_id
        if (!TextUtils.isEmpty(bannerAdCodeId)) {
            mAdBannerService!!.loadAd(activity, bannerAdCodeId, mIAdLoadCallback)
        }
        // Started during content setup in onCreate, not in onShow, so the light and the pulse are
        // set going as soon as the views are bound.
        val lightRotateAnimation = RotateAnimation(
            0F, 360F,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        // One full turn about the view's center every 3000 ms, repeated forever.
        lightRotateAnimation.duration = 3000
        lightRotateAnimation.repeatCount = Animation.INFINITE
        ivRewardLight?.animation = lightRotateAnimation
        lightRotateAnimation.start()

        // Same pulse as the win popup: 100% to 110% about the center at 500 ms per direction, so
        // each full pulse takes 1000 ms, forever.
        val scaleAnimation = ScaleAnimation(
            1F, 1.1f, 1F, 1.1f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        scaleAnimation.duration = 500
        scaleAnimation.fillAfter = true
        scaleAnimation.fillBefore = true
        scaleAnimation.repeatMode = Animation.REVERSE
        scaleAnimation.repeatCount = Animation.INFINITE
        btnReceive?.startAnimation(scaleAnimation)
        scaleAnimation.start()
    }

    /**
     * Only success is handled, by showing the express ad in bannerContainer through the same
     * service; all other events are ignored.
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

    /**
     * Adds nothing to the parent's behavior, since both animations already run from onCreate.
     */
    override fun onShow() {
        super.onShow()
    }
}
