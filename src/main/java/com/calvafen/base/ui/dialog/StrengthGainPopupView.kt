/*
 * Shows a full-screen reward popup with the strength gain as "+N" and a spinning light image, and
 * passes both button taps to the caller's listener along with the popup itself. When the build has
 * ads enabled, onCreate looks up an express ad service by router path and asks it to load using
 * the ad code id from the app config. The callback object then places the loaded ad into the
 * banner container. The views and the ad service are first set in onCreate.
 */
package com.calvafen.base.ui.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.lxj.xpopup.impl.FullScreenPopupView
import com.calvafen.base.BuildConfig
import com.calvafen.base.R
import com.calvafen.base.ads.interfaces.IAdLoadCallback
import com.calvafen.base.ads.service.AdExpressService
import com.calvafen.base.entity.AdRewardInfo
import com.calvafen.base.listener.OnPopupViewClickListener
import com.calvafen.base.utils.AppConfigInfoUtils

class StrengthGainPopupView(context: Context, strength: Int, onClickListener: OnPopupViewClickListener)
    : FullScreenPopupView(context) {

    var onClickListener: OnPopupViewClickListener

    var strength: Int? = null

    var tvReward: TextView? = null

    var ivRewardLight: ImageView? = null

    var btnAdGain: Button? = null

    var btnGiveUp: Button? = null

    var bannerContainer: FrameLayout? = null

    var mAdBannerService: AdExpressService? = null

    init {
        this.onClickListener = onClickListener
        this.strength = strength
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_strength_gain
    }

    override fun onCreate() {
        super.onCreate()
        ARouter.getInstance().inject(this)
        tvReward = findViewById(R.id.tv_reward)
        ivRewardLight = findViewById<ImageView>(R.id.iv_reward_light)
        btnAdGain = findViewById(R.id.btn_ad_gain)
        btnGiveUp = findViewById(R.id.btn_give_up)

        bannerContainer = findViewById(R.id.banner_container)

        // Formats the stored strength with a plus sign, so 5 becomes "+5" and 0 becomes "+0".
        tvReward?.text = String.format("+%d", strength)

        // Both buttons call the same listener with this popup and the tapped view, so the listener
        // tells them apart by the view. Nothing here dismisses the popup on a tap.
        btnAdGain?.setOnClickListener { v: View ->
            onClickListener.onClick(this, v)
        }
        btnGiveUp?.setOnClickListener { v: View ->
            onClickListener.onClick(this, v)
        }
        // Spins around the image's own centre (pivot at 0.5, 0.5 of its size), one full turn every
        // 3000 ms, repeating without end.
        val rotateAnimation = RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        rotateAnimation.setDuration(3000)
        rotateAnimation.repeatCount = Animation.INFINITE
        ivRewardLight?.animation = rotateAnimation
        rotateAnimation.start()

        if (BuildConfig.HAS_AD) {
            mAdBannerService = ARouter.getInstance()
                    .build("/ad/ExpressService")
                    .navigation() as AdExpressService
            // A missing config, a missing field or an empty id gives null or empty here. In that
            // case no ad is requested and the banner container stays empty.
            var adExpressCodeId = AppConfigInfoUtils.getInstance()?.getAppConfigInfo()?.ad_express_code_id
            if (!TextUtils.isEmpty(adExpressCodeId)) {
                mAdBannerService!!.loadAd(activity, adExpressCodeId, mIAdLoadCallback)
            }
        }
    }

    /**
     * Only a successful load does anything: it shows the ad inside the banner container found in
     * onCreate. Failures, clicks, closes and every other event are ignored.
     */
    var mIAdLoadCallback: IAdLoadCallback = object : IAdLoadCallback {
        override fun onAdLoadSuccess() {
            mAdBannerService!!.showAd(bannerContainer as ViewGroup?)
        }

        override fun onComplete() {
        }

        override fun onShow() {
        }

        override fun onError() {
        }

        override fun onClosed() {
        }

        override fun onClick() {
        }

        override fun onSkipped() {
        }

        override fun onLoadFail(code: Int, message: String) {
        }

        override fun onRewardVerify(rewardAdInfo: AdRewardInfo?) {
        }

        override fun onShowFail(errorCode: Int, message: String) {
        }
    }

    override fun onShow() {
        super.onShow()
    }


}
