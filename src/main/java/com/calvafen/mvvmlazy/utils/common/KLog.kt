/*
 * Debug logging through android.util.Log, with the tag KLog when none is given.
 */
package com.calvafen.mvvmlazy.utils.common

import android.util.Log

object KLog {
    private const val TAG = "KLog"

    @JvmStatic
    fun d(msg: String) {
        Log.d(TAG, msg)
    }

    @JvmStatic
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
