/*
 * Adapts the ad SDK's splash ad to AdSplashService, exposed through an ARouter route. Loading is
 * split from fetching. loadAd only reads the app ad id from config and initializes the ad module;
 * on success it marks the service ready and reports load success without requesting any ad. The
 * SDK splash ad is created and loaded only in showAd, into the container given there. The caller
 * must therefore wait for onAdLoadSuccess before calling showAd, and SDK fetch errors arrive as
 * show failures.
 */
package com.calvafen.ad.component.service

import com.alibaba.android.arouter.facade.annotation.Route
import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import com.cat.sdk.ad.ADMParams
import com.cat.sdk.ad.ADSplashAd
import com.calvafen.ad.AdModuleInit
import com.calvafen.base.ads.interfaces.IAdInitCallback
import com.calvafen.base.ads.interfaces.IAdLoadCallback
import com.calvafen.base.ads.service.AdSplashService
import com.calvafen.base.utils.AppConfigInfoUtils
import com.calvafen.mvvmlazy.base.getAppContext
import com.calvafen.mvvmlazy.utils.common.KLog

/**
 * 启动页广告服务
 */
@Route(path = "/ad/SplashService")
class AdSplashServiceImpl : AdSplashService {
    private var TAG = "AdSplashServiceImpl"
    
    var activity: Activity? = null
    var appAdId = ""
    var adCodeId = ""
    var callback: IAdLoadCallback? = null
    var loadSuccess = false
    var context: Context? = null

    private var mAdSplashManager: ADSplashAd? = null

    override fun init(context: Context) {
        this.context = context
    }

    override fun loadAd(activity: Activity, adCodeId: String,  callback: IAdLoadCallback) {
        this.activity = activity
        this.adCodeId = adCodeId
        this.callback = callback
        var configInfo = AppConfigInfoUtils.getInstance()?.appConfigInfo
        // Both !! throw a NullPointerException when app config or its ad_app_id is missing.
        appAdId = configInfo!!.ad_app_id!!

        KLog.d("AdMore: loadAd " + adCodeId)
        AdModuleInit.init(getAppContext(), appAdId, object : IAdInitCallback {
            override fun onSuccess() {
                // 可以开始请求广告
                //开始加载广告
                displayAd()

                KLog.d("AdMore: onSuccess")
            }

            override fun onFail(code: Int, message: String?) {
                callback?.onLoadFail(code, message)
                KLog.d("AdMore: onFail")
            }
        })
    }

    /**
     * Ready here means only that SDK init succeeded; no slot has been contacted yet.
     */
    private fun displayAd() {
        loadSuccess = true
        callback?.onAdLoadSuccess()
    }

    override fun isReady(): Boolean {
        return loadSuccess
    }

    /**
     * Does nothing before init has succeeded. The container must be a FrameLayout, or the cast
     * throws ClassCastException.
     */
    override fun showAd(splashContainer: ViewGroup) {
        if (isReady()) {
            val adMParams: ADMParams = ADMParams.Builder()
                .slotId(adCodeId)
                .layout(splashContainer as FrameLayout)
                .build()

            // The SDK draws the splash into the container, and show, click and close events are
            // relayed through the callback given to loadAd.
            mAdSplashManager = ADSplashAd(activity, adMParams, object : ADSplashAd.ADSplashAdListener {
                override fun onADLoadSuccess(p0: String?) {
                    KLog.d("AdMore: onADLoadSuccess")
                }

                // Because fetching happens at show time, a failed fetch is reported as onShowFail,
                // not onLoadFail.
                override fun onADLoadedFail(code: Int, msg: String?) {
                    callback?.onShowFail(code, msg)
                    KLog.d("AdMore: onADLoadedFail ${code}," + "${msg}")
                }

                override fun onADShow() {
                    callback?.onShow()
                    KLog.d("AdMore: onADShow")
                }

                override fun onADClose() {
                    callback?.onClosed()
                    KLog.d("AdMore: onADClose")
                }

                override fun onADClick() {
                    callback?.onClick()
                    KLog.d("AdMore: onADClick")
                }
            })
            mAdSplashManager?.loadAD()
        }
    }

    override fun destroy() {
        mAdSplashManager?.destroy()
    }

    override fun printInfo() {
    }

}
