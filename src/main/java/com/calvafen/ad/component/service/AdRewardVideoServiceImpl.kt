/*
 * Adapts the ad SDK's rewarded video ad to AdRewardVideoService, exposed through an ARouter route.
 * loadAd stores the activity, slot id, uuid and callback, reads the app ad id from app config and
 * initializes the ad module. Only when init succeeds does displayAd build an ADRewardVideoAd for
 * the slot and start loading it. SDK listener events are relayed to the same IAdLoadCallback. The
 * string delivered on load success becomes rewardAmount, which is reported with uuid as the order
 * id when the reward fires.
 */
package com.calvafen.ad.component.service

import com.alibaba.android.arouter.facade.annotation.Route
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.cat.sdk.ad.ADMParams
import com.cat.sdk.ad.ADRewardVideoAd
import com.calvafen.ad.AdModuleInit
import com.calvafen.base.ads.interfaces.IAdInitCallback
import com.calvafen.base.ads.interfaces.IAdLoadCallback
import com.calvafen.base.ads.service.AdRewardVideoService
import com.calvafen.base.entity.AdRewardInfo
import com.calvafen.base.utils.AppConfigInfoUtils
import com.calvafen.mvvmlazy.base.getAppContext
import com.calvafen.mvvmlazy.utils.common.KLog

@Route(path = "/ad/RewardVideoService")
class AdRewardVideoServiceImpl : AdRewardVideoService {
    private var TAG = "AdRewardVideoServiceImpl"

    var activity: Activity? = null
    var appAdId = ""
    var adCodeId = ""
    var uuid = ""
    var callback: IAdLoadCallback? = null
    var loadSuccess = false
    var context: Context? = null

    private var mAdManager: ADRewardVideoAd? = null

    var rewardAmount: Double = 0.0

    override fun init(context: Context) {
        this.context = context
    }

    override fun loadAd(activity: Activity, adCodeId: String, uuid: String, callback: IAdLoadCallback) {
        this.activity = activity
        this.adCodeId = adCodeId
        this.uuid = uuid
        this.callback = callback
        var configInfo = AppConfigInfoUtils.getInstance()?.appConfigInfo
        // Both !! throw a NullPointerException if app config or its ad_app_id is absent, so config
        // must be loaded before any ad is requested.
        appAdId = configInfo!!.ad_app_id!!
        // No ad is created until module init succeeds; an init failure goes straight to
        // onLoadFail.
        AdModuleInit.init(getAppContext(), appAdId, object : IAdInitCallback {
            override fun onSuccess() {
                // 可以开始请求广告
                displayAd()
            }

            override fun onFail(code: Int, message: String?) {
                callback?.onLoadFail(code, message)
            }
        })
    }

    private fun displayAd() {
        val adMParams: ADMParams = ADMParams.Builder()
            .slotId(adCodeId)
            .build()

        // Releases any ad from an earlier loadAd before the reference is replaced.
        mAdManager?.destroy()
        mAdManager = ADRewardVideoAd(activity, adMParams, object : ADRewardVideoAd.ADRewardListener {
            override fun onADLoadStart() {

            }

            override fun onADLoadedFail(code: Int, msg: String?) {
                callback?.onLoadFail(code, msg)
            }

            override fun onADLoadSuccess(b: String?) {
                loadSuccess = true
                callback?.onAdLoadSuccess()
                KLog.d("AdMore onADLoadSuccess:" + b)
                // A numeric payload such as "0.5" sets rewardAmount to 0.5; a null, empty or
                // non-numeric one keeps the previous value, which starts at 0.0.
                if(!b.isNullOrEmpty()){
                    try{
                        rewardAmount = b.toDouble()
                    }catch (e: Exception){

                    }
                }
            }

            override fun onADShow() {
                callback?.onShow()
            }

            override fun onADVideoPlayComplete() {
                callback?.onComplete()
            }

            override fun onADClick() {
                callback?.onClick()
            }

            override fun onADClose() {
                callback?.onClosed()
            }

            override fun onADReward() {
                KLog.d("AdMore onADReward")
                val adRewardInfo = AdRewardInfo()
                // The uuid from loadAd becomes the order id, and the amount is sent as its
                // Double.toString form, so 0.5 becomes "0.5" and an unset amount becomes "0.0".
                adRewardInfo.orderId = uuid
                adRewardInfo.rewardVerify = true
                adRewardInfo.rewardAmount = rewardAmount.toString()
                callback?.onRewardVerify(adRewardInfo)
            }
        })
        mAdManager?.loadAD()

    }

    override fun isReady(): Boolean {
        return loadSuccess
    }

    override fun showAd() {
        if (isReady()) {

        }

    }

    override fun destroy() {
        mAdManager?.destroy()
    }

    override fun printInfo() {
    }

}
