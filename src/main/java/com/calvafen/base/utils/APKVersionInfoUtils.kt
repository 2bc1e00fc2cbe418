/*
 * Reads the installed app's version code from the package manager through the deprecated int
 * field.
 */
package com.calvafen.base.utils

import android.content.Context

object APKVersionInfoUtils {
    @JvmStatic
    @Suppress("DEPRECATION")
    fun getVersionCode(context: Context): Int =
        context.packageManager.getPackageInfo(context.packageName, 0).versionCode
}
