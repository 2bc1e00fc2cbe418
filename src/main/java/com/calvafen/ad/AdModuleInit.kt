/*
 * Sets up the ad SDK once per process and reports readiness to the caller. The startup-library
 * initializer only logs, and runs after the base module initializer; the companion init does the
 * real work.
 */
package com.calvafen.ad

import android.app.Application
import android.content.Context
import androidx.startup.Initializer
import com.cat.sdk.ADMConfig
import com.cat.sdk.SadManager
import com.github.gzuliyujiang.oaid.DeviceIdentifier
import com.calvafen.base.ads.interfaces.IAdInitCallback
import com.calvafen.base.base.BaseModuleInit
import com.calvafen.mvvmlazy.utils.common.KLog

/**
 * 广告初始化
 */
class AdModuleInit : Initializer<Unit> {
    override fun create(context: Context) {
        KLog.d("Sigmob AdModuleInit")
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf(BaseModuleInit::class.java)
    }

    companion object {
        private var sInit = false
        /**
         * The first call builds the config and starts the SDK. Later calls skip setup and only
         * report success, so services can call this before every load.
         */
        fun init(context: Context, appId: String, callback: IAdInitCallback) {
            if (!sInit) {
                // 初始化SDK
                val admConfig = ADMConfig.Builder()
                    .appKey(appId)
                    .oaid(DeviceIdentifier.getOAID(context))
                    .debug(false)
                    .build()
                // The context must be an Application, or this cast throws ClassCastException.
                SadManager.getInstance().initAd(context as Application, admConfig)
                sInit = true
                callback.onSuccess()
            } else {
                callback.onSuccess()
            }
        }
    }


}
