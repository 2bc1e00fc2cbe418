/*
 * Binding for the invite screen that only exposes the poster, QR code, download and share views.
 * It holds no variables, binds nothing, and registers its factory with DataBindingUtil on class
 * initialization.
 */
package com.calvafen.home.databinding

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.calvafen.home.BR
import com.calvafen.home.R

/** Binds home_activity_invite_friends: the poster views; the activity wires them. */
class HomeActivityInviteFriendsBinding(root: View) : ViewDataBinding(root) {
    val tvDownload: TextView = root.findViewById(R.id.tv_download)!!
    val tvShare: TextView = root.findViewById(R.id.tv_share)!!
    val ivQrcode: ImageView = root.findViewById(R.id.iv_qrcode)!!
    val llPoster: LinearLayout = root.findViewById(R.id.ll_poster)!!

    /**
     * Claims the view model id without storing it, so BaseVmDbActivity's setVariable call counts
     * as handled.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean = variableId == BR.viewModel

    override fun executeBindings() {}

    companion object {
        init {
            DataBindingUtil.register(R.layout.home_activity_invite_friends) { HomeActivityInviteFriendsBinding(it) }
        }
    }
}
