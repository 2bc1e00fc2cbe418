/*
 * Loads an interstitial ad through the SDK and passes its events to a stored callback. loadAd
 * stores the activity, slot id and callback and makes sure the SDK is set up. displayAd then
 * creates the interstitial loader and starts a fetch. Unlike the banner and express services,
 * readiness is set only when the SDK reports onADLoadSuccess, so isReady stays false until a fetch
 * has succeeded.
 */
package com.calvafen.ad.component.service

import com.alibaba.android.arouter.facade.annotation.Route
import android.app.Activity
import android.content.Context
import com.cat.sdk.ad.ADInteractionAd
import com.cat.sdk.ad.ADMParams
import com.calvafen.ad.AdModuleInit
import com.calvafen.base.ads.interfaces.IAdInitCallback
import com.calvafen.base.ads.interfaces.IAdLoadCallback
import com.calvafen.base.ads.service.AdInterstitialService
import com.calvafen.base.utils.AppConfigInfoUtils
import com.calvafen.mvvmlazy.base.appContext

@Route(path = "/ad/InterstitialService")
class AdInterstitialServiceImpl : AdInterstitialService {
    var context: Context? = null
    var activity: Activity? = null
    var adCodeId = ""
    var appAdId = ""

    var callback: IAdLoadCallback? = null
    var loadSuccess: Boolean = false
    private var mAdInterstitialManager: ADInteractionAd? = null
    private var TAG = "AdInterstitialServiceImpl"
    override fun init(context: Context) {
        this.context = context
    }

    override fun loadAd(activity: Activity, adCodeId: String, callback: IAdLoadCallback) {
        this.activity = activity
        this.adCodeId = adCodeId
        this.callback = callback

        val adAppId = AppConfigInfoUtils.getInstance()?.appConfigInfo?.ad_app_id
        // Throws a NullPointerException when the app config or its ad_app_id has not been loaded.
        this.appAdId = adAppId!!

        AdModuleInit.init(appContext, appAdId, object : IAdInitCallback {
            override fun onSuccess() {
                displayAd()
            }

            override fun onFail(code: Int, message: String) {
                callback.onLoadFail(code, message)
            }
        })
    }

    /**
     * Runs from the init callback, so a fetch starts on every loadAd, including when the SDK was
     * already set up.
     */
    private fun displayAd() {
        val adInterstitialListener: ADInteractionAd.ADInteractionAdListener =
            object : ADInteractionAd.ADInteractionAdListener {
                override fun onADLoadStart() {
                }

                override fun onADLoadSuccess(adId: String?) {
                    // Once set, loadSuccess is not cleared anywhere in this class, so isReady
                    // stays true after later failures or destroy.
                    loadSuccess = true
                    callback?.onAdLoadSuccess()
                }

                override fun onADShow() {
                    callback?.onShow()
                }

                override fun onADLoadedFail(code: Int, message: String?) {
                    callback?.onLoadFail(code, message)
                }

                override fun onADClick() {
                    callback?.onClick()
                }

                override fun onADClose() {
                    callback?.onClosed()
                }
            }

        val admParams = ADMParams.Builder()
            //广告位ID
            .slotId(adCodeId)
            .build()

        mAdInterstitialManager =
            ADInteractionAd(activity, admParams, adInterstitialListener)
        mAdInterstitialManager?.loadAD()
    }


    override fun isReady(): Boolean {
        return loadSuccess
    }

    override fun showAd() {
        isReady()
    }

    override fun destroy() {
        // Nulling the field makes a repeated destroy call a no-op.
        mAdInterstitialManager?.destroy()
        mAdInterstitialManager = null
    }

    override fun printInfo() {
    }
}
