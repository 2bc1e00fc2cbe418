/*
 * Asks ActivityManager to kill a package's background processes.
 */
package com.calvafen.mvvmlazy.utils.app

import android.app.ActivityManager
import android.content.Context
import com.calvafen.mvvmlazy.utils.GlobalUtils

object ProcessUtils {
    @JvmStatic
    fun killBackgroundProcesses(packageName: String) {
        val am = GlobalUtils.getContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // The app needs the KILL_BACKGROUND_PROCESSES permission, or this call throws
        // SecurityException.
        am.killBackgroundProcesses(packageName)
    }
}
