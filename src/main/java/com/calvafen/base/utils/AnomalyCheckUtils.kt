package com.calvafen.base.utils

import android.content.Context
import java.io.File

/** level 2 blocks the game; message says why. */
class AnomalyInfo(val level: Int, val message: String?)

object AnomalyCheckUtils {
    private val HOOK_CLASSES = listOf("de.robv.android.xposed.XposedBridge", "com.saurik.substrate.MS")
    private val SU_PATHS = listOf("/system/bin/su", "/system/xbin/su", "/sbin/su")

    /** A hooking framework in the process blocks the game; a rooted device only warns; null when clean. */
    @JvmStatic
    fun checkAnomaly(context: Context): AnomalyInfo? {
        for (name in HOOK_CLASSES) {
            try {
                Class.forName(name, false, context.classLoader)
                return AnomalyInfo(2, "检测到运行环境异常，请在正常环境中运行游戏")
            } catch (e: ClassNotFoundException) {
            }
        }
        if (SU_PATHS.any { File(it).exists() }) {
            return AnomalyInfo(1, "检测到设备已root")
        }
        return null
    }
}
