package com.calvafen.base.listener

import android.view.View
import com.lxj.xpopup.core.BasePopupView

interface OnPopupViewClickListener {
    fun onClick(popupView: BasePopupView, view: View)
}
