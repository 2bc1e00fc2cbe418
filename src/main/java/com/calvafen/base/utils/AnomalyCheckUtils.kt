package com.calvafen.base.utils

import android.content.Context

/** level 2 blocks the game; message says why. */
class AnomalyInfo(val level: Int, val message: String?)

object AnomalyCheckUtils {
    private val HOOK_CLASSES = listOf("de.robv.android.xposed.XposedBridge", "com.saurik.substrate.MS")

    /** A hooking framework in the process blocks the game; null when clean. */
    @JvmStatic
    fun checkAnomaly(context: Context): AnomalyInfo? {
        for (name in HOOK_CLASSES) {
            try {
                Class.forName(name, false, context.classLoader)
                return AnomalyInfo(2, "检测到运行环境异常，请在正常环境中运行游戏")
            } catch (e: ClassNotFoundException) {
            }
        }
        return null
    }
}
