/*
 * Shows a short toast on the application context, so no activity is needed.
 */
package com.calvafen.mvvmlazy.utils.common

import android.widget.Toast
import com.calvafen.mvvmlazy.base.appContext

object ToastUtils {
    @JvmStatic
    fun showShort(msg: String?) {
        Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show()
    }
}
