/*
 * Decides how and when the splash screen moves on to the home page. Without ads it posts a
 * one-second delayed jump. With ads it resolves an AdSplashService by route and stores the ad unit
 * IDs from string resources as the shared AppConfigInfo. It then loads the splash ad, either at
 * once in internal builds or only after the privacy agreement has been accepted. The canJump flag
 * is updated by onPause, onResume and the ad close callback, so after an ad closes the jump waits
 * until the screen is in the foreground. enterHomePage always finishes the splash after starting
 * the next screen.
 */
package com.calvafen.home.ui.viewmodel

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.lxj.xpopup.XPopup
import com.calvafen.base.BuildConfig
import com.calvafen.base.ads.interfaces.IAdLoadCallback
import com.calvafen.base.ads.service.AdSplashService
import com.calvafen.base.entity.AdRewardInfo
import com.calvafen.base.entity.AppConfigInfo
import com.calvafen.base.ui.activity.WebViewActivity
import com.calvafen.base.utils.AnomalyCheckUtils
import com.calvafen.base.utils.AppConfigInfoUtils
import com.calvafen.base.utils.TextBackClickUtils
import com.calvafen.home.R
import com.calvafen.home.ui.activity.HomeActivity
import com.calvafen.mvvmlazy.base.AppManager
import com.calvafen.mvvmlazy.base.BaseViewModel
import com.calvafen.mvvmlazy.base.appContext
import com.calvafen.mvvmlazy.utils.common.KLog
import com.tencent.mmkv.MMKV

class SplashViewModel : BaseViewModel() {
    var mAdSplashService: AdSplashService? = null
    var splashContainer: ViewGroup? = null
    /**
     * Cleared in onPause and set in onResume and nextPage, so a jump happens only when it is
     * already true, meaning the screen has resumed since its last pause.
     */
    var canJump = false
    /**
     * Takes the calling thread's looper when there is one and otherwise the main looper, so
     * creating the view model on a thread without a looper still gives a working Handler.
     */
    private val handler =
        Handler(if (Looper.myLooper() != null) Looper.myLooper()!! else Looper.getMainLooper())

    private val enterRunnable = Runnable {
        enterHomePage()
    }

    override fun initData() {
        super.initData()
        if (!BuildConfig.HAS_AD) {
            // onDestroy removes this runnable, so a splash destroyed within the second does not
            // navigate afterwards.
            handler.postDelayed(enterRunnable, 1000)
        } else {
            ARouter.getInstance().inject(this)
            mAdSplashService =
                ARouter.getInstance().build("/ad/SplashService").navigation() as AdSplashService
            val appId: String = appContext.getString(R.string.ad_app_id)
            val splashCodeId: String = appContext.getString(R.string.ad_splash_id)
            val bannerCodeId: String = appContext.getString(R.string.ad_banner_id)
            val expressCodeId: String = appContext.getString(R.string.ad_express_id)
            val interstitialCodeId: String = appContext.getString(R.string.ad_interstitial_id)
            val rewardCodeId: String = appContext.getString(R.string.ad_reward_video_id)
            val appConfigInfo = AppConfigInfo(appId, splashCodeId, bannerCodeId, expressCodeId, interstitialCodeId, rewardCodeId)
            // This must be set before loadAd runs, because loadAd reads the splash code ID back
            // from this shared instance.
            AppConfigInfoUtils.getInstance()!!.appConfigInfo = appConfigInfo
            if (BuildConfig.IS_INTERNAL){
                loadAd()
            }else {
                // The flag stays false until the user taps agree in showPrivacyDailog, so the
                // dialog comes back on every launch until then.
                if (!MMKV.defaultMMKV().decodeBool("enable_privacy_agreement", false)) {
                    showPrivacyDailog()
                } else {
                    loadAd()
                }
            }
        }
    }



