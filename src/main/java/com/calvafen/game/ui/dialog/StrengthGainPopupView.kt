/*
 * Shows a full-screen popup with the strength reward as "+N" and passes both button taps to the
 * caller's listener. In builds with ads it also loads an express ad into a banner area. onCreate
 * binds the views and listeners first. Then, only when BuildConfig.HAS_AD is set, it fetches
 * AdExpressService through ARouter, keeps it in mAdBannerService and loads an ad with
 * mIAdLoadCallback, which later shows the ad in bannerContainer.
 */
package com.calvafen.game.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.lxj.xpopup.impl.FullScreenPopupView
import com.calvafen.base.BuildConfig
import com.calvafen.base.ads.interfaces.IAdLoadCallback
import com.calvafen.base.ads.service.AdExpressService
import com.calvafen.base.entity.AdRewardInfo
import com.calvafen.base.listener.OnPopupViewClickListener
import com.calvafen.base.utils.AppConfigInfoUtils
import com.calvafen.game.R
import com.calvafen.mvvmlazy.utils.common.KLog

/**
 *@desc Gain more strength
 */
@SuppressLint("ViewConstructor")
class StrengthGainPopupView(
    context: Context,
    strength: Int,
    onClickListener: OnPopupViewClickListener
) : FullScreenPopupView(context) {

    /**
     * Set from the constructor argument in init; onCreate reads this property, so a strength of 5
     * shows as "+5".
     */
    var strength: Int? = null

    var onClickListener: OnPopupViewClickListener

    var btnAdGain: Button? = null
    var btnGiveUp: Button? = null
    var bannerContainer: FrameLayout?= null

    var mAdBannerService: AdExpressService? = null

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_strength_gain
    }

    var tvReward: TextView? = null
    var ivRewardLight: ImageView? = null

    init {
        this.strength = strength
        this.onClickListener = onClickListener
    }

    override fun onCreate() {
        super.onCreate()
        ARouter.getInstance().inject(this)
        tvReward = findViewById(R.id.tv_reward)
        ivRewardLight = findViewById(R.id.iv_reward_light)
        btnAdGain = findViewById(R.id.btn_ad_gain)
        btnGiveUp = findViewById(R.id.btn_give_up)
        bannerContainer = findViewById(R.id.banner_container)

        tvReward?.run {
            text = String.format("+%d", strength)
        }
        // Both buttons hand the popup and the tapped view to the same listener, which must tell
        // them apart by the view; the popup does not dismiss itself here.
        btnAdGain?.setOnClickListener {
            onClickListener.onClick(this, it)

        }
        btnGiveUp?.setOnClickListener { onClickListener.onClick(this, it) }

        // Builds without ads stop here, so the ad service lookup and the light rotation below are
        // both skipped.
        if (!BuildConfig.HAS_AD) return

        KLog.d("StrengthGainPopupView HAS_AD:")

        mAdBannerService = ARouter.getInstance().build("/ad/ExpressService").navigation() as AdExpressService
        val adID = AppConfigInfoUtils.getInstance()?.appConfigInfo?.ad_express_code_id
        // A missing config or an empty ad code id skips loading, which leaves the banner container
        // empty.
        if (!TextUtils.isEmpty(adID)) {
            mAdBannerService!!.loadAd(activity, adID, mIAdLoadCallback)
        }


        //光线旋转效果.
        val rotate = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f)
        // Pivots on the view's centre and turns a full circle every 3 seconds, repeating without
        // end.
        rotate.duration = 3000
        rotate.repeatCount = Animation.INFINITE
        ivRewardLight?.animation = rotate
        rotate.start()

    }

    override fun onShow() {
        super.onShow()
    }

    /**
     * Only a successful load does anything, placing the ad in bannerContainer; failures and all
     * other events are ignored, so a failed load just shows no banner.
     */
    var mIAdLoadCallback: IAdLoadCallback = object : IAdLoadCallback {
        override fun onAdLoadSuccess() {
            mAdBannerService!!.showAd(bannerContainer)
        }

        override fun onLoadFail(code: Int, errMessage: String) {}
        override fun onShow() {}
        override fun onClosed() {}
        override fun onError() {}
        override fun onComplete() {}
        override fun onClick() {}
        override fun onShowFail(errorCode: Int, errMessage: String) {}
        override fun onRewardVerify(rewardItem: AdRewardInfo?) {}
        override fun onSkipped() {}
    }
}
