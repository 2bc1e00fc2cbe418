/*
 * Shows a centred dialog with a new version's name and change notes, and passes confirm and reject
 * taps to an optional listener. Back press and outside touches can't close it, and a forced update
 * (status 1) removes the reject choice, so closing is left to the listener.
 */
package com.calvafen.base.ui.dialog

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.calvafen.base.R
import com.calvafen.base.entity.AppVersionInfo

class VersionUpdateDialog(context: Activity, versionInfo: AppVersionInfo) : CenterPopupView(context) {
    var tv_version_name: TextView? = null
    var tv_update_content: TextView? = null
    var tv_no: TextView? = null
    var tv_yes: TextView? = null

    var versionInfo: AppVersionInfo
    var listener: OnViewClickListener? = null

    init {
        this.versionInfo = versionInfo;
    }

    override fun getImplLayoutId(): Int {
        return R.layout.view_version_update_dialog
    }

    override fun onCreate() {
        super.onCreate()
        tv_version_name = findViewById<TextView?>(R.id.tv_version_name)
        tv_update_content = findViewById(R.id.tv_update_content)
        tv_no = findViewById(R.id.tv_no)
        tv_yes = findViewById(R.id.tv_yes)

        tv_version_name!!.setText(versionInfo.versionName)
        tv_update_content!!.setText(versionInfo.modifyContent)

        // Forced update: hide the reject button
        if (versionInfo.updateStatus == 1) {
            tv_no!!.visibility = View.GONE
        }
        // This applies to every update, not only forced ones.
        this.popupInfo.isDismissOnBackPressed = false
        this.popupInfo.isDismissOnTouchOutside = false

        // The listener is read at tap time, so it may be set before or after the dialog is shown.
        // With no listener set, taps do nothing.
        tv_no!!.setOnClickListener {
            listener?.onRejectClick()
        }
        tv_yes!!.setOnClickListener {
            listener?.onConfirmClick()
        }
    }

    interface OnViewClickListener {
        fun onConfirmClick();
        fun onRejectClick();
    }

    fun setOnViewClickListener(listener : OnViewClickListener?) {
        this.listener = listener
    }
}
