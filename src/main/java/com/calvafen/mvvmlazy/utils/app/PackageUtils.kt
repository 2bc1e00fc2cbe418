package com.calvafen.mvvmlazy.utils.app

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

object PackageUtils {
    /** Opens the system page of an installed app, where its permissions can be granted. */
    @JvmStatic
    fun startInstalledAppDetails(context: Context, packageName: String) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:$packageName"))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
