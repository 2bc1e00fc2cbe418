/*
 * Collects a real name and an ID card number in a centered popup and passes them to the caller's
 * listener once both pass validation. Back press and outside taps are disabled, and neither button
 * dismisses the popup. Cancel reports a switch-account request and confirm reports the entered
 * values, so closing the popup is left to the listener. Passing canCancel as false hides cancel,
 * which leaves confirm as the only control.
 */
package com.calvafen.base.ui.dialog

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.lxj.xpopup.core.CenterPopupView
import com.calvafen.base.R
import com.calvafen.mvvmlazy.utils.common.RegexUtils
import com.calvafen.mvvmlazy.utils.common.ToastUtils

class RealnameAuthDialog(context: Activity, canCancel: Boolean = true) : CenterPopupView(context) {
    var etRealName: EditText? = null
    var etIdentityId: EditText? = null
    var tvCancel: TextView? = null
    var tvConfirm: TextView? = null
    /**
     * Read only once, in onCreate, so changing it later does not show or hide the cancel button.
     */
    var canCancel //是否可以取消
            : Boolean = canCancel

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_realname_auth
    }

    override fun onCreate() {
        super.onCreate()
        etRealName = findViewById(R.id.et_real_name)
        etIdentityId = findViewById(R.id.et_identity_id)
        tvCancel = findViewById(R.id.tv_cancel)
        tvConfirm = findViewById(R.id.tv_confirm)
        popupInfo!!.isDismissOnBackPressed = false
        popupInfo!!.isDismissOnTouchOutside = false
        if (canCancel.not()) tvCancel?.visibility =
            View.GONE //设置为不可取消的时候，就不要显示取消按钮了
        // This button does not close the popup; it only notifies the listener through
        // onSwitchAccountClick.
        tvCancel!!.setOnClickListener {
            if (listener != null) {
                listener!!.onSwitchAccountClick()
            }
        }
        tvConfirm!!.setOnClickListener {
            val realname = etRealName?.text.toString()
            // Fields are checked in order, so only the first failing field gets a toast. The ID
            // must pass RegexUtils.isIDCard18, and a rejected value is echoed in the message.
            if (TextUtils.isEmpty(realname)) {
                ToastUtils.showShort("真实姓名不能为空~")
                return@setOnClickListener
            }
            val identityId = etIdentityId?.text.toString()
            if (!RegexUtils.isIDCard18(identityId)) {
                ToastUtils.showShort("$identityId 真实身份证号码为空/不可用~")
                return@setOnClickListener
            }
            if (listener != null) {
                listener!!.onConfirmClick(realname, identityId)
            }
        }
    }

    var listener: OnViewClickListener? = null

    fun setOnViewClickListener(listener: OnViewClickListener?) {
        this.listener = listener
    }

    interface OnViewClickListener {
        fun onSwitchAccountClick()
        fun onConfirmClick(realname: String, identityId: String)
    }
}
