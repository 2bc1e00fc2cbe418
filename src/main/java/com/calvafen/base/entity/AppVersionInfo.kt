package com.calvafen.base.entity

/** The newest version the server offers; updateStatus 1 is a forced update. */
data class AppVersionInfo(
    val versionCode: Int = 0,
    val versionName: String? = null,
    val modifyContent: String? = null,
    val updateStatus: Int = 0,
    val downloadUrl: String? = null
)
