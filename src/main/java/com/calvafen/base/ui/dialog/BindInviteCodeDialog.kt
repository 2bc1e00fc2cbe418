/*
 * Shows a centered popup that asks for an invite code and hands any non-empty code to the caller's
 * listener. Back press and outside taps are disabled, so the popup closes only through the cancel
 * button or through whatever the listener does on confirm. The cancel button is hidden when the
 * app config has an invite code status of 1.
 */
package com.calvafen.base.ui.dialog

import android.content.Context
import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.calvafen.base.R
import com.calvafen.base.entity.AppConfigInfo
import com.calvafen.base.utils.AppConfigInfoUtils
import com.calvafen.base.utils.UserInfoUtils
import com.calvafen.mvvmlazy.utils.common.ToastUtils

class BindInviteCodeDialog(context: Context) : CenterPopupView(context) {
    var tvTitle: TextView? = null
    var etInviteCode: EditText? = null
    var tvCancel: TextView? = null
    var tvConfirm: TextView? = null
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_bind_invite_code
    }

    override fun onCreate() {
        super.onCreate()
        tvTitle = findViewById(R.id.tv_title)
        etInviteCode = findViewById(R.id.et_invite_code)
        tvCancel = findViewById(R.id.tv_cancel)
        tvConfirm = findViewById(R.id.tv_confirm)
        // Turning off both dismiss paths makes the buttons the only way out, so a back press
        // cannot skip past the flag that cancel records.
        popupInfo!!.isDismissOnBackPressed = false
        popupInfo!!.isDismissOnTouchOutside = false
        tvCancel?.setOnClickListener {
            // Records the skip choice before closing. This is the only place the popup dismisses
            // itself; confirm does not.
            UserInfoUtils.getInstance()?.setSkipBindInviteCode(true)
            dismiss()
        }
        tvConfirm?.setOnClickListener {
            val code = etInviteCode?.text.toString()
            if (TextUtils.isEmpty(code)) {
                ToastUtils.showShort("邀请码不能为空~")
                return@setOnClickListener
            }
            // The listener receives the code, for example "AB12", and decides whether to close the
            // popup. With no listener set, a valid tap does nothing after validation.
            if (listener != null) {
                listener!!.onConfirmClick(code)
            }
        }
        val appConfigInfo: AppConfigInfo? = AppConfigInfoUtils.getInstance()?.appConfigInfo
        // Binding is mandatory when the invite code status is 1, so the cancel button is hidden
        if (appConfigInfo?.invite_code_status == 1) {
            tvCancel?.visibility = GONE
        }
    }

    var listener: OnViewClickListener? = null

    fun setOnViewClickListener(listener: OnViewClickListener?) {
        this.listener = listener
    }

    interface OnViewClickListener {
        fun onConfirmClick(inviteCode: String)
    }
}
