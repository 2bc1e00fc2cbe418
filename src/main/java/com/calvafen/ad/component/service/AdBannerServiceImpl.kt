/*
 * Connects banner ad requests from the app's ad service layer to the SDK banner. loadAd stores the
 * activity, slot id and callback and makes sure the SDK is set up. It then marks itself ready and
 * reports load success without fetching anything. The real fetch happens in showAd, which builds a
 * banner in the given container and passes the SDK's fail, show, click and close events to the
 * stored callback. destroy releases the banner.
 */
package com.calvafen.ad.component.service

import com.alibaba.android.arouter.facade.annotation.Route
import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.cat.sdk.ad.ADBannerAd
import com.cat.sdk.ad.ADMParams
import com.calvafen.ad.AdModuleInit
import com.calvafen.base.ads.interfaces.IAdInitCallback
import com.calvafen.base.ads.interfaces.IAdLoadCallback
import com.calvafen.base.ads.service.AdBannerService
import com.calvafen.base.utils.AppConfigInfoUtils
import com.calvafen.mvvmlazy.base.appContext

@Route(path = "/ad/BannerService")
class AdBannerServiceImpl : AdBannerService {
    var context: Context? = null
    var activity: Activity? = null
    var adCodeId = ""
    var appAdId = ""

    var callback: IAdLoadCallback? = null
    var loadSuccess: Boolean = false
    private var TAG = "AdBannerServiceImpl"
    var bottomBanner: ADBannerAd? = null

    override fun init(context: Context) {
        this.context = context
    }

    override fun loadAd(activity: Activity, adCodeId: String, callback: IAdLoadCallback) {
        this.activity = activity
        this.adCodeId = adCodeId
        this.callback = callback

        val adAppId = AppConfigInfoUtils.getInstance()?.appConfigInfo?.ad_app_id
        // Throws a NullPointerException when the app config or its ad_app_id has not been loaded,
        // so config must be in place before any ad is requested.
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
     * Ready here only means the SDK is set up. A banner fetch that later fails is reported through
     * onLoadFail from showAd, after onAdLoadSuccess has already fired.
     */
    private fun displayAd() {
        loadSuccess = true
        callback?.onAdLoadSuccess()
    }


    override fun isReady(): Boolean {
        return loadSuccess
    }

    override fun showAd(viewContainer: ViewGroup) {
        if (isReady()) {
            viewContainer.removeAllViews()
            val adParams = ADMParams.Builder()
                .slotId(adCodeId) // 广告位ID
                .layout(viewContainer as FrameLayout?) //布局控件
                .build()
            bottomBanner = ADBannerAd(activity, adParams, object : ADBannerAd.ADBannerAdListener {
                override fun onADLoadStart() {

                }

                override fun onADLoadSuccess(adId: String?) {

                }

                override fun onGetAdView(adView: View?) {

                }

                override fun onADLoadedFail(code: Int, message: String?) {
                    callback?.onLoadFail(code, message)
                }

                override fun onADShow() {
                    callback?.onShow()
                }

                override fun onADClick() {
                    callback?.onClick()
                }

                override fun onADClose() {
                    callback?.onClosed()
                }
            })
            bottomBanner?.loadAD()
        }
    }

    override fun onPause() {

    }

    override fun onResume() {
    }

    override fun printInfo() {
    }

    override fun destroy() {
        // Nulling the field makes a repeated destroy call a no-op.
        bottomBanner?.destroy()
        bottomBanner = null
    }
}
