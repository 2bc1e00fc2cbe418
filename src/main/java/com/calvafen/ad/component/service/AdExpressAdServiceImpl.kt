/*
 * Loads a native express ad into a container supplied by the caller, in two steps like the banner
 * service: loadAd only makes sure the SDK is set up and reports success, and showAd does the
 * actual fetch. The SDK hands back a feed ad through onGetFeed. Express ads arrive with a ready
 * view. Self-rendered ones are filled into an inflated layout by RenderUtils and registered with
 * the SDK before display. SDK events are passed to the stored callback, and destroy releases the
 * loader.
 */
package com.calvafen.ad.component.service

import com.alibaba.android.arouter.facade.annotation.Route
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.cat.sdk.ad.ADMParams
import com.cat.sdk.ad.ADNativeExpressAd
import com.cat.sdk.bean.ADMFeedAd
import com.cat.sdk.bean.ADMFeedExtraInfo
import com.calvafen.ad.AdModuleInit
import com.calvafen.ad.R
import com.calvafen.ad.utils.RenderUtils
import com.calvafen.ad.utils.ScreenUtils
import com.calvafen.base.ads.interfaces.IAdInitCallback
import com.calvafen.base.ads.interfaces.IAdLoadCallback
import com.calvafen.base.ads.service.AdExpressService
import com.calvafen.base.utils.AppConfigInfoUtils
import com.calvafen.mvvmlazy.base.appContext
import com.calvafen.mvvmlazy.utils.common.KLog

@Route(path = "/ad/ExpressService")
class AdExpressAdServiceImpl : AdExpressService {
    var context: Context? = null
    var activity: Activity? = null
    var adCodeId = ""
    var appAdId = ""

    var callback: IAdLoadCallback? = null
    var loadSuccess: Boolean = false
    private var TAG = "AdExpressAdServiceImpl"
    var bottomBanner: ADNativeExpressAd? = null

    override fun init(context: Context) {
        this.context = context
    }

    override fun loadAd(activity: Activity, adCodeId: String, callback: IAdLoadCallback) {
        KLog.d(
            TAG,
            "loadAd activity:" + activity + ",adCodeId:" + adCodeId + ",callback:" + callback
        )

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
     * Called from the init callback, so ready means the SDK is set up, not that an ad was fetched.
     */
    private fun displayAd() {
        loadSuccess = true
        callback?.onAdLoadSuccess()
    }


    override fun isReady(): Boolean {
        return loadSuccess
    }

    override fun showAd(viewContainer: ViewGroup) {
        KLog.d(TAG, "showAd")
        if (isReady()) {
            viewContainer.removeAllViews()
            // 获取屏幕宽度（dp）
            val widthDp = ScreenUtils.getScreenWidthDip(viewContainer.context)
            val adParams = ADMParams.Builder()
                .slotId(adCodeId) // 广告位ID
                .height(200)
                .width(widthDp)
                .layout(viewContainer as FrameLayout) //布局控件
                .build()
            bottomBanner =
                ADNativeExpressAd(activity, adParams, object : ADNativeExpressAd.NativeExpressAdListener {
                    override fun onADLoadStart() {
                        KLog.d(TAG, "onADLoadStart")
                    }

                    override fun onADLoadSuccess(adId: String?) {
                        KLog.d(TAG, "onADLoadSuccess")
                    }

                    override fun onGetFeed(admFeedAd: ADMFeedAd) {
                        KLog.d(TAG, "onGetFeed")
                        // Express ads already carry their rendered view, so it is added directly;
                        // otherwise the app renders the ad itself below.
                        if (admFeedAd.expressAd) {
                            viewContainer.removeAllViews()
                            viewContainer.addView(admFeedAd.feedAdView)
                        } else {
                            val view = LayoutInflater.from(activity)
                                .inflate(R.layout.native_ad_item, null)
                            val nativeAdContainer = view as ViewGroup
                            // 渲染自渲染广告
                            val extraInfo: ADMFeedExtraInfo = ADMFeedExtraInfo()
                            RenderUtils.renderNativeView(
                                activity,
                                admFeedAd,
                                nativeAdContainer,
                                extraInfo
                            )
                            val adView = admFeedAd.feedAdView
                            bottomBanner?.register(activity, adView, nativeAdContainer, extraInfo)
                            viewContainer.removeAllViews()
                            // The ad view is what gets attached to the container, not the inflated
                            // layout.
                            viewContainer.addView(adView)
                        }
                    }

                    override fun onADLoadedFail(code: Int, message: String?) {
                        KLog.d(TAG, "onADLoadedFail code:" + code + ",message:" + message)
                        callback?.onLoadFail(code, message)
                    }

                    override fun onADShow() {
                        KLog.d(TAG, "onADShow")
                        callback?.onShow()
                    }

                    override fun onADClick() {
                        callback?.onClick()
                    }

                    override fun onADClose() {
                        callback?.onClosed()
                        // Closing empties the container, so the closed ad leaves no view behind.
                        viewContainer.removeAllViews()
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
