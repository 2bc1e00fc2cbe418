/*
 * Converts dp to px, rounded to the nearest pixel: 3 dp at density 1.5 is 4.5, plus 0.5 gives 5.
 */
package com.calvafen.mvvmlazy.utils.common

import com.calvafen.mvvmlazy.base.appContext

object ConvertUtils {
    @JvmStatic
    fun dp2px(dpValue: Float): Int =
        (dpValue * appContext.resources.displayMetrics.density + 0.5f).toInt()
}
