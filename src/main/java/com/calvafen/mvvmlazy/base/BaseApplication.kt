package com.calvafen.mvvmlazy.base

import android.app.Application
import android.content.Context

/**
 * The application named in the manifest. The modules set themselves up through androidx.startup
 * (BaseModuleInit, AdModuleInit), whose provider runs after attachBaseContext, so appContext is
 * in place for them.
 */
open class BaseApplication : Application() {
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        appContext = this
    }
}
