/*
 * Stops every running service that belongs to the calling app's package.
 */
package com.calvafen.mvvmlazy.utils.app

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent

object ServiceUtils {
    /** Stops this app's running services. */
    @JvmStatic
    fun stopAllRunningService(context: Context) {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        @Suppress("DEPRECATION")
        for (info in am.getRunningServices(Int.MAX_VALUE)) {
            if (info.service.packageName == context.packageName) {
                context.stopService(Intent().setComponent(ComponentName(context, info.service.className)))
            }
        }
    }
}
