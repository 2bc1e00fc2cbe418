/*
 * Shows an XPopup confirm dialog over the activity that AppManager reports as current.
 */
package com.calvafen.base.utils

import com.calvafen.mvvmlazy.base.AppManager
import com.lxj.xpopup.XPopup

object DialogUtils {
    /** A confirm dialog over the current activity. */
    fun showConfirmDialog(title: String, content: String, okClick: () -> Unit, cancelClick: () -> Unit) {
        // The popup is destroyed on dismiss; the confirm button calls okClick, the cancel button
        // calls cancelClick, and the final false keeps the cancel button shown.
        XPopup.Builder(AppManager.appManager.currentActivity())
            .isDestroyOnDismiss(true)
            .asConfirm(title, content, "取消", "确定", { okClick() }, { cancelClick() }, false)
            .show()
    }
}
