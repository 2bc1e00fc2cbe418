package com.calvafen.base.base

import android.app.Application
import android.content.Context
import androidx.startup.Initializer
import com.alibaba.android.arouter.launcher.ARouter
import com.calvafen.mvvmlazy.utils.GlobalUtils
import com.github.gzuliyujiang.oaid.DeviceIdentifier
import com.tencent.mmkv.MMKV

/**
 * Sets up what every module needs at start: the global context, routing, the key-value store and
 * the device id.
 */
class BaseModuleInit : Initializer<Unit> {
    override fun create(context: Context) {
        val application = context.applicationContext as Application
        GlobalUtils.init(application)
        ARouter.init(application)
        MMKV.initialize(application)
        DeviceIdentifier.register(application)
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> = mutableListOf()
}
