/*
 * Shows a full-screen game-over popup that displays the given score, forwards both button taps to
 * one listener, and, in builds with ads turned on, loads a banner ad into the layout's banner
 * container. onCreate binds the views, wires the buttons and starts the ad request with
 * mIAdLoadCallback. When that callback reports success, it has the same banner service show the ad
 * in bannerContainer. The service and the container are shared between onCreate and the callback,
 * and showing can only follow a load request made in onCreate.
 */
package com.calvafen.game.ui.dialog

import android.content.Context
import android.text.TextUtils
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.lxj.xpopup.impl.FullScreenPopupView
import com.calvafen.base.BuildConfig
import com.calvafen.base.ads.interfaces.IAdLoadCallback
import com.calvafen.base.ads.service.AdBannerService
import com.calvafen.base.entity.AdRewardInfo
import com.calvafen.base.listener.OnPopupViewClickListener
import com.calvafen.base.utils.AppConfigInfoUtils
import com.calvafen.game.R

class GameOverPopupView(context: Context, score: String, var onClickListener: OnPopupViewClickListener) :
    FullScreenPopupView(context) {
    /**
     * Nullable copy of the constructor score, put into tvScore exactly as given, with no
     * formatting.
     */
    var score: String? = score
    var tvScore: TextView? = null
    var btnGoHome: Button? = null
    var btnRestart: Button? = null
    var bannerContainer: FrameLayout? = null

    /**
     * Set only when BuildConfig.HAS_AD is true; otherwise it stays null and the callback is never
     * handed to a service.
     */
    var mAdBannerService: AdBannerService? = null

    override fun getImplLayoutId(): Int {
        return R.layout.game_dialog_game_over
    }

    override fun onCreate() {
        super.onCreate()
        ARouter.getInstance().inject(this)
        tvScore = findViewById(R.id.tv_score)
        btnGoHome = findViewById(R.id.btn_go_home)
        btnRestart = findViewById(R.id.btn_restart)
        bannerContainer = findViewById(R.id.banner_container)
        tvScore?.text = score
        // Both buttons report to the same listener with the popup and the clicked view, so the
        // listener must tell them apart by the view.
        btnGoHome?.setOnClickListener {
            onClickListener.onClick(this, it)
        }
        btnRestart?.setOnClickListener {
            onClickListener.onClick(this, it)
        }
        if (BuildConfig.HAS_AD) {
            // The service is looked up by route path through ARouter and cast; the cast throws if
            // the route yields a different type.
            mAdBannerService = ARouter.getInstance().build("/ad/BannerService")
                .navigation() as AdBannerService
            // The banner is only loaded when the app config provides a code id
            val config = AppConfigInfoUtils.getInstance()?.appConfigInfo
            val bannerAdCodeId = config?.ad_banner_code_id
            // TextUtils.isEmpty is true for both null and "", so a missing config, missing config
            // info or blank code id all skip the load.
            if (!TextUtils.isEmpty(bannerAdCodeId)) {
                mAdBannerService!!.loadAd(activity, bannerAdCodeId, mIAdLoadCallback)
            }
        }
    }

    /**
     * Only a successful load acts, by showing the ad in bannerContainer; load failures and later
     * ad events are ignored, so the container stays as laid out.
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
}
