/*
 * Gives the screen width in dp, truncated toward zero: 1080 px at density 2.75 gives 392.
 */
package com.calvafen.ad.utils

import android.content.Context

object ScreenUtils {
    @JvmStatic
    fun getScreenWidthDip(context: Context): Int {
        val metrics = context.resources.displayMetrics
        return (metrics.widthPixels / metrics.density).toInt()
    }
}
