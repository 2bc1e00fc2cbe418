/*
 * Handles the two buttons of the version update dialog for one AppVersionInfo.
 */
package com.calvafen.home.ui.viewmodel

import android.content.Intent
import android.net.Uri
import com.calvafen.base.entity.AppVersionInfo
import com.calvafen.base.ui.dialog.VersionUpdateDialog
import com.calvafen.mvvmlazy.base.appContext

/**
 * "Update" opens the download address; a forced update keeps the dialog open. "Not now" closes it.
 */
class UpdateDialogClickListener(
    private val appVersionInfo: AppVersionInfo,
    private val dialog: VersionUpdateDialog
) : VersionUpdateDialog.OnViewClickListener {

    override fun onConfirmClick() {
        appVersionInfo.downloadUrl?.let {
            // FLAG_ACTIVITY_NEW_TASK is needed because the start goes through the application
            // context, not an activity.
            appContext.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
        // Status 1 is the forced case; with no download address, the dialog still closes for any
        // other status.
        if (appVersionInfo.updateStatus != 1) {
            dialog.dismiss()
        }
    }

    override fun onRejectClick() {
        dialog.dismiss()
    }
}
