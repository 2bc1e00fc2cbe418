/*
 * Shows a full-screen reward popup that displays the strength amount as "+N", spins a light image
 * and pulses the claim button. It also loads a template banner ad into a container when an ad code
 * is configured. The ad service is looked up through ARouter in onCreate and shared with the load
 * callback, which shows the ad in bannerContainer once loading succeeds. Claim clicks go to the
 * supplied listener together with this popup, and the popup never dismisses itself.
 */
package com.calvafen.base.ui.dialog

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
import com.calvafen.base.R
import com.calvafen.base.ads.interfaces.IAdLoadCallback
import com.calvafen.base.ads.service.AdExpressService
import com.calvafen.base.entity.AdRewardInfo
import com.calvafen.base.listener.OnPopupViewClickListener
import com.calvafen.base.utils.AppConfigInfoUtils

class StrengthClaimPopupView(
    context: Context,
    strength: Int,
    onClickListener: OnPopupViewClickListener
) : FullScreenPopupView(context) {
    var tvReward: TextView? = null
    var ivRewardLight: ImageView? = null
    var btnReceive: Button? = null
    var bannerContainer: FrameLayout? = null //广告容器
    var strength: Int? = null
    var onClickListener: OnPopupViewClickListener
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
        if (tvReward != null) {
            // For example, a strength of 20 shows "+20".
            tvReward!!.text = String.format("+%d", strength)
        }
        if (btnReceive != null) {
            btnReceive!!.setOnClickListener { v -> onClickListener.onClick(this, v) }
        }

        //模板广告
        mAdBannerService =
            ARouter.getInstance().build("/ad/ExpressService").navigation() as AdExpressService

        val adCodeId: String? = AppConfigInfoUtils.getInstance()?.appConfigInfo?.ad_express_code_id
        // Without a configured code id, no ad is requested and the banner container stays empty.
        if (!TextUtils.isEmpty(adCodeId)) {
            mAdBannerService!!.loadAd(activity, adCodeId, mIAdLoadCallback)
        }

        // Turns the light a full circle about its own center every 3000 ms; a repeat count of -1
        // repeats it without end.
        val rotateAnim = RotateAnimation(
            0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        rotateAnim.duration = 3000
        rotateAnim.repeatCount = -1
        ivRewardLight?.animation = rotateAnim
        rotateAnim.start()

        val mScaleAnim =
            ScaleAnimation(1f, 1.1f, 1f, 1.1f, 1, 0.5f, 1, 0.5f)
        mScaleAnim.duration = 500
        mScaleAnim.fillAfter = true
        mScaleAnim.fillBefore = true
        mScaleAnim.repeatMode = Animation.REVERSE
        mScaleAnim.repeatCount = -1
        btnReceive?.startAnimation(mScaleAnim)
        mScaleAnim.start()
    }

    override fun onShow() {
        super.onShow()
    }

    /**
     * Runs during construction, so strength and onClickListener are set before onCreate reads
     * them.
     */
    init {
        this.strength = strength
        this.onClickListener = onClickListener
    }

    /**
     * 模板广告
     */
    var mAdBannerService: AdExpressService? = null
    /**
     * Only a successful load has an effect: it shows the ad in bannerContainer, which onCreate
     * looks up before loadAd is called. Every other callback is ignored.
     */
    var mIAdLoadCallback: IAdLoadCallback = object : IAdLoadCallback {
        override fun onComplete() {
        }

        override fun onShow() {
        }

        override fun onError() {
        }

        override fun onSkipped() {
        }

        override fun onClosed() {
        }

        override fun onRewardVerify(rewardAdInfo: AdRewardInfo?) {
        }

        override fun onClick() {
        }

        override fun onAdLoadSuccess() {
            mAdBannerService!!.showAd(bannerContainer)
        }

        override fun onLoadFail(code: Int, message: String) {
        }

        override fun onShowFail(errorCode: Int, message: String) {
        }
    }
}