    /**
     * The agree callback saves acceptance and starts ad loading, and the disagree callback
     * finishes the splash without navigating anywhere.
     */
    fun showPrivacyDailog(){
        val hint: String = appContext.getString(R.string.home_welcome_dialog)
        val privacyRichHint = SpannableStringBuilder()
        privacyRichHint.append(hint)
        XPopup.Builder(AppManager.appManager.currentActivity())
            .hasNavigationBar(false)
            .isDestroyOnDismiss(true).asConfirm(
                "隐私权政策",
                privacyRichHint,
                "不同意",
                "同意",
                {
                    MMKV.defaultMMKV().encode("enable_privacy_agreement", true)
                    loadAd()
                },
                {
                    finish()
                },
                false
            ).run {
                show()
                // The contentTextView is styled after show() is called, and the gravity makes the
                // welcome text start-aligned.
                contentTextView.gravity = Gravity.START
                // Only the first occurrence of the bracketed policy title becomes clickable: if it
                // starts at index 10, the span covers 10 to 17, because the title with its
                // brackets is seven characters.
                if (hint.contains("《隐私权政策》")) {
                    TextBackClickUtils.setBackClick(
                        contentTextView,
                        privacyRichHint,
                        "#2D6BF5",
                        hint.indexOf("《隐私权政策》"),
                        hint.indexOf("《隐私权政策》") + "《隐私权政策》".length
                    ) { view, charSequence ->
                        var url: String =
                            appContext.getString(R.string.privacy_policy_url)
                        // When the privacy URL resource is empty, the page address is built from
                        // the game_id resource instead.
                        url =
                            if (TextUtils.isEmpty(url)) ("https://policy-host.example/privacy_policy/" + appContext.getString(R.string.game_id)) else url
                        val bundle = Bundle()
                        bundle.putString("title", "隐私权政策")
                        bundle.putString("url", url)
                        startActivity(WebViewActivity::class.java, bundle)
                    }
                }
            }
    }

    private fun enterHomePage() {
        if (BuildConfig.IS_INTERNAL){
            startActivity(HomeActivity::class.java)
        }else {
            KLog.d("enterHomePage")
            ARouter.getInstance().build("/game/homePage").navigation()
        }

        // Both branches reach this call, so the splash leaves the back stack whichever route
        // opened the next screen.
        finish()
    }

    /**
     * Suppose the user taps the ad: onPause clears canJump, and the ad closes while the app is in
     * the background. This call then finds canJump false, does not jump and sets it true, and the
     * next onResume sees true and enters the home page.
     */
    private fun nextPage() {
        KLog.d("nextPage: $canJump")
        if (canJump) {
            enterHomePage()
        }
        canJump = true
    }

    fun loadAd() {
        val adAnomalyInfo = AnomalyCheckUtils.checkAnomaly(appContext)
        // level 2: the anomaly blocks the game, only an exit dialog is shown
        if (adAnomalyInfo!=null && adAnomalyInfo.level == 2){
            XPopup.Builder(AppManager.appManager.currentActivity())
                .hasNavigationBar(false)
                .isDestroyOnDismiss(true).
                dismissOnBackPressed(false).
                dismissOnTouchOutside(false).asConfirm( "温馨提示",
                    adAnomalyInfo.message,
                    "退出游戏",
                    "确认",
                    {
                        finish()
                    },
                    {
                        finish()
                    },
                    true
                ).show()

            return
        }

        val appConfig = AppConfigInfoUtils.getInstance()?.appConfigInfo
        val adCodeId = appConfig?.ad_splash_code_id
        // With no service or an empty splash code ID, the ad step is skipped and the app goes
        // straight to the home page.
        if (mAdSplashService != null && !TextUtils.isEmpty(adCodeId)) {
            mAdSplashService!!.loadAd(
                AppManager.appManager.currentActivity()!!, adCodeId,
                object : IAdLoadCallback {
                    override fun onAdLoadSuccess() {
                        // The ad is shown in splashContainer, which the hosting screen assigns and
                        // onDestroy clears.
                        mAdSplashService!!.showAd(splashContainer)
                    }

                    override fun onLoadFail(code: Int, message: String) {
                        KLog.d("onLoadFail:" + code + "~" + message)
                        enterHomePage()
                    }

                    override fun onShow() {}
                    override fun onClick() {}
                    override fun onClosed() {
                        KLog.d("onClosed")
                        // Closing routes through nextPage instead of enterHomePage, so a close
                        // that happens while paused waits for onResume.
                        nextPage()
                    }

                    override fun onError() {
                        KLog.d("onError")
                        enterHomePage()
                    }

                    override fun onComplete() {}
                    override fun onSkipped() {}
                    override fun onShowFail(errorCode: Int, message: String) {
                        KLog.d("onShowFail:" + errorCode + "~" + message)
                        enterHomePage()
                    }

                    override fun onRewardVerify(rewardAdInfo: AdRewardInfo?) {
                        KLog.d("onRewardVerify:" + rewardAdInfo)
                    }
                })
        } else {
            enterHomePage()
        }
    }

    private fun checkAnomaly() {

    }


    override fun onResume() {
        super.onResume()
        KLog.d("onResume " + canJump)
        if (canJump) {
            nextPage()
        }
        canJump = true
    }

    override fun onPause() {
        super.onPause()
        KLog.d("onPause $canJump")
        canJump = false
    }


    override fun onDestroy() {
        handler.removeCallbacks(enterRunnable)
        // Releasing the container reference stops the view model from holding the destroyed
        // screen's views.
        splashContainer = null
        super.onDestroy()
    }

}
